/*
 * Stand-in for Luban 1.0.x (top.zibin.luban): a small replacement of that library written for this
 * project from its callers (DeviceDefectReportActivity, NewNonElectricalDefectActivity,
 * RLOtherInfoFragment, RLStationDefectFragment).
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses one picture: decodes it at a reduced size and writes it again as a JPEG into the
 * app's cache folder, off the main thread. The listener hears of it on the main thread.
 */
public class Luban {

    /** Folder under the cache dir that receives the compressed copies. */
    private static final String CACHE_DIR = "luban_disk_cache";
    /** The longer side of the copy is brought down to at most this many pixels. */
    private static final int MAX_SIDE = 1280;
    /** JPEG quality of the copy. */
    private static final int QUALITY = 60;

    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File file;
    private OnCompressListener listener;

    private Luban(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        return new Luban(new File(context.getCacheDir(), CACHE_DIR));
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the compression; onStart is called before this returns.
     */
    public void launch() {
        if (listener != null) {
            listener.onStart();
        }
        final File source = file;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress(source);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }, "Luban").start();
    }

    private File compress(File source) throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("no image file: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longer / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            bitmap.recycle();
            throw new IOException("cannot create " + cacheDir);
        }
        File target = File.createTempFile("luban_", ".jpg", cacheDir);
        OutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot encode " + target);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
