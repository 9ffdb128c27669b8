package com.galtevel.icleanpower.view.homepage.station;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.galtevel.icleanpower.bean.station.map.ClusterMarkerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One marker of the map that stands for every station inside a grid cell: a square of gridSize
 * pixels centred, on screen, on the station that started the cluster. Subclasses draw its icon.
 */
public abstract class BaseMarkerCluster {

    protected Context context;
    /**
     * The stations of the cluster, the first being the one it started from.
     */
    public List<ClusterMarkerInfo> includeMarkers = new ArrayList<>();
    private MarkerOptions options;
    private LatLngBounds bounds;

    public BaseMarkerCluster(Context context, ClusterMarkerInfo firstMarker, Projection projection, int gridSize) {
        this.context = context;
        includeMarkers.add(firstMarker);
        LatLng position = firstMarker.getMarkerOptions().getPosition();
        options = new MarkerOptions().anchor(0.5f, 0.5f).position(position).draggable(false);
        Point point = projection.toScreenLocation(position);
        // Screen y grows downwards, so the south-west corner is the bottom left of the cell.
        LatLng southwest = projection.fromScreenLocation(new Point(point.x - gridSize / 2, point.y + gridSize / 2));
        LatLng northeast = projection.fromScreenLocation(new Point(point.x + gridSize / 2, point.y - gridSize / 2));
        if (southwest != null && northeast != null) {
            bounds = new LatLngBounds(southwest, northeast);
        }
    }

    public void addMarker(ClusterMarkerInfo markerInfo) {
        includeMarkers.add(markerInfo);
    }

    public int getMarkerNum() {
        return includeMarkers.size();
    }

    /**
     * The grid cell, or null when the projection gave no position for a corner.
     */
    public LatLngBounds getBounds() {
        return bounds;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /**
     * Puts the marker at the mean position of its stations and draws its icon.
     */
    public void setPositionAndIcon() {
        double latitude = 0;
        double longitude = 0;
        for (ClusterMarkerInfo markerInfo : includeMarkers) {
            latitude += markerInfo.getMarkerOptions().getPosition().latitude;
            longitude += markerInfo.getMarkerOptions().getPosition().longitude;
        }
        options.position(new LatLng(latitude / includeMarkers.size(), longitude / includeMarkers.size()));
        options.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getIconView())));
    }

    /**
     * The view that is drawn as the marker's icon.
     */
    protected abstract View getIconView();

    /**
     * Draws a view that is not attached to a window, at its natural size, into a bitmap.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
