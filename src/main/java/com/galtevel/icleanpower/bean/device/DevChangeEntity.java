/*
 * Reduces a server reply to the boolean under its "result" key; when that key is missing or not a
 * boolean, the error is logged and the flag becomes false.
 */
package com.galtevel.icleanpower.bean.device;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONException;
import org.json.JSONObject;

public class DevChangeEntity extends BaseEntity {
    private boolean result;
    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        try{
            result = jsonObject.getBoolean("result");
        }catch (JSONException e){
            e.printStackTrace();
            result = false;
        }
        // Returns true even after the fallback, so callers must check isResult rather than this
        // return value.
        return true;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
