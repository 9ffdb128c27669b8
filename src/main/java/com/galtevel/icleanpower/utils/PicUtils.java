package com.galtevel.icleanpower.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.galtevel.icleanpower.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Thumbnails, JPEG compression to a size limit and rounded corners for pictures.
 */
public class PicUtils {

    private static final String TAG = "PicUtils";

    /**
     * @return the image at path scaled and cut to width x height
     */
    public static Bitmap getImageThumbnail(String path, int width, int height) {
        return Utils.getImageThumbnail(path, width, height);
    }

    /**
     * Writes bitmap as JPEG to dir/fileName, lowering the quality until the file is at most
     * maxSizeKb kilobytes (or the quality reaches 10).
     *
     * @return the path of the written file, null when it could not be written
     */
    public static String saveComprassFile(Bitmap bitmap, String fileName, String dir, int maxSizeKb) {
        byte[] bytes = compress(bitmap, maxSizeKb);
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "saveComprassFile", e);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(TAG, "saveComprassFile", e);
                }
            }
        }
    }

    /**
     * Makes a JPEG of the image at path, scaled down to fit width x height, in the app's cache
     * directory ("&lt;file name&gt;_compress.jpg").
     *
     * @return the new file, null when the image could not be read or written
     */
    public static File getCompressFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(Math.min(options.outWidth / width, options.outHeight / height), 1);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        String saved = saveComprassFile(ImageFactory.ratio(bitmap, width, height),
                new File(path).getName() + "_compress.jpg",
                MyApplication.getContext().getCacheDir().getAbsolutePath(), 500);
        return saved == null ? null : new File(saved);
    }

    /**
     * @return a copy of bitmap with its corners rounded by radius pixels
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    private static byte[] compress(Bitmap bitmap, int maxSizeKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
