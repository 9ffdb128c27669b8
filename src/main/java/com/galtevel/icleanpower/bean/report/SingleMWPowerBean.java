/*
 * Turns a JSON response object into a list of StationMWBean entries, each a station code with its
 * yData strings.
 */
package com.galtevel.icleanpower.bean.report;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleMWPowerBean extends BaseEntity {

    private List<StationMWBean> stationMWBeanList;
    /**
     * Returns false for any input and fills nothing.
     */
    @Override
    public boolean fillSimulationData(Object responseObj) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject rootObj) throws Exception {
        // A null root is the only case reported as failure; every other path returns true.
        if (rootObj == null) return false;
        JSONArray list = rootObj.optJSONArray("list");
        // optJSONArray yields null when list is missing or not an array, which gives an empty
        // list; otherwise Gson maps the array text through the TypeToken, which keeps the element
        // type.
        stationMWBeanList = list == null ? new ArrayList<StationMWBean>() : GsonUtils.fromJson(list.toString(), new TypeToken<List<StationMWBean>>(){}.getType());
        return true;
    }

    /**
     * Ignores its argument, so no server return value is kept.
     */
    @Override
    public void setServerRet(ServerRet serverRet) {}

    public List<StationMWBean> getStationMWBeanList() {
        return stationMWBeanList;
    }

    public void setStationMWBeanList(List<StationMWBean> stationMWBeanList) {
        this.stationMWBeanList = stationMWBeanList;
    }

    public static class StationMWBean{
        private String stationCode;
        private List<String> yData;

        public String getStationCode() {
            return stationCode;
        }

        public void setStationCode(String stationCode) {
            this.stationCode = stationCode;
        }

        public List<String> getyData() {
            return yData;
        }

        public void setyData(List<String> yData) {
            this.yData = yData;
        }
    }
}
