/*
 * Pairs the marker options for a clustered map point with the station it stands for, both fixed at
 * construction. A marker view can be attached afterwards and stays null until setMarkerView is
 * called.
 */
package com.galtevel.icleanpower.bean.station.map;

import android.view.View;

import com.amap.api.maps.model.MarkerOptions;
import com.galtevel.icleanpower.view.homepage.station.IClusterStationInfo;

public class ClusterMarkerInfo {

    /**
     * 聚合定位点选项
     */
    private MarkerOptions markerOptions;

    /**
     * 电站信息
     */
    private IClusterStationInfo stationInfo;

    private View markerView;

    public ClusterMarkerInfo(MarkerOptions markerOptions, IClusterStationInfo stationInfo) {
        this.markerOptions = markerOptions;
        this.stationInfo = stationInfo;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public IClusterStationInfo getStationInfo() {
        return stationInfo;
    }

    public View getMarkerView() {
        return markerView;
    }

    public void setMarkerView(View markerView) {
        this.markerView = markerView;
    }

}
