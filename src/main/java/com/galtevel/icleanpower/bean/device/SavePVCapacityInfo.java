/*
 * Implements the BaseEntity hooks without parsing: parseJson and fillSimulationData return false,
 * and setServerRet ignores its argument.
 */
package com.galtevel.icleanpower.bean.device;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * Name:SavePVCapacityInfo
 * Overview:保存设备容量
 */
public class SavePVCapacityInfo extends BaseEntity {


    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    /**
     * Returns false without reading the JSON.
     */
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }
}
