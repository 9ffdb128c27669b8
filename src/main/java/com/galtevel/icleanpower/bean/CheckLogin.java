/*
 * Login-check result entity: parseJson reports success for any JSON object without reading fields,
 * fillSimulationData returns false, and setServerRet does nothing.
 */
package com.galtevel.icleanpower.bean;

import com.galtevel.icleanpower.net.JSONReader;

import org.json.JSONObject;

public class CheckLogin extends BaseEntity {
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        JSONReader jsonReader = new JSONReader(json);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {

    }
}
