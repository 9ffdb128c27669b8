/*
 * Each of the seven methods takes a string map of parameters and a raw okhttp Callback that gets
 * the reply, so none returns a value. Cancelling is inherited from BaseModel.
 */
package com.galtevel.icleanpower.model.homepage;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 单电站数据请求: the requests of one station's detail page.
 */
public interface IStationSingleModel extends BaseModel {

    void requestSingleStation(Map<String, String> map, Callback callback);

    void requestSingleRealKpi(Map<String, String> map, Callback callback);

    void requestStationWeather(Map<String, String> map, Callback callback);

    void requestPowerAndIncome(Map<String, String> map, Callback callback);

    void requestHeathyState(Map<String, String> map, Callback callback);

    void requestPowerCount(Map<String, String> map, Callback callback);

    void requestStationDesc(Map<String, String> map, Callback callback);
}
