package com.galtevel.icleanpower.model.homepage;

import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 电站列表: one page of the user's stations (with their KPIs), and the coordinates of all of them
 * for the map.
 */
public class StationListModel implements BaseModel {
    public static final String TAG = StationListModel.class.getSimpleName();
    public static final String URL_STATION_LIST = "/station/list";
    public static final String URL_STATION_MAP_LIST = "/station/mapList";
    private NetRequest request = NetRequest.getInstance();

    /**
     * @param map page, pageSize, stationName, stationStatus (all as text)
     */
    public void requestStationList(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_STATION_LIST, map, callback);
    }

    /**
     * @param map userId
     */
    public void requestStationMapList(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_STATION_MAP_LIST, map, callback);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // cancelTagRequest puts NetRequest.IP in front of the path itself.
        request.cancelTagRequest(URL_STATION_LIST);
        request.cancelTagRequest(URL_STATION_MAP_LIST);
    }
}
