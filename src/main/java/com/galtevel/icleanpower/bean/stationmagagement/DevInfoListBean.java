/*
 * Turns the "data" array of a response into a list of DevInfo, building each entry with DevInfo's
 * own parseJson in array order.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevInfoListBean extends BaseEntity {
    private ArrayList<DevInfo> devInfoArrayList;

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        // Throws if the "data" key is missing
        jsonObject.getString("data");
        JSONArray data = jsonObject.optJSONArray("data");
        // A fresh list replaces any earlier one on each call that gets this far, so parsing twice
        // does not append.
        devInfoArrayList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            DevInfo devInfo = new DevInfo();
            // optJSONObject yields null for an element that is not an object, and that null is
            // passed straight to DevInfo.parseJson.
            devInfo.parseJson(data.optJSONObject(i));
            devInfoArrayList.add(devInfo);
        }


        return true;
    }

    /**
     * Returns the stored list itself, not a copy, and it is null until parseJson or setData runs.
     */
    public ArrayList<DevInfo> getData() {
        return devInfoArrayList;
    }

    public void setData(ArrayList<DevInfo> devInfoArrayList) {
        this.devInfoArrayList = devInfoArrayList;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
