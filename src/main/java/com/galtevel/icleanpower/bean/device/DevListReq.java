/*
 * Carries the filters and paging values of a device-list query as plain fields with getters and
 * setters; nothing is checked, converted or defaulted, so unset strings stay null and unset page
 * and pageSize stay 0.
 */
package com.galtevel.icleanpower.bean.device;

public class DevListReq {
    /**
     * A single String despite the plural name; this class neither splits nor joins it, so its
     * format is up to whoever sets it.
     */
    private String stationIds;
    private String stationName;
    private String devTypeId;
    private String devName;
    private String devESN;
    private String devVersion;
    /**
     * Stored exactly as set, so zero or negative page and pageSize values pass through unchanged.
     */
    private int page;
    private int pageSize;

    public String getStationIds() {
        return stationIds;
    }

    public void setStationIds(String stationIds) {
        this.stationIds = stationIds;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(String devTypeId) {
        this.devTypeId = devTypeId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevESN() {
        return devESN;
    }

    public void setDevESN(String devESN) {
        this.devESN = devESN;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public void setDevVersion(String devVersion) {
        this.devVersion = devVersion;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
