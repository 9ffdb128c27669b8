package com.galtevel.icleanpower.view.homepage.station;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.kpi.StationList;

/**
 * Receives the station list (null when the request failed) and the stations' coordinates, and
 * carries out the list screen's navigation.
 */
public interface IStationListView {
    void getStationListData(StationList stationList);

    void getStationMapListData(BaseEntity baseEntity);

    void jumpToMap();

    void back();
}
