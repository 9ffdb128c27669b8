/*
 * Holds one cleaning effect evaluation as Gson fills it, matching each JSON key to a field name.
 * Missing numeric keys leave 0 and missing text keys leave null. Its methods only read or write
 * one field each.
 */
package com.galtevel.icleanpower.bean.cleaningsuggest;

public class EffectEvaluationInfo {
    private String recordId;
    private String sId;
    private String sName;
    private double capacity;
    private long lastTime;
    private long nowTime;
    //累计花费
    private double totalCost;
    private double cost;
    /**
     * clearTimes is an int, so Gson rejects a fractional JSON number such as 2.5 for it.
     */
    private int clearTimes;
    private String status;

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * These accessors are getSId and getSName with a capital S, while CleanRecordingInfo and
     * CleanSuggestInfo use getsId and getsName. Code that reads the same value from these classes
     * must use the different names.
     */
    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getClearTimes() {
        return clearTimes;
    }

    public void setClearTimes(int clearTimes) {
        this.clearTimes = clearTimes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
