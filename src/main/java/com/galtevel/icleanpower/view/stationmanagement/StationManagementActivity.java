/*
 * Shows the station management screen, using the inherited title bar as its controls: the left
 * label closes the screen and the right label, made visible and titled create station, opens
 * CreateStationActivity through SysUtils.
 */
package com.galtevel.icleanpower.view.stationmanagement;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.pnlogger.CreateStationActivity;

public class StationManagementActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_management;
    }

    @Override
    protected void initView() {
        // tv_right, tv_title and tv_left are inherited from BaseActivity; the right label is made
        // visible here because this screen uses it as its create-station button.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.create_station);
        tv_title.setText(R.string.station_management);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        listView = findViewById(R.id.stationmanagement_listview);
    }

    @Override
    public void onClick(View v) {
        // Both title-bar labels share this listener and are told apart by view id.
        switch (v.getId()){
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                SysUtils.startActivity(this,CreateStationActivity.class);
                break;
        }
    }
}
