/*
 * Entity for a request with no result fields: parseJson accepts any input, including null,
 * fillSimulationData reports no simulated data, and the server result is ignored.
 */
package com.galtevel.icleanpower.bean.alarm;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class HandleAlarm extends BaseEntity {
    @Override
    public boolean parseJson(JSONObject jsonData) throws Exception {
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverData) {

    }
}
