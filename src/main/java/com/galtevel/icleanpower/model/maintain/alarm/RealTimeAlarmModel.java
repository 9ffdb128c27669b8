/*
 * Sends the real-time alarm list, count and handling requests and the alarm station source query.
 * Each goes to NetRequest.IP in front of a URL constant taken from IRealTimeAlarmModel, and each
 * reply goes only to the caller's callback. Nothing is parsed or stored here.
 */
package com.galtevel.icleanpower.model.maintain.alarm;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 诊断(实时)告警: every request posts its map as a flat JSON object of strings.
 */
public class RealTimeAlarmModel implements IRealTimeAlarmModel {

    private NetRequest request;

    /**
     * The NetRequest instance is fetched once here and used for every request and cancel.
     */
    public RealTimeAlarmModel() {
        request = NetRequest.getInstance();
    }

    @Override
    public void requestListRealTimeAlarm(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_REALTIMEALAEMLIST, map, callback);
    }

    @Override
    public void requestRealTimeAlarmCount(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_REALTIMEALAEMCOUNT, map, callback);
    }

    @Override
    public void requestRealTimeAlarmHandle(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_REALTIMEALAEMHANDLE, map, callback);
    }

    @Override
    public void toRequestStationSource(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_STATION_SOURCE, map, callback);
    }

    @Override
    public void cancelAllTask() {
        // Cancels by the four bare URL constants, without the NetRequest.IP prefix that the posts
        // use.
        request.cancelTagRequest(URL_REALTIMEALAEMLIST);
        request.cancelTagRequest(URL_REALTIMEALAEMCOUNT);
        request.cancelTagRequest(URL_REALTIMEALAEMHANDLE);
        request.cancelTagRequest(URL_STATION_SOURCE);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }
}
