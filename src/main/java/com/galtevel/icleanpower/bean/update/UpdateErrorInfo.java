/*
 * Holds an integer error code and a message string as a BaseEntity; both change only through their
 * setters, because parseJson and fillSimulationData return false and leave the fields as they are,
 * and setServerRet keeps nothing.
 */
package com.galtevel.icleanpower.bean.update;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class UpdateErrorInfo extends BaseEntity {
    /**
     * Defaults to 0 until setErrorCode is called, while the message stays null until setMesssge.
     */
    int errorCode;
    String messsge;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMesssge() {
        return messsge;
    }

    public void setMesssge(String messsge) {
        this.messsge = messsge;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public void setServerRet(ServerRet mRetCode) {

    }
}
