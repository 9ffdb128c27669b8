/*
 * Holds a logger's name, ESN, model and type, all fixed in the constructor. The join status is the
 * only field that can change.
 */
package com.galtevel.icleanpower.logger104.database;

import com.galtevel.icleanpower.logger104.bean.DeviceInfo;

/**
 * One logger as saved in PntDatabaseHelper's device table. joinStatus takes DeviceInfo's values
 * (1 joined, 2 no status, 3 failed) and starts at 2.
 */
public class PntDeviceInfoItem {
    private String deviceName;
    private String deviceESN;
    private String deviceModel;
    private String deviceType;
    /**
     * joinStatus is not a constructor argument. It changes only when setJoinStatus is called, for
     * example with the result of a join attempt.
     */
    private int joinStatus = DeviceInfo.JOIN_NO;

    public PntDeviceInfoItem(String deviceName, String deviceESN, String deviceModel, String deviceType) {
        this.deviceName = deviceName;
        this.deviceESN = deviceESN;
        this.deviceModel = deviceModel;
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceESN() {
        return deviceESN;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }
}
