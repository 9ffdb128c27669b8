/*
 * A plain stand-in of the AMap 3D map SDK (com.amap.api.maps) written for this project from its
 * callers, because the served map jar needs native libraries that do not load on a JVM. It keeps
 * what the code sets and draws nothing.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;

import java.util.List;

/**
 * A marker on the map, made by AMap.addMarker from a copy of its options. It keeps its position,
 * title, icon, visibility, the object hung on it and whether its info window shows. A marker set
 * by pixels stays at that point of the view, so its position follows the camera.
 */
public final class Marker {

    private final AMap mMap;
    private final List<Marker> mMapMarkers;
    private final MarkerOptions mOptions;
    private final String mId;
    private Object mObject;
    private boolean mClickable = true;
    private boolean mInfoWindowShown;
    private Point mPixelPosition;

    /**
     * Made by AMap.addMarker, which hands over its own marker list so that remove() takes the
     * marker off the map.
     */
    public Marker(AMap map, List<Marker> mapMarkers, MarkerOptions options, String id) {
        mMap = map;
        mMapMarkers = mapMarkers;
        mOptions = options.copy();
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public LatLng getPosition() {
        if (mPixelPosition != null) {
            return mMap.getProjection().fromScreenLocation(mPixelPosition);
        }
        return mOptions.getPosition();
    }

    public void setPosition(LatLng position) {
        mPixelPosition = null;
        mOptions.position(position);
    }

    /**
     * Pins the marker to the point (x, y) of the map view.
     */
    public void setPositionByPixels(int x, int y) {
        mPixelPosition = new Point(x, y);
    }

    public String getTitle() {
        return mOptions.getTitle();
    }

    public void setTitle(String title) {
        mOptions.title(title);
    }

    public void setIcon(BitmapDescriptor icon) {
        mOptions.icon(icon);
    }

    public void setAnchor(float u, float v) {
        mOptions.anchor(u, v);
    }

    public boolean isVisible() {
        return mOptions.isVisible();
    }

    public void setVisible(boolean visible) {
        mOptions.visible(visible);
        if (!visible) {
            mInfoWindowShown = false;
        }
    }

    public boolean isDraggable() {
        return mOptions.isDraggable();
    }

    public void setDraggable(boolean draggable) {
        mOptions.draggable(draggable);
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    /**
     * Shows this marker's info window; only one shows at a time on a map.
     */
    public void showInfoWindow() {
        if (!mMapMarkers.contains(this)) {
            return;
        }
        for (Marker m : mMapMarkers) {
            m.mInfoWindowShown = false;
        }
        mInfoWindowShown = true;
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    /**
     * Takes the marker off the map.
     */
    public void remove() {
        mInfoWindowShown = false;
        mMapMarkers.remove(this);
    }

    @Override
    public String toString() {
        return "Marker " + mId + " at " + getPosition() + ", title " + getTitle();
    }
}
