/*
 * Carries one HouseHoldInDevValbean for a device's real-time signal values through its getter and
 * setter. The BaseEntity hooks do nothing: parseJson and fillSimulationData both return false
 * without touching the bean, and a ServerRet passed in is not kept.
 */
package com.galtevel.icleanpower.bean.device;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * 设备实时信号值
 *
 */
public class HouseHoldInDevValInfo extends BaseEntity {

    private HouseHoldInDevValbean houseHoldInDevValbean;

    public HouseHoldInDevValbean getHouseHoldInDevValbean() {
        return houseHoldInDevValbean;
    }

    public void setHouseHoldInDevValbean(HouseHoldInDevValbean houseHoldInDevValbean) {
        this.houseHoldInDevValbean = houseHoldInDevValbean;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject ret) throws Exception {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
