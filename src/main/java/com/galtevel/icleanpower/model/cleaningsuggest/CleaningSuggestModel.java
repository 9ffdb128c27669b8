/*
 * Network access for the cleaning-advice screens. Each method passes caller-supplied parameters
 * and a Callback to the shared NetRequest and returns nothing, so the outcome arrives only through
 * the callback. Seven queries send a String map to NetRequest.IP plus one of the path constants.
 * Only the settings save differs: it posts an already serialized JSON string with the bare path.
 * The only state is the path constants and the request handle, so calls may be made in any order.
 */
package com.galtevel.icleanpower.model.cleaningsuggest;

import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class CleaningSuggestModel implements BaseModel{
    String URL_GET_CLEANSUGGEST_LIST = "/cleanAdvice/get";
    String URL_GET_WEATHER = "/station/getWeather";
    String URL_EFFECT_EVALUATION = "/cleanAdvice/getLastCost";
    String URL_CLEAN_RECORD = "/cleanAdvice/getClearRecord";
    String URL_GET_SETTING = "/cleanAdvice/getSettingAndLastCost";
    String URL_SAVE_SETTING = "/cleanAdvice/saveSettingAndCost";
    String URL_POWER_CHART = "/cleanAdvice/getPowerChart";
    String URL_ASHRATE_CHART = "/cleanAdvice/getAshRateChart";
    /**
     * Handle taken from NetRequest.getInstance() when the model is created; every request in this
     * class goes through it.
     */
    private NetRequest request = NetRequest.getInstance();

    /**
     * 获取清扫建议列表
     * @param params
     * @param callback
     */
    public void getCleaningSuggestList(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_GET_CLEANSUGGEST_LIST, params, callback);
    }

    /**
     * 获取天气情况
     * @param params
     * @param callback
     */
    public void getStationWeather(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_GET_WEATHER, params, callback);
    }

    /**
     * 清理效果评估
     * @param params
     * @param callback
     */
    public void getEffectEvaluation(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_EFFECT_EVALUATION, params, callback);
    }

    /**
     * 清扫记录
     * @param params
     * @param callback
     */
    public void getCleanRecording(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_CLEAN_RECORD, params, callback);
    }

    /**
     * 发电量清扫图表数据
     * @param params
     * @param callback
     */
    public void getPowerChartData(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_POWER_CHART, params, callback);
    }

    /**
     * 灰尘量清扫图表数据
     * @param params
     * @param callback
     */
    public void getAshRateData(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_ASHRATE_CHART, params, callback);
    }

    /**
     * 获取参数配置
     * @param params
     * @param callback
     */
    public void getParameterConfig(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_GET_SETTING, params, callback);
    }

    /**
     * 保存参数配置
     * @param params
     * @param callback
     */
    public void saveParameterConfig(String params, Callback callback) {
        // Unlike the map-based calls, the body here is a JSON string the caller has already built,
        // and the path is passed as given, without NetRequest.IP prefixed at this point.
        request.asynPostJsonString(URL_SAVE_SETTING, params, callback);
    }

    /**
     * Empty, so passing a tag here cancels nothing through this model.
     */
    @Override
    public void cancelTask(String str) {
    }

    /**
     * Also empty, so no request sent by this model is cancelled through it.
     */
    @Override
    public void cancelAllTask() {

    }


}
