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
 * A change of the camera, made by CameraUpdateFactory and applied by AMap.moveCamera and
 * AMap.animateCamera.
 */
public final class CameraUpdate {

    enum Kind {
        ZOOM_TO, ZOOM_BY, CHANGE_LATLNG, LATLNG_ZOOM, POSITION, BOUNDS
    }

    private final Kind mKind;
    private final float mZoom;
    private final LatLng mLatLng;
    private final CameraPosition mPosition;
    private final LatLngBounds mBounds;
    private final int mPadding;

    CameraUpdate(Kind kind, float zoom, LatLng latLng, CameraPosition position, LatLngBounds bounds, int padding) {
        mKind = kind;
        mZoom = zoom;
        mLatLng = latLng;
        mPosition = position;
        mBounds = bounds;
        mPadding = padding;
    }

    /**
     * The camera after this change, from the current one and the size of the map view. Bounds
     * get the largest zoom at which they fit inside the view less the padding on each side,
     * centred; with no room for them the zoom stays.
     */
    CameraPosition apply(CameraPosition current, int width, int height) {
        switch (mKind) {
            case ZOOM_TO:
                return new CameraPosition(current.target, mZoom, current.tilt, current.bearing);
            case ZOOM_BY:
                return new CameraPosition(current.target, current.zoom + mZoom, current.tilt, current.bearing);
            case CHANGE_LATLNG:
                return new CameraPosition(mLatLng, current.zoom, current.tilt, current.bearing);
            case LATLNG_ZOOM:
                return new CameraPosition(mLatLng, mZoom, current.tilt, current.bearing);
            case POSITION:
                return mPosition;
            case BOUNDS:
            default:
                LatLng sw = mBounds.southwest;
                LatLng ne = mBounds.northeast;
                LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2.0, (sw.longitude + ne.longitude) / 2.0);
                float zoom = current.zoom;
                double roomX = width - 2.0 * mPadding;
                double roomY = height - 2.0 * mPadding;
                double spanLng = ne.longitude - sw.longitude;
                double spanLat = ne.latitude - sw.latitude;
                if (roomX > 0 && roomY > 0) {
                    double scale = Double.MAX_VALUE;
                    if (spanLng > 0) {
                        scale = Math.min(scale, roomX / spanLng);
                    }
                    if (spanLat > 0) {
                        scale = Math.min(scale, roomY / spanLat);
                    }
                    zoom = scale == Double.MAX_VALUE ? Float.MAX_VALUE
                            : (float) (Math.log(scale * 360.0 / 256.0) / Math.log(2.0));
                }
                return new CameraPosition(centre, zoom, current.tilt, current.bearing);
        }
    }
}
