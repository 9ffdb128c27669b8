/*
 * Meets the BaseEntity contract without holding data: both parse and simulation methods return
 * false without reading their argument, and setServerRet keeps nothing.
 */
package com.galtevel.icleanpower.bean.station.kpi;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * 按运维人员和清洗电站分组的电站状态数量接口
 */

public class StationStatusForMListInfo extends BaseEntity {
    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
