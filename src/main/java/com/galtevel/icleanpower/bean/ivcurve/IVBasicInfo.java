/*
 * Reads four string fields of one station's basic information from a JSON object in parseJson and
 * exposes them through getters. fillSimulationData sets nothing and reports success, and
 * setServerRet does nothing.
 */
package com.galtevel.icleanpower.bean.ivcurve;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * 一个电站在一个任务里的基本信息 (/ivcurve/getBasicInfor): data {stationName, capacity,
 * totalRadiation, batterySurfaceTemp}
 */
public class IVBasicInfo extends BaseEntity {
    private String stationName;
    private String capacity;
    private String totalRadiation;
    private String batterySurfaceTemp;

    @Override
    public boolean parseJson(JSONObject data) throws Exception {
        // The argument must already be the data object itself; a null object, or one without
        // stationName, returns false and keeps the earlier values. The other three keys are
        // optional, and optString turns a missing one into an empty string rather than null.
        if (data == null || !data.has("stationName")) {
            return false;
        }
        stationName = data.optString("stationName");
        capacity = data.optString("capacity");
        totalRadiation = data.optString("totalRadiation");
        batterySurfaceTemp = data.optString("batterySurfaceTemp");
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public String getStationName() {
        return stationName;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getTotalRadiation() {
        return totalRadiation;
    }

    public String getBatterySurfaceTemp() {
        return batterySurfaceTemp;
    }
}
