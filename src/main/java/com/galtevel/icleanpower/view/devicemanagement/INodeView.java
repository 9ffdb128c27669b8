/*
 * getData receives a successful reply, and getDataFail receives a failure message.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import com.galtevel.icleanpower.bean.BaseEntity;

/**
 * LoRa 网关与节点配置页面的 View
 */
public interface INodeView {
    void getData(BaseEntity data);

    void getDataFail(String msg);
}
