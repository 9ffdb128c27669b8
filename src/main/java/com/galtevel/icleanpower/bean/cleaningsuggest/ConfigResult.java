/*
 * Does no parsing: parseJson and fillSimulationData always return false, and setServerRet discards
 * its argument, so the class carries no data.
 */
package com.galtevel.icleanpower.bean.cleaningsuggest;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class ConfigResult extends BaseEntity {
    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    @Override
    public boolean fillSimulationData(Object simulationDataObject) {
        return false;
    }
}
