package com.galtevel.icleanpower.presenter.maintaince.cleaningsuggest;

import android.util.Log;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.cleaningsuggest.AshRateChart;
import com.galtevel.icleanpower.bean.cleaningsuggest.CleanConfig;
import com.galtevel.icleanpower.bean.cleaningsuggest.CleanPowerChart;
import com.galtevel.icleanpower.bean.cleaningsuggest.CleanRecording;
import com.galtevel.icleanpower.bean.cleaningsuggest.CleanSuggestListInfo;
import com.galtevel.icleanpower.bean.cleaningsuggest.ConfigResult;
import com.galtevel.icleanpower.bean.cleaningsuggest.EffectEvaluationListInfo;
import com.galtevel.icleanpower.bean.cleaningsuggest.WeatherAllInfo;
import com.galtevel.icleanpower.model.cleaningsuggest.CleaningSuggestModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.maintaince.main.ICleaningSuggestView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 清扫建议 presenter, shared by the cleaning-advice list and its parameter, effect and curve
 * screens. Every request ends in one view.getData call: the parsed entity (the screens tell the
 * replies apart by their class), or null when the request failed.
 */
public class CleaningSuggestPresenter extends BasePresenter<ICleaningSuggestView, CleaningSuggestModel> {
    public static final String TAG = CleaningSuggestPresenter.class.getSimpleName();

    public CleaningSuggestPresenter() {
        setModel(new CleaningSuggestModel());
    }

    /**
     * 清扫建议列表 {page, pageSize, condition, stationName}.
     */
    public void getCleanSuggestList(HashMap<String, String> params) {
        model.getCleaningSuggestList(params, new ViewCallback(CleanSuggestListInfo.class));
    }

    /**
     * 电站天气 {longitudeLatitude, isDaily}.
     */
    public void getWeatherData(Map<String, String> params) {
        model.getStationWeather(params, new ViewCallback(WeatherAllInfo.class));
    }

    /**
     * 清洗效果评估 {page, pageSize, stationName}.
     */
    public void getEffectEvaluationList(HashMap<String, String> params) {
        model.getEffectEvaluation(params, new ViewCallback(EffectEvaluationListInfo.class));
    }

    /**
     * 清扫记录 {page, pageSize, stationCode}.
     */
    public void getCleanRecordingList(HashMap<String, String> params) {
        model.getCleanRecording(params, new ViewCallback(CleanRecording.class));
    }

    /**
     * 参数配置及上次清洗花费 {keyId}.
     */
    public void getParameterConfig(HashMap<String, String> params) {
        model.getParameterConfig(params, new ViewCallback(CleanConfig.class));
    }

    /**
     * 保存参数配置及清洗花费, body built by the screen (SettingSubmitInfo JSON).
     */
    public void saveParameterConfig(String params) {
        model.saveParameterConfig(params, new ViewCallback(ConfigResult.class));
    }

    /**
     * 清扫前后发电量曲线 {timeZone, stationCode, recordId}.
     */
    public void getPowerChart(HashMap<String, String> params) {
        model.getPowerChartData(params, new ViewCallback(CleanPowerChart.class));
    }

    /**
     * 积灰损失率曲线 {timeZone, stationCode, recordId}.
     */
    public void getAshRateChart(HashMap<String, String> params) {
        model.getAshRateData(params, new ViewCallback(AshRateChart.class));
    }

    /**
     * Hands the parsed entity to the view, or null on a failed request.
     */
    private class ViewCallback extends CommonCallback {

        ViewCallback(Class<? extends BaseEntity> clazz) {
            super(clazz);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            Log.e(TAG, "request failed " + e);
            if (view != null) {
                view.getData(null);
            }
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            if (view != null) {
                view.getData(response);
            }
        }
    }
}
