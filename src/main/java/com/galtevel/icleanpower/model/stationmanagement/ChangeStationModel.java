/*
 * Sends the requests that edit an existing station through the shared NetRequest. Writes take a
 * prepared JSON string and go through asynPostJsonString with the bare path. Reads take a string
 * map and go through asynPostJson with NetRequest.IP prefixed. The path constants are public, so
 * callers can pass them to cancelTask as tags, and cancelAllTask stops the four write requests by
 * those same bare paths.
 */
package com.galtevel.icleanpower.model.stationmanagement;

import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Requests that change an existing station: its information and prices, the devices bound to it,
 * the capacity of their strings and its cameras.
 */
public class ChangeStationModel implements BaseModel {

    /**
     * Paths are relative; only the map-based reads below prefix them with NetRequest.IP, and the
     * JSON-string writes pass them as they are.
     */
    public static final String URL_STATION_UPDATE = "/station/update";
    public static final String URL_UPDATE_PRICE = "/station/updatePrice";
    public static final String URL_GET_BIND_DEV = "/station/getBindDev";
    public static final String URL_UNBIND_DEV = "/station/unBindDev";
    public static final String URL_UPDATE_BIND_DEVS = "/station/updateBindDevs";
    public static final String URL_GET_BIND_INVS = "/station/getBindInvs";
    public static final String URL_GET_PV_CAPACITY = "/station/getPvCapacity";
    public static final String URL_SAVE_PV_CAPACITY = "/station/savePvCapacity";
    public static final String URL_GET_CAMERA_INFO = "/station/getCameraInfo";

    /**
     * One shared NetRequest instance carries every request and cancel of this model.
     */
    private NetRequest netRequest = NetRequest.getInstance();

    public void requestStationUpdate(String json, Callback callback) {
        // The path goes to asynPostJsonString without NetRequest.IP, unlike the map requests in
        // this class.
        netRequest.asynPostJsonString(URL_STATION_UPDATE, json, callback);
    }

    public void requestUpdatePrice(String json, Callback callback) {
        netRequest.asynPostJsonString(URL_UPDATE_PRICE, json, callback);
    }

    public void requestStationGetBindDev(Map<String, String> params, Callback callback) {
        // The reads that take a map join NetRequest.IP to the path themselves before posting.
        netRequest.asynPostJson(NetRequest.IP + URL_GET_BIND_DEV, params, callback);
    }

    public void requestStationUnBindDev(String json, Callback callback) {
        netRequest.asynPostJsonString(URL_UNBIND_DEV, json, callback);
    }

    public void requestUpdateBindDev(String json, Callback callback) {
        netRequest.asynPostJsonString(URL_UPDATE_BIND_DEVS, json, callback);
    }

    public void requestGetBindInvs(Map<String, String> params, Callback callback) {
        netRequest.asynPostJson(NetRequest.IP + URL_GET_BIND_INVS, params, callback);
    }

    public void requestDevCapData(Map<String, String> params, Callback callback) {
        netRequest.asynPostJson(NetRequest.IP + URL_GET_PV_CAPACITY, params, callback);
    }

    public void saveDevCapData(String json, Callback callback) {
        netRequest.asynPostJsonString(URL_SAVE_PV_CAPACITY, json, callback);
    }

    public void requestCameraInfo(Map<String, String> params, Callback callback) {
        netRequest.asynPostJson(NetRequest.IP + URL_GET_CAMERA_INFO, params, callback);
    }

    @Override
    public void cancelAllTask() {
        // Only the four write requests are cancelled here; the bind, camera and capacity reads are
        // not, and unbinding is not either.
        cancelTask(URL_STATION_UPDATE);
        cancelTask(URL_UPDATE_PRICE);
        cancelTask(URL_UPDATE_BIND_DEVS);
        cancelTask(URL_SAVE_PV_CAPACITY);
    }

    @Override
    public void cancelTask(String tag) {
        // The tag goes through unchanged, so callers should pass one of this class's path
        // constants, such as URL_GET_CAMERA_INFO.
        netRequest.cancelTagRequest(tag);
    }
}
