package com.galtevel.icleanpower.bean.device;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * 升压站间隔设备实时信息 (/devManager/getIntervalSignalData)
 */
public class BoosterDevRealTimeBean extends BaseEntity {
    private BoosterDevRealTimeData boosterDevRealTimeData;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        boosterDevRealTimeData = new Gson().fromJson(jsonObject.toString(), BoosterDevRealTimeData.class);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object targetData) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public BoosterDevRealTimeData getBoosterDevRealTimeData() {
        return boosterDevRealTimeData;
    }
}
