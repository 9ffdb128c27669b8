/*
 * Builds the report menu screen on top of BaseActivity. It hides the side title views, fills the
 * two report entries with fixed labels and icons, and hides the two compare entries. Each report
 * entry is shown only when the user's permission list from LocalData contains its key. Clicking a
 * visible entry opens DistributedReportActivity or GroundTypeReportActivity.
 */
package com.galtevel.icleanpower.view.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ReportMenuActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout inverter_report, capacity_report, deviceCompare, stationCompare;
    private TextView tvName1;
    private ImageView inverterIcon;
    private TextView tvName2;
    private ImageView  capacityIcon;
    private List<String> rightsList;

    /**
     * Only forwards to the superclass. Android calls this two-argument form for activities
     * persisted across reboots, not in place of the usual onCreate(Bundle).
     */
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
        tvName1 = (TextView) findViewById(R.id.tv_name1);
        tvName1.setText("地面式报表");
        inverterIcon = (ImageView) findViewById(R.id.inverter_icon);
        inverterIcon.setImageResource(R.drawable.ground_type_img);
        tvName2 = (TextView) findViewById(R.id.tv_name2);
        tvName2.setText("分布式报表");
        capacityIcon = (ImageView) findViewById(R.id.capacity_icon);
        capacityIcon.setImageResource(R.drawable.distribute_report_img);
        capacity_report = (RelativeLayout) findViewById(R.id.capacity_report);
        capacity_report.setOnClickListener(this);
        // The two compare entries are hidden and get no click listener, so onClick never receives
        // their ids.
        deviceCompare = (RelativeLayout) findViewById(R.id.device_compare);
        deviceCompare.setVisibility(View.GONE);
        stationCompare = (RelativeLayout) findViewById(R.id.station_compare);
        stationCompare.setVisibility(View.GONE);
        //权限
        rightsList = Utils.stringToList(LocalData.getInstance().getRightString());
        inverter_report.setVisibility(rightsList.contains("app_rm_rpt_groundType")?View.VISIBLE:View.GONE);//地面式报表
        capacity_report.setVisibility(rightsList.contains("app_rm_rpt_distributed")?View.VISIBLE:View.GONE);//分布式报表


    }



    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only the two report entries registered in initView
        // reach this method, and each one opens its report screen with no extras.
        switch (v.getId())
        {
            case R.id.capacity_report://分布式报表
                 startActivity(new Intent(ReportMenuActivity.this,DistributedReportActivity.class));
                 break;
            case R.id.inverter_report://地面式报表
                startActivity(new Intent(ReportMenuActivity.this,GroundTypeReportActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.all_report_list;
    }
}
