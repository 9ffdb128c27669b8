/*
 * Requests the enterprise information for the logged-in user. It reads the user id from LocalData
 * at call time and posts it as the only parameter through the NetRequest singleton.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class PimformationModel implements PimformationModelIple {
    private NetRequest request;

    public PimformationModel() {
        request = NetRequest.getInstance();
    }

    @Override
    public void getCompanyImformation(Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", LocalData.getInstance().getUserId() + "");
        request.asynPostJson(NetRequest.IP + URL_IMFORMATION, params, callback);
    }



    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // Cancels every pending request in NetRequest, not only the enterprise info call.
        request.cancelAllRequset();
    }
}
