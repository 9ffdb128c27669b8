/*
 * Station-planning panel. Each resume calls request, which asks the presenter for build counts
 * with the userId map. Once a StationBuildCountInfo arrives, getData shows the total station count
 * and total capacity, then one "count / capacity" line each for connected, building and not-built
 * stations.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.StationBuildCountInfo;
import com.galtevel.icleanpower.utils.Utils;

import java.util.Map;

/**
 * 电站规划 (right app_stationPlanning): how many stations there are and how many are connected to
 * the grid, being built or not built, with their capacities, from /station/buildCount.
 */
public class StationFragmentItem3Copy extends StationHomeItemFragment {

    private TextView tvTotalPlant, tvSumCapacity, tvGrid, tvBuilding, tvNotBuild;

    public StationFragmentItem3Copy() {
        // The base class cancels this path on destroy.
        super("/station/buildCount");
    }

    public static StationFragmentItem3Copy newInstance() {
        return new StationFragmentItem3Copy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.homepage_item3_copy, container, false);
        tvTotalPlant = (TextView) mainView.findViewById(R.id.tv_total_plant);
        tvSumCapacity = (TextView) mainView.findViewById(R.id.tv_sum_capacity);
        tvGrid = (TextView) mainView.findViewById(R.id.tv_grid);
        tvBuilding = (TextView) mainView.findViewById(R.id.tv_building);
        tvNotBuild = (TextView) mainView.findViewById(R.id.tv_not_build);
        return mainView;
    }

    @Override
    void request(Map<String, String> map) {
        presenter.doRequestBuildCount(map);
    }

    @Override
    public void getData(BaseEntity data) {
        // Returns when the fragment is detached or the reply has another type, null from a failed
        // request included.
        if (!isAdded() || !(data instanceof StationBuildCountInfo)) {
            return;
        }
        StationBuildCountInfo info = (StationBuildCountInfo) data;
        tvTotalPlant.setText(String.valueOf(info.getTotalPlant()));
        // Capacities go through Utils.handlePowerUnit for their display text.
        tvSumCapacity.setText(Utils.handlePowerUnit(info.getTotalCapacity()));
        // Each state line joins a count and its formatted capacity: 3 connected stations show "3 /
        // " followed by the capacity text. The counts are ints, so the concatenation prints them
        // as numbers.
        tvGrid.setText(info.getGird() + " / " + Utils.handlePowerUnit(info.getGridCapacity()));
        tvBuilding.setText(info.getBuilding() + " / " + Utils.handlePowerUnit(info.getBuildingCapacity()));
        tvNotBuild.setText(info.getNotBuilding() + " / " + Utils.handlePowerUnit(info.getNotBuildCapacity()));
    }
}
