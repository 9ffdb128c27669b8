/*
 * Station-status panel. Each resume calls request, which asks the presenter for the status counts
 * with the userId map. getData writes the three counts, and a tap on any count opens the station
 * list filtered to that state.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.kpi.StationStatusAllInfo;
import com.galtevel.icleanpower.bean.station.map.StationStateEnum;

import java.util.Map;

/**
 * 电站状态统计 (right app_stationStateStatistics): how many stations are healthy, in trouble or
 * disconnected (/station/countStationStatus). Tapping a count lists the stations in that state
 * (StationListActivity with the extra "station_status").
 */
public class StationFragmentItem5 extends StationHomeItemFragment implements View.OnClickListener {

    private TextView tvHealth, tvTrouble, tvDisconnected;

    public StationFragmentItem5() {
        // This path is cancelled by the base class on destroy.
        super("/station/countStationStatus");
    }

    public static StationFragmentItem5 newInstance() {
        return new StationFragmentItem5();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.homepage_item5, container, false);
        tvHealth = (TextView) mainView.findViewById(R.id.tv_health);
        tvTrouble = (TextView) mainView.findViewById(R.id.tv_trouble);
        tvDisconnected = (TextView) mainView.findViewById(R.id.tv_disconnected);
        // Only these three views get this listener, which onClick's default branch relies on.
        tvHealth.setOnClickListener(this);
        tvTrouble.setOnClickListener(this);
        tvDisconnected.setOnClickListener(this);
        return mainView;
    }

    @Override
    void request(Map<String, String> map) {
        presenter.doRequestStationStatusAll(map);
    }

    @Override
    public void getData(BaseEntity data) {
        if (!isAdded() || !(data instanceof StationStatusAllInfo)) {
            // Ignores replies after detachment and any reply that is not a StationStatusAllInfo,
            // including null.
            return;
        }
        StationStatusAllInfo info = (StationStatusAllInfo) data;
        tvHealth.setText(String.valueOf(info.getHealth()));
        tvTrouble.setText(String.valueOf(info.getTrouble()));
        tvDisconnected.setText(String.valueOf(info.getDisconnected()));
    }

    @Override
    public void onClick(View v) {
        StationStateEnum state;
        switch (v.getId()) {
            case R.id.tv_trouble:
                state = StationStateEnum.TROUBLE;
                break;
            case R.id.tv_disconnected:
                state = StationStateEnum.DISCONNECTED;
                break;
            // Any other view id, which with the three listeners set above can only be the health
            // count, lists healthy stations.
            default:
                state = StationStateEnum.HEALTH;
                break;
        }
        Intent intent = new Intent(getActivity(), StationListActivity.class);
        // The enum's state value, not the enum itself, is put in the extra.
        intent.putExtra("station_status", state.getState());
        startActivity(intent);
    }
}
