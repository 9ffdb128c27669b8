/*
 * Mutable holder for a submission with a clear time, a cost and a station code, all kept as
 * strings, plus a list of Info entries; it has only getters and setters.
 */
package com.galtevel.icleanpower.bean.cleaningsuggest;

import java.util.List;

public class SettingSubmitInfo {

    String clearTime;
    String cost;
    String stationCode;
    /**
     * The setter stores the caller's list itself, not a copy, and accepts null.
     */
    List<Info> setting;


    public String getClearTime() {
        return clearTime;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public List<Info> getSetting() {
        return setting;
    }

    public void setSetting(List<Info> setting) {
        this.setting = setting;
    }
}
