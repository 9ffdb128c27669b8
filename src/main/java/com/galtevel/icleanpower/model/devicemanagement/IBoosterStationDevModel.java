/*
 * Contract for a concentrator device service. The path constants name the server endpoints, and
 * each method takes request parameters plus a Callback that receives the result. Real-time data
 * and device detail require a HashMap, while the other methods accept any Map. Because the
 * interface extends BaseModel, implementations must also supply cancelTask and cancelAllTask.
 */
package com.galtevel.icleanpower.model.devicemanagement;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 集中器设备
 */
public interface IBoosterStationDevModel extends BaseModel {
    /**
     * Interface fields are implicitly public static final, so implementations and callers share
     * these paths as constants; each is relative and carries no host.
     */
    String URL_GET_STATION_LIST = "/station/page";//获取电站列表
    String URL_GET_BOOSTER_LIST = "/booster/list";//集中器设备列表查询
    String URL_GET_BOOSTER_DEVICE_TYPE_LIST = "/signalconf/listBoosteDevTypes";//集中器设备类型列表查询
    String URL_DEV_REAL_TIME_DATA = "/devManager/getIntervalSignalData";//根据设备id 查询设备信息
    String URL_DEV_ALARM_DATA = "/devAlarm/queryDevAlarm";//查询所下设备告警列表
    String URL_GET_DEV_INFO = "/devManager/queryDevDetail";//查询设备详情


    /**
     * 获取电站列表
     */
    void requestStationList(Map<String, String> params, Callback callback);

    /**
     * 根据电站ID 查询集中器设备列表
     */
    void requestBoosterList(Map<String, String> params, Callback callback);

    /**
     * 获取集中器设备 类型列表
     */
    void requestBoosterDeviceTypeList(Map<String, String> params, Callback callback);

    /**
     * 根据设备id 查询设备实时信息
     */
    void requestDevRealTimeData(HashMap<String, String> params, Callback callback);

    /**
     * 查询所下设备告警列表
     */
    void requestDevAlarmData(Map<String, String> params, Callback callback);

    /**
     * 查询设备详情
     */
    void requestDevDetail(HashMap<String, String> params, Callback callback);
}
