/*
 * Reads a configuration reply in two parts. The "list" under "setting" becomes a list of
 * SettingInfo through Gson, and the first entry of the "list" under "lastCost" supplies a cost
 * string and a timestamp. parseJson returns false only for a null object. When there is no first
 * cost entry it still returns true, with the settings already filled.
 */
package com.galtevel.icleanpower.bean.cleaningsuggest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CleanConfig extends BaseEntity {
    private List<SettingInfo> settingInfos;
    private Gson gson;
    private ServerRet serverRet;
    private long cleanTime;
    private String cleanCost;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {

            return false;
        }
        gson = new Gson();
        JSONReader jsonReader = new JSONReader(jsonObject);
        Type type = new TypeToken<List<SettingInfo>>(){}.getType();
        JSONObject jsonObjectSetting = jsonReader.getJSONObject("setting");
        // JSONObject.getString throws JSONException when "list" is absent, and that exception
        // leaves parseJson before the cost is read.
        settingInfos = gson.fromJson(jsonObjectSetting.getString("list"), type);
        //上次清洗费用

        JSONObject jsonObjectCost = jsonReader.getJSONObject("lastCost");
        // optJSONArray yields null when "list" is missing or not an array, and optJSONObject(0)
        // yields null on an empty array; either case leaves the cost and time unset.
        JSONArray jsonArray = jsonObjectCost.optJSONArray("list");

        JSONObject jsonObject1 = jsonArray == null ? null : jsonArray.optJSONObject(0);
        // Fields are not cleared before parsing, so on a reused instance this early return keeps
        // the cost and time from the previous call.
        if (jsonObject1 == null) {
            return true;
        }
        // optString gives "" for a missing "totalCost" and optLong gives 0 for a missing
        // "nowTime". A first entry that is present but sparse therefore yields an empty cost and a
        // zero time.
        cleanCost = jsonObject1.optString("totalCost");
        cleanTime = jsonObject1.optLong("nowTime");

        return true;
    }


    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public ServerRet getServerRet() {
        return serverRet;
    }

    public List<SettingInfo> getSettingInfos() {
        return settingInfos;
    }

    public void setSettingInfos(List<SettingInfo> settingInfos) {
        this.settingInfos = settingInfos;
    }

    public long getCleanTime() {
        return cleanTime;
    }

    public void setCleanTime(long cleanTime) {
        this.cleanTime = cleanTime;
    }

    public String getCleanCost() {
        return cleanCost;
    }

    public void setCleanCost(String cleanCost) {
        this.cleanCost = cleanCost;
    }

    @Override
    public boolean fillSimulationData(Object simulationDataObject) {
        return false;
    }
}
