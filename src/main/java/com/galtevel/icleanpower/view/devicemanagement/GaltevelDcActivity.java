/*
 * Shows the detail screen for one collector device: its SIM card and signal info, its open alarms,
 * and a filterable list of the child devices attached under it. On creation the presenter is
 * attached and three requests are sent through it, and every reply comes back into getData, which
 * branches on the reply's runtime type. The child-device reply fills the list and counts devices
 * per type to lay out the summary tiles. It then triggers a second request for the children's
 * connection states, whose reply writes a state string into each list entry. Three spinners filter
 * the child list through choiceSpinnerToNotifyDataSetChanged. Tapping a child opens the detail
 * activity chosen by its type id and passes on the permission flags this screen received.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.galtevel.icleanpower.bean.device.DevTypeConstant;
import com.galtevel.icleanpower.bean.device.ParamsInfo;
import com.galtevel.icleanpower.bean.device.GaltevelDevInfo;
import com.galtevel.icleanpower.bean.device.GaltevelDevListStatus;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.bean.device.SmartLoggerInfo;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.utils.MD5Util;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:品拓汇集详情页
 */
public class GaltevelDcActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {

    public static final String TAG = "GaltevelDcActivity";
    /**
     * Created on first use by showLoadingDialog and reused afterwards; dismissLoadingDialog does
     * nothing while it is still null.
     */
    private LoadingDialog loadingDialog;

    //设备名称
    private String deviceName;
    private TextView containerTv, meterTv, ombiner_boxTv, center_invTv, en_detectorTv, string_invTv;
    /**
     * childDevTempList keeps every child parsed from the device list and is the unfiltered source
     * for the spinners. childDevTempListShow holds the last filter result and is what the expand
     * arrow restores. spinnerChildDevList is scratch space reused on every filter pass.
     */
    private List<ChildDevEntity> childDevTempList, childDevTempListShow, spinnerChildDevList;
    private TextView alarmNum, tvHeadStatus, simCard, wirelessPower;//告警数量
    private String devTypeName;
    private int smart_loggerNum;
    private TextView childDevNum, tv_chongqi;
    /**
     * Starts empty and is replaced from the launching intent; it is sent as the devId of the
     * logger and alarm requests and as the parentId of the child request.
     */
    private String devId = "";
    private String devTypeId;
    private ListView childDevListView;
    private ImageView back_to_the_top, iv_restart, devExpandArrow;
    /**
     * True while the child list is expanded; the arrow in the child list header toggles it, and
     * the screen starts expanded.
     */
    private boolean isShowDevList = true;
    /**
     * alarmList backs DeviceAlarmAdapter and is emptied when the alarm section is collapsed;
     * alarmListTempList keeps every shown alarm so a later expand can refill it.
     */
    private List<AlarmEntity> alarmList, alarmListTempList;//告警列表
    private String meterID = "", ombiner_boxID = "", center_invID = "", string_invID = "", container_ID = "",
            en_detectorID = "", smart_loggerId = "", gratay_meterId = "", house_invID = "";
    private String passWord;
    /**
     * Backing list of childDevAdapter; its contents are replaced on every filter pass and on
     * collapse or expand, while the list field keeps the raw server order.
     */
    private List<ChildDevEntity> childDevList;//子设备列表
    private ChildDevListAdapter childDevAdapter;//子设备列表
    private float lastX = 0, lastY = 0;
    private DeviceAlarmAdapter alarmAdapter;//告警列表
    private ListView alarmListView;
    private RelativeLayout ll_centralized_inverter, ll_combiner_box,
            ll_string_inverter, ll_container_tra_header, ll_metar_header, ll_envi_jianceyi_header;
    private TextView tvGaltevel;
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;
    /**
     * Tile layouts in a fixed order (combiner box, centralized inverter, string inverter, box
     * transformer, environment detector, meter). This order must match the order in which flags
     * are added to booleenList, because setViewPosition pairs the two lists by index.
     */
    private List<RelativeLayout> relativeLayoutList;
    private Spinner spinner1, spinner2, spinner3;
    private List<String> devDype, devVersion, devStation;
    /**
     * allNum is the total of the tile-type counts; showNum counts the tiles made visible so far
     * and drives their vertical stacking in setViewPosition.
     */
    private int allNum, showNum;
    /**
     * Per-type child counts, each raised by one per matching child in resolveChildDevData and
     * printed into the tile texts; the two meter counts are shown as one sum.
     */
    private int meterNum, ombiner_boxNum, center_invNum, containerNum, en_detectorNum, string_invNum,
            gratay_meterNum, house_invNum;
    private ParamsInfo paramsInfo;
    private GaltevelDevInfo galtevelDevInfo;
    /**
     * One presence flag per tile, filled in the same order as relativeLayoutList.
     */
    private List<Boolean> booleenList;
    private RelativeLayout rl_longline_galtevel;
    private ImageView alarmExpandArrow;
    private boolean mIsTitleHide = false;
    private LinearLayout llCollectDevInfo;
    private LinearLayout galtevelJurisdiction, galtevelAlarmJurisdiction;
    private DevManagementPresenter devManagementPresenter;
    /**
     * Each flag is set true the first time a child of the matching type is seen; metarBoolean is
     * shared by type ids 47 and 17.
     */
    private boolean boxBoolean = false, cen_in_Boolean = false, str_inBoolean = false, containerBoolean = false, enviBoolean = false,
            metarBoolean = false;
    /**
     * Permission flags received from the launcher; they show or hide sections and actions here and
     * are forwarded unchanged to the child detail screens.
     */
    private boolean deviceInformation, devRealTimeInformation, historicalData, alarmInformation, deviceControl,
            parameterSetting, equipmentReplacement, haveOpration;
    private boolean collectDeviceInfoSate = false;
    //数据来源，为"3"时不显示重启按钮
    private String dataFrom;
    private String esnCode;

    /**
     * Created on the first restart tap and reused on later taps, each time with a freshly inflated
     * password view and new buttons.
     */
    private AlertDialog.Builder builder = null;
    // 是否属于主设备
    boolean isMain = false;
    /**
     * Running state passed in by the launcher, -1 when absent; only the value 3 shows the status
     * header text.
     */
    private int devStatus = -1;

    /**
     * Maps numeric device type ids to display names; replaced in initView with DevTypeConstant's
     * map and read in onResume and when naming children.
     */
    private Map<Integer, String> devTypeMap = new HashMap<>();
    /**
     * Connection-state entries from the latest status reply, matched to children by devId.
     */
    private List<GaltevelDevListStatus.GaltevelDevStatus> dataInfoList = new ArrayList<>();
    /**
     * Raw children of the last DevList reply, iterated on a worker thread to collect their ids.
     */
    private List<DevBean> requestList = new ArrayList<>();
    /**
     * Child ids collected for the status request; cleared before each new request.
     */
    private List<String> devIdsList = new ArrayList<>();
    /**
     * Raw DevBean children of the last successful DevList reply. They are used to find the bean
     * behind a tapped row.
     */
    private List<DevBean> list = new ArrayList<>();

    /**
     * The presenter must be attached before requestData, since every request goes through it and
     * each reply is delivered back to getData on this view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(GaltevelDcActivity.this);

        // Relies on devId and alarmInformation having been read from the intent in initView. The
        // loading dialog shown next stays up until a null reply, the child-status reply or an
        // empty child list dismisses it.
        requestData();
        showLoadingDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.galtevel_dc_activity;
    }

    /**
     * Refreshes the title on each resume by matching devTypeId, parsed as an integer, against the
     * map keys; if nothing matches, the previous devTypeName is kept. Example: devTypeId "37"
     * selects the name stored under key 37.
     */
    @Override
    protected void onResume() {
        super.onResume();
        for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
            if (Integer.valueOf(devTypeId).equals(entry.getKey())) {
                devTypeName = entry.getValue();
                break;
            }
        }
        tv_title.setText(devTypeName);
    }

    /**
     * Reads the device identity and permission flags from the intent and builds the nested list
     * headers. It also sets up the three filter spinners, which hold only their 'all' entries
     * until the child list arrives.
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceName = intent.getStringExtra("deviceName");
            devId = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            esnCode = intent.getStringExtra("devEsn");
            isMain = intent.getBooleanExtra("isMain", false);
            // Missing permission extras default to true, so a caller that passes none gets every
            // section and action.
            deviceInformation = intent.getBooleanExtra("deviceInformation", true);
            devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true);
            historicalData = intent.getBooleanExtra("historicalData", true);
            alarmInformation = intent.getBooleanExtra("alarmInformation", true);
            deviceControl = intent.getBooleanExtra("deviceControl", true);
            dataFrom = intent.getStringExtra("dataFrom");
            parameterSetting = intent.getBooleanExtra("parameterSetting", true);
            equipmentReplacement = intent.getBooleanExtra("equipmentReplacement", true);
            haveOpration = intent.getBooleanExtra("haveOpration", true);
            // Children launched from this screen pass 0, 1 or 3 here, depending on the connection
            // state shown for them.
            devStatus = intent.getIntExtra("devRuningState", -1);


        } else {
            // Fallback identity with empty ids and a placeholder name; parameterSetting,
            // equipmentReplacement and haveOpration are not assigned here and keep the field
            // default false.
            deviceName = getResources().getString(R.string.invalid_value);
            devId = "";
            devTypeId = "";
            esnCode = "";
            dataFrom = "";
            isMain = false;
            deviceInformation = true;
            devRealTimeInformation = true;
            historicalData = true;
            alarmInformation = true;
            deviceControl = true;
        }

        tv_left.setOnClickListener(this);
        tv_right.setText(getString(R.string.history_imformation));
        // The history button is wired to a click handler but starts hidden on this screen.
        tv_right.setVisibility(View.GONE);
        tv_right.setOnClickListener(this);

        // When opened as the main device, the back control is hidden, so the tv_left close path is
        // not reachable.
        if (isMain) {
            tv_left.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
        }

        devDype = new ArrayList<>();
        devVersion = new ArrayList<>();
        devStation = new ArrayList<>();
        //临时值存放
        childDevList = new ArrayList<>();
        childDevTempListShow = new ArrayList<>();
        //用于Spinner的数据存放
        childDevTempList = new ArrayList<>();
        spinnerChildDevList = new ArrayList<>();
        //告警列表
        alarmList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();
        //汇流箱、集中式逆变器、组串式逆变器、箱变、环境检测仪、关口表的布局及标志容器
        relativeLayoutList = new ArrayList<>();
        // Filled later in resolveChildDevData, in the same order as relativeLayoutList.
        booleenList = new ArrayList<>();
        //状态的spinner数据
        devStation.add(getResources().getString(R.string.status_all));
        devStation.add(getResources().getString(R.string.connected));
        devStation.add(getResources().getString(R.string.galtevel_disconnected));
        back_to_the_top = (ImageView) findViewById(R.id.back_to_the_top);
        back_to_the_top.setOnClickListener(this);
        // Replaces the empty map created at field declaration; onResume and resolveChildDevData
        // read this one.
        devTypeMap = DevTypeConstant.getDevTypeMap(GaltevelDcActivity.this);

        /*告警属性*/
        alarmAdapter = new DeviceAlarmAdapter();
        alarmListView = (ListView) findViewById(R.id.devsingledata_listView);
        // The alarm list's header holds the alarm count, the alarm arrow and, inside it, the
        // child-device list view, so the whole screen scrolls as one alarm list.
        View alarmHeader = LayoutInflater.from(GaltevelDcActivity.this).inflate(R.layout.activity_household_inv_child_dev, null, false);
        alarmListView.addHeaderView(alarmHeader);
        alarmListView.setAdapter(alarmAdapter);
        alarmNum = (TextView) alarmHeader.findViewById(R.id.tv_alarm_num);
        alarmExpandArrow = (ImageView) alarmHeader.findViewById(R.id.iv_alarm_expand_or_close);
        alarmExpandArrow.setOnClickListener(this);
        galtevelAlarmJurisdiction = (LinearLayout) alarmHeader.findViewById(R.id.ll_galtevel_alarm_jurisdiction);
        if (alarmInformation) {
            galtevelAlarmJurisdiction.setVisibility(View.VISIBLE);
        } else {
            galtevelAlarmJurisdiction.setVisibility(View.GONE);
        }

        /*子设备列表属性*/
        childDevListView = (ListView) alarmHeader.findViewById(R.id.child_dev_listView);
        childDevAdapter = new ChildDevListAdapter();
        // The child list gets its own header in turn, holding the logger info, the type tiles and
        // the filter spinners.
        View view_header = LayoutInflater.from(GaltevelDcActivity.this).inflate(R.layout.activity_device_galtevel_dc_header, null,
                false);
        childDevListView.addHeaderView(view_header);
        childDevListView.setAdapter(childDevAdapter);
        //在线状态
        tvHeadStatus = (TextView) view_header.findViewById(R.id.tv_head_status);
        childDevNum = (TextView) view_header.findViewById(R.id.tv_pnloger_collecter_imformation);
        llCollectDevInfo = (LinearLayout) view_header.findViewById(R.id.ll_collect_dev_info);
        //关口表数量
        meterTv = (TextView) view_header.findViewById(R.id.tv_guankou_meter_num);
        //汇流箱数量
        ombiner_boxTv = (TextView) view_header.findViewById(R.id.tv_dc_bus_num);
        //集中式逆变器数量
        center_invTv = (TextView) view_header.findViewById(R.id.center_invTv);
        //箱变数量
        containerTv = (TextView) view_header.findViewById(R.id.tv_box_transformer_num);
        //环境检测仪数量
        en_detectorTv = (TextView) view_header.findViewById(R.id.tv_envi_jianceyi_num);
        //组串式逆变器数量
        string_invTv = (TextView) view_header.findViewById(R.id.tv_zuchuan_inverter_num);
        //汇流箱Item
        ll_combiner_box = (RelativeLayout) view_header.findViewById(R.id.ll_combiner_box_header);
        //组串式逆变器Item
        ll_string_inverter = (RelativeLayout) view_header.findViewById(R.id.ll_string_inverter_header);
        //集中式逆变器Item
        ll_centralized_inverter = (RelativeLayout) view_header.findViewById(R.id.ll_centralized_inverter_header);
        //箱变
        ll_container_tra_header = (RelativeLayout) view_header.findViewById(R.id.ll_container_tra_header);
        //关口表Item
        ll_metar_header = (RelativeLayout) view_header.findViewById(R.id.ll_metar_header);
        //环境检测仪Item
        ll_envi_jianceyi_header = (RelativeLayout) view_header.findViewById(R.id.ll_envi_jianceyi_header);
        //样式布局参数
        rl_longline_galtevel = (RelativeLayout) view_header.findViewById(R.id.rl_longline_galtevel);
        //属性权限设置
        galtevelJurisdiction = (LinearLayout) view_header.findViewById(R.id.ll_galtevel_jurisdiction);
        tvGaltevel = (TextView) view_header.findViewById(R.id.tv_galtevel_pnlogger);
        // deviceInformation controls this logger label here, and in onClick it decides whether
        // tapping the logger icon opens DevInfoActivity.
        if (deviceInformation) {
            tvGaltevel.setVisibility(View.VISIBLE);
        } else {
            tvGaltevel.setVisibility(View.GONE);
        }
        if (devRealTimeInformation) {
            galtevelJurisdiction.setVisibility(View.VISIBLE);
        } else {
            galtevelJurisdiction.setVisibility(View.GONE);
        }

        // This insert order is the contract with booleenList and setViewPosition, which find a
        // tile and its flag by the same index.
        relativeLayoutList.add(ll_combiner_box);
        relativeLayoutList.add(ll_centralized_inverter);
        relativeLayoutList.add(ll_string_inverter);
        relativeLayoutList.add(ll_container_tra_header);
        relativeLayoutList.add(ll_envi_jianceyi_header);
        relativeLayoutList.add(ll_metar_header);
        //SIM卡
        simCard = (TextView) view_header.findViewById(R.id.sim_card_num);
        //无线路由信号强度
        wirelessPower = (TextView) view_header.findViewById(R.id.wireless_routing_power_rate);

        /** 重启汇集 */
        tv_chongqi = (TextView) view_header.findViewById(R.id.tv_chongqi);
        tv_chongqi.setOnClickListener(this);
        // The restart control is hidden only when dataFrom is exactly "3"; any other value, null
        // included, leaves it visible.
        if ("3".equals(dataFrom)) {
            tv_chongqi.setVisibility(View.GONE);
        } else {
            tv_chongqi.setVisibility(View.VISIBLE);
        }
        iv_restart = (ImageView) view_header.findViewById(R.id.iv_galtevel_pnlogger_icon);
        iv_restart.setOnClickListener(this);

        // The status header appears only for running state 3; the default -1 hides it.
        tvHeadStatus.setVisibility(devStatus == 3? View.VISIBLE : View.GONE);

        // Takes at most the first three characters of the ESN to choose the logger icon. Example:
        // "CLB12345" gives "CLB" and the B icon, while "CL" is used whole and falls through to the
        // default icon.
        String newName1 = "";
        if (esnCode.length() > 3) {
            newName1 = esnCode.substring(0, 3);
        } else {
            newName1 = esnCode;
        }

        if(newName1.contains("CLA")) {
            iv_restart.setImageResource(R.drawable.galtevel_pnlogger_a);
        } else if(newName1.contains("CLB")) {
            iv_restart.setImageResource(R.drawable.galtevel_pnlogger_b);
        } else if(newName1.contains("CLC")) {
            iv_restart.setImageResource(R.drawable.galtevel_pnlogger_c);
        } else {
            iv_restart.setImageResource(R.drawable.galtevel_pnlogger);
        }

        spinner1 = (Spinner) view_header.findViewById(R.id.spinner_dev_drepy_pin);
        spinner2 = (Spinner) view_header.findViewById(R.id.spinner_dev_sion_code_pin);
        spinner3 = (Spinner) view_header.findViewById(R.id.spinner_dev_station_pin);
        devExpandArrow = (ImageView) view_header.findViewById(R.id.iv_pnloger_collecter_imformation);
        devExpandArrow.setOnClickListener(this);

        // The status filter entries are fixed: position 0 means all, followed by the connected and
        // disconnected strings that tonNotifyDataSetChanged writes into each child.
        ArrayAdapter arrayAdapterStation = new ArrayAdapter(GaltevelDcActivity.this, R.layout.custom_spiner_text_item, devStation);
        arrayAdapterStation.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner3.setAdapter(arrayAdapterStation);

        // Position 0 of the type and version spinners is the 'all' entry. ArrayAdapter item ids
        // equal positions, so an id of 0 means no filter for that spinner.
        devDype.add(getResources().getString(R.string.version_type_all));
        devVersion.add(getResources().getString(R.string.version_code_all));

        ArrayAdapter arrayAdapterType = new ArrayAdapter(GaltevelDcActivity.this, R.layout.custom_spiner_text_item, devDype);
        arrayAdapterType.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner1.setAdapter(arrayAdapterType);
        ArrayAdapter arrayAdapterVersion = new ArrayAdapter(GaltevelDcActivity.this, R.layout.custom_spiner_text_item, devVersion);
        arrayAdapterVersion.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner2.setAdapter(arrayAdapterVersion);

        //spiner的点击事件监听
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // A change in any of the three spinners re-runs the same full filter over all
            // children, so the three conditions always combine.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //根据spinner条件刷新列表
                choiceSpinnerToNotifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //根据spinner条件刷新列表
                choiceSpinnerToNotifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //根据spinner条件刷新列表
                choiceSpinnerToNotifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Only delegates to the default touch dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Central click handler for the header arrows, the logger icon, the restart text and the
     * title-bar buttons, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_to_the_top://回到首位
                // Scrolls the outer alarm list, which also carries the child list in its header,
                // back to the very top.
                alarmListView.smoothScrollToPositionFromTop(0, 0);
                break;
            // Collapsing empties alarmList and expanding copies alarmListTempList back in. Whether
            // the list is empty is the open/closed state, so when there are no alarms at all a tap
            // only flips the arrow.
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

            // Opens the logger's own info page only when deviceInformation was granted; otherwise
            // the tap does nothing.
            case R.id.iv_galtevel_pnlogger_icon:
                if (deviceInformation) {
                    intent = new Intent(GaltevelDcActivity.this, DevInfoActivity.class);
                    intent.putExtra("devId", devId);
                    intent.putExtra("tag", "GaltevelDcActivity");
                    startActivity(intent);
                }
                break;
            // Collapsing empties the adapter list and hides the collector info block. Expanding
            // refills from childDevTempListShow, so the last spinner filter result survives a
            // collapse.
            case R.id.iv_pnloger_collecter_imformation://子设备过滤列表关闭事件

                if (isShowDevList) {
                    isShowDevList = false;
                    childDevList.clear();
                    childDevAdapter.notifyDataSetChanged();
                    devExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                    llCollectDevInfo.setVisibility(View.GONE);
                } else {
                    isShowDevList = true;
                    childDevList.clear();
                    childDevList.addAll(childDevTempListShow);
                    childDevAdapter.notifyDataSetChanged();
                    devExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                    llCollectDevInfo.setVisibility(View.VISIBLE);
                }
                break;
            // Passes this device's id and type to the history screen.
            case R.id.tv_right:
                Intent intentData = new Intent(this, GaltevelDataHistoryActivity.class);
                intentData.putExtra("devId", devId);
                intentData.putExtra("devTypeId", devTypeId);
                startActivity(intentData);
                break;
            case R.id.tv_chongqi:
            // Without deviceControl the restart dialog is never built and a no-permission toast
            // appears instead.
            if (deviceControl) {
                LayoutInflater factory = LayoutInflater.from(GaltevelDcActivity.this);
                final View dialogView = factory.inflate(R.layout.dialog_ed_password, null);
                final EditText editText = (EditText) dialogView.findViewById(R.id
                        .please_input_a_password_dialog);
                if(null==builder){
                    builder = new AlertDialog.Builder(GaltevelDcActivity.this,R.style.MyDialogTheme);
                }
                if (!builder.create().isShowing()) {
                    // 设置对话框的布局文件
                    builder.setView(dialogView);
                    builder.setPositiveButton(getString(R.string.determine), new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The typed password is hashed with MD5Util before sending, and the
                            // request is tied to this logger through esnCode; an empty entry is
                            // still sent.
                            passWord = editText.getText().toString();
                            HashMap<String, String> dataReq = new HashMap<>();
                            dataReq.put("password", MD5Util.encrypt(passWord));
                            devManagementPresenter.doRueryTwoPassWordData(GaltevelDcActivity.this,dataReq,esnCode);
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }

                } else {
                    ToastUtil.showMessage(getString(R.string.no_opration_jurisdiction));
                }
                break;


            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * spinner进行数据筛选以后的刷新
     */
    private void choiceSpinnerToNotifyDataSetChanged() {

        // Rebuilds the filtered list from the full child set each time, so one filter result never
        // stacks on top of the previous one.
        spinnerChildDevList.clear();//用于spinner数据过滤之后的设备列表容器
        spinnerChildDevList.addAll(childDevTempList);//把数据放入容器
        int count = spinnerChildDevList.size();//子设备列表数量

        // Applies up to three filters per element, and a spinner at id 0 is skipped. After a
        // removal, i and count step back, so the remaining checks of that pass look at the
        // already-kept element before it, or are skipped by i >= 0 when i is -1. The loop's i++
        // then returns to the index that now holds the next element. Example: in [A,B,C], B fails
        // the type filter at i=1 and is removed, i becomes 0, A passes again, and i=1 then tests
        // C.
        for (int i = 0; i < count; i++) {
            if (i >= 0 && spinner1.getSelectedItemId() != 0 && !spinner1.getSelectedItem().equals
                    (spinnerChildDevList.get(i).childDevType)) {
                //如果spinner条件不为空则开始根据条件过滤
                spinnerChildDevList.remove(i);
                count--;
                i--;
            }
            if (i >= 0 && spinner2.getSelectedItemId() != 0 && !spinner2.getSelectedItem().equals
                    (spinnerChildDevList.get(i).getVersion())) {
                //如果spinner条件不为空则开始根据条件过滤
                spinnerChildDevList.remove(i);
                count--;
                i--;
            }
            // Compares against runningState, which stays null until the status reply arrives and
            // may hold the repair text; such children match only the 'all' status entry.
            if (i >= 0 && spinner3.getSelectedItemId() != 0 && !spinner3.getSelectedItem().equals
                    (spinnerChildDevList.get(i).runningState)) {
                //如果spinner条件不为空则开始根据条件过滤
                spinnerChildDevList.remove(i);
                count--;
                i--;
            }
        }
        // The result goes both to the adapter list and to childDevTempListShow, so a later expand
        // restores this filter result instead of the full list.
        childDevList.clear();
        childDevTempListShow.clear();
        childDevList.addAll(spinnerChildDevList);
        childDevTempListShow.addAll(spinnerChildDevList);
        childDevAdapter.notifyDataSetChanged();
    }

    /**
     * Sends three independent requests. Their replies may arrive in any order, and getData handles
     * each one by its type.
     */
    @Override
    public void requestData() {
        HashMap<String, String> smartLoggerInfoMap = new HashMap<>();
        smartLoggerInfoMap.put("devId", devId);
        devManagementPresenter.doQuerySmartLoggerInfo(smartLoggerInfoMap);

        HashMap<String, String> alarmListMap = new HashMap<>();
        alarmListMap.put("devId", devId);
        alarmListMap.put("page", "1");
        // Alarms are fetched as one page of up to 1000. Without alarmInformation the alarm request
        // is skipped entirely and the alarm count text is never set.
        alarmListMap.put("pageSize", "1000");
        if (alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(alarmListMap);
        }

        HashMap<String, String> childDevListMap = new HashMap<>();
        childDevListMap.put("parentId", devId);
        // Only children of these type ids are requested, at most 100 of them in one page.
        childDevListMap.put("devTypeIds", "1,8,10,14,15,16,17,80");
        childDevListMap.put("page", "1");
        childDevListMap.put("pageSize", "100");
        devManagementPresenter.doRequestGaltevelDevList(childDevListMap);
    }

    /**
     * Receives every presenter reply and dispatches on its runtime type; a null reply only closes
     * the loading dialog.
     */
    @Override
    public void getData(BaseEntity baseEntity) {
        if (null == baseEntity) {
            dismissLoadingDialog();
            return;
        }
        // Logger info fills the SIM card and the signal strength, which gets a dBm suffix; a
        // missing value becomes empty text.
        if (baseEntity instanceof SmartLoggerInfo) {
            SmartLoggerInfo smartLoggerInfo = (SmartLoggerInfo) baseEntity;
            paramsInfo = smartLoggerInfo.getParamsInfo();
            galtevelDevInfo = smartLoggerInfo.getDevInfo();

            if (paramsInfo != null) {
                simCard.setText(paramsInfo.getSimCard() != null ? paramsInfo.getSimCard() : "");
                wirelessPower.setText(paramsInfo.getSimPower() != null ? paramsInfo.getSimPower() + "dBm" : "");
            }
        }

        // The status reply ends loading and, when it carries a list, writes the connection states
        // into the children.
        if (baseEntity instanceof GaltevelDevListStatus) {
            GaltevelDevListStatus dataInfo = (GaltevelDevListStatus) baseEntity;
            dismissLoadingDialog();
            // dataInfoList takes the reply's list even when that list is null; only a non-null
            // list triggers the state update.
            if (dataInfo != null && (dataInfoList = dataInfo.getList()) != null) {
                tonNotifyDataSetChanged();
            }
        }


        if (baseEntity instanceof DevAlarmBean) {
            DevAlarmBean devAlarmBean = (DevAlarmBean) baseEntity;
            if (devAlarmBean != null) {
                resolveAlarmList(devAlarmBean);
            }
        }

        // The child list is parsed first so that the rows exist before the status request, whose
        // reply will annotate them, is sent.
        if (baseEntity instanceof DevList) {
            DevList devList = (DevList) baseEntity;
            if (devList != null) {
                resolveChildDevData(devList);
                requestGetSignalData(devList);
            }
        }
    }

    /**
     * These history callbacks belong to the shared view interface; this screen takes no action on
     * them.
     */
    @Override
    public void getOptHistoryData(List<List<SignalData>> optHistorySignalDatas) {

    }

    @Override
    public void getgetHistoryData(List<SignalData> historySignalDatas) {

    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> historySignalDatas) {

    }


    /**
     * 请求设备状态列表
     */
    private void requestGetSignalData(DevList devList) {

        // requestList is taken from the reply before the status check; a failed reply or an empty
        // child list sends no status request.
        devIdsList.clear();
        requestList = devList.getList();
        if (devList.getServerRet() != ServerRet.OK) {
            dismissLoadingDialog();
            return;
        }
        if (requestList == null || requestList.size() == 0) {
            dismissLoadingDialog();
            return;
        }

        // Collecting the ids and calling the presenter both happen on a new background thread.
        new Thread(){
            @Override
            public void run() {
                for (DevBean devBean : requestList) {
                    devIdsList.add(devBean.getDevId());
                }
                HashMap<String, String> devListStatusMap = new HashMap<>();
                // devIds is sent in the list's toString form: ids "11" and "12" become "[11, 12]".
                devListStatusMap.put("devIds", devIdsList.toString());
                devManagementPresenter.doRequestGaltevelDevListStatus(devListStatusMap);
            }
        }.start();
    }

    /**
     * Turns each alarm of an OK reply into an AlarmEntity with formatted time, state, cause code
     * and level, keeping only those that are neither cleared nor restored. Entries are appended,
     * and neither list is cleared here.
     */
    private void resolveAlarmList(DevAlarmBean devAlarmBean) {
        if (null == devAlarmBean) {
            return;
        }
        // Any reply other than OK leaves the alarm lists and the count unchanged.
        if (devAlarmBean.getServerRet() == ServerRet.OK) {
            DevAlarmInfo devAlarmInfo = devAlarmBean.getDevAlarmInfo();
            if (devAlarmInfo != null) {
                List<DevAlarmInfo.ListBean> data = devAlarmInfo.getList();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        AlarmEntity alarmEntity = new AlarmEntity();
                        DevAlarmInfo.ListBean listBean = data.get(i);
                        alarmEntity.alarmName = listBean.getAlarmName();
                        String timezoneStr = "";
                        if (listBean.getTimeZone() > 0 || listBean.getTimeZone() == 0) {
                            timezoneStr += "+";
                        }
                        timezoneStr += listBean.getTimeZone();

                        // The raise date and the signed offset go together to the shared
                        // formatter, which produces the display text.
                        alarmEntity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(listBean.getRaiseDate(), timezoneStr);
                        alarmEntity.alarmState = listBean.getStatusId();
                        alarmEntity.alarmCauseCode = String.valueOf(listBean.getCauseId());
                        alarmEntity.levId = listBean.getLevId();
                        //已清除(5)和已恢复(6)的告警不显示
                        if (Constant.AlarmStatusID.ALARM_STATUS_CLEARED != listBean.getStatusId() && Constant.AlarmStatusID.ALARM_STATUS_RECOVERED != listBean.getStatusId()) {
                            alarmList.add(alarmEntity);
                            alarmListTempList.add(alarmEntity);
                        }
                    }
                    //设置body内容的告警数量
                    alarmNum.setText(String.valueOf(alarmList.size()));
                    // The count shows the alarms kept after the status filter, not the number of
                    // alarms in the reply.
                    alarmAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 解析子设备列表
     *
     * @param devList
     */
    private void resolveChildDevData(DevList devList) {
        // On an OK reply, resets the type and version filter choices and builds a ChildDevEntity
        // for each child. It counts the children per type for the tiles, then rebuilds the
        // spinners and lays out the tiles.
        if (devList.getServerRet() == ServerRet.OK) {
            // Cleared here and refilled below with 'all' first, so position 0 stays the no-filter
            // entry.
            devVersion.clear();
            devDype.clear();
            //子设备列表数据
            list = devList.getList();
            // An empty child list ends loading at once, since no status request will follow, and
            // shows a zero count with the info block hidden.
            if(list !=null && list.size()==0){
                dismissLoadingDialog();
                childDevNum.setText(String.format(getResources().getString(R.string.pnloger_collecter_imformation), list.size()));//品拓汇集采集器数量显示
                llCollectDevInfo.setVisibility(View.GONE);

            }
            // A non-empty list shows the info block and the child count in the header.
            if (list != null && list.size() != 0) {
                llCollectDevInfo.setVisibility(View.VISIBLE);
                childDevNum.setText(String.format(getResources().getString(R.string.pnloger_collecter_imformation), list.size()));
                //遍历子设备列表
                for (DevBean dev : list) {
                    // Each entity goes into both the adapter list and the unfiltered source list.
                    // Both lists hold the same objects, so a state written later through one list
                    // is visible through the other.
                    final ChildDevEntity childDevEntity = new ChildDevEntity();
                    childDevEntity.setDevId(dev.getDevId());//设备Id
                    childDevEntity.setChildDevName(dev.getDevName());//设备名
                    childDevEntity.setVersion(dev.getDevVersion());//版本号
                    // Finds the type name by comparing the string id with each numeric key as
                    // text; with no match, the child's type stays null.
                    for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
                        if (dev.getDevTypeId().equals("" + entry.getKey())) {
                            childDevEntity.setChildDevType(entry.getValue());//子设备类型
                            break;
                        }
                    }
                    childDevEntity.setEsnNum(dev.getDevEsn());//编码
                    //子设备列表的子项目内容数据
                    childDevList.add(childDevEntity);
                    //用于Spinner的数据存放
                    childDevTempList.add(childDevEntity);
                    // Each child raises the counter of its type id by one. Ids 47 and 17 both mark
                    // the meter tile present, ids 2 and 38 are counted but set no tile flag, and
                    // ids not listed here are not counted.
                    if (dev.getDevTypeId().equals("47")) {
                        meterNum++;
                        if (!metarBoolean) {
                            metarBoolean = true;
                        }
                    } else if (dev.getDevTypeId().equals("15")) {
                        ombiner_boxNum++;
                        if (!boxBoolean) {
                            boxBoolean = true;
                        }
                    } else if (dev.getDevTypeId().equals("14")) {
                        center_invNum++;
                        if (!cen_in_Boolean) {
                            cen_in_Boolean = true;
                        }
                    } else if (dev.getDevTypeId().equals("8")) {
                        containerNum++;
                        if (!containerBoolean) {
                            containerBoolean = true;
                        }
                    } else if (dev.getDevTypeId().equals("10")) {
                        en_detectorNum++;
                        if (!enviBoolean) {
                            enviBoolean = true;
                        }
                    } else if (dev.getDevTypeId().equals("2")) {
                        smart_loggerNum++;
                    } else if (dev.getDevTypeId().equals("1")) {
                        string_invNum++;
                        if (!str_inBoolean) {
                            str_inBoolean = true;
                        }
                    } else if (dev.getDevTypeId().equals("17")) {
                        // Counted separately from type 47 but shown together with it in the meter
                        // total.
                        gratay_meterNum++;
                        if (!metarBoolean) {
                            metarBoolean = true;
                        }
                    } else if (dev.getDevTypeId().equals("38")) {
                        house_invNum++;
                    }
                }

                // The filter options are rebuilt from the children without duplicates, in
                // first-seen order after the 'all' entry. Example: types X, Y, X give ['all', X,
                // Y].
                devDype.add(getResources().getString(R.string.version_type_all));
                devVersion.add(getResources().getString(R.string.version_code_all));
                for (int i = 0; i < childDevList.size(); i++) {//去重后加入设备类型和版本号的筛选项
                    if (!devDype.contains(childDevList.get(i).childDevType)) {
                        devDype.add(childDevList.get(i).childDevType);
                    }
                    if (!devVersion.contains(childDevList.get(i).getVersion())) {
                        devVersion.add(childDevList.get(i).getVersion());
                    }
                }

                // New adapters are set so the spinners show the rebuilt option lists.
                ArrayAdapter arrayAdapterType = new ArrayAdapter(GaltevelDcActivity.this, R.layout.custom_spiner_text_item, devDype);
                arrayAdapterType.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
                spinner1.setAdapter(arrayAdapterType);
                ArrayAdapter arrayAdapterVersion = new ArrayAdapter(GaltevelDcActivity.this, R.layout.custom_spiner_text_item, devVersion);
                arrayAdapterVersion.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
                spinner2.setAdapter(arrayAdapterVersion);

                // The meter tile shows both meter kinds summed; for example, two of type 47 and
                // one of type 17 show 3.
                meterTv.setText(String.format(getResources().getString(R.string.tv_meter_num), meterNum + gratay_meterNum));
                ombiner_boxTv.setText(String.format(getResources().getString(R.string.tv_combiner_box_num), ombiner_boxNum));
                center_invTv.setText(String.format(getResources().getString(R.string.tv_centrlized_inverter_num), center_invNum));
                containerTv.setText(String.format(getResources().getString(R.string.tv_container_num), containerNum));
                en_detectorTv.setText(String.format(getResources().getString(R.string.tv_envi_jinacyi_num), en_detectorNum));
                string_invTv.setText(String.format(getResources().getString(R.string.string_inverter_num), string_invNum));
                //将汇流箱、集中式逆变器、组串式逆变器、箱变、环境检测仪、关口表的标志放进一个列表中，开始的默认值是false，解析子设备列表的时候，
                //遍历每个子设备的类型，如果有此类型就赋值true
                booleenList.add(boxBoolean);
                booleenList.add(cen_in_Boolean);
                booleenList.add(str_inBoolean);
                booleenList.add(containerBoolean);
                booleenList.add(enviBoolean);
                booleenList.add(metarBoolean);

                // Layout has to come after the flags are in booleenList, because setViewPosition
                // reads them by index.
                setViewPosition();

                childDevAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置关口表、汇流箱等设备是否显示
     */
    private void setViewPosition() {
        // Sums the seven counts behind the tiles; when the sum is zero the whole tile block is
        // hidden.
        allNum = containerNum + en_detectorNum + center_invNum + ombiner_boxNum
                + string_invNum + gratay_meterNum + meterNum;
        if (allNum != 0) {
            rl_longline_galtevel.setVisibility(View.VISIBLE);
        } else {
            rl_longline_galtevel.setVisibility(View.GONE);
        }

        // Visible tiles are stacked in list order, each 55dp below the one before. The 1st keeps
        // its layout position, and the 2nd, 4th and 6th are right-aligned at 120dp width with top
        // margins of 55, 165 and 275dp. The 3rd and 5th keep their side with margins of 110 and
        // 220dp. Example: with only string inverters and meters present, the string tile stays at
        // the default spot and the meter tile goes right, 55dp down.
        for (int i = 0; i < booleenList.size(); i++) {
            if (booleenList.get(i)) {
                if (showNum == 0) {
                    relativeLayoutList.get(i).setVisibility(View.VISIBLE);
                }

                if (showNum == 1) {
                    relativeLayoutList.get(i).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayoutList.get(i).getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.width = Utils.dp2Px(this, 120.0f);
                    layoutParams.setMargins(0, Utils.dp2Px(this, 55.0f), 0, 0);
                    relativeLayoutList.get(i).setLayoutParams(layoutParams);

                }

                if (showNum == 2) {
                    relativeLayoutList.get(i).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayoutList.get(i).getLayoutParams();
                    layoutParams.setMargins(0, Utils.dp2Px(this, 110.0f), 0, 0);
                    relativeLayoutList.get(i).setLayoutParams(layoutParams);
                }

                if (showNum == 3) {
                    relativeLayoutList.get(i).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayoutList.get(i).getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.width = Utils.dp2Px(this, 120.0f);
                    layoutParams.setMargins(0, Utils.dp2Px(this, 165.0f), 0, 0);
                    relativeLayoutList.get(i).setLayoutParams(layoutParams);
                }

                if (showNum == 4) {
                    relativeLayoutList.get(i).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayoutList.get(i).getLayoutParams();
                    layoutParams.setMargins(0, Utils.dp2Px(this, 220.0f), 0, 0);
                    relativeLayoutList.get(i).setLayoutParams(layoutParams);
                }

                if (showNum == 5) {
                    relativeLayoutList.get(i).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayoutList.get(i).getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.width = Utils.dp2Px(this, 120.0f);
                    layoutParams.setMargins(0, Utils.dp2Px(this, 275.0f), 0, 0);
                    relativeLayoutList.get(i).setLayoutParams(layoutParams);
                }
                // showNum advances only for present tiles, so absent types leave no gap in the
                // stack.
                showNum++;
            } else {
                relativeLayoutList.get(i).setVisibility(View.GONE);
            }
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_longline_galtevel.getLayoutParams();

        // The block grows by one 55dp row per shown tile plus one extra row: three tiles give 4 ×
        // 55 = 220dp.
        layoutParams.height = (showNum + 1) * (Utils.dp2Px(this, 55.0f));
        rl_longline_galtevel.setLayoutParams(layoutParams);

    }

    /**
     * Writes the connection state from dataInfoList into every child in childDevTempList, matched
     * by the child's own devId. A repair status overrides the connected or disconnected
     * text.
     */
    private void tonNotifyDataSetChanged() {
        for (int i = 0; i < childDevTempList.size(); i++) {
            for (int j = 0; j < dataInfoList.size(); j++) {
                if (childDevTempList.get(i).getDevId().equals(dataInfoList.get(j).getDevId())) {
                    if ("DISCONNECTED".equals(dataInfoList.get(j).getDevRuningStatus())) {
                        childDevTempList.get(i).setRunningState(getString(R.string.galtevel_disconnected));//离线
                    } else if ("CONNECTED".equals(dataInfoList.get(j).getDevRuningStatus())) {
                        childDevTempList.get(i).setRunningState(getString(R.string.connected));//在线
                    }

                    // Checked after the connection state, so a device under repair shows the
                    // repair text whatever its connection state.
                    if("REPAIR".equals(dataInfoList.get(j).getDevRepairStatus())){
                        childDevTempList.get(i).setRunningState(getString(R.string.repair));
                    }
                }
            }
        }
        // One refresh after all states are written.
        childDevAdapter.notifyDataSetChanged();

    }

    /***************
     * 子设备列表适配器
     **********************/
    private class ChildDevListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return childDevList.size();
        }

        @Override
        public Object getItem(int position) {
            return childDevList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one child row and tints the titles of the columns being filtered. It also attaches
         * a click listener that opens the child's own detail screen.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;

            // Inflates the row and caches its views only for a new row; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(GaltevelDcActivity.this).inflate(R.layout.device_manager_child_dev_item, null);
                viewHolder.childDevName = (TextView) convertView.findViewById(R.id.tv_equipment_name);
                viewHolder.version = (TextView) convertView.findViewById(R.id.tv_version_name);
                viewHolder.runningState = (TextView) convertView.findViewById(R.id.tv_running_state);
                viewHolder.childDevType = (TextView) convertView.findViewById(R.id.tv_version_type);
                viewHolder.esnNum = (TextView) convertView.findViewById(R.id.tv_esn_num);
                viewHolder.childDevTypeTitle = (TextView) convertView.findViewById(R.id.tv_equipment_type);
                viewHolder.versionTitle = (TextView) convertView.findViewById(R.id.tv_version_time);
                viewHolder.runningStateTitle = (TextView) convertView.findViewById(R.id.tv_operation_running_station);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.childDevName.setText(childDevList.get(position).getChildDevName());
            viewHolder.version.setText(childDevList.get(position).getVersion());
            viewHolder.runningState.setText(childDevList.get(position).getRunningState());
            // Only the normal and exception texts set a colour; any other state keeps whatever
            // colour the row view already had.
            if (getString(R.string.normal).equals(childDevList.get(position).getRunningState())) {
                viewHolder.runningState.setTextColor(Color.parseColor("#0BBF71"));
            } else if (getString(R.string.exception).equals(childDevList.get(position).getRunningState())) {
                viewHolder.runningState.setTextColor(Color.parseColor("#EB2F41"));
            }

            viewHolder.childDevType.setText(childDevList.get(position).getChildDevType());
            viewHolder.esnNum.setText(childDevList.get(position).getEsnNum());

            // A column title is highlighted while its spinner is off the 'all' entry, showing
            // which filters are active.
            if (spinner1.getSelectedItemId() != 0) {
                viewHolder.childDevTypeTitle.setTextColor(getResources().getColor(R.color.spinner_choice));
                viewHolder.childDevType.setTextColor(getResources().getColor(R.color.spinner_choice));
            } else {
                viewHolder.childDevTypeTitle.setTextColor(getResources().getColor(R.color.danzhan_color));
                viewHolder.childDevType.setTextColor(getResources().getColor(R.color.danzhan_color));
            }

            if (spinner2.getSelectedItemId() != 0) {
                viewHolder.version.setTextColor(getResources().getColor(R.color.spinner_choice));
                viewHolder.versionTitle.setTextColor(getResources().getColor(R.color.spinner_choice));
            } else {
                viewHolder.version.setTextColor(getResources().getColor(R.color.danzhan_color));
                viewHolder.versionTitle.setTextColor(getResources().getColor(R.color.danzhan_color));
            }

            if (spinner3.getSelectedItemId() != 0) {
                viewHolder.runningStateTitle.setTextColor(getResources().getColor(R.color.spinner_choice));
            } else {
                viewHolder.runningStateTitle.setTextColor(getResources().getColor(R.color.danzhan_color));
            }

            // Finds the raw DevBean with the same devId; if several match, the last one is used.
            final ChildDevEntity entity = childDevList.get(position);
            DevBean key = null;
            for (DevBean devBean : list) {
                if (devBean.getDevId().equals(entity.getDevId())) {
                    key = devBean;
                }
            }
            // A click listener is attached only when the bean is found.
            if (key != null) {
                final DevBean values = key;
                convertView.setOnClickListener(new View.OnClickListener() {//每个子设备item的点击事件--》跳转到子设备详情界面

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        //离线为0，在线为1，其余为3
                        int state = getString(R.string.galtevel_disconnected).equals(entity.getRunningState()) ?
                                0 : getString(R.string.connected).equals(entity.getRunningState()) ?
                                1 : 3;
                        intent.putExtra("deviceName", values.getDevName());
                        intent.putExtra("devId", values.getDevId());
                        intent.putExtra("devTypeId", values.getDevTypeId());
                        intent.putExtra("invType", values.getInvType());
                        intent.putExtra("devEsn", values.getDevEsn());
                        intent.putExtra("devRuningState", state);//在不同的设备界面根据不同的状态显示不同的UI
                        intent.putExtra("deviceInformation", deviceInformation);
                        intent.putExtra("devRealTimeInformation", devRealTimeInformation);
                        intent.putExtra("alarmInformation", alarmInformation);//告警信息
                        intent.putExtra("historicalData", historicalData);
                        // Chooses the destination by type id. Household inverters and nested
                        // collectors receive extra permission or source flags, and unknown ids
                        // show an error dialog instead of navigating.
                        switch (values.getDevTypeId()) {//进入各个不同的页面，根据不同的设备类型id
                            case "1"://组串式---》CasInvDataActivity
                                intent.setClass(GaltevelDcActivity.this, CasInvDataActivity.class);
                                intent.putExtra("isMainCascaded", values.isMainCascaded());
                                startActivity(intent);
                                break;
                            case "14"://集中式---》CenterInvDataActivity
                                intent.setClass(GaltevelDcActivity.this, CenterInvDataActivity.class);
                                startActivity(intent);
                                break;
                            case "38"://户用
                                //户用逆变器设备详情页面数据布局与其他设备有所不同
                                intent.putExtra("parameterSetting", parameterSetting);
                                intent.putExtra("equipmentReplacement", equipmentReplacement);
                                intent.putExtra("deviceControl", deviceControl);
                                intent.putExtra("haveOpration", haveOpration);
                                intent.setClass(GaltevelDcActivity.this, HouseholdInvDataActivityNew.class);
                                startActivity(intent);
                                break;
                            case "15"://汇流箱--》DcBusDataActivity
                                intent.setClass(GaltevelDcActivity.this, DcBusDataActivity.class);
                                startActivity(intent);
                                break;
                            case "8": // 箱变--》BoxTransformerDataActivity
                                intent.setClass(GaltevelDcActivity.this, BoxTransformerDataActivity.class);
                                startActivity(intent);
                                break;
                            // Another collector opens a new instance of this same screen, and its
                            // own dataFrom decides whether the restart control shows.
                            case "37"://品拓汇集
                                //同样使用PinnetDcActivity显示信息
                                intent.putExtra("deviceControl", deviceControl);
                                intent.putExtra("dataFrom", values.getDataFrom());
                                intent.setClass(GaltevelDcActivity.this, GaltevelDcActivity.class);
                                startActivity(intent);
                                break;
                            case "17"://关口表类型---》网关表
                                intent.setClass(GaltevelDcActivity.this, GatewayMeterActivity.class);
                                startActivity(intent);
                                break;
                            case "10":
                                intent.setClass(GaltevelDcActivity.this, EnvironmentalEetectorActivity.class);
                                startActivity(intent);
                                break;
                            case "16":
                                // Type 16 devices whose version starts with "GW" are flagged
                                // isLora for the generic device screen.
                                if (values.getDevVersion().startsWith("GW")) {
                                    intent.putExtra("isLora", true);
                                }
                                intent.setClass(GaltevelDcActivity.this, CurrencyDevrActivity.class);
                                startActivity(intent);
                                break;
                            case "80":
                                intent.setClass(GaltevelDcActivity.this, NetworkCabinetDataActivity.class);
                                startActivity(intent);
                                break;
                            default:
                                DialogUtil.showErrorMsg(GaltevelDcActivity.this, getResources().getString(R.string.no_aply_this_device));
                                break;
                        }
                    }
                });
            }

            return convertView;
        }

        /**
         * Row views cached for each recycled row.
         */
        class ViewHolder {
            TextView childDevName/*设备名*/, version, runningState/*运行状态*/, childDevType, esnNum, childDevTypeTitle/*设备类型*/,
                    versionTitle, runningStateTitle/*运行状态*/;
        }
    }

    /**
     * 子设备信息
     */
    class ChildDevEntity {
        String childDevName;//子设备名称
        String childDevType;//子设备类型
        String version;//版本号
        String esnNum;
        /**
         * Display text of the connection state set by tonNotifyDataSetChanged; null until the
         * status reply arrives.
         */
        String runningState;
        /**
         * Links the row back to its DevBean in list when the row is tapped.
         */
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
     * 告警列表适配器
     */
    private class DeviceAlarmAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Falls back to 0 when alarmList is null.
            return alarmList == null ? 0 : alarmList.size();//返回告警列表数量
        }

        @Override
        public Object getItem(int position) {
            return alarmList.get(position);//根据位置返回告警列表中的对象
        }

        @Override
        public long getItemId(int position) {
            return position;//返回position位置
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(GaltevelDcActivity.this).inflate(R.layout.device_manager_alarm_item, null);
                viewHolder.alarmName = (TextView) convertView.findViewById(R.id.tv_alarm_name);//告警名
                viewHolder.defaultNameColor = viewHolder.alarmName.getTextColors();
                viewHolder.alarmCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);//创建时间
                viewHolder.alarmState = (TextView) convertView.findViewById(R.id.tv_alarm_state);//告警状态
                viewHolder.alarmCauseCode = (TextView) convertView.findViewById(R.id.tv_alarm_cause_code);
                viewHolder.tv_alarm_state_levid = (TextView) convertView.findViewById(R.id.tv_alarm_state_levid);
                viewHolder.iv_severity = (ImageView) convertView.findViewById(R.id.iv_severity);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Binds one alarm: its level picks the icon, the colour and a suffix on the name, and
            // its state id picks the state text.
            AlarmEntity model = alarmList.get(position);
            String name = model.alarmName;
            viewHolder.alarmCreateTime.setText(model.alarmCreateTime);
            // Levels 1 to 4 map to the serious, important, subordinate and suggestion styles. Any
            // other level shows the plain name with the suggestion icon in the layout's name
            // colour.
            if (model.levId == 1) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_my));
                viewHolder.alarmName.setText(name + getString(R.string.device_alarm_serious));
            } else if (model.levId == 2) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_im));
                viewHolder.alarmName.setText(name + getString(R.string.device_alarm_important));
            } else if (model.levId == 3) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sub));
                viewHolder.alarmName.setText(name + getString(R.string.device_alarm_subordinate));
            } else if (model.levId == 4) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(name + getString(R.string.device_alarm_sug));
            } else {
                viewHolder.alarmName.setText(name);
                viewHolder.alarmName.setTextColor(viewHolder.defaultNameColor);
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }
            // State ids 1 to 6 map to fixed texts; any other id shows empty text.
            switch (model.alarmState) {
                case Constant.AlarmStatusID.ALARM_STATUS_ACTIVE://激活
                    viewHolder.alarmState.setText(getString(R.string.activation));
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_ACKED://已确认
                    viewHolder.alarmState.setText(getString(R.string.pvmodule_alarm_sured));
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSING://处理中
                    viewHolder.alarmState.setText(getString(R.string.in_hand));
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSED://已处理
                    viewHolder.alarmState.setText(getString(R.string.handled));
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_CLEARED:
                    viewHolder.alarmState.setText(getString(R.string.cleared));
                    break;

                case Constant.AlarmStatusID.ALARM_STATUS_RECOVERED:
                    viewHolder.alarmState.setText(getString(R.string.restored));
                    break;
                default:
                    viewHolder.alarmState.setText("");
                    break;
            }
            viewHolder.alarmCauseCode.setText(model.alarmCauseCode);
            return convertView;
        }

        class ViewHolder {
            TextView alarmName, alarmCreateTime, alarmState, alarmCauseCode, tv_alarm_state_levid;
            ImageView iv_severity;
            ColorStateList defaultNameColor;
        }
    }

    /**
     * 告警信息
     */
    private class AlarmEntity {
        /**
         * Display-ready alarm fields, with the time and the cause code already converted to
         * strings.
         */
        String alarmCreateTime, alarmCauseCode;
        String alarmName;
        /**
         * Server status id, turned into text by the alarm adapter.
         */
        int alarmState;
        /**
         * Severity level; 1 to 4 each have their own icon, colour and name suffix.
         */
        long levId;
    }

    /**
     * Creates the dialog once and shows it only if it is not already showing, so repeated calls
     * never stack dialogs.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so every reply path can
     * call it freely.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
