/*
 * Both calls take plain strings, not a map. The reply reaches only the given callback.
 */
package com.galtevel.icleanpower.model.login;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

/**
 * Requests of the login screen.
 */
public interface ILoginModel extends BaseModel {

    void login(String loginName, String password, Callback callback);

    void getLogoAndTitle(String type, Callback callback);
}
