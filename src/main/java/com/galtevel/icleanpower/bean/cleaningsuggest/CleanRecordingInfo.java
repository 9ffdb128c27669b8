/*
 * Holds one cleaning record as Gson fills it, with each JSON key matched to a field of the same
 * name, so renaming a field drops that key from parsing. Numeric and boolean fields fall back to 0
 * or false when their key is absent, while String fields stay null. The methods only read or write
 * one field each.
 */
package com.galtevel.icleanpower.bean.cleaningsuggest;

public class CleanRecordingInfo {
    private String id;
    /**
     * Gson matches the key "sId" by field name; the accessors getsId and setsId play no part in
     * parsing.
     */
    private String sId;
    /**
     * Kept as a long so large numeric timestamps do not overflow; the class applies no unit or
     * range check.
     */
    private long clearBeginTime;
    private long clearEndTime;
    private double clearCost;
    private String clearWay;
    private String weatherRisk;
    private String ashTemperatureDiff;
    //手动修改权限
    private String allowMdf;
    //第一次是否清洗过
    private boolean hasAsh;
    private double capacity;
    /**
     * bestSpotTime is a long here but a String in CleanSuggestInfo.
     */
    private long bestSpotTime;
    private String sName;
    private String latlon;
    private String lastRecordId;
    /**
     * judgmentTime is an int here but a long in CleanSuggestInfo, so a value above 2147483647
     * makes Gson throw for this class.
     */
    private int judgmentTime;
    /**
     * beforeAsh and afterAsh are doubles here but Strings in CleanSuggestInfo. Gson accepts a JSON
     * number or a quoted number such as "0.5" for them, but a non-numeric string makes parsing of
     * this class throw.
     */
    private double beforeAsh;
    private double afterAsh;
    private double ash;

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

    public long getClearEndTime() {
        return clearEndTime;
    }

    public void setClearEndTime(long clearEndTime) {
        this.clearEndTime = clearEndTime;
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

    public double getBeforeAsh() {
        return beforeAsh;
    }

    public void setBeforeAsh(double beforeAsh) {
        this.beforeAsh = beforeAsh;
    }

    public double getAfterAsh() {
        return afterAsh;
    }

    public void setAfterAsh(double afterAsh) {
        this.afterAsh = afterAsh;
    }

    public double getAsh() {
        return ash;
    }

    public void setAsh(double ash) {
        this.ash = ash;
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

    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getLatlon() {
        return latlon;
    }

    public void setLatlon(String latlon) {
        this.latlon = latlon;
    }

    public String getLastRecordId() {
        return lastRecordId;
    }

    public void setLastRecordId(String lastRecordId) {
        this.lastRecordId = lastRecordId;
    }

    public int getJudgmentTime() {
        return judgmentTime;
    }

    public void setJudgmentTime(int judgmentTime) {
        this.judgmentTime = judgmentTime;
    }

    public long getBestSpotTime() {
        return bestSpotTime;
    }

    public void setBestSpotTime(long bestSpotTime) {
        this.bestSpotTime = bestSpotTime;
    }
}
