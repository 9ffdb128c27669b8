/*
 * Holds one row of a daily report, filled by Gson from the list array parsed in DailyReportList.
 * Every measure is kept as a String and only date is a long. Gson writes the fields directly by
 * reflection, matching each JSON key to a field name, so parsing does not go through the getters
 * and setters.
 */
package com.galtevel.icleanpower.bean.report;

public class DailyReportBean {

    /**
     * Field names double as JSON keys, so renaming any of them, such as systemEfficience or
     * sysFactoryUsedRation, stops Gson from filling it. Keys absent from the JSON leave their
     * String fields null. Values keep the server's text, so callers must parse them before doing
     * any arithmetic.
     */
    private String powerSupply;
    private String theoryPowerWithUnit;
    private String devPowerOutLossPower;
    private String systemEfficience;
    private String limitPower;
    private String effectiveHours;
    private String sid;
    private String id;
    private String inclinationRadiation;
    private String maxLoad;
    private String power;
    private String installCap;
    private String weather;
    private String dailyPlancomrate;
    private String factoryUsed;
    private String netReturnPower;
    private String temperature;
    private String sysFactoryUsedRation;
    /**
     * date is the only primitive field, so a missing key leaves it at 0 rather than null, and a
     * caller cannot tell an absent date from a zero one.
     */
    private long date;

    /**
     * Each accessor pair returns or replaces its raw value with no check, so a setter can store
     * null or any text.
     */
    public String getDailyPlancomrate() {
        return dailyPlancomrate;
    }

    public void setDailyPlancomrate(String dailyPlancomrate) {
        this.dailyPlancomrate = dailyPlancomrate;
    }

    public long getDate() {
        return date;
    }

    /**
     * Takes the value as given, with no range check, so 0 or negative numbers are stored
     * unchanged.
     */
    public void setDate(long date) {
        this.date = date;
    }

    public String getDevPowerOutLossPower() {
        return devPowerOutLossPower;
    }

    public void setDevPowerOutLossPower(String devPowerOutLossPower) {
        this.devPowerOutLossPower = devPowerOutLossPower;
    }

    public String getEffectiveHours() {
        return effectiveHours;
    }

    public void setEffectiveHours(String effectiveHours) {
        this.effectiveHours = effectiveHours;
    }

    public String getFactoryUsed() {
        return factoryUsed;
    }

    public void setFactoryUsed(String factoryUsed) {
        this.factoryUsed = factoryUsed;
    }

    public String getId() {
        return id;
    }

    /**
     * id and sid are separate fields, and setting one leaves the other untouched.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getInclinationRadiation() {
        return inclinationRadiation;
    }

    public void setInclinationRadiation(String inclinationRadiation) {
        this.inclinationRadiation = inclinationRadiation;
    }

    public String getInstallCap() {
        return installCap;
    }

    public void setInstallCap(String installCap) {
        this.installCap = installCap;
    }

    public String getLimitPower() {
        return limitPower;
    }

    public void setLimitPower(String limitPower) {
        this.limitPower = limitPower;
    }

    public String getMaxLoad() {
        return maxLoad;
    }

    public void setMaxLoad(String maxLoad) {
        this.maxLoad = maxLoad;
    }

    public String getNetReturnPower() {
        return netReturnPower;
    }

    public void setNetReturnPower(String netReturnPower) {
        this.netReturnPower = netReturnPower;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPowerSupply() {
        return powerSupply;
    }

    public void setPowerSupply(String powerSupply) {
        this.powerSupply = powerSupply;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSysFactoryUsedRation() {
        return sysFactoryUsedRation;
    }

    public void setSysFactoryUsedRation(String sysFactoryUsedRation) {
        this.sysFactoryUsedRation = sysFactoryUsedRation;
    }

    public String getSystemEfficience() {
        return systemEfficience;
    }

    public void setSystemEfficience(String systemEfficience) {
        this.systemEfficience = systemEfficience;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTheoryPowerWithUnit() {
        return theoryPowerWithUnit;
    }

    public void setTheoryPowerWithUnit(String theoryPowerWithUnit) {
        this.theoryPowerWithUnit = theoryPowerWithUnit;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
