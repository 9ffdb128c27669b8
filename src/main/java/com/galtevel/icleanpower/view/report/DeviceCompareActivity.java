/*
 * Hosts a DeviceCompareFragment in the fl_content container and lets the user choose devices
 * through MyStationPickerActivity. The selection tree travels through the static
 * MyStationPickerActivity.root field in both directions. onClick stores the current tree there
 * before launching the picker. onActivityResult reads it back, gathers the checked nodes and keeps
 * only those whose model contains "DEV_" before handing them to the fragment.
 */
package com.galtevel.icleanpower.view.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备比较
 *
 */


public class DeviceCompareActivity extends BaseActivity implements View.OnClickListener {
    private MyStationBean root;
    private static final int REQUEST_CODE = 10;
    /**
     * Total number of devices the picker may select, shared across all groups; onClick divides it
     * by the group count.
     */
    public static final int DEV_LIMIT_NUM = 20;
    private DeviceCompareFragment deviceCompareFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        arvTitle.setText(R.string.device_compare);

        tv_right.setText(getResources().getString(R.string.select_a_device));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        deviceCompareFragment = (DeviceCompareFragment) fragmentManager.findFragmentById(R.id.fl_content);
        // After the activity is recreated, the fragment manager already holds the fragment, so it
        // is reused instead of adding a second copy on top.
        if (deviceCompareFragment != null) return;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        deviceCompareFragment = DeviceCompareFragment.newInstance(null);
        ft.add(R.id.fl_content, deviceCompareFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_compare;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each side is turned into 0 or 1 and combined with bitwise AND, so this passes only when
        // the request code matches and data is non-null. resultCode is not checked.
        if (((REQUEST_CODE == requestCode ? 1 : 0) & (null == data ? 0 : 1)) != 0) {

            // Kept in the field so the next picker launch reopens with this selection.
            root = MyStationPickerActivity.root;
            if (null == root) {
                return;
            }
            ArrayList<MyStationBean> checkedStations = new ArrayList<>();
            InverterReportActivity.collectCheckedStations(root, checkedStations);
            List<MyStationBean> devData = new ArrayList<>();
            for (MyStationBean bean : checkedStations) {
                if (bean.getModel().contains("DEV_")) {
                    devData.add(bean);
                }
            }

            deviceCompareFragment.setDevData(devData);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(this, MyStationPickerActivity.class);
                MyStationPickerActivity.root = root;
                // isFirst is true only while no selection has been made yet.
                intent.putExtra("isFirst", root == null);
                // Per-group limit uses integer division, so with 3 switches the picker gets 20 / 3
                // = 6. With no switches the divisor falls back to 1 and the limit is 20.
                intent.putExtra("limitNum", DEV_LIMIT_NUM / ((deviceCompareFragment.getSwichs().size() == 0) ? 1 : deviceCompareFragment.getSwichs().size()));//单个分组下选择个大设备数
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

}
