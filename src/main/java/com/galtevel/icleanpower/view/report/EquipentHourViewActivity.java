/*
 * Shows the equivalent-hours chart full screen by hosting one EquivalentHoursCompareFragment in
 * landscape mode, fed with the station list, time type and time from the intent. When the user
 * goes back, the fragment's current time type and time are returned as the result, so the screen
 * that opened it can take up changes made here.
 */
package com.galtevel.icleanpower.view.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.view.BaseActivity;

import java.io.Serializable;
import java.util.List;

public class EquipentHourViewActivity extends BaseActivity {

    private List<MyStationBean> stationBeanList;
    private String timeType;
    /**
     * Stays the current time when the intent gives no value.
     */
    private long selectedTime = System.currentTimeMillis();
    private EquivalentHoursCompareFragment equivalentHoursCompareFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipent_hour_view;
    }

    @Override
    protected void initView() {
        arvTitle.setText(R.string.equivaient_hour_str);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (getIntent() != null) {
            stationBeanList = (List<MyStationBean>) getIntent().getSerializableExtra("beanList");
            timeType = getIntent().getStringExtra("timeType");
            selectedTime = getIntent().getLongExtra("selectedTime", System.currentTimeMillis());
        }
        // The same extra keys are copied into the fragment's arguments, which the fragment reads
        // in onCreateView.
        Bundle bundle = new Bundle();
        bundle.putSerializable("beanList", (Serializable) stationBeanList);
        bundle.putString("timeType", timeType);
        bundle.putLong("selectedTime", selectedTime);
        // Landscape mode hides the fragment's icon that would open this activity again.
        bundle.putBoolean(EquivalentHoursCompareFragment.IS_LAND_SCAPE, true);
        // After recreation the fragment manager has already restored the fragment in fl_content,
        // so it is reused instead of adding a second one, and the bundle is then left unused.
        Fragment restored = fragmentManager.findFragmentById(R.id.fl_content);
        if (restored instanceof EquivalentHoursCompareFragment) {
            equivalentHoursCompareFragment = (EquivalentHoursCompareFragment) restored;
        } else {
            equivalentHoursCompareFragment = EquivalentHoursCompareFragment.newInstance(bundle);
            transaction.add(R.id.fl_content, equivalentHoursCompareFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // These extras are what EquivalentHoursCompareFragment.onActivityResult reads under
        // JUMP_CODE.
        intent.putExtra("timeType", equivalentHoursCompareFragment.getTimeType());
        intent.putExtra("selectedTime", equivalentHoursCompareFragment.getSelectedTime());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
