package com.galtevel.icleanpower.bean.device;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * 设备详情 (/devManager/queryDevDetail)
 */
public class DevDetailBean extends BaseEntity {
    private DevDetailInfo devDetailInfo;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        devDetailInfo = new Gson().fromJson(jsonObject.toString(), DevDetailInfo.class);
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

    public DevDetailInfo getDevDetailInfo() {
        return devDetailInfo;
    }
}
