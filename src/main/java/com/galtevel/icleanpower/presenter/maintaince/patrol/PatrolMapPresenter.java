/*
 * Drives the patrol map. requestMapInfo either builds station marker options from simulated data
 * when the user mode is "demo", or posts to the map-info endpoint, adds a marker for each located
 * worker to the AMap, and passes the reply to the view. markerClick then reacts to taps: it
 * fetches station details or a worker's to-do tasks and asks the view to show the matching info
 * window. The marker-option lists and the station and worker lists are public fields on the
 * presenter, filled as a side effect of building markers.
 */
package com.galtevel.icleanpower.presenter.maintaince.patrol;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.common.RetMsg;
import com.galtevel.icleanpower.bean.defect.MapTodoInfo;
import com.galtevel.icleanpower.bean.defect.WorkerBean;
import com.galtevel.icleanpower.bean.defect.WorkerDefaultMarkerCluster;
import com.galtevel.icleanpower.bean.patrol.PatrolMapInfo;
import com.galtevel.icleanpower.bean.patrol.PatrolStationBean;
import com.galtevel.icleanpower.bean.patrol.PatrolStationInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationInfo;
import com.galtevel.icleanpower.model.maintain.patrol.PatrolModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.homepage.station.BaseMarkerCluster;
import com.galtevel.icleanpower.view.homepage.station.DefaultMarkerCluster;
import com.galtevel.icleanpower.view.maintaince.patrol.AMapFragment;
import com.galtevel.icleanpower.view.maintaince.patrol.IPatrolMapView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 巡检地图
 */
public class PatrolMapPresenter extends BasePresenter<IPatrolMapView, PatrolModel> implements IPatrolMapPresenter {

    NetRequest netRequest;
    /**
     * One Gson instance is reused to build request bodies and to parse station replies in
     * markerClick.
     */
    Gson gson;

    //电站的坐标
    public List<MarkerOptions> mMarkerOptions;
    /**
     * Appended to by initUserMarkers alongside each marker it places; nothing in this class clears
     * it.
     */
    public List<MarkerOptions> mMarkerOptionsOfWorker;
    /**
     * Set to the list passed to initStationMarkers only when the map is non-null; it stays null
     * until then.
     */
    public List<PatrolStationBean> mPatrolStationBeans;
    /**
     * Replaced with a fresh list on each initUserMarkers call, holding only workers with a
     * non-zero latitude and longitude.
     */
    public List<WorkerBean> workers;


    /**
     * Both marker-option lists start empty, while mPatrolStationBeans and workers stay null until
     * markers are built.
     */
    public PatrolMapPresenter() {
        netRequest = NetRequest.getInstance();
        gson = new Gson();
        mMarkerOptions = new ArrayList<>();
        mMarkerOptionsOfWorker = new ArrayList<>();
        setModel(PatrolModel.getInstance());
    }

    @Override
    public void requestMapInfo(AMap aMap, Context context) {
        // The stored user mode picks the data source: "demo" uses locally generated data and makes
        // no network call.
        String userMode = LocalData.getInstance().getUserMode();
        if ("demo".equals(userMode)) {
            PatrolMapInfo mapInfo = new PatrolMapInfo();
            // The demo path only builds station marker options; nothing is added to the map or
            // handed to the view here.
            mapInfo.fillSimulationData(null);
            initStationMarkers(mapInfo.getStationList(), aMap);
        } else {
            // Posts an empty JSON object; the callback is built with PatrolMapInfo.class, and
            // onResponse checks for that type.
            netRequest.asynPostJsonString("/oMMap/listUserDomainOmInfo", "{}", new CommonCallback(PatrolMapInfo.class) {

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Runs the base error handling first, then calls the fragment's static
                    // dismissLoading.
                    super.onError(call, e, id);
                    AMapFragment.dismissLoading();
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    // Any other response type is ignored, so neither the markers nor the view are
                    // updated.
                    if (response instanceof PatrolMapInfo) {
                        PatrolMapInfo mapInfo = (PatrolMapInfo) response;
                        // Worker markers are placed on the map before the view receives the data.
                        initUserMarkers(mapInfo.getWorkerList(), aMap);
                        Log.d("PatrolMapInfo", mapInfo.getWorkerList().toString());
                        // The view may be detached by the time the reply arrives, so it is checked
                        // before use.
                        if (view != null) {
                            view.getData(response);
                        }
                    }
                }
            });
        }
    }

    /**
     * 标记被点击时，监听的点击事件
     * 获取到电站或人员的信息，显示信息框
     */
    public boolean markerClick(Marker marker) {
        // The object attached to the marker decides the request. A DefaultMarkerCluster sends one
        // station-detail request per included marker, a WorkerDefaultMarkerCluster sends one to-do
        // request for its worker, and anything else sends nothing.
        if (marker.getObject() instanceof DefaultMarkerCluster) {
            DefaultMarkerCluster defaultMarkerCluster = (DefaultMarkerCluster) marker.getObject();
            // For a cluster of 3 stations, 3 requests go out, and each successful reply calls
            // showStationInfoWindow with the same marker.
            for (int i = 0; i < defaultMarkerCluster.getMarkerNum(); i++) {
                StationInfo stationInfo = (StationInfo) defaultMarkerCluster.includeMarkers.get(i).getStationInfo();
                String sId = stationInfo.getsId();
                Map<String, String> map = new HashMap<>();
                map.put("sId", sId);
                String toJson = gson.toJson(map);
                NetRequest.getInstance().asynPostJsonString("/oMMap/listoMMapStation", toJson, new LogCallBack() {
                    @Override
                    protected void onFailed(Exception e) {
                        // A failure only shows a short toast using the application context; no
                        // info window appears.
                        Toast.makeText(MyApplication.getContext(), R.string.req_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(String string) {
                        // Any parse or cast problem is caught and logged, and the window is not
                        // shown.
                        try {
                            // The reply is wrapped in RetMsg, so a TypeToken keeps the generic
                            // PatrolStationInfo type for Gson.
                            Type type = new TypeToken<RetMsg<PatrolStationInfo>>() {
                            }.getType();
                            RetMsg<PatrolStationInfo> mapInfoRetMsg = gson.fromJson(string, type);
                            PatrolStationInfo patrolStationInfo = mapInfoRetMsg.getData();
                            if (view != null) {
                                view.showStationInfoWindow(patrolStationInfo, marker);
                            }
                        } catch (Exception e) {
                            Log.e("error", e.toString());
                        }
                    }
                });

            }
        } else if (marker.getObject() instanceof WorkerDefaultMarkerCluster) {
            WorkerDefaultMarkerCluster workerDefaultMarkerCluster = (WorkerDefaultMarkerCluster) marker.getObject();
            WorkerBean workerBean = workerDefaultMarkerCluster.getWorkerBean();
            Map<String, String> map = new HashMap<>();
            // The userid is converted to a string because the map holds only strings; fixed paging
            // values of page 1 and pageSize 100 are sent with it.
            map.put("userId",String.valueOf(workerBean.getUserid()));
            map.put("page", "1");
            map.put("pageSize", "100");
            // Unlike the station path, this uses asynPostJson with a map and an explicit
            // NetRequest.IP prefix, and it overrides no error method, so failures get only
            // CommonCallback's default handling.
            NetRequest.getInstance().asynPostJson(NetRequest.IP + "/workflow/listTodoTask", map, new CommonCallback(MapTodoInfo.class) {
                @Override
                public void onResponse(BaseEntity response, int id) {
                    if (response != null) {
                        if (response instanceof MapTodoInfo) {
                            if (view != null) {
                                view.showWorkerInfoWindow(((MapTodoInfo) response).getTodoList(), marker);
                            }
                        }
                    }
                }
            });
        }
        // Always returns true, reporting the click as handled whatever the marker held.
        return true;
    }

    /**
     * 创建电站坐标
     */
    private void initStationMarkers(List<PatrolStationBean> list, AMap aMap) {
        // With a null map nothing is built and mPatrolStationBeans is left unchanged.
        if (aMap != null) {
            for (PatrolStationBean stationBean : list) {
                // A fresh view is inflated for each station, so each icon and label is set on its
                // own before being rendered to a bitmap.
                View markerView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.amap_marker_text, null);
                ImageView markerIcon = (ImageView) markerView.findViewById(R.id.iv_marker);
                TextView markerText = (TextView) markerView.findViewById(R.id.tv_marker_name);

                LatLng position = new LatLng(stationBean.getLatitude(), stationBean.getLongitude());
                // An anchor of 0.5, 0.5 centres the icon on the coordinate.
                MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(position).draggable(false);
                // Health states 1, 2 and 3 choose the ineffective, warning and normal icons; any
                // other value leaves the icon background unset here.
                switch (stationBean.getStationHealthState()) { //电站健康状态
                    case 1:
                        markerIcon.setBackgroundResource(R.drawable.marker_station_ineffective);
                        break;
                    case 2:
                        markerIcon.setBackgroundResource(R.drawable.marker_station_warning);
                        break;
                    case 3:
                        markerIcon.setBackgroundResource(R.drawable.marker_station_normal);
                        break;
                    default:
                        break;
                }
                //替换名字
                markerText.setText(stationBean.getStationName());
                // The filled view is turned into a bitmap through BaseMarkerCluster.getViewBitmap;
                // the options are collected but not added to the map here.
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BaseMarkerCluster.getViewBitmap(markerView)));
                markerOptions.setInfoWindowOffset(0, 0);
                mMarkerOptions.add(markerOptions);
            }
            mPatrolStationBeans = list;
        }
    }

    /**
     * Builds a marker for each worker with a location, adds it to the map, and tags it with its
     * WorkerBean through setObject.
     */
    private void initUserMarkers(List<WorkerBean> list, AMap aMap) {
        workers = new ArrayList<>();
        if (aMap != null) {
            for (WorkerBean workerBean : list) {
                // A zero in either coordinate means no location, so a worker at latitude 30.5 and
                // longitude 0 is skipped.
                if (workerBean.getLatitude() != 0 && workerBean.getLongitude() != 0) {
                    MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(new LatLng(workerBean.getLatitude(), workerBean.getLongitude())).draggable(false);
                    View markerView = View.inflate(MyApplication.getContext(), R.layout.amap_marker_user, null);
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) markerView.findViewById(R.id.my_image_view);
                    if (workerBean.getUserAvatar() != null) {
                        // Workers with an avatar load it from the server by userId; the current
                        // time in milliseconds is appended as t, so each build produces a distinct
                        // URL.
                        simpleDraweeView.setImageURI(Uri.parse(NetRequest.IP + "/user/getImage?userId=" + workerBean.getUserid() + "&t=" + System.currentTimeMillis()));
                    } else {
                        simpleDraweeView.setImageURI(Uri.parse("res://com.galtevel.icleanpower/2131231503"));
                    }
                    markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
                    // Unlike station markers, worker markers are added to the AMap right away.
                    Marker marker = aMap.addMarker(markerOptions);
                    marker.setObject(workerBean);
                    mMarkerOptionsOfWorker.add(markerOptions);
                    workers.add(workerBean);
                }
            }
        }
    }

}
