/*
 * Displays one household inverter: an energy-flow header with inverter, meter and storage
 * readings, its PV strings or optimizers, its child devices and its active alarms. Intent extras
 * give the device id and permission flags. Requests go through DevManagementPresenter, and every
 * reply returns through getData, which dispatches by result type and by the tag string given to
 * each signal request. The child-device reply starts the meter and storage queries, fills yhqList
 * and ends in initShowView. That method requests the inverter's own signals, so
 * resolveHouseholdInvData always sees yhqList already grouped. Location progress is re-queried
 * every three seconds until it finishes.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.Constant;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.bean.device.DevAlarmBean;
import com.galtevel.icleanpower.bean.device.DevAlarmInfo;
import com.galtevel.icleanpower.bean.device.DevBean;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.DevList;
import com.galtevel.icleanpower.bean.device.DevManagerGetSignalDataInfo;
import com.galtevel.icleanpower.bean.device.DevParamsValEntity;
import com.galtevel.icleanpower.bean.device.DevTypeConstant;
import com.galtevel.icleanpower.bean.device.HouseHoldPvInfo;
import com.galtevel.icleanpower.bean.device.GaltevelDevListStatus;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.bean.device.YhqLocationBean;
import com.galtevel.icleanpower.bean.device.YhqLocationInfo;
import com.galtevel.icleanpower.bean.device.YhqShinengResultBean;
import com.galtevel.icleanpower.bean.device.YhqShinengResultInfo;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.utils.MD5Util;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.FlowLineView;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.customview.PercentCircleView;
import com.galtevel.icleanpower.view.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for the title bar, the header icons and the buttons, as the item
 * listener for the child-device list, and as the IDevManagementView the presenter reports to. The
 * three history callbacks of that interface are left empty here.
 */
public class HouseholdInvDataActivityNew extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IDevManagementView
{
    /**
     * Header label that resolveHouseholdInvData makes visible only when the inverter reports
     * CONNECTED and devStatus from the intent equals 3.
     */
    private TextView tvHeadStatus;
    private TextView tvMeter;
    private View headerView;
    /**
     * Rows that ChildDevListAdapter currently shows. The list is emptied to collapse the section
     * and refilled from childDevTempList to expand it, so its size doubles as the expanded or
     * collapsed state.
     */
    private List<ChildDevEntity> childDevList;
    /**
     * Created with the activity and attached to this view in onCreate; every request this screen
     * makes goes through this single presenter.
     */
    private DevManagementPresenter devManagementPresenter = new DevManagementPresenter();
    /**
     * Latest direct children of this inverter, replaced wholesale in resolveChildDevData; it can
     * become null when the reply carries no list.
     */
    private List<DevBean> list = new ArrayList<>();
    /**
     * Alarms the adapter currently displays. As with childDevList, an empty list means collapsed,
     * and alarmListTempList keeps the full filtered set.
     */
    private List<AlarmEntity> alarmList;
    private TextView childDevNum;
    private TextView alarmNum;
    private ListView alarmListView;
    private ListView childDevListView;
    private ChildDevListAdapter childDevAdapter;
    private DeviceAlarmAdapter alarmAdapter;
    /**
     * Created lazily by showLoading and shared by every request of the screen, so several replies
     * may each try to close the same dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Full set of displayable alarms from the last successful reply, used to refill alarmList when
     * the section is expanded again.
     */
    private List<AlarmEntity> alarmListTempList;
    /**
     * Full child-device rows, used to refill childDevList when the section is expanded again.
     */
    private List<ChildDevEntity> childDevTempList;
    private ImageView householdInv;
    private ImageView householdMeter;
    private ImageView ivHouseholdEnergy;
    private FlowLineView line_to_energy;
    /**
     * Its left margin is set to 34 dp whenever no child with type id 47 is found, both in the
     * empty-list reset and in the normal path.
     */
    private FlowLineView line_to_grid;
    /**
     * 为true时隐藏返回按钮并查询设备运行状态
     */
    private boolean isMain;
    /**
     * Id of the child whose type id is 47. It stays empty until such a child is seen, and the
     * meter icon opens a detail page only when this is non-empty.
     */
    private String meterDevID = "";
    /**
     * Id of the child whose type id is 39. It stays empty until such a child is seen, and the
     * storage block opens a detail page only when this is non-empty.
     */
    private String energyDevID = "";
    private String optDevID = "";
    /**
     * Maps type id to display name. initTitle replaces it from DevTypeConstant, and it is read for
     * the screen title and for child type names.
     */
    private Map<Integer, String> devTypeMap = new HashMap<>();
    /**
     * Id of the inverter shown here. Every request of this screen is keyed by it, and the
     * running-status reply is accepted only if its first entry carries this id.
     */
    private String householdDevID = "";
    /**
     * Title text taken from devTypeMap; it stays null when devTypeId has no entry, which selects
     * the default inverter title.
     */
    private String devTypeName;
    /**
     * ESN used to name the export file; it is set just before the parameter request so the reply
     * handler can name the file after it.
     */
    private String devParamsEsn;
    /**
     * Path of the last written export. It is cleared before each export request and set only when
     * saveInfoToFile succeeds, so the success toast always shows the new path.
     */
    private String deviceInfoSavePath;
    /**
     * Type id from the intent, kept as a string and parsed with Integer.valueOf when the title is
     * chosen.
     */
    private String devTypeId;
    /**
     * Not used on this screen beyond being forwarded unchanged to the settings screen in the
     * bundle.
     */
    private String invType;
    private String deviceName;

    private ImageView devExpandArrow;
    private ImageView alarmExpandArrow;
    private TextView activePower;
    private TextView activeCap;
    private TextView reActiveCap;
    private TextView tvDevStatus;
    private RelativeLayout rNohavePv;
    private LinearLayout opLinearLayout;
    private LinearLayout alarmJurisdiction;
    private Button btHouseholdSave;
    private Button btHouseholdSet;
    private Button btnHouseholdSwitch;

    private PercentCircleView circleView;   //使用圆环占比控件显示CSOC百分比

    /**
     * Signal replies tagged 17, 39 or 46 from the current round. requestData clears it, and
     * tonNotifyDataSetChanged reads it, matching each entry to a child through its tag1.
     */
    private List<DevManagerGetSignalDataInfo> dataInfoList = new ArrayList<>();
    private boolean equipmentReplacement, parameterSetting; //设备更换 参数设置
    /**
     * Visibility state of ll_zwt. It starts visible and is flipped on each tap of its arrow,
     * independently of the two list toggles.
     */
    private boolean isShowZwt = true;
    private ImageView zwtExpandArrow;
    private TextView tvLocationSchedule;

    /**
     * Replaced on every opening of the menu; the item listener dismisses whichever instance is
     * current.
     */
    private PopupWindow popupWindow;
    private View popupWindowView;
    private TextView tvYhqStatus;
    private TextView pv1Vol, pv1Ele, pv2Vol, pv2Ele, pv3Vol, pv3Ele, pv4Vol, pv4Ele, pv5Vol, pv5Ele, pv6Vol, pv6Ele, pv7Vol, pv7Ele, pv8Vol, pv8Ele;

    private LinearLayout ll_zwt,ll_meter_name, ll_energy_store,ll_household_meter, llNoYhq, llHaveYhq, llYhqShineng, llYhqLocation;
    /**
     * Set true in resolveChildDevData when a child with type id 47 or 39 is found. They decide
     * which header blocks are shown and whether the loading dialog can close at once, because only
     * those children send further replies that close it.
     */
    private boolean haveMeterView = false, haveEnergyView = false;
    private boolean isFirstPv = false;


    private TextView clickNotice;

    /**
     * ESNs forwarded to the detail screens. The inverter's comes from the intent; the meter's and
     * storage's come from the child list.
     */
    private String householdDevEsn;
    private String energyStoreDevEsn;
    private String meterDevEsn;
    private TextView outputVol;
    private TextView outputEle;
    private TextView inputPower = null;    //输入功率
    private FrameLayout optFragment1, optFragment2, optFragment3, optFragment4, optFragment5, optFragment6, optFragment7, optFragment8;
    private View llFlowline1, llFlowline2, llFlowline3, llFlowline4, llFlowline5, llFlowline6, llFlowline7, llFlowline8;
    private TextView pvName1, pvName2, pvName3, pvName4, pvName5, pvName6, pvName7, pvName8;
    /**
     * True when the last child list held at least one device with type id 46. It gates both the
     * optimizer layout in initShowView and the per-string label updates in
     * resolveHouseholdInvData.
     */
    private boolean haveOptimizerView = false;
    /**
     * Menu entries for the popup, rebuilt on each opening from haveOpration and historicalData.
     * The click handler identifies an entry by comparing its text with the same localized strings.
     */
    private List<String> strings;

    /**
     * Permission flags from the intent, each defaulting to true. They gate the detail pages, the
     * alarm request and its section, the control dialogs and the Operation menu entry.
     */
    private boolean  deviceInformation, devRealTimeInformation, alarmInformation, deviceControl, haveOpration;
    /**
     * One Timer created in initTitle and reused by every three-second location-progress re-query
     * scheduled in resolveHouseholdInvData.
     */
    private Timer timer;
    private TextView househlodACPower,dischargePower,tv_ch_work_model, tv_energy_stored_type;

    /**
     * Three localized work-mode labels indexed directly by the storage device's work_model signal.
     * That signal must therefore be 0, 1 or 2, in the order the labels are added in init.
     */
    private List<String> work_model;
    /**
     * Text typed into the operation dialog; only MD5Util.encrypt of it is put into the request.
     */
    private String passWord;
    /**
     * True while a location run is reported in progress. The location-success dialog also sets it,
     * so the next inverter reply shows the progress text before the reported progress has moved.
     */
    private boolean locationSchedule;
    /**
     * Running-state extra from the intent, -1 when absent; only the value 3 makes tvHeadStatus
     * visible.
     */
    private int devStatus = -1;
    /**
     * Optimizer-function state as last rendered from optEnable and yhqList. It is passed
     * unchanged, with the device id, to doRueryUserOperation when the switch icon is used.
     */
    private boolean yhqShineng;
    /**
     * Inner data of the most recent signal reply of any tag; each reply overwrites it before its
     * tag is checked.
     */
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;
    /**
     * PV strings that reported a voltage in the latest inverter reply. Together with yhqList, its
     * emptiness decides whether the 'no PV data' note appears.
     */
    private List<HouseHoldPvInfo> houseHoldPvInfoList;

    /**
     * Attaches this activity as the presenter's view right after the base setup. The screen's
     * requests are only sent later, from the task posted in initView after a 100 ms delay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devManagementPresenter.onViewAttached(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_household_inv_data;
    }



    /**
     * Shows the loading dialog unless it is already up, and reads the intent and title bar through
     * initTitle. Everything else runs in the delayed task: init wires the nested headers,
     * requestData sends the first requests, and the title is chosen from devTypeMap.
     */
    @Override
    protected void initView() {
        if(null==loadingDialog || !loadingDialog.isShowing()){
            showLoading();
        }
        initTitle();
        // The Handler is bound to the calling thread's looper, so init and requestData run on that
        // thread about 100 ms after initTitle returns. Both rely on the lists and adapters created
        // in initTitle.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                init();
                requestData();
                // Looks for the entry whose key matches devTypeId and stops at the first one. When
                // none matches, devTypeName stays null and the default inverter title below is
                // used.
                for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
                    if (entry.getKey() == Integer.valueOf(devTypeId)) {
                        devTypeName = entry.getValue();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(devTypeName)) {
                    tv_title.setText(devTypeName);
                } else {
                    tv_title.setText(getResources().getString(R.string.household_inverter));
                }
            }
        }, 100);
    }

    /**
     * Copies the intent extras into fields, sets up the title-bar actions, and creates the lists
     * and adapters that init, the click handlers and the reply handlers all expect to exist. Every
     * permission flag defaults to true, so a caller that passes no flags gets the full screen.
     */
    private void initTitle() {
        Intent intent = getIntent();
        if(null!=intent){
            deviceName = intent.getStringExtra("deviceName");
            householdDevID = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            householdDevEsn = intent.getStringExtra("devEsn");
            invType = intent.getStringExtra("invType");
            isMain = intent.getBooleanExtra("isMain", false);
            deviceInformation = intent.getBooleanExtra("deviceInformation", true);
            devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true);
            historicalData = intent.getBooleanExtra("historicalData", true);
            alarmInformation = intent.getBooleanExtra("alarmInformation", true);
            deviceControl = intent.getBooleanExtra("deviceControl", true);
            parameterSetting = intent.getBooleanExtra("parameterSetting", true);
            equipmentReplacement = intent.getBooleanExtra("equipmentReplacement", true);
            haveOpration = intent.getBooleanExtra("haveOpration", true);
            devStatus = intent.getIntExtra("devRuningState",-1);
        }else {
            deviceName =  getResources().getString(R.string.invalid_value);
            householdDevID = "";
            devTypeId = "";
            householdDevEsn = "";
            isMain = false;
            deviceInformation = true;
            devRealTimeInformation = true;
            historicalData = true;
            alarmInformation = true;
            deviceControl = true;
            parameterSetting = true;
            haveOpration = true;
            equipmentReplacement = true;
        }
        // Created once per activity and reused for every progress re-query; nothing schedules on
        // it before this point.
        timer = new Timer();
        tv_left.setOnClickListener(this);
        iv_right_base.setImageResource(R.drawable.operation_history);
        iv_right_base.setOnClickListener(this);
        tv_right.setText(getString(R.string.operation_cancel));
        tv_right.setOnClickListener(this);
        // Loaded here, before the delayed title lookup and tonNotifyDataSetChanged read it.
        devTypeMap = DevTypeConstant.getDevTypeMap(this);
        strings = new ArrayList<>();
        houseHoldPvInfoList = new ArrayList<>();
        // When none of parameter setting, device replacement or history is allowed, both
        // right-hand title actions are hidden, since the menu and the operation panel would offer
        // nothing.
        if (!parameterSetting && !equipmentReplacement && !historicalData) {
            tv_right.setVisibility(View.GONE);
            iv_right_base.setVisibility(View.GONE);
        }
        // Found in the activity layout now, but its header and adapter are attached only later, in
        // init.
        alarmListView = (ListView) findViewById(R.id.devsingledata_listView);
        // 设备维护
        opLinearLayout = (LinearLayout) findViewById(R.id.llyt_dev_household_oper);
        // 保存按钮
        btHouseholdSave = (Button) findViewById(R.id.btn_dev_household_save);
        btHouseholdSave.setVisibility(View.GONE);
        btnHouseholdSwitch = (Button) findViewById(R.id.btn_dev_household_switch);
        btHouseholdSet = (Button) findViewById(R.id.btn_dev_household_set);

        if (!parameterSetting) {//设备没有参数设置权限
            btHouseholdSet.setVisibility(View.GONE);
        }
        if (!equipmentReplacement) {
            btnHouseholdSwitch.setVisibility(View.GONE);
        }
        btnHouseholdSwitch.setOnClickListener(this);
        btHouseholdSet.setOnClickListener(this);
        btHouseholdSave.setOnClickListener(this);
        // The display lists and their full copies start empty. The adapters read alarmList and
        // childDevList directly, so these must exist before init attaches the adapters.
        alarmList = new ArrayList<>();
        childDevList = new ArrayList<>();
        childDevTempList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();
        alarmAdapter = new DeviceAlarmAdapter();
        childDevAdapter = new ChildDevListAdapter();
    }

    /**
     * Builds the nested header structure and finds the header views. The alarm ListView gets the
     * child-device layout as its header, and that layout's own ListView gets the energy-flow
     * header, so the energy-flow header occupies position 0 of the child list. In the isMain case
     * it also sends the running-status request, whose reply arrives as GaltevelDevListStatus.
     */
    private void init() {
        View alarmListHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_household_inv_child_dev, null, false);
        childDevListView = (ListView) alarmListHeaderView.findViewById(R.id.child_dev_listView);
        alarmJurisdiction = (LinearLayout) alarmListHeaderView.findViewById(R.id.ll_galtevel_alarm_jurisdiction);
        //告警信息权限
        if (!alarmInformation) {
            alarmJurisdiction.setVisibility(View.GONE);
        }
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_device_household_inv_header_new, null, false);
        // Adding the header makes each child row's position one higher than its index in
        // childDevList, which onItemClick compensates for.
        childDevListView.addHeaderView(headerView);
        childDevListView.setAdapter(childDevAdapter);
        childDevListView.setOnItemClickListener(this);
        alarmListView.addHeaderView(alarmListHeaderView);
        alarmListView.setAdapter(alarmAdapter);
        alarmNum = (TextView) alarmListHeaderView.findViewById(R.id.tv_alarm_num);
        tvHeadStatus = (TextView) headerView.findViewById(R.id.tv_head_status);
        childDevNum = (TextView) headerView.findViewById(R.id.tv_child_dev_num);
        devExpandArrow = (ImageView) headerView.findViewById(R.id.iv_dev_expand_or_close);
        activeCap = (TextView) headerView.findViewById(R.id.tv_active_cap);
        reActiveCap = (TextView) headerView.findViewById(R.id.tv_reverse_active_cap);
        tvDevStatus = (TextView) headerView.findViewById(R.id.tv_dev_status);
        rNohavePv = (RelativeLayout) headerView.findViewById(R.id.rl_nohave_pv_);
        // Only the main-screen variant asks for the running status. The ids are sent in the list's
        // toString form, so a single id 123 goes out as devIds=[123].
        if(isMain){
            tv_left.setVisibility(View.GONE);
            Map<String, String> paraMap = new HashMap<>();
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(householdDevID.toString());
            paraMap.put("devIds", deviceIds.toString());
            devManagementPresenter.doRequestGaltevelDevListStatus(paraMap); //北向设备运行状态
        }else {
            tv_left.setVisibility(View.VISIBLE);
        }
        activePower = (TextView) headerView.findViewById(R.id.tv_active_power);
        househlodACPower = (TextView) headerView.findViewById(R.id.tv_household_active_power);
        outputVol = (TextView) headerView.findViewById(R.id.tv_output_vol);
        outputEle = (TextView) headerView.findViewById(R.id.tv_output_ele);
        inputPower = (TextView) headerView.findViewById(R.id.tv_input_power);
        dischargePower = (TextView) headerView.findViewById(R.id.tv_ch_discharge_power);
        tv_ch_work_model = (TextView) headerView.findViewById(R.id.tv_ch_work_model);
        tv_energy_stored_type = (TextView) headerView.findViewById(R.id.tv_energy_stored_type);
        clickNotice = (TextView) headerView.findViewById(R.id.click_notice);
        optFragment1 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline1);
        optFragment2 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline2);
        optFragment3 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline3);
        optFragment4 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline4);
        optFragment5 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline5);
        optFragment6 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline6);
        optFragment7 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline7);
        optFragment8 = (FrameLayout) headerView.findViewById(R.id.optimity_fragment_flowline8);

        llFlowline1 = headerView.findViewById(R.id.ll_optimity_flowline1);
        llFlowline2 = headerView.findViewById(R.id.ll_optimity_flowline2);
        llFlowline3 = headerView.findViewById(R.id.ll_optimity_flowline3);
        llFlowline4 = headerView.findViewById(R.id.ll_optimity_flowline4);
        llFlowline5 = headerView.findViewById(R.id.ll_optimity_flowline5);
        llFlowline6 = headerView.findViewById(R.id.ll_optimity_flowline6);
        llFlowline7 = headerView.findViewById(R.id.ll_optimity_flowline7);
        llFlowline8 = headerView.findViewById(R.id.ll_optimity_flowline8);
        tvLocationSchedule = (TextView) headerView.findViewById(R.id.tv_location_schedule);
        // resolveEnergyData uses the work_model signal as an index into this list, so these three
        // labels must keep this order at indexes 0, 1 and 2.
        work_model = new ArrayList<>();
        work_model.add(getString(R.string.no_contured));
        work_model.add(getString(R.string.zero_power_grid));
        work_model.add(getString(R.string.maximum_voluntary_use));
        circleView = (PercentCircleView) headerView.findViewById(R.id.view_circle);
        devExpandArrow.setOnClickListener(this);
        alarmExpandArrow = (ImageView) alarmListHeaderView.findViewById(R.id.iv_alarm_expand_or_close);
        alarmExpandArrow.setOnClickListener(this);
        householdMeter = (ImageView) headerView.findViewById(R.id.iv_household_meter);
        householdMeter.setOnClickListener(this);
        ll_energy_store = (LinearLayout) headerView.findViewById(R.id.iv_household_energy_store);
        ll_energy_store.setOnClickListener(this);
        ivHouseholdEnergy = (ImageView) headerView.findViewById(R.id.iv_household_energy);
        line_to_energy = (FlowLineView) headerView.findViewById(R.id.view_flow_line_to_energy);
        line_to_grid = (FlowLineView) headerView.findViewById(R.id.view_flow_line_to_grid);
        ll_household_meter = (LinearLayout) headerView.findViewById(R.id.ll_household_meter);
        tvMeter = (TextView) headerView.findViewById(R.id.tv_household_meter);
        ll_meter_name = (LinearLayout) headerView.findViewById(R.id.ll_meter_name);
        householdInv = (ImageView) headerView.findViewById(R.id.iv_household_inv);
        householdInv.setOnClickListener(this);
        // ll_zwt and its arrow belong to the activity layout rather than to headerView, so they
        // are looked up on the activity.
        ll_zwt = (LinearLayout) this.findViewById(R.id.ll_zwt);
        zwtExpandArrow = (ImageView) this.findViewById(R.id.iv_dev_expand_or_close_zwt);
        zwtExpandArrow.setOnClickListener(this);
        llNoYhq = (LinearLayout) headerView.findViewById(R.id.ll_no_yhq);
        llHaveYhq = (LinearLayout) headerView.findViewById(R.id.ll_have_yhq);
        // The field is declared further down. resolveHouseholdInvData swaps the icon's background
        // to match optEnable, and a tap on it opens the password dialog in onClick.
        shinengIv =  (ImageView) headerView.findViewById(R.id.iv_yhq_shineng);
        tvYhqStatus = (TextView) headerView.findViewById(R.id.tv_yhq_status);
        shinengIv.setOnClickListener(this);
        llYhqShineng = (LinearLayout) headerView.findViewById(R.id.ll_yhq_shineng);
        llYhqLocation = (LinearLayout) headerView.findViewById(R.id.ll_yhq_location);
        // Without deviceControl the tap only shows a toast. Otherwise a confirmation dialog shows
        // the loading dialog and sends isStartLocation=true for this inverter, and the
        // YhqLocationInfo reply dismisses it. The view is disabled while a run is in progress, so
        // it receives no taps then.
        llYhqLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!deviceControl){
                    ToastUtil.showMessage(getString(R.string.no_opration_jurisdiction));
                }else {
                    android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(HouseholdInvDataActivityNew.this);
                    dialog.setTitle(getString(R.string.hint));
                    dialog.setMessage(getString(R.string.is_to_option));
                    dialog.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoading();
                            Map<String, String> map = new HashMap<>();
                            map.put("devId", householdDevID);
                            map.put("isStartLocation", "true");
                            devManagementPresenter.doRequestYHQLocation(map);
                            return;
                        }
                    });
                    dialog.setNegativeButton(getString(R.string.cancel_defect), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
                    dialog.show();
                }

          }
        });
    }

    /**
     * One handler for the title bar, the header icons, the expand arrows and the action buttons.
     * Each detail page opens only when deviceInformation allows it; the meter and storage pages
     * also need their device id to be known already.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            // Cancel closes the operation panel and brings the menu icon back; the Operation entry
            // of showOpPopupwindow does the reverse.
            case R.id.tv_right:
                tv_right.setVisibility(View.GONE);
                opLinearLayout.setVisibility(View.GONE);
                iv_right_base.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_household_inv:
                // Without deviceInformation the inverter icon does nothing at all.
                if (deviceInformation) {
                    Intent intentdevInfo = new Intent(this, DevInfoActivity.class);
                    intentdevInfo.putExtra("devId", householdDevID);
                    intentdevInfo.putExtra("devEsn", householdDevEsn);
                    startActivity(intentdevInfo);
                }
                break;
            // Opens the meter details only after resolveChildDevData has found a child with type
            // id 47. It sends tag "1", while the storage launch below sends "2", to the same
            // DeviceInfoActivityNew.
            case R.id.iv_household_meter:
                if (!TextUtils.isEmpty(meterDevID) && deviceInformation) {
                    Intent intentMeter = new Intent(this, DeviceInfoActivityNew.class);
                    intentMeter.putExtra("deviceInformation", deviceInformation);
                    intentMeter.putExtra("devRealTimeInformation", devRealTimeInformation);
                    intentMeter.putExtra("alarmInformation", alarmInformation);
                    intentMeter.putExtra("historicalData", historicalData);
                    intentMeter.putExtra("devId", meterDevID);
                    intentMeter.putExtra("devEsn",meterDevEsn);
                    intentMeter.putExtra("tag", "1");
                    startActivity(intentMeter);
                }
                break;
            case R.id.iv_household_energy_store:
                if (!TextUtils.isEmpty(energyDevID) && deviceInformation) {
                    Intent intentStore = new Intent(this, DeviceInfoActivityNew.class);
                    intentStore.putExtra("deviceInformation", deviceInformation);
                    intentStore.putExtra("devRealTimeInformation", devRealTimeInformation);
                    intentStore.putExtra("alarmInformation", alarmInformation);
                    intentStore.putExtra("historicalData", historicalData);
                    intentStore.putExtra("devId", energyDevID);
                    intentStore.putExtra("devEsn",energyStoreDevEsn);
                    intentStore.putExtra("tag", "2");
                    startActivity(intentStore);
                }
                break;
            // The bundle carries the id, type id, inverter type and name to
            // HouseholdDataSettingActivity, opened through SysUtils.startActivityForResult.
            case R.id.btn_dev_household_set:
                Bundle bundle2 = new Bundle();
                bundle2.putString("devId", householdDevID);
                bundle2.putString("devTypeId", devTypeId);
                bundle2.putString("invType", invType);
                bundle2.putString("devName", deviceName);
                SysUtils.startActivityForResult(this, HouseholdDataSettingActivity.class, bundle2);
                break;
            case R.id.btn_dev_household_switch:
                // The device-replacement screen gets only the inverter id; the button was already
                // hidden in initTitle without equipmentReplacement.
                Intent intent2 = new Intent(this, DevSwitchActivity.class);
                intent2.putExtra("devId", householdDevID);
                startActivity(intent2);
                break;
            // Toggle for the child list: a non-empty childDevList means expanded, so it is
            // cleared; an empty one is refilled from childDevTempList. With no children at all,
            // every tap takes the refill branch, so the arrow stays on its expanded image.
            case R.id.iv_dev_expand_or_close:
                if (childDevList.size() != 0) {
                    childDevList.clear();
                    childDevAdapter.notifyDataSetChanged();
                    devExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                } else {
                    childDevList.addAll(childDevTempList);
                    childDevAdapter.notifyDataSetChanged();
                    devExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
                break;
            // Same toggle for alarms. resolveAlarmList fills both lists, so after each reply the
            // section is expanded and the next tap collapses it.
            case R.id.iv_alarm_expand_or_close:
                if (alarmList.size() != 0) {
                    alarmList.clear();
                    alarmAdapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                } else {
                    alarmList.addAll(alarmListTempList);
                    alarmAdapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
                break;
            // Unlike the two list toggles, this one keeps its own flag in isShowZwt and only
            // changes the visibility of ll_zwt.
            case R.id.iv_dev_expand_or_close_zwt:
                isShowZwt = !isShowZwt;
                if (isShowZwt) {
                    ll_zwt.setVisibility(View.VISIBLE);
                    zwtExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                } else {
                    ll_zwt.setVisibility(View.GONE);
                    zwtExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                }
                break;
            // Opens the Operation or History menu below the title-bar icon.
            case R.id.iv_right:
                showOpPopupwindow();
                break;

            // Switching the optimizer function needs deviceControl and the user's password. The
            // typed text is hashed with MD5Util before it goes into the request, and the current
            // yhqShineng travels with it. A YhqShinengResultInfo reply of "true" then triggers a
            // full requestData.
            case R.id.iv_yhq_shineng:

                if(!deviceControl){
                    ToastUtil.showMessage(getString(R.string.no_opration_jurisdiction));
                }else {
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ed_password, null);
                    final EditText passwordEditText = (EditText) dialogView.findViewById(R.id.please_input_a_password_dialog);
                    final TextView title = (TextView) dialogView.findViewById(R.id.tv_title_op);
                    title.setText(getResources().getString(R.string.user_operation));
                    android.support.v7.app.AlertDialog.Builder dialog2 = new android.support.v7.app.AlertDialog.Builder(HouseholdInvDataActivityNew.this, R.style.MyDialogTheme);
                    if (!dialog2.create().isShowing()) {
                        dialog2.setView(dialogView);
                        dialog2.setPositiveButton(getString(R.string.determine),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        passWord = passwordEditText.getText().toString();
                                        Map<String, String> map = new HashMap<>();
                                        // Only the MD5 of the typed text is placed in the request
                                        // map, never the text itself.
                                        map.put("password", MD5Util.encrypt(passWord));
                                        devManagementPresenter.doRueryUserOperation(HouseholdInvDataActivityNew.this, map, householdDevID, yhqShineng);
                                        return;
                                    }
                                });
                        dialog2.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });
                        dialog2.show();
                    }
                }

                break;
            // Export: after confirmation the previous save path is cleared, devParamsEsn is fixed
            // to this inverter's ESN, and the parameter values are requested. The
            // DevParamsValEntity branch of getData then writes them to a file.
            case R.id.btn_dev_household_save:
                DialogUtil.showChooseDialog(this, null, getString(R.string.download_device_info_or_not), getString(R.string.download), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deviceInfoSavePath = null;
                        Map<String, String> map = new HashMap<>();
                        map.put("devId", householdDevID);
                        devParamsEsn = householdDevEsn;
                        devManagementPresenter.doRequestDevParamVal(map);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh popup on each opening. Its entries depend on haveOpration and historicalData;
     * it is 100 dp wide and drops 18 dp below iv_right_base. Focusable and outside-touchable with
     * a transparent background lets a touch outside dismiss it.
     */
    private void showOpPopupwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupWindowView = inflater.inflate(R.layout.operation_history_pop, null);
        ListView opList = (ListView) popupWindowView.findViewById(R.id.pop_listview);
        PopAdapter adapter = new PopAdapter();
        opList.setAdapter(adapter);
        // Entries are told apart by their localized text rather than by position, because the list
        // holds only the entries that the permissions allow.
        opList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Operation shows the action panel and the Cancel text while hiding the menu icon,
                // the reverse of the tv_right case in onClick.
                if (HouseholdInvDataActivityNew.this.getResources().getString(R.string.operation).equals(strings.get(position))) {
                    popupWindow.dismiss();
                    opLinearLayout.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                    iv_right_base.setVisibility(View.GONE);
                }
                // History opens DeviceSingleDataHistoryActivity with this inverter's id and type
                // id.
                if (HouseholdInvDataActivityNew.this.getResources().getString(R.string.history_imformation).equals(strings.get(position))) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(HouseholdInvDataActivityNew.this, DeviceSingleDataHistoryActivity.class);
                    intent.putExtra("devId", householdDevID);
                    intent.putExtra("devTypeId", devTypeId);
                    startActivity(intent);
                }


            }
        });
        // strings is shared with the listener above, so it is refilled here before setData copies
        // it into the adapter.
        strings.clear();
        if (haveOpration) {
            strings.add(getString(R.string.operation));
        }

        if (historicalData) {
            strings.add(getString(R.string.history_imformation));
        }
        adapter.setData(strings);
        popupWindow = new PopupWindow(popupWindowView, Utils.dp2Px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(iv_right_base, 0, Utils.dp2Px(this, 18));
    }

    /**
     * Required by IDevManagementView; this screen ignores history replies, as do the next two
     * callbacks.
     */
    @Override
    public void getHistorySignalData(List<DevHistorySignalData> devHistorySignalDataList) {

    }

    @Override
    public void getgetHistoryData(List<SignalData> signalDataList) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> signalDataList) {

    }

    /**
     * Starts a refresh round. It shows the loading dialog if needed, clears the tagged signal
     * replies, asks for up to 1000 alarms of this inverter on page 1 when alarmInformation allows,
     * and always asks for its direct children with optimizer data included. The child reply
     * continues the chain to the meter, storage and inverter signal requests.
     */
    @Override
    public void requestData() {
        if(null==loadingDialog || !loadingDialog.isShowing()){
            showLoading();
        }
        // Cleared first so dataInfoList only holds replies that belong to this round.
        dataInfoList.clear();
        Map<String, String> map = new HashMap<>();
        map.put("devId", householdDevID); // 逆变器devId
        map.put("page", "1");
        map.put("pageSize", "1000");
        if (alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(map);
        }
        Map<String, String> map2 = new HashMap<>();
        map2.put("parentId", householdDevID);
        map2.put("queryOptData", "true");
        // The parentId query returns the direct children; resolveChildDevData carries the round on
        // from its reply.
        devManagementPresenter.doRequestDevList(map2); //直接子设备


    }

    /**
     * Single entry point for presenter replies, and a null reply only closes the loading dialog.
     * Signal replies are routed by the tag their request carried: 38 to the inverter view, 17 to
     * the meter, 39 to storage, while 46 is only stored; 17 and 39 also close the loading dialog.
     * The other reply types handled are alarms, the child list, location start, optimizer
     * switching, parameter export and running status.
     */
    @Override
    public void getData(BaseEntity data) {
        if (null == data) {
            dismissLoading();
            return;
        }
        if (data instanceof DevManagerGetSignalDataInfo) { //设备最新数据

            DevManagerGetSignalDataInfo dataInfo = (DevManagerGetSignalDataInfo) data;
            if (null != dataInfo) {
                devManagerGetSignalDataInfo = dataInfo.getDevManagerGetSignalDataInfo();
                if (null == devManagerGetSignalDataInfo) {
                    // A signal reply without inner data is dropped and leaves the loading dialog
                    // as it is.
                    return;
                }
                String tag = dataInfo.getTag();
                // Tag 38 comes from requestHouseholdData. The inverter reply is neither collected
                // into dataInfoList nor closes the loading dialog.
                if (tag.equals("38")) {
                    resolveHouseholdInvData(devManagerGetSignalDataInfo);
                }
                if (dataInfo.getTag().equals("17")) {
                    dataInfoList.add(dataInfo);
                    tonNotifyDataSetChanged();
                    resolveMeterData(devManagerGetSignalDataInfo);
                    dismissLoading();
                }
                if (dataInfo.getTag().equals("39")) {
                    dataInfoList.add(dataInfo);
                    tonNotifyDataSetChanged();
                    resolveEnergyData(devManagerGetSignalDataInfo);
                    dismissLoading();
                }
                // Tag 46 replies are only collected for tonNotifyDataSetChanged; no view is
                // updated from them here.
                if (dataInfo.getTag().equals("46")) {
                    dataInfoList.add(dataInfo);
                }
            }
        } else if (data instanceof DevAlarmBean) {
            DevAlarmBean devAlarmBean = (DevAlarmBean) data;
            if (null != devAlarmBean) {
                resolveAlarmList(devAlarmBean);
            }
        } else if (data instanceof DevList) {
            DevList devList = (DevList) data;
            if (null != devList) {
                resolveChildDevData(devList);
            }
        } else if (data instanceof YhqLocationInfo) {//优化器一键定位
            dismissLoading();
            YhqLocationInfo yhqLocationInfo = (YhqLocationInfo) data;
            YhqLocationBean bean = yhqLocationInfo.getYhqLocationBean();
            if (null == bean) {
                return;
            }

            YhqLocationBean.DataBean dataBean = bean.getData();


            if (dataBean != null) {
                String startCMDResult = dataBean.getStartCMDResult();
                if ("true".equals(startCMDResult)) {

                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);

                    dialog.setTitle(getString(R.string.prompt));
                    dialog.setMessage(getString(R.string.location_success));
                    // Confirming re-queries the inverter and sets locationSchedule. That makes the
                    // next rendered reply show the progress text even when the reported progress
                    // is -1, null or 100, and the same render then recomputes the flag from the
                    // reported progress.
                    dialog.setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            requestHouseholdData();
                            locationSchedule = true;


                        }
                    });
                    dialog.show();


                } else {
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.pnloger_et_site));
                }
            }
        } else if (data instanceof YhqShinengResultInfo) {//优化器功能切换

            dismissLoading();
            YhqShinengResultInfo yhqShinengResultInfo = (YhqShinengResultInfo) data;
            YhqShinengResultBean resultBean = yhqShinengResultInfo.getYhqShinengResultBean();
            if (null == resultBean) {
                return;
            }
            YhqShinengResultBean.DataBean dataBean = resultBean.getData();
            if (dataBean != null) {
                String enableResult = dataBean.getEnableResult();
                if ("true".equals(enableResult)) {
                    requestData();
                } else {
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.operation_failed));
                }
            }

        } else if (data instanceof DevParamsValEntity) {
            DevParamsValEntity devParamsValEntity = (DevParamsValEntity) data;
            if (devParamsValEntity.isHasDevParams()) {
                boolean flag = saveInfoToFile(devParamsValEntity.getJsonString(), devParamsEsn);
                String toastContent = "";
                if (flag) {
                    toastContent = getString(R.string.save_to_str) + deviceInfoSavePath;
                } else {
                    toastContent = getString(R.string.save_failed);
                }
                ToastUtil.showMessage(toastContent);
            } else {
                ToastUtil.showMessage(getString(R.string.get_dev_data_failed));
            }
        } else if (data instanceof GaltevelDevListStatus) {
            dismissLoading();
            GaltevelDevListStatus galtevelDevListStatus = (GaltevelDevListStatus) data;
            if (!galtevelDevListStatus.getList().isEmpty()) {
                String devId = galtevelDevListStatus.getList().get(0).getDevId();
                if (householdDevID.equals(devId)) {
                    if ("CONNECTED".equals(galtevelDevListStatus.getList().get(0).getDevRuningStatus())) {
                        householdInv.setImageResource(R.drawable.household_inv_icon_new);
                        householdMeter.setImageResource(R.drawable.meter_icon);
                        ivHouseholdEnergy.setImageResource(R.drawable.energy_stored_dev_icon);
                    } else {
                        householdInv.setImageResource(R.drawable.household_inv_icon_new_b);
                        householdMeter.setImageResource(R.drawable.meter_icon_gray);
                        ivHouseholdEnergy.setImageResource(R.drawable.energy_stored_dev_icon_gray);
                    }
                }
            }
        }
    }

    /**
     * Static, so it belongs to the class and is shared by every instance. initTitle overwrites it
     * from each launching intent, and its false initializer holds only until then.
     */
    public static boolean  historicalData = false;

    /**
     * Rebuilds the child-device rows from list. Each row takes its running state from the tagged
     * signal reply whose tag1 equals the child's id, with CONNECTED or DISCONNECTED mapped to
     * localized text and anything else leaving it null, plus its type name from devTypeMap. The
     * same row objects go into both the shown and the full list, leaving the section expanded.
     */
    private void tonNotifyDataSetChanged() {
        childDevList.clear();
        childDevTempList.clear();
        for (int i = 0; i < list.size(); i++) {
            ChildDevEntity entity = new ChildDevEntity();
            for (int j = 0; j < dataInfoList.size(); j++) {
                // The inner loop does not stop at the first match, so when several entries share a
                // tag1 the last one in dataInfoList decides the state.
                if (list.get(i).getDevId().equals(dataInfoList.get(j).getTag1())) {
                    if ("DISCONNECTED".equals(dataInfoList.get(j).getDevManagerGetSignalDataInfo().getDevRuningStatus())) {
                        entity.setRunningState(getString(R.string.galtevel_disconnected));
                    } else if ("CONNECTED".equals(dataInfoList.get(j).getDevManagerGetSignalDataInfo().getDevRuningStatus())) {
                        entity.setRunningState(getString(R.string.connected));
                    }
                }
            }
            entity.setDevId(list.get(i).getDevId());
            entity.setChildDevName(list.get(i).getDevName());
            entity.setVersion(list.get(i).getDevVersion());
            for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
                // Type ids are compared as strings, so a child type of "47" matches key 47 through
                // the "" + key concatenation.
                if (list.get(i).getDevTypeId().equals("" + entry.getKey())) {
                    entity.setChildDevType(entry.getValue());
                    break;
                }
            }
            entity.setEsnNum(list.get(i).getDevEsn());
            childDevList.add(entity);
            childDevTempList.add(entity);
        }
        childDevAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the alarm lists from a successful reply; a failed reply leaves the previous alarms
     * on screen. Alarms with status 5 or 6 are dropped, and the count label shows how many remain.
     * Both lists are refilled, so the section comes back expanded after every refresh.
     */
    private void resolveAlarmList(DevAlarmBean devAlarmBean) {
        if (null != devAlarmBean) {
            if (devAlarmBean.getServerRet() != ServerRet.OK) {

            } else {
                DevAlarmInfo info = devAlarmBean.getDevAlarmInfo();
                alarmList.clear();
                alarmListTempList.clear();
                if (null != info) {
                    List<DevAlarmInfo.ListBean> list = info.getList();
                    if (null != list) {
                        for (DevAlarmInfo.ListBean alarmInfo : list) {
                            AlarmEntity alarmEntity = new AlarmEntity();
                            alarmEntity.alarmName = alarmInfo.getAlarmName();
                            String timeZoneStr = "";
                            // Zero and positive zones get an explicit plus sign, while a negative
                            // zone already carries its minus. The result is passed with the raise
                            // time to Utils.getFormatTimeYYMMDDHHmmss2.
                            if (alarmInfo.getTimeZone() > 0 || alarmInfo.getTimeZone() == 0) {
                                timeZoneStr = "+" + alarmInfo.getTimeZone();
                            } else {
                                timeZoneStr = alarmInfo.getTimeZone() + "";
                            }
                            alarmEntity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(alarmInfo.getRaiseDate(), timeZoneStr);
                            alarmEntity.alarmState = alarmInfo.getStatusId();
                            alarmEntity.alarmCauseCode = String.valueOf(alarmInfo.getCauseId());
                            alarmEntity.levId = alarmInfo.getLevId();
                            // 已清除(5)和已恢复(6)的告警不显示
                            if (Constant.AlarmStatusID.ALARM_STATUS_CLEARED != alarmInfo.getStatusId() &&
                                    Constant.AlarmStatusID.ALARM_STATUS_RECOVERED != alarmInfo.getStatusId()) {
                                alarmList.add(alarmEntity);
                                alarmListTempList.add(alarmEntity);
                            }
                        }
                        // Counts only the alarms kept after the status filter, not every alarm in
                        // the reply.
                        alarmNum.setText(String.valueOf(alarmList.size()));
                        alarmAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Optimizer-function icon. Its background is shinengkai when optEnable is "1" and guanbi
     * otherwise.
     */
    private ImageView shinengIv;


    /**
     * Renders the inverter's own signal reply and is the only place that refreshes the PV strings,
     * the optimizer switch and the location state. It acts only on an OK reply and reads yhqList,
     * so it depends on resolveChildDevData and initShowView having run first. A value is written
     * only when its signal is present, so missing signals keep the previous text.
     */
    private void resolveHouseholdInvData(DevManagerGetSignalDataInfo dataInfo) {
        if (dataInfo.getServerRet() == ServerRet.OK) {
            // CONNECTED also colours the meter and storage icons, and any other status greys all
            // three; tvHeadStatus additionally needs devStatus 3.
            if ("CONNECTED".equals(dataInfo.getDevRuningStatus())) {
                tvHeadStatus.setVisibility(devStatus==3?View.VISIBLE:View.GONE);
                householdInv.setImageResource(R.drawable.household_inv_icon_new);
                householdMeter.setImageResource(R.drawable.meter_icon);
                ivHouseholdEnergy.setImageResource(R.drawable.energy_stored_dev_icon);
            } else {
                householdInv.setImageResource(R.drawable.household_inv_icon_new_b);
                householdMeter.setImageResource(R.drawable.meter_icon_gray);
                ivHouseholdEnergy.setImageResource(R.drawable.energy_stored_dev_icon_gray);
            }
            if (dataInfo.getActive_power() != null) {
                if (dataInfo.getActive_power().getSignalValue() != null) {
                    String value = Utils.numberFormat(new BigDecimal(dataInfo.getActive_power().getSignalValue().doubleValue()), "###,###.00");
                    househlodACPower.setText(value + " " + Utils.parseUnit(dataInfo.getActive_power().getSignalUnit()));
                }
            }

            if (dataInfo.getAb_u() != null) {
                if (dataInfo.getAb_u().getSignalValue() != null) {
                    String value = Utils.numberFormat(new BigDecimal(dataInfo.getAb_u().getSignalValue().doubleValue()), "###,###.00");
                    outputVol.setText(value + " " + Utils.parseUnit(dataInfo.getAb_u().getSignalUnit()));
                }
            }

            if (dataInfo.getA_i() != null) {
                if (dataInfo.getA_i().getSignalValue() != null) {
                    String value = Utils.numberFormat(new BigDecimal(dataInfo.getA_i().getSignalValue().doubleValue()), "###,###.00");
                    outputEle.setText(value + " " + Utils.parseUnit(dataInfo.getA_i().getSignalUnit()));
                }
            }

            if (dataInfo.getMppt_power() != null && dataInfo.getMppt_power().getSignalValue() != null) {
                String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getMppt_power().getSignalValue()), "###,###.00");
                inputPower.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getMppt_power().getSignalUnit()));
            }

            // Runs before the visibility check below, which reads houseHoldPvInfoList as rebuilt
            // here.
            toSetHouseHoldPvNum(dataInfo);

            // The pvN label fields are assigned in initShowView only when optimizers exist, so
            // this block must stay behind the same haveOptimizerView flag.
            if (haveOptimizerView) {
                if (dataInfo.getPv1_u() != null) {
                    if (dataInfo.getPv1_u().getSignalValue() != null) {
                        if (!Objects.equals(dataInfo.getPv1_u().getSignalValue(), "-")) {
                            String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv1_u().getSignalValue()), "###,###.00");
                            pv1Vol.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv1_u().getSignalUnit()));
                        }
                    }
                }
                if (dataInfo.getPv1_i() != null) {
                    if (dataInfo.getPv1_i().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv1_i().getSignalValue()), "###,###.00");
                        pv1Ele.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv1_i().getSignalUnit()));
                    }
                }
                if (dataInfo.getPv2_u() != null) {
                    if (dataInfo.getPv2_u().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv2_u().getSignalValue()), "###,###.00");
                        pv2Vol.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv2_u().getSignalUnit()));
                    }
                }
                if (dataInfo.getPv2_i() != null) {
                    if (dataInfo.getPv2_i().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv2_i().getSignalValue()), "###,###.00");
                        pv2Ele.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv2_i().getSignalUnit()));
                    }
                }
                if (dataInfo.getPv3_u() != null) {
                    if (dataInfo.getPv3_u().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv3_u().getSignalValue()), "###,###.00");
                        pv3Vol.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv3_u().getSignalUnit()));
                    }
                }
                if (dataInfo.getPv3_i() != null) {
                    if (dataInfo.getPv3_i().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv3_i().getSignalValue()), "###,###.00");
                        pv3Ele.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv3_i().getSignalUnit()));
                    }
                }
                if (dataInfo.getPv4_u() != null) {
                    if (dataInfo.getPv4_u().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv4_u().getSignalValue()), "###,###.00");
                        pv4Vol.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv4_u().getSignalUnit()));
                    }
                }
                if (dataInfo.getPv4_i() != null) {
                    if (dataInfo.getPv4_i().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv4_i().getSignalValue()), "###,###.00");
                        pv4Ele.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv4_i().getSignalUnit()));
                    }
                }
                if (dataInfo.getPv5_u() != null) {
                    if (dataInfo.getPv5_u().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv5_u().getSignalValue()), "###,###.00");
                        pv5Vol.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv5_u().getSignalUnit()));
                    }
                }
                if (dataInfo.getPv5_i() != null) {
                    if (dataInfo.getPv5_i().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv5_i().getSignalValue()), "###,###.00");
                        pv5Ele.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv5_i().getSignalUnit()));
                    }
                }
                if (dataInfo.getPv6_u() != null) {
                    if (dataInfo.getPv6_u().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv6_u().getSignalValue()), "###,###.00");
                        pv6Vol.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv6_u().getSignalUnit()));
                    }
                }
                if (dataInfo.getPv6_i() != null) {
                    if (dataInfo.getPv6_i().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv6_i().getSignalValue()), "###,###.00");
                        pv6Ele.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv6_i().getSignalUnit()));
                    }
                }
                if (dataInfo.getPv7_u() != null) {
                    if (dataInfo.getPv7_u().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv7_u().getSignalValue()), "###,###.00");
                        pv7Vol.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv7_u().getSignalUnit()));
                    }
                }
                if (dataInfo.getPv7_i() != null) {
                    if (dataInfo.getPv7_i().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv7_i().getSignalValue()), "###,###.00");
                        pv7Ele.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv7_i().getSignalUnit()));
                    }
                }

                if (dataInfo.getPv8_u() != null) {
                    if (dataInfo.getPv8_u().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv8_u().getSignalValue()), "###,###.00");
                        pv8Vol.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv8_u().getSignalUnit()));
                    }
                }
                if (dataInfo.getPv8_i() != null) {
                    if (dataInfo.getPv8_i().getSignalValue() != null) {
                        String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv8_i().getSignalValue()), "###,###.00");
                        pv8Ele.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getPv8_i().getSignalUnit()));
                    }
                }
            }


            // The 'no PV data' note appears only when no string reported a voltage and there are
            // no optimizers. For example, pv1 reporting "-" with no type 46 children gives an
            // empty list and shows the note.
            if (houseHoldPvInfoList.size() == 0 && yhqList.size() == 0) {
                rNohavePv.setVisibility(View.GONE);
                tvDevStatus.setVisibility(View.VISIBLE);
                tvDevStatus.setText("(" + getResources().getString(R.string.no_pv_data) + ")");
                tvDevStatus.setTextColor(getResources().getColor(R.color.shucai_color));
            } else {
                rNohavePv.setVisibility(View.VISIBLE);
                tvDevStatus.setVisibility(View.GONE);
            }


            // A value of "1" counts as on only when optimizers exist; with none, yhqShineng is
            // false and the plain PV rows are shown. The status text and icon follow optEnable
            // alone.
            if ("1".equals(dataInfo.getOptEnable())) {//优化器功能开关状态
                if (yhqList.size() == 0) {
                    yhqShineng = false;
                    tvLocationSchedule.setVisibility(View.GONE);
                    llNoYhq.setVisibility(View.VISIBLE);
                    llHaveYhq.setVisibility(View.GONE);
                }else {
                    yhqShineng = true;
                    // The progress text is hidden but keeps its space for -1, null or 100 unless
                    // locationSchedule was already set. Otherwise it shows the formatted progress
                    // followed by a percent sign, so progress "40" ends in 40%.
                    if (("-1".equals(dataInfo.getLocationSchedule()) || dataInfo.getLocationSchedule() == null || "100".equals(dataInfo.getLocationSchedule())) && !locationSchedule) {
                        tvLocationSchedule.setVisibility(View.INVISIBLE);
                    } else {
                        tvLocationSchedule.setVisibility(View.VISIBLE);
                        tvLocationSchedule.setText(String.format(getResources().getString(R.string.tv_location_schedule), dataInfo.getLocationSchedule()) + "%");
                    }
                    llNoYhq.setVisibility(View.GONE);
                    llHaveYhq.setVisibility(View.VISIBLE);
                }
                tvYhqStatus.setText(R.string.yhq_shineng_str);
                shinengIv.setBackground(getResources().getDrawable(R.drawable.shinengkai));
            } else {
                yhqShineng = false;
                tvLocationSchedule.setVisibility(View.GONE);

                if (yhqList.size() == 0) {
                    llNoYhq.setVisibility(View.VISIBLE);
                    llHaveYhq.setVisibility(View.GONE);
                } else {
                    llNoYhq.setVisibility(View.GONE);
                    llHaveYhq.setVisibility(View.VISIBLE);
                }
                tvYhqStatus.setText(R.string.yhq_shineng_no);
                shinengIv.setBackground(getResources().getDrawable(R.drawable.guanbi));
            }


            // 定位进行中时禁用一键定位
            if ("-1".equals(dataInfo.getLocationSchedule()) || dataInfo.getLocationSchedule() == null || "100".equals(dataInfo.getLocationSchedule())) {
                // Progress -1, null or 100 means no run is active and re-enables the location
                // button. Any other value, for example "40", disables the button and marks a run
                // as active.
                locationSchedule = false;
                llYhqLocation.setEnabled(true);
            } else {
                locationSchedule = true;
                llYhqLocation.setEnabled(false);
            }
            // Each in-progress reply schedules one more query 3 s later, so polling continues
            // reply by reply until progress reads -1, null or 100. The TimerTask runs on the Timer
            // thread and posts back with runOnUiThread, so the request is issued from the UI
            // thread like every other request here.
            if(locationSchedule && !"100".equals(dataInfo.getLocationSchedule())){// 3秒后再次查询定位进度
                if(null!=timer){
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    requestHouseholdData();
                                }
                            });
                        }
                    },3000);
                }
            }
        }
    }

    /**
     * Rebuilds the plain PV rows in llNoYhq from strings pv1 to pv8. A string is listed only when
     * its voltage value is present and not "-"; its current is optional. Old rows are removed
     * first so repeated replies do not stack. Example: voltages for pv1 and pv3 only give two rows
     * labelled pv1 and pv3, and the first row hides its flow line.
     */
    private void toSetHouseHoldPvNum(DevManagerGetSignalDataInfo dataInfo) {
        houseHoldPvInfoList.clear();
        llNoYhq.removeAllViews();
        if(dataInfo.getPv1_u()!=null&& dataInfo.getPv1_u().getSignalValue()!=null && !"-".equals(dataInfo.getPv1_u().getSignalValue())){
            HouseHoldPvInfo info = new HouseHoldPvInfo();

            info.setPvNum("pv1");
            String pv1UNumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv1_u().getSignalValue()), "###,###.00");
            info.setVoltageValue(pv1UNumberFormat);
            String pv1UparseUnit = Utils.parseUnit(dataInfo.getPv1_u().getSignalUnit());
            info.setVoltageUnit(pv1UparseUnit);

            // A missing current leaves currentValue and currentUnit unset on the info; the voltage
            // alone is enough for the string to be listed.
            if(dataInfo.getPv1_i()!=null && dataInfo.getPv1_i().getSignalValue()!=null){
                String pv1INumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv1_i().getSignalValue()), "###,###.00");
                info.setCurrentValue(pv1INumberFormat);
                String pv1IparseUnit = Utils.parseUnit(dataInfo.getPv1_i().getSignalUnit());
                info.setCurrentUnit(pv1IparseUnit);
            }
            houseHoldPvInfoList.add(info);
        }
        if(dataInfo.getPv2_u()!=null && dataInfo.getPv2_u().getSignalValue()!=null && !"-".equals(dataInfo.getPv2_u().getSignalValue())){
            HouseHoldPvInfo info = new HouseHoldPvInfo();

            info.setPvNum("pv2");
            String pv2UNumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv2_u().getSignalValue()), "###,###.00");
            info.setVoltageValue(pv2UNumberFormat);
            String pv2UparseUnit = Utils.parseUnit(dataInfo.getPv2_u().getSignalUnit());
            info.setVoltageUnit(pv2UparseUnit);

            if(dataInfo.getPv2_i()!=null && dataInfo.getPv2_i().getSignalValue()!=null){
                String pv2INumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv2_i().getSignalValue()), "###,###.00");
                info.setCurrentValue(pv2INumberFormat);
                String pv2IparseUnit = Utils.parseUnit(dataInfo.getPv2_i().getSignalUnit());
                info.setCurrentUnit(pv2IparseUnit);
            }
            houseHoldPvInfoList.add(info);
        }
        if(dataInfo.getPv3_u()!=null&& dataInfo.getPv3_u().getSignalValue()!=null&& !"-".equals(dataInfo.getPv3_u().getSignalValue())){
            HouseHoldPvInfo info = new HouseHoldPvInfo();

            info.setPvNum("pv3");
            String pv3UNumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv3_u().getSignalValue()), "###,###.00");
            info.setVoltageValue(pv3UNumberFormat);
            String pv3UparseUnit = Utils.parseUnit(dataInfo.getPv3_u().getSignalUnit());
            info.setVoltageUnit(pv3UparseUnit);

            if(dataInfo.getPv3_i()!=null && dataInfo.getPv3_i().getSignalValue()!=null){
                String pv3INumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv3_i().getSignalValue()), "###,###.00");
                info.setCurrentValue(pv3INumberFormat);
                String pv3IparseUnit = Utils.parseUnit(dataInfo.getPv3_i().getSignalUnit());
                info.setCurrentUnit(pv3IparseUnit);
            }
            houseHoldPvInfoList.add(info);
        }
        if(dataInfo.getPv4_u()!=null&& dataInfo.getPv4_u().getSignalValue()!=null&& !"-".equals(dataInfo.getPv4_u().getSignalValue())){
            HouseHoldPvInfo info = new HouseHoldPvInfo();

            info.setPvNum("pv4");
            String pv4UNumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv4_u().getSignalValue()), "###,###.00");
            info.setVoltageValue(pv4UNumberFormat);
            String pv4UparseUnit = Utils.parseUnit(dataInfo.getPv4_u().getSignalUnit());
            info.setVoltageUnit(pv4UparseUnit);

            if(dataInfo.getPv4_i()!=null && dataInfo.getPv4_i().getSignalValue()!=null){
                String pv4INumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv4_i().getSignalValue()), "###,###.00");
                info.setCurrentValue(pv4INumberFormat);
                String pv4IparseUnit = Utils.parseUnit(dataInfo.getPv4_i().getSignalUnit());
                info.setCurrentUnit(pv4IparseUnit);
            }
            houseHoldPvInfoList.add(info);
        }
        if(dataInfo.getPv5_u()!=null&& dataInfo.getPv5_u().getSignalValue()!=null&& !"-".equals(dataInfo.getPv5_u().getSignalValue())){
            HouseHoldPvInfo info = new HouseHoldPvInfo();

            info.setPvNum("pv5");
            String pv5UNumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv5_u().getSignalValue()), "###,###.00");
            info.setVoltageValue(pv5UNumberFormat);
            String pv5UparseUnit = Utils.parseUnit(dataInfo.getPv5_u().getSignalUnit());
            info.setVoltageUnit(pv5UparseUnit);

            if(dataInfo.getPv5_i()!=null && dataInfo.getPv5_i().getSignalValue()!=null){
                String pv5INumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv5_i().getSignalValue()), "###,###.00");
                info.setCurrentValue(pv5INumberFormat);
                String pv5IparseUnit = Utils.parseUnit(dataInfo.getPv5_i().getSignalUnit());
                info.setCurrentUnit(pv5IparseUnit);
            }
            houseHoldPvInfoList.add(info);
        }
        if(dataInfo.getPv6_u()!=null&& dataInfo.getPv6_u().getSignalValue()!=null&& !"-".equals(dataInfo.getPv6_u().getSignalValue())){
            HouseHoldPvInfo info = new HouseHoldPvInfo();

            info.setPvNum("pv6");
            String pv6UNumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv6_u().getSignalValue()), "###,###.00");
            info.setVoltageValue(pv6UNumberFormat);
            String pv6UparseUnit = Utils.parseUnit(dataInfo.getPv6_u().getSignalUnit());
            info.setVoltageUnit(pv6UparseUnit);

            if(dataInfo.getPv6_i()!=null && dataInfo.getPv6_i().getSignalValue()!=null){
                String pv6INumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv6_i().getSignalValue()), "###,###.00");
                info.setCurrentValue(pv6INumberFormat);
                String pv6IparseUnit = Utils.parseUnit(dataInfo.getPv6_i().getSignalUnit());
                info.setCurrentUnit(pv6IparseUnit);
            }
            houseHoldPvInfoList.add(info);
        }
        if(dataInfo.getPv7_u()!=null&& dataInfo.getPv7_u().getSignalValue()!=null&& !"-".equals(dataInfo.getPv7_u().getSignalValue())){
            HouseHoldPvInfo info = new HouseHoldPvInfo();

            info.setPvNum("pv7");
            String pv7UNumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv7_u().getSignalValue()), "###,###.00");
            info.setVoltageValue(pv7UNumberFormat);
            String pv7UparseUnit = Utils.parseUnit(dataInfo.getPv7_u().getSignalUnit());
            info.setVoltageUnit(pv7UparseUnit);

            if(dataInfo.getPv7_i()!=null && dataInfo.getPv7_i().getSignalValue()!=null){
                String pv7INumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv7_i().getSignalValue()), "###,###.00");
                info.setCurrentValue(pv7INumberFormat);
                String pv7IparseUnit = Utils.parseUnit(dataInfo.getPv7_i().getSignalUnit());
                info.setCurrentUnit(pv7IparseUnit);
            }
            houseHoldPvInfoList.add(info);
        }
        if(dataInfo.getPv8_u()!=null&& dataInfo.getPv8_u().getSignalValue()!=null&& !"-".equals(dataInfo.getPv8_u().getSignalValue())){
            HouseHoldPvInfo info = new HouseHoldPvInfo();

            info.setPvNum("pv8");
            String pv8UNumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv8_u().getSignalValue()), "###,###.00");
            info.setVoltageValue(pv8UNumberFormat);
            String pv8UparseUnit = Utils.parseUnit(dataInfo.getPv8_u().getSignalUnit());
            info.setVoltageUnit(pv8UparseUnit);

            if(dataInfo.getPv8_i()!=null && dataInfo.getPv8_i().getSignalValue()!=null){
                String pv8INumberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getPv8_i().getSignalValue()), "###,###.00");
                info.setCurrentValue(pv8INumberFormat);
                String pv8IparseUnit = Utils.parseUnit(dataInfo.getPv8_i().getSignalUnit());
                info.setCurrentUnit(pv8IparseUnit);
            }
            houseHoldPvInfoList.add(info);
        }

        // The row index, not the PV number, decides which row is first, so whichever string comes
        // first loses its leading flow line.
        for(int i=0;i<houseHoldPvInfoList.size();i++){
            HouseHoldPvInfo info = houseHoldPvInfoList.get(i);
            View pvView = LayoutInflater.from(this).inflate(R.layout.household_pv_layout, null);
            FlowLineView flowLineView = (FlowLineView) pvView.findViewById(R.id.view_flow_line_to_pv1);
            TextView tvPvNum = (TextView) pvView.findViewById(R.id.household_pv_num_tv);
            TextView tvPvVol = (TextView) pvView.findViewById(R.id.tv_pv2_vol);
            TextView tvPvEle = (TextView) pvView.findViewById(R.id.tv_pv2_ele);
            if(i==0){
                flowLineView.setVisibility(View.GONE);
            }
            tvPvNum.setText(info.getPvNum());
            tvPvVol.setText(info.getVoltageValue()+" "+info.getVoltageUnit());
            tvPvEle.setText(info.getCurrentValue()+" "+info.getCurrentUnit());
            llNoYhq.addView(pvView);
        }

    }

    /**
     * Fills the meter's forward and reverse energy labels through their format strings, plus the
     * meter power label. A failed reply or a missing signal leaves the labels unchanged.
     */
    private void resolveMeterData(DevManagerGetSignalDataInfo dataInfo) {
        if (dataInfo.getServerRet() == ServerRet.OK) {
            if (dataInfo.getActive_cap() != null && dataInfo.getActive_cap().getSignalValue() != null) {
                String value = Utils.numberFormat(new BigDecimal(dataInfo.getActive_cap().getSignalValue().doubleValue()), "###,###.00");
                activeCap.setText(String.format(getResources().getString(R.string.tv_active_cap), value + " " + Utils.parseUnit(dataInfo.getActive_cap().getSignalUnit())));
            }
            if (dataInfo.getReverse_active_cap() != null && dataInfo.getReverse_active_cap().getSignalValue() != null) {
                String value = Utils.numberFormat(new BigDecimal(dataInfo.getReverse_active_cap().getSignalValue().doubleValue()), "###,###.00");
                reActiveCap.setText(String.format(getResources().getString(R.string.reverse_active_cap), value + " " + Utils.parseUnit(dataInfo.getReverse_active_cap().getSignalUnit())));
            }
            if (dataInfo.getActive_power() != null && dataInfo.getActive_power().getSignalValue() != null) {
                String value = Utils.numberFormat(new BigDecimal(dataInfo.getActive_power().getSignalValue().doubleValue()), "###,###.00");
                activePower.setText(value + " " + Utils.parseUnit(dataInfo.getActive_power().getSignalUnit()));
            }
        }
    }


    /**
     * Fills the storage block from a successful reply: charge or discharge power, battery SOC on
     * the ring view and the work-mode label. The storage type label is hidden.
     */
    private void resolveEnergyData(DevManagerGetSignalDataInfo dataInfo) {
        if (dataInfo.getServerRet() == ServerRet.OK) {
            tv_energy_stored_type.setVisibility(View.GONE);
            if (dataInfo.getCh_discharge_power() != null && dataInfo.getCh_discharge_power().getSignalValue() != null) {
                double value = dataInfo.getCh_discharge_power().getSignalValue();
               // Values above 1000 are divided by 1000, formatted with the three-decimal pattern
               // and labelled kW, whatever unit was reported. 2500 becomes 2.5 kW, while exactly
               // 1000 keeps the reported unit and the two-decimal pattern.
               if(value>1000){
                   String numberFormat = Utils.numberFormat(new BigDecimal(value/1000), "###,###.000");
                   dischargePower.setText(numberFormat + " " + "kW");
               }else {
                   String numberFormat = Utils.numberFormat(new BigDecimal(dataInfo.getCh_discharge_power().getSignalValue()), "###,###.00");
                   dischargePower.setText(numberFormat + " " + Utils.parseUnit(dataInfo.getCh_discharge_power().getSignalUnit()));
               }
            }
            if (dataInfo.getBattery_soc() != null && dataInfo.getBattery_soc().getSignalValue() != null) {
                double value = dataInfo.getBattery_soc().getSignalValue();
                circleView.setProgress(value);
            }
            if (dataInfo.getWork_model() != null) {
                // The signal value is truncated to int and used directly as an index into
                // work_model.
                int workModel = Integer.valueOf((int) dataInfo.getWork_model().getSignalValue());
                tv_ch_work_model.setText(work_model.get(workModel));
            }
        }
    }

    /**
     * Central step of each refresh round. With no children, it reduces the header to inverter and
     * grid only. Otherwise it classifies children by type id, starts the signal requests for 47
     * (tag 17) and 39 (tag 39), collects type 46 into yhqList, and shows or hides the matching
     * blocks. Both paths end in initShowView, and the loading dialog closes here when no meter or
     * storage reply is coming.
     */
    private void resolveChildDevData(DevList devList) {

        if (devList.getServerRet() == ServerRet.OK) {
            // list is replaced by the reply's list, which may be null, before either check below.
            list = devList.getList();
            // A null list and an empty list take the same path: the storage ring and block, the
            // meter block and its name are hidden, the grid line gets a 34 dp left margin, and the
            // plain PV rows replace the optimizer view.
            if (null==list) {
                dismissLoading();
                circleView.setVisibility(View.GONE);
                ll_energy_store.setVisibility(View.INVISIBLE);
                line_to_energy.setVisibility(View.INVISIBLE);
                ll_household_meter.setVisibility(View.GONE);
                tvMeter.setVisibility(View.GONE);
                ll_meter_name.setVisibility(View.INVISIBLE);
                LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) line_to_grid.getLayoutParams();
                lp1.setMargins(Utils.dp2Px(this,34), 0, 0, 0);
                line_to_grid.setLayoutParams(lp1);
                clickNotice.setText(R.string.click_dev_notice_1);
                haveOptimizerView = false;
                tvLocationSchedule.setVisibility(View.GONE);
                llNoYhq.setVisibility(View.VISIBLE);
                llHaveYhq.setVisibility(View.GONE);
                initShowView();
                return;
            }
            // Same reset as the null case above, ending in initShowView so the inverter is still
            // queried.
            if (list.size() == 0) {
                dismissLoading();
                circleView.setVisibility(View.GONE);
                ll_energy_store.setVisibility(View.INVISIBLE);
                line_to_energy.setVisibility(View.INVISIBLE);
                ll_household_meter.setVisibility(View.GONE);
                tvMeter.setVisibility(View.GONE);
                ll_meter_name.setVisibility(View.INVISIBLE);
                LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) line_to_grid.getLayoutParams();
                lp1.setMargins(Utils.dp2Px(this,34), 0, 0, 0);
                line_to_grid.setLayoutParams(lp1);
                clickNotice.setText(R.string.click_dev_notice_1);
                haveOptimizerView = false;
                tvLocationSchedule.setVisibility(View.GONE);
                llNoYhq.setVisibility(View.VISIBLE);
                llHaveYhq.setVisibility(View.GONE);
                initShowView();
                return;

            }
            if (null != list) {
                // The count label shows all direct children, whatever their type.
                childDevNum.setText(String.valueOf(list.size()));
                tonNotifyDataSetChanged();
                clickNotice.setText(R.string.click_dev_notice_2);
                // Cleared before the loop so type 46 devices from an earlier round are not kept.
                yhqList.clear();

                for (DevBean bean : list) {
                    // With several children of the same type, each is queried, but meterDevID and
                    // energyDevID keep the last one seen.
                    if ("47".equals(bean.getDevTypeId())) {
                        haveMeterView = true;
                        meterDevID = bean.getDevId();
                        meterDevEsn = bean.getDevEsn();
                        Map<String, String> map = new HashMap<>();
                        map.put("devId", meterDevID);
                        devManagementPresenter.doRequestGetSignalData(map, "17", meterDevID);
                    } else if ("39".equals(bean.getDevTypeId())) {
                        haveEnergyView = true;
                        energyDevID = bean.getDevId();
                        energyStoreDevEsn = bean.getDevEsn();
                        Map<String, String> map2 = new HashMap<>();
                        map2.put("devId", energyDevID);
                        devManagementPresenter.doRequestGetSignalData(map2, "39", energyDevID);
                    } else if ("46".equals(bean.getDevTypeId())) {//优化器

                        yhqList.add(bean);

                    }
                }

                if (haveMeterView) {
                    ll_household_meter.setVisibility(View.VISIBLE);
                    ll_meter_name.setVisibility(View.VISIBLE);
                    tvMeter.setVisibility(View.VISIBLE);
                } else {
                    ll_household_meter.setVisibility(View.GONE);
                    tvMeter.setVisibility(View.GONE);
                    ll_meter_name.setVisibility(View.INVISIBLE);
                    LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) line_to_grid.getLayoutParams();
                    lp1.setMargins(Utils.dp2Px(this,34), 0, 0, 0);
                    line_to_grid.setLayoutParams(lp1);
                }
                if (haveEnergyView) {
                    circleView.setVisibility(View.VISIBLE);
                    ll_energy_store.setVisibility(View.VISIBLE);
                    line_to_energy.setVisibility(View.VISIBLE);
                } else {
                    circleView.setVisibility(View.GONE);

                    ll_energy_store.setVisibility(View.INVISIBLE);
                    line_to_energy.setVisibility(View.INVISIBLE);
                }
                // When no meter or storage reply is pending, no later reply would close the
                // loading dialog, so it is closed here.
                if (!haveEnergyView && !haveMeterView) {
                    dismissLoading();
                }
                if (null != yhqList && yhqList.size() > 0) {
                    haveOptimizerView = true;
                } else {
                    haveOptimizerView = false;
                }
                initShowView();
            }
        }
    }

    /**
     * Subtracts one because the energy-flow header occupies position 0 of childDevListView, so row
     * n of the list is childDevList index n-1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            return;
        }
        ChildDevEntity entity = childDevList.get(position - 1);
        Intent intent = new Intent(this, DevInfoActivity.class);
        intent.putExtra("devId", entity.devId);
        intent.putExtra("devEsn", entity.esnNum);
        startActivity(intent);
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; initView and requestData check
     * isShowing before calling it.
     */
    public void showLoading() {
        if(null==loadingDialog){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already closed, so several replies may
     * each call it in turn.
     */
    public void dismissLoading() {
        if(null!=loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Display row for one child device, built by tonNotifyDataSetChanged; runningState holds
     * localized text, not a status code.
     */
    class ChildDevEntity {
        String childDevName;
        String childDevType;
        String version;
        String esnNum;
        String runningState;
        String devId;

        public String getChildDevName() {
            return childDevName;
        }

        public void setChildDevName(String childDevName) {
            this.childDevName = childDevName;
        }

        public String getChildDevType() {
            return childDevType;
        }

        public void setChildDevType(String childDevType) {
            this.childDevType = childDevType;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getEsnNum() {
            return esnNum;
        }

        public void setEsnNum(String esnNum) {
            this.esnNum = esnNum;
        }

        public String getRunningState() {
            return runningState;
        }

        public void setRunningState(String runningState) {
            this.runningState = runningState;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

    }

    /**
     * Binds childDevList rows using the view-holder pattern. Positions here are plain list
     * indexes, because the ListView itself accounts for the header row.
     */
    private class ChildDevListAdapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(HouseholdInvDataActivityNew.this).inflate(R.layout.device_manager_child_dev_item, null);
                viewHolder.childDevName = (TextView) convertView.findViewById(R.id.tv_equipment_name);
                viewHolder.version = (TextView) convertView.findViewById(R.id.tv_version_name);
                viewHolder.runningState = (TextView) convertView.findViewById(R.id.tv_running_state);
                viewHolder.childDevType = (TextView) convertView.findViewById(R.id.tv_version_type);
                viewHolder.esnNum = (TextView) convertView.findViewById(R.id.tv_esn_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.childDevName.setText(childDevList.get(position).getChildDevName());
            viewHolder.version.setText(childDevList.get(position).getVersion());
            viewHolder.runningState.setText(childDevList.get(position).getRunningState());
            // The colour is picked by comparing with the localized normal and exception texts; any
            // other text leaves the colour the reused row already had.
            if (getString(R.string.normal).equals(childDevList.get(position).getRunningState())) {
                viewHolder.runningState.setTextColor(Color.parseColor("#0BBF71"));
            } else if (getString(R.string.exception).equals(childDevList.get(position).getRunningState())) {
                viewHolder.runningState.setTextColor(Color.parseColor("#EB2F41"));
            }
            viewHolder.childDevType.setText(childDevList.get(position).getChildDevType());
            viewHolder.esnNum.setText(childDevList.get(position).getEsnNum());
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return childDevList == null ? 0 : childDevList.size();
        }

        class ViewHolder {
            TextView childDevName;
            TextView version;
            TextView runningState;
            TextView childDevType;
            TextView esnNum;
        }

    }

    /**
     * When optimizers exist, binds the eight per-string label sets and groups yhqList by the
     * two-character name prefix 1N to 8N. Each group is sorted by the number after the prefix and
     * laid out in string order, then yhqList is rebuilt in that order and handed to
     * OptimizerViewUtil. It always ends by requesting the inverter's signals.
     */
    public void initShowView() {
        if (haveOptimizerView) {
            // Each string block from ll_zwt_3 to ll_zwt_10 reuses the same child ids, so each
            // lookup is scoped to its block: ll_zwt_3 holds PV1 and ll_zwt_10 holds PV8.
            pv1Vol = (TextView) this.findViewById(R.id.ll_zwt_3).findViewById(R.id.tv_pv1_vol);
            pv1Ele = (TextView) this.findViewById(R.id.ll_zwt_3).findViewById(R.id.tv_pv1_ele);
            pv2Vol = (TextView) this.findViewById(R.id.ll_zwt_4).findViewById(R.id.tv_pv1_vol);
            pv2Ele = (TextView) this.findViewById(R.id.ll_zwt_4).findViewById(R.id.tv_pv1_ele);
            pv3Vol = (TextView) this.findViewById(R.id.ll_zwt_5).findViewById(R.id.tv_pv1_vol);
            pv3Ele = (TextView) this.findViewById(R.id.ll_zwt_5).findViewById(R.id.tv_pv1_ele);
            pv4Vol = (TextView) this.findViewById(R.id.ll_zwt_6).findViewById(R.id.tv_pv1_vol);
            pv4Ele = (TextView) this.findViewById(R.id.ll_zwt_6).findViewById(R.id.tv_pv1_ele);
            pv5Vol = (TextView) this.findViewById(R.id.ll_zwt_7).findViewById(R.id.tv_pv1_vol);
            pv5Ele = (TextView) this.findViewById(R.id.ll_zwt_7).findViewById(R.id.tv_pv1_ele);
            pv6Vol = (TextView) this.findViewById(R.id.ll_zwt_8).findViewById(R.id.tv_pv1_vol);
            pv6Ele = (TextView) this.findViewById(R.id.ll_zwt_8).findViewById(R.id.tv_pv1_ele);
            pv7Vol = (TextView) this.findViewById(R.id.ll_zwt_9).findViewById(R.id.tv_pv1_vol);
            pv7Ele = (TextView) this.findViewById(R.id.ll_zwt_9).findViewById(R.id.tv_pv1_ele);
            pv8Vol = (TextView) this.findViewById(R.id.ll_zwt_10).findViewById(R.id.tv_pv1_vol);
            pv8Ele = (TextView) this.findViewById(R.id.ll_zwt_10).findViewById(R.id.tv_pv1_ele);
            ArrayList<DevBean> yhqListPv1 = new ArrayList<>();
            ArrayList<DevBean> yhqListPv2 = new ArrayList<>();
            ArrayList<DevBean> yhqListPv3 = new ArrayList<>();
            ArrayList<DevBean> yhqListPv4 = new ArrayList<>();
            ArrayList<DevBean> yhqListPv5 = new ArrayList<>();
            ArrayList<DevBean> yhqListPv6 = new ArrayList<>();
            ArrayList<DevBean> yhqListPv7 = new ArrayList<>();
            ArrayList<DevBean> yhqListPv8 = new ArrayList<>();
            if(null!=yhqList && yhqList.size()>0) {
                for (DevBean bean : yhqList) {
                    // Grouping needs names of at least two characters. A name whose prefix is not
                    // 1N to 8N joins no group and is therefore left out when yhqList is rebuilt
                    // below.
                    String substring = bean.getDevName().substring(0, 2);
                    if("1N".equals(substring)){
                        yhqListPv1.add(bean);
                    }else if("2N".equals(substring)){
                        yhqListPv2.add(bean);
                    }else if("3N".equals(substring)){
                        yhqListPv3.add(bean);
                    }else if("4N".equals(substring)){
                        yhqListPv4.add(bean);
                    }else if("5N".equals(substring)){
                        yhqListPv5.add(bean);
                    }else if("6N".equals(substring)){
                        yhqListPv6.add(bean);
                    }else if("7N".equals(substring)){
                        yhqListPv7.add(bean);
                    }else if("8N".equals(substring)){
                        yhqListPv8.add(bean);
                    }
                }
            }
            //yhqListPv1
            if(yhqListPv1.size()>0){
                // Sorts by the integer after the two-character prefix, so 1N2 comes before 1N10.
                // Every name in the group must have a number in that position.
                Collections.sort(yhqListPv1, new Comparator<DevBean>() {

                    @Override
                    public int compare(DevBean o1, DevBean o2) {
                        String substring1 = o1.getDevName().toString();
                        String substring2 = o2.getDevName().toString();
                        int i1 = Integer.valueOf(substring1.substring(2));
                        int i2 = Integer.valueOf(substring2.substring(2));
                        if (i1 > i2) {
                            return 1;
                        } else if (i1 < i2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
            //yhqListPv2
            if(yhqListPv2.size()>0){
                // Same numeric ordering as the PV1 group, applied to each further group in turn.
                Collections.sort(yhqListPv2, new Comparator<DevBean>() {

                    @Override
                    public int compare(DevBean o1, DevBean o2) {
                        String substring1 = o1.getDevName().toString();
                        String substring2 = o2.getDevName().toString();
                        int i1 = Integer.valueOf(substring1.substring(2));
                        int i2 = Integer.valueOf(substring2.substring(2));
                        if (i1 > i2) {
                            return 1;
                        } else if (i1 < i2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
            //yhqListPv3
            if(yhqListPv3.size()>0){
                Collections.sort(yhqListPv3, new Comparator<DevBean>() {

                    @Override
                    public int compare(DevBean o1, DevBean o2) {
                        String substring1 = o1.getDevName().toString();
                        String substring2 = o2.getDevName().toString();
                        int i1 = Integer.valueOf(substring1.substring(2));
                        int i2 = Integer.valueOf(substring2.substring(2));
                        if (i1 > i2) {
                            return 1;
                        } else if (i1 < i2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
            //yhqListPv4
            if(yhqListPv4.size()>0){
                Collections.sort(yhqListPv4, new Comparator<DevBean>() {

                    @Override
                    public int compare(DevBean o1, DevBean o2) {
                        String substring1 = o1.getDevName().toString();
                        String substring2 = o2.getDevName().toString();
                        int i1 = Integer.valueOf(substring1.substring(2));
                        int i2 = Integer.valueOf(substring2.substring(2));
                        if (i1 > i2) {
                            return 1;
                        } else if (i1 < i2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
            //yhqListPv5
            if(yhqListPv5.size()>0){
                Collections.sort(yhqListPv5, new Comparator<DevBean>() {

                    @Override
                    public int compare(DevBean o1, DevBean o2) {
                        String substring1 = o1.getDevName().toString();
                        String substring2 = o2.getDevName().toString();
                        int i1 = Integer.valueOf(substring1.substring(2));
                        int i2 = Integer.valueOf(substring2.substring(2));
                        if (i1 > i2) {
                            return 1;
                        } else if (i1 < i2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
            //yhqListPv6
            if(yhqListPv6.size()>0){
                Collections.sort(yhqListPv6, new Comparator<DevBean>() {

                    @Override
                    public int compare(DevBean o1, DevBean o2) {
                        String substring1 = o1.getDevName().toString();
                        String substring2 = o2.getDevName().toString();
                        int i1 = Integer.valueOf(substring1.substring(2));
                        int i2 = Integer.valueOf(substring2.substring(2));
                        if (i1 > i2) {
                            return 1;
                        } else if (i1 < i2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
            //yhqListPv7
            if(yhqListPv7.size()>0){
                Collections.sort(yhqListPv7, new Comparator<DevBean>() {

                    @Override
                    public int compare(DevBean o1, DevBean o2) {
                        String substring1 = o1.getDevName().toString();
                        String substring2 = o2.getDevName().toString();
                        int i1 = Integer.valueOf(substring1.substring(2));
                        int i2 = Integer.valueOf(substring2.substring(2));
                        if (i1 > i2) {
                            return 1;
                        } else if (i1 < i2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
            //yhqListPv8
            if(yhqListPv8.size()>0){
                Collections.sort(yhqListPv8, new Comparator<DevBean>() {

                    @Override
                    public int compare(DevBean o1, DevBean o2) {
                        String substring1 = o1.getDevName().toString();
                        String substring2 = o2.getDevName().toString();
                        int i1 = Integer.valueOf(substring1.substring(2));
                        int i2 = Integer.valueOf(substring2.substring(2));
                        if (i1 > i2) {
                            return 1;
                        } else if (i1 < i2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }

            // yhqList is rebuilt group by group, so from here on it lists PV1 optimizers first,
            // each group in numeric order.
            yhqList.clear();
            // Group 1 has no connector above it, so an empty group only hides its own block.
            if (yhqListPv1.size() != 0) {
                yhqList.addAll(yhqListPv1);
                OptimizerViewUtil.showOptimizerBySize(this, this.findViewById(R.id.ll_zwt_3), llFlowline1, yhqListPv1.size(), yhqListPv1);
            } else {
                optFragment1.setVisibility(View.GONE);
            }

            // For each later group k, showing it also shows llFlowline k-1, the connector from the
            // previous block, and an empty group hides both. With groups 1 and 3 only, block 2 and
            // llFlowline1 are hidden, while block 3 and llFlowline2 are shown. This step runs
            // after group 1's showOptimizerBySize, so its llFlowline1 setting is the one that
            // remains.
            if (yhqListPv2.size() != 0) {
                yhqList.addAll(yhqListPv2);
                optFragment2.setVisibility(View.VISIBLE);
                llFlowline1.setVisibility(View.VISIBLE);
                OptimizerViewUtil.showOptimizerBySize(this, this.findViewById(R.id.ll_zwt_4), llFlowline2, yhqListPv2.size(), yhqListPv2);
            } else {
                optFragment2.setVisibility(View.GONE);
                llFlowline1.setVisibility(View.GONE);
            }


            if (yhqListPv3.size() != 0) {
                yhqList.addAll(yhqListPv3);
                optFragment3.setVisibility(View.VISIBLE);
                llFlowline2.setVisibility(View.VISIBLE);
                OptimizerViewUtil.showOptimizerBySize(this, this.findViewById(R.id.ll_zwt_5), llFlowline3, yhqListPv3.size(), yhqListPv3);
            } else {
                optFragment3.setVisibility(View.GONE);
                llFlowline2.setVisibility(View.GONE);
            }
            if (yhqListPv4.size() != 0) {
                yhqList.addAll(yhqListPv4);
                optFragment4.setVisibility(View.VISIBLE);
                llFlowline3.setVisibility(View.VISIBLE);
                OptimizerViewUtil.showOptimizerBySize(this, this.findViewById(R.id.ll_zwt_6), llFlowline4, yhqListPv4.size(), yhqListPv4);
            } else {
                optFragment4.setVisibility(View.GONE);
                llFlowline3.setVisibility(View.GONE);
            }

            if (yhqListPv5.size() != 0) {
                yhqList.addAll(yhqListPv5);
                optFragment5.setVisibility(View.VISIBLE);
                llFlowline4.setVisibility(View.VISIBLE);
                OptimizerViewUtil.showOptimizerBySize(this, this.findViewById(R.id.ll_zwt_7), llFlowline5, yhqListPv5.size(), yhqListPv5);
            } else {
                optFragment5.setVisibility(View.GONE);
                llFlowline4.setVisibility(View.GONE);
            }
            if (yhqListPv6.size() != 0) {
                yhqList.addAll(yhqListPv6);
                optFragment6.setVisibility(View.VISIBLE);
                llFlowline5.setVisibility(View.VISIBLE);
                OptimizerViewUtil.showOptimizerBySize(this, this.findViewById(R.id.ll_zwt_8), llFlowline6, yhqListPv6.size(), yhqListPv6);
            } else {
                optFragment6.setVisibility(View.GONE);
                llFlowline5.setVisibility(View.GONE);
            }
            if (yhqListPv7.size() != 0) {
                yhqList.addAll(yhqListPv7);
                optFragment7.setVisibility(View.VISIBLE);
                llFlowline6.setVisibility(View.VISIBLE);
                OptimizerViewUtil.showOptimizerBySize(this, this.findViewById(R.id.ll_zwt_9), llFlowline7, yhqListPv7.size(), yhqListPv7);
            } else {
                optFragment7.setVisibility(View.GONE);
                llFlowline6.setVisibility(View.GONE);
            }
            if (yhqListPv8.size() != 0) {
                yhqList.addAll(yhqListPv8);
                optFragment8.setVisibility(View.VISIBLE);
                llFlowline7.setVisibility(View.VISIBLE);
                OptimizerViewUtil.showOptimizerBySize(this, this.findViewById(R.id.ll_zwt_10), llFlowline8, yhqListPv8.size(), yhqListPv8);
            } else {
                optFragment8.setVisibility(View.GONE);
                llFlowline7.setVisibility(View.GONE);
            }
            OptimizerViewUtil.setYhqList(yhqList);

            pvName1 = (TextView) this.findViewById(R.id.ll_zwt_3).findViewById(R.id.tv_pv_name);
            pvName2 = (TextView) this.findViewById(R.id.ll_zwt_4).findViewById(R.id.tv_pv_name);
            pvName3 = (TextView) this.findViewById(R.id.ll_zwt_5).findViewById(R.id.tv_pv_name);
            pvName4 = (TextView) this.findViewById(R.id.ll_zwt_6).findViewById(R.id.tv_pv_name);
            pvName5 = (TextView) this.findViewById(R.id.ll_zwt_7).findViewById(R.id.tv_pv_name);
            pvName6 = (TextView) this.findViewById(R.id.ll_zwt_8).findViewById(R.id.tv_pv_name);
            pvName7 = (TextView) this.findViewById(R.id.ll_zwt_9).findViewById(R.id.tv_pv_name);
            pvName8 = (TextView) this.findViewById(R.id.ll_zwt_10).findViewById(R.id.tv_pv_name);

            // Labels PV2 to PV8 are set here; the PV1 block keeps the text from its layout.
            pvName2.setText("PV2");
            pvName3.setText("PV3");
            pvName4.setText("PV4");
            pvName5.setText("PV5");
            pvName6.setText("PV6");
            pvName7.setText("PV7");
            pvName8.setText("PV8");
        }

        // Runs whether or not optimizers exist, so every child-list reply leads to exactly one
        // inverter request from here.
        requestHouseholdData();
    }

    /**
     * Type 46 children of this inverter. They are filled in resolveChildDevData, reordered by
     * string in initShowView, and read by resolveHouseholdInvData to choose between the optimizer
     * layout and plain PV rows.
     */
    private ArrayList<DevBean> yhqList = new ArrayList<DevBean>() ;

    /**
     * Requests the latest signals of this inverter with tag 38, which getData routes to
     * resolveHouseholdInvData. It is called from initShowView, the location-success dialog and the
     * progress timer.
     */
    private void requestHouseholdData() {
        Map<String, String> map = new HashMap<>();
        map.put("devIds", householdDevID);
        devManagementPresenter.doRequestGetDevsSignalData(map, "38", "");// 获取光伏设备数据

    }

    /**
     * 告警条目
     */
    class AlarmEntity {
        String alarmName; // 告警名称
        String alarmCreateTime;   // 创建时间
        int alarmState;   // 故障状态
        String alarmCauseCode;    // 原因代码
        /**
         * Severity level: 1 to 4 pick the icon, colour and name suffix in DeviceAlarmAdapter, and
         * any other value shows the plain name.
         */
        long levId;
    }

    /**
     * Binds alarmList using the view-holder pattern. Severity sets the icon, the colour and a
     * suffix on the name, and the status number becomes localized text.
     */
    private class DeviceAlarmAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new ViewHolder(position);
                convertView = LayoutInflater.from(HouseholdInvDataActivityNew.this).inflate(R.layout.device_manager_alarm_item, null);
                viewHolder.alarmName = (TextView) convertView.findViewById(R.id.tv_alarm_name);
                viewHolder.defaultNameColor = viewHolder.alarmName.getTextColors();
                viewHolder.alarmCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
                viewHolder.alarmState = (TextView) convertView.findViewById(R.id.tv_alarm_state);
                viewHolder.alarmCauseCode = (TextView) convertView.findViewById(R.id.tv_alarm_cause_code);
                viewHolder.tv_alarm_state_levid = (TextView) convertView.findViewById(R.id.tv_alarm_state_levid);
                viewHolder.iv_severity = (ImageView) convertView.findViewById(R.id.iv_severity);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            AlarmEntity info = alarmList.get(position);
            String alarmName = info.alarmName;
            viewHolder.alarmCreateTime.setText(info.alarmCreateTime);
            // 严重性
            long levId = info.levId;
            // Levels 1 to 4 each set icon, colour and suffix. Any other level shows the name alone
            // with the level-4 icon, in the layout's text colour.
            if (levId == 1) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                viewHolder.alarmName.setText(alarmName + getString(R.string.device_alarm_serious));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_my));
            } else if (levId == 2) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_im));
                viewHolder.alarmName.setText(alarmName + getString(R.string.device_alarm_important));
            } else if (levId == 3) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sub));
                viewHolder.alarmName.setText(alarmName + getString(R.string.device_alarm_subordinate));
            } else if (levId == 4) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(alarmName + getString(R.string.device_alarm_sug));
            } else {
                viewHolder.alarmName.setText(alarmName);
                viewHolder.alarmName.setTextColor(viewHolder.defaultNameColor);
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }
            String alarmState = "";
            // A status without a case, such as 0 or 7, shows an empty status text.
            switch (info.alarmState) {
                case Constant.AlarmStatusID.ALARM_STATUS_ACTIVE:
                    alarmState = getString(R.string.activation);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_ACKED:
                    alarmState = getString(R.string.pvmodule_alarm_sured);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSING:
                    alarmState = getString(R.string.in_hand);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSED:
                    alarmState = getString(R.string.handled);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_CLEARED:
                    alarmState = getString(R.string.cleared);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_RECOVERED:
                    alarmState = getString(R.string.restored);
                    break;
            }
            viewHolder.alarmState.setText(alarmState);
            viewHolder.alarmCauseCode.setText(info.alarmCauseCode);
            convertView.setOnClickListener(this);
            return convertView;
        }

        @Override
        public int getCount() {
            return alarmList == null ? 0 : alarmList.size();
        }

        @Override
        public Object getItem(int position) {
            return alarmList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView alarmName;
            TextView alarmCreateTime;
            TextView alarmState;
            TextView alarmCauseCode;
            int position;
            TextView tv_alarm_state_levid;
            ImageView iv_severity;
            ColorStateList defaultNameColor;



            /**
             * The position is recorded when the row is first inflated and is not updated when the
             * row is reused.
             */
            public ViewHolder(int position) {
                this.position = position;
            }
        }

        @Override
        public void onClick(View v) {
            ViewHolder viewHolder = (ViewHolder) v.getTag();
        }
    }

    /**
     * Writes the JSON string to a new file in a fixed folder under external storage, named
     * ESN_timestamp, copying through a 2 KB buffer. It returns true and sets deviceInfoSavePath
     * only after the whole write and flush. A folder that cannot be created, or any I/O error,
     * returns false, and both streams are closed in finally whatever the outcome.
     */
    private boolean saveInfoToFile(String info, String devEsn) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            byte[] buffData = new byte[2 * 1024];
            // String.getBytes without an argument encodes with the platform default charset.
            inputStream = new ByteArrayInputStream(info.getBytes());
            int size = 0;
            String dir = Environment.getExternalStorageDirectory().getPath() + File.separator + "iCleanPower" + File.separator + "PV";
            File file = new File(dir);
            // mkdirs is tried only when the folder is missing; if it fails, the export ends before
            // any file is opened.
            if (!file.exists() && !file.mkdirs()) {
                return false;
            }
            // The timestamp from Utils.getFormatTimeNoDivede separates exports of the same ESN
            // made at different times.
            String fileName = devEsn + "_" + Utils.getFormatTimeNoDivede(System.currentTimeMillis());
            File sdFile = new File(file, fileName);
            outputStream = new FileOutputStream(sdFile);
            while ((size = inputStream.read(buffData)) != -1) {
                outputStream.write(buffData, 0, size);
            }
            outputStream.flush();
            // Set only on the success path, which is what the toast in getData relies on to show
            // the new file.
            deviceInfoSavePath = sdFile.getPath();
            return true;
        } catch (FileNotFoundException e) {
            Log.e("FileNotFoundException", e.getMessage().toString());
        } catch (IOException e) {
            Log.e("IOException", e.getMessage().toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e("IOException", e.getMessage().toString());
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e("IOException", e.getMessage().toString());
                }
            }
        }
        return false;
    }

    /**
     * Adapter for the popup menu. setData copies the entries, so clearing the activity's strings
     * list later does not change what is already shown.
     */
    class PopAdapter extends BaseAdapter {

        List<String> data = new ArrayList<>();

        @Override

        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MviewHolder mview;
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseholdInvDataActivityNew.this).inflate(R.layout.pop_listview_item, null);
                mview = new MviewHolder();
                mview.textView = (TextView) convertView.findViewById(R.id.tv_pop_item);
                convertView.setTag(mview);
            } else {
                mview = (MviewHolder) convertView.getTag();
            }
            mview.textView.setText(data.get(position));
            return convertView;
        }

        class MviewHolder {
            TextView textView;
        }

        /**
         * Replaces the entries with a copy of the given list and refreshes the rows; passing an
         * empty list empties the menu.
         */
        public void setData(List<String> data) {
            this.data.clear();
            this.data.addAll(data);
            this.notifyDataSetChanged();
        }


    }


}
