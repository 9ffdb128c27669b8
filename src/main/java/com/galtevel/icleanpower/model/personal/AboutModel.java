/*
 * Fetches the system version by posting an empty parameter map to the version endpoint through the
 * shared NetRequest singleton. Cancellation goes through the same singleton by tag.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class AboutModel implements IAboutModel {
    public static final String TAG = AboutModel.class.getSimpleName();
    private NetRequest netRequest;

    public AboutModel() {
        netRequest = NetRequest.getInstance();
    }

    @Override
    public void getSystemVersion(Callback callback) {
        Map<String, String> params = new HashMap<>();
        netRequest.asynPostJson(NetRequest.IP + URL_GET_SYSTEM_VERSION, params, callback);
    }

    @Override
    public void cancelTask(String tag) {
        netRequest.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // Cancels only the version request, named by the same full URL string that
        // getSystemVersion posts to.
        cancelTask(NetRequest.IP + URL_GET_SYSTEM_VERSION);
    }
}
