/*
 * Declares the user update endpoint and one request method that posts caller-built parameters for
 * a password change.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public interface IChangePswModel extends BaseModel {
    String URL_USERUPDATEINFO="/user/userUpdateInfo";
    void requestChangeUserPassword(Map<String, String> map, Callback callback);

}
