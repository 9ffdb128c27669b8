/*
 * Sends the booster station screens' requests: stations, boosters, booster device types, and one
 * device's real-time data, alarms and details. Each method passes its map and callback to
 * NetRequest.asynPostJson with NetRequest.IP in front of a URL constant. Those constants are not
 * declared here, so they come from IBoosterStationDevModel. Nothing is parsed or kept here, and
 * each reply reaches only the caller's callback.
 */
package com.galtevel.icleanpower.model.devicemanagement;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 升压站间隔设备的请求
 */
public class BoosterStationDevModel implements IBoosterStationDevModel {
    /**
     * The NetRequest instance is fetched once per model and used for every post and cancel.
     */
    private NetRequest request = NetRequest.getInstance();

    @Override
    public void requestStationList(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_GET_STATION_LIST, params, callback);
    }

    @Override
    public void requestBoosterList(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_GET_BOOSTER_LIST, params, callback);
    }

    @Override
    public void requestBoosterDeviceTypeList(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_GET_BOOSTER_DEVICE_TYPE_LIST, params, callback);
    }

    @Override
    public void requestDevRealTimeData(HashMap<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_DEV_REAL_TIME_DATA, params, callback);
    }

    @Override
    public void requestDevAlarmData(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_DEV_ALARM_DATA, params, callback);
    }

    @Override
    public void requestDevDetail(HashMap<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_GET_DEV_INFO, params, callback);
    }

    @Override
    public void cancelAllTask() {
        // Cancels two tags, the bare URL constants of the real-time data and alarm requests. The
        // list, type and detail requests are not cancelled here.
        request.cancelTagRequest(URL_DEV_REAL_TIME_DATA);
        request.cancelTagRequest(URL_DEV_ALARM_DATA);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }
}
