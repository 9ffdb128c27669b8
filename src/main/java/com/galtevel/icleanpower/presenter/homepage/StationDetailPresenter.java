/*
 * Each of the two requests first checks the stored user mode; only outside demo mode does it go to
 * the StationSingleModel, with a callback built by callback for the reply class. Both replies
 * arrive at the same view.getData, so the view tells station info from weather by class. A failure
 * arrives as null, with no hint of which request failed.
 */
package com.galtevel.icleanpower.presenter.homepage;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.kpi.StationInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationWeatherInfo;
import com.galtevel.icleanpower.model.homepage.IStationSingleModel;
import com.galtevel.icleanpower.model.homepage.StationSingleModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.homepage.station.IStationView;

import java.util.Map;

import okhttp3.Call;

/**
 * 单电站详情: the station's information and its weather, each handed to view.getData (null when
 * the request failed). In demo mode the view gets demo data and nothing is sent.
 */
public class StationDetailPresenter extends BasePresenter<IStationView, IStationSingleModel> {

    public StationDetailPresenter() {
        setModel(new StationSingleModel());
    }

    /**
     * @param params stationCode
     */
    public void doRequestSingleStation(Map<String, String> params) {
        if (isDemo()) {
            StationInfo stationInfo = new StationInfo();
            // fillSimulationData fills the empty StationInfo with demo values, and the view gets
            // it directly, before this method returns.
            stationInfo.fillSimulationData(null);
            if (view != null) {
                view.getData(stationInfo);
            }
            return;
        }
        model.requestSingleStation(params, callback(StationInfo.class));
    }

    /**
     * @param params longitudeLatitude "latitude:longitude"
     */
    public void doRequestStationWeather(Map<String, String> params) {
        // In demo mode the view gets no weather call at all, so it must not wait for one.
        if (isDemo()) {
            // The weather has no demo data.
            return;
        }
        model.requestStationWeather(params, callback(StationWeatherInfo.class));
    }

    private CommonCallback callback(Class<? extends BaseEntity> clazz) {
        return new CommonCallback(clazz) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getData(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    view.getData(null);
                }
            }
        };
    }

    private boolean isDemo() {
        // The constant comes first, so a null user mode simply counts as not demo.
        return "demo".equals(LocalData.getInstance().getUserMode());
    }
}
