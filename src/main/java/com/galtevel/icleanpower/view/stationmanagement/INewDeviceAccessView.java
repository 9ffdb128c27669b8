/*
 * Declares the callbacks for a new-device access screen: page set-up and delivery of the device
 * list.
 */
package com.galtevel.icleanpower.view.stationmanagement;

import com.galtevel.icleanpower.bean.BaseEntity;

public interface INewDeviceAccessView {
    /**
     * 初始化页面
     */
    void initData();

    /**
     * 获取设备列表的信息
     * @param baseEntity
     */
    void getNewDeviceInfos(BaseEntity baseEntity);

}
