/*
 * Fetches the station state list through StationStateModel and delivers it to the view in one
 * getData call. In demo mode, simulated data is delivered instead and no request is made.
 */
package com.galtevel.icleanpower.presenter.maintaince.stationstate;

import android.util.Log;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.StationStateListInfo;
import com.galtevel.icleanpower.model.maintain.stationstate.StationStateModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.maintaince.main.IStationStateView;

import java.util.Map;

import okhttp3.Call;

/**
 * 电站状态 presenter. The list request ends in one view.getData call: the parsed
 * StationStateListInfo, or null when the request failed. In demo mode the view gets simulated
 * rows and nothing is sent.
 */
public class StationStatePresenter extends BasePresenter<IStationStateView, StationStateModel> {
    public static final String TAG = StationStatePresenter.class.getSimpleName();

    public StationStatePresenter() {
        setModel(new StationStateModel());
    }

    public void doRequestStationStateList(Map<String, String> params) {
        // Demo mode is detected by comparing the stored user mode with "demo"; in that mode the
        // network is never touched.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            StationStateListInfo info = new StationStateListInfo();
            // The entity fills itself with simulated rows; this call passes null as its argument.
            info.fillSimulationData(null);
            if (view != null) {
                view.getData(info);
            }
            return;
        }
        model.requestStationStateList(params, new CommonCallback(StationStateListInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // This error path only logs the failure and skips the base onError before the view
                // gets null.
                Log.e(TAG, "request StationStateListInfo failed " + e);
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    // The entity is forwarded without checking isSuccess, so a refused reply still
                    // arrives as a StationStateListInfo and the view must check it.
                    view.getData(response);
                }
            }
        });
    }
}
