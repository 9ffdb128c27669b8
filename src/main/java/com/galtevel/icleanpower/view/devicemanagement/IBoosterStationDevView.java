/*
 * Page contract: requestData starts a load, and getData receives each reply.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import com.galtevel.icleanpower.bean.BaseEntity;

/**
 * 升压站间隔设备页面（实时信息、告警信息）的 View
 */
public interface IBoosterStationDevView {
    void requestData();

    void getData(BaseEntity baseEntity);
}
