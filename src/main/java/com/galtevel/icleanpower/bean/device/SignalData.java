/*
 * Read-only sample with getters only; both fields can only be filled reflectively.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 历史数据中的一个采样点：采集时间与该时刻的信号值
 * (/devManager/queryDevHistoryData、/devManager/queryOptHistoryData 的 list 元素)
 */
public class SignalData {
    // 采集时间（毫秒）
    private long collectTime;
    /**
     * Kept as a string, so a blank or non-numeric value reaches callers unchanged.
     */
    private String signalValue;

    public long getCollectTime() {
        return collectTime;
    }

    public String getSignalValue() {
        return signalValue;
    }
}
