/*
 * A plain stand-in of the AMap 3D map SDK (com.amap.api.maps) written for this project from its
 * callers, because the served map jar needs native libraries that do not load on a JVM. It keeps
 * what the code sets and draws nothing.
 */
package com.amap.api.maps;

/**
 * Which controls and gestures the map has on. Only the scroll gesture is acted on by this
 * stand-in (dragging the view moves the camera); rotation and tilt are never applied.
 */
public final class UiSettings {

    private boolean mMyLocationButtonEnabled = false;
    private boolean mScaleControlsEnabled = false;
    private boolean mZoomControlsEnabled = true;
    private boolean mRotateGesturesEnabled = true;
    private boolean mTiltGesturesEnabled = true;
    private boolean mScrollGesturesEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        mScaleControlsEnabled = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return mScaleControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return mRotateGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        mTiltGesturesEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return mTiltGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return mScrollGesturesEnabled;
    }
}
