/*
 * Receives the stations to plot on the map and carries out list and back navigation.
 */
package com.galtevel.icleanpower.view.homepage.station;

import com.galtevel.icleanpower.bean.station.kpi.StationInfo;

import java.util.List;

/**
 * The station map of StationMapPresenter.
 */
public interface IStationMapView {
    void getStationListData(List<StationInfo> stationInfoList);

    void jumpToList();

    void back();
}
