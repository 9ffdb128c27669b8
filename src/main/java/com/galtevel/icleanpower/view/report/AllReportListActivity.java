/*
 * Shows the report menu, with each of its four entries visible only when the saved rights string
 * grants it, and opens the matching report screen on tap. initView sets up the title bar, binds
 * the entries and filters them by rights, and onClick maps the tapped entry to its activity.
 */
package com.galtevel.icleanpower.view.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AllReportListActivity extends BaseActivity implements View.OnClickListener {
    private  RelativeLayout inverter_report, capacity_report,deviceCompare,stationCompare;
    /**
     * Parsed rights codes; the empty list made at the start of initView is replaced by the parse
     * result.
     */
    private List<String> rightsList;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView() {
        tv_left.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.report_form));

        rightsList = new ArrayList<>();
        inverter_report = (RelativeLayout) findViewById(R.id.inverter_report);
        inverter_report.setOnClickListener(this);
        capacity_report = (RelativeLayout) findViewById(R.id.capacity_report);
        capacity_report.setOnClickListener(this);
        deviceCompare = (RelativeLayout) findViewById(R.id.device_compare);
        deviceCompare.setOnClickListener(this);
        stationCompare = (RelativeLayout) findViewById(R.id.station_compare);
        stationCompare.setOnClickListener(this);
        // Each check needs an exact match in the list: if the parsed list holds only
        // "app_reportForm_invert", just the inverter entry stays visible.
        rightsList = Utils.stringToList(LocalData.getInstance().getRightString());
        if (rightsList.contains("app_reportForm_invert")) {
            inverter_report.setVisibility(View.VISIBLE);
        } else {
            inverter_report.setVisibility(View.GONE);
        }
        if (rightsList.contains("app_reportForm_powerAndProfit")) {
            capacity_report.setVisibility(View.VISIBLE);
        } else {
            capacity_report.setVisibility(View.GONE);
        }
        if (rightsList.contains("app_reportForm_devCompare")) {
            deviceCompare.setVisibility(View.VISIBLE);
        } else {
            deviceCompare.setVisibility(View.GONE);
        }
        if (rightsList.contains("app_reportForm_stationCompare")) {
            stationCompare.setVisibility(View.VISIBLE);
        } else {
            stationCompare.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the four entries get this listener, so the default branch, which is shared with
        // station compare, is reached only by that entry; every case ends in the single
        // startActivity call.
        switch (v.getId()) {
            case R.id.inverter_report:
                intent = new Intent(this,InverterReportActivity.class);
                break;
            case R.id.device_compare:
                intent = new Intent(this,DeviceCompareActivity.class);
                break;
            case R.id.capacity_report:
                intent = new Intent(this,ReportActivity.class);
                break;
            case R.id.station_compare:
            default:
                intent = new Intent(this,StationCompareActivity.class);
                break;
        }
        startActivity(intent);
    }

    /**
     * Layout resource for this screen, holding the four entry views that initView looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.all_report_list;
    }
}
