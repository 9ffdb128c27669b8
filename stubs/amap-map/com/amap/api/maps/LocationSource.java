/*
 * A plain stand-in of the AMap 3D map SDK (com.amap.api.maps) written for this project from its
 * callers, because the served map jar needs native libraries that do not load on a JVM. It keeps
 * what the code sets and draws nothing.
 */
package com.amap.api.maps;

import android.location.Location;

/**
 * Gives the map its own location: the map activates it with a listener when its my-location
 * layer is turned on and deactivates it when the layer goes off or the map is destroyed.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {

        void onLocationChanged(Location location);
    }
}
