/*
 * Posts installer registration data as JSON through the shared NetRequest to NetRequest.IP plus
 * the interface's submit path, and cancels by tag.
 */
package com.galtevel.icleanpower.model.login;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class InstallerRegistratModelIm implements InstallerRegistratModel {
    private NetRequest request = NetRequest.getInstance();
    @Override
    public void doInstallerRegistrat(Map<String, String> retMap, Callback callback) {
        request.asynPostJson(NetRequest.IP+URL_INSTRALLER_REGISTRAT, retMap, callback);
    }
    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }
    @Override
    public void cancelAllTask() {
        // Cancels by the bare submit path, without the IP prefix that the request URL carries.
        request.cancelTagRequest(URL_INSTRALLER_REGISTRAT);
    }
}
