/*
 * Holds six station values. They are all set in the constructor and only read back through
 * getters, with no parsing and no checks.
 */
package com.galtevel.icleanpower.logger104.database;

/**
 * One station as saved in PntDatabaseHelper's station table, all values as text.
 */
public class PntStationInfoItem {
    /**
     * updateTime stays text, so sorting by time means parsing it, or comparing strings in whatever
     * format the table stored.
     */
    private String updateTime;
    private String stationId;
    private String stationName;
    /**
     * port is text as well. A caller that needs a number must parse it and must handle null or
     * non-numeric values.
     */
    private String port;
    private String location;
    private String stationWhere;

    public PntStationInfoItem(String updateTime, String stationId, String stationName, String port,
                              String location, String stationWhere) {
        this.updateTime = updateTime;
        this.stationId = stationId;
        this.stationName = stationName;
        this.port = port;
        this.location = location;
        this.stationWhere = stationWhere;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getPort() {
        return port;
    }

    public String getLocation() {
        return location;
    }

    public String getStationWhere() {
        return stationWhere;
    }
}
