package com.galtevel.icleanpower.presenter.maintaince.alarm;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.alarm.CountRealTimeAlarmInfo;
import com.galtevel.icleanpower.bean.alarm.HandleAlarm;
import com.galtevel.icleanpower.bean.alarm.RealTimeAlarmListInfo;
import com.galtevel.icleanpower.model.maintain.alarm.RealTimeAlarmModel;
import com.galtevel.icleanpower.view.maintaince.main.IRealTimeAlarmView;

import java.util.Map;

/**
 * 诊断(实时)告警 presenter. Every request ends in one view.getData call: the parsed entity, or null
 * when the request failed. In demo mode the view gets simulated data and nothing is sent.
 */
public class RealTimeAlarmPresenter extends AlarmPresenter<IRealTimeAlarmView, RealTimeAlarmModel> {
    public static final String TAG = RealTimeAlarmPresenter.class.getSimpleName();

    public RealTimeAlarmPresenter() {
        setModel(new RealTimeAlarmModel());
    }

    /**
     * 各级别诊断告警条数, answered with a CountRealTimeAlarmInfo.
     */
    public void doRequestRealTimeAlarmCount(Map<String, String> params) {
        if (demo(new CountRealTimeAlarmInfo())) {
            return;
        }
        model.requestRealTimeAlarmCount(params, callback(CountRealTimeAlarmInfo.class));
    }

    /**
     * 诊断告警列表 (one page, with the filter conditions), answered with a RealTimeAlarmListInfo.
     */
    public void doRequestListRealTimeAlarm(Map<String, String> params) {
        if (demo(new RealTimeAlarmListInfo())) {
            return;
        }
        model.requestListRealTimeAlarm(params, callback(RealTimeAlarmListInfo.class));
    }

    /**
     * 处理告警, answered with a HandleAlarm (its success flag tells the outcome).
     */
    public void doRequestRealTimeAlarmHandle(Map<String, String> params) {
        if (demo(new HandleAlarm())) {
            return;
        }
        model.requestRealTimeAlarmHandle(params, callback(HandleAlarm.class));
    }

    @Override
    protected void showData(BaseEntity entity) {
        if (view != null) {
            view.getData(entity);
        }
    }
}
