/*
 * Sends login and account lookups. Each method builds a string map, posts it as JSON to
 * NetRequest.IP plus a fixed path through one shared NetRequest, and passes the Callback on for
 * the reply. The user id lookups send the id as a decimal string under the key userid.
 * cancelAllTask uses full URLs (IP plus path) as tags, while cancelTask forwards whatever tag it
 * is given.
 */
package com.galtevel.icleanpower.model.login;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.Utils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆模块
 */

public class LoginModel implements ILoginModel {
    public static final String TAG = LoginModel.class.getSimpleName();
    /**
     * Built once when the class initialises, by appending reLogin to the app name that Utils
     * returns for the application context; nothing in this class reads it.
     */
    public static final String RELOGIN = Utils.getAppName(MyApplication.getContext()) + "reLogin";
    private NetRequest request = NetRequest.getInstance();
    /**
     * @param loginName 账号
     * @param password 密码
     */
    @Override
    public void login(String loginName, String password, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("loginName", loginName);
        map.put("password", password);
        // IP is a static field, so reading it through getInstance() yields the same value as
        // NetRequest.IP used by the other methods.
        String url = NetRequest.getInstance().IP + "/user/login";
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void getLogoAndTitle(String type, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        String url = NetRequest.getInstance().IP + "/enterpriseInfo/getLogoAndTitle";
        request.asynPostJson(url, map, callback);
    }

    public void getAuth(long userId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // The key is lowercase userid, unlike the camel-case loginName above; a userId of 42 is
        // sent as the string 42.
        map.put("userid", String.valueOf(userId));
        String url = NetRequest.IP + "/role/queryUserRolSrc";
        request.asynPostJson(url, map, callback);
    }

    public void getUserSrcById(long userId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", String.valueOf(userId));
        String url = NetRequest.IP + "/user/queryUserSrc";
        request.asynPostJson(url, map, callback);
    }

    public void getDomianById(Callback callback){
        // Posts an empty map, so the request body carries no fields; the method takes no id
        // despite its name.
        Map<String, String> map = new HashMap<>();
        String url = NetRequest.IP + "/domain/getUserDomain";
        request.asynPostJson(url, map, callback);
    }

    /**
     * The tags here include the IP prefix, matching the full URLs the request methods post to.
     */
    @Override
    public void cancelAllTask() {
        request.cancelTagRequest(NetRequest.IP + "/user/login");
        request.cancelTagRequest(NetRequest.IP + "/role/queryUserRolSrc");
        request.cancelTagRequest(NetRequest.IP + "/enterpriseInfo/getLogoAndTitle");
        request.cancelTagRequest(NetRequest.IP + "/domain/getUserDomain");
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

}
