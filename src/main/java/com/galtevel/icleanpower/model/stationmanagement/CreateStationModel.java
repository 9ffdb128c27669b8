/*
 * Sends the requests used while listing and creating stations through the shared NetRequest.
 * JSON-string requests, the list and the add, pass the bare path to asynPostJsonString. Map
 * requests prefix NetRequest.IP. Some methods build their own parameters: the ESN lookup wraps one
 * value in a map, the picture upload fixes its form fields, and the license query sends an empty
 * map. cancelAllTask stops only the list and add requests.
 */
package com.galtevel.icleanpower.model.stationmanagement;

import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests of station management: the station list, creating a station, looking a device up by
 * its ESN, the grid prices, the station picture and the licensed resources.
 */
public class CreateStationModel implements BaseModel {

    /**
     * Public path constants double as cancel tags for cancelTask.
     */
    public static final String URL_STATION_LIST = "/station/page";
    public static final String URL_ADD_STATION = "/station/add";
    public static final String URL_GET_DEV_BY_ESN = "/station/getDevByEsn";
    public static final String URL_GRID_PRICE = "/station/getGridPrice";
    public static final String URL_UPLOAD_STATION_IMG = "/fileManager/uploadImage";
    public static final String URL_LICENSE_RES = "/license/queryLicenseRes";

    private NetRequest netRequest = NetRequest.getInstance();

    /**
     * @param json StationManagementListActivity.StationListRequest as JSON
     */
    public void requestStationList(String json, Callback callback) {
        netRequest.asynPostJsonString(URL_STATION_LIST, json, callback);
    }

    public void requestCreateStation(String json, Callback callback) {
        netRequest.asynPostJsonString(URL_ADD_STATION, json, callback);
    }

    /**
     * Wraps the single ESN in a one-entry map under the key "esn", so callers pass the raw code
     * and not a map.
     */
    public void getDevByEsn(String esn, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("esn", esn);
        netRequest.asynPostJson(NetRequest.IP + URL_GET_DEV_BY_ESN, params, callback);
    }

    public void requestGridPrice(Map<String, String> params, Callback callback) {
        netRequest.asynPostJson(NetRequest.IP + URL_GRID_PRICE, params, callback);
    }

    /**
     * formId is used twice, as the form-field argument to postFileWithParams and as the "formId"
     * parameter; serviceId is always the string "1". The path is passed without NetRequest.IP.
     */
    public void uploadStationImg(File file, Callback callback) {
        Map<String, String> params = new HashMap<>();
        String formId = "app_station_pic";
        params.put("formId", formId);
        params.put("serviceId", "1");
        netRequest.postFileWithParams(URL_UPLOAD_STATION_IMG, formId, file, params, callback);
    }

    /**
     * Takes no caller input and sends a fresh, empty parameter map.
     */
    public void queryLicenseRes(Callback callback) {
        netRequest.asynPostJson(NetRequest.IP + URL_LICENSE_RES, new HashMap<String, String>(), callback);
    }

    @Override
    public void cancelAllTask() {
        // Only the list and add requests are stopped here; the ESN lookup, grid price, upload and
        // license requests are left running.
        cancelTask(URL_STATION_LIST);
        cancelTask(URL_ADD_STATION);
    }

    @Override
    public void cancelTask(String tag) {
        netRequest.cancelTagRequest(tag);
    }
}
