/*
 * Sends the app's station-management requests: listing and creating stations, binding collector
 * ESNs to a station, fetching the user's domain, reading and writing PV capacity, editing a
 * device's name and position, uploading a station picture and checking whether a device is bound.
 * Each method builds a JSON body, or a multipart form for the picture, and passes the bare path to
 * one shared NetRequest, whose reply goes to the caller's callback. cancelAllTask reuses the path
 * constants as request tags.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.pnlogger.CreateStationArgs;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与电站操作相关
 */
public class StationOperator implements IStationOperatorMode {
    public static final String URL_GET_STATION_LIST = "/station/listUserStations";
    public static final String URL_GET_ADD_STATION = "/station/add";
    public static final String URL_SUCAI_CONNECT = "/station/bindDevByCollectorEsns";
    public static final String URL_DOMAIN_INFO = "/domain/queryUserDomainStaResApp";
    public static final String URL_QUERY_PV_DATA = "/devPV/queryDevPVCapacity";
    public static final String URL_SET_PV_DATA = "/devPV/savePVCapacity";
    public static final String URL_UPLOAD_DATA = "/devManager/devModify";
    public static final String URL_UPLOAD_STATION_IMG = "/fileManager/uploadImage";
    public static final String URL_GET_DEV_STATUS = "/station/isDevBind";
    public static final int NO_JOIN = 0;
    public static final int JOIN_NO_STATION = 1;
    public static final int JOIN_STATION = 2;
    private static final String TAG = "StationOperator";

    /**
     * This is captured once in the constructor; getDeviceStatus fetches NetRequest.getInstance()
     * itself instead of using this field.
     */
    private NetRequest request;

    public StationOperator() {
        this.request = NetRequest.getInstance();
    }

    @Override
    public void getStationList(Callback callback) {
        this.request.asynPostJsonString(URL_GET_STATION_LIST, "", callback);
    }

    @Override
    public void addStation(CreateStationArgs stationArgs, Callback callback) {
        this.request.asynPostJsonString(URL_GET_ADD_STATION, stationArgs.getJsonArgs(), callback);
    }

    @Override
    public void connectStation(List<String> esnList, String stationCode, Callback callback) {
        Gson gson = new Gson();
        // Produces a body such as {"esnList":["A1","B2"],"stationCode":"S1"}; HashMap gives no
        // fixed key order, and JSON does not rely on one.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("esnList", esnList);
        params.put("stationCode", stationCode);
        String jsonStr = gson.toJson(params);
        this.request.asynPostJsonString(URL_SUCAI_CONNECT, jsonStr, callback);
    }

    @Override
    public void requestUserDomain(String userCode, Callback callback) {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<String, String>();
        // The user code is sent under the key "mdfUserId".
        params.put("mdfUserId", userCode);
        String jsonStr = gson.toJson(params);
        this.request.asynPostJsonString(URL_DOMAIN_INFO, jsonStr, callback);
    }

    @Override
    public void getDeviceStatus(int requrstType, String esnCode, Callback callback) {
        Map<String, String> reqData = new HashMap<>();
        reqData.put("esnCode", esnCode);
        String json = new Gson().toJson(reqData);
        // The int request type is forwarded as the first argument of this NetRequest overload.
        NetRequest.getInstance().asynPostJsonString(requrstType, URL_GET_DEV_STATUS, json, callback);
    }

    @Override
    public void queryChildDevice(String devESN, Callback callback) {
        JSONObject json = new JSONObject();
        // If put throws, the error is only logged and the request is still sent with whatever the
        // object holds.
        try {
            json.put("devESN", devESN);
        } catch (JSONException e) {
            Log.e(TAG, "queryChildDevice: ", e);
        }
        request.asynPostJsonString(URL_QUERY_PV_DATA, json.toString(), callback);
    }

    @Override
    public void setPvData(List<String> deviceIds, List<String> dataList, Callback callback) {
        // On a null or empty list the method returns without calling the callback, so the caller
        // gets no reply at all.
        if (deviceIds == null || deviceIds.isEmpty()) {
            Log.d(TAG, "setPvData: deviceIds is null");
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            Log.d(TAG, "setPvData: deviceIds is null");
            return;
        }
        Map<String, String> pvInfo = new HashMap<>();
        int num = dataList.size();
        String key;
        // Values are numbered from 1, so dataList ["3.5", "4.0"] becomes
        // {"PV1":"3.5","PV2":"4.0"}, and that one pvSet is sent for every ESN in devESNs.
        for (int i = 1; i <= num; i++) {
            key = "PV" + i;
            pvInfo.put(key, dataList.get(i - 1));
        }
        Map<String, Object> payload = new HashMap<>();
        payload.put("devESNs", deviceIds);
        payload.put("pvSet", pvInfo);
        String json = new Gson().toJson(payload);
        request.asynPostJsonString(URL_SET_PV_DATA, json, callback);
    }

    @Override
    public void upLoadData(String esnCode, String name, String latitude, String longitude, Callback callback) {
        Map<String, Object> reqData = new HashMap<>();
        reqData.put("esnCode", esnCode);
        reqData.put("name", name);
        // Latitude and longitude stay strings, so they appear quoted in the JSON.
        reqData.put("latitude", latitude);
        reqData.put("longitude", longitude);
        String json = new Gson().toJson(reqData);
        request.asynPostJsonString(URL_UPLOAD_DATA, json, callback);
    }

    @Override
    public void uploadStationImg(File file, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // formId serves both as the name of the file part and as a form field, sent alongside
        // serviceId "1".
        String formId = "app_station_pic";
        String serviceId = "1";
        map.put("formId", formId);
        map.put("serviceId", serviceId);
        request.postFileWithParams(URL_UPLOAD_STATION_IMG, formId, file, map, callback);
    }

    @Override
    public void cancelTask(String tag) {
        this.request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // Each path constant is passed as a tag, so this cancels only requests that NetRequest
        // tagged with those exact strings.
        cancelTask(URL_GET_STATION_LIST);
        cancelTask(URL_GET_ADD_STATION);
        cancelTask(URL_SUCAI_CONNECT);
        cancelTask(URL_DOMAIN_INFO);
        cancelTask(URL_QUERY_PV_DATA);
        cancelTask(URL_SET_PV_DATA);
        cancelTask(URL_UPLOAD_DATA);
        cancelTask(URL_UPLOAD_STATION_IMG);
        cancelTask(URL_GET_DEV_STATUS);
    }
}
