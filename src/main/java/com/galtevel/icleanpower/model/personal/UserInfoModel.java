/*
 * Wraps each user-account call (profile lookup and update, password change and recovery, sending
 * an email, login-name lookup, account and code checks, logout) as one asynchronous JSON POST
 * through the shared NetRequest singleton. Every request method builds its URL as NetRequest.IP
 * plus a fixed /user path. It passes the caller's map and callback on unchanged, so results arrive
 * only through that callback. The NetRequest reference is the only state, so the calls need no set
 * order.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class UserInfoModel implements IUserInfoModel {

    /**
     * 日志打印标签
     */
    public static final String TAG = UserInfoModel.class.getSimpleName();
    //网络请求
    private NetRequest request = NetRequest.getInstance();

    /**
     * 获取个人信息
     *
     * @param map      个人信息封装属性
     * @param callback 回调
     */
    @Override
    public void requestUserInfo(Map<String, String> map, Callback callback) {
        // The map is sent as given; nothing here checks which keys it holds.
        request.asynPostJson(NetRequest.IP + "/user/queryUserByid", map, callback);
    }

    /**
     * 修改用户信息
     *
     * @param map      用户信息相关参数
     * @param callback 回调
     */
    @Override
    public void requestChangeUserInfo(Map<String, String> map, Callback callback) {
        // Posts to the same URL as requestChangeUserPassword, so the two differ only in the keys
        // the caller puts in map.
        request.asynPostJson(NetRequest.IP + "/user/userUpdateInfo", map, callback);
    }

    /**
     * 修改用户密码
     *
     * @param map      必要参数
     * @param callback 回调
     */
    @Override
    public void requestChangeUserPassword(Map<String, String> map, Callback callback) {
        // The password change reuses /user/userUpdateInfo rather than an endpoint of its own.
        request.asynPostJson(NetRequest.IP + "/user/userUpdateInfo", map, callback);
    }

    /**
     * 密码找回
     *
     * @param map      参数
     * @param callback 回调
     */
    @Override
    public void requestUserPwdBack(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/pwdBack", map, callback);
    }

    /**
     * 发送邮箱
     *
     * @param map      参数
     * @param callback 回调
     */
    @Override
    public void requestUserSendEmail(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/sendEmail", map, callback);
    }

    /**
     * 根据登录名查询用户
     *
     * @param map      参数
     * @param callback 回调
     */
    @Override
    public void requestQueryUsersByLoginName(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/queryUsersByLoginName", map, callback);
    }

    /**
     * 账号验证
     *
     * @param map      参数
     * @param callback 回调
     */
    @Override
    public void requestValidAccount(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/validAccount", map, callback);
    }

    /**
     * 验证码验证
     *
     * @param map      参数
     * @param callback 回调
     */
    @Override
    public void requestValidVerCode(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/validVerCode", map, callback);
    }

    /**
     * 退出登录
     */
    @Override
    public void requestLoginOut(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/user/loginOut", map, callback);
    }

    /**
     * 取消网络请求
     *
     * @param tag 网络请求标签
     */
    @Override
    public void cancelTask(String tag) {
        // Passes tag to NetRequest unchanged, with no NetRequest.IP prefix added, unlike the
        // strings in cancelAllTask.
        request.cancelTagRequest(tag);
    }

    /**
     * 取消当前所有的网络请求
     */
    @Override
    public void cancelAllTask() {
        // Cancels one tag per /user endpoint, each written as NetRequest.IP plus path, the same
        // form of string the request methods post to. The list also has /user/checkLogin, which
        // none of this class's methods post.
        request.cancelTagRequest(NetRequest.IP + "/user/checkLogin");
        request.cancelTagRequest(NetRequest.IP + "/user/queryUserByid");
        request.cancelTagRequest(NetRequest.IP + "/user/userUpdateInfo");
        request.cancelTagRequest(NetRequest.IP + "/user/pwdBack");
        request.cancelTagRequest(NetRequest.IP + "/user/sendEmail");
        request.cancelTagRequest(NetRequest.IP + "/user/queryUsersByLoginName");
        request.cancelTagRequest(NetRequest.IP + "/user/validAccount");
        request.cancelTagRequest(NetRequest.IP + "/user/validVerCode");
        request.cancelTagRequest(NetRequest.IP + "/user/loginOut");
    }
}
