/*
 * Parses the station and worker lists for the patrol map from one JSON object. parseJson decodes
 * the "stationList" string with Gson, then looks up each station's code in the
 * "stationHealthState" object and stores the int found there on that station. It then decodes
 * "userList" into WorkerBean entries. Stations must be decoded before the health loop, because the
 * loop walks the decoded list.
 */
package com.galtevel.icleanpower.bean.patrol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.bean.defect.WorkerBean;
import com.galtevel.icleanpower.net.JSONReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PatrolMapInfo extends BaseEntity {

    private Gson gson = new Gson();

    /**
     * Both lists start empty, so the getters and fillSimulationData have a list before any parse;
     * parseJson replaces both with the Gson results.
     */
    private List<WorkerBean> workerList = new ArrayList<WorkerBean>();
    private List<PatrolStationBean> stationList = new ArrayList<PatrolStationBean>();


    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        JSONReader jsonReader = new JSONReader(json);
        String json_stationList = jsonReader.getString("stationList");
        Type type = new TypeToken<List<PatrolStationBean>>() {
        }.getType();
        stationList = gson.fromJson(json_stationList, type);
        JSONReader st = new JSONReader(jsonReader.getJSONObject("stationHealthState"));
        for (PatrolStationBean station : stationList) {
            // For example, a station with code "A1" takes the int stored under key "A1" in
            // stationHealthState.
            station.setStationHealthState(st.getInt(station.getStationCode()));
        }

        String json_userList = jsonReader.getString("userList");
        Type tp = new TypeToken<List<WorkerBean>>() {}.getType();
        workerList = gson.fromJson(json_userList, tp);

        return true;
    }

    @Override
    public boolean fillSimulationData(Object simulationData) {
        // Appends one sample station with health state 3 and fixed coordinates to the current list
        // instead of replacing it, so each call adds another station.
        PatrolStationBean stationBean = new PatrolStationBean();
        stationBean.setStationHealthState(3);
        stationBean.setLongitude(104.155672);
        stationBean.setLatitude(30.501325);
        stationList.add(stationBean);
        return true;
    }

    public List<PatrolStationBean> getStationList() {
        return stationList;
    }

    public void setStationList(List<PatrolStationBean> stationList) {
        this.stationList = stationList;
    }

    public List<WorkerBean> getWorkerList() {
        return workerList;
    }

    public void setWorkerList(List<WorkerBean> workerList) {
        this.workerList = workerList;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
