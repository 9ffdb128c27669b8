/*
 * Turns the station coordinate reply into StationForMapInfo points for the map. parseJson reads
 * each item of the list array through its own JSONReader and builds one point from its code,
 * latitude and longitude. fillSimulationData builds a demo StationList instead and copies each
 * station's id and coordinates, so the demo map points match the demo list one to one. Both
 * methods replace stationMapLists with a new list.
 */
package com.galtevel.icleanpower.bean.station.map;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.bean.station.kpi.StationInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationList;
import com.galtevel.icleanpower.net.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地图电站坐标列表: the reply's data {"list":[{"stationCode","latitude","longitude"}]}. A missing
 * coordinate is kept as Double.MIN_VALUE, the app's "no coordinate" value.
 */
public class StationMapList extends BaseEntity {

    private static final String KEY_LIST = "list";
    private static final String KEY_STATION_CODE = "stationCode";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";

    private ServerRet serverRet;
    private List<StationForMapInfo> stationMapLists;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }
        JSONArray jsonArray = new JSONReader(json).getJSONArray(KEY_LIST);
        stationMapLists = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONReader item = new JSONReader(jsonArray.getJSONObject(i));
            stationMapLists.add(new StationForMapInfo(item.getString(KEY_STATION_CODE),
                    item.getDouble(KEY_LATITUDE), item.getDouble(KEY_LONGITUDE)));
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        // The demo stations of the station list, at their own coordinates.
        StationList stationList = new StationList();
        // This call must come before getStationInfoList, which is still null on a new StationList;
        // StationList ignores the argument.
        stationList.fillSimulationData(null);
        stationMapLists = new ArrayList<>();
        for (StationInfo info : stationList.getStationInfoList()) {
            // The demo station's sId becomes the point's code, e.g. demoStation1 paired with the
            // first coordinate pair of the demo list.
            stationMapLists.add(new StationForMapInfo(info.getsId(), info.getLatitude(), info.getLongitude()));
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public List<StationForMapInfo> getStationMapLists() {
        return stationMapLists;
    }
}
