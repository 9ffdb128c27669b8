/*
 * Lets the user pick stations and hands them to the equivalent-hours comparison fragment, giving
 * each one a chart colour. The title bar's right button opens the station picker and passes the
 * kept tree through the picker's static root field. On return, the checked tree is read back from
 * that same field and its station nodes are collected in order. colorMap is rebuilt from them, and
 * the list goes to the fragment.
 */
package com.galtevel.icleanpower.view.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Station comparison: the user picks stations in the station picker and their equivalent hours
 * are compared (EquivalentHoursCompareFragment, by month, year or all years). Each picked station
 * gets a colour of its own in colorMap (by station code) in the order picked, which the charts
 * use so a station keeps its colour across them.
 */
public class StationCompareActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CODE = 10;
    /**
     * Eight colours are handed out in pick order and the index wraps, so with ten stations the
     * ninth and tenth reuse the first two colours.
     */
    private static final int[] COLORS = {Color.parseColor("#FF9933"), Color.parseColor("#3399FF"),
            Color.parseColor("#33CC66"), Color.parseColor("#CC3333"), Color.parseColor("#9966CC"),
            Color.parseColor("#FFCC00"), Color.parseColor("#00CCCC"), Color.parseColor("#996633")};

    /**
     * Public and static, so one map is shared by every instance of this screen and can be read
     * from outside it. Each picker result clears and refills it, keyed by the node's id.
     */
    public static Map<String, Integer> colorMap = new HashMap<>();

    /**
     * The picker's tree, kept between picks so the picker shows the previous ticks.
     */
    private MyStationBean root;
    private EquivalentHoursCompareFragment equivalentHoursCompareFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_compare;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.station_compare);
        tv_right.setText(R.string.please_station_choice);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        equivalentHoursCompareFragment = (EquivalentHoursCompareFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // After a recreation the fragment manager has already restored the fragment into
        // fl_content; adding another would stack a second one on top.
        if (equivalentHoursCompareFragment != null) return;
        Bundle bundle = new Bundle();
        bundle.putString("timeType", "4");
        bundle.putLong("selectedTime", System.currentTimeMillis());
        equivalentHoursCompareFragment = EquivalentHoursCompareFragment.newInstance(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_content, equivalentHoursCompareFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            Intent intent = new Intent(this, MyStationPickerActivity.class);
            MyStationPickerActivity.root = root;
            // isFirst is true only until a pick has come back and set root.
            intent.putExtra("isFirst", root == null);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. A missing data intent, or no tree in the picker field,
        // leaves the previous stations and colours as they were.
        if (requestCode != REQUEST_CODE || data == null || MyStationPickerActivity.root == null) {
            return;
        }
        root = MyStationPickerActivity.root;
        List<MyStationBean> stations = new ArrayList<>();
        colorMap.clear();
        for (MyStationBean bean : MyStationPickerActivity.collectCheckedStations(root, new ArrayList<MyStationBean>())) {
            if ("STATION".equals(bean.getModel())) {
                // Colours are counted by stations kept, not by nodes visited, so checked nodes of
                // other models use up no colour. For example, a checked non-station node followed
                // by two stations gives those stations the first and second colours.
                colorMap.put(bean.getId(), COLORS[stations.size() % COLORS.length]);
                stations.add(bean);
            }
        }
        equivalentHoursCompareFragment.setCompareStation(stations);
    }
}
