/*
 * Android screen that shows a swipeable carousel of five summary cards over a container holding
 * five fragments, and shows the fragment that matches the card currently on top. Five presenters
 * are attached in initView. requestData sends one request per card on resume and each time a card
 * reaches the top. getData sorts each response by its runtime type, copies the counts into the int
 * fields and rebuilds every card through initCoverBeans. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, passes filter, refresh, confirm and clear messages from
 * its broadcasts on to the device-alarm and real-time-alarm fragments.
 */
package com.galtevel.icleanpower.view.maintaince.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.FillterMsg;
import com.galtevel.icleanpower.bean.alarm.AlarmInfoLevel;
import com.galtevel.icleanpower.bean.alarm.CountRealTimeAlarmInfo;
import com.galtevel.icleanpower.bean.device.DispersionStatisticsInfo;
import com.galtevel.icleanpower.bean.patrol.CountRunningProcessInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationStatusAllInfo;
import com.galtevel.icleanpower.presenter.homepage.StationHomePresenter;
import com.galtevel.icleanpower.presenter.maintaince.alarm.DeviceAlarmPresenter;
import com.galtevel.icleanpower.presenter.maintaince.alarm.RealTimeAlarmPresenter;
import com.galtevel.icleanpower.presenter.maintaince.onlinediagnosis.OnlineDiagnosisPresenter;
import com.galtevel.icleanpower.presenter.maintaince.patrol.CountRunningProcessPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.homepage.station.IStationView;
import com.galtevel.icleanpower.view.maintaince.main.DeviceInfos;
import com.galtevel.icleanpower.view.maintaince.main.IDeviceAlarmView;
import com.galtevel.icleanpower.view.maintaince.main.IOnlineDiagnosisView;
import com.galtevel.icleanpower.view.maintaince.main.IRealTimeAlarmView;
import com.galtevel.icleanpower.view.maintaince.main.NewDeviceWarnFragment;
import com.galtevel.icleanpower.view.maintaince.main.OnlineDiagnosisFragment;
import com.galtevel.icleanpower.view.maintaince.main.PatrolFragment;
import com.galtevel.icleanpower.view.maintaince.main.RealTimeAlarmFragment;
import com.galtevel.icleanpower.view.maintaince.main.StationStatusFragment;
import com.galtevel.icleanpower.view.maintaince.main.StationStatusInfos;
import com.galtevel.icleanpower.view.maintaince.monitor.coverflowview.CoverFlowView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import toan.android.floatingactionmenu.FloatingActionButton;

public class MonitorActivity extends BaseActivity implements IRealTimeAlarmView, IDeviceAlarmView, IStationView,StationStatusFragment.OnHideHeadViewListener,
        NewDeviceWarnFragment.OnHideHeadViewListenerWarn,RealTimeAlarmFragment.OnHideHeadViewListenerWarn,IOnlineDiagnosisView, OnlineDiagnosisFragment.OnHideHeadViewListener {
    private static final String TAG = "MonitorActivity";
    /**
     * Prefixed with the app name; FillterBroadcastReceiver acts only on intents whose action
     * equals this string and treats any other action as a reset.
     */
    public static final String ACTION_FILLTER_MSG = Utils.getAppName(MyApplication.getContext())+"action_fillter_msg";
    private CoverFlowView coverFlowView;
    private StationFlowAdapter adapter;
    /**
     * The same list instance is handed to the adapter's constructor. initCoverBeans clears and
     * refills it in place rather than assigning a new list.
     */
    private ArrayList<CoverFlowBean> coverlist;


    private FragmentManager fragmentManager;
    private NewDeviceWarnFragment deviceWarnFragment;
    private StationStatusFragment statusFragment;
    private RealTimeAlarmFragment realTimeAlarmFragment;
    private PatrolFragment patrolFragment;
    private OnlineDiagnosisFragment onlineDiagnosisFragment;
    private StationHomePresenter stationHomePresenter;
    private ListView stationList;
    private List<StationStatusInfos.StationInfo> stationInfos;
    private List<DeviceInfos.DeviceInfo> deviceInfosForStation;
    private List<DeviceInfos.DeviceInfo> deviceInfoForDevice;
    private TextView titleName;
    private LinearLayout llExpandCover;
    private ImageView ivExpandCover;
    private RelativeLayout titleBar;
    private FillterBroadcastReceiver fillterBroadcastReceiver;
    private FillterMsg fillterMsg;
    private StationStatusAllInfo stationStatusAllInfo;
    private DeviceAlarmPresenter deviceAlarmPresenter;
    private RealTimeAlarmPresenter realTimeAlarmPresenter;
    private CountRunningProcessPresenter countRunningProcessPresenter;
    private FloatingActionButton floatingActionButtonBack;
    private ObjectAnimator animator;
    private OnlineDiagnosisPresenter onlineDiagnosisPresenter;
    /**
     * Epoch milliseconds of handledData as parsed by getTimeData; requestData sends it as the
     * statTime of the online-diagnosis request.
     */
    private long handledTime;
    private String handledData;
    private TextView cancelBtn;
    /**
     * Counters filled by getData, one group per card; being int fields they start at 0, so a card
     * shows "0" plus its unit until its response arrives.
     */
    int health,trouble,disconnected//电站
            ,serious,major,minor,prompt//设备告警
            ,abnormal,normal,notanalysed//在线诊断
            ,realAlarmSerious,realAlarmMajor,realAlarmMinor,realAlarmPormpt//实时告警
            ,defectElimination,onSiteIns;//消缺 及时运维

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fillterBroadcastReceiver = new FillterBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FILLTER_MSG);
        // Registered with a permission string, so Android delivers only broadcasts whose sender
        // holds that permission; onDestroy must unregister this same receiver instance.
        registerReceiver(fillterBroadcastReceiver, intentFilter, "com.galtevel.icleanpower.permission.BROADCAST", null);
    }

    @Override
    protected void initView() {
        // Every presenter is attached with this activity as its view, and getData handles the
        // response entity type of each request that requestData issues.
        stationHomePresenter = new StationHomePresenter();
        stationHomePresenter.onViewAttached(this);
        deviceAlarmPresenter = new DeviceAlarmPresenter();
        deviceAlarmPresenter.onViewAttached(this);
        realTimeAlarmPresenter = new RealTimeAlarmPresenter();
        realTimeAlarmPresenter.onViewAttached(this);
        countRunningProcessPresenter = new CountRunningProcessPresenter();
        countRunningProcessPresenter.onViewAttached(this);
        onlineDiagnosisPresenter = new OnlineDiagnosisPresenter();
        onlineDiagnosisPresenter.onViewAttached(this);
        // The adapter must exist before initCoverBeans, which calls adapter.notifyDataSetChanged,
        // and before initViews, which hands it to the cover flow view.
        coverlist = new ArrayList<>();
        adapter = new StationFlowAdapter(coverlist);
        initCoverBeans();
        fragmentManager = getSupportFragmentManager();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month.
        int month = calendar.get(Calendar.MONTH) + 1;
        // 程序中默认查询前一天的数据
        int day = calendar.get(Calendar.DAY_OF_MONTH) - 1;// 初始日期
        // Built to match the "yyyy年MM月dd日" pattern in getTimeData. On the 1st of a month day
        // becomes 0, and the default lenient SimpleDateFormat rolls that back to the last day of
        // the previous month.
        handledData = year + "年" + month + "月" + day + "日";
        handledTime = getTimeData(handledData);
        // initViews needs the adapter, and initFragment needs fragmentManager; both are set above.
        initViews();
        initFragment();
        reqData();
    }

    /**
     * Parses a date string in the fixed Chinese pattern and returns local midnight of that day in
     * epoch milliseconds. If parsing fails it logs the error and returns 0, which is then sent as
     * statTime.
     */
    public Long getTimeData(String data) {
        long time = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        try {
            Date date = sdf.parse(data);
            time = date.getTime();
        } catch (Exception e) {
            Log.e(TAG, "getTimeData: " + e.toString());
        }
        return time;
    }

    /**
     * Rebuilds all five cards from the current counter fields, in the fixed order that viewOnTop
     * switches on: 0 station status, 1 equipment alarm, 2 real-time alarm counts, 3 dispersion
     * counts, 4 patrol and defect elimination. Each number is the counter joined to a unit string;
     * for example health = 3 gives "3" followed by the pieces string.
     */
    private void initCoverBeans() {
        coverlist.clear();
        for(int i = 0;i < 5;i++){
            CoverFlowBean coverFlowBean = new CoverFlowBean();
            switch (i) {
                case 0:
                    coverFlowBean.setImageRes(R.drawable.station_status);
                    coverFlowBean.setTitle(getString(R.string.station_statues));
                    coverFlowBean.setInfo1(getString(R.string.health));
                    coverFlowBean.setNum1(health+getString(R.string.pieces));
                    coverFlowBean.setInfo2(getString(R.string.breakdown));
                    coverFlowBean.setNum2(trouble+getString(R.string.pieces));
                    coverFlowBean.setInfo3(getString(R.string.disconnect));
                    coverFlowBean.setNum3(disconnected+getString(R.string.pieces));
                    break;
                case 1:
                    coverFlowBean.setImageRes(R.drawable.ic_alarm_cover);
                    coverFlowBean.setTitle(getString(R.string.equipment_alarm));
                    coverFlowBean.setInfo1(getString(R.string.serious));
                    coverFlowBean.setNum1(serious+getString(R.string.items));
                    coverFlowBean.setInfo2(getString(R.string.important));
                    coverFlowBean.setNum2(major+getString(R.string.items));
                    coverFlowBean.setInfo3(getString(R.string.subordinate));
                    coverFlowBean.setNum3(minor+getString(R.string.items));
                    coverFlowBean.setInfo4(getString(R.string.suggestive));
                    coverFlowBean.setNum4(prompt+getString(R.string.items));
                    break;
                case 2:
                    coverFlowBean.setImageRes(R.drawable.ic_cover1);
                    coverFlowBean.setTitle(getString(R.string.online_diagnosis));
                    coverFlowBean.setInfo1(getString(R.string.serious));
                    coverFlowBean.setNum1(realAlarmSerious+getString(R.string.items));
                    coverFlowBean.setInfo2(getString(R.string.important));
                    coverFlowBean.setNum2(realAlarmMajor+getString(R.string.items));
                    coverFlowBean.setInfo3(getString(R.string.subordinate));
                    coverFlowBean.setNum3(realAlarmMinor+getString(R.string.items));
                    coverFlowBean.setInfo4(getString(R.string.suggestive));
                    coverFlowBean.setNum4(realAlarmPormpt+getString(R.string.items));
                    break;
                case 3:
                    coverFlowBean.setImageRes(R.drawable.station_status);
                    coverFlowBean.setTitle(getString(R.string.intelligent_early_warning));
                    coverFlowBean.setInfo1(getString(R.string.exception));
                    coverFlowBean.setNum1(abnormal+getString(R.string.sets));
                    // This label is a literal "20%" joined to a localized word, not a computed
                    // value.
                    coverFlowBean.setInfo2("20%"+getString(R.string.over));
                    coverFlowBean.setNum2(normal+getString(R.string.sets));
                    coverFlowBean.setInfo3(getString(R.string.not_analyzed));
                    coverFlowBean.setNum3(notanalysed+getString(R.string.sets));
                    break;
                case 4:
                    coverFlowBean.setImageRes(R.drawable.ic_cover2);
                    coverFlowBean.setTitle(getString(R.string.mobile_operation_and_maintenance));
                    coverFlowBean.setInfo1(getString(R.string.in_patrol_inspection));
                    coverFlowBean.setNum1(onSiteIns+getString(R.string.items));
                    coverFlowBean.setInfo2(getString(R.string.in_elimination));
                    coverFlowBean.setNum2(defectElimination+getString(R.string.items));
                    break;

            }
            coverlist.add(coverFlowBean);
            // Called once per added card, so one rebuild notifies the adapter five times.
            adapter.notifyDataSetChanged();//刷新数据
        }
    }

    /**
     * All five fragments go into the same container, each in its own committed transaction, and
     * each gets this activity as its header-hiding listener. Switching cards afterwards only hides
     * and shows them; nothing is replaced.
     */
    private void initFragment() {
        statusFragment = StationStatusFragment.newInstance();
        statusFragment.setHideHeadViewListener(this);
        deviceWarnFragment = NewDeviceWarnFragment.newInstance();
        deviceWarnFragment.setHideHeadViewListener(this);
        realTimeAlarmFragment = RealTimeAlarmFragment.newInstance();
        realTimeAlarmFragment.setHideHeadViewListener(this);
        patrolFragment =PatrolFragment.newInstance();
        patrolFragment.setHideHeadViewListener(this);
        onlineDiagnosisFragment=OnlineDiagnosisFragment.newInstance();
        onlineDiagnosisFragment.setHideHeadViewListener(this);
        fragmentManager.beginTransaction().add(R.id.fragment_container, statusFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, deviceWarnFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, realTimeAlarmFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, patrolFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container,onlineDiagnosisFragment).commit();
        // Every fragment is hidden first, so only the station-status fragment is visible
        // initially, matching the cover flow's selection of position 0.
        hideAllFragment();
        showFragment(statusFragment);

    }

    /**
     * Fills the station and device lists from demo data rather than from a presenter. One
     * DeviceInfos object is reused with two modes, and getDeviceInfos is read after each
     * initDemoData call.
     */
    private void reqData(){
        DeviceInfos deviceInfos = new DeviceInfos();
        deviceInfos.initDemoData(DeviceInfos.DEVICE_WARN);
        deviceInfoForDevice = deviceInfos.getDeviceInfos();
        deviceInfos.initDemoData(DeviceInfos.STATION_WARN);
        deviceInfosForStation = deviceInfos.getDeviceInfos();
        StationStatusInfos stationStatusInfos = new StationStatusInfos();
        stationStatusInfos.initDemoData();
        stationInfos = stationStatusInfos.getStationInfos();
    }

    private void hideFragment(Fragment fragment) {
        // Guards against a call made before initFragment or with an unset fragment; in those cases
        // nothing happens. Each call commits its own transaction.
        if (fragmentManager != null && fragment != null) {
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    private void showFragment(Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    private void hideAllFragment() {
        hideFragment(statusFragment);
        hideFragment(deviceWarnFragment);
        hideFragment(realTimeAlarmFragment);
        hideFragment(patrolFragment);
        hideFragment(onlineDiagnosisFragment);
    }

    private void initViews() {
        // titleBar starts GONE because the expanded cover flow already shows the section. It
        // becomes visible only when the carousel is collapsed.
        hideTitleBar();
        titleName = (TextView) findViewById(R.id.title_name);
        titleBar = (RelativeLayout) findViewById(R.id.title_rl);
        coverFlowView = (CoverFlowView) findViewById(R.id.cover_flow_view);
        coverFlowView.setAdapter(adapter);
        // Selects the first card to match the initially shown station-status fragment and title.
        coverFlowView.setSelection(0, false);
        titleName.setText(getString(R.string.station_statues));
        titleBar.setVisibility(View.GONE);
        coverFlowView.setOnViewOnTopListener(new CoverFlowView.OnViewOnTopListener() {
            @Override
            public void viewOnTop(int position, View view) {
                // Each time a card settles on top: close the keyboard, bring the back button into
                // view, refresh every card's counts, clear the device-alarm fragment's edit text,
                // then show only the fragment for that position.
                Utils.closeSoftKeyboard(MonitorActivity.this);
                hideBackButton(true);
                requestData();
                // This runs for every position, not only when the device-alarm card is selected.
                deviceWarnFragment.setEmptyEditText();
                switch (position) {
                    case 0:
                        hideAllFragment();
                        showFragment(statusFragment);
                        if (statusFragment != null) {
                            statusFragment.freshData();
                        }
                        titleName.setText(getString(R.string.station_statues));
                        break;
                    case 1:
                        hideAllFragment();
                        showFragment(deviceWarnFragment);
                        if (deviceWarnFragment != null) {
                            deviceWarnFragment.freshData();
                        }
                        titleName.setText(getString(R.string.equipment_alarm));
                        break;
                    case 2:
                        hideAllFragment();
                        // The card at position 2 carries the online-diagnosis title but is backed
                        // by the real-time-alarm fragment and counts.
                        showFragment(realTimeAlarmFragment);
                        if (realTimeAlarmFragment != null) {
                            realTimeAlarmFragment.freshData();
                        }
                        titleName.setText(getString(R.string.online_diagnosis));
                        break;
                    case 3:
                        hideAllFragment();
                        // Position 3 shows onlineDiagnosisFragment under the
                        // intelligent-early-warning title, matching the dispersion counts on card
                        // 3.
                        showFragment(onlineDiagnosisFragment);
                        if (onlineDiagnosisFragment != null) {
                            onlineDiagnosisFragment.freshData();
                        }
                        titleName.setText(getString(R.string.intelligent_early_warning));
                        break;
                    case 4:
                        hideAllFragment();
                        // Unlike the other positions, the patrol fragment is shown without a
                        // freshData call.
                        showFragment(patrolFragment);
                        titleName.setText(getString(R.string.mobile_operation_and_maintenance));
                        break;

                }

            }
        });

        ivExpandCover = (ImageView) findViewById(R.id.iv_expand_cover);
        llExpandCover = (LinearLayout) findViewById(R.id.ll_expand_cover);
        llExpandCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the carousel: collapsing it shows the compact titleBar with an
                // expand-more icon, and expanding it hides titleBar again. If the view is
                // INVISIBLE, neither branch runs.
                if (coverFlowView.getVisibility() == View.VISIBLE) {
                    coverFlowView.setVisibility(View.GONE);
                    ivExpandCover.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black_36dp));
                    titleBar.setVisibility(View.VISIBLE);
                } else if (coverFlowView.getVisibility() == View.GONE) {
                    coverFlowView.setVisibility(View.VISIBLE);
                    ivExpandCover.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_less_black_36dp));
                    titleBar.setVisibility(View.GONE);
                }
            }
        });
        floatingActionButtonBack = (FloatingActionButton) findViewById(R.id.action_back);
        floatingActionButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * One-way collapse called by the fragments through their listener; it does nothing if the
     * carousel is already GONE.
     */
    @Override
    public void hideHeadView() {
        if (coverFlowView.getVisibility() == View.VISIBLE) {
            coverFlowView.setVisibility(View.GONE);
            ivExpandCover.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black_36dp));
            titleBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideBackButton(boolean isShowOrHide) {
        // A true argument shows the button and false hides it, despite the method name.
        hideOrshowBackButton(isShowOrHide);
    }

    /**
     * Showing animates translationY back to 0 over 300 ms. Hiding moves the button down by its own
     * height plus 16 dp. For example, a 112 px button with 16 dp equal to 32 px ends at 144 px,
     * below its resting spot. While an earlier animation is still running, a new request is
     * dropped rather than queued.
     */
    private void hideOrshowBackButton(boolean show) {
        if (show) {
            if (animator != null) {
                if (!animator.isRunning()) {
                    animator = ObjectAnimator.ofFloat(floatingActionButtonBack, "translationY", 0);
                    animator.setDuration(300);
                    animator.start();
                }
            } else {
                animator = ObjectAnimator.ofFloat(floatingActionButtonBack, "translationY", 0);
                animator.setDuration(300);
                animator.start();
            }

        } else {
            if (animator != null) {
                if (!animator.isRunning()) {
                    animator = ObjectAnimator.ofFloat(floatingActionButtonBack, "translationY", floatingActionButtonBack.getHeight() + Utils.dp2Px(this, 16));
                    animator.setDuration(300);
                    animator.start();
                }
            } else {
                animator = ObjectAnimator.ofFloat(floatingActionButtonBack, "translationY", floatingActionButtonBack.getHeight() + Utils.dp2Px(this, 16));
                animator.setDuration(300);
                animator.start();
            }
        }
    }

    /**
     * Same one-way collapse as hideHeadView, for the listener interfaces of the alarm fragments.
     */
    @Override
    public void hideHeadViewWarn() {
        if (coverFlowView.getVisibility() == View.VISIBLE) {
            coverFlowView.setVisibility(View.GONE);
            ivExpandCover.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black_36dp));
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideButtonBackWarn(boolean show) {
        hideBackButton(show);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.closeSoftKeyboard(this);
        // Counts are refreshed on every return to the foreground, not only on first creation.
        requestData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(fillterBroadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is acted on only when the request code is the station filter code and the
        // result code is exactly 200; the handling is just a log line.
        if(requestCode == StationStatusFragment.REQUEST_CODE_FILLTER&&resultCode == 200){
            L.d(TAG,"get shaixuantiaojian");
        }
    }

    /**
     * Sends five independent requests. Each response updates only its own counters before all
     * cards are rebuilt, so the order in which responses arrive does not matter. Four requests
     * carry the user id as a string.
     */
    @Override
    public void requestData() {
        //初始化顶部数据
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + LocalData.getInstance().getUserId());
        stationHomePresenter.doRequestStationStatusAll(params);
        //设备告警
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("userId", "" + LocalData.getInstance().getUserId());
        deviceAlarmPresenter.doRequestDevAlarmAll(params2);
        //实时告警
        Map<String, String> params3 = new HashMap<String, String>();
        // The real-time alarm count request is sent with an empty parameter map.
        realTimeAlarmPresenter.doRequestRealTimeAlarmCount(params3);
        // 及时运维 / 消缺中
        Map<String, String> params4 = new HashMap<String, String>();
        params4.put("userId", "" + LocalData.getInstance().getUserId());
        countRunningProcessPresenter.doRequestCountRunningProcess(params4);

        /*在线诊断*/
        Map<String, String> params5 = new HashMap<String, String>();
        // handledTime is yesterday's local midnight in milliseconds, or 0 if parsing failed.
        // stationIds is stored as a null value, which HashMap permits.
        params5.put("statTime", handledTime + "");
        params5.put("stationIds", null);
        onlineDiagnosisPresenter.doRequestStatDispersion(params5);
    }

    @Override
    public void getData(BaseEntity data) {
        // Responses are told apart only by their runtime class; an unknown entity type is logged
        // and changes no counter.
        if(data == null)return;
        if(data instanceof StationStatusAllInfo){
            stationStatusAllInfo = (StationStatusAllInfo)data;
            if(stationStatusAllInfo == null)return;
            health = stationStatusAllInfo.getHealth();
            trouble = stationStatusAllInfo.getTrouble();
            disconnected = stationStatusAllInfo.getDisconnected();
            initCoverBeans();
        }else if(data instanceof AlarmInfoLevel){
            AlarmInfoLevel alarmInfoLevel = (AlarmInfoLevel)data;
            serious = alarmInfoLevel.getCirticalActiveAlarmNum();
            major = alarmInfoLevel.getMajorActiveAlarmNum();
            minor = alarmInfoLevel.getMinorActiveAlarmNum();
            prompt = alarmInfoLevel.getPromptActiveAlarmNum();
            initCoverBeans();
        }else if(data instanceof CountRealTimeAlarmInfo){
            CountRealTimeAlarmInfo countRealTimeAlarmInfo = (CountRealTimeAlarmInfo)data;
            realAlarmSerious = countRealTimeAlarmInfo.getSerious();
            realAlarmMajor = countRealTimeAlarmInfo.getMajor();
            realAlarmMinor = countRealTimeAlarmInfo.getMinor();
            realAlarmPormpt = countRealTimeAlarmInfo.getPrompt();
            initCoverBeans();
        }else if(data instanceof CountRunningProcessInfo){
            CountRunningProcessInfo countRunningProcess = (CountRunningProcessInfo)data;
            defectElimination = countRunningProcess.getDefectElimination();
            onSiteIns = countRunningProcess.getOnSiteIns();
            initCoverBeans();
        }else if(data instanceof DispersionStatisticsInfo){
            DispersionStatisticsInfo dispersionStatisticsInfo = (DispersionStatisticsInfo)data;
            // Only indices 0, 1 and 5 are read, so the array must hold at least six entries or an
            // ArrayIndexOutOfBoundsException is thrown. A null array leaves the previous counts in
            // place.
            int[] dispersions = dispersionStatisticsInfo.getDispersions();
            if(dispersions == null)return;
            abnormal = dispersions[0];
            normal = dispersions[1];
            notanalysed = dispersions[5];
            initCoverBeans();
        }else{
            L.d(TAG,"错误的请求响应实体");
        }
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog() {
    }

    class FillterBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or a foreign action resets fillterMsg to a new empty FillterMsg.
            if(intent == null ) {
                fillterMsg = new FillterMsg();
                return;
            }
            if(ACTION_FILLTER_MSG.equals(intent.getAction())){
                // The sender must include a FillterMsg under the "fillter" key, since getType is
                // called on it directly. Types that match no branch below are ignored.
                fillterMsg = (FillterMsg)intent.getSerializableExtra("fillter");
                if("NewDeviceWarnFragment".equals(fillterMsg.getType())) {
                    deviceWarnFragment.fillterListData(fillterMsg);
                }else if("RealTimeAlarmFragment".equals(fillterMsg.getType())){
                    realTimeAlarmFragment.fillterListData(fillterMsg);
                }else if("Fresh".equals(fillterMsg.getType())){
                    // The "Fresh" type reloads both alarm fragments at once.
                    deviceWarnFragment.freshData();
                    realTimeAlarmFragment.freshData();
                }else if("single_confirm_alarm".equals(fillterMsg.getType())){
                    // These type strings equal SINGLE_CONFIRM_ALARM and SINGLE_CLEAR_ALARM. The
                    // argument comes from a separate string extra keyed by the matching _PARAM
                    // constant.
                    String param = intent.getStringExtra(SINGLE_CONFIRM_ALARM_PARAM);
                    deviceWarnFragment.requesetConfirmSingleStationAlarm(param);
                }else if("single_clear_alarm".equals(fillterMsg.getType())){
                    String param = intent.getStringExtra(SINGLE_CLEAR_ALARM_PARAM);
                    deviceWarnFragment.requestClearSingleStattionAlarm(param);
                }
            }else{
                fillterMsg = new FillterMsg();
            }
        }
    }

    /**
     * Type values and extra keys that senders use when building broadcasts with
     * ACTION_FILLTER_MSG.
     */
    public static final String SINGLE_CONFIRM_ALARM = "single_confirm_alarm";
    public static final String SINGLE_CONFIRM_ALARM_PARAM = "single_confirm_alarm_param";
    public static final String SINGLE_CLEAR_ALARM = "single_clear_alarm";
    public static final String SINGLE_CLEAR_ALARM_PARAM = "single_clear_alarm_param";
}
