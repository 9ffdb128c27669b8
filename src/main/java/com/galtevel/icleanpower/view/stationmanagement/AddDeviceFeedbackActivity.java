/*
 * Shows a confirmation after devices were added to a power station. onCreate reads the chosen
 * device list and the target station from the Intent extras, joins the device names with
 * semicolons and formats them with the station name into tvMsg, which initView looks up. The
 * continue button closes this page to go back, and the home button opens MainActivity and then
 * closes this page.
 */
package com.galtevel.icleanpower.view.stationmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.stationmagagement.DevInfo;
import com.galtevel.icleanpower.bean.stationmagagement.PowerStationListBean;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.MainActivity;

import java.util.ArrayList;

/**
 * 添加设备提交后的反馈页
 */
public class AddDeviceFeedbackActivity extends BaseActivity implements View.OnClickListener {

    private Button btnReturnHomepage;
    private Button btnContinueAdd;
    private TextView tvMsg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be present and the device list non-empty: the loop dereferences them,
        // and the trailing separator is cut with length - 1, e.g. names A and B give "A;B;" and
        // then "A;B".
        ArrayList<DevInfo> checkedNewDevice = (ArrayList<DevInfo>) getIntent().
                getSerializableExtra("checkedNewDevice");
        PowerStationListBean.PowerStationBean checkedpPowerStationBean
                = (PowerStationListBean.PowerStationBean) getIntent().
                getSerializableExtra("checkedpPowerStationBean");

        StringBuffer sb = new StringBuffer();
        for(DevInfo dev : checkedNewDevice){
            sb.append(dev.getDev().getBusiName());
            sb.append(";");
        }
        String devNames = sb.substring(0, sb.length() -1);
        String stationName = checkedpPowerStationBean.getName();

        // String.format fills the resource's placeholders in order, first with the joined device
        // names and then with the station name.
        final String string = getResources().getString(R.string.already_add_to_power_station);
        String msg = String.format(string, devNames, stationName);
        tvMsg.setText(msg);

    }

    @Override
    protected void initView() {
        btnReturnHomepage = (Button) findViewById(R.id.btnReturnHomepage);
        btnContinueAdd = (Button) findViewById(R.id.btnContinueAdd);
        tvMsg = (TextView) findViewById(R.id.tvMsg);

        tv_left.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);


        btnContinueAdd.setOnClickListener(this);
        btnReturnHomepage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinueAdd:
                //返回上一页
                finish();
                break;
            case R.id.btnReturnHomepage:
                //跳回主页
                Intent toDashboard = new Intent(this, MainActivity.class);
                startActivity(toDashboard);
                finish();
                break;
        }
    }
}
