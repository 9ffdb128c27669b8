/*
 * Holds one integer station status, read from the "status" key of a JSON object or set at random
 * for simulation, plus a server return object that is only stored and handed back by its getter.
 */
package com.galtevel.icleanpower.bean.station.kpi;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * 电站状态信息
 */
public class StationStateInfo extends BaseEntity {

    public static final String TAG = StationStateInfo.class.getSimpleName();

    public static final String KEY_STATUS = "status";

    private ServerRet serverRet;

    private int status;

    public ServerRet getServerRet() {
        return serverRet;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean parseJson(JSONObject jsonobj) throws Exception {
        if (jsonobj == null) {
            return false;
        }
        JSONReader jsonReader = new JSONReader(jsonobj);
        status = jsonReader.getInt(KEY_STATUS);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object args) {
        SecureRandom random = new SecureRandom();
        // nextInt(3) gives 0, 1 or 2, so a simulated status never leaves that range.
        status = random.nextInt(3);
        // Reports false even though status has just been set.
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }
}
