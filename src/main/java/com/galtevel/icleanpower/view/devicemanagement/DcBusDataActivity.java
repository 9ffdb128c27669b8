/*
 * Shows one combiner box's live readings and alarm list in a single ListView whose header holds
 * the readings. initView reads the device id, type and permission flags from the launching Intent
 * and builds the header. Each onResume sets the title from the device-type map and calls
 * requestData. requestData asks DevManagementPresenter for signal data and, if allowed, alarms.
 * The presenter answers through getData, which routes by result type to resolveDcBusData (header
 * text and icon) or resolveAlarmList (rows). alarmList is what the adapter shows and
 * alarmListTempList keeps the full filtered set, so the header arrow can collapse and restore the
 * rows.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.Constant;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.bean.device.DevAlarmBean;
import com.galtevel.icleanpower.bean.device.DevAlarmInfo;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.DevManagerGetSignalDataInfo;
import com.galtevel.icleanpower.bean.device.DevTypeConstant;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 汇流箱数据界面
 */
public class DcBusDataActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {
    private String deviceName;
    /**
     * Kept as a String from the Intent; onResume converts it with Integer.valueOf to find the
     * title in devTypeMap, and it is forwarded unchanged to the history screen.
     */
    private String devTypeId;
    private String devTypeName;
    private String devId;
    /**
     * Refilled from DevTypeConstant on every onResume, keyed by numeric type id, so the title
     * follows the current resources.
     */
    private Map<Integer, String> devTypeMap = new HashMap<>();

    /**
     * These four flags come from Intent extras that default to true, so a caller must pass false
     * to hide a section; they decide which header sections are visible and whether taps navigate
     * or alarms are requested.
     */
    private boolean deviceInformation;         //设备信息 是否可以跳转详细
    private boolean devRealTimeInformation;    //设备实时数据 是否可以跳转列表
    private boolean historicalData;         //历史信息 是否可以跳转
    private boolean alarmInformation;           //告警信息 是否可以跳转列表
    /**
     * When true the back button tv_left is hidden, so this screen cannot be closed through it.
     */
    boolean isMain = false;
    /**
     * Stays -1 when the caller passes no "devRuningState"; only the value 3 makes tvHeadStatus
     * visible, and only while the device reports CONNECTED.
     */
    private int devStatus = -1;
    private String devEsn;
    private LinearLayout ll_bus_title;
    private TextView tvDcCombiner;
    private ImageView dcBus;
    private LinearLayout dcJurisdiction;
    private LinearLayout dcAlarmJurisdiction;
    private LinearLayout dcOutputJurisdiction;

    private ListView alarmListView;
    private DeviceAlarmAdapter adapter;
    /**
     * Backs DeviceAlarmAdapter directly; emptying it collapses the visible list without losing
     * data, because alarmListTempList still holds every row.
     */
    private List<Entity> alarmList;         //查询到的实际条数
    /**
     * Refilled only in resolveAlarmList and read back by the expand branch of onClick.
     */
    private List<Entity> alarmListTempList;  //查询全部的数据

    /**
     * Holds the inner, unwrapped response from the last signal request, not the outer object the
     * presenter delivers.
     */
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;

    //获取告警信息列表头部视图控件
    private TextView alarmNum;
    private TextView thunderCount;
    private ImageView alarmExpandArrow;

    private LinearLayout pvViewContaner;
    /**
     * The sixteen fields map one-to-one to getDc_i1 through getDc_i16 in resolveDcBusData; a
     * reading that is absent leaves its field's text unchanged.
     */
    private TextView linePower01;           //直流回路电流01
    private TextView linePower02;           //直流回路电流02
    private TextView linePower03;           //直流回路电流03
    private TextView linePower04;           //直流回路电流04
    private TextView linePower05;           //直流回路电流05
    private TextView linePower06;           //直流回路电流06
    private TextView linePower07;           //直流回路电流07
    private TextView linePower08;           //直流回路电流08
    private TextView linePower09;           //直流回路电流09
    private TextView linePower10;           //直流回路电流10
    private TextView linePower11;           //直流回路电流11
    private TextView linePower12;           //直流回路电流12
    private TextView linePower13;           //直流回路电流13
    private TextView linePower14;           //直流回路电流14
    private TextView linePower15;           //直流回路电流15
    private TextView linePower16;           //直流回路电流16

    private TextView temperature;           //温度
    private TextView outputVol;             //输出电压
    private TextView totalEle;              //总电流
    private TextView gridRate;
    private TextView tvHeadStatus;

    /**
     * Created in onCreate and attached to this view, so its results come back through getData and
     * the other IDevManagementView callbacks.
     */
    private DevManagementPresenter devManagementPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
    }

    @Override
    protected void onResume() {
        // Runs each time the screen comes to the front, so the readings and alarms are fetched
        // again after returning from the history or device-info screens.
        super.onResume();

        //更新本地资源
        devTypeMap = DevTypeConstant.getDevTypeMap(DcBusDataActivity.this);
        // Takes the value of the first entry whose key matches devTypeId; if nothing matches,
        // devTypeName keeps its previous value, which is null on the first pass, and the title
        // shows that.
        for (Map.Entry entry : devTypeMap.entrySet()) {
            if (!TextUtils.isEmpty(devTypeId) && entry.getKey().equals(Integer.valueOf(devTypeId))) {
                devTypeName = (String) entry.getValue();
                break;
            }
        }

        tv_title.setText(devTypeName);

        // Needs devId and alarmInformation, which initView has already set from the Intent.
        requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dc_bus_data;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceName = intent.getStringExtra("deviceName");
            devId = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            devEsn = intent.getStringExtra("devEsn");
            isMain = intent.getBooleanExtra("isMain", false);
            // Missing extras fall back to true, so every section is shown unless the caller turns
            // it off.
            deviceInformation = intent.getBooleanExtra("deviceInformation", true);
            devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true);
            historicalData = intent.getBooleanExtra("historicalData", true);
            alarmInformation = intent.getBooleanExtra("alarmInformation", true);
            devStatus = intent.getIntExtra("devRuningState", -1);
        } else {
            // Without an Intent the ids become empty strings and every section is allowed,
            // matching the getBooleanExtra defaults above.
            deviceName = getResources().getString(R.string.invalid_value);
            devId = "";
            devTypeId = "";
            devEsn = "";
            isMain = false;
            deviceInformation = true;
            devRealTimeInformation = true;
            historicalData = true;
            alarmInformation = true;

        }

        tv_left.setOnClickListener(this);
        // The history button text is always set, but the button is made visible only when
        // historicalData is true; its listener is attached in both cases.
        tv_right.setText(getString(R.string.history_imformation));
        if (historicalData) {
            tv_right.setVisibility(View.VISIBLE);
        }
        tv_right.setOnClickListener(this);
        if (isMain) {
            tv_left.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
        }

        // All content lives in this one ListView: the readings header first, then one row per
        // alarm.
        alarmListView = (ListView) findViewById(R.id.devsingledata_listView);

        alarmList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();
        adapter = new DeviceAlarmAdapter();
        //add header view to listView
        View header = LayoutInflater.from(this).inflate(R.layout.activity_device_dc_bus_header, null, false);
        alarmListView.addHeaderView(header);
        alarmListView.setAdapter(adapter);

        //获取header中的控件
        tvHeadStatus = (TextView) header.findViewById(R.id.tv_head_status);
        pvViewContaner = (LinearLayout) header.findViewById(R.id.ll_dc_input);
        linePower01 = (TextView) header.findViewById(R.id.tv_line_power_01);
        linePower02 = (TextView) header.findViewById(R.id.tv_line_power_02);
        linePower03 = (TextView) header.findViewById(R.id.tv_line_power_03);
        linePower04 = (TextView) header.findViewById(R.id.tv_line_power_04);
        linePower05 = (TextView) header.findViewById(R.id.tv_line_power_05);
        linePower06 = (TextView) header.findViewById(R.id.tv_line_power_06);
        linePower07 = (TextView) header.findViewById(R.id.tv_line_power_07);
        linePower08 = (TextView) header.findViewById(R.id.tv_line_power_08);
        linePower09 = (TextView) header.findViewById(R.id.tv_line_power_09);
        linePower10 = (TextView) header.findViewById(R.id.tv_line_power_10);
        linePower11 = (TextView) header.findViewById(R.id.tv_line_power_11);
        linePower12 = (TextView) header.findViewById(R.id.tv_line_power_12);
        linePower13 = (TextView) header.findViewById(R.id.tv_line_power_13);
        linePower14 = (TextView) header.findViewById(R.id.tv_line_power_14);
        linePower15 = (TextView) header.findViewById(R.id.tv_line_power_15);
        linePower16 = (TextView) header.findViewById(R.id.tv_line_power_16);
        temperature = (TextView) header.findViewById(R.id.tv_temperature);
        alarmNum = (TextView) header.findViewById(R.id.tv_alarm_num);
        thunderCount = (TextView) header.findViewById(R.id.tv_dc_line_frequency);
        alarmExpandArrow = (ImageView) header.findViewById(R.id.iv_alarm_expand_or_close);
        // The arrow is the only control that collapses or expands the alarm rows, through the
        // iv_alarm_expand_or_close case in onClick.
        alarmExpandArrow.setOnClickListener(this);

        outputVol = (TextView) header.findViewById(R.id.tv_output_vol);
        totalEle = (TextView) header.findViewById(R.id.tv_total_ele);
        dcBus = (ImageView) header.findViewById(R.id.iv_dc_bus_icon);
        dcAlarmJurisdiction = (LinearLayout) header.findViewById(R.id.ll_dc_alarm_jurisdiction);
        dcJurisdiction = (LinearLayout) header.findViewById(R.id.ll_dc_jurisdiction);
        dcOutputJurisdiction = (LinearLayout) header.findViewById(R.id.ll_dc_output_jurisdiction);
        tvDcCombiner = (TextView) header.findViewById(R.id.tv_dc_combiner);
        ll_bus_title = (LinearLayout) header.findViewById(R.id.ll_bus_title);
        // The title row and the box icon both lead to DevInfoActivity; onClick guards both with
        // deviceInformation.
        ll_bus_title.setOnClickListener(this);

        //根据参数显示跳转项
        if (deviceInformation) {
            tvDcCombiner.setVisibility(View.VISIBLE);
        } else {
            tvDcCombiner.setVisibility(View.GONE);
        }
        if (devRealTimeInformation) {
            dcJurisdiction.setVisibility(View.VISIBLE);
            dcOutputJurisdiction.setVisibility(View.VISIBLE);
        } else {
            dcJurisdiction.setVisibility(View.GONE);
            dcOutputJurisdiction.setVisibility(View.GONE);
        }

        if (alarmInformation) {
            dcAlarmJurisdiction.setVisibility(View.VISIBLE);
        } else {
            dcAlarmJurisdiction.setVisibility(View.GONE);
        }
        dcBus.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the back button, the history button, the alarm arrow, and the
        // two controls that open device info.
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // The history screen gets only devId and devTypeId; devEsn is passed only to
                // DevInfoActivity.
                Intent intentDcHistory = new Intent(this, DeviceSingleDataHistoryActivity.class);
                intentDcHistory.putExtra("devId", devId);
                intentDcHistory.putExtra("devTypeId", devTypeId);
                startActivity(intentDcHistory);
                break;

            case R.id.iv_alarm_expand_or_close:
                // Works as a toggle on the visible list: with 3 rows shown, a tap clears alarmList
                // and shows the expand-more icon; the next tap copies all 3 back from
                // alarmListTempList and shows expand-less. With no alarms at all, both lists are
                // empty, so every tap takes the expand branch.
                if(alarmList.size() != 0){
                    alarmList.clear();
                    adapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                }else{
                    alarmList.addAll(alarmListTempList);
                    adapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
                break;

            case R.id.ll_bus_title:
                // The views stay clickable when deviceInformation is false; this check is what
                // stops the navigation.
                if (deviceInformation) {
                    Intent intent = new Intent(DcBusDataActivity.this, DevInfoActivity.class);
                    intent.putExtra("devId", devId);
                    intent.putExtra("devEsn", devEsn);
                    startActivity(intent);
                }
                break;

            case R.id.iv_dc_bus_icon:
                if (deviceInformation) {
                    Intent intent = new Intent(DcBusDataActivity.this, DevInfoActivity.class);
                    intent.putExtra("devId", devId);
                    intent.putExtra("devEsn", devEsn);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("devId", devId);
        devManagementPresenter.doRequestGetSignalData(paramsMap);

        HashMap<String, String> alarmMap = new HashMap<>();
        alarmMap.put("devId", devId);
        alarmMap.put("page", "1");
        // Asks for the first page only, with up to 1000 alarms, so the list shows every alarm the
        // server returns within that limit, with no paging.
        alarmMap.put("pageSize", "1000");
        // When alarms are not allowed no request is made and both alarm lists stay empty.
        if (alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(alarmMap);
        }
    }

    @Override
    public void getgetHistoryData(List<SignalData> signalDatas) {

    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> listDevData) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> lists) {

    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity instanceof DevManagerGetSignalDataInfo) {
            devManagerGetSignalDataInfo = (DevManagerGetSignalDataInfo) baseEntity;
            // The delivered object wraps the real payload; the field is overwritten with the inner
            // object, and when that is null nothing on screen is updated.
            devManagerGetSignalDataInfo = devManagerGetSignalDataInfo.getDevManagerGetSignalDataInfo();
            if(devManagerGetSignalDataInfo != null){
                resolveDcBusData(devManagerGetSignalDataInfo);
            }
        } else if (baseEntity instanceof DevAlarmBean) {
            resolveAlarmList((DevAlarmBean) baseEntity);
        }
    }

    /**
     * 解析查询告警列表数据
     *
     * @param devAlarmBean
     */
    private void resolveAlarmList(DevAlarmBean devAlarmBean) {
        // Rows change only on a successful server result with a non-null list; otherwise the
        // previous rows and count stay.
        if (null != devAlarmBean && ServerRet.OK == devAlarmBean.getServerRet()) {
            DevAlarmInfo devAlarmInfo = devAlarmBean.getDevAlarmInfo();
            if (null != devAlarmInfo) {
                List<DevAlarmInfo.ListBean> devAlarmList = devAlarmInfo.getList();
                if (null != devAlarmList) {
                    // Both lists are cleared before refilling, so each repeated onResume replaces
                    // the rows instead of adding duplicates.
                    alarmList.clear();
                    alarmListTempList.clear();
                    //前端过滤掉状态为5和6的告警信息
                    for (DevAlarmInfo.ListBean devAlarmInfoBean : devAlarmList) {
                        Entity entity = new Entity();
                        entity.alarmName = devAlarmInfoBean.getAlarmName();
                        String timeZone = "";
                        if (devAlarmInfoBean.getTimeZone() > 0 || devAlarmInfoBean.getTimeZone() == 0) {
                            timeZone = "+" + devAlarmInfoBean.getTimeZone();
                        } else {
                            timeZone = timeZone + devAlarmInfoBean.getTimeZone();
                        }
                        entity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(devAlarmInfoBean.getRaiseDate(), timeZone);
                        entity.alarmState = devAlarmInfoBean.getStatusId();
                        entity.alarmCauseCode = String.valueOf(devAlarmInfoBean.getCauseId());
                        entity.levId = devAlarmInfoBean.getLevId();
                        // Alarms with status 5 or 6 are dropped from both lists, so they affect
                        // neither the count nor the expand/collapse toggle.
                        if (Constant.AlarmStatusID.ALARM_STATUS_CLEARED == devAlarmInfoBean.getStatusId() || Constant.AlarmStatusID.ALARM_STATUS_RECOVERED == devAlarmInfoBean.getStatusId()) {
                        } else {
                            alarmList.add(entity);
                            alarmListTempList.add(entity);
                        }
                    }

                    // The count is the number of rows kept after filtering; new data is always
                    // shown expanded, since alarmList is refilled in full.
                    alarmNum.setText(String.valueOf(alarmList.size()));
                    adapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
            }
        }
    }

    /**
     * 解析汇流箱实时数据
     */
    private void resolveDcBusData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo) {
        // Only a successful result updates the header; any other result leaves all readings as
        // they were.
        if (ServerRet.OK == devManagerGetSignalDataInfo.getServerRet()) {
            // The coloured icon marks a CONNECTED device and the grey icon any other status
            // string, including null.
            if ("CONNECTED".equals(devManagerGetSignalDataInfo.getDevRuningStatus())) {
                dcBus.setImageResource(R.drawable.dc_bus_icon);
                //状态提示只在运行状态为3时显示
                if (3 == devStatus) {
                    tvHeadStatus.setVisibility(View.VISIBLE);
                } else {
                    tvHeadStatus.setVisibility(View.GONE);
                }
            } else {
                dcBus.setImageResource(R.drawable.dc_bus_icon_gray);
                tvHeadStatus.setVisibility(View.GONE);
            }

            // Each reading is checked for null on its own, so a partial response updates only the
            // readings it contains; the "###,###.00" pattern requests two decimal places with
            // thousands grouping, and the unit from Utils.parseUnit follows after a space.
            if (null != devManagerGetSignalDataInfo.getDc_i1() && null != devManagerGetSignalDataInfo.getDc_i1().getSignalValue()) {
                linePower01.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i1().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i1().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i2() && null != devManagerGetSignalDataInfo.getDc_i2().getSignalValue()) {
                linePower02.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i2().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i2().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i3() && null != devManagerGetSignalDataInfo.getDc_i3().getSignalValue()) {
                linePower03.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i3().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i3().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i4() && null != devManagerGetSignalDataInfo.getDc_i4().getSignalValue()) {
                linePower04.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i4().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i4().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i5() && null != devManagerGetSignalDataInfo.getDc_i5().getSignalValue()) {
                linePower05.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i5().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i5().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i6() && null != devManagerGetSignalDataInfo.getDc_i6().getSignalValue()) {
                linePower06.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i6().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i6().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i7() && null != devManagerGetSignalDataInfo.getDc_i7().getSignalValue()) {
                linePower07.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i7().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i7().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i8() && null != devManagerGetSignalDataInfo.getDc_i8().getSignalValue()) {
                linePower08.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i8().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i8().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i9() && null != devManagerGetSignalDataInfo.getDc_i9().getSignalValue()) {
                linePower09.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i9().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i9().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i10() && null != devManagerGetSignalDataInfo.getDc_i10().getSignalValue()) {
                linePower10.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i10().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i10().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i11() && null != devManagerGetSignalDataInfo.getDc_i11().getSignalValue()) {
                linePower11.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i11().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i11().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i12() && null != devManagerGetSignalDataInfo.getDc_i12().getSignalValue()) {
                linePower12.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i12().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i12().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i13() && null != devManagerGetSignalDataInfo.getDc_i13().getSignalValue()) {
                linePower13.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i13().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i13().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i14() && null != devManagerGetSignalDataInfo.getDc_i14().getSignalValue()) {
                linePower14.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i14().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i14().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i15() && null != devManagerGetSignalDataInfo.getDc_i15().getSignalValue()) {
                linePower15.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i15().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i15().getSignalUnit()));
            }

            if (null != devManagerGetSignalDataInfo.getDc_i16() && null != devManagerGetSignalDataInfo.getDc_i16().getSignalValue()) {
                linePower16.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDc_i16().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getDc_i16().getSignalUnit()));
            }

            // Temperature uses the "###,###.0" pattern, so it shows one decimal place where the
            // currents and voltage show two.
            if (null != devManagerGetSignalDataInfo.getTemprature() && null != devManagerGetSignalDataInfo.getTemprature().getSignalValue()) {
                temperature.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getTemprature().getSignalValue()), "###,###.0") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getTemprature().getSignalUnit()));
            }
            if (null != devManagerGetSignalDataInfo.getPhotc_u() && null != devManagerGetSignalDataInfo.getPhotc_u().getSignalValue()) {
                outputVol.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPhotc_u().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getPhotc_u().getSignalUnit()));
            }
            if (null != devManagerGetSignalDataInfo.getPhotc_i() && null != devManagerGetSignalDataInfo.getPhotc_i().getSignalValue()) {
                totalEle.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPhotc_i().getSignalValue()), "###,###.00") + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getPhotc_i().getSignalUnit()));
            }
            // The lightning count is shown as its raw string without number formatting; an empty
            // value is first replaced with "0" in the response object, so the screen shows "0"
            // followed by the unit.
            if (null != devManagerGetSignalDataInfo.getThunder_count()) {
                if (TextUtils.isEmpty(devManagerGetSignalDataInfo.getThunder_count().getSignalValue())) {
                    devManagerGetSignalDataInfo.getThunder_count().setSignalValue("0");
                }
                thunderCount.setText(devManagerGetSignalDataInfo.getThunder_count().getSignalValue() + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getThunder_count().getSignalUnit()));
            }
        }
    }

    /**
     * One alarm row flattened from DevAlarmInfo.ListBean: levId selects the severity style,
     * alarmState holds the status id mapped to text in getView, and alarmCreateTime is already
     * formatted.
     */
    class Entity {
        long levId;
        String alarmCauseCode;
        String alarmCreateTime;
        int alarmState;
        String alarmName;
    }

    /**
     * Reads alarmList from the activity directly, so every change to that list must be followed by
     * notifyDataSetChanged, as both resolveAlarmList and onClick do.
     */
    private class DeviceAlarmAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 when alarmList is null, so the ListView can ask for a count before
            // initView creates the list.
            return alarmList == null ? 0 : alarmList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(DcBusDataActivity.this).inflate(R.layout.device_manager_alarm_item, null);
                holder.alarmName = (TextView) convertView.findViewById(R.id.tv_alarm_name);
                holder.alarmCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
                holder.alarmState = (TextView) convertView.findViewById(R.id.tv_alarm_state);
                holder.alarmCauseCode = (TextView) convertView.findViewById(R.id.tv_alarm_cause_code);
                holder.tv_alarm_state_levid = (TextView) convertView.findViewById(R.id.tv_alarm_state_levid);
                holder.iv_severity = (ImageView) convertView.findViewById(R.id.iv_severity);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The ListView passes header-adjusted positions to this adapter, so position 0 is the
            // first alarm, not the header.
            Entity devAlarmInfo = alarmList.get(position);
            String alarmName = devAlarmInfo.alarmName;
            holder.alarmCreateTime.setText(devAlarmInfo.alarmCreateTime);
            //根据告警的严重程度不同而设置不同的背景颜色
            long alarmState = devAlarmInfo.levId;
            if (alarmState == 1) {//致命
                holder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                holder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_my));
                holder.alarmName.setText(alarmName + getString(R.string.device_alarm_serious));

            } else if (alarmState == 2) {//重要
                holder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                holder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_im));
                holder.alarmName.setText(alarmName + getString(R.string.device_alarm_important));

            } else if (alarmState == 3) {//次要
                holder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                holder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sub));
                holder.alarmName.setText(alarmName + getString(R.string.device_alarm_subordinate));
            } else if (alarmState == 4) {
                holder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                holder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug));
                holder.alarmName.setText(alarmName + getString(R.string.device_alarm_sug));

            } else {
                // Any other level shows the bare name with the level-4 icon and leaves the text
                // colour unchanged.
                holder.alarmName.setText(alarmName);
                holder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }
            String strAlarmState = "";
            // Status ids 1 to 6 map to localized labels; any other id shows an empty label.
            switch (devAlarmInfo.alarmState) {
                case Constant.AlarmStatusID.ALARM_STATUS_ACTIVE:
                    strAlarmState = getString(R.string.activation);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_ACKED:
                    strAlarmState = getString(R.string.pvmodule_alarm_sured);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSING:
                    strAlarmState = getString(R.string.in_hand);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSED:
                    strAlarmState = getString(R.string.handled);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_CLEARED:
                    strAlarmState = getString(R.string.cleared);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_RECOVERED:
                    strAlarmState = getString(R.string.restored);
                    break;
                default:
                    break;
            }
            holder.alarmState.setText(strAlarmState);
            holder.alarmCauseCode.setText(devAlarmInfo.alarmCauseCode);

            return convertView;
        }

        /**
         * Holds the row views found once when the row is inflated; the instance is stored as the
         * row's tag and fetched back when the view is recycled.
         */
        class ViewHolder {
            TextView alarmName;
            TextView alarmCreateTime;
            TextView tv_alarm_state_levid;
            TextView alarmState;
            TextView alarmCauseCode;
            ImageView iv_severity;
        }
    }
}
