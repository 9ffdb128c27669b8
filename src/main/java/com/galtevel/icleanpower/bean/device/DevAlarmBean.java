package com.galtevel.icleanpower.bean.device;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * 设备告警 (/devAlarm/queryDevAlarm)
 */
public class DevAlarmBean extends BaseEntity {
    private DevAlarmInfo devAlarmInfo;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        devAlarmInfo = new Gson().fromJson(jsonObject.toString(), DevAlarmInfo.class);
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

    public DevAlarmInfo getDevAlarmInfo() {
        return devAlarmInfo;
    }
}
