/*
 * A plain stand-in of the AMap 3D map SDK (com.amap.api.maps) written for this project from its
 * callers, because the served map jar needs native libraries that do not load on a JVM. It keeps
 * what the code sets and draws nothing.
 */
package com.amap.api.maps.model;

/**
 * What a marker is made from: position, title, icon, anchor, whether it can be dragged, whether
 * it shows and the offset of its info window.
 */
public final class MarkerOptions {

    private LatLng mPosition;
    private String mTitle;
    private BitmapDescriptor mIcon;
    private float mAnchorU = 0.5f;
    private float mAnchorV = 1.0f;
    private boolean mDraggable = false;
    private boolean mVisible = true;
    private int mInfoWindowOffsetX;
    private int mInfoWindowOffsetY;

    public MarkerOptions() {
    }

    MarkerOptions copy() {
        MarkerOptions c = new MarkerOptions();
        c.mPosition = mPosition;
        c.mTitle = mTitle;
        c.mIcon = mIcon;
        c.mAnchorU = mAnchorU;
        c.mAnchorV = mAnchorV;
        c.mDraggable = mDraggable;
        c.mVisible = mVisible;
        c.mInfoWindowOffsetX = mInfoWindowOffsetX;
        c.mInfoWindowOffsetY = mInfoWindowOffsetY;
        return c;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    /**
     * The point of the icon that sits on the position, as fractions of its width and height.
     */
    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public MarkerOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public MarkerOptions setInfoWindowOffset(int offsetX, int offsetY) {
        mInfoWindowOffsetX = offsetX;
        mInfoWindowOffsetY = offsetY;
        return this;
    }

    public int getInfoWindowOffsetX() {
        return mInfoWindowOffsetX;
    }

    public int getInfoWindowOffsetY() {
        return mInfoWindowOffsetY;
    }
}
