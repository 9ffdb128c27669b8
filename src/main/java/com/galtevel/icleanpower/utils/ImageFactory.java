package com.galtevel.icleanpower.utils;

import android.graphics.Bitmap;

/**
 * Scaling of photos before they are saved or uploaded.
 */
public class ImageFactory {

    /**
     * @return bitmap scaled down, keeping its proportions, to fit inside maxWidth x maxHeight; a
     * bitmap that already fits is returned as it is
     */
    public static Bitmap ratio(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
