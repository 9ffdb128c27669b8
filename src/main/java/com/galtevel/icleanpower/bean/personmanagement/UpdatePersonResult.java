/*
 * Result type for a person update that carries no data: parsing and simulation both return false,
 * and the server return code is discarded.
 */
package com.galtevel.icleanpower.bean.personmanagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class UpdatePersonResult extends BaseEntity {
    @Override
    public boolean fillSimulationData(Object mSimulationData) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jObj) throws Exception {
        return false;
    }

    @Override
    public void setServerRet(ServerRet mResult) {

    }
}
