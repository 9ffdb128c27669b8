/*
 * Turns a server JSON reply into a flag saying whether device parameters exist and, when they do,
 * keeps the whole reply as a string to be read back through getJsonString.
 */
package com.galtevel.icleanpower.bean.device;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONException;
import org.json.JSONObject;

public class DevParamsValEntity extends BaseEntity {
    private boolean hasDevParams;

    private String jsonString; //保存服务器返回的数据

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    @Override
    public boolean fillSimulationData(Object simulationData) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // If "data" is missing or not readable as a boolean, getBoolean throws JSONException and
        // the reply is treated as having parameters.
        try {
            hasDevParams = jsonObject.getBoolean("data");
        } catch (JSONException e) {
            e.printStackTrace();
            hasDevParams = true;
        }

        // The whole object, not only "data", is saved; when the flag is false, jsonString keeps
        // whatever it held before.
        if (hasDevParams) {
            jsonString = jsonObject.toString();
        }
        return true;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public boolean isHasDevParams() {
        return hasDevParams;
    }

    public void setHasDevParams(boolean hasDevParams) {
        this.hasDevParams = hasDevParams;
    }

    @Override
    public String toString() {
        return "DevParamsValEntity{" +
                "jsonString='" + jsonString + '\'' +
                '}';
    }
}
