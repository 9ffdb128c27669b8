package com.galtevel.icleanpower.utils.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Shrinking of large pictures before they are shown in lists.
 */
public class ImageUtils {

    private static final int MAX_SIDE = 800;
    private static final int MAX_SIZE_KB = 100;

    /**
     * @return bitmap scaled down by a power of two until no side is over 800 pixels
     */
    public static Bitmap loadBigImgInSampleSize(Bitmap bitmap) {
        int sample = 1;
        while (bitmap.getWidth() / sample > MAX_SIDE || bitmap.getHeight() / sample > MAX_SIDE) {
            sample *= 2;
        }
        if (sample == 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / sample, bitmap.getHeight() / sample, true);
    }

    /**
     * @return bitmap re-encoded as JPEG with the quality lowered until it is at most 100 KB
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > MAX_SIZE_KB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
