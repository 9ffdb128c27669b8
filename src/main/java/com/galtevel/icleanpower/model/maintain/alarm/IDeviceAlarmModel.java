package com.galtevel.icleanpower.model.maintain.alarm;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 设备告警: level counts, one alarm's cause and repair suggestion, the alarm list, confirm and
 * clear, and the stations that alarms come from.
 */
public interface IDeviceAlarmModel extends BaseModel {

    void requestDevAlarmAll(Map<String, String> map, Callback callback);

    void requestDevAlarmDetail(Map<String, String> map, Callback callback);

    void requestDevAlarmQuery(Map<String, String> map, Callback callback);

    void requestDevAlarmComfirm(String json, Callback callback);

    void requestDevAlarmClear(String json, Callback callback);

    void toRequestStationSource(Map<String, String> map, Callback callback);
}
