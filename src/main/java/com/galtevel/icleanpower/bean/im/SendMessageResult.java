/*
 * Result type for sending a message that keeps no data. parseJson and fillSimulationData both
 * return false, and setServerRet ignores its argument.
 */
package com.galtevel.icleanpower.bean.im;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class SendMessageResult extends BaseEntity {
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object source) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet mServerRet) {

    }
}
