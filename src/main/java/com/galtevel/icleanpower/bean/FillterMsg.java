/*
 * Plain holder of one saved alarm filter, with no checks in any setter: the code that builds a
 * filter sets the fields, the DAO stores and reads them back, and the extra carries the whole
 * object by Java serialization. Every field but id is text, so an unset field reads as null and id
 * reads 0.
 */
package com.galtevel.icleanpower.bean;

import java.io.Serializable;

/**
 * A saved alarm filter: one row of the fillter_msg table (database/FillterMsgDao), also sent in
 * the "fillter" extra of MonitorActivityNew.ACTION_FILLTER_MSG. Times are epoch milliseconds
 * as strings; level, status and type are the positions chosen in the filter screens.
 */
public class FillterMsg implements Serializable {

    /**
     * id stays 0 until setId is called; nothing in this class tells a stored row from a new one.
     */
    private int id;
    private String stationName;
    /**
     * Held as one string beside stationName; this class neither splits nor checks it, so its
     * format is set by the code that writes it.
     */
    private String stationCodes;
    private String alarmName;
    /**
     * Level, status and type are positions rather than labels: a value such as "0" means the first
     * choice of the screen, so reordering a screen's choices changes what stored filters mean.
     */
    private String alarmLevel;
    private String alarmStatus;
    private String alarmType;
    private String devName;
    private String devType;
    /**
     * Epoch milliseconds as text, e.g. "1500000000000"; parse it with Long.parseLong before
     * comparing, and expect null when it was never set.
     */
    private String startTime;
    private String endTime;
    private String fillterName;
    private String userId;
    private String type;
    /**
     * bak1 to bak4 are stored and returned as given; nothing in this class reads them.
     */
    private String bak1;
    private String bak2;
    private String bak3;
    private String bak4;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationCodes() {
        return stationCodes;
    }

    public void setStationCodes(String stationCodes) {
        this.stationCodes = stationCodes;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFillterName() {
        return fillterName;
    }

    public void setFillterName(String fillterName) {
        this.fillterName = fillterName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBak1() {
        return bak1;
    }

    public void setBak1(String bak1) {
        this.bak1 = bak1;
    }

    public String getBak2() {
        return bak2;
    }

    public void setBak2(String bak2) {
        this.bak2 = bak2;
    }

    public String getBak3() {
        return bak3;
    }

    public void setBak3(String bak3) {
        this.bak3 = bak3;
    }

    public String getBak4() {
        return bak4;
    }

    public void setBak4(String bak4) {
        this.bak4 = bak4;
    }
}
