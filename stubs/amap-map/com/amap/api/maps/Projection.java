/*
 * A plain stand-in of the AMap 3D map SDK (com.amap.api.maps) written for this project from its
 * callers, because the served map jar needs native libraries that do not load on a JVM. It keeps
 * what the code sets and draws nothing.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Converts between points of the map view and positions, with a fixed linear mapping: the camera
 * target sits at the centre of the view and one degree (of latitude or longitude) takes
 * 256 * 2^zoom / 360 pixels, north up. Tilt and bearing are not applied.
 */
public final class Projection {

    private final AMap mMap;

    Projection(AMap map) {
        mMap = map;
    }

    static double pixelsPerDegree(float zoom) {
        return 256.0 * Math.pow(2.0, zoom) / 360.0;
    }

    public Point toScreenLocation(LatLng position) {
        CameraPosition camera = mMap.getCameraPosition();
        double scale = pixelsPerDegree(camera.zoom);
        double x = mMap.getMapWidth() / 2.0 + (position.longitude - camera.target.longitude) * scale;
        double y = mMap.getMapHeight() / 2.0 - (position.latitude - camera.target.latitude) * scale;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = mMap.getCameraPosition();
        double scale = pixelsPerDegree(camera.zoom);
        double longitude = camera.target.longitude + (point.x - mMap.getMapWidth() / 2.0) / scale;
        double latitude = camera.target.latitude - (point.y - mMap.getMapHeight() / 2.0) / scale;
        return new LatLng(latitude, longitude);
    }

    /**
     * The corners of the view: near is the bottom edge, far the top edge.
     */
    public VisibleRegion getVisibleRegion() {
        int width = mMap.getMapWidth();
        int height = mMap.getMapHeight();
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
