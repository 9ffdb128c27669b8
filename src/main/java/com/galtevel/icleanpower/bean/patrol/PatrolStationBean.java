package com.galtevel.icleanpower.bean.patrol;

/**
 * A plant on the O&M map (/oMMap/listUserDomainOmInfo, data.stationList[]) or of a patrol task;
 * stationHealthState comes from data.stationHealthState by station code: 1 disconnected,
 * 2 faulty, 3 healthy.
 */
public class PatrolStationBean {

    private String stationCode;
    private String stationName;
    private double latitude;
    private double longitude;
    private int stationHealthState;

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getStationHealthState() {
        return stationHealthState;
    }

    public void setStationHealthState(int stationHealthState) {
        this.stationHealthState = stationHealthState;
    }
}
