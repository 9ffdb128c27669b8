/*
 * Sends the home-page station requests. Each request method appends a fixed path to the static
 * NetRequest.IP and posts the caller's map as JSON through the shared NetRequest instance. Nothing
 * is returned: the reply reaches the caller only through the supplied CommonCallback. cancelTask
 * passes the caller's tag straight through. cancelAllTask passes the seven paths used here,
 * without the IP prefix, as tags.
 */
package com.galtevel.icleanpower.model.homepage;

import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;

import java.util.Map;

public class StationReq implements IStationReq {
    public static final String TAG = StationReq.class.getSimpleName();
    /**
     * Taken from NetRequest's getInstance when this object is built; every request and cancel in
     * this class goes through it.
     */
    NetRequest request = NetRequest.getInstance();

    @Override
    public void requestRealKpi(Map<String, String> map, CommonCallback callback) {
        String url = NetRequest.IP + "/station/realKpi";
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void requestBulidCount(Map<String, String> map, CommonCallback callback) {
        String url = NetRequest.IP + "/station/buildCount";
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void requestPoorComplete(Map<String, String> map, CommonCallback callback) {
        String url = NetRequest.IP + "/station/poorComplete";
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void requestEquivalentHour(Map<String, String> map, CommonCallback callback) {
        String url = NetRequest.IP + "/station/equivalentUserFulHour";
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void requestSocialContribution(Map<String, String> map, CommonCallback callback) {
        String url = NetRequest.IP + "/station/socialContribution";
        request.asynPostJson(url, map, callback);
    }
    @Override
    public void requestRealTimeAlarmKpi(Map<String, String> map, CommonCallback callback) {
        // This is the only request here under the devAlarm path rather than the station path, yet
        // cancelAllTask still lists it alongside the others.
        String url = NetRequest.IP + "/devAlarm/getUserLevMap";
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void requestStationStatusAll(Map<String, String> map, CommonCallback callback) {
        String url = NetRequest.IP + "/station/countStationStatus";
        request.asynPostJson(url, map, callback);
    }


    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    /**
     * Lists one tag per request method above, so a new request method needs its path added here or
     * this call will not cancel it.
     */
    @Override
    public void cancelAllTask() {
        request.cancelTagRequest("/station/realKpi");
        request.cancelTagRequest("/station/buildCount");
        request.cancelTagRequest("/station/equivalentUserFulHour");
        request.cancelTagRequest("/station/poorComplete");
        request.cancelTagRequest("/station/socialContribution");
        request.cancelTagRequest("/devAlarm/getUserLevMap");
        request.cancelTagRequest("/station/countStationStatus");
    }
}
