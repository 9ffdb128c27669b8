/*
 * Declares the real-time alarm requests an implementation must send, each taking a parameter map
 * and answering through a callback, with the endpoint paths kept as relative constants.
 */
package com.galtevel.icleanpower.model.maintain.alarm;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public interface IRealTimeAlarmModel extends BaseModel {

    String URL_REALTIMEALAEMLIST = "/realTimeAlarm/listRealTimeAlarm"; //实时告警列表信息
    String URL_REALTIMEALAEMCOUNT = "/realTimeAlarm/countRealTimeAlarm"; //实时告警
    String URL_REALTIMEALAEMHANDLE = "/realTimeAlarm/handleAlarm"; //告警处理
    /**
     * DeviceAlarmModel posts to this same path in its own toRequestStationSource.
     */
    String URL_STATION_SOURCE = "/realTimeAlarm/queryStationSource"; //请求告警电站大区地区


    void requestListRealTimeAlarm(Map<String, String> map, Callback callback);

    void requestRealTimeAlarmCount(Map<String, String> map, Callback callback);

    void requestRealTimeAlarmHandle(Map<String, String> map, Callback callback);

    void toRequestStationSource(Map<String, String> map, Callback callback);


}
