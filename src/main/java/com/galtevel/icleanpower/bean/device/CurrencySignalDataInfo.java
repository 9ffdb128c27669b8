/*
 * Gson target for one signal entry, built by CurrencySignalDataInfoList. Its value and unit stay
 * as text, just as the reply gives them.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 通用设备的一个实时信号
 */
public class CurrencySignalDataInfo {
    private String signalName;
    private String signalValue;
    private String signalUnit;

    public String getSignalName() {
        return signalName;
    }

    public String getSignalValue() {
        return signalValue;
    }

    public String getSignalUnit() {
        return signalUnit;
    }
}
