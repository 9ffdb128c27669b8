/*
 * Main screen of the maintenance section: a row of tabs switches between a station status fragment
 * and a device warning fragment in one container, while a right-hand drawer hosts the matching
 * filter fragment. initView binds the views, loads demo data with reqData, then calls initData to
 * create and add the four fragments. The type field remembers the current tab so the filter button
 * opens the right filter. Filter results come back through onFragmentInteraction, which stores
 * them in history and closes the drawer.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EntranceActivity extends BaseActivity implements View.OnClickListener, StationFilterFragment.OnFragmentInteractionListener
 {
    private Button quickFilter;
    private Button filter;
    private LinearLayout stationStatus;
    private LinearLayout smartWarn;
    private LinearLayout smartRepair;
    private LinearLayout moveMaintance;
    private DrawerLayout drawerLayout;
    /**
     * Null until initData runs; the hide and show helpers skip their work while it is null.
     */
    private FragmentManager fragmentManager;

    private DeviceWarnFragment warnFragment;
    private StationStatusFragment statusFragment;
    private FrameLayout drawerContainer;

    private StationFilterFragment stationFilterFragment;
    private DeviceFilterFragment deviceFilterFragment;


    /**
     * Filter strings received from the drawer fragments, appended in arrival order; nothing here
     * removes entries.
     */
    private List<String> history = new ArrayList<>();
    private HistoryFilterWindow popupWidow;


    private List<StationStatusInfos.StationInfo> stationInfos;
    private List<DeviceInfos.DeviceInfo> deviceInfosForStation;
    private List<DeviceInfos.DeviceInfo> deviceInfoForDevice;

    /**
     * Id of the selected tab, either station_status or smart_warn; the filters button reads it to
     * decide which filter fragment to show.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrance;
    }

    @Override
    protected void initView() {
        hideTitleBar();
        quickFilter = (Button) findViewById(R.id.quick_filter);
        filter = (Button) findViewById(R.id.filters);
        stationStatus = (LinearLayout) findViewById(R.id.station_status);
        smartWarn = (LinearLayout) findViewById(R.id.smart_warn);
        smartRepair = (LinearLayout) findViewById(R.id.smart_repair);
        moveMaintance = (LinearLayout) findViewById(R.id.move_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        drawerContainer = (FrameLayout) findViewById(R.id.right_drawer);

        quickFilter.setOnClickListener(this);
        filter.setOnClickListener(this);
        stationStatus.setOnClickListener(this);
        smartWarn.setOnClickListener(this);
        smartRepair.setOnClickListener(this);
        moveMaintance.setOnClickListener(this);

        popupWidow = new HistoryFilterWindow(this);

        // Locked closed so the drawer cannot be swiped open; it opens only through openDrawer when
        // the filters button is pressed.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Demo data is loaded first, then the fragments are created; onResume later depends on
        // both stationInfos and statusFragment being set here.
        reqData();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands the station list to the status fragment each time the screen resumes.
        statusFragment.setDatas(stationInfos);
    }

    /**
     * Builds the demo lists for device alarms, station alarms and station status, each from its
     * own holder object.
     */
    private void reqData(){
        DeviceInfos infos = new DeviceInfos();
        infos.initDemoData(DeviceInfos.DEVICE_WARN);
        deviceInfoForDevice = infos.getDeviceInfos();

        infos = new DeviceInfos();
        infos.initDemoData(DeviceInfos.STATION_WARN);
        deviceInfosForStation = infos.getDeviceInfos();

        StationStatusInfos statusInfos = new StationStatusInfos();
        statusInfos.initDemoData();
        stationInfos = statusInfos.getStationInfos();
    }

    private void initData(){

        chooseOne(stationStatus);
        type = R.id.station_status;

        fragmentManager = getSupportFragmentManager();
        statusFragment = StationStatusFragment.newInstance();
        warnFragment = DeviceWarnFragment.newInstance();
        deviceFilterFragment = DeviceFilterFragment.newInstance();
        stationFilterFragment = StationFilterFragment.newInstance();
        stationFilterFragment.setListener(this);

        // Each fragment is added in its own transaction; commits run later but in order, so the
        // hide and show below apply after the adds. Both filter fragments share the drawer
        // container and stay visible together until the filters button hides one.
        fragmentManager.beginTransaction().add(R.id.fragment_container,statusFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container,warnFragment).commit();
        fragmentManager.beginTransaction().add(R.id.right_drawer,deviceFilterFragment).commit();
        fragmentManager.beginTransaction().add(R.id.right_drawer,stationFilterFragment).commit();

        hideAllFragment();
        showFragment(statusFragment);
    }

    private void hideFragment(Fragment fragment){
        if(fragmentManager != null && fragment != null){
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    private void showFragment(Fragment fragment){
        if(fragmentManager != null && fragment != null){
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    /**
     * Hides only the two main fragments; the drawer fragments are switched in onClick instead.
     */
    private void hideAllFragment(){
        hideFragment(statusFragment);
        hideFragment(warnFragment);
    }

    private void clearAll(){

        clearOne(stationStatus);
        clearOne(smartWarn);
        clearOne(smartRepair);
        clearOne(moveMaintance);
    }

    /**
     * Expects the tab's first child to be a TextView and its second an indicator view; sets gray
     * text and a white indicator.
     */
    private void clearOne(LinearLayout one){
        if(one != null){
            TextView t = (TextView) one.getChildAt(0);
            View view = one.getChildAt(1);
            int color = Color.parseColor("#8e8e8e");
            t.setTextColor(color);
            view.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Clears every tab first, so only this tab stays highlighted, with its text and indicator in
     * the same accent color.
     */
    private void chooseOne(LinearLayout one){
        clearAll();
        if(one != null){
            TextView t = (TextView) one.getChildAt(0);
            View view = one.getChildAt(1);
            int color = Color.parseColor("#f65817");
            t.setTextColor(color);
            view.setBackgroundColor(color);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.quick_filter:
                // The window is shown anchored to the decor view, then filled with demo history
                // items.
                popupWidow.show(this.getWindow().getDecorView());
                popupWidow.setHistoryItems(popupWidow.initDemo());
                break;
            case R.id.filters:
                // Shows the filter fragment that matches the current tab and hides the other
                // before the drawer opens.
                if(type == R.id.station_status){
                    hideFragment(deviceFilterFragment);
                    showFragment(stationFilterFragment);
                }else if(type == R.id.smart_warn){
                    hideFragment(stationFilterFragment);
                    showFragment(deviceFilterFragment);
                }
                drawerLayout.openDrawer(drawerContainer);
                break;
            case R.id.station_status:

                chooseOne(stationStatus);
                hideAllFragment();
                showFragment(statusFragment);
                type = R.id.station_status;
                break;
            case R.id.smart_warn:
                chooseOne(smartWarn);
                hideAllFragment();
                showFragment(warnFragment);
                type = R.id.smart_warn;
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentInteraction(String name,String content,String fragmentName) {
        history.add(content);
        drawerLayout.closeDrawer(drawerContainer);
    }
}
