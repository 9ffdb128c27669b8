/*
 * Hosts three tabbed fragments in one container and shows one at a time, sliding an indicator
 * image under the checked radio button. initView wires the three RadioButtons to onCheckedChanged,
 * then creates and adds all fragments through initFragment, then sizes the indicator from the
 * screen width. Each check event hides every fragment, shows the matching one, and moves the
 * indicator by a left margin that is a multiple of one third of the screen width.
 */
package com.galtevel.icleanpower.view.extrademo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.BaseActivity;

public class PovertyDemoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private FrameLayout framlayoutPovertyDemo;
    private FragmentManager fragmentManager;
    private RadioButton revenueButton;
    private RadioButton stationButton;
    private RadioButton subjectButton;
    private RevenueManagementFragment revenueManagementFragment;
    private StationStatisticsFragment stationStatisticsFragment;
    private SubjectStatisticsFragment subjectStatisticsFragment;

    private ImageView ivDemo;
    private float ivWidth;

    /**
     * Order matters here: initFragment adds the fragments and hides all three, then
     * setChecked(true) fires onCheckedChanged, which shows the first one.
     */
    @Override
    protected void initView() {
        framlayoutPovertyDemo = (FrameLayout) findViewById(R.id.framlayout_poverty_demo);
        fragmentManager = getSupportFragmentManager();

        revenueButton = (RadioButton) findViewById(R.id.poverty_demo_tab1);
        stationButton = (RadioButton) findViewById(R.id.poverty_demo_tab2);
        subjectButton = (RadioButton) findViewById(R.id.poverty_demo_tab3);

        revenueButton.setOnCheckedChangeListener(this);
        stationButton.setOnCheckedChangeListener(this);
        subjectButton.setOnCheckedChangeListener(this);

        ivDemo = (ImageView) findViewById(R.id.iv_demo);

        initFragment();
        revenueButton.setChecked(true);
        // ivWidth is the first value from Utils.getScreenWH divided by 3, so 1080 gives 360. It is
        // set as the indicator's pixel width and reused as the step for each tab's margin.
        ivWidth = Utils.getScreenWH(this)[0] / 3f;
        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) ivDemo.getLayoutParams();
        ivParams.width = (int) ivWidth;
        ivDemo.setLayoutParams(ivParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poverty_demo;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Each add is its own committed transaction, and hideAllFragment queues hide transactions
     * after them, so all three fragments end up attached to the container but hidden.
     */
    private void initFragment() {
        revenueManagementFragment = RevenueManagementFragment.newInstance();
        stationStatisticsFragment = StationStatisticsFragment.newInstance();
        subjectStatisticsFragment = SubjectStatisticsFragment.newInstance();
        fragmentManager.beginTransaction().add(R.id.framlayout_poverty_demo, revenueManagementFragment).commit();
        fragmentManager.beginTransaction().add(R.id.framlayout_poverty_demo, stationStatisticsFragment).commit();
        fragmentManager.beginTransaction().add(R.id.framlayout_poverty_demo, subjectStatisticsFragment).commit();
        hideAllFragment();
    }

    private void hideAllFragment() {
        hideFragment(revenueManagementFragment);
        hideFragment(stationStatisticsFragment);
        hideFragment(subjectStatisticsFragment);
    }

    /**
     * The null checks let hide and show run before initFragment has created the fragments, or
     * while the FragmentManager is unset. Each call commits a separate transaction.
     */
    private void hideFragment(Fragment fragment) {
        if (null != fragmentManager && null != fragment) {
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    private void showFragment(Fragment fragment) {
        if (null != fragmentManager && null != fragment) {
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    /**
     * Only check events (isChecked true) act, and unchecks are ignored. The indicator's left
     * margins are 0, ivWidth and 2 × ivWidth, cast to int, so an ivWidth of 360 gives 0, 360 and
     * 720.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.poverty_demo_tab1:
                if (isChecked) {
                    hideAllFragment();
                    showFragment(revenueManagementFragment);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivDemo.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    ivDemo.setLayoutParams(params);
                }
                break;
            case R.id.poverty_demo_tab2:
                if (isChecked) {
                    hideAllFragment();
                    showFragment(stationStatisticsFragment);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivDemo.getLayoutParams();
                    params.setMargins((int) (ivWidth), 0, 0, 0);
                    ivDemo.setLayoutParams(params);
                }
                break;
            case R.id.poverty_demo_tab3:
                if (isChecked) {
                    hideAllFragment();
                    showFragment(subjectStatisticsFragment);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivDemo.getLayoutParams();
                    params.setMargins((int) (ivWidth * 2), 0, 0, 0);
                    ivDemo.setLayoutParams(params);
                }
                break;
        }
    }
}
