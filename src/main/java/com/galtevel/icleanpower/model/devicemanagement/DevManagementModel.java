/*
 * Network access for device management. Each method hands caller parameters and a Callback to the
 * shared NetRequest and returns nothing, leaving the result to the callback. Map-based calls post
 * to NetRequest.IP plus an inline path, and JSON-string calls post a pre-serialized body with the
 * bare path. requestDevChangeDetail is the only GET. Cancellation goes through
 * NetRequest.cancelTagRequest: cancelTask forwards a single tag, while cancelAllTask walks a fixed
 * list of IP-prefixed paths.
 */
package com.galtevel.icleanpower.model.devicemanagement;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 设备管理二级列表
 */
public class DevManagementModel implements IDevManagementModel {

    /**
     * Holds the simple class name, "DevManagementModel", fixed when the class loads.
     */
    public static final String TAG = DevManagementModel.class.getSimpleName();
    /**
     * Handle from NetRequest.getInstance(), taken per model instance; every request and
     * cancellation below goes through it.
     */
    private NetRequest request = NetRequest.getInstance();

    /**
     * Bare path, passed to asynPostJsonString without NetRequest.IP, as with every JSON-string
     * endpoint in this class.
     */
    private String URL_GET_DEV_PARAM = "/devManager/wgDevParamGet";

    /**
     * Posts a caller-built JSON string to the same path that NodeConfigModel.getLoraDevParam uses;
     * this path has no entry in cancelAllTask.
     */
    public void getLoraDevParam(String json, Callback callback) {
        request.asynPostJsonString(URL_GET_DEV_PARAM, json, callback);
    }


    /**
     * 根据电站ID查询所下设备的设备信息
     * @param params
     * @param callback
     */
    @Override
    public void requestDevList(Map<String, String> params, Callback callback) {
        //请求网络 获取 二级列表数据
        request.asynPostJson(NetRequest.IP + "/devManager/listDev", params, callback);
    }
    /**
     * 根据电站ID 设备ID 查询设备实时数据信息
     * @param params
     * @param callback
     */
    @Override
    public void requestGetSignalData(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/getSignalData", params, callback);
    }

    /**设置装机容量
     * @param params
     * @param callback
     */
    @Override
    public void requestSavePVCapacity(String params, Callback callback) {
        request.asynPostJsonString("/devPV/savePVCapacity", params, callback);
    }

    /**查绑定关系
     * @param params
     * @param callback
     */
    @Override
    public void requestQueryDevPVCapacity(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devPV/queryDevPVCapacity", params, callback);
    }

    /**获取设备类型
     * @param params
     * @param callback
     */
    @Override
    public void requestDevType(Map<String, String> params, Callback callback) {
        // This path lives under /signalconf rather than /devManager, as does the unified-signals
        // query below.
        request.asynPostJson(NetRequest.IP + "/signalconf/getDevTypeInfo", params, callback);
    }

    /**查询历史数据
     * @param params
     * @param callback
     */
    @Override
    public void requestqueryDevHistoryData(Map<String, String> params, Callback callback){
        request.asynPostJson(NetRequest.IP + "/devManager/queryDevHistoryData", params, callback);
    }
    /**查询逆变器历史数据
     * @param params
     * @param callback
     */
    public void requestqueryDevHistoryDataInverter(Map<String, String> params, Callback callback){
        // Separate endpoint, queryDevHistoryDataMy, from the one used by
        // requestqueryDevHistoryData, and it is not in the cancelAllTask list.
        request.asynPostJson(NetRequest.IP + "/devManager/queryDevHistoryDataMy", params, callback);
    }

    /**组件设计容量页面
     * @param params
     * @param callback
     */
    @Override
    public void requestHouseholdInvParam(String params, Callback callback){
        request.asynPostJsonString("/devManager/householdInvParam", params, callback);
    }

    @Override
    public void requestDevHistorySingalData(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/signalconf/queryDevUnifiedSignals", params, callback);
    }

    @Override
    public void requestDevAlarmData(Map<String, String> params, Callback callback) {
        // Same path as IBoosterStationDevModel.URL_DEV_ALARM_DATA; cancelAllTask does not list it.
        request.asynPostJson(NetRequest.IP + "/devAlarm/queryDevAlarm", params, callback);

    }

    public void requestDevParamsVal(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/getDevParamVal", params, callback);

    }
    public void requestDevChangeDetail(Map<String, String> params, Callback callback) {
        // The only GET in this class: the map goes to asynGet instead of being posted as a JSON
        // body.
        request.asynGet(NetRequest.IP + "/devManager/queryDevChangeDetail", params, callback);

    }
    public void requestDevChange(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/devChange", params, callback);

    }

    @Override
    public void requestDevDetailData(Map<String, String> params, Callback callback) {
        // Same path as IBoosterStationDevModel.URL_GET_DEV_INFO; cancelAllTask does not list it.
        request.asynPostJson(NetRequest.IP + "/devManager/queryDevDetail", params, callback);
    }

    @Override
    public void ruerySmartLoggerInfo(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/querySmartLoggerInfo", params, callback);
    }

    @Override
    public void requestGaltevelDevList(Map<String, String> params, Callback callback) {
        //请求网络 获取 二级列表数据
        request.asynPostJson(NetRequest.IP + "/devManager/queryHangingDeviceByParentId", params, callback);
    }

    @Override
    public void requestGaltevelDevListStatus(Map<String, String> params, Callback callback) {
        //请求网络 获取 二级列表数据
        request.asynPostJson(NetRequest.IP + "/devManager/listDevStatus", params, callback);
    }

    @Override
    public void rueryTwoPassWordData(Map<String, String> params, Callback callback) {
        // The path string ends in a space, and the matching cancelAllTask entry repeats it
        // exactly, so the two strings must stay identical for that entry to refer to the same
        // path.
        request.asynPostJson(NetRequest.IP + "/user/secondAuth ", params, callback);
    }

    @Override
    public void rueryRestartData(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/galtevelDc/remoteReset", params, callback);

    }

    @Override
    public void requestInitModuleOption(String params, Callback callback) {
        request.asynPostJsonString("/devManager/initModuleOptions", params, callback);

    }

    @Override
    public void requestSaveModule(String params, Callback callback) {
        request.asynPostJsonString("/devManager/savePvModule", params, callback);

    }
    @Override
    public void requestGetDefultModule(String params, Callback callback) {
        request.asynPostJsonString("/devManager/getDefaultModule", params, callback);

    }
    @Override
    public void requestGetDevParams(String params, Callback callback) {
        request.asynPostJsonString("/devManager/getDevParams", params, callback);
    }

    @Override
    public void requestHouseholdInvParamSet(String params, Callback callback) {
        request.asynPostJsonString("/devManager/devParamSet", params, callback);
    }

    @Override
    public void requestHouseholdInvParamVal(String params, Callback callback) {
        // Same path as requestDevParamsVal, but with a pre-serialized body and no NetRequest.IP
        // prefix; the single cancelAllTask entry for getDevParamVal is written with the prefix.
        request.asynPostJsonString("/devManager/getDevParamVal", params, callback);
    }

    @Override
    public void requestYHQLocation(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/optLocation", params, callback);
    }

    @Override
    public void requestYHQShineng(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/optEnable", params, callback);
    }

    @Override
    public void requestYHQRealTimeData(Map<String, String> params, Callback callback) {
        // getDevsSignalData is a different path from the getSignalData used by
        // requestGetSignalData, and each has its own cancel entry.
        request.asynPostJson(NetRequest.IP + "/devManager/getDevsSignalData", params, callback);
    }

    @Override
    public void requestYHQErrorList(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/optFaultList", params, callback);
    }

    @Override
    public void requestOptHistoryData(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/devManager/queryOptHistoryData", params, callback);
    }

    @Override
    public void requestRefreshInverter(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/dpu/refreshInverter", params, callback);
    }

    @Override
    public void cancelTask(String str) {
        // Forwards the tag unchanged, so which requests stop depends on the tags NetRequest gave
        // them when they were sent.
        request.cancelTagRequest(str);
    }

    /**
     * 获取电站列表
     * @param params
     * @param callback
     */
    public void requestStationList(Map<String, String> params, Callback callback) {
        // Posts to /station/page, the same path as IBoosterStationDevModel.URL_GET_STATION_LIST;
        // this path is not in the cancel list.
        request.asynPostJson(NetRequest.IP + "/station/page", params, callback);
    }

    @Override
    public void cancelAllTask() {
        // Cancels 25 tags one by one, each built as NetRequest.IP plus a path. Seven paths used
        // above have no entry here, so requests to them are left untouched by this method:
        // wgDevParamGet, queryDevHistoryDataMy, queryDevAlarm, queryDevChangeDetail, devChange,
        // queryDevDetail and station/page. A new endpoint that should be cancelled needs its own
        // line here.
        request.cancelTagRequest(NetRequest.IP + "/devManager/listDev");
        request.cancelTagRequest(NetRequest.IP + "/devManager/getSignalData");
        request.cancelTagRequest(NetRequest.IP + "/devPV/savePVCapacity");
        request.cancelTagRequest(NetRequest.IP + "/devPV/queryDevPVCapacity");
        request.cancelTagRequest(NetRequest.IP + "/signalconf/getDevTypeInfo");
        request.cancelTagRequest(NetRequest.IP + "/devManager/queryDevHistoryData");
        request.cancelTagRequest(NetRequest.IP + "/devManager/householdInvParam");
        request.cancelTagRequest(NetRequest.IP + "/signalconf/queryDevUnifiedSignals");
        request.cancelTagRequest(NetRequest.IP + "/devManager/querySmartLoggerInfo");
        request.cancelTagRequest(NetRequest.IP + "/devManager/initModuleOptions");
        request.cancelTagRequest(NetRequest.IP + "/devManager/savePvModule");
        request.cancelTagRequest(NetRequest.IP + "/devManager/getDefaultModule");
        request.cancelTagRequest(NetRequest.IP + "/galtevelDc/remoteReset");
        request.cancelTagRequest(NetRequest.IP + "/user/secondAuth ");
        request.cancelTagRequest(NetRequest.IP + "/devManager/queryHangingDeviceByParentId");
        request.cancelTagRequest(NetRequest.IP + "/devManager/listDevStatus");
        request.cancelTagRequest(NetRequest.IP + "/devManager/getDevParams");
        request.cancelTagRequest(NetRequest.IP + "/devManager/devParamSet");
        request.cancelTagRequest(NetRequest.IP + "/devManager/getDevParamVal");
        request.cancelTagRequest(NetRequest.IP + "/devManager/optLocation");
        request.cancelTagRequest(NetRequest.IP + "/devManager/optEnable");
        request.cancelTagRequest(NetRequest.IP + "/devManager/getDevsSignalData");
        request.cancelTagRequest(NetRequest.IP + "/devManager/optFaultList");
        request.cancelTagRequest(NetRequest.IP + "/devManager/queryOptHistoryData");
        request.cancelTagRequest(NetRequest.IP + "/dpu/refreshInverter");
    }
}
