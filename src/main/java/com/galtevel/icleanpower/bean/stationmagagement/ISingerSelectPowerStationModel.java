/*
 * Declares the endpoint paths and request methods for choosing power stations, binding devices to
 * a station and saving PV capacity. Each request reports back through the supplied Callback.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public interface ISingerSelectPowerStationModel extends BaseModel {
    /**
     * Paths start with a slash and carry no host. The implementation below prepends NetRequest.IP
     * only for the map-based requests.
     */
    String URL_UPDATEBINDDEVS = "/station/updateBindDevs";
    String URL_DEV_SAVE_CAPBYID = "/station/savePvCapacity";


    void getPowerStations(HashMap<String, String> params, Callback callback);
    String GET_POWER_STATIONS = "/domain/queryUserDomainStaResWithName";
    String URL_STATION_GETBINDINVS = "/station/getBindInvs";
    void requestUpdateBindDev(UpdateStationDeviceReq params, Callback callback);
    void requestSavePvCapacity(SaveDevCapData req, Callback callback);
    void requestBindInvs(HashMap<String, String> params, Callback callback);

    String URL_GET_STATION_LIST = "/station/page";
    void requestPowerStationInfo(String name, Callback callback);
}
