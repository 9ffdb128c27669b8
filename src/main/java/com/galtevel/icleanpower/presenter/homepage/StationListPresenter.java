/*
 * Both loaders share one shape. In demo mode a StationList or StationMapList filled with simulated
 * data goes straight to its own view method. Otherwise the StationListModel sends the request, and
 * the reply is checked with isSuccess before it reaches the view. A reply the server marked
 * unsuccessful is turned into null, so the view sees the same null for every kind of failure.
 * cancel lets the screen stop the requests still running, for example when it closes.
 */
package com.galtevel.icleanpower.presenter.homepage;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.kpi.StationList;
import com.galtevel.icleanpower.bean.station.map.StationMapList;
import com.galtevel.icleanpower.model.homepage.StationListModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.homepage.station.IStationListView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 电站列表: pages of the user's stations and the stations' map coordinates. A failed request or
 * reply reaches the view as null. In demo mode the view gets the demo stations and nothing is
 * sent.
 */
public class StationListPresenter extends BasePresenter<IStationListView, StationListModel> {

    public StationListPresenter() {
        setModel(new StationListModel());
    }

    /**
     * @param page          1-based page
     * @param stationName   part of the station name to search for; null or "" for all
     * @param stationStatus StationStateEnum state to keep, 0 for every state
     */
    public void requestStationList(int page, int pageSize, String stationName, int stationStatus) {
        if (isDemo()) {
            StationList stationList = new StationList();
            stationList.fillSimulationData(null);
            if (view != null) {
                view.getStationListData(stationList);
            }
            return;
        }
        // All four parameters are always sent as text, so page 1 with pageSize 10 becomes "1" and
        // "10". A null stationName is replaced by "" so that key is never missing.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("stationName", stationName == null ? "" : stationName);
        params.put("stationStatus", String.valueOf(stationStatus));
        model.requestStationList(params, new CommonCallback(StationList.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    // The cast is to the class given to the callback. A reply whose isSuccess is
                    // false is dropped and passed on as null.
                    view.getStationListData(response != null && response.isSuccess() ? (StationList) response : null);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    view.getStationListData(null);
                }
            }
        });
    }

    /**
     * @param params userId
     */
    public void requestStationMapList(Map<String, String> params) {
        if (isDemo()) {
            StationMapList stationMapList = new StationMapList();
            stationMapList.fillSimulationData(null);
            if (view != null) {
                view.getStationMapListData(stationMapList);
            }
            return;
        }
        model.requestStationMapList(params, new CommonCallback(StationMapList.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getStationMapListData(response != null && response.isSuccess() ? response : null);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    view.getStationMapListData(null);
                }
            }
        });
    }

    /**
     * Unlike the request methods, these two call the view without a null check, so they are meant
     * only for while a view is attached.
     */
    public void jumpToMap() {
        view.jumpToMap();
    }

    public void activityFinish() {
        view.back();
    }

    /**
     * Cancels the requests still running.
     */
    public void cancel() {
        // The model tracks the running tasks; this presenter keeps no state of its own to clear.
        model.cancelAllTask();
    }

    private boolean isDemo() {
        return "demo".equals(LocalData.getInstance().getUserMode());
    }
}
