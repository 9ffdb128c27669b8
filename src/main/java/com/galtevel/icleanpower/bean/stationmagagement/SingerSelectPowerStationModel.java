/*
 * Sends the station-selection requests declared by the interface through the shared NetRequest
 * instance and reports each outcome to the caller's Callback. Map parameters go through
 * asynPostJson with NetRequest.IP put before the path. Request objects are first turned into a
 * JSON string with Gson and posted by asynPostJsonString with the bare path.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.google.gson.Gson;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.view.stationmanagement.StationManagementListActivity;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class SingerSelectPowerStationModel implements ISingerSelectPowerStationModel {
    public static final String TAG = SingerSelectPowerStationModel.class.getSimpleName();
    NetRequest netRequest = NetRequest.getInstance();

    @Override
    public void cancelAllTask() {
        // Passes IP plus the station-query path as the tag, the same string getPowerStations posts
        // to. No other request is cancelled here.
        cancelTask(NetRequest.IP + GET_POWER_STATIONS);
    }

    @Override
    public void getPowerStations(HashMap<String, String> params, Callback callback) {
        netRequest.asynPostJson(NetRequest.IP + GET_POWER_STATIONS, params, callback);
    }

    @Override
    public void requestUpdateBindDev(UpdateStationDeviceReq params, Callback callback) {
        String string = new Gson().toJson(params);
        netRequest.asynPostJsonString(URL_UPDATEBINDDEVS, string, callback);
    }

    @Override
    public void requestSavePvCapacity(SaveDevCapData req, Callback callback) {
        String string = new Gson().toJson(req);
        netRequest.asynPostJsonString(URL_DEV_SAVE_CAPBYID, string, callback);
    }

    @Override
    public void requestBindInvs(HashMap<String, String> params, Callback callback) {
        netRequest.asynPostJson(NetRequest.IP + URL_STATION_GETBINDINVS,params, callback);
    }

    @Override
    public void requestPowerStationInfo(String name, Callback callback) {
        // An activity instance is created only so that the inner StationListRequest class can be
        // instantiated. The name is wrapped in a one-element array, and the other arguments are
        // fixed values.
        StationManagementListActivity managementListActivity = new StationManagementListActivity();
        StationManagementListActivity.StationListRequest stationListRequest = managementListActivity.new StationListRequest(1, 1000, new String[]{name}, "");
        String string = new Gson().toJson(stationListRequest);
        netRequest.asynPostJsonString(URL_GET_STATION_LIST, string, callback);
    }

    @Override
    public void cancelTask(String netTag) {
        // Hands the tag to NetRequest, which does the actual cancelling.
        netRequest.cancelTagRequest(netTag);
    }
}
