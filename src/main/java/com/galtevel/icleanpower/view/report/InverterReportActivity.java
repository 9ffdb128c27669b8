package com.galtevel.icleanpower.view.report;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;

import java.util.ArrayList;

/**
 * The inverter report: the device KPI report (DevReportFragment, ground-type stations) on a screen
 * of its own. The title's right button opens the device picker; the fragment's indicator panel
 * opens under the title bar.
 */
public class InverterReportActivity extends BaseActivity implements View.OnClickListener {

    private DevReportFragment devReportFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inverter_report;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.inverter_report);
        tv_right.setText(R.string.select_a_device);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        devReportFragment = (DevReportFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (devReportFragment != null) {
            devReportFragment.setPopupWindowLocationView(findViewById(R.id.report_popup_location));
            return;
        }
        devReportFragment = DevReportFragment.newInstance(null);
        devReportFragment.setPopupWindowLocationView(findViewById(R.id.report_popup_location));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_content, devReportFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            devReportFragment.chooseDev();
        }
    }

    /**
     * Adds every ticked node of the picker's tree, parents before children, to the list.
     */
    public static ArrayList<MyStationBean> collectCheckedStations(MyStationBean root, ArrayList<MyStationBean> stations) {
        return MyStationPickerActivity.collectCheckedStations(root, stations);
    }
}
