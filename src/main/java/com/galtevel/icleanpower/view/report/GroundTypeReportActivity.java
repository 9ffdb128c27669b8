/*
 * Hosts the ground-type report screen: a tab bar over a pager that cannot be swiped, whose pages
 * depend on the user's rights, and a shared menu bar whose filter icon acts on the page on screen.
 * initData builds titles and fragments in the same order, so a page's index matches its tab, and
 * pages that the fragment manager restores then replace the new instances. Page changes update
 * selectPosition and the menu icon. Clicks on the filter icon are routed by the current fragment's
 * type to either the production report's popup or the device report's picker.
 */
package com.galtevel.icleanpower.view.report;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.NoScrollViewPager;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地面式报表
 */

public class GroundTypeReportActivity extends BaseActivity implements View.OnClickListener{

    private TabLayout mTabLayout;
    private List<String> mTabList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ReportViewPagerAdapter pagerAdapter;
    private NoScrollViewPager viewPager;
    private LinearLayout llReportMenu;
    private ImageView countType;
    private ImageView chooseStation;
    private View popupWindowLocationView;
    /**
     * Index of the page on screen; onPageSelected keeps it current and onClick reads it.
     */
    private int selectPosition = 0;
    /**
     * Right codes of the signed-in user; each known code enables one tab in initData.
     */
    private List<String> rightsList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the rights are ready before the base class's creation
        // steps run.
        rightsList = Utils.stringToList(LocalData.getInstance().getRightString());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distributed_report;
    }

    @Override
    protected void initView() {

        tv_title.setText("地面式报表");
        llReportMenu = (LinearLayout) findViewById(R.id.ll_report_menu);
        llReportMenu.setVisibility(View.VISIBLE);
        countType = (ImageView) findViewById(R.id.count_type_change);
        countType.setOnClickListener(this);
        // The count-type switch is wired to this listener but hidden on this screen.
        countType.setVisibility(View.GONE);

        chooseStation = (ImageView) findViewById(R.id.choose_station);
        // The filter icon starts as the production report's icon and is swapped below when the
        // first page is a device report.
        chooseStation.setImageResource(R.drawable.no_filter);
        chooseStation.setOnClickListener(this);

        initData();
        // Pages restored with the activity stay on screen, so they replace the new ones in the list.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            if (restored != null) fragments.set(i, restored);
        }
        // The menu is hidden when no tab is allowed or when the first tab is the analysis
        // placeholder, which has no filter.
        llReportMenu.setVisibility(fragments.isEmpty() || fragments.get(0) instanceof ReportNullFragment ? View.GONE : View.VISIBLE);
        if (!fragments.isEmpty() && fragments.get(0) instanceof DevReportFragment) {
            chooseStation.setImageResource(R.drawable.dev_station_detail);
        }
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);

        // Swiping is off, so pages change only through the tabs.
        viewPager.setScrollAble(false);
        // A limit of 3 covers every tab initData can add, so no page is dropped from the pager
        // while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new ReportViewPagerAdapter(getSupportFragmentManager(), mTabList, fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPosition = position;
                // A tab is left out of the list when its right is missing, so the page is known by
                // its fragment's type, not by its position.
                llReportMenu.setVisibility(fragments.get(position) instanceof ReportNullFragment? View.GONE :View.VISIBLE);
                if(fragments.get(position) instanceof GroundTypeProductionReportFragment){
                    chooseStation.setImageResource(R.drawable.no_filter);
                }else if(fragments.get(position) instanceof DevReportFragment){
                    chooseStation.setImageResource(R.drawable.dev_station_detail);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabLayout.setupWithViewPager(viewPager);

        popupWindowLocationView = new View(this);
        llReportMenu.addView(popupWindowLocationView);
        /*
         * 弹框定位用的占位控件，不可见，宽高设为1以免挤压其他界面元素*/
        popupWindowLocationView.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams layoutParams =  popupWindowLocationView.getLayoutParams();
        ((LinearLayout.LayoutParams)layoutParams).height = 1;
        ((LinearLayout.LayoutParams)layoutParams).width = 1;
        // Each device report gets the hidden placeholder as the anchor for its popups.
        for (Fragment fragment : fragments) {
            if (fragment instanceof DevReportFragment) {
                ((DevReportFragment) fragment).setPopupWindowLocationView(popupWindowLocationView);
            }
        }
    }

    private void initData() {
        Bundle bundle = new Bundle();
        // This bundle is passed only to the device report.
        bundle.putBoolean("notSame", true);
        bundle.putInt("stationType", 1);
        // Tabs are added in a fixed order (production, equipment, analysis), and a tab is skipped
        // when its right is missing; e.g. without the production right, the device report sits at
        // index 0.
        if(rightsList.contains("app_rm_rpt_productionReport_1")) {
            mTabList.add("生产报表");
            fragments.add(GroundTypeProductionReportFragment.newInstance());
        }
        if(rightsList.contains("app_rm_rpt_equipmentReport_1")) {
            mTabList.add("设备报表");
            fragments.add(DevReportFragment.newInstance(bundle));
        }
        if(rightsList.contains("app_rm_rpt_analysisReport_1")) {
            mTabList.add("分析报表");
            fragments.add(ReportNullFragment.newInstance());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the filter icon is handled, and on the analysis placeholder page it does nothing.
        switch (v.getId()){
            case R.id.choose_station:
                // The tab on screen is known by its fragment's type, as in onPageSelected.
                if (fragments.get(selectPosition) instanceof GroundTypeProductionReportFragment) {
                    ((GroundTypeProductionReportFragment)fragments.get(selectPosition)).showPopuWindow(chooseStation);
                } else if (fragments.get(selectPosition) instanceof DevReportFragment) {
                    ((DevReportFragment)fragments.get(selectPosition)).chooseDev();
                }
        }
    }
}
