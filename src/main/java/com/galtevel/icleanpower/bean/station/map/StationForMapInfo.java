/*
 * Immutable map point built by StationMapList, either from a parsed reply or from a demo
 * StationInfo; its three values are set once in the constructor and only read afterwards.
 */
package com.galtevel.icleanpower.bean.station.map;

/**
 * One station's position on the map: its code and coordinates.
 */
public class StationForMapInfo {
    private String stationCode;
    private double latitude;
    private double longitude;

    public StationForMapInfo(String stationCode, double latitude, double longitude) {
        this.stationCode = stationCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getStationCode() {
        return stationCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
