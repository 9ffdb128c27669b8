/*
 * Issues the three profile-page requests (user info, message count and station photo), each as a
 * form post through the NetRequest singleton. The caller's parameter map and CommonCallback are
 * passed on unchanged, and the class keeps no state of its own.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;

import java.util.Map;

/**
 * @description: 我的页面请求
 **/
public class MyInfoReq implements IMyInfoReq {
    @Override
    public void requestUserInfo(Map<String, String> params, CommonCallback callback) {
        NetRequest.getInstance().asynPostForm("", params, callback);
    }

    @Override
    public void requestMessageCount(Map<String, String> params, CommonCallback callback) {
        NetRequest.getInstance().asynPostForm("", params, callback);
    }

    @Override
    public void requestStationPhoto(Map<String, String> params, CommonCallback callback) {
        NetRequest.getInstance().asynPostForm("", params, callback);
    }
}
