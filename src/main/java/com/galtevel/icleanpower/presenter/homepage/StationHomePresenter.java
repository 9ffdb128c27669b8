/*
 * Every public request follows one pattern: demo is asked first, and when it has already served
 * simulated data the model is not called. Otherwise the StationReq model sends the request with a
 * callback for the expected reply class. demo builds that reply class by reflection, so each class
 * passed must have an accessible no-argument constructor. Replies and failures share view.getData,
 * so when several requests are outstanding, a failure (null) cannot be matched to the request that
 * produced it.
 */
package com.galtevel.icleanpower.presenter.homepage;

import android.util.Log;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.alarm.AlarmInfoLevel;
import com.galtevel.icleanpower.bean.station.StationBuildCountInfo;
import com.galtevel.icleanpower.bean.station.kpi.EquivalentHourRankInfo;
import com.galtevel.icleanpower.bean.station.kpi.PoorCompleteInfo;
import com.galtevel.icleanpower.bean.station.kpi.SocialContributionInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationRealKpiInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationStatusAllInfo;
import com.galtevel.icleanpower.model.homepage.IStationReq;
import com.galtevel.icleanpower.model.homepage.StationReq;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.homepage.station.IStationView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 首页统计: each request hands its parsed reply to view.getData (null when it failed), so one view
 * can ask for several and tell the replies apart by type. In demo mode the view gets demo data
 * and nothing is sent.
 */
public class StationHomePresenter extends BasePresenter<IStationView, IStationReq> {
    /**
     * Log tag used when a demo entity cannot be built.
     */
    public static final String TAG = StationHomePresenter.class.getSimpleName();

    public StationHomePresenter() {
        setModel(new StationReq());
    }

    public void doRequestRealKpi(Map<String, String> params) {
        if (!demo(StationRealKpiInfo.class)) {
            model.requestRealKpi(params, callback(StationRealKpiInfo.class));
        }
    }

    public void doRequestBuildCount(Map<String, String> params) {
        if (!demo(StationBuildCountInfo.class)) {
            model.requestBulidCount(params, callback(StationBuildCountInfo.class));
        }
    }

    public void doRequestPoorComplete(Map<String, String> params) {
        if (!demo(PoorCompleteInfo.class)) {
            model.requestPoorComplete(params, callback(PoorCompleteInfo.class));
        }
    }

    public void doRequestEquivalentHour(Map<String, String> params) {
        if (!demo(EquivalentHourRankInfo.class)) {
            model.requestEquivalentHour(params, callback(EquivalentHourRankInfo.class));
        }
    }

    /**
     * 社会贡献
     */
    public void doRequestContrDuceKpi(Map<String, String> params) {
        if (!demo(SocialContributionInfo.class)) {
            model.requestSocialContribution(params, callback(SocialContributionInfo.class));
        }
    }

    /**
     * 实时告警按级别统计
     */
    public void doRequestRealTimeAlarmKpi(Map<String, String> params) {
        if (!demo(AlarmInfoLevel.class)) {
            model.requestRealTimeAlarmKpi(params, callback(AlarmInfoLevel.class));
        }
    }

    /**
     * 电站状态统计
     */
    public void doRequestStationStatusAll(Map<String, String> params) {
        if (!demo(StationStatusAllInfo.class)) {
            model.requestStationStatusAll(params, callback(StationStatusAllInfo.class));
        }
    }

    /**
     * The same request, with the values given as objects; each is sent as its text.
     */
    public void doRequestStationStatusAll(HashMap<String, Object> params) {
        // Converts with String.valueOf, so an Integer 2 becomes "2" and a Boolean true becomes
        // "true"; a null value stays null rather than becoming the text "null".
        Map<String, String> textParams = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            textParams.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        // Overload resolution picks the Map<String, String> version here, which does the demo
        // check, so demo mode is honoured for this entry point too.
        doRequestStationStatusAll(textParams);
    }

    private CommonCallback callback(final Class<? extends BaseEntity> clazz) {
        return new CommonCallback(clazz) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getData(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // After the base handling, null tells the view that the request failed.
                super.onError(call, e, id);
                if (view != null) {
                    view.getData(null);
                }
            }
        };
    }

    /**
     * In demo mode hands the view a demo instance of clazz and returns true.
     */
    private boolean demo(Class<? extends BaseEntity> clazz) {
        // Outside demo mode nothing is shown, and the caller goes on to send the real request.
        if (!"demo".equals(LocalData.getInstance().getUserMode())) {
            return false;
        }
        try {
            // Class.newInstance needs an accessible no-argument constructor. If it or
            // fillSimulationData throws, the error is logged and the view gets nothing.
            BaseEntity entity = clazz.newInstance();
            entity.fillSimulationData(null);
            if (view != null) {
                view.getData(entity);
            }
        } catch (Exception e) {
            Log.e(TAG, "demo data of " + clazz.getSimpleName(), e);
        }
        // Returns true even when building the demo data failed, so in demo mode no request is ever
        // sent.
        return true;
    }
}
