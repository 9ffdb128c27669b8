/*
 * Wraps the single inspection id that the server returns for one inspection item. parseJson copies
 * the "inspecId" key of the JSON into the field, and the getter and setter expose it.
 */
package com.galtevel.icleanpower.bean.patrol;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import org.json.JSONObject;

/**
 * 单个巡检项巡检信息
 *
 * 
 */
public class PatrolSingleInspec extends BaseEntity {
    /**
     * Null until parseJson or setInspecId runs.
     */
    private String inspecId;

    public String getInspecId() {
        return inspecId;
    }

    public void setInspecId(String inspecId) {
        this.inspecId = inspecId;
    }

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        JSONReader reader = new JSONReader(json);
        inspecId = reader.getString("inspecId");
        return true;
    }

    @Override
    public boolean fillSimulationData(Object simulationData) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }


}
