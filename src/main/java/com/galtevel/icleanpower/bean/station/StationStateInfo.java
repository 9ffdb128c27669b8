/*
 * Plain data holder for one station's row: name, code, status text, capacity, per-MW power, alarm
 * counts, equivalent hours, today's generation, real-time power and a generate user code. It also
 * has two flags, isShowPk and isPkChecked. Nothing here parses JSON; values come in only through
 * the setters and the two public flag fields.
 */
package com.galtevel.icleanpower.bean.station;

public class StationStateInfo
{
    public static final String TAG = "StationStateInfo";

    private String stationName;   //电站名字

    private String stationCode;   //电站id

    private String stationStatus;  //电站状态

    private double capacity;

    private double perMWPower;  //比功率

    private int intelligentAlarm;  //智能告警条数

    private int devAlarm;   //设备告警条数

    private double equHours;

    private double curGeneration;  //今日发电

    private double realTimePower;  //实时功率

    /**
     * Has a getter and setter but is left out of toString.
     */
    private String generateUserCode;

    /**
     * Public and also reachable through isShowPk and setIsShowPk, so either path changes the same
     * value; false until set.
     */
    public boolean isShowPk = false;

    /**
     * Same pattern as isShowPk: a public field that also has a getter and setter, starting false.
     */
    public boolean isPkChecked = false;

    public String getGenerateUserCode() {
        return generateUserCode;
    }

    public void setGenerateUserCode(String generateUserCode) {
        this.generateUserCode = generateUserCode;
    }

    public boolean isShowPk() {
        return isShowPk;
    }

    /**
     * The setter keeps the is prefix of the field name, so it is setIsShowPk rather than
     * setShowPk; setIsPkChecked below follows the same form.
     */
    public void setIsShowPk(boolean showPk) {
        isShowPk = showPk;
    }

    public boolean isPkChecked() {
        return isPkChecked;
    }

    public void setIsPkChecked(boolean pkChecked) {
        isPkChecked = pkChecked;
    }

    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public double getCurGeneration() {
        return curGeneration;
    }

    public void setCurGeneration(double curGeneration) {
        this.curGeneration = curGeneration;
    }

    public int getDevAlarm() {
        return devAlarm;
    }

    public void setDevAlarm(int devAlarm) {
        this.devAlarm = devAlarm;
    }

    public double getEquHours() {
        return equHours;
    }

    public void setEquHours(double equHours) {
        this.equHours = equHours;
    }

    public int getIntelligentAlarm() {
        return intelligentAlarm;
    }

    public void setIntelligentAlarm(int intelligentAlarm) {
        this.intelligentAlarm = intelligentAlarm;
    }

    public double getPerMWPower() {
        return perMWPower;
    }

    public void setPerMWPower(double perMWPower) {
        this.perMWPower = perMWPower;
    }

    public double getRealTimePower() {
        return realTimePower;
    }

    public void setRealTimePower(double realTimePower) {
        this.realTimePower = realTimePower;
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

    public String getStationStatus() {
        return stationStatus;
    }

    public void setStationStatus(String stationStatus) {
        this.stationStatus = stationStatus;
    }

    @Override
    public String toString() {
        // Fields are printed in alphabetical order by name; generateUserCode and the two flags are
        // not printed.
        return "StationStateInfo{" +
                "capacity=" + capacity +
                ", curGeneration=" + curGeneration +
                ", devAlarm=" + devAlarm +
                ", equHours=" + equHours +
                ", intelligentAlarm=" + intelligentAlarm +
                ", perMWPower=" + perMWPower +
                ", realTimePower=" + realTimePower +
                ", stationCode='" + stationCode + '\'' +
                ", stationName='" + stationName + '\'' +
                ", stationStatus='" + stationStatus + '\'' +
                '}';
    }
}
