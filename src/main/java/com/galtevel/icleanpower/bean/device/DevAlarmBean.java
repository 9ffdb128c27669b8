/*
 * Typed view of DataInfoEntity. getDevAlarmInfo returns null until parseJson has read a data
 * object.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 设备告警 (/devAlarm/queryDevAlarm)
 */
public class DevAlarmBean extends DataInfoEntity<DevAlarmInfo> {

    public DevAlarmBean() {
        super(DevAlarmInfo.class);
    }

    public DevAlarmInfo getDevAlarmInfo() {
        return info;
    }
}
