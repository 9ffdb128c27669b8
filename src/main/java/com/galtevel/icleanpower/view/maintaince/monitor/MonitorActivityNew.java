/*
 * Runs a maintenance monitor screen that stacks eight tab fragments in one container and switches
 * between them with radio buttons, showing each tab only when the user's rights list allows it.
 * initView attaches five presenters, turns the rights into have* flags, builds the tab bar and the
 * fragments, and sends five summary count requests. Each response comes back through getData,
 * which stores the counts in shared int fields and rebuilds the cover-flow beans. After the fifth
 * response it picks the tab to show. Tab listeners hide every fragment, show the chosen one and
 * write that tab's counts into four header text views, while popups, a radio menu and a broadcast
 * receiver pass filter choices to the matching fragment.
 */
package com.galtevel.icleanpower.view.maintaince.monitor;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.MainActivity;
import com.galtevel.icleanpower.view.homepage.station.IStationView;
import com.galtevel.icleanpower.view.maintaince.cleaningsuggest.CleanSearchActivity;
import com.galtevel.icleanpower.view.maintaince.ivcurve.IVFragment;
import com.galtevel.icleanpower.view.maintaince.main.CleaningAdviceFragment;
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
import com.galtevel.icleanpower.view.maintaince.runninglog.NewRunningLogActivity;
import com.galtevel.icleanpower.view.maintaince.runninglog.RunningLogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import toan.android.floatingactionmenu.FloatingActionButton;

/**
 * Implements the view interfaces of all five presenters and the listener interfaces of the
 * fragments and popups, so every presenter response, head-view request, popup button press and tab
 * change is routed back to this one activity.
 */
public class MonitorActivityNew extends BaseActivity implements IRealTimeAlarmView, IDeviceAlarmView, IStationView, StationStatusFragment.OnHideHeadViewListener, NewDeviceWarnFragment.OnHideHeadViewListenerWarn, RealTimeAlarmFragment.OnHideHeadViewListenerWarn, IOnlineDiagnosisView, PopupWindow.OnDismissListener, OnlineDiagnosisFragment.OnHideHeadViewListener, CompoundButton.OnCheckedChangeListener, IVFragment.OnHideHeadViewListener, OnlineDiagnosisFilterPopupWindow.OnlineDiagnosisFilterPopupWindowOnClick, RadioGroup.OnCheckedChangeListener, View.OnClickListener, RunningLogPopupWindow.RunningLogPopupWindowOnClick {

    private static final String TAG = "MonitorActivity";
    /**
     * Used as a FillterMsg type value, not as an intent action; the receiver then reads the alarm
     * parameter from the extra named by the matching _PARAM key.
     */
    public static final String SINGLE_CONFIRM_ALARM = "single_confirm_alarm";
    public static final String SINGLE_CONFIRM_ALARM_PARAM = "single_confirm_alarm_param";
    public static final String SINGLE_CLEAR_ALARM = "single_clear_alarm";
    public static final String SINGLE_CLEAR_ALARM_PARAM = "single_clear_alarm_param";
    /**
     * Evaluated once when the class is first loaded, so MyApplication.getContext must already
     * return a context at that point; the app-name prefix keeps the action string specific to this
     * application.
     */
    public static final String ACTION_FILLTER_MSG = Utils.getAppName(MyApplication.getContext()) + "action_fillter_msg";
    private FloatingActionButton floatingActionButtonBack;
    private ListView stationList;

    private StationFlowAdapter adapter;

    private TextView cancelBtn;
    private FrameLayout grayBackground;
    private FrameLayout cleanFilterGrayBackground;
    private RelativeLayout titleBar;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;

    /**
     * Replaced wholesale by displayModulesFromRightsList with the list parsed from the stored
     * rights string; the initial empty list is only a placeholder until then.
     */
    private List<String> rightsList = new ArrayList<>();

    /**
     * The have* flags start false and are only ever set to true, by displayModulesFromRightsList;
     * initViews, initFragment and getData all read them to decide which tabs exist and which one
     * starts selected.
     */
    private boolean haveIV = false;//是否有IV模块
    private boolean haveCleanAdvice = false;
    private boolean haveStationStatues = false;//是否有站点状态模块
    private boolean haveDevAlarms = false;//是否有设备告警模块
    /**
     * Set by either of two rights strings, so both rights map to the same real-time alarm tab.
     */
    private boolean haveZDAlarms = false;//是否有诊断告警模块
    private boolean haveOnlineZd = false;//是否有在线诊断
    private boolean haveMobileMaintance = false;//是否有移动运维
    private boolean haveRunningLog = false; //是否有运行日志

    private TextView titleName;

    private FragmentManager fragmentManager;
    private NewDeviceWarnFragment deviceWarnFragment;
    private RealTimeAlarmFragment realTimeAlarmFragment;
    private PatrolFragment patrolFragment;
    private OnlineDiagnosisFragment onlineDiagnosisFragment;
    private IVFragment ivFragment;

    /**
     * 设备告警专用数据
     */
    private List<DeviceInfos.DeviceInfo> deviceInfoForDevice;
    /**
     * 站点名专用数据
     */
    private List<DeviceInfos.DeviceInfo> deviceInfosForStation;
    private List<StationStatusInfos.StationInfo> stationInfos;
    private RadioButton radioButton0;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;
    private RadioButton radioButton5;
    private RadioButton radioButton6;
    private RadioButton radioButtonVip;
    /**
     * Each divider line is shown or hidden together with its tab button in initViews;
     * runningLogView plays that role for the running-log tab, rb_running_log.
     */
    private View radioButton0Line, radioButton1Line, radioButton2Line, radioButton3Line, radioButton4Line, radioButtonVipLine, runningLogView;
    private RunningLogFragment runningLogFragment;
    /**
     * Shared between init and showVipAnimation; its bounds are rewritten on every animation frame,
     * so it must be loaded before the timer first fires.
     */
    private Drawable vipDrawable;

    private StationStatusFragment statusFragment;
    private StationStatusAllInfo stationStatusAllInfo;
    /**
     * Fires showVipAnimation repeatedly until onDestroy cancels it.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * A 1x1 invisible view pinned to the right edge of the title bar, used only as the anchor
     * point for both filter popups.
     */
    private View popupWindowLocationView;
    private OnlineDiagnosisFilterPopupWindow onlineDiagnosisFilterPopupWindow;
    private RunningLogPopupWindow runningLogPopupWindow;//运行日志筛选弹窗

    private String keyId;
    /**
     * Counts successful summary responses in getData; the tab-selection block there runs only when
     * it equals exactly five, matching the five requests sent by requestData.
     */
    private int isRequestOk = 0;
    private StationHomePresenter stationHomePresenter;
    private DeviceAlarmPresenter deviceAlarmPresenter;
    private RealTimeAlarmPresenter realTimeAlarmPresenter;
    private OnlineDiagnosisPresenter onlineDiagnosisPresenter;
    private FillterBroadcastReceiver fillterBroadcastReceiver;
    /**
     * Holds the last FillterMsg received by the broadcast receiver, or a fresh empty one when an
     * intent with another action or a null intent arrives.
     */
    private FillterMsg fillterMsg;
    /**
     * Last cleaning-advice filter code chosen in the radio menu: "0", "1" or "2".
     */
    private String condition;
    private LoadingDialog loadingDialog;
    /**
     * Last back-button animation; a new slide is started only when this is null or no longer
     * running.
     */
    private ObjectAnimator animator;

    private CountRunningProcessPresenter countRunningProcessPresenter;


    /*************数据查询所需参数和变量***********/
    private String handledData;//在线诊断离散率时间数据
    /**
     * Start-of-day millis for handledData, sent as statTime in the dispersion request.
     */
    private long handledTime;//在线诊断时间戳数据

    /**
     * 巡检工单
     */
    int onSiteIns;
    /**
     * 消缺工单
     */
    int defectElimination;

    /********************站点状况数据****************/
    int health, trouble, disconnected;
    /********************诊断告警数据******************/
    int serious, major, minor, prompt;
    /********************实时告警数据******************/
    int realAlarmSerious, realAlarmMajor, realAlarmMinor, realAlarmPormpt;
    /*******************在线诊断数据******************/
    int abnormal, normal, notanalysed;
    /**
     * The same list instance is handed to StationFlowAdapter, so initCoverBeans must clear and
     * refill it in place rather than replace it.
     */
    private ArrayList<CoverFlowBean> coverlist;
    private RadioGroup rg;


    private CleaningAdviceFragment cleaningAdviceFragment;

    private static final int REQUEST_OK = 5;
    private RadioGroup cleanRadioMenu;


    /**
     * Leaves the bundle empty and skips the superclass call, so nothing from this screen is
     * carried into a recreated activity; onCreate then rebuilds presenters, fragments and tab
     * state from scratch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init dereferences radioButtonVip, which initViews assigns, so it has to run after the
        // superclass setup has gone through initView.
        init();

    }


    /**
     * Registers the filter broadcast receiver, sets the VIP tab icon to its starting size and
     * starts the pulse timer; onDestroy undoes the receiver and the timer.
     */
    private void init() {
        fillterBroadcastReceiver = new FillterBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FILLTER_MSG);
        // Requiring this permission means only senders that hold it reach the receiver; onDestroy
        // unregisters it.
        registerReceiver(fillterBroadcastReceiver, filter, "com.galtevel.icleanpower.permission.BROADCAST", null);


        vipDrawable = getResources().getDrawable(R.drawable.img_vip);
        // 这一步必须要做,否则不会显示.
        vipDrawable.setBounds(0, 0, (int) (0.8 * vipDrawable.getMinimumWidth()), (int) (0.8 * vipDrawable.getMinimumHeight()));
        // Starts the icon at 0.8 of its width w with left padding w and right padding 0.2w plus
        // 5dp, which equals the first frame of showVipAnimation at progress 0.8, so the first
        // pulse does not jump.
        radioButtonVip.setPadding(vipDrawable.getMinimumWidth(), 0, (int) (0.2 * vipDrawable.getMinimumWidth()) + Utils.dp2Px(this, 5), 0);
        radioButtonVip.setCompoundDrawables(null, null, vipDrawable, null);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showVipAnimation();
                    }
                });

            }
        };
        // First run is immediate, then every 1900 ms; each run posts to the UI thread because the
        // animation and the view changes must happen there, not on the timer thread.
        timer.schedule(timerTask, 0, 1900);

    }

    private void showVipAnimation() {
        // Scales the VIP icon from 0.8 up to 1.2 and back over 2000 ms; since the timer fires
        // every 1900 ms, a new pulse starts about 100 ms before the previous one ends.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.8f, 1.2f, 0.8f);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();

                // Left plus right padding always sums to 1.2w plus 5dp: with w = 100 px, progress
                // 0.8 gives left 80 + 20 = 100 and right 20 + 5dp, and progress 1.2 gives left 120
                // and right 0 + 5dp, so the button width stays steady while the icon grows.
                radioButtonVip.setPadding((int) (progress * vipDrawable.getMinimumWidth() + ((1.2 - progress) * vipDrawable.getMinimumWidth()) / 2), 0, (int) (((1.2 - progress) * vipDrawable.getMinimumWidth()) / 2) + Utils.dp2Px(MonitorActivityNew.this, 5), 0);
                vipDrawable.setBounds(0, 0, (int) (progress * vipDrawable.getMinimumWidth()), (int) (progress * vipDrawable.getMinimumHeight()));
                // The drawable must be reassigned after each bounds change so the button lays it
                // out at its new size.
                radioButtonVip.setCompoundDrawables(null, null, vipDrawable, null);
            }
        });
        valueAnimator.start();
    }

    /**
     * Order matters here: the flags from displayModulesFromRightsList must exist before initViews
     * and initFragment read them, and the popups must exist before any tab or fragment calls
     * setSelect* or getHandledTime.
     */
    @Override
    protected void initView() {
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

        coverlist = new ArrayList<>();
        adapter = new StationFlowAdapter(coverlist);
        // Fills the five cover beans with zero counts so the adapter has content before any
        // response arrives.
        initCoverBeans();

        fragmentManager = getSupportFragmentManager();

        //获取默认开始查询时间
        Calendar calendar = Calendar.getInstance();
        // Builds a "year年month月day日" string for the day before today. On the first of a month the
        // day becomes 0, which the default lenient parser in getTimeData rolls back to the last
        // day of the previous month.
        handledData = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + (calendar.get(Calendar.DAY_OF_MONTH) - 1) + "日";
        handledTime = getTimeData(handledData);

        displayModulesFromRightsList();
        initViews();
        initFragment();

        reqData();
        requestData();

        onlineDiagnosisFilterPopupWindow = new OnlineDiagnosisFilterPopupWindow(this);
        onlineDiagnosisFilterPopupWindow.setOnlineDiagnosisFilterPopupWindowOnClick(this);
        runningLogPopupWindow = new RunningLogPopupWindow(this);
        runningLogPopupWindow.setRunningLogFilterPopupWindowOnClick(this);
    }

    /**
     * Parses a "yyyy年MM月dd日" string into epoch millis at local midnight, and returns 0 when
     * parsing fails.
     */
    public Long getTimeData(String handledData) {
        // While parsing, the digit count of MM and dd is not enforced because the 年/月/日 characters
        // separate the fields, so single-digit months and days built in initView still parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        long millions = 0;
        try {
            Date parse = sdf.parse(handledData);
            if (parse != null) {
                millions = parse.getTime();
            }
        } catch (Exception e) {
            Log.e(TAG, "getTimeData: " + e.toString());
        }
        // A zero result means the string could not be parsed, and it would be sent as statTime
        // unchanged.
        return millions;
    }

    /**
     * Rebuilds the five cover-flow beans from the current count fields and is called after each
     * presenter response, so the cards always show the latest numbers; any count that has not
     * arrived yet shows as 0.
     */
    private void initCoverBeans() {
        coverlist.clear();
        // Slot order is fixed: 0 station status, 1 device alarms, 2 real-time alarm counts, 3
        // dispersion counts and 4 work orders.
        for (int i = 0; i < 5; i++) {
            CoverFlowBean bean = new CoverFlowBean();
            switch (i) {
                case 0:
                    bean.setImageRes(R.drawable.station_status);
                    bean.setTitle(getString(R.string.station_statues));
                    bean.setInfo1(getString(R.string.normal));
                    bean.setNum1(health + getString(R.string.pieces));
                    bean.setInfo2(getString(R.string.breakdown));
                    bean.setNum2(trouble + getString(R.string.pieces));
                    bean.setInfo3(getString(R.string.disconnect));
                    bean.setNum3(disconnected + getString(R.string.pieces));
                    break;
                case 1:
                    bean.setImageRes(R.drawable.ic_alarm_cover);
                    bean.setTitle(getString(R.string.equipment_alarm));
                    bean.setInfo1(getString(R.string.serious));
                    bean.setNum1(serious + getString(R.string.items));
                    bean.setInfo2(getString(R.string.important));
                    bean.setNum2(major + getString(R.string.items));
                    bean.setInfo3(getString(R.string.subordinate));
                    bean.setNum3(minor + getString(R.string.items));
                    bean.setInfo4(getString(R.string.suggestive));
                    bean.setNum4(prompt + getString(R.string.items));
                    break;
                case 2:
                    bean.setImageRes(R.drawable.ic_cover1);
                    bean.setTitle(getString(R.string.online_diagnosis));
                    bean.setInfo1(getString(R.string.serious));
                    // Slot 2 is filled from the realAlarm* fields set by CountRealTimeAlarmInfo,
                    // not from the device alarm fields used in slot 1.
                    bean.setNum1(realAlarmSerious + getString(R.string.items));
                    bean.setInfo2(getString(R.string.important));
                    bean.setNum2(realAlarmMajor + getString(R.string.items));
                    bean.setInfo3(getString(R.string.subordinate));
                    bean.setNum3(realAlarmMinor + getString(R.string.items));
                    bean.setInfo4(getString(R.string.suggestive));
                    bean.setNum4(realAlarmPormpt + getString(R.string.items));
                    break;
                case 3:
                    bean.setImageRes(R.drawable.station_status);
                    bean.setTitle(getString(R.string.intelligent_early_warning));
                    bean.setInfo1(getString(R.string.exception));
                    bean.setNum1(abnormal + getString(R.string.sets));//台
                    // Second row label is "20%" followed by the over string, and its value comes
                    // from normal, which getData reads from dispersion slot 1.
                    bean.setInfo2("20%" + getString(R.string.over));
                    bean.setNum2(normal + getString(R.string.sets));
                    bean.setInfo3(getString(R.string.not_analyzed));
                    bean.setNum3(notanalysed + getString(R.string.sets));
                    break;
                case 4:
                    bean.setImageRes(R.drawable.ic_cover2);
                    bean.setTitle(getString(R.string.mobile_operation_and_maintenance));
                    bean.setInfo1(getString(R.string.in_patrol_inspection));
                    bean.setNum1(onSiteIns + getString(R.string.items));
                    bean.setInfo2(getString(R.string.in_elimination));
                    bean.setNum2(defectElimination + getString(R.string.items));

                    break;
            }
            coverlist.add(bean);
            // Notifying inside the loop sends the adapter five change signals per rebuild; each
            // one sees the list as it grows.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Adds all eight fragments to one container, each in its own committed transaction, then hides
     * them all and shows the first permitted one. Transactions run in commit order, so the hide
     * and show commits apply after the adds.
     */
    private void initFragment() {
        ivFragment = IVFragment.newInstance();
        ivFragment.setHideHeadViewListener(this);
        cleaningAdviceFragment = CleaningAdviceFragment.newInstance();
        statusFragment = StationStatusFragment.newInstance();
        statusFragment.setHideHeadViewListener(this);
        deviceWarnFragment = NewDeviceWarnFragment.newInstance();
        deviceWarnFragment.setHideHeadViewListener(this);
        realTimeAlarmFragment = RealTimeAlarmFragment.newInstance();
        realTimeAlarmFragment.setHideHeadViewListener(this);
        patrolFragment = PatrolFragment.newInstance();
        patrolFragment.setHideHeadViewListener(this);
        onlineDiagnosisFragment = OnlineDiagnosisFragment.newInstance();
        onlineDiagnosisFragment.setHideHeadViewListener(this);
        runningLogFragment = RunningLogFragment.newInstance();
        fragmentManager.beginTransaction().add(R.id.fragment_container, ivFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, statusFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, deviceWarnFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, cleaningAdviceFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, realTimeAlarmFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, patrolFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, onlineDiagnosisFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, runningLogFragment).commit();

        // The fallback order is station status, device alarms, real-time alarms, online diagnosis,
        // IV, patrol, running log; the cleaning-advice fragment is not in this chain and stays
        // hidden until its tab is checked.
        hideAllFragment();
        if (haveStationStatues) {
            showFragment(statusFragment);
        } else if (haveDevAlarms) {
            showFragment(deviceWarnFragment);
        } else if (haveZDAlarms) {
            showFragment(realTimeAlarmFragment);
        } else if (haveOnlineZd) {
            showFragment(onlineDiagnosisFragment);
        } else if (haveIV) {
            showFragment(ivFragment);
        }
        //巡检方案Fragment
        else if (haveMobileMaintance) {
            showFragment(patrolFragment);
        } else if (haveRunningLog) {
            showFragment(runningLogFragment);
        }
    }

    /**
     * Parses the stored rights string into rightsList and sets a have* flag for each recognised
     * right; unknown entries are ignored and duplicates change nothing. The cleaning-advice flag
     * comes from a separate stored setting.
     */
    public void displayModulesFromRightsList() {
        // The assignment happens inside the log call, so rightsList is replaced even though the
        // line only looks like logging.
        L.d("rightsList", (rightsList = Utils.stringToList(LocalData.getInstance().getRightString())).toString());
        for (String s : rightsList) {
            if ("app_ivcurve".equals(s)) {
                haveIV = true;
            }
            if ("app_plantState".equals(s)) {
                haveStationStatues = true;
            }
            if ("app_equipmentAlarm".equals(s)) {
                haveDevAlarms = true;
            }
            if ("app_diagnosisWarning".equals(s)) {
                haveZDAlarms = true;
            }
            // A second right string also enables the real-time alarm tab.
            if ("app_intelligentWarning".equals(s)) {
                haveZDAlarms = true;
            }

            if ("app_onlineDiagnosis".equals(s)) {
                haveOnlineZd = true;
            }

            if ("app_mobileOperation".equals(s)) {
                haveMobileMaintance = true;
            }

            if ("app_runningLog".equals(s)) {
                haveRunningLog = true;
            }
        }
        //清洁建议
        if (LocalData.getInstance().getCleanAdvice()) {
            // Taken from a stored boolean rather than from the rights list.
            haveCleanAdvice = true;
        }
    }

    /**
     * Fills the device and station lists from DeviceInfos and StationStatusInfos through
     * initDemoData; the same DeviceInfos instance is initialised twice, first for DEVICE_WARN and
     * then for STATION_WARN.
     */
    private void reqData() {
        DeviceInfos deviceInfos = new DeviceInfos();
        deviceInfos.initDemoData(DeviceInfos.DEVICE_WARN);
        deviceInfoForDevice = deviceInfos.getDeviceInfos();
        deviceInfos.initDemoData(DeviceInfos.STATION_WARN);
        deviceInfosForStation = deviceInfos.getDeviceInfos();

        StationStatusInfos stationStatusInfos = new StationStatusInfos();
        stationStatusInfos.initDemoData();
        stationInfos = stationStatusInfos.getStationInfos();


    }

    /**
     * Does nothing before fragmentManager is set or for a null fragment, which matters because tab
     * listeners can fire from initViews before initFragment creates the fragments.
     */
    private void hideFragment(Fragment hideFragment) {
        if (fragmentManager != null) {
            if (hideFragment != null) {
                fragmentManager.beginTransaction().hide(hideFragment).commit();
            }
        }
    }

    private void showFragment(Fragment showFragment) {
        if (fragmentManager != null) {
            if (showFragment != null) {
                fragmentManager.beginTransaction().show(showFragment).commit();
            }
        }
    }


    /**
     * Hides every one of the eight fragments, so the caller can then show exactly one.
     */
    private void hideAllFragment() {
        hideFragment(ivFragment);
        hideFragment(statusFragment);
        hideFragment(deviceWarnFragment);
        hideFragment(cleaningAdviceFragment);
        hideFragment(realTimeAlarmFragment);
        hideFragment(onlineDiagnosisFragment);
        hideFragment(patrolFragment);
        hideFragment(runningLogFragment);
    }


    /**
     * Wires the title-bar actions, the filter anchor, both radio groups and all tab buttons, then
     * shows each tab only when its have* flag is set and checks the first permitted tab.
     */
    private void initViews() {
        tv_left.setVisibility(View.INVISIBLE);
        tv_title.setText(getString(R.string.icon_maintenance));
        floatingActionButtonBack = (FloatingActionButton) findViewById(R.id.action_back);
        floatingActionButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cleanIconFilter.setOnClickListener(this);
        cleanIconSearch.setOnClickListener(this);
        // Added to the title layout so the popups can anchor at its top-right corner.
        popupWindowLocationView = new View(this);
        rlTitle.addView(popupWindowLocationView);
        // A RelativeLayout gives its children RelativeLayout.LayoutParams, so the cast holds;
        // ALIGN_PARENT_RIGHT takes effect on the first layout pass.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupWindowLocationView.getLayoutParams();
        layoutParams.height = 1;
        layoutParams.width = 1;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        popupWindowLocationView.setVisibility(View.INVISIBLE);
        tv_right.setText(getString(R.string.filtrate));
        tv_right.setVisibility(View.INVISIBLE);
        Drawable nav_up = getResources().getDrawable(R.drawable.no_filter);
        nav_up.setBounds(0, (int) getResources().getDimension(R.dimen.size_1dp), nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
        tv_right.setCompoundDrawables(nav_up, null, null, null);
        tv_right.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.size_5dp));
        tv_right.setGravity(Gravity.CENTER_VERTICAL);
        // Shows the shared dim overlay, creating it the first time, then opens the
        // online-diagnosis filter popup; onDismiss hides the overlay again.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (grayBackground == null) {
                    addGrayBackground();
                } else {
                    grayBackground.setVisibility(View.VISIBLE);
                }
                onlineDiagnosisFilterPopupWindow.showPopupwindow(popupWindowLocationView, MonitorActivityNew.this);
            }
        });

        //设置'操作'图标
        iv_right_img_custom1.setImageResource(R.drawable.ic_titlebar_right_operating);
        iv_right_img_custom1.setOnClickListener(this);
        //设置'筛选'图标
        iv_right_img_custom2.setImageResource(R.drawable.ic_titlebar_right_fillter);
        iv_right_img_custom2.setOnClickListener(this);


        cleanRadioMenu = (RadioGroup) findViewById(R.id.clean_radio_menu);
        cleanRadioMenu.setOnCheckedChangeListener(this);
        rg = (RadioGroup) findViewById(R.id.rg);
        // Separate from the per-button listeners below: this one only decides whether the operate
        // and filter icons are visible, and only for rb2 and rb3, which are also the two tabs
        // onClick dispatches those icons to.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb2:
                    case R.id.rb3:
                        ll_right_img_custom.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ll_right_img_custom.setVisibility(View.GONE);
                        break;
                }
            }
        });
        radioButton0 = (RadioButton) findViewById(R.id.rb0);
        radioButton1 = (RadioButton) findViewById(R.id.rb1);
        radioButton2 = (RadioButton) findViewById(R.id.rb2);
        radioButton3 = (RadioButton) findViewById(R.id.rb3);
        radioButton4 = (RadioButton) findViewById(R.id.rb4);
        radioButton5 = (RadioButton) findViewById(R.id.rb5);
        radioButton6 = (RadioButton) findViewById(R.id.rb_running_log);
        radioButtonVip = (RadioButton) findViewById(R.id.rb_vip);

        radioButton0Line = findViewById(R.id.rb0_line);
        radioButton1Line = findViewById(R.id.rb1_line);
        radioButton2Line = findViewById(R.id.rb2_line);
        radioButton3Line = findViewById(R.id.rb3_line);
        radioButton4Line = findViewById(R.id.rb4_line);
        radioButtonVipLine = findViewById(R.id.rb_vip_line);
        runningLogView = findViewById(R.id.running_log_view);

        textView1 = (TextView) findViewById(R.id.text1);
        textView2 = (TextView) findViewById(R.id.text2);
        textView3 = (TextView) findViewById(R.id.text3);
        textView4 = (TextView) findViewById(R.id.text4);


        // Listeners are attached before any setChecked call below, so the default selection goes
        // through onCheckedChanged. Fragments do not exist yet at this point; hideFragment,
        // showFragment and the null-checked freshData calls skip them.
        radioButton0.setOnCheckedChangeListener(this);
        radioButton1.setOnCheckedChangeListener(this);
        radioButton2.setOnCheckedChangeListener(this);
        radioButton3.setOnCheckedChangeListener(this);
        radioButton4.setOnCheckedChangeListener(this);
        radioButton5.setOnCheckedChangeListener(this);
        radioButtonVip.setOnCheckedChangeListener(this);
        radioButton6.setOnCheckedChangeListener(this);


        // Default tab precedence is station status, device alarms, cleaning advice, real-time
        // alarms, online diagnosis, IV, patrol, running log; each later branch checks its button
        // only when every earlier flag is false.
        if (haveStationStatues) {
            radioButton1.setVisibility(View.VISIBLE);
            radioButton1Line.setVisibility(View.VISIBLE);
            radioButton1.setChecked(true);//默认选中站点状态
        } else {
            radioButton1.setVisibility(View.GONE);
            radioButton1Line.setVisibility(View.GONE);
        }
        if (haveDevAlarms) {
            if (!haveStationStatues) {
                radioButton2.setChecked(true);
            }
            radioButton2.setVisibility(View.VISIBLE);
            radioButton2Line.setVisibility(View.VISIBLE);

        } else {
            radioButton2Line.setVisibility(View.GONE);
            radioButton2.setVisibility(View.GONE);
        }
        //-------------------------清洁建议----------------------------------------
        if (haveCleanAdvice) {
            // Cleaning advice ranks third here, after station status and device alarms and before
            // real-time alarms.
            if (!haveStationStatues && !haveDevAlarms) {
                radioButtonVip.setChecked(true);
            }
            radioButtonVip.setVisibility(View.VISIBLE);
            radioButtonVipLine.setVisibility(View.VISIBLE);
        } else {
            radioButtonVip.setVisibility(View.GONE);
            radioButtonVipLine.setVisibility(View.GONE);
        }
        //--------------------------------------------------------------------------
        if (haveZDAlarms) {
            if (!haveStationStatues && !haveDevAlarms && !haveCleanAdvice) {
                radioButton3.setChecked(true);
            }
            radioButton3Line.setVisibility(View.VISIBLE);
            radioButton3.setVisibility(View.VISIBLE);
        } else {
            radioButton3Line.setVisibility(View.GONE);
            radioButton3.setVisibility(View.GONE);
        }
        if (haveOnlineZd) {
            if (!haveStationStatues && !haveDevAlarms && !haveZDAlarms && !haveCleanAdvice) {
                radioButton4.setChecked(true);
            }
            radioButton4Line.setVisibility(View.VISIBLE);
            radioButton4.setVisibility(View.VISIBLE);
        } else {
            radioButton4Line.setVisibility(View.GONE);
            radioButton4.setVisibility(View.GONE);
        }
        if (haveIV) {
            if (!haveStationStatues && !haveDevAlarms && !haveZDAlarms && !haveOnlineZd && !haveCleanAdvice) {
                radioButton0.setChecked(true);
            }
            radioButton0Line.setVisibility(View.VISIBLE);
            radioButton0.setVisibility(View.VISIBLE);
        } else {
            radioButton0Line.setVisibility(View.GONE);
            radioButton0.setVisibility(View.GONE);
        }
        //巡检方案(判断是否有移动运维权限，是否显示巡检方案标签页)
        if (haveMobileMaintance) {
            if (!haveStationStatues && !haveDevAlarms && !haveZDAlarms && !haveOnlineZd && !haveIV && !haveCleanAdvice) {
                radioButton5.setChecked(true);
            }
            radioButton5.setVisibility(View.VISIBLE);
        } else {
            radioButton5.setVisibility(View.GONE);
        }

        //运行日志标签页(判断是否有运行日志权限，是否显示运行日志标签页)
        if (haveRunningLog && !LocalData.getInstance().getSystemType().equals("PINNETXIEXIN")) {
            // The enclosing condition also hides this tab when the stored system type is
            // "PINNETXIEXIN", whatever the running-log right says.
            if (!haveStationStatues && !haveDevAlarms && !haveZDAlarms && !haveOnlineZd && !haveIV && !haveCleanAdvice && !haveMobileMaintance) {
                radioButton6.setChecked(true);
            }
            radioButton6.setVisibility(View.VISIBLE);
            runningLogView.setVisibility(View.VISIBLE);
        } else {
            radioButton6.setVisibility(View.GONE);
            runningLogView.setVisibility(View.GONE);
        }

    }


    /**
     * Left empty: a fragment's request to hide the header leaves this screen's header unchanged.
     */
    @Override
    public void hideHeadView() {
    }

    /**
     * Fragments call this while scrolling; the work is in hideOrshowBackButton.
     */
    @Override
    public void hideBackButton(boolean isHide) {
        hideOrshowBackButton(isHide);
    }

    /**
     * Slides the floating back button vertically over 300 ms. true moves it to translationY 0, its
     * resting place, and false moves it down by its height plus 16dp. A request that arrives while
     * the previous slide is still running is dropped.
     */
    private void hideOrshowBackButton(boolean hide) {
        if (hide) {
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
                    // Height is read at call time, so before the first layout it is 0 and the
                    // button moves only 16dp.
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
     * Left empty, like hideHeadView.
     */
    @Override
    public void hideHeadViewWarn() {
    }

    /**
     * Forwarded from the alarm fragments to the same back-button slide.
     */
    @Override
    public void hideButtonBackWarn(boolean isHide) {
        hideBackButton(isHide);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.closeSoftKeyboard(this);
        // A static flag set elsewhere asks for the device-alarm tab. Checking rb2 fires its
        // listener when it was not yet checked. The explicit refresh covers the case where rb2 was
        // already checked, because then no listener runs.
        if (MainActivity.haveDevAlarm) {//如果是从设备告警跳转过来
            radioButton2.setChecked(true);
            // Cleared immediately so later resumes do not force the tab again.
            MainActivity.haveDevAlarm = false;
            if (deviceWarnFragment != null && deviceWarnFragment.isVisible()) {
                deviceWarnFragment.freshData();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in init. Cancelling the timer stops
        // further pulse posts, though a runnable already posted may still run once.
        unregisterReceiver(fillterBroadcastReceiver);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs for the station-status filter request with result 200; nothing else is done
        // with the result.
        if (requestCode == StationStatusFragment.REQUEST_CODE_FILLTER && resultCode == 200) {
            L.d(TAG, "get shaixuantiaojian");
        }
    }

    /**
     * Sends the five summary requests whose responses getData counts; each request uses its own
     * parameter map.
     */
    @Override
    public void requestData() {
        /**
         * 站点状况请求参数
         */
        Map<String, String> params_1 = new HashMap<>();
        params_1.put("userId", LocalData.getInstance().getUserId() + "");
        stationHomePresenter.doRequestStationStatusAll(params_1);
        /**
         * 诊断告警请求参数
         */
        Map<String, String> params_2 = new HashMap<>();
        params_2.put("userId", LocalData.getInstance().getUserId() + "");
        deviceAlarmPresenter.doRequestDevAlarmAll(params_2);

        /**
         * 实时告警请求参数
         */
        Map<String, String> params_3 = new HashMap<>();
        // The real-time alarm count request is sent with an empty map.
        realTimeAlarmPresenter.doRequestRealTimeAlarmCount(params_3);


        /**
         * 巡检、消缺工单数量请求参数
         */
        Map<String, String> params_4 = new HashMap<>();
        params_4.put("userId", LocalData.getInstance().getUserId() + "");
        countRunningProcessPresenter.doRequestCountRunningProcess(params_4);


        /**
         * 在线诊断，离散率请求参数
         */
        Map<String, String> params_5 = new HashMap<>();
        params_5.put("statTime", handledTime + "");
        // HashMap accepts a null value, so stationIds is sent as a key with no value.
        params_5.put("stationIds", null);
        onlineDiagnosisPresenter.doRequestStatDispersion(params_5);
    }

    /**
     * Receives every presenter response. It dismisses the loading dialog first, stores the counts
     * for the recognised type, rebuilds the cover beans and bumps isRequestOk. Unrecognised types
     * return early without counting.
     */
    @Override
    public void getData(BaseEntity e) {
        dismissDialog();
        if (e == null) {
            return;
        }
        if (e instanceof StationStatusAllInfo) {
            stationStatusAllInfo = (StationStatusAllInfo) e;
            if (stationStatusAllInfo == null) {
                return;
            }
            health = stationStatusAllInfo.getHealth();
            trouble = stationStatusAllInfo.getTrouble();
            disconnected = stationStatusAllInfo.getDisconnected();
            // Counts the response toward the five needed before a tab is chosen.
            isRequestOk++;

            initCoverBeans();
        } else if (e instanceof AlarmInfoLevel) {
            AlarmInfoLevel deviceAlarmCount = (AlarmInfoLevel) e;
            serious = deviceAlarmCount.getCirticalActiveAlarmNum();
            major = deviceAlarmCount.getMajorActiveAlarmNum();
            minor = deviceAlarmCount.getMinorActiveAlarmNum();
            prompt = deviceAlarmCount.getPromptActiveAlarmNum();
            initCoverBeans();
            isRequestOk++;

        } else if (e instanceof CountRealTimeAlarmInfo) {
            CountRealTimeAlarmInfo realTimeAlarmInfo = (CountRealTimeAlarmInfo) e;
            realAlarmSerious = realTimeAlarmInfo.getSerious();
            realAlarmMajor = realTimeAlarmInfo.getMajor();
            realAlarmMinor = realTimeAlarmInfo.getMinor();
            realAlarmPormpt = realTimeAlarmInfo.getPrompt();
            initCoverBeans();
            isRequestOk++;

        } else if (e instanceof CountRunningProcessInfo) {
            CountRunningProcessInfo countRunningProcessInfo = (CountRunningProcessInfo) e;
            defectElimination = countRunningProcessInfo.getDefectElimination();
            onSiteIns = countRunningProcessInfo.getOnSiteIns();
            initCoverBeans();
            isRequestOk++;

        } else if (e instanceof DispersionStatisticsInfo) {
            DispersionStatisticsInfo dispersionStatisticsInfo = (DispersionStatisticsInfo) e;
            int[] dispersions = dispersionStatisticsInfo.getDispersions();
            // A response without a dispersion array is not counted, so isRequestOk stays below
            // five and the tab-selection block below never runs for that batch.
            if (dispersions != null) {
                abnormal = dispersions[0];
                normal = dispersions[1];
                // Reads slots 0, 1 and 5, so the array must hold at least six entries.
                notanalysed = dispersions[5];
                initCoverBeans();
                isRequestOk++;

            }
        } else {
            L.d(TAG, "错误的请求响应实体");
            return;
        }
        // Runs only at exactly five; a later extra response pushes the counter past five and skips
        // this block.
        if (isRequestOk == 5) {
            if (haveStationStatues) {
                // If the user has already moved off the station tab, the current tab is left
                // alone.
                if (!radioButton1.isChecked()) {
                    return;
                }
                hideAllFragment();
                showFragment(statusFragment);
                textView1.setText(getString(R.string.health) + "：" + health + getString(R.string.pieces));
                textView2.setText(getString(R.string.breakdown) + "：" + trouble + getString(R.string.pieces));
                textView3.setText(getString(R.string.disconnect) + "：" + disconnected + getString(R.string.pieces));
                if (statusFragment != null) {
                    statusFragment.freshData();
                }
                textView4.setVisibility(View.GONE);
            } else if (!haveStationStatues && haveDevAlarms) {
                radioButton2.setChecked(true);
            } else if (!haveDevAlarms && !haveStationStatues && haveZDAlarms) {
                radioButton3.setChecked(true);
            } else if (!haveDevAlarms && !haveStationStatues && !haveZDAlarms && haveOnlineZd) {
                radioButton4.setChecked(true);
            } else if (!haveDevAlarms && !haveStationStatues && !haveZDAlarms && !haveOnlineZd && haveMobileMaintance) {
                radioButton5.setChecked(true);
            } else {
                // Reached when none of the four earlier flags apply: it shows whichever of the IV,
                // cleaning-advice or running-log tabs is checked, and nothing if none is.
                hideAllFragment();
                if (radioButton0.isChecked()) {
                    showFragment(ivFragment);
                } else if (radioButtonVip.isChecked()) {
                    showFragment(cleaningAdviceFragment);
                } else if (radioButton6.isChecked()) {
                    showFragment(runningLogFragment);
                }
            }


        }


    }


    /**
     * Creates the dialog on first use and reuses it afterwards.
     */
    @Override
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so repeated calls from getData are
     * harmless.
     */
    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Handles every tab button. On check, it proceeds only when Utils.isForeground reports true
     * for MainActivity's class name, then hides all fragments, shows the tab's fragment and writes
     * that tab's counts into the header text views.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb0:
                if (isChecked) {
                    // An instance is created only to get the class name passed to
                    // Utils.isForeground.
                    if (Utils.isForeground(MonitorActivityNew.this, (new MainActivity()).getClass().getName())) {
                        hideAllFragment();
                        showFragment(ivFragment);
                        if (ivFragment != null) {
                            ivFragment.freshData();
                        }
                    }
                }
                break;
            case R.id.rb1:
                if (isChecked) {
                    if (Utils.isForeground(MonitorActivityNew.this, (new MainActivity()).getClass().getName())) {
                        hideAllFragment();
                        showFragment(statusFragment);
                        if (statusFragment != null) {
                            statusFragment.freshData();
                        }
                        textView1.setText(getString(R.string.health) + "：" + health + getString(R.string.pieces));
                        textView2.setText(getString(R.string.breakdown) + "：" + trouble + getString(R.string.pieces));
                        textView3.setText(getString(R.string.disconnect) + "：" + disconnected + getString(R.string.pieces));
                        textView4.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.rb2:
                if (isChecked) {
                    if (Utils.isForeground(MonitorActivityNew.this, (new MainActivity()).getClass().getName())) {
                        hideAllFragment();
                        showFragment(deviceWarnFragment);
                        if (deviceWarnFragment != null) {
                            deviceWarnFragment.freshData();
                        }
                        // The alarm tabs use all four header rows, so rows 3 and 4 are made
                        // visible again after tabs that hide them.
                        textView3.setVisibility(View.VISIBLE);
                        textView4.setVisibility(View.VISIBLE);
                        textView1.setText(getString(R.string.serious) + "：" + serious + getString(R.string.items));
                        textView2.setText(getString(R.string.important) + "：" + major + getString(R.string.items));
                        textView3.setText(getString(R.string.subordinate) + "：" + minor + getString(R.string.items));
                        textView4.setText(getString(R.string.suggestive) + "：" + prompt + getString(R.string.items));
                    }
                }
                break;
            case R.id.rb3:
                if (isChecked) {
                    if (Utils.isForeground(MonitorActivityNew.this, (new MainActivity()).getClass().getName())) {
                        hideAllFragment();
                        showFragment(realTimeAlarmFragment);
                        if (realTimeAlarmFragment != null) {
                            realTimeAlarmFragment.freshData();
                        }
                        textView3.setVisibility(View.VISIBLE);
                        textView4.setVisibility(View.VISIBLE);
                        textView1.setText(getString(R.string.serious) + "：" + realAlarmSerious + getString(R.string.items));
                        textView2.setText(getString(R.string.important) + "：" + realAlarmMajor + getString(R.string.items));
                        textView3.setText(getString(R.string.subordinate) + "：" + realAlarmMinor + getString(R.string.items));
                        textView4.setText(getString(R.string.suggestive) + "：" + realAlarmPormpt + getString(R.string.items));
                    }
                }
                break;
            case R.id.rb4:
                if (isChecked && Utils.isForeground(MonitorActivityNew.this, (new MainActivity()).getClass().getName())) {
                    hideAllFragment();
                    showFragment(onlineDiagnosisFragment);
                    if (onlineDiagnosisFragment != null) {
                        onlineDiagnosisFragment.freshData();
                    }
                    // The filter button stays visible only while this tab is active. The else
                    // branch runs on uncheck and also when the foreground check fails.
                    textView3.setVisibility(View.VISIBLE);
                    textView1.setText(getString(R.string.exception) + "：" + abnormal + getString(R.string.sets));
                    textView2.setText("20%" + getString(R.string.over) + "：" + normal + getString(R.string.sets));
                    textView3.setText(getString(R.string.not_analyzed) + "：" + notanalysed + getString(R.string.sets));
                    textView4.setVisibility(View.GONE);
                    tv_right.setVisibility(View.VISIBLE);
                } else {
                    tv_right.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rb5:
                if (isChecked) {
                    if (Utils.isForeground(MonitorActivityNew.this, (new MainActivity()).getClass().getName())) {
                        hideAllFragment();
                        showFragment(patrolFragment);
                        textView1.setText(getString(R.string.in_patrol_inspection) + "：" + onSiteIns + getString(R.string.items));
                        textView2.setText(getString(R.string.in_elimination) + "：" + defectElimination + getString(R.string.items));
                        textView3.setVisibility(View.GONE);
                        textView4.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.rb_running_log:
                if (isChecked && Utils.isForeground(MonitorActivityNew.this, (new MainActivity()).getClass().getName())) {
                    hideAllFragment();
                    showFragment(runningLogFragment);
                    // The running-log tab reuses the clean status menu with the add icon and
                    // without search; the add button listener is attached on every activation.
                    cleanStatusMenu.setVisibility(View.VISIBLE);
                    cleanIconAdd.setVisibility(View.VISIBLE);
                    cleanIconSearch.setVisibility(View.GONE);
                    cleanIconAdd.setOnClickListener(this);
                } else {
                    cleanStatusMenu.setVisibility(View.GONE);
                    cleanIconAdd.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_vip:
                if (isChecked && Utils.isForeground(MonitorActivityNew.this, (new MainActivity()).getClass().getName())) {
                    hideAllFragment();
                    showFragment(cleaningAdviceFragment);
                    cleanStatusMenu.setVisibility(View.VISIBLE);
                    cleanIconSearch.setVisibility(View.VISIBLE);
                } else {
                    // Any uncheck of the cleaning-advice tab also closes its filter overlay and
                    // hides its status menu.
                    hideCleanFilterLayout();
                    cleanStatusMenu.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Runs when a filter popup closes: it hides the shared dim overlay and swaps the filter button
     * icon. The icon reflects only the online-diagnosis popup's filter state.
     */
    @Override
    public void onDismiss() {
        if (grayBackground != null) {
            grayBackground.setVisibility(View.INVISIBLE);
        }


        // Both branches set the same bounds and padding; only the drawable differs.
        if (onlineDiagnosisFilterPopupWindow.whetherHaveFilter()) {
            Drawable nav_up = getResources().getDrawable(R.drawable.have_filter);
            nav_up.setBounds(0, (int) getResources().getDimension(R.dimen.size_1dp), nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            tv_right.setCompoundDrawables(nav_up, null, null, null);
            tv_right.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.size_5dp));
        } else {
            Drawable nav_up = getResources().getDrawable(R.drawable.no_filter);
            nav_up.setBounds(0, (int) getResources().getDimension(R.dimen.size_1dp), nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            tv_right.setCompoundDrawables(nav_up, null, null, null);
            tv_right.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.size_5dp));
        }
    }

    /**
     * Regaining window focus dismisses refresh spinners in four fragments, which clears spinners
     * left over after another screen returns focus here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (statusFragment != null) {
                statusFragment.dismissReflashLoading();
            }
            if (deviceWarnFragment != null) {
                deviceWarnFragment.dismissReflashLoading();
            }
            if (realTimeAlarmFragment != null) {
                realTimeAlarmFragment.dismissReflashLoading();
            }
            if (patrolFragment != null) {
                patrolFragment.dismissReflashLoading();
            }
        }
    }


    /**
     * Routes online-diagnosis popup buttons to the fragment: station and time pickers, apply, or
     * reset to the default station.
     */
    @Override
    public void popupWindowOnClick(View view) {
        switch (view.getId()) {
            case R.id.select_station:
                onlineDiagnosisFragment.selectStation();

                break;
            case R.id.select_time:

                onlineDiagnosisFragment.selectTime();
                break;
            case R.id.ensure:
                // Copies the popup's ratio, station ids and time into the fragment before asking
                // it to reload.
                onlineDiagnosisFragment.refreshData(onlineDiagnosisFilterPopupWindow.getDispersionRatio(), onlineDiagnosisFilterPopupWindow.getStationIds(), onlineDiagnosisFilterPopupWindow.getHandledTime());
                onlineDiagnosisFragment.requestData();
                break;
            case R.id.reset:
                onlineDiagnosisFragment.setDefaultStation();
                break;
        }
    }

    /**
     * These setters write into the online-diagnosis popup, so they require initView to have
     * created it.
     */
    public void setSelectStation(String station) {
        onlineDiagnosisFilterPopupWindow.setSelectStation(station);
    }

    public void setSelectStationIds(String stationIds) {
        onlineDiagnosisFilterPopupWindow.setStationIds(stationIds);
    }

    public void setSelectTime(String selectTime, long handledTime) {
        onlineDiagnosisFilterPopupWindow.setSelectTime(selectTime);
        onlineDiagnosisFilterPopupWindow.setHandledTime(handledTime);
    }

    public long getHandledTime() {
        return onlineDiagnosisFilterPopupWindow.getHandledTime();
    }


    /**
     * Handles the cleaning-advice radio menu: each choice stores its code in condition, filters
     * the fragment and closes the menu.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.clean_radio1:
                condition = "0";
                cleaningAdviceFragment.filterData("0");
                hideCleanFilterLayout();

                break;
            case R.id.clean_radio2:
                condition = "1";
                cleaningAdviceFragment.filterData("1");
                hideCleanFilterLayout();
                break;
            case R.id.clean_radio3:
                condition = "2";
                cleaningAdviceFragment.filterData("2");
                hideCleanFilterLayout();
                break;
        }
    }

    /**
     * Shows a dim overlay below the header, creating it on first use, and replaces the status menu
     * with the filter radio menu; tapping the overlay closes both.
     */
    private void showCleanLayout() {
        if (cleanFilterGrayBackground == null) {
            cleanFilterGrayBackground = new FrameLayout(this);
            cleanFilterGrayBackground.setClickable(true);
            cleanFilterGrayBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideCleanFilterLayout();
                }
            });

            // The overlay fills the window except a 146.5dp top band, so the header area stays
            // uncovered.
            int topMargin = Utils.dp2Px(this, 146.5f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.BOTTOM;
            lp.topMargin = topMargin;
            cleanFilterGrayBackground.setBackgroundColor(0x77000000);
            // An activity embedded in a parent activity adds the overlay to the parent's content
            // instead.
            if (this.getParent() != null) {
                this.getParent().addContentView(cleanFilterGrayBackground, lp);
            } else {
                this.addContentView(cleanFilterGrayBackground, lp);
            }
        } else {
            cleanFilterGrayBackground.setVisibility(View.VISIBLE);
        }
        cleanStatusMenu.setVisibility(View.GONE);
        cleanRadioMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Safe to call before the overlay exists; it always restores the status menu and hides the
     * radio menu.
     */
    private void hideCleanFilterLayout() {
        if (cleanFilterGrayBackground != null) {
            cleanFilterGrayBackground.setVisibility(View.GONE);
        }
        cleanStatusMenu.setVisibility(View.VISIBLE);
        cleanRadioMenu.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_icon_filter:
                // The same filter icon opens the running-log popup when the running-log tab is
                // checked, and the cleaning-advice menu otherwise.
                if (radioButton6.isChecked()) {
                    if (grayBackground == null) {
                        addGrayBackground();
                    } else {
                        grayBackground.setVisibility(View.VISIBLE);
                    }
                    runningLogPopupWindow.showPopupwindow(popupWindowLocationView, this);
                } else {
                    showCleanLayout();
                }
                break;
            case R.id.clean_icon_search:
                startActivity(new Intent(this, CleanSearchActivity.class));
                break;
            case R.id.iv_base_add:
                Log.e("BaseActivity", "点击了");
                Intent intent = new Intent(this, NewRunningLogActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_right_img_custom1://操作
                // Operate and filter act only on the device-alarm and real-time alarm tabs; any
                // other checked id does nothing.
                switch (rg.getCheckedRadioButtonId()) {
                    case R.id.rb2:
                        deviceWarnFragment.operating();
                        break;
                    case R.id.rb3:
                        realTimeAlarmFragment.operating();
                        break;
                }
                break;
            case R.id.iv_right_img_custom2://筛选
                switch (rg.getCheckedRadioButtonId()) {
                    case R.id.rb2:
                        deviceWarnFragment.fillter(true);
                        break;
                    case R.id.rb3:
                        realTimeAlarmFragment.fillter(true);
                        break;
                }
                break;
        }
    }


    /**
     * 运行日志筛选
     */
    @Override
    public void rlpopupWindowOnClick(View v) {
        switch (v.getId()) {
            case R.id.start_select_time:
            case R.id.end_select_time:
                // The tapped view is itself the TextView that receives the picked time.
                runningLogFragment.showTimePickerView((TextView) v);
                break;
            case R.id.reset:
                runningLogPopupWindow.resetData();
                break;
            // Reads the four criteria from the popup's text fields, passes them to the fragment
            // with 1 as the last argument, then triggers the reload.
            case R.id.ensure:
                String selectStation = runningLogPopupWindow.selectStation.getText().toString();
                String creator = runningLogPopupWindow.creator.getText().toString();
                String startSelectTime = runningLogPopupWindow.startSelectTime.getText().toString();
                String endSelectTime = runningLogPopupWindow.endSelectTime.getText().toString();
                runningLogFragment.queryData(selectStation, creator, startSelectTime, endSelectTime, 1);
                //刷新数据
                runningLogFragment.requestData();
                break;
        }
    }

    /**
     * Receives ACTION_FILLTER_MSG broadcasts and dispatches on the FillterMsg type: apply a filter
     * to one of the two alarm fragments, refresh both, or confirm or clear a single alarm. It
     * expects the message under the "fillter" extra.
     */
    class FillterBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (ACTION_FILLTER_MSG.equals(intent.getAction())) {
                    fillterMsg = (FillterMsg) intent.getSerializableExtra("fillter");
                    if ("NewDeviceWarnFragment".equals(fillterMsg.getType())) {
                        deviceWarnFragment.fillterListData(fillterMsg);
                        // Passing false here, unlike the true sent from the filter icon, marks the
                        // call as coming from a received broadcast.
                        deviceWarnFragment.fillter(false);
                    } else if ("RealTimeAlarmFragment".equals(fillterMsg.getType())) {
                        realTimeAlarmFragment.fillterListData(fillterMsg);
                        realTimeAlarmFragment.fillter(false);
                    } else if ("Fresh".equals(fillterMsg.getType())) {
                        deviceWarnFragment.freshData();
                        realTimeAlarmFragment.freshData();
                    } else if (SINGLE_CONFIRM_ALARM.equals(fillterMsg.getType())) {
                        String param = intent.getStringExtra(SINGLE_CONFIRM_ALARM_PARAM);
                        deviceWarnFragment.requesetConfirmSingleStationAlarm(param);
                    } else if (SINGLE_CLEAR_ALARM.equals(fillterMsg.getType())) {
                        String param = intent.getStringExtra(SINGLE_CLEAR_ALARM_PARAM);
                        deviceWarnFragment.requestClearSingleStattionAlarm(param);
                    }
                } else {
                    fillterMsg = new FillterMsg();
                }
            } else {
                fillterMsg = new FillterMsg();
            }
        }
    }

    /**
     * Builds a dim overlay sized to the full display and attaches it once; later callers only
     * toggle its visibility and onDismiss hides it.
     */
    private void addGrayBackground() {
        grayBackground = new FrameLayout(this);
        // Sized in pixels from the default display rather than matching the parent, so it covers
        // the whole screen at the current orientation.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
        grayBackground.setBackgroundColor(0x77000000);
        if (this.getParent() != null) {
            this.getParent().addContentView(grayBackground, lp);
        } else {
            this.addContentView(grayBackground, lp);
        }
    }
}
