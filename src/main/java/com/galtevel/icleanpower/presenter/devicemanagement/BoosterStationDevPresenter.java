/*
 * Presenter for a booster-station bay device. It turns a device id or an alarm query into a model
 * request and hands the parsed reply to the view's single getData method. Both requests share one
 * private callback type, so the view receives a BoosterDevRealTimeBean or a DevAlarmBean, or null
 * on failure. Replies that arrive while no view is attached are dropped.
 */
package com.galtevel.icleanpower.presenter.devicemanagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.BoosterDevRealTimeBean;
import com.galtevel.icleanpower.bean.device.DevAlarmBean;
import com.galtevel.icleanpower.model.devicemanagement.BoosterStationDevModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.devicemanagement.IBoosterStationDevView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 升压站间隔设备：实时信息 (/devManager/getIntervalSignalData) 与告警 (/devAlarm/queryDevAlarm)
 */
public class BoosterStationDevPresenter extends BasePresenter<IBoosterStationDevView, BoosterStationDevModel> {

    /**
     * The model exists from construction, so requests can be sent before a view is attached.
     */
    public BoosterStationDevPresenter() {
        setModel(new BoosterStationDevModel());
    }

    /**
     * clazz tells CommonCallback which entity type the reply is expected as, which is how the view
     * can tell the two replies apart.
     */
    private class ViewCallback extends CommonCallback {
        ViewCallback(Class<? extends BaseEntity> clazz) {
            super(clazz);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // CommonCallback's own error handling runs first, then the view gets null as the
            // failure signal.
            super.onError(call, e, id);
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

    /**
     * Wraps the single device id under "devId" so callers don't build the map.
     */
    public void requestDevRealTimeData(String devId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("devId", devId);
        model.requestDevRealTimeData(params, new ViewCallback(BoosterDevRealTimeBean.class));
    }

    public void requestDevAlarm(Map<String, String> params) {
        model.requestDevAlarmData(params, new ViewCallback(DevAlarmBean.class));
    }
}
