/*
 * A plain stand-in of the AMap 3D map SDK (com.amap.api.maps) written for this project from its
 * callers, because the served map jar needs native libraries that do not load on a JVM. It keeps
 * what the code sets and draws nothing.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Makes camera changes.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(CameraUpdate.Kind.ZOOM_TO, zoom, null, null, null, 0);
    }

    /**
     * One zoom level closer.
     */
    public static CameraUpdate zoomIn() {
        return new CameraUpdate(CameraUpdate.Kind.ZOOM_BY, 1f, null, null, null, 0);
    }

    /**
     * Moves the target, keeping the zoom.
     */
    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(CameraUpdate.Kind.CHANGE_LATLNG, 0f, latLng, null, null, 0);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(CameraUpdate.Kind.LATLNG_ZOOM, zoom, latLng, null, null, 0);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(CameraUpdate.Kind.POSITION, 0f, null, position, null, 0);
    }

    /**
     * Fits the bounds into the map view, leaving padding pixels on each side.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(CameraUpdate.Kind.BOUNDS, 0f, null, null, bounds, padding);
    }
}
