package com.galtevel.icleanpower.bean.pnlogger;

/**
 * A plant of the user that a logger can be bound to (/station/listUserStations).
 */
public class PntStation {
    private String stationCode;
    private String stationName;

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }
}
