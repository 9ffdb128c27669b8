/*
 * Shows one central inverter's live readings and its open alarms, using the device id, type and
 * feature flags that initView reads from the launching Intent. Each onResume resolves the title
 * from the device-type map and calls requestData, which asks DevManagementPresenter for signal
 * data and, when alarms are enabled, for one page of alarms. Results come back through getData,
 * which sends them by runtime type to resolveInverterData or resolveAlarmList. Every reading sits
 * in a ListView header inflated in initView, and the alarm rows below it come from
 * DeviceAlarmAdapter. The adapter reads alarmList, while alarmListTempList keeps the same filtered
 * alarms so the arrow can hide the rows by emptying alarmList and bring them back from the copy.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
 * One listener serves the back and history title buttons, the alarm arrow, and the device icon and
 * title row; onClick tells them apart by view id.
 */
public class CenterInvDataActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {


    /**
     * Text beside the switch icon; resolveInverterData sets it to the on, off or error string.
     */
    private TextView centerInvSwitchTx;
    private TextView tvStatus;
    private TextView todayPower;
    private TextView totalPower;
    //逆变器详情
    private TextView activePower;
    private TextView reactivePower;
    private TextView centerU;
    private TextView centerI;
    private TextView powerFactor;
    private TextView elecFreq;
    private TextView temperature;
    private TextView mpptPower;
    private TextView aVol;
    private TextView bVol;
    private TextView cVol;
    private TextView aEle;
    private TextView bEle;
    private TextView cEle;
    private TextView aPower;
    private TextView bPower;
    private TextView cPower;
    //故障状态


    private TextView invStateStr;
    private ImageView invState;
    private TextView alarmNum;
    private ListView alarmListView;
    private DeviceAlarmAdapter adapter;
    private DevManagementPresenter devManagementPresenter;
    /**
     * Replaced by a fresh map on every onResume, so this initial empty map only matters before the
     * first resume.
     */
    private Map<Integer,String> devTypeMap = new HashMap<>();
    private String deviceName;
    private String devTypeName;
    private LinearLayout pvViewContaner;
    /**
     * 设备id，用于请求数据
     */
    private String devId;

    /**
     * Kept as the string from the Intent; onResume compares it with each key as text for the type-name lookup,
     * and it is also passed on to the history screen.
     */
    private String devTypeId;
    /**
     * Only used as an extra for DevInfoActivity.
     */
    private String devEsn;
    /**
     * 是否主设备 主设备隐藏返回按钮
     */
    private boolean isMain = false;
    /**
     * 设备信息
     */
    private boolean deviceInformation = false;
    /**
     * 设备实时信息
     */
    private boolean devRealTimeInformation = false;
    /**
     * 历史数据
     */
    private boolean historicalData = false;
    /**
     * 设备实时告警
     */
    private boolean alarmInformation = false;
    private ImageView alarmExpandArrow;
    /**
     * 主设备状态
     */
    private int devStatus = -1;

    private TextView apparentPower;
    private LinearLayout centerJurisdiction;
    private ImageView centerInv;
    private ImageView centerInvSwitch;
    private TextView tvHeadStatus;
    private LinearLayout ll_cen_title;
    private TextView tvCentrail;
    private LinearLayout centerIntutJurisdiction;
    private LinearLayout centerOutputJurisdiction;
    private LinearLayout centerAlarmJurisdiction;
    /**
     * Holds the nested info unwrapped from the latest signal response, not the outer response
     * object.
     */
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onResume runs, because requestData calls it on every
        // resume.
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_center_inv_data;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设备类型名称
        devTypeMap = DevTypeConstant.getDevTypeMap(this);
        for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
            if(String.valueOf(entry.getKey()).equals(devTypeId)){
                devTypeName = entry.getValue();
                break;
            }
        }
        tv_title.setText(devTypeName);
        // Requests are sent on every resume, so the data refreshes when the user comes back from
        // the history or device-info screens.
        requestData();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent!=null){
            deviceName = intent.getStringExtra("deviceName");
            devId  = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            devEsn = intent.getStringExtra("devEsn");
            isMain = intent.getBooleanExtra("isMain",false);
            // Each section flag defaults to true, so a launch that passes no flags shows every
            // section.
            deviceInformation = intent.getBooleanExtra("deviceInformation",true);
            devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation",true);
            historicalData = intent.getBooleanExtra("historicalData",true);
            alarmInformation = intent.getBooleanExtra("alarmInformation",true);
            // Only this branch sets devStatus; without an Intent it stays -1, and
            // resolveInverterData then never changes the status badge.
            devStatus = intent.getIntExtra("devRuningState",-1);
        }else{
            deviceName = getResources().getString(R.string.invalid_value);
            devId ="";
            devTypeId="";
            devEsn="";
            isMain = false;
            deviceInformation = true;
            devRealTimeInformation = true;
            historicalData = true;
            alarmInformation = true;
        }
        tv_left.setOnClickListener(this);
        tv_right.setText(getString(R.string.history_imformation));
        // The button is only ever made visible here. When historicalData is false it keeps
        // whatever visibility the layout gives it.
        if(historicalData) {
            tv_right.setVisibility(View.VISIBLE);
        }
        tv_right.setOnClickListener(this);
        // A main device hides the back button, so it cannot be closed from the title bar.
        if(isMain){
            tv_left.setVisibility(View.GONE);
        }else{
            tv_left.setVisibility(View.VISIBLE);
        }
        alarmListView = (ListView) findViewById(R.id.devsingledata_listView);
        // Both lists are created before the adapter is attached and start empty, so the alarm area
        // shows no rows until the first alarm response arrives.
        alarmList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();
        adapter = new DeviceAlarmAdapter();
        View header = LayoutInflater.from(this).inflate(R.layout.activity_device_center_inv_header, null, false);

        // The header is added before setAdapter because older Android versions reject
        // addHeaderView once an adapter is set.
        alarmListView.addHeaderView(header);
        alarmListView.setAdapter(adapter);
        // The reading views are looked up on the inflated header, not on the activity layout,
        // because they live inside the header row.
        tvHeadStatus = header.findViewById(R.id.tv_head_status);
        tvStatus = header.findViewById(R.id.tv_status);
        pvViewContaner = header.findViewById(R.id.ll_dc_input);
        aVol = header.findViewById(R.id.tv_A_vol);
        bVol = header.findViewById(R.id.tv_B_vol);
        cVol = header.findViewById(R.id.tv_C_vol);
        aEle = header.findViewById(R.id.tv_A_ele);
        bEle = header.findViewById(R.id.tv_B_ele);
        cEle = header.findViewById(R.id.tv_C_ele);
        aPower = header.findViewById(R.id.tv_A_power);
        bPower = header.findViewById(R.id.tv_B_power);
        cPower = header.findViewById(R.id.tv_C_power);
        todayPower = header.findViewById(R.id.tv_today_power);
        totalPower = header.findViewById(R.id.tv_total_power);
        activePower = header.findViewById(R.id.tv_active_power);
        reactivePower = header.findViewById(R.id.tv_reactive_power);
        centerU = header.findViewById(R.id.tv_center_u);
        centerI = header.findViewById(R.id.tv_center_i);
        powerFactor = header.findViewById(R.id.tv_power_factor);
        elecFreq = header.findViewById(R.id.tv_elec_freq);
        temperature = header.findViewById(R.id.tv_temperature);
        mpptPower = header.findViewById(R.id.tv_mppt_power);
        alarmNum = header.findViewById(R.id.tv_alarm_num);
        invState = header.findViewById(R.id.iv_inv_state);
        invStateStr = header.findViewById(R.id.tv_inv_state);

        alarmExpandArrow  = (ImageView) header.findViewById(R.id.iv_alarm_expand_or_close);
        centerAlarmJurisdiction = header.findViewById(R.id.ll_alarm_center_jurisdiction);
        centerJurisdiction = header.findViewById(R.id.ll_center_jurisdiction);
        centerIntutJurisdiction=header.findViewById(R.id.ll_center_intut_jurisdiction);
        centerOutputJurisdiction=header.findViewById(R.id.ll_center_acoutput_jurisdiction);
        tvCentrail=header.findViewById(R.id.tv_centrail_info);
        ll_cen_title= header.findViewById(R.id.ll_cen_title);
        ll_cen_title.setOnClickListener(this);
        // The feature flags from the Intent only toggle visibility; data for hidden sections is
        // still requested and written, except for alarms, which requestData skips.
        if(deviceInformation){
            tvCentrail.setVisibility(View.VISIBLE);
        }else{
            tvCentrail.setVisibility(View.GONE);
        }

        //设备实时信息
        if(devRealTimeInformation){
            centerJurisdiction.setVisibility(View.VISIBLE);//中央
            centerIntutJurisdiction.setVisibility(View.VISIBLE);//直流
            centerOutputJurisdiction.setVisibility(View.VISIBLE);//交流
        }else{
            centerJurisdiction.setVisibility(View.GONE);
            centerIntutJurisdiction.setVisibility(View.GONE);
            centerOutputJurisdiction.setVisibility(View.GONE);
        }
        if(alarmInformation){
            centerAlarmJurisdiction.setVisibility(View.VISIBLE);
        }else{
            centerAlarmJurisdiction.setVisibility(View.GONE);
        }

        alarmExpandArrow.setOnClickListener(this);
        centerInv= (ImageView) header.findViewById(R.id.iv_center_inv_icon);
        centerInvSwitch  = (ImageView) header.findViewById(R.id.iv_center_inv_switch);
        centerInvSwitchTx  = (TextView) header.findViewById(R.id.iv_center_inv_switch_tx);
        // Both the icon and the ll_cen_title row fall through to the same case in onClick.
        centerInv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                //跳转历史数据页面
                Intent intent = new Intent(this, DeviceSingleDataHistoryActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("devTypeId",devTypeId);
                startActivity(intent);
                break;
            //告警列表展开/收起
            case R.id.iv_alarm_expand_or_close:
                // This toggles the rows. With three alarms, the first tap clears alarmList,
                // getCount returns 0, the rows disappear and the arrow shows expand-more. The
                // second tap copies the three entries back from alarmListTempList. With no alarms,
                // both lists are empty, so every tap takes the else branch, adds nothing and shows
                // expand-less.
                if(alarmList.size()!=0) {
                    alarmList.clear();
                    adapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                }else{
                    alarmList.addAll(alarmListTempList);
                    adapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
                break;
            case R.id.iv_center_inv_icon:
            case R.id.ll_cen_title:
                // When deviceInformation is false, taps on the icon and the title row do nothing.
                if(deviceInformation) {
                    //跳转设备信息页面
                    Intent intent1 = new Intent(CenterInvDataActivity.this,DevInfoActivity.class);
                    intent1.putExtra("devId",devId);
                    intent1.putExtra("devEsn",devEsn);
                    startActivity(intent1);
                }
                break;
        }
    }

    @Override
    public void requestData() {
        // Signal data is always requested with only devId. The alarm request below depends on
        // alarmInformation.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("devId", devId);
        devManagementPresenter.doRequestGetSignalData(paramMap);
        HashMap<String, String> alarmMap = new HashMap<>();
        alarmMap.put("devId", devId);
        // This is a single request for page 1 of size 1000; any alarms beyond the first 1000 are
        // never fetched.
        alarmMap.put("page","1");
        alarmMap.put("pageSize","1000");
        if(alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(alarmMap);
        }
    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> list) {
    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> lists) {

    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Any other entity type passed in is ignored.
        if(baseEntity instanceof DevManagerGetSignalDataInfo){
            devManagerGetSignalDataInfo = (DevManagerGetSignalDataInfo) baseEntity;
            // The response is replaced by its nested info object. When that is null, the header
            // keeps its previous values.
            devManagerGetSignalDataInfo = devManagerGetSignalDataInfo.getDevManagerGetSignalDataInfo();
            if(devManagerGetSignalDataInfo!=null) {
                resolveInverterData(devManagerGetSignalDataInfo);
            }
        }else if(baseEntity instanceof DevAlarmBean){
            DevAlarmBean devAlarmBean = (DevAlarmBean) baseEntity;
            resolveAlarmList(devAlarmBean);
        }
    }

    /**
     * 处理告警列表
     * @param devAlarmBean
     */
    private void resolveAlarmList(DevAlarmBean devAlarmBean) {
        // A null bean or a non-OK result leaves the lists, the rows and the alarm count as they
        // were.
        if(devAlarmBean!=null && devAlarmBean.getServerRet()== ServerRet.OK){
            DevAlarmInfo devAlarmInfo = devAlarmBean.getDevAlarmInfo();
            if(devAlarmInfo!=null){
                List<DevAlarmInfo.ListBean> list = devAlarmInfo.getList();
                if(list!=null){
                    // Both lists are cleared before refilling, so a refresh on resume replaces the
                    // alarms instead of adding duplicates. This refill also brings the rows back
                    // if they were collapsed, so the arrow is set back to expand-less.
                    alarmList.clear();
                    alarmListTempList.clear();
                    for (DevAlarmInfo.ListBean listBean : list) {
                        Entity entity = new Entity();
                        entity.alarmName = listBean.getAlarmName();
                        String timeZoneStr="";
                        int timezone = listBean.getTimeZone();
                        // The offset gets a leading plus for zero or positive values, for example
                        // 8 gives "+8" and 0 gives "+0". A negative int already prints its minus
                        // sign, so -5 gives "-5".
                        if (timezone > 0 || timezone == 0) {
                            timeZoneStr = "+"+listBean.getTimeZone();
                        } else {
                            timeZoneStr = ""+timezone;
                        }
                        // The raise date is formatted together with the offset string built above,
                        // so the row shows the time with its zone.
                        entity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(listBean.getRaiseDate(),timeZoneStr);
                        entity.alarmState = listBean.getStatusId();
                        entity.alarmCauseCode = String.valueOf(listBean.getCauseId());
                        entity.levId = listBean.getLevId();
                        //跳过已消除和已恢复的告警
                        if(Constant.AlarmStatusID.ALARM_STATUS_CLEARED == listBean.getStatusId()||Constant.AlarmStatusID.ALARM_STATUS_RECOVERED==listBean.getStatusId()){
                            continue;
                        }
                        // Both lists hold the same Entity objects. The copy in alarmListTempList
                        // is what the arrow restores after a collapse.
                        alarmList.add(entity);
                        alarmListTempList.add(entity);
                    }
                    // The count covers only the alarms kept after filtering. For example, five
                    // alarms received with two of status 5 or 6 display "3".
                    alarmNum.setText(String.valueOf(alarmList.size()));
                    adapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
            }

        }
    }

    /**
     * 解析逆变器信息
     * @param devManagerGetSignalDataInfo
     */
    private void resolveInverterData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo) {
        // Nothing in the header changes unless the response is OK.
        if(devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK){
            // The icon follows the runtime status from the server. The switch state is read only
            // when the device is CONNECTED; otherwise the switch always shows the off icon with
            // the error text.
            if("CONNECTED".equals(devManagerGetSignalDataInfo.getDevRuningStatus())){
                centerInv.setImageResource(R.drawable.center_inv_on);
                //主设备 故障维修 显示
                tvHeadStatus.setVisibility((devStatus==3)?View.VISIBLE:View.GONE);
                // Any switch status other than START or DOWN, including null, shows the off icon
                // with the error text.
                if("START".equals(devManagerGetSignalDataInfo.getSwitchStatus())){
                    centerInvSwitch.setImageResource(R.drawable.switch_on);
                    centerInvSwitchTx.setText(getResources().getString(R.string.switch_on));
                }else if("DOWN".equals(devManagerGetSignalDataInfo.getSwitchStatus())){
                    centerInvSwitch.setImageResource(R.drawable.switch_off);
                    centerInvSwitchTx.setText(getResources().getString(R.string.switch_off));
                }else {
                    centerInvSwitch.setImageResource(R.drawable.switch_off);
                    centerInvSwitchTx.setText(getResources().getString(R.string.switch_err));
                }
            }else{
                centerInv.setImageResource(R.drawable.center_inv_off);
                tvHeadStatus.setVisibility(View.GONE);
                centerInvSwitch.setImageResource(R.drawable.switch_off);
                centerInvSwitchTx.setText(getResources().getString(R.string.switch_err));
            }

            // The badge comes from devStatus passed in the Intent, not from this response. Values
            // other than 1, 0 and 3 leave it as the layout set it.
            if(devStatus == 1){
                tvStatus.setText(getString(R.string.connected));
                tvStatus.setBackgroundResource(R.drawable.device_have_connect_bg);
            }else if(devStatus == 0){
                tvStatus.setText(getString(R.string.disconnected));
                tvStatus.setBackgroundResource(R.drawable.device_disconnect_bg);
            }else if(devStatus == 3){
                tvStatus.setText(getString(R.string.repair));
                tvStatus.setBackgroundResource(R.drawable.device_repair_bg);
            }


            // Each reading is written only when its signal is present, so a missing signal keeps
            // the text from an earlier response. The text is the number formatted with grouping
            // and two decimals, a space, and the unit from Utils.parseUnit.
            if(devManagerGetSignalDataInfo.getDay_cap()!=null && devManagerGetSignalDataInfo.getDay_cap().getSignalValue()!=null){
                todayPower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDay_cap().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getDay_cap().getSignalUnit()));
            }
            if(devManagerGetSignalDataInfo.getTotal_cap()!=null && devManagerGetSignalDataInfo.getTotal_cap().getSignalValue()!=null){
                totalPower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getTotal_cap().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getTotal_cap().getSignalUnit()));
            }

            // Active and reactive power also check the signal value itself and convert it with
            // doubleValue before building the BigDecimal.
            if(devManagerGetSignalDataInfo.getActive_power()!=null && devManagerGetSignalDataInfo.getActive_power().getSignalValue()!=null){
                activePower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getActive_power().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getActive_power().getSignalUnit()));
            }
            if(devManagerGetSignalDataInfo.getReactive_power()!=null && devManagerGetSignalDataInfo.getReactive_power().getSignalValue()!=null){
                reactivePower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getReactive_power().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getReactive_power().getSignalUnit()));
            }

            if(devManagerGetSignalDataInfo.getCenter_u()!=null && devManagerGetSignalDataInfo.getCenter_u().getSignalValue()!=null){
                centerU.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCenter_u().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getCenter_u().getSignalUnit()));
            }
            if(devManagerGetSignalDataInfo.getCenter_i()!=null && devManagerGetSignalDataInfo.getCenter_i().getSignalValue()!=null){
                centerI.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCenter_i().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getCenter_i().getSignalUnit()));
            }

            if(devManagerGetSignalDataInfo.getPower_factor()!=null && devManagerGetSignalDataInfo.getPower_factor().getSignalValue() != null){
                // The power factor is shown as a bare number, with no unit appended.
                powerFactor.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPower_factor().getSignalValue().doubleValue()), "###,###.00"));
            }

            if(devManagerGetSignalDataInfo.getElec_freq()!=null && devManagerGetSignalDataInfo.getElec_freq().getSignalValue()!=null){
                elecFreq.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getElec_freq().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getElec_freq().getSignalUnit()));
            }

            if(devManagerGetSignalDataInfo.getTemperature()!=null && devManagerGetSignalDataInfo.getTemperature().getSignalValue()!=null){
                // Temperature uses a one-decimal pattern, while the other readings use two.
                temperature.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getTemperature().getSignalValue()), "###,###.0") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getTemperature().getSignalUnit()));
            }

            if(devManagerGetSignalDataInfo.getMppt_power()!=null && devManagerGetSignalDataInfo.getMppt_power().getSignalValue()!=null){
                mpptPower.setText(Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getMppt_power().getSignalValue()), "###,###.00") + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getMppt_power().getSignalUnit()));
            }

            // Phase voltages and currents are written as bare numbers; any units come from the
            // layout.
            if(devManagerGetSignalDataInfo.getA_u()!=null&&devManagerGetSignalDataInfo.getA_u().getSignalValue()!=null){
                String format = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getA_u().getSignalValue().doubleValue()), "###,###.00");
                aVol.setText(format);
            }
            if(devManagerGetSignalDataInfo.getA_i()!=null&&devManagerGetSignalDataInfo.getA_i().getSignalValue()!=null){
                String digital = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getA_i().getSignalValue().doubleValue()), "###,###.00");
                aEle.setText(digital);
            }
            // Phase power is not read from the server. It is computed here as voltage times
            // current in double arithmetic, for example 230.0 × 10.5 = 2415.0, and it is written
            // only when both signals and their values are present. The B and C phases below follow
            // the same steps.
            if(devManagerGetSignalDataInfo.getA_u()!=null&&devManagerGetSignalDataInfo.getA_i()!=null&&devManagerGetSignalDataInfo.getA_u().getSignalValue()!=null&&devManagerGetSignalDataInfo.getA_i().getSignalValue()!=null){
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getA_u().getSignalValue().doubleValue()*devManagerGetSignalDataInfo.getA_i().getSignalValue().doubleValue());
                String  power = Utils.numberFormat(bigDecimal, "###,###.00");
                aPower.setText(power);
            }
            if(devManagerGetSignalDataInfo.getB_u()!=null&&devManagerGetSignalDataInfo.getB_u().getSignalValue()!=null){
                String format = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getB_u().getSignalValue().doubleValue()), "###,###.00");
                bVol.setText(format);
            }
            if(devManagerGetSignalDataInfo.getB_i()!=null&&devManagerGetSignalDataInfo.getB_i().getSignalValue()!=null){
                String digital = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getB_i().getSignalValue().doubleValue()), "###,###.00");
                bEle.setText(digital);
            }
            if(devManagerGetSignalDataInfo.getB_i()!=null&&devManagerGetSignalDataInfo.getB_u()!=null&&devManagerGetSignalDataInfo.getB_u().getSignalValue()!=null&&devManagerGetSignalDataInfo.getB_i().getSignalValue()!=null){
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getB_u().getSignalValue().doubleValue()*devManagerGetSignalDataInfo.getB_i().getSignalValue().doubleValue());
                String  power = Utils.numberFormat(bigDecimal, "###,###.00");
                bPower.setText(power);
            }
            if(devManagerGetSignalDataInfo.getC_u()!=null&&devManagerGetSignalDataInfo.getC_u().getSignalValue()!=null){
                String format = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getC_u().getSignalValue().doubleValue()), "###,###.00");
                cVol.setText(format);
            }
            if(devManagerGetSignalDataInfo.getC_i()!=null&&devManagerGetSignalDataInfo.getC_i().getSignalValue()!=null){
                String digital = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getC_i().getSignalValue().doubleValue()), "###,###.00");
                cEle.setText(digital);
            }
            if(devManagerGetSignalDataInfo.getC_u()!=null&&devManagerGetSignalDataInfo.getC_i()!=null&&devManagerGetSignalDataInfo.getC_u().getSignalValue()!=null&&devManagerGetSignalDataInfo.getC_i().getSignalValue()!=null){
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getC_u().getSignalValue().doubleValue()*devManagerGetSignalDataInfo.getC_i().getSignalValue().doubleValue());
                String  power = Utils.numberFormat(bigDecimal, "###,###.00");
                cPower.setText(power);
            }

            // Slots 0 to 9 hold the center_i_1 to center_i_10 currents. A signal that is missing
            // leaves its slot null.
            String [] pvierr = new String[10];
            if(devManagerGetSignalDataInfo.getCenter_i_1()!=null && devManagerGetSignalDataInfo.getCenter_i_1().getSignalValue()!=null){
                pvierr[0] = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCenter_i_1().getSignalValue()), "###,###.00");
            }
            if(devManagerGetSignalDataInfo.getCenter_i_2()!=null && devManagerGetSignalDataInfo.getCenter_i_2().getSignalValue()!=null){
                pvierr[1] =Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCenter_i_2().getSignalValue()), "###,###.00");
            }
            if(devManagerGetSignalDataInfo.getCenter_i_3()!=null && devManagerGetSignalDataInfo.getCenter_i_3().getSignalValue()!=null){
                pvierr[2] =Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCenter_i_3().getSignalValue()), "###,###.00");
            }
            if(devManagerGetSignalDataInfo.getCenter_i_4()!=null && devManagerGetSignalDataInfo.getCenter_i_4().getSignalValue()!=null){
                pvierr[3] =Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCenter_i_4().getSignalValue()), "###,###.00");
            }
            if(devManagerGetSignalDataInfo.getCenter_i_5()!=null && devManagerGetSignalDataInfo.getCenter_i_5().getSignalValue()!=null){
                pvierr[4] =Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCenter_i_5().getSignalValue()), "###,###.00");
            }
            if(devManagerGetSignalDataInfo.getCenter_i_6()!=null && devManagerGetSignalDataInfo.getCenter_i_6().getSignalValue()!=null){
                pvierr[5] =Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCenter_i_6().getSignalValue()), "###,###.00");
            }
            if(devManagerGetSignalDataInfo.getCenter_i_7()!=null && devManagerGetSignalDataInfo.getCenter_i_7().getSignalValue()!=null){
                pvierr[6] =Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCenter_i_7().getSignalValue()), "###,###.00");
            }
            if(devManagerGetSignalDataInfo.getCenter_i_8()!=null && devManagerGetSignalDataInfo.getCenter_i_8().getSignalValue()!=null){
                pvierr[7] =Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCenter_i_8().getSignalValue()), "###,###.00");
            }
            if(devManagerGetSignalDataInfo.getCenter_i_9()!=null && devManagerGetSignalDataInfo.getCenter_i_9().getSignalValue()!=null){
                pvierr[8] =Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCenter_i_9().getSignalValue()), "###,###.00");
            }
            if(devManagerGetSignalDataInfo.getCenter_i_10()!=null && devManagerGetSignalDataInfo.getCenter_i_10().getSignalValue()!=null){
                pvierr[9] =Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCenter_i_10().getSignalValue()), "###,###.00");
            }
            // The container is emptied before rebuilding, so each new response replaces the items
            // instead of stacking another ten.
            if(pvViewContaner.getChildCount()!=0){
                pvViewContaner.removeAllViews();
            }

            //根据数据源创建view
            for(int i=0;i<10;i++){
                View view = LayoutInflater.from(this).inflate(R.layout.device_center_dc_input_item, null, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first item gets no left margin and every later item gets 20 dp, so the
                // spacing falls only between items. Every item gets a 20 dp top margin.
                if(i==0){
                    layoutParams.setMargins(0,Utils.dp2Px(this,20),0,0);
                }else{
                    layoutParams.setMargins(Utils.dp2Px(this,20), Utils.dp2Px(this,20), 0, 0);
                }
                view.setLayoutParams(layoutParams);
                TextView tv_pv_name = (TextView) view.findViewById(R.id.tv_pv_name);
                TextView tv_pv_ele = (TextView) view.findViewById(R.id.tv_pv_ele);

                // The labels are 1-based, so slots 0 to 9 are shown as 1 to 10.
                tv_pv_name.setText(String.valueOf(i+1));

                if(10>i) {
                    tv_pv_ele.setText(pvierr[i]);
                }
                pvViewContaner.addView(view);
            }
        }
    }

    @Override
    public void getgetHistoryData(List<SignalData> list) {

    }


    /**
     * One alarm row, ready to display: the time is already formatted with its zone, and the cause
     * id is already a string.
     */
    class Entity{
        String alarmName;
        String alarmCreateTime;
        int alarmState;
        String alarmCauseCode;
        long levId;
    }

    /**
     * The rows the adapter shows. It is empty while the list is collapsed.
     */
    private List<Entity> alarmList;

    /**
     * The full filtered alarm set, kept so a collapsed list can be refilled without a new request.
     */
    private List<Entity> alarmListTempList;

    private class DeviceAlarmAdapter extends BaseAdapter


    {
        @Override
        public int getCount() {
            // The count follows alarmList only. The ListView adds the header row on its own, so
            // positions here index straight into alarmList.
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

            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, which avoids repeated
            // findViewById calls.
            if(convertView==null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CenterInvDataActivity.this).inflate(R.layout.device_manager_alarm_item, null);
                holder.alarmName = (TextView) convertView.findViewById(R.id.tv_alarm_name);
                holder.defaultNameColors = holder.alarmName.getTextColors();
                holder.alarmCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
                holder.alarmState = (TextView) convertView.findViewById(R.id.tv_alarm_state);
                holder.alarmCauseCode = (TextView) convertView.findViewById(R.id.tv_alarm_cause_code);
                holder.tv_alarm_state_levid= (TextView) convertView.findViewById(R.id.tv_alarm_state_levid);
                holder.iv_severity= (ImageView) convertView.findViewById(R.id.iv_severity);
                convertView.setTag(holder);
            }else{
                holder  = (ViewHolder) convertView.getTag();
            }
            Entity entity = alarmList.get(position);
            String alarmName = entity.alarmName;
            holder.alarmCreateTime.setText(entity.alarmCreateTime);
            //告警级别
            long levId = entity.levId;
            // Levels 1 to 4 each set a drawable, a text colour and a suffix appended to the name;
            // for example, levId 2 shows the name followed by the "important" string.
            if(levId==1){
                //严重
                Drawable drawable = getResources().getDrawable(R.drawable.device_alarm_item_major_my);
                holder.iv_severity.setBackground(drawable);
                holder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_my));
                String text = getString(R.string.device_alarm_serious);
                holder.alarmName.setText(alarmName + text);
            }else if(levId==2){
                //重要
                Drawable drawable = getResources().getDrawable(R.drawable.device_alarm_item_major_im);
                holder.iv_severity.setBackground(drawable);
                holder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_im));
                String text= getString(R.string.device_alarm_important);
                holder.alarmName.setText(alarmName + text);
            }else if(levId==3){
                //次要
                Drawable drawable = getResources().getDrawable(R.drawable.device_alarm_item_major_sub);
                holder.iv_severity.setBackground(drawable);
                holder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sub));
                String text= getString(R.string.device_alarm_subordinate);
                holder.alarmName.setText(alarmName + text);
            }else if(levId==4){
                //suggestion sug
                Drawable drawable = getResources().getDrawable(R.drawable.device_alarm_item_major_sug);
                holder.iv_severity.setBackground(drawable);
                holder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug));
                String text= getString(R.string.device_alarm_sug);
                holder.alarmName.setText(alarmName + text);
            }else{
                //暂无
                holder.alarmName.setTextColor(holder.defaultNameColors);
                holder.alarmName.setText(alarmName);
                Drawable drawable = getResources().getDrawable(R.drawable.device_alarm_item_major_sug);
                holder.iv_severity.setBackground(drawable);
            }
            //告警状态
            String alarmStateStr;
            // Status values map to their strings, and unknown values show blank. Statuses 5 and 6
            // never reach rows built by resolveAlarmList, because it drops them.
            switch (entity.alarmState) {
                case Constant.AlarmStatusID.ALARM_STATUS_ACTIVE:
                    alarmStateStr = getString(R.string.activation);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_ACKED:
                    alarmStateStr = getString(R.string.pvmodule_alarm_sured);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSING:
                    alarmStateStr = getString(R.string.in_hand);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSED:
                    alarmStateStr = getString(R.string.handled);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_CLEARED:
                    alarmStateStr = getString(R.string.cleared);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_RECOVERED:
                    alarmStateStr = getString(R.string.restored);
                    break;
                default:
                    alarmStateStr = "";
            }
            holder.alarmState.setText(alarmStateStr);
            holder.alarmCauseCode.setText(entity.alarmCauseCode);
            return convertView;
        }

        /**
         * Holds one row's views. Each new row stores its holder in its tag so the view can be
         * reused.
         */
        class ViewHolder{
            ImageView iv_severity;                      //告警级别图标
            TextView tv_alarm_state_levid;              //告警级别
            TextView alarmName;                         //告警名称
            ColorStateList defaultNameColors;           //告警名称默认颜色
            TextView alarmCreateTime;                   //告警时间
            TextView alarmState;                        //告警状态
            TextView alarmCauseCode;                    //告警原因码
        }

    }

}
