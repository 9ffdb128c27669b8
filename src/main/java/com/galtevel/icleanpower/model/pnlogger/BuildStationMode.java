/*
 * Fetches second-line device types by posting to a fixed endpoint through the NetRequest
 * singleton.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class BuildStationMode implements IBuildStationMode {
    /**
     * 查询第二路设备类型（所有版本）
     */
    public static final String URL_GET_SECOND_DEVICE_TYPE = "/signalmodel/queryAllVersions";
    private NetRequest request = NetRequest.getInstance();

    @Override
    public void getSecondDeviceType(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // An empty map is sent, so no caller input reaches this request.
        request.asynPostJson(NetRequest.IP + URL_GET_SECOND_DEVICE_TYPE, params, callback);
    }

    @Override
    public void cancelTask(String tag) {

    }

    @Override
    public void cancelAllTask() {
        request.cancelTagRequest(URL_GET_SECOND_DEVICE_TYPE);
    }
}
