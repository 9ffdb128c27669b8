/*
 * Subclasses pass their info class to the constructor and expose the package-private info field
 * through a typed getter. parseJson replaces info with a Gson read of the whole data object.
 * setServerRet keeps the reply status in a separate field.
 */
package com.galtevel.icleanpower.bean.device;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * Base of the device replies whose "data" object is read whole by Gson into one info class.
 */
abstract class DataInfoEntity<T> extends BaseEntity {
    private final Class<T> infoClass;
    T info;
    private ServerRet serverRet;

    DataInfoEntity(Class<T> infoClass) {
        this.infoClass = infoClass;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        // Round-trips through JSON text because Gson does not read org.json objects directly. Keys
        // with no matching field are dropped.
        info = new Gson().fromJson(jsonObject.toString(), infoClass);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object targetData) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public ServerRet getServerRet() {
        return serverRet;
    }
}
