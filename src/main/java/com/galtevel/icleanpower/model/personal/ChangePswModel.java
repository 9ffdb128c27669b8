/*
 * Sends a password change as a JSON post to the user update endpoint through the shared
 * NetRequest. The caller builds the parameter map, and it is passed on unchanged.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class ChangePswModel implements IChangePswModel {
    private NetRequest request;

    public ChangePswModel() {
        request = NetRequest.getInstance();
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // Cancels only the update request, named by its full URL.
        request.cancelTagRequest(NetRequest.IP + URL_USERUPDATEINFO);
    }

    @Override
    public void requestChangeUserPassword(Map<String,String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_USERUPDATEINFO, map, callback);
    }
}
