/*
 * Declares the home dashboard's seven requests. Each takes a string map and a CommonCallback, not
 * the raw okhttp Callback the other models use, so callers and implementers must supply that type.
 */
package com.galtevel.icleanpower.model.homepage;

import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.net.CommonCallback;

import java.util.Map;

/**
 * 首页统计数据请求: the KPIs of the home dashboard, each one request.
 */
public interface IStationReq extends BaseModel {

    void requestRealKpi(Map<String, String> map, CommonCallback callback);

    void requestBulidCount(Map<String, String> map, CommonCallback callback);

    void requestPoorComplete(Map<String, String> map, CommonCallback callback);

    void requestEquivalentHour(Map<String, String> map, CommonCallback callback);

    void requestSocialContribution(Map<String, String> map, CommonCallback callback);

    void requestRealTimeAlarmKpi(Map<String, String> map, CommonCallback callback);

    void requestStationStatusAll(Map<String, String> map, CommonCallback callback);
}
