/*
 * Declares the request for the list of poverty-relief power stations, with the endpoint path that
 * implementations append to the server address.
 */
package com.galtevel.icleanpower.model.poverty;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public interface IPovertyModel extends BaseModel {


    String URL_POVERTY = "/povertyAll/listPoor";

    /**
     * 请求扶贫电站列表
     * @param params
     * @param callback
     */
    void requestPovertyList(Map<String,String> params, Callback callback);

}
