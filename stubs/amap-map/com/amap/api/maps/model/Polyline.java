/*
 * A plain stand-in of the AMap 3D map SDK (com.amap.api.maps) written for this project from its
 * callers, because the served map jar needs native libraries that do not load on a JVM. It keeps
 * what the code sets and draws nothing.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line on the map, made by AMap.addPolyline: its points, width, colour and visibility.
 */
public final class Polyline {

    private final List<Polyline> mMapPolylines;
    private final String mId;
    private List<LatLng> mPoints;
    private float mWidth;
    private int mColor;
    private boolean mVisible;

    /**
     * Made by AMap.addPolyline, which hands over its own line list so that remove() takes the
     * line off the map.
     */
    public Polyline(List<Polyline> mapPolylines, PolylineOptions options, String id) {
        mMapPolylines = mapPolylines;
        mId = id;
        mPoints = new ArrayList<>(options.getPoints());
        mWidth = options.getWidth();
        mColor = options.getColor();
        mVisible = options.isVisible();
    }

    public String getId() {
        return mId;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public void setPoints(List<LatLng> points) {
        mPoints = new ArrayList<>(points);
    }

    public float getWidth() {
        return mWidth;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void remove() {
        mMapPolylines.remove(this);
    }
}
