/*
 * Declares map callbacks: receiving data, and showing a marker's info window with either worker
 * to-do entries or station details.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import com.amap.api.maps.model.Marker;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.defect.MapTodoBean;
import com.galtevel.icleanpower.bean.patrol.PatrolStationInfo;

import java.util.List;

/**
 * 巡检地图相关
 */
public interface IPatrolMapView {
    void getData(BaseEntity baseEntity);
    void showWorkerInfoWindow(List<MapTodoBean> list, Marker marker);
    void showStationInfoWindow(PatrolStationInfo stationInfo, Marker marker);
}
