/*
 * Shows plants and O&M workers as clustered markers on an AMap, with a panel for the tapped one.
 * onCreateView starts two requests: StationListPresenter for plants and PatrolMapPresenter for
 * workers. Either reply may arrive first: each fills its own marker list and calls resetMarkers,
 * which redraws both lists, so whichever arrives second completes the map. A marker tap goes to
 * PatrolMapPresenter, which calls back showWorkerInfoWindow or showStationInfoWindow. MapView's
 * lifecycle calls are passed on from the fragment's own.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.defect.MapTodoBean;
import com.galtevel.icleanpower.bean.defect.WorkerBean;
import com.galtevel.icleanpower.bean.defect.WorkerClusterMarkerInfo;
import com.galtevel.icleanpower.bean.defect.WorkerDefaultMarkerCluster;
import com.galtevel.icleanpower.bean.patrol.PatrolMapInfo;
import com.galtevel.icleanpower.bean.patrol.PatrolStationInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationList;
import com.galtevel.icleanpower.bean.station.map.ClusterMarkerInfo;
import com.galtevel.icleanpower.presenter.homepage.StationListPresenter;
import com.galtevel.icleanpower.presenter.maintaince.patrol.PatrolMapPresenter;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.homepage.station.BaseMarkerCluster;
import com.galtevel.icleanpower.view.homepage.station.DefaultMarkerCluster;
import com.galtevel.icleanpower.view.homepage.station.IStationListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运维地图: the user's plants (from the station list) and the O&M workers with a known position
 * (/oMMap/listUserDomainOmInfo) as markers. A plant marker shows the plant's O&M state, a worker
 * marker the worker's to-dos, in the panel under the map.
 */
public class AMapFragment extends Fragment implements IPatrolMapView, IStationListView, AMap.OnMarkerClickListener {

    /**
     * The dialog is static so that dismissLoading, a static method, can close it from outside. It
     * is shared by every instance and is cleared when the view is destroyed.
     */
    private static LoadingDialog loadingDialog;

    private MapView mapView;
    private AMap aMap;
    private PatrolMapPresenter presenter;
    private StationListPresenter stationListPresenter;
    private final List<ClusterMarkerInfo> stationMarkers = new ArrayList<>();
    private final List<WorkerClusterMarkerInfo> workerMarkers = new ArrayList<>();
    /**
     * This map goes only to the plant clusters (DefaultMarkerCluster), which share it across one
     * redraw and across later redraws.
     */
    private final Map<Integer, View> clusterMap = new HashMap<>();
    private View infoWindow;
    private TextView infoTitle;
    private ListView infoList;
    /**
     * The grid size is handed to every cluster built in resetMarkers.
     */
    private int gridSize = 100;
    /** Room, in pixels, left around the plants and workers when the camera takes them in. */
    private static final int BOUNDS_PADDING = 60;

    public static AMapFragment newInstance() {
        AMapFragment fragment = new AMapFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Closes the loading dialog of the map, if one is showing.
     */
    public static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_amap, container, false);
        mapView = (MapView) view.findViewById(R.id.patrol_map);
        // MapView must get onCreate here, and onResume, onPause, onSaveInstanceState and onDestroy
        // below, or the map does not draw.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        infoWindow = view.findViewById(R.id.ll_map_info);
        infoTitle = (TextView) view.findViewById(R.id.tv_map_info_title);
        infoList = (ListView) view.findViewById(R.id.lv_map_info);
        infoWindow.setVisibility(View.GONE);

        presenter = new PatrolMapPresenter();
        presenter.onViewAttached(this);
        stationListPresenter = new StationListPresenter();
        stationListPresenter.onViewAttached(this);
        // The dialog is shown before both requests. The first reply to arrive dismisses it, while
        // the other may still be loading.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        stationListPresenter.requestStationList(1, 1000, "", 0);
        // The worker request gets the map and activity directly, and the presenter's marker-click
        // handling later uses the same map.
        presenter.requestMapInfo(aMap, getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoading();
        // The static reference is dropped here so the destroyed view's activity is not kept alive
        // by the dialog.
        loadingDialog = null;
        presenter.onViewDetached();
        stationListPresenter.onViewDetached();
        mapView.onDestroy();
    }

    /**
     * The workers of the map reply become worker markers.
     */
    @Override
    public void getData(BaseEntity baseEntity) {
        dismissLoading();
        if (!(baseEntity instanceof PatrolMapInfo)) {
            return;
        }
        workerMarkers.clear();
        // The worker list is rebuilt in full on each reply, so workers who have left the reply
        // disappear after the redraw.
        for (WorkerBean worker : ((PatrolMapInfo) baseEntity).getWorkerList()) {
            // Workers need both coordinates non-zero. Plants below are skipped only when both are
            // zero, so a point at latitude 0 and longitude 30 is kept for a plant but dropped for
            // a worker.
            if (worker.getLatitude() != 0 && worker.getLongitude() != 0) {
                MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(new LatLng(worker.getLatitude(), worker.getLongitude())).draggable(false);
                workerMarkers.add(new WorkerClusterMarkerInfo(options, worker));
            }
        }
        resetMarkers();
    }

    @Override
    public void getStationListData(StationList stationList) {
        dismissLoading();
        if (stationList == null || stationList.getStationInfoList() == null) {
            return;
        }
        stationMarkers.clear();
        for (StationInfo stationInfo : stationList.getStationInfoList()) {
            if (stationInfo.getLatitude() == 0 && stationInfo.getLongitude() == 0) {
                continue;
            }
            MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(new LatLng(stationInfo.getLatitude(), stationInfo.getLongitude())).draggable(false);
            stationMarkers.add(new ClusterMarkerInfo(options, stationInfo));
        }
        resetMarkers();
    }

    /**
     * Redraws the map: the camera takes in every plant and worker, then the plants and the workers
     * are each grouped into one marker per grid cell.
     */
    private void resetMarkers() {
        // Clearing first removes the markers of the previous redraw; otherwise each reply would
        // add duplicates.
        aMap.clear();
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        // Worker infos go into the same list as plant infos, so the camera bounds take in both.
        List<ClusterMarkerInfo> all = new ArrayList<>(stationMarkers);
        all.addAll(workerMarkers);
        for (ClusterMarkerInfo markerInfo : all) {
            bounds.include(markerInfo.getMarkerOptions().getPosition());
        }
        // The camera moves only when there is at least one point, so an empty reply leaves the
        // view where it was.
        if (!all.isEmpty()) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), BOUNDS_PADDING));
        }
        // The projection is read after the camera move, so the clusters are laid out for the view
        // the camera now shows.
        Projection projection = aMap.getProjection();
        List<BaseMarkerCluster> clusters = new ArrayList<>();
        for (ClusterMarkerInfo markerInfo : stationMarkers) {
            // The type filter keeps plants and workers in separate clusters even when they fall in
            // the same cell. A point inside an existing cluster's bounds joins that cluster;
            // otherwise it starts a new one.
            BaseMarkerCluster cluster = findCluster(clusters, markerInfo, DefaultMarkerCluster.class);
            if (cluster == null) {
                clusters.add(new DefaultMarkerCluster(getActivity(), markerInfo, projection, gridSize, clusterMap));
            } else {
                cluster.addMarker(markerInfo);
            }
        }
        for (WorkerClusterMarkerInfo markerInfo : workerMarkers) {
            BaseMarkerCluster cluster = findCluster(clusters, markerInfo, WorkerDefaultMarkerCluster.class);
            if (cluster == null) {
                clusters.add(new WorkerDefaultMarkerCluster(getActivity(), markerInfo, projection, gridSize));
            } else {
                cluster.addMarker(markerInfo);
            }
        }
        for (BaseMarkerCluster cluster : clusters) {
            cluster.setPositionAndIcon();
            Marker marker = aMap.addMarker(cluster.getOptions());
            // The cluster is stored on the marker so a tap can find it; showWorkerInfoWindow
            // relies on this.
            marker.setObject(cluster);
        }
    }

    private BaseMarkerCluster findCluster(List<BaseMarkerCluster> clusters, ClusterMarkerInfo markerInfo, Class<?> type) {
        for (BaseMarkerCluster cluster : clusters) {
            // A cluster with null bounds never takes more points.
            if (type.isInstance(cluster) && cluster.getBounds() != null
                    && cluster.getBounds().contains(markerInfo.getMarkerOptions().getPosition())) {
                return cluster;
            }
        }
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return presenter.markerClick(marker);
    }

    @Override
    public void showWorkerInfoWindow(List<MapTodoBean> list, Marker marker) {
        // This cast assumes the presenter calls back only for worker markers, whose object was set
        // to a WorkerDefaultMarkerCluster in resetMarkers.
        WorkerBean worker = ((WorkerDefaultMarkerCluster) marker.getObject()).getWorkerBean();
        infoTitle.setText(worker.getUserName());
        List<String> todos = new ArrayList<>();
        if (list != null) {
            for (MapTodoBean todo : list) {
                todos.add(todo.getProcName());
            }
        }
        // A null to-do list still opens the panel, with the worker's name and no rows.
        infoList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, todos));
        infoWindow.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStationInfoWindow(PatrolStationInfo stationInfo, Marker marker) {
        // A null reply leaves the panel as it was, possibly still showing the previous marker.
        if (stationInfo == null) {
            return;
        }
        infoTitle.setText(stationInfo.getStationName());
        List<String> lines = new ArrayList<>();
        lines.add(getString(R.string.in_patrol_inspection) + "：" + stationInfo.getOnSiteIns());
        lines.add(getString(R.string.in_elimination) + "：" + stationInfo.getDefectElimination());
        infoList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lines));
        infoWindow.setVisibility(View.VISIBLE);
    }

    /**
     * These view callbacks are not used on this screen, so they do nothing.
     */
    @Override
    public void getStationMapListData(BaseEntity baseEntity) {
    }

    @Override
    public void jumpToMap() {
    }

    @Override
    public void back() {
    }
}
