/*
 * Declares the push calls: one registers the app for push and one logs it out. Each posts to its
 * own path below.
 */
package com.galtevel.icleanpower.model.push;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public interface IPushModel extends BaseModel {

    String URL_APP_REGISTER = "/app/register";
    String URL_APP_LOGOUT = "/app/pushLogOut";

    void registerPush(Map<String,String> params,Callback callback);


    /**
     * 注销推送注册
     *
     * @param params
     * @param callback
     */
    void logOutPush(Map<String, String> params, Callback callback);
}
