/*
 * A plain stand-in of the AMap 3D map SDK (com.amap.api.maps) written for this project from its
 * callers, because the served map jar needs native libraries that do not load on a JVM. It keeps
 * what the code sets and draws nothing.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * An icon for a marker: a bitmap, or the drawable resource id it was asked for by.
 */
public final class BitmapDescriptor {

    private Bitmap mBitmap;
    private final int mResourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * The width of the bitmap, 0 when the icon is only known by its resource id.
     */
    public int getWidth() {
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    public int getHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }

    public void recycle() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }

    @Override
    public String toString() {
        return mBitmap != null ? "BitmapDescriptor[" + getWidth() + "x" + getHeight() + "]"
                : "BitmapDescriptor[resource " + mResourceId + "]";
    }
}
