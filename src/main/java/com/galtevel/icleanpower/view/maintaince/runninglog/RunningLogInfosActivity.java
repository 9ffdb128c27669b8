/*
 * Shows one running-log detail section, chosen by the "infos" extra, and passes on the log id and,
 * for most sections, the serialized base info from the launching intent. initFragment maps each
 * known key to a section fragment and a title and places the fragment in R.id.fragment_container.
 * It also sets the title and makes the left header view close the screen.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogBaseInfo;
import com.galtevel.icleanpower.view.BaseActivity;

public class RunningLogInfosActivity extends BaseActivity implements View.OnClickListener{

    private String infos;
    private RLBaseInformationFragment baseInformationFragment;
    private RLAttendanceStatusFragment attendanceStatusFragment;
    private RLGeneratingCapacityFragment generatingCapacityFragment;
    private RLNopowerOverhaulFragment nopowerOverhaulFragment;
    private RLEquipmentLossFragment equipmentLossFragment;
    private RLStationDefectFragment stationDefectFragment;
    private RLOtherInfoFragment otherInfoFragment;

    /**
     * Read from the "runningLogId" extra, and -1 when that extra is absent.
     */
    private long runningLogId;
    /**
     * Null when the intent has no "RunningLogBaseInfo" extra; it is handed to most section
     * fragments as is.
     */
    private RunningLogBaseInfo.DataBean updateBaseInfo;
    /**
     * Stays empty when infos matches none of the known keys.
     */
    private String title ="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_running_log_infos;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        infos = getIntent().getStringExtra("infos");
        runningLogId = getIntent().getLongExtra("runningLogId",-1L);
        updateBaseInfo = (RunningLogBaseInfo.DataBean) getIntent().getSerializableExtra("RunningLogBaseInfo");

        // With no "infos" extra, initFragment is skipped: no fragment is shown, the title is not
        // set and the left view gets no click listener.
        if(!TextUtils.isEmpty(infos)){
            initFragment(infos);
        }

    }

    private void initFragment(String infos) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Keys are compared exactly, so an unknown key adds no fragment but still sets the empty
        // title and the left-view listener.
        if(infos.equals("base_information")){
            title = getString(R.string.basic_information);
            baseInformationFragment = RLBaseInformationFragment.newInstance(runningLogId,updateBaseInfo);
            fragmentManager.beginTransaction().replace(R.id.fragment_container,baseInformationFragment).commit();
        }else if(infos.equals("attendance_status")){
            title = getString(R.string.attendance_status_runnong_log);
            // The attendance section is created from the id alone, without the base info.
            attendanceStatusFragment = RLAttendanceStatusFragment.newInstance(runningLogId);
            fragmentManager.beginTransaction().replace(R.id.fragment_container,attendanceStatusFragment).commit();
        }else if(infos.equals("generating_capacity")){
            title = getString(R.string.generating_capacity);
            generatingCapacityFragment = RLGeneratingCapacityFragment.newInstance(runningLogId,updateBaseInfo);
            fragmentManager.beginTransaction().replace(R.id.fragment_container,generatingCapacityFragment).commit();
        }else if(infos.equals("nopower_overhaul")){
            title = getString(R.string.nopower_overhaul_runnong_log);
            nopowerOverhaulFragment = RLNopowerOverhaulFragment.newInstance(runningLogId,updateBaseInfo);
            fragmentManager.beginTransaction().replace(R.id.fragment_container,nopowerOverhaulFragment).commit();
        }else if(infos.equals("equipment_loss")){
            title = getString(R.string.equipment_loss_runnong_log);
            equipmentLossFragment = RLEquipmentLossFragment.newInstance(runningLogId,updateBaseInfo);
            fragmentManager.beginTransaction().replace(R.id.fragment_container,equipmentLossFragment).commit();
        }else if(infos.equals("station_defect")){
            title = getString(R.string.station_defect_runnong_log);
            stationDefectFragment = RLStationDefectFragment.newInstance(runningLogId,updateBaseInfo);
            fragmentManager.beginTransaction().replace(R.id.fragment_container,stationDefectFragment).commit();
        }else if(infos.equals("other_info")){
            title = getString(R.string.other_info_runnong_log);
            otherInfoFragment = RLOtherInfoFragment.newInstance(runningLogId,updateBaseInfo);
            fragmentManager.beginTransaction().replace(R.id.fragment_container,otherInfoFragment).commit();
        }
        // tv_title and tv_left are not declared in this class, so they come from BaseActivity.
        tv_title.setText(title);
        tv_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // Tapping the left header view closes the activity.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
