/*
 * Has no setters or constructor, so its three strings come only from deserialization. A key
 * missing from the element leaves its field null.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 设备可查询历史数据的一个信号 (/signalconf/queryDevUnifiedSignals 的 list 元素)
 */
public class DevHistorySignalData {
    private String signalCode;
    private String signalName;
    private String signalUnit;

    public String getSignalCode() {
        return signalCode;
    }

    public String getSignalName() {
        return signalName;
    }

    public String getSignalUnit() {
        return signalUnit;
    }
}
