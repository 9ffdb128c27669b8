/*
 * Requests the upgrade-package list, a package's detail and upgrade status, and downloads a
 * package file through the shared NetRequest. The list goes through asynPostJson with Integer
 * values, while detail and status go through asynPost with Long values. cancelAllTask covers the
 * list, detail and status requests, and the download is left running.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

/**
 * Device upgrade packages of the signed-in user; the values of the maps are sent as JSON numbers.
 */
public class DeviceUpdateModel implements IDeviceUpdateModel {
    private NetRequest request = NetRequest.getInstance();

    @Override
    public void requestDeviceUpdateList(HashMap<String, Integer> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_DEVICE_UPDATE_LIST, params, callback);
    }

    @Override
    public void requestDeviceUpdateDetail(HashMap<String, Long> params, Callback callback) {
        // Detail and status use asynPost rather than asynPostJson, so their body is not built the
        // way the list request's is.
        request.asynPost(NetRequest.IP + URL_DEVICE_UPDATE_DETAIL, params, callback);
    }

    @Override
    public void requestDeviceUpdateStatus(HashMap<String, Long> params, Callback callback) {
        request.asynPost(NetRequest.IP + URL_UPGRADE, params, callback);
    }

    @Override
    public void requestDeviceDownloadPackage(String params, Callback callback) {
        // params is appended straight after the download path with no separator added, so it must
        // already carry whatever separator the path needs.
        request.downFile(NetRequest.IP + URL_DEWNLOAD_PACKAGE + params, callback);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // These tags include the NetRequest.IP prefix, matching the full URLs that the three post
        // requests were sent to.
        request.cancelTagRequest(NetRequest.IP + URL_DEVICE_UPDATE_LIST);
        request.cancelTagRequest(NetRequest.IP + URL_DEVICE_UPDATE_DETAIL);
        request.cancelTagRequest(NetRequest.IP + URL_UPGRADE);
    }
}
