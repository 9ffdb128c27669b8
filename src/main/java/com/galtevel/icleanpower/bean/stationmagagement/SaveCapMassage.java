/*
 * Holds the message of the capacity save reply. Its parseJson and fillSimulationData return false
 * and setServerRet does nothing, so message is set only by whatever fills the private field
 * directly.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * Reply of /station/savePvCapacity, read with Gson into success and message.
 */
public class SaveCapMassage extends BaseEntity {

    /**
     * This class has no setter, so this value comes only from the reply being read into the
     * object.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
