/*
 * A plain stand-in of the AMap 3D map SDK (com.amap.api.maps) written for this project from its
 * callers, because the served map jar needs native libraries that do not load on a JVM. It keeps
 * what the code sets and draws nothing.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * The map view. It holds its AMap, passes its touches to it and keeps the camera across a saved
 * instance state. It renders nothing, so resuming and pausing have nothing to start or stop.
 */
public class MapView extends FrameLayout {

    private static final String STATE_CAMERA = "com.amap.api.maps.MapView.camera";

    private final AMap mMap;

    public MapView(Context context) {
        super(context);
        mMap = new AMap(this);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new AMap(this);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMap = new AMap(this);
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * Puts back the camera saved by onSaveInstanceState, if the state holds one.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        double[] camera = savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (camera != null && camera.length == 5) {
            mMap.setCamera(new CameraPosition(new LatLng(camera[0], camera[1]),
                    (float) camera[2], (float) camera[3], (float) camera[4]));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mMap.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[]{
                camera.target.latitude, camera.target.longitude, camera.zoom, camera.tilt, camera.bearing
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mMap.onTouch(event);
        return true;
    }
}
