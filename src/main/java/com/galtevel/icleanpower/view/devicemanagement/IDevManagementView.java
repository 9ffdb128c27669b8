/*
 * Contract for device-management pages: requestData starts the page's load, and replies arrive in
 * getData or one of the three history callbacks. DeviceSingleDataHistoryActivity uses the
 * signal-list and single-signal callbacks and leaves getData and getOptHistoryData empty.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.SignalData;

import java.util.List;

/**
 * 设备管理各页面的 View：DevManagementPresenter 把每条应答交给 getData（失败时为 null），
 * 历史数据的三种应答交给各自的方法。
 */
public interface IDevManagementView {
    void requestData();

    void getData(BaseEntity baseEntity);

    /**
     * 设备可查询历史数据的信号
     */
    void getHistorySignalData(List<DevHistorySignalData> historySignalDatas);

    /**
     * 一个信号的历史数据
     */
    void getgetHistoryData(List<SignalData> historySignalDatas);

    /**
     * 多个优化器同一信号的历史数据，每台一个列表
     */
    void getOptHistoryData(List<List<SignalData>> optHistorySignalDatas);
}
