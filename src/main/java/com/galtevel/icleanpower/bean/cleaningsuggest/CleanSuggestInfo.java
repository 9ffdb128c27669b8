/*
 * Holds one cleaning suggestion as Gson fills it, matching JSON keys to field names. It implements
 * Serializable, so an instance can be written with Java object serialization. Several fields share
 * names with CleanRecordingInfo but have different types, so values cannot be copied between the
 * two without conversion. No method does more than read or write its field.
 */
package com.galtevel.icleanpower.bean.cleaningsuggest;

import java.io.Serializable;

public class CleanSuggestInfo implements Serializable {
    private String id;
    private String sId;
    /**
     * capacity is a String here but a double in CleanRecordingInfo and EffectEvaluationInfo. Gson
     * stores a JSON number such as 12.5 in this field as the text "12.5".
     */
    private String capacity;
    //0.80
    private String dispersionRatio;
    //0可清洗 1不宜清洗 2不必清洗
    private String powerStatus;
    /**
     * clearBeginTime is a long while clearEndTime below is a String, so the two ends of one period
     * come back as different types.
     */
    private long clearBeginTime;
    private String clearEndTime;
    private double clearCost;
    private String clearWay;
    /**
     * Kept as Strings here, unlike the doubles in CleanRecordingInfo; a numeric JSON value arrives
     * in its text form.
     */
    private String beforeAsh;
    private String afterAsh;
    private double ash;
    //是否可修改 1可修改
    private String allowMdf;
    //第一次是否清洗过
    private boolean hasAsh;
    private String weatherRisk;
    private String ashTemperatureDiff;
    private String lastRecordId;
    /**
     * judgmentTime is a long here but an int in CleanRecordingInfo, so a value this class accepts
     * can be too large for the other.
     */
    private long judgmentTime;
    private String bestSpotTime;
    private String sName;
    private String latlon;

    public String getDispersionRatio() {
        return dispersionRatio;
    }

    public void setDispersionRatio(String dispersionRatio) {
        this.dispersionRatio = dispersionRatio;
    }

    public String getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(String powerStatus) {
        this.powerStatus = powerStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public long getClearBeginTime() {
        return clearBeginTime;
    }

    public void setClearBeginTime(long clearBeginTime) {
        this.clearBeginTime = clearBeginTime;
    }

    public double getClearCost() {
        return clearCost;
    }

    public void setClearCost(double clearCost) {
        this.clearCost = clearCost;
    }

    public String getClearWay() {
        return clearWay;
    }

    public void setClearWay(String clearWay) {
        this.clearWay = clearWay;
    }

    public String getBeforeAsh() {
        return beforeAsh;
    }

    public void setBeforeAsh(String beforeAsh) {
        this.beforeAsh = beforeAsh;
    }

    public String getAfterAsh() {
        return afterAsh;
    }

    public void setAfterAsh(String afterAsh) {
        this.afterAsh = afterAsh;
    }

    public double getAsh() {
        return ash;
    }

    public void setAsh(double ash) {
        this.ash = ash;
    }

    public String getAllowMdf() {
        return allowMdf;
    }

    public void setAllowMdf(String allowMdf) {
        this.allowMdf = allowMdf;
    }

    public boolean isHasAsh() {
        return hasAsh;
    }

    public void setHasAsh(boolean hasAsh) {
        this.hasAsh = hasAsh;
    }

    public String getLastRecordId() {
        return lastRecordId;
    }

    public void setLastRecordId(String lastRecordId) {
        this.lastRecordId = lastRecordId;
    }

    public long getJudgmentTime() {
        return judgmentTime;
    }

    public void setJudgmentTime(long judgmentTime) {
        this.judgmentTime = judgmentTime;
    }

    public String getBestSpotTime() {
        return bestSpotTime;
    }

    public void setBestSpotTime(String bestSpotTime) {
        this.bestSpotTime = bestSpotTime;
    }

    public String getClearEndTime() {
        return clearEndTime;
    }

    public void setClearEndTime(String clearEndTime) {
        this.clearEndTime = clearEndTime;
    }

    public String getWeatherRisk() {
        return weatherRisk;
    }

    public void setWeatherRisk(String weatherRisk) {
        this.weatherRisk = weatherRisk;
    }

    public String getAshTemperatureDiff() {
        return ashTemperatureDiff;
    }

    public void setAshTemperatureDiff(String ashTemperatureDiff) {
        this.ashTemperatureDiff = ashTemperatureDiff;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getLatlon() {
        return latlon;
    }

    public void setLatlon(String latlon) {
        this.latlon = latlon;
    }
}
