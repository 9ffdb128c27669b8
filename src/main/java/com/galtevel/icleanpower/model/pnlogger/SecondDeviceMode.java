/*
 * Requests from the server the devices tied to one ESN, posting it as JSON under the key "esn" and
 * handing the reply straight to the caller's callback.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class SecondDeviceMode implements ISecondDeviceMode {

    String URL_GET_SECOND_DEVICE = "/station/getDevByEsn";

    @Override
    public void getSecondDevice(String esn, Callback callback) {
        Map<String, String> reqData = new HashMap<>();
        reqData.put("esn", esn);
        // The constant holds only the relative path, which is joined to NetRequest.IP here.
        NetRequest.getInstance().asynPostJson(NetRequest.IP + URL_GET_SECOND_DEVICE, reqData, callback);
    }

    @Override
    public void cancelTask(String esn) {

    }

    @Override
    public void cancelAllTask() {

    }
}
