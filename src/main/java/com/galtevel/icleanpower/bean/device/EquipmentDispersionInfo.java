package com.galtevel.icleanpower.bean.device;

/**
 * 一台设备的离散率；dispersion 为 "null" 表示异常，"-1.0" 表示未分析
 */
public class EquipmentDispersionInfo {
    private String stationName;
    private String deviceName;
    private String dispersion;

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
