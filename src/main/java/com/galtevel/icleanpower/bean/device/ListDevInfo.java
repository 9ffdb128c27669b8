/*
 * Implements the BaseEntity hooks without parsing: parseJson and fillSimulationData return false
 * without reading their input, and setServerRet keeps nothing.
 */
package com.galtevel.icleanpower.bean.device;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class ListDevInfo extends BaseEntity {
    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }
}
