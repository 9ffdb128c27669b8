/*
 * Reads the plant list reply. parseJson turns the "data" array into PntStation objects with Gson,
 * and getData returns them.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of /station/listUserStations: "data" is the array of the user's plants.
 */
public class PntStationList extends BaseEntity {
    /**
     * Starts as an empty list, so getData gives a list, not null, before any parse and after a
     * parse that found no array.
     */
    private List<PntStation> data = new ArrayList<>();

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        // A reply without a "data" array returns false and keeps the previous list.
        JSONArray array = json.optJSONArray(KEY_DATA);
        if (array == null) {
            return false;
        }
        data = new Gson().fromJson(array.toString(), new TypeToken<List<PntStation>>() {
        }.getType());
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    public List<PntStation> getData() {
        return data;
    }
}
