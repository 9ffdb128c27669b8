/*
 * Declares the device management requests: device lists and types, signal, history and alarm data,
 * details, PV capacity, household inverter parameters, modules, the YHQ calls and inverter
 * refresh. Each method sends its reply to the given callback and returns nothing. Cancelling comes
 * from BaseModel.
 */
package com.galtevel.icleanpower.model.devicemanagement;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 设备管理的请求（实现：DevManagementModel）
 */
public interface IDevManagementModel extends BaseModel {
    void requestDevList(Map<String, String> params, Callback callback);

    void requestGetSignalData(Map<String, String> params, Callback callback);

    /**
     * Takes its body as one prepared string. requestHouseholdInvParam, its Set and Val variants,
     * the three module methods and requestGetDevParams do the same. Every other method takes a map
     * of string keys and values.
     */
    void requestSavePVCapacity(String params, Callback callback);

    /**
     * Its map form differs from requestSavePVCapacity's string body, so the read and the write are
     * built differently by callers.
     */
    void requestQueryDevPVCapacity(Map<String, String> params, Callback callback);

    void requestDevType(Map<String, String> params, Callback callback);

    void requestqueryDevHistoryData(Map<String, String> params, Callback callback);

    void requestHouseholdInvParam(String params, Callback callback);

    void requestDevHistorySingalData(Map<String, String> params, Callback callback);

    void requestDevAlarmData(Map<String, String> params, Callback callback);

    void requestDevDetailData(Map<String, String> params, Callback callback);

    void ruerySmartLoggerInfo(Map<String, String> params, Callback callback);

    void requestGaltevelDevList(Map<String, String> params, Callback callback);

    void requestGaltevelDevListStatus(Map<String, String> params, Callback callback);

    void rueryTwoPassWordData(Map<String, String> params, Callback callback);

    void rueryRestartData(Map<String, String> params, Callback callback);

    void requestInitModuleOption(String params, Callback callback);

    void requestSaveModule(String params, Callback callback);

    void requestGetDefultModule(String params, Callback callback);

    void requestGetDevParams(String params, Callback callback);

    void requestHouseholdInvParamSet(String params, Callback callback);

    void requestHouseholdInvParamVal(String params, Callback callback);

    void requestYHQLocation(Map<String, String> params, Callback callback);

    void requestYHQShineng(Map<String, String> params, Callback callback);

    void requestYHQRealTimeData(Map<String, String> params, Callback callback);

    void requestYHQErrorList(Map<String, String> params, Callback callback);

    void requestOptHistoryData(Map<String, String> params, Callback callback);

    void requestRefreshInverter(Map<String, String> params, Callback callback);
}
