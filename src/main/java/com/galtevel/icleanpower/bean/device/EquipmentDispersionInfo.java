package com.galtevel.icleanpower.bean.device;

import java.io.Serializable;

/**
 * 一台设备的离散率；dispersion 为 "null" 表示异常，"-1.0" 表示未分析。
 * Serializable: the online diagnosis list passes the tapped device on as an Intent extra; devId
 * is what its PV string screen asks the device's readings for.
 */
public class EquipmentDispersionInfo implements Serializable {
    private String devId;
    private String stationName;
    private String deviceName;
    private String dispersion;

    public String getDevId() {
        return devId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDispersion() {
        return dispersion;
    }
}
