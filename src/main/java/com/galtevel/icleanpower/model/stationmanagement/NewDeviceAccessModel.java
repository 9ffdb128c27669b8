/*
 * Fetches the user's devices that are not yet in a station with one JSON post through the shared
 * NetRequest. The path constant GET_NEW_DEVICE_INFOS comes from INewDeviceAccessModel.
 */
package com.galtevel.icleanpower.model.stationmanagement;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

/**
 * 新设备接入: the devices bound to the user that no station holds yet.
 */
public class NewDeviceAccessModel implements INewDeviceAccessModel {

    private NetRequest netRequest = NetRequest.getInstance();

    @Override
    public void getNewDeviceInfos(HashMap<String, String> params, Callback callBack) {
        netRequest.asynPostJson(NetRequest.IP + GET_NEW_DEVICE_INFOS, params, callBack);
    }

    @Override
    public void cancelAllTask() {
        // The tag cancelled is the bare path constant, without the NetRequest.IP prefix the
        // request URL carries.
        cancelTask(GET_NEW_DEVICE_INFOS);
    }

    @Override
    public void cancelTask(String tag) {
        netRequest.cancelTagRequest(tag);
    }
}
