/*
 * Builds the AMap icon view for one cluster of stations. A single station gets an inflated layout
 * with an icon chosen by its state and the station's name. A group of several gets a TextView with
 * the count in white on the cluster background. Count views are kept in clusterMap, which the
 * caller passes in and which every cluster built with the same map shares, so clusters of equal
 * size get back the same view.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.Projection;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.station.map.ClusterMarkerInfo;
import com.galtevel.icleanpower.bean.station.map.StationStateEnum;

import java.util.Map;

/**
 * The station map's cluster: one station shows its state icon and name, several show how many
 * they are. Count views are kept in clusterMap (shared by every cluster of the map) by count.
 */
public class DefaultMarkerCluster extends BaseMarkerCluster {

    /**
     * Count-to-view cache owned by the caller. getIconView only adds to it, so a view built for a
     * cluster of 5 stays in it for any later cluster of 5.
     */
    private Map<Integer, View> clusterMap;

    public DefaultMarkerCluster(Context context, ClusterMarkerInfo firstMarker, Projection projection, int gridSize, Map<Integer, View> clusterMap) {
        super(context, firstMarker, projection, gridSize);
        this.clusterMap = clusterMap;
    }

    @Override
    protected View getIconView() {
        // getMarkerNum and includeMarkers come from BaseMarkerCluster; the single-station branch
        // reads the station at index 0 of includeMarkers.
        int markerNum = getMarkerNum();
        if (markerNum == 1) {
            IClusterStationInfo stationInfo = includeMarkers.get(0).getStationInfo();
            View markerView = LayoutInflater.from(context).inflate(R.layout.amap_marker_text, null);
            ImageView markerIcon = (ImageView) markerView.findViewById(R.id.iv_marker);
            TextView markerText = (TextView) markerView.findViewById(R.id.tv_marker_name);
            StationStateEnum state = stationInfo.getStationState();
            // TROUBLE and DISCONNECTED each get their own icon. Any other state, null included,
            // falls through to the normal icon, since the tests are plain reference comparisons.
            if (state == StationStateEnum.TROUBLE) {
                markerIcon.setBackgroundResource(R.drawable.marker_station_warning);
            } else if (state == StationStateEnum.DISCONNECTED) {
                markerIcon.setBackgroundResource(R.drawable.marker_station_ineffective);
            } else {
                markerIcon.setBackgroundResource(R.drawable.marker_station_normal);
            }
            markerText.setText(stationInfo.getStationName());
            return markerView;
        }
        // The cache is checked before a view is built: the first cluster of 12 creates and stores
        // a TextView reading "12", and later clusters of 12 get that same view back.
        View clusterView = clusterMap.get(markerNum);
        if (clusterView == null) {
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.marker_cluster_10);
            textView.setTextColor(Color.WHITE);
            textView.setText(String.valueOf(markerNum));
            clusterView = textView;
            clusterMap.put(markerNum, clusterView);
        }
        return clusterView;
    }
}
