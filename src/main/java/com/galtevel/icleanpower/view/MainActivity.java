/*
 * Runs the app's main screen: a TabActivity whose five tabs each host another activity, with
 * bottom radio buttons switching between them by tag. onCreate turns the stored rights list into
 * permission flags and registers a push receiver. It then calls init, which looks up views, adds
 * the tabs in setupIntent, shows or hides buttons by right (all in demo mode), picks the first
 * tab, attaches check listeners and sets the my-info icon. The tags tab1 to tab5 tie setupIntent,
 * onCheckedChanged and displayModulesFromRightsList together, so a tag changed in one place must
 * change in all three.
 */
package com.galtevel.icleanpower.view;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.Toast;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DevBean;
import com.galtevel.icleanpower.bean.device.DevList;
import com.galtevel.icleanpower.bean.station.kpi.StationInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationList;
import com.galtevel.icleanpower.presenter.personal.MyInfoPresenter;
import com.galtevel.icleanpower.presenter.stationmanagement.NewDeviceAccessPresenter;
import com.galtevel.icleanpower.service.PushService;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.devicemanagement.BoxTransformerDataActivity;
import com.galtevel.icleanpower.view.devicemanagement.CasInvDataActivity;
import com.galtevel.icleanpower.view.devicemanagement.CenterInvDataActivity;
import com.galtevel.icleanpower.view.devicemanagement.DcBusDataActivity;
import com.galtevel.icleanpower.view.devicemanagement.DeviceManagementActivity;
import com.galtevel.icleanpower.view.devicemanagement.EnvironmentalEetectorActivity;
import com.galtevel.icleanpower.view.devicemanagement.GatewayMeterActivity;
import com.galtevel.icleanpower.view.devicemanagement.HouseholdInvDataActivityNew;
import com.galtevel.icleanpower.view.devicemanagement.GaltevelDcActivity;
import com.galtevel.icleanpower.view.homepage.station.StationActivity;
import com.galtevel.icleanpower.view.homepage.station.StationDetailActivity;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;
import com.galtevel.icleanpower.view.personal.MyInfoActivity;
import com.galtevel.icleanpower.view.report.AllReportListActivity;
import com.galtevel.icleanpower.view.report.ReportMenuActivity;
import com.galtevel.icleanpower.view.pnlogger.CreateStationActivity;
import com.galtevel.icleanpower.view.stationmanagement.INewDeviceAccessView;

import java.util.ArrayList;
import java.util.List;

/**
 * As INewDeviceAccessView it receives NewDeviceAccessPresenter's callbacks (initData,
 * getNewDeviceInfos); as OnCheckedChangeListener it maps each bottom button's id to a tab tag.
 */
public class MainActivity extends TabActivity implements INewDeviceAccessView, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "MainActivity";

    /**
     * Read only by setupIntent: when true, every existing tab is cleared before the tabs are added
     * again.
     */
    private boolean isTotal;
    private int pageCount = 0;
    private int total;
    private int devTotal;
    private boolean deviceControl;
    private boolean parameterSetting;
    private boolean devRealTimeInformation;//设备实时信息
    private boolean deviceInformation;//设备信息
    private boolean alarmInformation;//告警明细
    private boolean historicalData;//历史记录
    /**
     * Public and static, so other classes can read it without a reference to this activity.
     */
    public static boolean haveDevAlarm = false;//通过新Intent进入时置为true
    /**
     * Filled from stationInfos in setupIntent; its first entry supplies the station code and title
     * for the single-station detail tab.
     */
    private List<StationInfo> stationInfoList = new ArrayList<>();
    private DevList devList = new DevList();
    /**
     * Device list loaded from LocalData in setupIntent; its first entry decides which detail
     * screen the device tab opens.
     */
    private List<DevBean> list = new ArrayList<>();
    private String keyId;
    private String stationNameStr;
    /**
     * Comes from the "newStation" extra and is null when the starting intent lacks it, which
     * setupIntent checks in the non-demo path.
     */
    private StationList stationInfos;
    private boolean isFirst = true;
    public static final boolean RIGHTS_LIST_SWITCH = true;//权限列表开关
    private LoadingDialog loadingDialog;
    private TabHost mainTabHost;
    private LinearLayout mainLL;
    public FrameLayout bottomFrameLayout;
    private Intent intent;
    /**
     * Refers to the same TabHost as mainTabHost once setupIntent has run; buildTabSpec,
     * onCheckedChanged and displayModulesFromRightsList all depend on it being set first.
     */
    private TabHost mTabHost;
    private LocalData localData;
    private DrawerLayout drawerLayout;
    private List<RadioButton> rbList;
    private RadioButton home_page_tab, report_tab, maintance_tab, dev_management_tab, my_info_tab;
    /**
     * Right codes parsed once in onCreate; exact string matches against it control permission
     * flags, visible tabs and the device tab target.
     */
    public List<String> rightsList;
    // 处理翻页
    int page = 1;
    int pageSize = 20;

    /**
     * Created and attached to this view in init before initData can call it.
     */
    NewDeviceAccessPresenter newDeviceAccessPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSerializableExtra gives null when the extra is missing, so stationInfos may stay
        // null.
        stationInfos = (StationList) getIntent().getSerializableExtra("newStation");

        // startService on a service that is already running only delivers another start request,
        // so recreating the activity does not start a second instance.
        Intent intent = new Intent(this, PushService.class);
        startService(intent);
        // Paired with unregisterReceiver in onDestroy; dropping either side leaves a registration
        // behind or makes unregister fail.
        registerMsgReceiver();

        // rightsList must be set before the checks below and before init, which reads it again in
        // setupIntent and displayModulesFromRightsList.
        rightsList = Utils.stringToList(LocalData.getInstance().getRightString());
        localData = LocalData.getInstance();

        //设备控制权限（智能运维）
        if (MainActivity.this.rightsList.contains("app_deviceControl")) {
            deviceControl = true;
        } else {
            deviceControl = false;
        }
        //参数设置权限（智能运维）
        if (MainActivity.this.rightsList.contains("app_parameterSetting")) {
            parameterSetting = true;
        } else {
            parameterSetting = false;
        }
        //设备实时信息权限（公共）
        if (MainActivity.this.rightsList.contains("app_deviceDetails_realTimeInformation")) {
            devRealTimeInformation = true;
        } else {
            devRealTimeInformation = false;
        }
        //设备信息权限（公共）
        if (MainActivity.this.rightsList.contains("app_deviceDetails_deviceInformation")) {
            deviceInformation = true;
        } else {
            deviceInformation = false;
        }
        //告警信息权限（公共）
        if (MainActivity.this.rightsList.contains("app_deviceDetails_alarmInformation")) {
            alarmInformation = true;
        } else {
            alarmInformation = false;
        }
        //历史记录权限（公共）
        if (MainActivity.this.rightsList.contains("app_deviceDetails_historicalData")) {
            historicalData = true;
        } else {
            historicalData = false;
        }
        // The layout must be set before init, because initView finds every button by id and would
        // get null without it.
        setContentView(R.layout.activity_main);
        init();
    }

    /**
     * receives push notification broadcasts and updates the my-info tab icon
     */
    private BroadcastReceiver pushMsgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions added in registerMsgReceiver reach here; the first swaps in the
            // badge icon without looking at any read flag.
            if (intent.getAction().equals("com.tdtech,wapp.service.push.SHOW_NOTIFICATION")) {
                // Guards the case where the button has not yet been looked up by initView.
                if (my_info_tab != null) {
                    //将图片设置到控件中并设置大小
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_myinfo_message_selector);
                    // setCompoundDrawables draws with the drawable's own bounds, so without
                    // setBounds the icon would have zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    my_info_tab.setCompoundDrawables(null, drawable, null, null);
                }
            } else if (intent.getAction().equals("com.tdtech,wapp.service.push.CANCEL_NOTIFICATION")) {
                if (my_info_tab != null) {
                    // The plain icon is restored only when the message, chat and mission flags are
                    // all false, matching the check in init.
                    if (!LocalData.getInstance().getChatMessageRead() && !LocalData.getInstance().getMessageRead() && !LocalData.getInstance().getMissionRead()) {
                        //将图片设置到控件中并设置大小
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_myinfo_selector);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        my_info_tab.setCompoundDrawables(null, drawable, null, null);
                    }
                }
            }
        }
    };

    /**
     * Listens for exactly the two push actions handled in pushMsgReceiver; both filter entries
     * must match those strings character for character.
     */
    private void registerMsgReceiver() {
        IntentFilter filter = new IntentFilter();
        Log.e(TAG, "registerMsgReceiver: MainActivity");
        filter.addAction("com.tdtech,wapp.service.push.SHOW_NOTIFICATION");
        filter.addAction("com.tdtech,wapp.service.push.CANCEL_NOTIFICATION");
        registerReceiver(pushMsgReceiver, filter);
    }

    /**
     * rbList keeps the order home, report, maintenance, device management, my info, which is the
     * order init walks when attaching listeners.
     */
    private void initView() {
        home_page_tab = (RadioButton) findViewById(R.id.radio_homepage);
        // A click fires on every tap, even when home is already selected, so tapping it again
        // still broadcasts a station list refresh; tab switching itself is left to
        // onCheckedChanged.
        home_page_tab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //刷新电站列表数据
                Intent refreshIntent = new Intent(StationActivity.REFRESH_ACTION);
                sendBroadcast(refreshIntent);
            }
        });
        report_tab = (RadioButton) findViewById(R.id.radio_report);
        maintance_tab = (RadioButton) findViewById(R.id.radio_maintance);
        dev_management_tab = (RadioButton) findViewById(R.id.radio_dev_management);
        my_info_tab = (RadioButton) findViewById(R.id.radio_my_info);
        rbList = new ArrayList<>();
        rbList.add(home_page_tab);
        rbList.add(report_tab);
        rbList.add(maintance_tab);
        rbList.add(dev_management_tab);
        rbList.add(my_info_tab);
        bottomFrameLayout = (FrameLayout) findViewById(R.id.main_radio_group);
        mainLL = (LinearLayout) findViewById(R.id.main_ll);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
    }

    /**
     * Adds all five tabs, but in a different order by mode: non-demo adds tab5 before tab1, demo
     * adds tab1 before tab5. The first tab added becomes current until
     * displayModulesFromRightsList or a button check selects another by tag.
     */
    private void setupIntent() {
        //每次刷新最新设备信息需要
        if (isTotal) {
            mainTabHost.clearAllTabs();
        }
        // getTabHost returns the TabActivity's host, and both fields are pointed at it so
        // buildTabSpec can use mTabHost.
        this.mTabHost = this.mainTabHost = getTabHost();
        if (!"demo".equals(LocalData.getInstance().getUserMode())) {
            intent = new Intent().setClass(this, MyInfoActivity.class);
            mainTabHost.addTab(buildTabSpec("tab5", null, intent));
            // A household user with a single station gets the station detail screen as the home
            // tab instead of the station list; for example, a list whose first entry has an id and
            // a name puts them under "stationCode" and "title", and an empty list sends only
            // "isMain".
            if (localData.getIsHouseholdUser() && localData.getIsOneStation() && stationInfos != null) {
                if (stationInfoList == null) {
                    stationInfoList = new ArrayList<>();
                }
                if (stationInfos.getStationInfoList() != null) {
                    stationInfoList.addAll(stationInfos.getStationInfoList());
                }
                intent = new Intent().setClass(this, StationDetailActivity.class);
                Bundle stationBundle = new Bundle();
                if (stationInfoList.size() != 0) {
                    StationInfo stationInfo0 = stationInfoList.get(0);
                    stationBundle.putString("stationCode", stationInfo0.getsId());
                    stationBundle.putString("title", stationInfo0.getStationName());
                }
                stationBundle.putBoolean("isMain", true);
                intent.putExtra("b", stationBundle);
            } else {
                intent = new Intent().setClass(this, StationActivity.class);
            }
            mainTabHost.addTab(buildTabSpec("tab1", null, intent));
        } else {
            // Demo mode picks the home tab the same way, but stationInfoList is filled only in the
            // non-demo branch, so here the bundle carries only "isMain".
            if (localData.getIsHouseholdUser() && localData.getIsOneStation()) {
                intent = new Intent().setClass(this, StationDetailActivity.class);
                Bundle mainbundle = new Bundle();
                if (stationInfoList.size() != 0) {
                    StationInfo stationInfo0 = stationInfoList.get(0);
                    mainbundle.putString("stationCode", stationInfo0.getsId());
                    mainbundle.putString("title", stationInfo0.getStationName());
                }
                mainbundle.putBoolean("isMain", true);
                intent.putExtra("b", mainbundle);

            } else {
                intent = new Intent().setClass(this, StationActivity.class);
            }
            mainTabHost.addTab(buildTabSpec("tab1", null, intent));
            intent = new Intent().setClass(this, MyInfoActivity.class);
            mainTabHost.addTab(buildTabSpec("tab5", null, intent));
        }
        // One particular system type gets the report menu screen; every other value gets the full
        // report list under the same tag3.
        if (LocalData.getInstance().getSystemType().equals("PINNETXIEXIN")) {
            intent = new Intent().setClass(this, ReportMenuActivity.class);
        } else {
            intent = new Intent().setClass(this, AllReportListActivity.class);
        }
        mainTabHost.addTab(buildTabSpec("tab3", null, intent));
        intent = new Intent().setClass(this, MonitorActivityNew.class);
        mainTabHost.addTab(buildTabSpec("tab2", null, intent));

        // The cached list is stored in LocalData under "devList"; a null result or a null inner
        // list leaves list as it was, and any entries found are appended to it.
        DevList dl = (DevList) this.localData.getDevList("devList");
        if (dl != null && dl.getList() != null) {
            list.addAll(dl.getList());
        }
        // contains is an exact match, so a user holding only the sub-rights such as
        // "app_deviceDetails_realTimeInformation" still gets the device management list.
        if (localData.getIsOneDev() && rightsList.contains("app_deviceDetails")) {
            if (list != null && list.size() != 0) {
                DevBean bean = list.get(0);
                String devTypeId = bean.getDevTypeId();
                int flag;
                // Maps the type id to a flag, then the flag to a screen; an unknown id gives -1
                // and falls back to DeviceManagementActivity. For example "38" gives flag 2, which
                // opens HouseholdInvDataActivityNew with the parameterSetting and deviceControl
                // extras.
                switch (devTypeId) {
                    case "1": //组串式逆变器
                        flag = 0;
                        break;
                    case "14": //集中式逆变器
                        flag = 1;
                        break;
                    case "38": //户用逆变器
                        flag = 2;
                        break;
                    case "15": //直流汇流箱
                        flag = 3;
                        break;
                    case "8": // 箱变
                        flag = 4;
                        break;
                    case "37": // DC/DC
                        flag = 5;
                        break;
                    case "17": //网关电表
                        flag = 6;
                        break;
                    case "10": //环境检测仪
                        flag = 7;
                        break;
                    default:
                        flag = -1;
                        break;
                }
                switch (flag) {
                    case 0:
                        intent = new Intent().setClass(this, CasInvDataActivity.class);
                        break;
                    case 1:
                        intent = new Intent().setClass(this, CenterInvDataActivity.class);
                        break;
                    case 2:
                        intent = new Intent().setClass(this, HouseholdInvDataActivityNew.class);
                        intent.putExtra("parameterSetting", parameterSetting);
                        intent.putExtra("deviceControl", deviceControl);
                        break;
                    case 3:
                        intent = new Intent().setClass(this, DcBusDataActivity.class);
                        break;
                    case 4:
                        intent = new Intent().setClass(this, BoxTransformerDataActivity.class);
                        break;
                    case 5:
                        intent = new Intent().setClass(this, GaltevelDcActivity.class);
                        intent.putExtra("deviceControl", deviceControl);
                        break;
                    case 6:
                        intent = new Intent().setClass(this, GatewayMeterActivity.class);
                        break;
                    case 7:
                        intent = new Intent().setClass(this, EnvironmentalEetectorActivity.class);
                        break;
                    default:
                        intent = new Intent().setClass(this, DeviceManagementActivity.class);
                        break;
                }
                // These extras go onto whichever intent was chosen, the DeviceManagementActivity
                // fallback included.
                intent.putExtra("deviceName", bean.getDevName());
                intent.putExtra("devId", bean.getDevId());
                intent.putExtra("devTypeId", bean.getDevTypeId());
                intent.putExtra("invType", bean.getInvType());
                intent.putExtra("devEsn", bean.getDevEsn());
                intent.putExtra("isMain", true);
                intent.putExtra("deviceInformation", deviceInformation);
                intent.putExtra("devRealTimeInformation", devRealTimeInformation);
                intent.putExtra("alarmInformation", alarmInformation);
                intent.putExtra("historicalData", historicalData);
                Log.e(TAG, "setupIntent: " + bean.getDevTypeId() + "");
            } else {
                intent = new Intent().setClass(this, DeviceManagementActivity.class);
            }
        } else {
            intent = new Intent().setClass(this, DeviceManagementActivity.class);
        }
        mainTabHost.addTab(buildTabSpec("tab4", null, intent));
    }

    /**
     * Every call here passes a null label, because tabs are switched by the radio buttons through
     * their tags and not through the tab indicators.
     */
    private TabHost.TabSpec buildTabSpec(String tag, String resLabel, final Intent content) {
        return this.mTabHost.newTabSpec(tag).setIndicator(resLabel)
                .setContent(content);
    }

    /**
     * Unchecking a button also calls this, so only the newly checked button changes the tab; an id
     * not in the switch changes nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio_dev_management:
                    this.mTabHost.setCurrentTabByTag("tab4");
                    break;
                case R.id.radio_homepage:
                    this.mTabHost.setCurrentTabByTag("tab1");
                    break;
                case R.id.radio_maintance:
                    this.mTabHost.setCurrentTabByTag("tab2");
                    break;
                case R.id.radio_my_info:
                    this.mTabHost.setCurrentTabByTag("tab5");
                    break;
                case R.id.radio_report:
                    this.mTabHost.setCurrentTabByTag("tab3");
                    break;
            }
        }

    }


    /**
     * Counts back presses; the first press schedules a reset to 0 after two seconds.
     */
    int keyBackClickCount = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is counted, so one press and release counts once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Post-increment: the first press reads 0 and leaves 1, a second press within two
            // seconds reads 1; higher counts match no case and do nothing.
            switch (keyBackClickCount++) {
                case 0:
                    Toast.makeText(this, R.string.exit_notice, Toast.LENGTH_LONG).show();
                    // The Handler is bound to the main thread's looper, so the reset runs on the
                    // UI thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            keyBackClickCount = 0;
                        }
                    }, 2000);
                    break;
                case 1:
                    // A second press sends the logout request before finishing this activity and
                    // closing the app's other activities.
                    MyInfoPresenter loginOutPresenter = new MyInfoPresenter();
                    loginOutPresenter.doRequestLoginOut();
                    finish();
                    this.overridePendingTransition(R.anim.push_in_left, R.anim.push_out_right);
                    MyApplication.getApplication().exit();
                    break;
            }
            // Every back key-down is consumed, so the default back handling never finishes the
            // activity; other keys and key-up events go to super.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalData.getInstance().setCleanAdvice(false);
        MyApplication.getApplication().removeActivity(this);
        unregisterReceiver(pushMsgReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            haveDevAlarm = true;
            keyId = intent.getStringExtra("keyId");
        }
        maintance_tab.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 根据权限控制是否显示打开相应MODULE
     */
    public void displayModulesFromRightsList() {
        Log.d("rightsList", rightsList.toString());
        for (String right : rightsList) {
            if ("app_homePage".equals(right)) {
                home_page_tab.setVisibility(View.VISIBLE);
            }
            if ("app_reportForm".equals(right)) {
                report_tab.setVisibility(View.VISIBLE);
            }
            if ("app_operation".equals(right)) {
                maintance_tab.setVisibility(View.VISIBLE);
            }
            if ("app_deviceManagement".equals(right)) {
                dev_management_tab.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are attached only after this method returns, so setChecked here fires no
        // onCheckedChanged; the tab is therefore also selected by tag.
        if (home_page_tab.getVisibility() == View.VISIBLE) {
            home_page_tab.setChecked(true);
            mTabHost.setCurrentTabByTag("tab1");
        }
        if (home_page_tab.getVisibility() == View.GONE && maintance_tab.getVisibility() == View.GONE && report_tab.getVisibility() == View.VISIBLE) {
            report_tab.setChecked(true);
            mTabHost.setCurrentTabByTag("tab3");
        }
        if (home_page_tab.getVisibility() == View.GONE && maintance_tab.getVisibility() == View.VISIBLE) {
            maintance_tab.setChecked(true);
            mTabHost.setCurrentTabByTag("tab2");
        }
        if (home_page_tab.getVisibility() == View.GONE && maintance_tab.getVisibility() == View.GONE && dev_management_tab.getVisibility() == View.VISIBLE) {
            dev_management_tab.setChecked(true);
            mTabHost.setCurrentTabByTag("tab4");
        }
        if (home_page_tab.getVisibility() == View.GONE && maintance_tab.getVisibility() == View.GONE
                && dev_management_tab.getVisibility() == View.GONE && my_info_tab.getVisibility() == View.VISIBLE) {
            my_info_tab.setChecked(true);
            mTabHost.setCurrentTabByTag("tab5");
        }


    }

    //只给可见的按钮设置状态改变监听
    private boolean initTabListener(RadioButton rb) {
        if (rb.getVisibility() == View.VISIBLE) {
            rb.setOnCheckedChangeListener(this);
            return true;
        }
        return false;
    }

    /**
     * Order matters: the presenter is attached before initData may use it, views and tabs exist
     * before buttons are shown and selected, and in non-demo mode listeners come after the first
     * selection.
     */
    private void init() {
        newDeviceAccessPresenter = new NewDeviceAccessPresenter();
        newDeviceAccessPresenter.onViewAttached(this);
        MyApplication.getApplication().addActivity(this);
        initView();
        setupIntent();
        // In demo mode listeners are attached before home is checked, so that check goes through
        // onCheckedChanged and selects tab1.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            for (RadioButton rb : rbList) {
                rb.setVisibility(View.VISIBLE);
                initTabListener(rb);
            }
            home_page_tab.setChecked(true);
        } else {
            displayModulesFromRightsList();
            for (RadioButton rb : rbList) {
                initTabListener(rb);
            }
        }
        // The badge icon is shown if any of the three flags is true; the receiver's cancel path
        // restores the plain icon only when all three are false.
        if (LocalData.getInstance().getMessageRead() || LocalData.getInstance().getMissionRead() || LocalData.getInstance().getChatMessageRead()) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_myinfo_message_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            my_info_tab.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_myinfo_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            my_info_tab.setCompoundDrawables(null, drawable, null, null);
        }
        // Newly bound devices are checked once per login: LoginActivity clears the flag, initData sets it.
        if (!MyApplication.isCheckedNewDevice) {
            initData();
        }
    }

    /**
     * Showing a dialog on a finishing or destroyed activity fails because its window is gone,
     * hence the guard; the dialog is created lazily and reused.
     */
    public void showLoading() {
        if (!isDestroyed() && !isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
        }
    }

    /**
     * Uses the same lifecycle guard as showLoading.
     */
    public void dismissLoading() {
        if (!isDestroyed() && !isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Confirming opens CreateStationActivity; the cancel listener is null.
     */
    private void showToCreateStationdialog() {
        DialogUtil.showReverseChooseDialog(this, "", getResources().getString(R.string.home_dialog_message_whether_to_create_station), getResources().getString(R.string.sure),
                getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, CreateStationActivity.class);
                        startActivity(intent);
                    }
                }, null);
    }

    @Override
    public void initData() {
        newDeviceAccessPresenter.doGetNewDeviceInfos();
        MyApplication.isCheckedNewDevice = true;
    }

    @Override
    public void getNewDeviceInfos(BaseEntity info) {
        // Any non-null response opens the create-station prompt while the activity is still alive;
        // its contents are not inspected.
        if (info != null && !isDestroyed() && !isFinishing()) {
            showToCreateStationdialog();
        }

    }
}
