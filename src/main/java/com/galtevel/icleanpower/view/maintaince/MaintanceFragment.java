/*
 * Builds the maintenance dashboard: a cover-flow carousel of five fixed summary cards above a
 * ViewPager that holds four child fragments. Bringing a card to the top moves the pager to the
 * page with the same index and, through the activity's fragment manager, hides every child and
 * shows the matching one; the fifth card only hides them. onCreateView has an order to keep: card
 * beans before the carousel adapter, view lookup (which finds the pager) before initFragment, and
 * child creation before reqData hands demo data to the status child. The presenter is attached in
 * onCreate, asked for station status on every resume, and answers through getData.
 */
package com.galtevel.icleanpower.view.maintaince;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.kpi.StationStatusAllInfo;
import com.galtevel.icleanpower.presenter.homepage.StationHomePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.homepage.station.IStationView;
import com.galtevel.icleanpower.view.maintaince.main.DeviceInfos;
import com.galtevel.icleanpower.view.maintaince.main.DeviceWarnFragment;
import com.galtevel.icleanpower.view.maintaince.main.PatrolFragment;
import com.galtevel.icleanpower.view.maintaince.main.RealTimeAlarmFragment;
import com.galtevel.icleanpower.view.maintaince.main.StationStatusFragment;
import com.galtevel.icleanpower.view.maintaince.main.StationStatusInfos;
import com.galtevel.icleanpower.view.maintaince.monitor.CoverFlowBean;
import com.galtevel.icleanpower.view.maintaince.monitor.StationFlowAdapter;
import com.galtevel.icleanpower.view.maintaince.monitor.coverflowview.CoverFlowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaintanceFragment extends Fragment implements IStationView, View.OnClickListener, StationStatusFragment.OnHideHeadViewListener, DeviceWarnFragment.OnHideHeadViewListenerWarn {

    private CoverFlowView coverFlowView;
    private ImageView ivExpandCover;
    private View maintainceView;
    private LinearLayout llExpandCover;

    /**
     * Five card beans, in carousel order, so that index i is the card shown at carousel position
     * i.
     */
    private ArrayList<CoverFlowBean> coverlist;
    private StationStatusAllInfo stationStatusAllInfo;
    private FragmentManager fragmentManager;
    private StationHomePresenter stationHomePresenter;
    private ViewPager viewPagerContainer;

    int disconnected;
    int health;
    int trouble;

    /**
     * These can be swapped by adoptFragment for the instances the pager really attaches, so that
     * hide and show act on fragments that are on screen.
     */
    private StationStatusFragment statusFragment;
    private DeviceWarnFragment deviceWarnFragment;
    private RealTimeAlarmFragment realTimeAlarmFragment;
    private PatrolFragment patrolFragment;

    /**
     * Order sets pager pages 0 to 3 and must match carousel positions 0 to 3; the adapter holds
     * this same list object and writes restored instances back into it.
     */
    private List<Fragment> fragments;
    /**
     * Demo lists filled by reqData; stationInfos is also handed again to any adopted status child.
     */
    private List<DeviceInfos.DeviceInfo> deviceInfoForDevice;
    private List<DeviceInfos.DeviceInfo> deviceInfosForStation;
    private List<StationStatusInfos.StationInfo> stationInfos;


    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static MaintanceFragment newInstance(){
        MaintanceFragment fragment = new MaintanceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached here so that it already exists when onResume calls
        // requestData.
        stationHomePresenter = new StationHomePresenter();
        stationHomePresenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        maintainceView = inflater.inflate(R.layout.fragment_maintaince, container, false);
        // A new list on every view creation, so that rebuilding the view does not append five more
        // cards to the old ones.
        coverlist = new ArrayList<>();
        initCoverBeans();
        // The activity's manager, not the child manager; every hide and show transaction below
        // runs through it.
        fragmentManager = getActivity().getSupportFragmentManager();
        initViews(maintainceView);
        initFragment();
        return maintainceView;
    }

    /**
     * Builds demo data; statusFragment must already be set by initFragment, because only the
     * status child receives its list here and the device lists are just kept in fields.
     */
    private void reqData(){

        DeviceInfos deviceInfos = new DeviceInfos();
        deviceInfos.initDemoData(DeviceInfos.DEVICE_WARN);
        deviceInfoForDevice = deviceInfos.getDeviceInfos();

        deviceInfos.initDemoData(DeviceInfos.STATION_WARN);
        deviceInfosForStation = deviceInfos.getDeviceInfos();

        StationStatusInfos stationStatus = new StationStatusInfos();
        stationStatus.initDemoData();
        stationInfos = stationStatus.getStationInfos();
        statusFragment.setDatas(stationInfos);

    }

    /**
     * 初始化coverflow中的数据
     */
    private void initCoverBeans() {

        // One bean per position 0 to 4; cases 0 and 3 set identical content, and case 4 sets only
        // two label and value pairs, leaving the third unset.
        for (int i = 0; i < 5; i++) {
            CoverFlowBean bean = new CoverFlowBean();
            switch (i) {
                case 0:
                    bean.setImageRes(R.drawable.station_status);
                    bean.setTitle(getString(R.string.station_statues));
                    bean.setInfo1(getString(R.string.real_time_total_power));
                    bean.setNum1("0.85MW");
                    bean.setInfo2(getString(R.string.generating_capacity_of_the_same_day));
                    bean.setNum2("5.46kWh");
                    bean.setInfo3(getString(R.string.total_generating_capacity));
                    bean.setNum3("80.46kWh");
                    break;
                case 1:
                    bean.setImageRes(R.drawable.ic_alarm_cover);
                    bean.setTitle(getString(R.string.equipment_alarm));
                    bean.setInfo1(getString(R.string.importance_alarm));
                    bean.setNum1("218(条)");
                    bean.setInfo2(getString(R.string.subordinate));
                    bean.setNum2("425(条)");
                    bean.setInfo3(getString(R.string.suggestive));
                    bean.setNum3("825(条)");
                    break;
                case 2:
                    bean.setImageRes(R.drawable.ic_cover1);
                    bean.setTitle(getString(R.string.intelligent_diagnosis));
                    bean.setInfo1(getString(R.string.importance_alarm));
                    bean.setNum1("138(条)");
                    bean.setInfo2(getString(R.string.subordinate));
                    bean.setNum2("325(条)");
                    bean.setInfo3(getString(R.string.suggestive));
                    bean.setNum3("95(条)");
                    break;
                case 3:
                    bean.setImageRes(R.drawable.station_status);
                    bean.setTitle(getString(R.string.station_statues));
                    bean.setInfo1(getString(R.string.real_time_total_power));
                    bean.setNum1("0.85MW");
                    bean.setInfo2(getString(R.string.generating_capacity_of_the_same_day));
                    bean.setNum2("5.46kWh");
                    bean.setInfo3(getString(R.string.total_generating_capacity));
                    bean.setNum3("80.46kWh");
                    break;
                case 4:
                    bean.setImageRes(R.drawable.ic_cover2);
                    bean.setTitle(getString(R.string.mobile_operation_and_maintenance));
                    bean.setInfo1(getString(R.string.in_patrol_inspection));
                    bean.setNum1("1520(条)");
                    bean.setInfo2(getString(R.string.in_elimination));
                    bean.setNum2("2583(条)");
                    break;
            }
            // Appended in loop order, which keeps the list index equal to the carousel position.
            coverlist.add(bean);
        }
    }

    /**
     * 初始化views
     *
     * @param view
     */
    private void initViews(View view) {

        coverFlowView = (CoverFlowView) view.findViewById(R.id.cover_flow_view);
        StationFlowAdapter stationFlowAdapter = new StationFlowAdapter(coverlist);
        coverFlowView.setAdapter(stationFlowAdapter);

        coverFlowView.setSelection(0, false);
        // Fires when a card reaches the top; the pager and the fragments list it reads are only
        // set later in onCreateView, so this relies on the callback running after setup.
        coverFlowView.setOnViewOnTopListener(new CoverFlowView.OnViewOnTopListener() {
            @Override
            public void viewOnTop(int position, View view) {

                // Closes the keyboard and clears the device-warning child's input before the page
                // changes.
                Utils.closeSoftKeyboard(getActivity());
                deviceWarnFragment.setEmptyEditText();
                // fragments has four entries, so position 4 leaves the pager where it is; position
                // 2, for example, moves straight to page 2 with no animation.
                if (position < fragments.size()) {
                    viewPagerContainer.setCurrentItem(position, false);
                }
                // Each case queues a hide of all four children and then a show of one; since
                // commits run in order, only that child stays visible, while case 4 leaves all
                // four hidden.
                switch (position){
                    case 0:
                        //电站状态
                        hideAllFragment();
                        showFragment(statusFragment);

                        break;
                    case 1:
                        //设备告警
                        hideAllFragment();
                        showFragment(deviceWarnFragment);
                        break;
                    case 2:
                        //智能诊断
                        hideAllFragment();
                        showFragment(realTimeAlarmFragment);
                        break;
                    case 3:
                        //巡检
                        hideAllFragment();
                        showFragment(patrolFragment);
                        break;
                    case 4:
                        hideAllFragment();
                        break;
                }
            }
        });

        //展开收起
        ivExpandCover = (ImageView) view.findViewById(R.id.iv_expand_cover);
        llExpandCover = (LinearLayout) view.findViewById(R.id.ll_expand_cover);
        llExpandCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between GONE with the expand-more icon and VISIBLE with the expand-less
                // icon; an INVISIBLE carousel matches neither branch and stays unchanged.
                if (coverFlowView.getVisibility() == View.VISIBLE) {
                    coverFlowView.setVisibility(View.GONE);
                    ivExpandCover.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black_36dp));
                } else if (coverFlowView.getVisibility() == View.GONE) {
                    coverFlowView.setVisibility(View.VISIBLE);
                    ivExpandCover.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_less_black_36dp));
                }
            }
        });

        // Looked up here because initFragment, which runs next, sets the pager's adapter.
        viewPagerContainer = (ViewPager)view.findViewById(R.id.viewpager_container);

    }

    private void initFragment(){
        statusFragment = StationStatusFragment.newInstance();
        // Registers this fragment for the header callbacks; the handlers below have empty bodies.
        statusFragment.setHideHeadViewListener(MaintanceFragment.this);
        deviceWarnFragment = DeviceWarnFragment.newInstance();
        deviceWarnFragment.setHideHeadViewListener(MaintanceFragment.this);
        realTimeAlarmFragment = RealTimeAlarmFragment.newInstance();
        patrolFragment = PatrolFragment.newInstance();
        fragments = new ArrayList<>();
        fragments.add(statusFragment);
        fragments.add(deviceWarnFragment);
        fragments.add(realTimeAlarmFragment);
        fragments.add(patrolFragment);

        // getFragmentManager() returns the manager that holds this fragment, the activity's here;
        // the adapter receives the same list object so that instantiateItem can update it in
        // place.
        viewPagerContainer.setAdapter(new ViepagerContainerAdapter(getFragmentManager(), fragments));
        viewPagerContainer.setCurrentItem(0);

        // Must follow creation of the children, because reqData calls statusFragment.setDatas.
        reqData();
    }


    /**
     * Points the field for this child at the instance the pager actually uses.
     */
    private void adoptFragment(Fragment fragment) {
        // Each branch re-registers what initFragment gave the earlier instance: the header
        // listener for the two children that have one, and for the status child also the current
        // stationInfos.
        if (fragment instanceof StationStatusFragment) {
            statusFragment = (StationStatusFragment) fragment;
            statusFragment.setHideHeadViewListener(MaintanceFragment.this);
            statusFragment.setDatas(stationInfos);
        } else if (fragment instanceof DeviceWarnFragment) {
            deviceWarnFragment = (DeviceWarnFragment) fragment;
            deviceWarnFragment.setHideHeadViewListener(MaintanceFragment.this);
        } else if (fragment instanceof RealTimeAlarmFragment) {
            realTimeAlarmFragment = (RealTimeAlarmFragment) fragment;
        } else if (fragment instanceof PatrolFragment) {
            patrolFragment = (PatrolFragment) fragment;
        }
    }

    private void hideFragment(Fragment fragment){
        // Skips the call while the manager or the child is still null, for example before
        // onCreateView or initFragment has run; each call commits its own transaction.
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
     * Hides all four children, so a following showFragment leaves exactly one visible.
     */
    private void hideAllFragment() {
        hideFragment(statusFragment);
        hideFragment(deviceWarnFragment);
        hideFragment(realTimeAlarmFragment);
        hideFragment(patrolFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){


        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the keyboard and asks for fresh station status each time the fragment resumes.
        Utils.closeSoftKeyboard(getActivity());
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The user id is turned into a String by concatenation before the map is passed to the
        // presenter, whose reply comes back through getData.
        hashMap.put("userId", LocalData.getInstance().getUserId() + "");
        stationHomePresenter.doRequestStationStatusAll(hashMap);
    }

    @Override
    public void getData(BaseEntity entity) {
        // Other entity types are ignored; a StationStatusAllInfo reply is only stored in the
        // field.
        if (entity instanceof StationStatusAllInfo) {
            stationStatusAllInfo = (StationStatusAllInfo) entity;

        }
    }

    /**
     * The header and back-button callbacks from the children are accepted but do nothing here.
     */
    @Override
    public void hideHeadView() {

    }

    @Override
    public void hideButtonBackWarn(boolean ishow) {

    }

    @Override
    public void hideBackButton(boolean show) {

    }

    @Override
    public void hideHeadViewWarn() {

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }

    /**
     * FragmentPagerAdapter keeps each page's fragment in the manager under a tag, so getItem is
     * used only when the manager has no fragment for that position yet.
     */
    class ViepagerContainerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        public ViepagerContainerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance from the list instead of creating one.
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment the manager already held, for example one restored after
            // recreation, which differs from the list entry; storing it back and adopting it keeps
            // the list and the child fields pointing at the attached instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment != fragmentList.get(position)) {
                fragmentList.set(position, fragment);
                adoptFragment(fragment);
            }
            return fragment;
        }

    }

}
