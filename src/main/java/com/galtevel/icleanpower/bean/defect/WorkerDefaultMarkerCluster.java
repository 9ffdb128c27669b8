package com.galtevel.icleanpower.bean.defect;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.amap.api.maps.Projection;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.view.homepage.station.BaseMarkerCluster;

/**
 * A marker of the O&M map that stands for the workers inside one grid cell, built from
 * WorkerClusterMarkerInfo items; it shows the picture of the first worker and gives that worker
 * to the marker click.
 */
public class WorkerDefaultMarkerCluster extends BaseMarkerCluster {

    public WorkerDefaultMarkerCluster(Context context, WorkerClusterMarkerInfo firstMarker, Projection projection, int gridSize) {
        super(context, firstMarker, projection, gridSize);
    }

    public WorkerBean getWorkerBean() {
        return ((WorkerClusterMarkerInfo) includeMarkers.get(0)).getWorkerBean();
    }

    @Override
    protected View getIconView() {
        View markerView = View.inflate(context, R.layout.amap_marker_user, null);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) markerView.findViewById(R.id.my_image_view);
        WorkerBean workerBean = getWorkerBean();
        if (workerBean.getUserAvatar() != null) {
            simpleDraweeView.setImageURI(Uri.parse(NetRequest.IP + "/user/getImage?userId=" + workerBean.getUserid()));
        }
        return markerView;
    }
}
