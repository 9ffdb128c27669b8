/*
 * Fetches the data for one station. Each request method joins NetRequest.IP with a fixed path and
 * posts the caller's map as JSON through the shared NetRequest, so the results arrive only in the
 * given Callback. cancelTask forwards a caller's tag, and cancelAllTask passes all seven request
 * paths, without the IP prefix, as tags.
 */
package com.galtevel.icleanpower.model.homepage;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 站点单个信息
 */

public class StationSingleModel implements IStationSingleModel {
    public static final String TAG = StationSingleModel.class.getSimpleName();
    /**
     * Shared NetRequest obtained once per instance; requests and cancels both use it.
     */
    private NetRequest request = NetRequest.getInstance();

    @Override
    public void requestSingleStation(Map<String, String> map, Callback callback) {
        String url = NetRequest.IP + "/station/info";
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void requestSingleRealKpi(Map<String, String> map, Callback callback) {
        // Posts to the same path as StationReq's real KPI request, so both classes use the same
        // tag string when cancelling it.
        String url = NetRequest.IP + "/station/realKpi";
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void requestStationWeather(Map<String, String> map, Callback callback) {
        String url = NetRequest.IP + "/station/getWeather";
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void requestPowerAndIncome(Map<String, String> map, Callback callback) {
        // This chart request is the only one under the rm path; the rest sit under the station
        // path.
        String url = NetRequest.IP + "/rm/listKpiChart";
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void requestHeathyState(Map<String, String> map, Callback callback) {
        String url = NetRequest.IP + "/station/heathyState";
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void requestPowerCount(Map<String, String> map, Callback callback) {
        String url = NetRequest.IP + "/station/powerCount";
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void requestStationDesc(Map<String, String> map, Callback callback) {
        String url = NetRequest.IP + "/station/getStationDesc";
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    /**
     * The tags are bare paths in a different order from the methods above; a new request method
     * needs its path added here too.
     */
    @Override
    public void cancelAllTask() {
        request.cancelTagRequest("/station/heathyState");
        request.cancelTagRequest("/station/info");
        request.cancelTagRequest("/rm/listKpiChart");
        request.cancelTagRequest("/station/getWeather");
        request.cancelTagRequest("/station/realKpi");
        request.cancelTagRequest("/station/powerCount");
        request.cancelTagRequest("/station/getStationDesc");
    }
}
