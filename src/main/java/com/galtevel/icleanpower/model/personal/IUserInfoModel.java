/*
 * Declares the signed-in user's requests: reading and changing the profile, changing or recovering
 * the password, sending mail, finding users by login name, validating an account or a verification
 * code, and logging out. Each takes a string map of parameters and a callback. BaseModel adds the
 * cancel methods.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Requests about the signed-in user (profile, password, log out ...), see UserInfoModel.
 */
public interface IUserInfoModel extends BaseModel {
    void requestUserInfo(Map<String, String> map, Callback callback);

    void requestChangeUserInfo(Map<String, String> map, Callback callback);

    void requestChangeUserPassword(Map<String, String> map, Callback callback);

    void requestUserPwdBack(Map<String, String> map, Callback callback);

    void requestUserSendEmail(Map<String, String> map, Callback callback);

    void requestQueryUsersByLoginName(Map<String, String> map, Callback callback);

    void requestValidAccount(Map<String, String> map, Callback callback);

    void requestValidVerCode(Map<String, String> map, Callback callback);

    void requestLoginOut(Map<String, String> map, Callback callback);
}
