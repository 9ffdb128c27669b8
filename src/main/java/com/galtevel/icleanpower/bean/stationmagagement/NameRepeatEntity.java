/*
 * A response entity whose parseJson reports success without reading anything. Simulation data is
 * refused and the server result is discarded.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class NameRepeatEntity extends BaseEntity {
    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
