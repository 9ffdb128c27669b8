/*
 * Hosts a single StationPkFragment in fragment_container, passes it the bundle that the launching
 * intent carried under the key b, and hides the base title bar.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.BaseActivity;

public class StationPKActivity extends BaseActivity {


    private FragmentManager fragmentManager;
    private StationPkFragment reportFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        reportFragment =  StationPkFragment.newInstance();
        // If the intent has no bundle under b, getBundleExtra returns null and the fragment
        // receives null arguments.
        Bundle b = getIntent().getBundleExtra("b");
        reportFragment.setArguments(b);
        fragmentManager.beginTransaction().add(R.id.fragment_container, reportFragment).commit();

        hideTitleBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_pk;
    }
}
