/*
 * Fetches the poverty-relief station list with a JSON POST through NetRequest. The full address is
 * built from NetRequest.IP and the interface's path; both cancel methods are left empty.
 */
package com.galtevel.icleanpower.model.poverty;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class PovertyModel implements IPovertyModel {

    public static final String TAG = PovertyModel.class.getSimpleName();

    private NetRequest request;

    public PovertyModel() {
        request = NetRequest.getInstance();
    }

    /**
     * 请求扶贫电站列表
     *
     * @param params
     * @param callback
     */
    @Override
    public void requestPovertyList(Map<String, String> params, Callback callback) {
        // The caller's params map and callback go to NetRequest unchanged, and the address is
        // NetRequest.IP followed by /povertyAll/listPoor.
        request.asynPostJson(NetRequest.IP + URL_POVERTY, params, callback);
    }

    @Override
    public void cancelTask(String tag) {

    }

    @Override
    public void cancelAllTask() {

    }
}
