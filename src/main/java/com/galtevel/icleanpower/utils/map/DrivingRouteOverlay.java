/*
 * Puts one driving route on an AMap map and can take it off again. The constructor only stores the
 * path and points. The two setters change flags that addToMap reads, so they take effect only if
 * called before it. addToMap records every marker and polyline it creates in two lists, and
 * removeFromMap walks those lists to remove each item, then empties them. Each addToMap call adds
 * a new set of objects to the map and to the lists.
 */
package com.galtevel.icleanpower.utils.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route found by the AMap route search on a map: markers at the start, the end,
 * any via points and (when node icons are on) at the start of each step, and the route line. The
 * line is one colour, or, with setIsColorfulline(true), coloured by the traffic of each stretch.
 * removeFromMap takes away everything this overlay added.
 */
public class DrivingRouteOverlay {

    private static final int COLOR_ROUTE = 0xFF537EDC;
    private static final int COLOR_SMOOTH = 0xFF00B050;
    private static final int COLOR_SLOW = 0xFFFFBA00;
    private static final int COLOR_JAM = 0xFFF31D20;
    private static final int COLOR_HEAVY_JAM = 0xFFA8090A;
    private static final float LINE_WIDTH = 18f;

    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLonPoint startPoint;
    private final LatLonPoint endPoint;
    private final List<LatLonPoint> throughPointList;
    /**
     * Every map object this overlay adds, kept so removeFromMap can take each one off.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;

    /**
     * @param throughPointList via points, or null
     */
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        this.aMap = aMap;
        this.drivePath = path;
        this.startPoint = start;
        this.endPoint = end;
        this.throughPointList = throughPointList;
    }

    /**
     * @param visible whether a marker is put at the start of each step
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * @param colorful true: the line is coloured by traffic; false: one colour
     */
    public void setIsColorfulline(boolean colorful) {
        this.isColorfulline = colorful;
    }

    public void addToMap() {
        // Start and end markers always go on first, before any step is looked at.
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(startPoint))));
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(endPoint))));
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point))));
            }
        }

        List<DriveStep> steps = drivePath.getSteps();
        // plainLine collects the start, every step's points in order and the end; it is drawn
        // whole only in one-colour mode.
        PolylineOptions plainLine = new PolylineOptions().color(COLOR_ROUTE).width(LINE_WIDTH);
        plainLine.add(toLatLng(startPoint));
        for (DriveStep step : steps) {
            List<LatLonPoint> points = step.getPolyline();
            // A step with no points gets neither a node marker nor points on plainLine.
            if (!points.isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions()
                        .position(toLatLng(points.get(0)))
                        .title(step.getInstruction())
                        .visible(nodeIconVisible)));
                for (LatLonPoint point : points) {
                    plainLine.add(toLatLng(point));
                }
            }
            if (isColorfulline) {
                // A step without traffic data is drawn in the route colour, so the coloured line
                // has no gap there.
                if (step.getTMCs().isEmpty()) {
                    PolylineOptions stepLine = new PolylineOptions().color(COLOR_ROUTE).width(LINE_WIDTH);
                    for (LatLonPoint point : points) {
                        stepLine.add(toLatLng(point));
                    }
                    polylines.add(aMap.addPolyline(stepLine));
                }
                // Each traffic stretch gets its own polyline, since a polyline carries one colour;
                // for example, a step with a smooth stretch and then a jam gives one line in
                // COLOR_SMOOTH and one in COLOR_JAM.
                for (TMC tmc : step.getTMCs()) {
                    PolylineOptions stretch = new PolylineOptions().color(trafficColor(tmc.getStatus()))
                            .width(LINE_WIDTH);
                    for (LatLonPoint point : tmc.getPolyline()) {
                        stretch.add(toLatLng(point));
                    }
                    polylines.add(aMap.addPolyline(stretch));
                }
            }
        }
        plainLine.add(toLatLng(endPoint));
        if (!isColorfulline) {
            polylines.add(aMap.addPolyline(plainLine));
        } else {
            // In colourful mode only the two end pieces of plainLine are drawn, since the step
            // lines do not include the given start and end. With points S, p1..pn, E, this draws
            // S–p1 and pn–E. With no step points the list is just S, E, and both lines are S–E.
            List<LatLng> all = plainLine.getPoints();
            polylines.add(aMap.addPolyline(new PolylineOptions().color(COLOR_ROUTE).width(LINE_WIDTH)
                    .add(all.get(0), all.get(1))));
            polylines.add(aMap.addPolyline(new PolylineOptions().color(COLOR_ROUTE).width(LINE_WIDTH)
                    .add(all.get(all.size() - 2), all.get(all.size() - 1))));
        }
    }

    /**
     * Emptying the lists after removal means a second call does nothing, and addToMap can put the
     * route back.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }

    /**
     * @param status the traffic status AMap gives a stretch (畅通, 缓行, 拥堵, 严重拥堵, 未知)
     */
    private static int trafficColor(String status) {
        // A missing status gets the route colour, as does any text not listed below, such as 未知.
        if (status == null) {
            return COLOR_ROUTE;
        }
        switch (status) {
            case "畅通":
                return COLOR_SMOOTH;
            case "缓行":
                return COLOR_SLOW;
            case "拥堵":
                return COLOR_JAM;
            case "严重拥堵":
                return COLOR_HEAVY_JAM;
            default:
                return COLOR_ROUTE;
        }
    }

    /**
     * Converts the route-search point type to the map's point type, latitude first.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
