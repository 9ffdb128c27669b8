package com.galtevel.icleanpower.bean.ivcurve;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一个电站在一个任务里扫描过的组串 (/ivcurve/stationFaultList): data [StationFaultListInfo]
 */
public class StationFaultListBean extends BaseEntity {
    private List<StationFaultListInfo> list = new ArrayList<>();

    @Override
    public boolean parseJson(JSONObject envelope) throws Exception {
        JSONArray array = envelope.optJSONArray(KEY_DATA);
        if (array != null) {
            list = new Gson().fromJson(array.toString(), new TypeToken<List<StationFaultListInfo>>() {
            }.getType());
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public List<StationFaultListInfo> getList() {
        return list;
    }
}
