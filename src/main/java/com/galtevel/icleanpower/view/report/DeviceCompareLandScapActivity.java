/*
 * Full-screen variant that hosts the same DeviceCompareFragment with its comparison controls
 * hidden. It forwards the launching intent's extras to the fragment. When the user leaves with
 * back, it returns the fragment's selected time, position and code/name lists as a RESULT_OK
 * result, so the caller can restore the same view.
 */
package com.galtevel.icleanpower.view.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;

/**
 * 设备比较
 *
 */


public class DeviceCompareLandScapActivity extends BaseActivity {

    private DeviceCompareFragment deviceCompareFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        arvTitle.setText(R.string.device_compare);

        FragmentManager fragmentManager = getSupportFragmentManager();
        deviceCompareFragment = (DeviceCompareFragment) fragmentManager.findFragmentById(R.id.fl_content);
        // An existing fragment means the activity was recreated; the new bundle is skipped and the
        // fragment's own arguments stay in effect.
        if (deviceCompareFragment != null) return;
        FragmentTransaction ft = fragmentManager.beginTransaction();

        Bundle bundle;
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = new Bundle();
        }
        // showView=false is added whether the extras came from the intent or were created empty
        // here.
        bundle.putBoolean("showView", false);

        deviceCompareFragment = DeviceCompareFragment.newInstance(bundle);
        ft.add(R.id.fl_content, deviceCompareFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong("selectedTime", deviceCompareFragment.getSelectedTime());
        bundle.putInt("position1", deviceCompareFragment.getPosition1());
        // These casts need getCode1 and getName1 to return ArrayList instances at runtime; any
        // other List type throws ClassCastException.
        bundle.putStringArrayList("code1", (ArrayList<String>) deviceCompareFragment.getCode1());
        bundle.putStringArrayList("name1", (ArrayList<String>) deviceCompareFragment.getName1());
        intent.putExtras(bundle);
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_compare_land_scap;
    }


}
