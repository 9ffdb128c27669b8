/*
 * Typed view of DataInfoEntity. getBoosterDevRealTimeData returns null until parseJson has read a
 * data object.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 升压站间隔设备实时信息 (/devManager/getIntervalSignalData)
 */
public class BoosterDevRealTimeBean extends DataInfoEntity<BoosterDevRealTimeData> {

    public BoosterDevRealTimeBean() {
        super(BoosterDevRealTimeData.class);
    }

    public BoosterDevRealTimeData getBoosterDevRealTimeData() {
        return info;
    }
}
