package com.galtevel.icleanpower.view.homepage.station;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;

/**
 * 首页: the home tab of MainActivity. Holds the dashboard (StationFragment). A REFRESH_ACTION
 * broadcast (sent when the home tab is tapped) reloads every dashboard page that is shown.
 */
public class StationActivity extends FragmentActivity {

    public static final String REFRESH_ACTION = "com.galtevel.icleanpower.homepage.REFRESH_STATION";

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The dashboard pages are added to this activity's fragment manager by StationFragment.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof IStationView && fragment.isAdded()) {
                    ((IStationView) fragment).requestData();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        // Registered with the application here and removed in onDestroy.
        MyApplication.getApplication().addActivity(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.station_fragment_container, StationFragment.newInstance())
                    .commit();
        }
        registerReceiver(refreshReceiver, new IntentFilter(REFRESH_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        MyApplication.getApplication().removeActivity(this);
    }
}
