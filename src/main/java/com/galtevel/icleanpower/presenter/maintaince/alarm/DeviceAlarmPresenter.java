package com.galtevel.icleanpower.presenter.maintaince.alarm;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.alarm.AlarmInfoLevel;
import com.galtevel.icleanpower.bean.alarm.CausesAndRepairSuggestions;
import com.galtevel.icleanpower.bean.alarm.DeviceAlarmQueryList;
import com.galtevel.icleanpower.model.maintain.alarm.DeviceAlarmModel;
import com.galtevel.icleanpower.view.maintaince.main.IDeviceAlarmView;

import java.util.Map;

/**
 * 设备告警 presenter. Every request ends in one view.getData call: the parsed entity, or null when
 * the request failed. In demo mode the view gets simulated data and nothing is sent.
 */
public class DeviceAlarmPresenter extends AlarmPresenter<IDeviceAlarmView, DeviceAlarmModel> {
    public static final String TAG = DeviceAlarmPresenter.class.getSimpleName();

    public DeviceAlarmPresenter() {
        setModel(new DeviceAlarmModel());
    }

    /**
     * 各级别告警条数 {userId}, answered with an AlarmInfoLevel.
     */
    public void doRequestDevAlarmAll(Map<String, String> params) {
        if (demo(new AlarmInfoLevel())) {
            return;
        }
        model.requestDevAlarmAll(params, callback(AlarmInfoLevel.class));
    }

    /**
     * 告警原因和修复建议 {id}, answered with a CausesAndRepairSuggestions.
     */
    public void doRequestDevAlarmDetail(Map<String, String> params) {
        if (demo(new CausesAndRepairSuggestions())) {
            return;
        }
        model.requestDevAlarmDetail(params, callback(CausesAndRepairSuggestions.class));
    }

    /**
     * 告警列表 (one page, with the filter conditions), answered with a DeviceAlarmQueryList.
     */
    public void doRequestDevAlarmQuery(Map<String, String> params) {
        if (demo(new DeviceAlarmQueryList())) {
            return;
        }
        model.requestDevAlarmQuery(params, callback(DeviceAlarmQueryList.class));
    }

    /**
     * 确认告警; the JSON body names the alarms. Answered with a ResultInfo.
     */
    public void doRequestDevAlarmConfirm(String json) {
        if (demo(new ResultInfo())) {
            return;
        }
        model.requestDevAlarmComfirm(json, callback(ResultInfo.class));
    }

    /**
     * 清除告警; the JSON body names the alarms. Answered with a ResultInfo.
     */
    public void doRequestDevAlarmClear(String json) {
        if (demo(new ResultInfo())) {
            return;
        }
        model.requestDevAlarmClear(json, callback(ResultInfo.class));
    }

    @Override
    protected void showData(BaseEntity entity) {
        if (view != null) {
            view.getData(entity);
        }
    }
}
