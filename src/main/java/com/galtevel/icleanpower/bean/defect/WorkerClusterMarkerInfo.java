/*
 * Cluster marker that carries a WorkerBean alongside the MarkerOptions and station info handled by
 * ClusterMarkerInfo.
 */
package com.galtevel.icleanpower.bean.defect;

import com.amap.api.maps.model.MarkerOptions;
import com.galtevel.icleanpower.bean.station.map.ClusterMarkerInfo;
import com.galtevel.icleanpower.view.homepage.station.IClusterStationInfo;

public class WorkerClusterMarkerInfo extends ClusterMarkerInfo {

    private WorkerBean workerBean;
    /**
     * Leaves workerBean null.
     */
    public WorkerClusterMarkerInfo(MarkerOptions _MarkerOptions, IClusterStationInfo _iStationInfo) {
        super(_MarkerOptions, _iStationInfo);
    }

    public WorkerClusterMarkerInfo(MarkerOptions markerOptions,WorkerBean workerBean) {
        // Passes null as the station info to ClusterMarkerInfo and keeps the WorkerBean here
        // instead.
        super(markerOptions, null);
        this.workerBean = workerBean;
    }

    public WorkerBean getWorkerBean() {
        return workerBean;
    }

    public void setWorkerBean(WorkerBean workerBean) {
        this.workerBean = workerBean;
    }
}
