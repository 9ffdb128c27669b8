/*
 * Builds a tabbed report screen whose pages depend on the user's rights. initData adds up to four
 * tab titles and fragments to two parallel lists, and initView hands both lists to a pager with
 * tabs. The menu icons are shown, hidden and re-pointed by the type of the fragment on screen,
 * both at start and on every page change. Taps on the filter and count icons go to the current
 * fragment, found through selectPosition, which the page listener keeps equal to the shown page. A
 * tiny invisible view added to the menu is the popup anchor for the statistics and device pages.
 */
package com.galtevel.icleanpower.view.report;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.NoScrollViewPager;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DistributedReportActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout mTabLayout;
    private NoScrollViewPager viewPager;
    private ReportViewPagerAdapter pagerAdapter;
    /**
     * mTabList and fragments are parallel: index i in both describes tab i, so they must always be
     * added to together.
     */
    private List<String> mTabList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ImageView countType;
    /**
     * Index of the page on screen; it starts at 0 because the pager starts on its first page.
     */
    private int selectPosition = 0;
    private LinearLayout llReportMenu;
    private ImageView chooseStation;
    private View popupWindowLocationView;
    /**
     * Right codes parsed from the stored right string; initData checks it to decide which tabs
     * exist.
     */
    private List<String> rightsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Rights are loaded before super.onCreate, so they are in place for anything the base
        // class runs during it; initData reads them to pick the tabs.
        rightsList = Utils.stringToList(LocalData.getInstance().getRightString());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ground_type_report;
    }

    @Override
    protected void initView() {
        tv_title.setText("分布式报表");
        llReportMenu = (LinearLayout) findViewById(R.id.ll_report_menu);
        // The menu is made visible here and hidden again below when there is no tab or the first
        // tab is the analysis page.
        llReportMenu.setVisibility(View.VISIBLE);
        countType = (ImageView) findViewById(R.id.count_type_change);
        countType.setOnClickListener(this);
        // The count icon starts hidden and is shown only while a ReportFragment page is on screen.
        countType.setVisibility(View.GONE);
        chooseStation = (ImageView) findViewById(R.id.choose_station);
        chooseStation.setImageResource(R.drawable.no_filter);
        chooseStation.setOnClickListener(this);
        // initData must run first, since the restore loop, the icon setup and the adapter all read
        // the lists it fills.
        initData();
        // Pages restored with the activity stay on screen, so they replace the new ones in the list.
        for (int i = 0; i < fragments.size(); i++) {
            // The tag has the form the support library's FragmentPagerAdapter gives its pages,
            // view id plus position, so a page restored after recreation is found at its own
            // index.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            if (restored != null) fragments.set(i, restored);
        }
        // Page 0 is set up directly here, because the page change listener is not called for the
        // first page shown.
        llReportMenu.setVisibility(fragments.isEmpty() || fragments.get(0) instanceof ReportNullFragment ? View.GONE : View.VISIBLE);
        if (!fragments.isEmpty()) {
            Fragment firstFragment = fragments.get(0);
            countType.setVisibility(firstFragment instanceof ReportFragment ? View.VISIBLE : View.GONE);
            if (firstFragment instanceof DevReportFragment) {
                chooseStation.setImageResource(R.drawable.dev_station_detail);
            } else if (firstFragment instanceof ReportFragment) {
                chooseStation.setImageResource(R.drawable.report_change_station);
            }
        }
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);

        viewPager.setScrollAble(false);
        // With at most four tabs, a limit of three keeps every page in memory, so the entries in
        // fragments stay the live pages while others are shown.
        viewPager.setOffscreenPageLimit(3);//缓存界面数量
        pagerAdapter = new ReportViewPagerAdapter(getSupportFragmentManager(), mTabList, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded so onClick acts on the fragment now shown.
                selectPosition = position;
                //只有统计报表有切换
                countType.setVisibility(fragments.get(position) instanceof ReportFragment ? View.VISIBLE : View.GONE);
                // The analysis page hides the whole menu, so the filter icon is left unchanged for
                // it. Pages are known by their fragment's type, since a tab whose right is missing
                // is left out.
                llReportMenu.setVisibility(fragments.get(position) instanceof ReportNullFragment ? View.GONE : View.VISIBLE);
                if (fragments.get(position) instanceof DistributedProductionReportFragment) {
                    chooseStation.setImageResource(R.drawable.no_filter);
                } else if (fragments.get(position) instanceof DevReportFragment) {
                    chooseStation.setImageResource(R.drawable.dev_station_detail);
                } else if (fragments.get(position) instanceof ReportFragment) {
                    chooseStation.setImageResource(R.drawable.report_change_station);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Links the tabs to the pager, so tapping a tab changes the page and fires onPageSelected.
        mTabLayout.setupWithViewPager(viewPager);
        //占位符，popupWindow根据该控件设置位置
        popupWindowLocationView = new View(this);
        llReportMenu.addView(popupWindowLocationView);
        // INVISIBLE rather than GONE keeps the view in the layout, so it has a position a popup
        // can be placed against.
        popupWindowLocationView.setVisibility(View.INVISIBLE);
        // addView gave the child default LinearLayout params, so the cast holds; its size is then
        // set to one pixel by one.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) popupWindowLocationView.getLayoutParams();
        layoutParams.height = 1;
        layoutParams.width = 1;
        // Only the statistics and device pages get the anchor; the production page's popup is
        // shown against chooseStation in onClick.
        for (Fragment fragment : fragments) {
            if (fragment instanceof ReportFragment) {
                ((ReportFragment) fragment).setPopupWindowLocationView(popupWindowLocationView);
            }
            if (fragment instanceof DevReportFragment) {
                ((DevReportFragment) fragment).setPopupWindowLocationView(popupWindowLocationView);
            }
        }
    }

    private void initData() {
        // One bundle is shared by the device and statistics pages.
        Bundle bundle = new Bundle();
        bundle.putBoolean("notSame", true);
        bundle.putInt("stationType", 2);
        // Tabs are added only when the matching right is present, so a fragment's list index
        // equals its position 0 to 3 only when every right is granted; the page checks elsewhere
        // go by the fragment's type.
        if (rightsList.contains("app_rm_rpt_productionReport_2")) {//分布式生产报表
            mTabList.add("生产报表");
            fragments.add(DistributedProductionReportFragment.newInstance());

        }
        if (rightsList.contains("app_rm_rpt_equipmentReport_2")) {//分布式设备报表
            mTabList.add("设备报表");
            fragments.add(DevReportFragment.newInstance(bundle));
        }
        if (rightsList.contains("app_rm_rpt_analysisReport_2")) {//分布式分析报表
            mTabList.add("分析报表");
            fragments.add(ReportNullFragment.newInstance());
        }
        if (rightsList.contains("app_rm_rpt_statisticalReport_2")) {//分布式统计报表
            mTabList.add("统计报表");
            fragments.add(ReportFragment.newInstance(bundle));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_station:
                // The action is chosen by the current page's type: production shows a popup on the
                // filter icon, device opens device choice and statistics opens station choice. The
                // analysis page gets none, since its menu is hidden.
                if (fragments.get(selectPosition) instanceof DistributedProductionReportFragment) {
                    ((DistributedProductionReportFragment) fragments.get(selectPosition)).showPopuWindow(chooseStation);
                } else if (fragments.get(selectPosition) instanceof DevReportFragment) {
                    ((DevReportFragment) fragments.get(selectPosition)).chooseDev();
                } else if (fragments.get(selectPosition) instanceof ReportFragment) {
                    ((ReportFragment) fragments.get(selectPosition)).chooseStation();
                }
                break;
            case R.id.count_type_change:
                // The count icon is visible only while a ReportFragment page is shown, so the page
                // at selectPosition is cast to that type.
                ReportFragment reportFragment = ((ReportFragment) fragments.get(selectPosition));
                reportFragment.countTypeChange();
                // After the toggle, state type 1 shows the station-count icon and any other value
                // the times-count icon.
                if (reportFragment.getStateType() == 1) {
                    countType.setImageResource(R.drawable.report_station_count);
                } else {
                    countType.setImageResource(R.drawable.report_times_count);
                }
                break;
        }
    }
}
