package com.galtevel.icleanpower.view.homepage.station;

import com.galtevel.icleanpower.bean.station.map.StationStateEnum;

/**
 * What a map marker cluster needs of a station.
 */
public interface IClusterStationInfo {
    String getStationName();

    StationStateEnum getStationState();

    int getStationType();

    boolean isHouseHold();
}
