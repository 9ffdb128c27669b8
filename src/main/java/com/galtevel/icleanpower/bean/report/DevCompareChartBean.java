/*
 * Parses a device comparison chart from three parallel JSON arrays, devIds, devNames and resDatas.
 * Each array is turned back into text and bound through GsonUtils with a TypeToken carrying its
 * generic type. All three arrays must be present, and nothing checks that their lengths agree.
 */
package com.galtevel.icleanpower.bean.report;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *@description: 设备对比实体类
 */
public class DevCompareChartBean extends BaseEntity {

    private List<String> devIds;
    private List<String> devNames;
    /**
     * Each entry maps a Long key to a list of strings. Gson converts the JSON object's string keys
     * into Long, so a key that is not a number makes parsing throw.
     */
    private List<Map<Long,List<String>>> resDatas;

    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        try {
            if (response == null){
                return false;
            }
            // optJSONArray returns null for a missing key, so the toString call throws, and the
            // catch rethrows that exception unchanged.
            devIds = (List<String>)GsonUtils.fromJson(response.optJSONArray("devIds").toString(),new TypeToken<List<String>>(){}.getType());
            devNames = (List<String>)GsonUtils.fromJson(response.optJSONArray("devNames").toString(),new TypeToken<List<String>>(){}.getType());
            resDatas = (List<Map<Long, List<String>>>)GsonUtils.fromJson(response.optJSONArray("resDatas").toString(),new TypeToken<List<Map<Long,List<String>>>>(){}.getType());
            return true;
        } catch (Exception e) {
            throw e;
        }
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }

    public List<String> getDevNames() {
        return devNames;
    }

    public void setDevNames(List<String> devNames) {
        this.devNames = devNames;
    }

    public List<Map<Long, List<String>>> getResDatas() {
        return resDatas;
    }

    public void setResDatas(List<Map<Long, List<String>>> resDatas) {
        this.resDatas = resDatas;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
