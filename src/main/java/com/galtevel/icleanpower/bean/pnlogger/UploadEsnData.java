/*
 * Keeps a server reply as JSON text in upData, set by parseJson, and keeps the server return
 * passed to setServerRet so that getmRetCode can return it.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * 上报esn
 */

public class UploadEsnData extends BaseEntity {
    private String upData;
    ServerRet mRetCode;


    @Override
    public void setServerRet(ServerRet serverRet) {
        this.mRetCode = serverRet;
    }

    @Override
    public boolean parseJson(JSONObject result) throws Exception {
        // The reply is not broken into fields; its toString form is stored as it is.
        upData = result.toString();
        return true;
    }

    public String getUpData() {
        return upData;
    }

    public void setUpData(String upData) {
        this.upData = upData;
    }

    public ServerRet getmRetCode() {
        return mRetCode;
    }

    public void setmRetCode(ServerRet mRetCode) {
        this.mRetCode = mRetCode;
    }

    /**
     * Returns false and builds no simulated data.
     */
    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }
}
