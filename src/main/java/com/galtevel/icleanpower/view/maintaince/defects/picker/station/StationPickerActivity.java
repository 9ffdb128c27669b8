/*
 * Lets the user tick any number of plants from the station list and hands the ticks back to the
 * caller. initView sets up a multiple-choice list and asks the presenter for stations.
 * getStationListData later stores them in stations and shows their names, and confirm maps ticked
 * list positions back into stations by index. The adapter rows are built from stations in the same
 * order, so row i and stations.get(i) are always the same plant.
 */
package com.galtevel.icleanpower.view.maintaince.defects.picker.station;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.kpi.StationInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationList;
import com.galtevel.icleanpower.presenter.homepage.StationListPresenter;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.homepage.station.IStationListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择电站: the user's plants with a tick each. Confirming returns RESULT_OK with the Bundle
 * "station_id" holding the ticked plants' "stationNames" and "stationIds" (station codes).
 */
public class StationPickerActivity extends BaseActivity<StationListPresenter> implements IStationListView {

    private ListView listView;
    /**
     * Starts empty, so confirming before any data arrives returns two empty lists.
     */
    private List<StationInfo> stations = new ArrayList<>();

    @Override
    protected StationListPresenter setPresenter() {
        return new StationListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_picker;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.station_choice_notice);
        listView = (ListView) findViewById(R.id.lv_station_picker);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.bt_station_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        presenter.requestStationList(1, 1000, "", 0);
    }

    private void confirm() {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        // Positions that were never ticked read as false, so only ticked rows are copied. Names
        // and ids are appended together, so index k of both lists refers to the same plant.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < stations.size(); i++) {
            if (checked.get(i)) {
                names.add(stations.get(i).getStationName());
                ids.add(stations.get(i).getsId());
            }
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("stationNames", names);
        bundle.putStringArrayList("stationIds", ids);
        Intent intent = new Intent();
        // Both lists are wrapped in one Bundle under "station_id", so the caller reads that Bundle
        // first and then the two lists.
        intent.putExtra("station_id", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getStationListData(StationList stationList) {
        // A missing response or a missing list is shown as an empty list instead of failing.
        stations = stationList == null || stationList.getStationInfoList() == null
                ? new ArrayList<StationInfo>() : stationList.getStationInfoList();
        List<String> names = new ArrayList<>();
        for (StationInfo station : stations) {
            names.add(station.getStationName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    @Override
    public void getStationMapListData(BaseEntity baseEntity) {
    }

    @Override
    public void jumpToMap() {
    }

    /**
     * Closing without setResult leaves the caller with the default RESULT_CANCELED.
     */
    @Override
    public void back() {
        finish();
    }
}
