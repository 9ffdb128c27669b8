package com.galtevel.icleanpower.view.stationmanagement;

import android.content.Intent;
import android.view.View;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.MainActivity;

/**
 * Shown when the devices of a new station were added (AddDeviceActivity): tells the user the
 * station is done and leads back to the home page.
 */
public class CreateStationOkActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_station_ok;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.create_station_title);
        tv_left.setVisibility(View.GONE);
        findViewById(R.id.btn_return_homepage).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return_homepage) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
