package com.galtevel.icleanpower.bean.update;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * Reply of /upgrade/getTodoUpgradeCount: "data" is the number of upgrade packages still to be
 * handled by the signed-in user.
 */
public class UpdateCountInfo extends BaseEntity {

    private int count;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }
        count = json.optInt(KEY_DATA);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    public int getCount() {
        return count;
    }
}
