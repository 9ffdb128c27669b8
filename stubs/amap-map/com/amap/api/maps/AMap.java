/*
 * A plain stand-in of the AMap 3D map SDK (com.amap.api.maps) written for this project from its
 * callers, because the served map jar needs native libraries that do not load on a JVM. It keeps
 * what the code sets and draws nothing.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView. It keeps the markers and lines added to it, the camera, the listeners,
 * the ui settings and the my-location layer, and draws nothing.
 *
 * Camera changes take effect at once; as on the real map, the camera listener and the callback
 * of animateCamera are told later, from the main looper. Touches on the map view go to the touch
 * listener; a drag moves the camera (when scroll gestures are on), a tap on a visible, clickable
 * marker goes to the marker click listener.
 */
public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    private static final float MIN_ZOOM_LEVEL = 3f;
    private static final float MAX_ZOOM_LEVEL = 20f;
    /** Side of the square a marker without a known icon size takes for taps, in pixels. */
    private static final int DEFAULT_MARKER_SIZE = 48;

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final Projection mProjection = new Projection(this);
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mNextId;

    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);

    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapTouchListener mOnMapTouchListener;
    private OnCameraChangeListener mOnCameraChangeListener;

    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private int mMyLocationType = LOCATION_TYPE_LOCATE;
    private Location mMyLocation;
    private boolean mAwaitingFirstFix;

    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    private final LocationSource.OnLocationChangedListener mLocationChangedListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!mMyLocationEnabled || location == null) {
                        return;
                    }
                    mMyLocation = location;
                    // The locate type centres the camera on the first fix only; the other types
                    // follow every fix.
                    if (mMyLocationType != LOCATION_TYPE_LOCATE || mAwaitingFirstFix) {
                        mAwaitingFirstFix = false;
                        moveCamera(CameraUpdateFactory.changeLatLng(
                                new LatLng(location.getLatitude(), location.getLongitude())));
                    }
                }
            };

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    int getMapWidth() {
        return mMapView.getWidth();
    }

    int getMapHeight() {
        return mMapView.getHeight();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Projection getProjection() {
        return mProjection;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM_LEVEL;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM_LEVEL;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, mMarkers, options, "Marker" + (++mNextId));
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(mPolylines, options, "Polyline" + (++mNextId));
        mPolylines.add(polyline);
        return polyline;
    }

    /**
     * The visible markers whose position lies inside the map view.
     */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> onScreen = new ArrayList<>();
        for (Marker marker : mMarkers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point p = mProjection.toScreenLocation(marker.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= getMapWidth() && p.y <= getMapHeight()) {
                onScreen.add(marker);
            }
        }
        return onScreen;
    }

    /**
     * Takes every marker and line off the map.
     */
    public void clear() {
        for (Marker marker : mMarkers) {
            marker.hideInfoWindow();
        }
        mMarkers.clear();
        mPolylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    private void changeCamera(CameraUpdate update, final CancelableCallback callback) {
        setCamera(update.apply(mCameraPosition, getMapWidth(), getMapHeight()));
        final CameraPosition position = mCameraPosition;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.onCameraChange(position);
                    mOnCameraChangeListener.onCameraChangeFinish(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Holds the camera with its zoom kept between the map's limits.
     */
    void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM_LEVEL, Math.min(MAX_ZOOM_LEVEL, position.zoom));
        mCameraPosition = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mOnMapTouchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    /**
     * Turning the layer on activates the location source, turning it off deactivates it.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == mMyLocationEnabled) {
            return;
        }
        mMyLocationEnabled = enabled;
        if (mLocationSource == null) {
            return;
        }
        if (enabled) {
            mAwaitingFirstFix = true;
            mLocationSource.activate(mLocationChangedListener);
        } else {
            mLocationSource.deactivate();
        }
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationType(int type) {
        mMyLocationType = type;
    }

    /**
     * The last location the location source gave, or null.
     */
    public Location getMyLocation() {
        return mMyLocation;
    }

    /**
     * The map view is being destroyed: the location source is deactivated, pending camera
     * callbacks are dropped and the markers and lines are taken off.
     */
    void destroy() {
        setMyLocationEnabled(false);
        mHandler.removeCallbacksAndMessages(null);
        clear();
    }

    void onTouch(MotionEvent event) {
        if (mOnMapTouchListener != null) {
            mOnMapTouchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mUiSettings.isScrollGesturesEnabled()) {
                    int slop = ViewConfiguration.get(mMapView.getContext()).getScaledTouchSlop();
                    mDragging = Math.abs(event.getX() - mDownX) > slop || Math.abs(event.getY() - mDownY) > slop;
                }
                if (mDragging) {
                    // The point under the finger stays under it: the centre moves the other way.
                    Point centre = new Point(
                            Math.round(getMapWidth() / 2f + mLastX - event.getX()),
                            Math.round(getMapHeight() / 2f + mLastY - event.getY()));
                    CameraPosition c = mCameraPosition;
                    setCamera(new CameraPosition(mProjection.fromScreenLocation(centre), c.zoom, c.tilt, c.bearing));
                    mLastX = event.getX();
                    mLastY = event.getY();
                    if (mOnCameraChangeListener != null) {
                        mOnCameraChangeListener.onCameraChange(mCameraPosition);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOnCameraChangeListener != null) {
                        mOnCameraChangeListener.onCameraChangeFinish(mCameraPosition);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    onTap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
    }

    /**
     * A tap on the topmost visible, clickable marker under (x, y) goes to the marker click
     * listener; when there is none or it returns false, the marker's info window shows and the
     * camera moves to it. A tap elsewhere hides the info windows.
     */
    private void onTap(float x, float y) {
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            if (!marker.isVisible() || !marker.isClickable() || marker.getPosition() == null) {
                continue;
            }
            Point p = mProjection.toScreenLocation(marker.getPosition());
            BitmapDescriptor icon = marker.getOptions().getIcon();
            int w = icon != null && icon.getWidth() > 0 ? icon.getWidth() : DEFAULT_MARKER_SIZE;
            int h = icon != null && icon.getHeight() > 0 ? icon.getHeight() : DEFAULT_MARKER_SIZE;
            float left = p.x - marker.getOptions().getAnchorU() * w;
            float top = p.y - marker.getOptions().getAnchorV() * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                    animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
                }
                return;
            }
        }
        for (Marker marker : mMarkers) {
            marker.hideInfoWindow();
        }
    }

    public interface OnMarkerClickListener {
        /**
         * True when the click is handled; false lets the map show the info window and move to
         * the marker.
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
