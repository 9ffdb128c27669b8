/*
 * Reads the list array of a JSON object into EquipmentDispersionInfo entries via Gson, returned by
 * getDispersionInfos. In demo mode fillSimulationData replaces the list with an empty one and
 * reports success.
 */
package com.galtevel.icleanpower.bean.device;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备离散率列表 (data.list)
 */
public class DispersionListInfo extends BaseEntity {
    private List<EquipmentDispersionInfo> dispersionInfos;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null object returns false and keeps whatever list was there before, possibly null.
        if (jsonObject == null) {
            return false;
        }
        JSONArray array = jsonObject.optJSONArray("list");
        // Reset before the array check, so a missing list key yields an empty list instead of
        // null.
        dispersionInfos = new ArrayList<>();
        if (array != null) {
            dispersionInfos = new Gson().fromJson(array.toString(), new TypeToken<List<EquipmentDispersionInfo>>() {
            }.getType());
        }
        return true;
    }

    /**
     * 演示模式：空列表
     */
    @Override
    public boolean fillSimulationData(Object targetData) {
        dispersionInfos = new ArrayList<>();
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public List<EquipmentDispersionInfo> getDispersionInfos() {
        return dispersionInfos;
    }
}
