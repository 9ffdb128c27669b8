/*
 * Registers and unregisters the app for push. Each call posts the caller's params to NetRequest.IP
 * plus the matching path. cancelAllTask cancels by the register path used as the tag.
 */
package com.galtevel.icleanpower.model.push;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class PushModel implements IPushModel {

    private NetRequest request;

    public PushModel(){
        request = NetRequest.getInstance();
    }

    @Override
    public void registerPush(Map<String, String> params, Callback callback) {

        String url = NetRequest.IP + URL_APP_REGISTER;
        request.asynPostJson(url,params,callback);
    }

    /**
     * 注销推送注册
     *
     * @param params
     * @param callback
     */
    @Override
    public void logOutPush(Map<String, String> params, Callback callback) {
        String url = NetRequest.IP + URL_APP_LOGOUT;
        request.asynPostJson(url,params,callback);
    }

    @Override
    public void cancelTask(String tag) {

    }

    @Override
    public void cancelAllTask() {
        // The tag is the bare register path, not NetRequest.IP plus the path used to send the
        // request, and no logout tag is cancelled here.
        request.cancelTagRequest(URL_APP_REGISTER);
    }
}
