/*
 * Serializable holder for one device row. The core fields have setters. invType, dataFrom and
 * mainCascaded have only getters, so they change only when the object is filled by
 * deserialization.
 */
package com.galtevel.icleanpower.bean.device;

import java.io.Serializable;

/**
 * 设备列表中的一台设备（/devManager/listDev 等返回的 list 元素）
 * Serializable: DevList is kept in LocalData through object serialization.
 */
public class DevBean implements Serializable {
    /**
     * The id and code fields are strings, so compare them with equals, not ==.
     */
    private String devId;
    private String devName;
    private String devEsn;
    private String devTypeId;
    private String devVersion;
    // 1 在线，2 离线（OptimizerViewUtil）
    private int devRuningState;
    /**
     * Station fields are copied into each device row, so they can be read without a separate
     * station lookup.
     */
    private String stationCode;
    private String stationName;
    /**
     * Coordinates are 0.0 when never set, and 0.0 is a real point, so a zero pair cannot be told
     * apart from a missing position.
     */
    private double latitude;
    private double longitude;
    private String invType;
    // 数据来源，为"3"时汇集详情页不显示重启按钮
    private String dataFrom;
    /**
     * Primitive boolean: false when never set, the same as an explicit false.
     */
    private boolean mainCascaded;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevEsn() {
        return devEsn;
    }

    public void setDevEsn(String devEsn) {
        this.devEsn = devEsn;
    }

    public String getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(String devTypeId) {
        this.devTypeId = devTypeId;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public void setDevVersion(String devVersion) {
        this.devVersion = devVersion;
    }

    public int getDevRuningState() {
        return devRuningState;
    }

    public void setDevRuningState(int devRuningState) {
        this.devRuningState = devRuningState;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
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

    public String getInvType() {
        return invType;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public boolean isMainCascaded() {
        return mainCascaded;
    }
}
