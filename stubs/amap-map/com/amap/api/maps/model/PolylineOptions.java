/*
 * A plain stand-in of the AMap 3D map SDK (com.amap.api.maps) written for this project from its
 * callers, because the served map jar needs native libraries that do not load on a JVM. It keeps
 * what the code sets and draws nothing.
 */
package com.amap.api.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * What a line is made from: its points, width, colour and whether it shows.
 */
public final class PolylineOptions {

    private final List<LatLng> mPoints = new ArrayList<>();
    private float mWidth = 10f;
    private int mColor = Color.BLACK;
    private boolean mVisible = true;

    public PolylineOptions add(LatLng... points) {
        for (LatLng p : points) {
            mPoints.add(p);
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) {
            mPoints.add(p);
        }
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public float getWidth() {
        return mWidth;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public int getColor() {
        return mColor;
    }

    public PolylineOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
