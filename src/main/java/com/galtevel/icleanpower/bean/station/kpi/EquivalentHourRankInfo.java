/*
 * Reads the equivalent-hours ranking into two index-aligned lists, one of station names and one of
 * hours. Both parseJson and fillSimulationData clear the lists before filling them, so each call
 * replaces the earlier result rather than appending to it. The getters hand out those same lists.
 */
package com.galtevel.icleanpower.bean.station.kpi;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.net.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 等效利用小时排名 (/station/equivalentUserFulHour): the reply's data {"list":[{"stationName",
 * "equivalentHour"}]}, in the server's order (best first).
 */
public class EquivalentHourRankInfo extends BaseEntity {

    private static final String KEY_LIST = "list";
    private static final String KEY_STATION_NAME = "stationName";
    private static final String KEY_EQUIVALENT_HOUR = "equivalentHour";

    private ServerRet serverRet;
    /**
     * Index i of stationNames and index i of equivalentHours describe the same station. Both are
     * created once, so they are never null.
     */
    private List<String> stationNames = new ArrayList<>();
    private List<Double> equivalentHours = new ArrayList<>();

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }
        JSONArray list = new JSONReader(json).getJSONArray(KEY_LIST);
        // Clearing first keeps repeated parses from piling up entries. If a later element is not a
        // JSON object, getJSONObject throws a JSONException and the lists keep only the rows read
        // so far.
        stationNames.clear();
        equivalentHours.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONReader item = new JSONReader(list.getJSONObject(i));
            stationNames.add(item.getString(KEY_STATION_NAME));
            // Appended right after its name, which keeps the two lists the same length at every
            // step.
            equivalentHours.add(item.getDouble(KEY_EQUIVALENT_HOUR));
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        String[] names = {"黄在镇电站", "墩集镇电站", "山头镇电站", "草沟镇电站"};
        stationNames.clear();
        equivalentHours.clear();
        for (int i = 0; i < names.length; i++) {
            stationNames.add(names[i]);
            // Gives 4.6, 4.2, 3.8 and 3.4 (up to floating-point rounding) for i from 0 to 3, so
            // the sample stays in descending order like the real ranking.
            equivalentHours.add(4.6 - 0.4 * i);
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    /**
     * Returns the live list, not a copy. A later parse clears and refills the very list a caller
     * may still be holding.
     */
    public List<String> getStationNames() {
        return stationNames;
    }

    public List<Double> getEquivalentHours() {
        return equivalentHours;
    }
}
