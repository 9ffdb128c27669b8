/*
 * Declares the model call that sends request parameters to the bound-device query path and hands
 * the server reply to an OkHttp-utils Callback.
 */
package com.galtevel.icleanpower.model.stationmanagement;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public interface INewDeviceAccessModel extends BaseModel {

    public static final String GET_NEW_DEVICE_INFOS = "/devManager/queryBindDevByUserId";
    public void getNewDeviceInfos(HashMap<String, String> params, Callback callBack);

}
