/*
 * Sends the four station-state requests, the state list and three power charts, as JSON posts of
 * the caller's map through the shared NetRequest. Each URL joins NetRequest.IP with a path
 * constant declared on IStationStateModel. Cancelling is by tag: cancelAllTask passes the four
 * bare path constants, and cancelTask passes on whatever tag it is given.
 */
package com.galtevel.icleanpower.model.maintain.stationstate;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 电站状态: every request posts its map as a flat JSON object of strings.
 */
public class StationStateModel implements IStationStateModel {

    private NetRequest request;

    public StationStateModel() {
        // Takes the NetRequest singleton once, so every request and every cancel of this model
        // goes through the same instance.
        request = NetRequest.getInstance();
    }

    @Override
    public void requestStationStateList(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_STATIONSTATELIST, map, callback);
    }

    @Override
    public void requestStationCompareCurPower(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_STATIONCOMPARECURPOWER, map, callback);
    }

    @Override
    public void requestPerPowerRatioChart(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_PERPOWERRATIOCHART, map, callback);
    }

    @Override
    public void requestPerMwPowerChart(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_PERMWPOWRCHART, map, callback);
    }

    @Override
    public void cancelAllTask() {
        // The tags cancelled here are the bare path constants, without the NetRequest.IP prefix
        // that the request URLs carry.
        request.cancelTagRequest(URL_STATIONSTATELIST);
        request.cancelTagRequest(URL_STATIONCOMPARECURPOWER);
        request.cancelTagRequest(URL_PERPOWERRATIOCHART);
        request.cancelTagRequest(URL_PERMWPOWRCHART);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }
}
