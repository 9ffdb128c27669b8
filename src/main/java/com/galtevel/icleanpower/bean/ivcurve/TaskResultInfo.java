/*
 * Read-only per-station scan summary with getters only, filled reflectively; the three counts are
 * ints, so a missing key reads as 0 rather than null, unlike the two strings.
 */
package com.galtevel.icleanpower.bean.ivcurve;

/**
 * 一个任务在一个电站的扫描结果 (/ivcurve/listTaskResult 的 list[])：扫描的逆变器数、组串数和故障组串数
 */
public class TaskResultInfo {
    private String stationCode;
    private String stationName;
    private int devNum;
    private int pvNum;
    private int faultNum;

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public int getDevNum() {
        return devNum;
    }

    public int getPvNum() {
        return pvNum;
    }

    public int getFaultNum() {
        return faultNum;
    }
}
