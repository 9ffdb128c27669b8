/*
 * Shows one meter device's live electrical readings and its active alarms on a single scrolling
 * screen, with controls to open the device's info and history screens. initView reads the device
 * id and the permission flags from the launching intent and builds a ListView. The list's header
 * holds the readings panel, and its rows are alarms. Each onResume sets the title and asks
 * DevManagementPresenter for signal data and alarms. The presenter answers through getData, which
 * passes each reply by type to resolveInverterData or resolveAlarmList. initView must run before
 * onResume, because requestData and the title lookup read the fields it fills.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * GatewayMeterActivity:关口表界面
 */
public class GatewayMeterActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {
    /**
     * The list whose header holds every reading and status view; its rows are the active alarms.
     */
    private ListView alarmListView;
    /**
     * Reads alarmList directly, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    private DeviceAlarmAdapter adapter;
    private ImageView alarmExpandArrow;//报警信息展开与收起图标
    /**
     * Shown only when the device reports CONNECTED and the intent's devRuningState was 3.
     */
    private TextView tvHeadStatus;
    /**
     * 交流侧电压
     */
    private TextView aVol, bVol, cVol;
    /**
     * 网侧电压
     */
    private TextView gridABVol, gridBCVol, gridCAVol;
    /**
     * 交流侧电压
     */
    private TextView aVolACSide, bVolACSide, cVolACSide;
    /**
     * 视在功率
     */
    private TextView totalApparentPower;
    /**
     * 功率因数
     */
    private TextView powerFactor;
    /**
     * 电流A，B，C
     */
    private TextView aEle, bEle, cEle,gridAeleIA,gridAeleIB,gridAeleIC;

    /**
     * Per-phase values in the alarm header, each set to the product of that phase's voltage and
     * current readings.
     */
    private TextView aPower, bPower, cPower;

    /**
     * 总有功功率
     */
    private TextView activePower;
    /**
     * A，B，C相有功功率
     */
    private TextView activePowerPa,activePowerPb,activePowerPc;
    /**
     * 电网频率
     */
    private TextView gridFre;
    /**
     * 正向有功电量
     */
    private TextView activePowerFor;
    /**
     * 反向有功电量
     */
    private TextView reverseActivePower;
    /**
     * 无功功率
     */
    private TextView reactivePower;
    /**
     * 无功功率QA，QB，QC相
     */
    private TextView reactivePowerQa,reactivePowerQb,reactivePowerQc;
    /**
     * 正向无功电量(kvar.h)
     */
    private TextView forReactivepower;
    /**
     * 反向无功电量(kvar.h)
     */
    private TextView ReReactivePower;
    /**
     * Count of alarms left after the restored and cleared ones are removed, not the raw server
     * count.
     */
    private TextView alarmNum;
    /**
     * Device icon: a coloured image when the device is connected, a gray one otherwise. Tapping it
     * opens the device info screen when deviceInformation allows it.
     */
    private ImageView gatewayMeter;
    private TextView tvMeter;
    /**
     * Title row that opens the same device info screen as the icon.
     */
    private LinearLayout llGatmeterTitle;

    /**
     * Created and attached in onCreate; every request goes through it and replies come back to
     * getData.
     */
    private DevManagementPresenter devManagementPresenter;
    /**
     * Sent as "devId" in both requests and passed on to the history and info screens; it is the
     * empty string when there was no intent.
     */
    private String devId;
    /**
     * Should hold decimal integer text, because onResume compares it with the type map's keys as
     * text to look up the title.
     */
    private String devTypeId;
    /**
     * Title text picked from devTypeMap in onResume; it stays null when no key matches.
     */
    private String devTypeName;
    /**
     * Passed only to DevInfoActivity.
     */
    private String devEsn;
    /**
     * Replaced with a fresh map from DevTypeConstant on every onResume.
     */
    private Map<Integer, String> devTypeMap = new HashMap<>();
    private String deviceName;
    /**
     * Holds the inner signal object unwrapped in getData, not the outer response.
     */
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;
    /**
     * Rows the adapter shows right now; it is emptied when the user collapses the alarm section.
     */
    private List<Entity> alarmList;
    /**
     * Full set of active alarms, kept so a collapse can be undone by copying it back into
     * alarmList.
     */
    private List<Entity> alarmListTempList;
    /**
     * When true the back control is hidden, so the screen cannot be closed through tv_left.
     */
    boolean isMain = false;
    /**
     * Permission flag: it shows tvMeter and enables both routes to DevInfoActivity.
     */
    private boolean deviceInformation;
    /**
     * Permission flag: without it the readings panel is never added to the header and both reading
     * containers are hidden.
     */
    private boolean devRealTimeInformation;
    /**
     * Permission flag that makes the history button visible.
     */
    private boolean historicalData;
    /**
     * Permission flag: it controls both the alarm section's visibility and whether alarms are
     * requested at all.
     */
    private boolean alarmInformation;
    /**
     * Container that receives the inflated readings layout when real-time data is allowed.
     */
    private RelativeLayout meterJurisdiction;
    private LinearLayout meterAlarmJurisdiction;
    private LinearLayout meterAcoutputJurisdiction;
    /**
     * Running state from the intent, -1 when absent; only the value 3 is tested, in
     * resolveInverterData.
     */
    private int devStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base setup runs first, so the presenter is attached after the activity's own
        // initialisation.
        super.onCreate(savedInstanceState);
        devManagementPresenter = new DevManagementPresenter();
        // Attaching registers this activity as the view, so presenter results arrive in getData.
        devManagementPresenter.onViewAttached(this);
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return from the history or info screens, so the title
        // and data refresh each time.
        super.onResume();
        devTypeMap = DevTypeConstant.getDevTypeMap(GatewayMeterActivity.this);
        // Scans the type map for the entry matching this device's type id.
        Iterator it = devTypeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // The key's decimal text is compared with devTypeId. The first hit sets
            // devTypeName and stops the scan.
            if (String.valueOf(entry.getKey()).equals(devTypeId)) {
                devTypeName = (String) entry.getValue();
                break;
            }
        }
        // Sets the title before the data request, so the title does not wait for the network.
        tv_title.setText(devTypeName);
        // Requests both data sets again, so readings and alarms are current each time the screen
        // comes back.
        requestData();

    }


    /**
     * Reads the launch extras, then builds the header views and applies the permission flags
     * before any data arrives.
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        // With no intent, the defaults below leave every permission on and every id empty.
        // devStatus keeps its field default of -1.
        if (null != intent) {
            deviceName = intent.getStringExtra("deviceName");
            devId = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            devEsn = intent.getStringExtra("devEsn");
            isMain = intent.getBooleanExtra("isMain", false);
            // The four permission extras default to true, so a caller that omits them gets the
            // full screen.
            deviceInformation = intent.getBooleanExtra("deviceInformation", true);
            devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true);
            historicalData = intent.getBooleanExtra("historicalData", true);
            alarmInformation = intent.getBooleanExtra("alarmInformation", true);
            // The extra key is spelled devRuningState. Callers must use the same spelling, or the
            // -1 default applies.
            devStatus = intent.getIntExtra("devRuningState", -1);

        } else {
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
        // The label is always set, but the view is only made visible when historicalData is true.
        // Otherwise its visibility comes from the layout.
        tv_right.setText(getString(R.string.history_imformation));
        if (historicalData) {
            tv_right.setVisibility(View.VISIBLE);
        }
        tv_right.setOnClickListener(this);

        // A main screen has no back control, so tv_left is removed from the layout with GONE.
        if (isMain) {
            tv_left.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
        }
        alarmListView = findViewById(R.id.devsingledata_listView);
        // Both alarm lists start empty, so getCount returns 0 until alarms arrive.
        alarmList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();
        adapter = new DeviceAlarmAdapter();
        // Inflated without a parent so it can be added as a list header, and it scrolls together
        // with the alarm rows.
        View alarmHeadView = LayoutInflater.from(GatewayMeterActivity.this).inflate(R.layout.activity_gateway_meter, null, false);
        // The readings layout is inflated even when it will not be shown. Its views always exist,
        // so resolveInverterData can set text on them without checks.
        View gatewayMeterHeadView = LayoutInflater.from(GatewayMeterActivity.this).inflate(R.layout.activity_gateway_meter_content, null, false);
        // The header is added before setAdapter; older Android versions reject addHeaderView once
        // an adapter is set.
        alarmListView.addHeaderView(alarmHeadView);
        alarmListView.setAdapter(adapter);
        tvHeadStatus = alarmHeadView.findViewById(R.id.tv_head_status);

        // The per-phase voltage, current and power views live in the alarm header, not in the
        // readings layout.
        aVol = alarmHeadView.findViewById(R.id.tv_A_vol);
        bVol = alarmHeadView.findViewById(R.id.tv_B_vol);
        cVol = alarmHeadView.findViewById(R.id.tv_C_vol);

        aEle = alarmHeadView.findViewById(R.id.tv_A_ele);
        bEle = alarmHeadView.findViewById(R.id.tv_B_ele);
        cEle = alarmHeadView.findViewById(R.id.tv_C_ele);

        aPower = alarmHeadView.findViewById(R.id.tv_A_power);
        bPower = alarmHeadView.findViewById(R.id.tv_B_power);
        cPower = alarmHeadView.findViewById(R.id.tv_C_power);



        // These views belong to the readings layout, which only appears inside meterJurisdiction
        // when real-time data is allowed.
        gridABVol = gatewayMeterHeadView.findViewById(R.id.tv_grid_ab_vol);
        gridBCVol = gatewayMeterHeadView.findViewById(R.id.tv_grid_bc_vol);
        gridCAVol = gatewayMeterHeadView.findViewById(R.id.tv_grid_ca_vol);
        aVolACSide = gatewayMeterHeadView.findViewById(R.id.tv_a_vol);
        bVolACSide = gatewayMeterHeadView.findViewById(R.id.tv_b_vol);
        cVolACSide = gatewayMeterHeadView.findViewById(R.id.tv_c_vol);
        totalApparentPower = gatewayMeterHeadView.findViewById(R.id.tv_total_apparent_power);
        powerFactor = gatewayMeterHeadView.findViewById(R.id.tv_power_factor);
        gridAeleIA = gatewayMeterHeadView.findViewById(R.id.tv_grid_a_ele_ia);
        gridAeleIB = gatewayMeterHeadView.findViewById(R.id.tv_grid_a_ele_ib);
        gridAeleIC = gatewayMeterHeadView.findViewById(R.id.tv_grid_a_ele_ic);
        activePower = gatewayMeterHeadView.findViewById(R.id.tv_active_power);
        activePowerPa = gatewayMeterHeadView.findViewById(R.id.tv_active_power_pa);
        activePowerPb = gatewayMeterHeadView.findViewById(R.id.tv_active_power_pb);
        activePowerPc = gatewayMeterHeadView.findViewById(R.id.tv_active_power_pc);
        gridFre = gatewayMeterHeadView.findViewById(R.id.tv_line_frequency);
        activePowerFor = gatewayMeterHeadView.findViewById(R.id.tv_active_power_forward);
        reverseActivePower = gatewayMeterHeadView.findViewById(R.id.tv_reverse_active_power);
        reactivePower = gatewayMeterHeadView.findViewById(R.id.tv_reactive_power);
        reactivePowerQa = gatewayMeterHeadView.findViewById(R.id.tv_reactive_power_qa);
        reactivePowerQb = gatewayMeterHeadView.findViewById(R.id.tv_reactive_power_qb);
        reactivePowerQc = gatewayMeterHeadView.findViewById(R.id.tv_reactive_power_qc);
        forReactivepower = gatewayMeterHeadView.findViewById(R.id.tv_forward_reactive_power);
        ReReactivePower = gatewayMeterHeadView.findViewById(R.id.tv_reverse_reactive_power);

        alarmNum = alarmHeadView.findViewById(R.id.tv_alarm_num);

        // The arrow toggles the alarm rows between shown and hidden; see the matching branch in
        // onClick.
        alarmExpandArrow = alarmHeadView.findViewById(R.id.iv_alarm_expand_or_close);
        alarmExpandArrow.setOnClickListener(this);

        gatewayMeter = alarmHeadView.findViewById(R.id.iv_gateway_meter_icon);
        tvMeter = alarmHeadView.findViewById(R.id.tv_meter);
        llGatmeterTitle = alarmHeadView.findViewById(R.id.ll_gatmeter_title);
        llGatmeterTitle.setOnClickListener(this);
        // Hides the meter label when device info is not allowed, but the icon stays on screen.
        if (deviceInformation) {
            tvMeter.setVisibility(View.VISIBLE);
        } else {
            tvMeter.setVisibility(View.GONE);
        }
        // Both the icon and the title row open the device info screen, so these two click paths
        // share one rule.
        gatewayMeter.setOnClickListener(this);
        meterJurisdiction = alarmHeadView.findViewById(R.id.rl_meter_jurisdiction);
        meterAlarmJurisdiction = alarmHeadView.findViewById(R.id.ll_meter_alarm_jurisdiction);
        meterAcoutputJurisdiction = alarmHeadView.findViewById(R.id.ll_meter_acoutput_jurisdiction);
        //报警信息的权限
        if (alarmInformation) {
            meterAlarmJurisdiction.setVisibility(View.VISIBLE);
        } else {
            meterAlarmJurisdiction.setVisibility(View.GONE);
        }

        // The readings layout is added only here, so it enters the header at most once per
        // initView.
        if (devRealTimeInformation) {
            meterJurisdiction.setVisibility(View.VISIBLE);
            meterJurisdiction.addView(gatewayMeterHeadView);
            meterAcoutputJurisdiction.setVisibility(View.VISIBLE);
        } else {
            meterJurisdiction.setVisibility(View.GONE);
            meterAcoutputJurisdiction.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids not listed do nothing.
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            // Opens the history screen with the same devId and devTypeId, without the permission
            // flags.
            case R.id.tv_right:
                //历史数据页面
                Intent historyInt = new Intent(GatewayMeterActivity.this, DeviceSingleDataHistoryActivity.class);
                historyInt.putExtra("devId", devId);
                historyInt.putExtra("devTypeId", devTypeId);
                startActivity(historyInt);
                break;
            // A non-empty alarmList means the section is expanded, so it is cleared. Otherwise it
            // is refilled from alarmListTempList. For example, with 3 active alarms the first tap
            // shows 0 rows and the expand-more arrow, and the second tap brings back the 3 rows.
            // With no alarms, tapping only changes the arrow image.
            case R.id.iv_alarm_expand_or_close://报警图标的图片更换
                if (alarmList.size() != 0) {
                    alarmList.clear();
                    adapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                } else {
                    alarmList.addAll(alarmListTempList);
                    adapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
                break;
            case R.id.iv_gateway_meter_icon:
                //设备单元的跳转页面
                if (deviceInformation) {
                    Intent meterLeft = new Intent(GatewayMeterActivity.this, DevInfoActivity.class);
                    meterLeft.putExtra("devId", devId);
                    meterLeft.putExtra("devEsn", devEsn);
                    startActivity(meterLeft);
                }
                break;
            case R.id.ll_gatmeter_title:
                //设备单元的跳转页面
                if (deviceInformation) {
                    Intent meterLeft = new Intent(GatewayMeterActivity.this, DevInfoActivity.class);
                    meterLeft.putExtra("devId", devId);
                    meterLeft.putExtra("devEsn", devEsn);
                    startActivity(meterLeft);
                }
                break;

        }
    }


    /**
     * Adapter over alarmList. Rows are read by position straight from that list, not through
     * getItem.
     */
    private class DeviceAlarmAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null list, so the adapter returns 0 rows even before initView
            // creates the lists.
            return alarmList == null ? 0 : alarmList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null because getView reads rows itself; an ID or item lookup through the
            // adapter yields null or 0.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows through the ViewHolder stored in the view's tag, so
            // findViewById runs only once per inflated row.
            ViewHolder viewHolder;
            View view;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(GatewayMeterActivity.this).inflate(R.layout.device_manager_alarm_item, null);
                viewHolder.alarmName = view.findViewById(R.id.tv_alarm_name);
                viewHolder.alarmNameColors = viewHolder.alarmName.getTextColors();
                viewHolder.alarmCreateTime = view.findViewById(R.id.tv_create_time);
                viewHolder.alarmState = view.findViewById(R.id.tv_alarm_state);
                viewHolder.alarmCauseCode = view.findViewById(R.id.tv_alarm_cause_code);
                viewHolder.tv_alarm_state_levid = view.findViewById(R.id.tv_alarm_state_levid);
                viewHolder.iv_severity = view.findViewById(R.id.iv_severity);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            Entity entity = alarmList.get(position);

            String alarmName = entity.alarmName;
            viewHolder.alarmCreateTime.setText(entity.alarmCreateTime);

            // Alarm levels 1 to 4 each choose an icon, a name colour and a suffix added to the
            // name. Other levels show the plain name with the level-4 icon and the layout's colour.
            if (entity.levId == 1) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                viewHolder.alarmName.setTextColor(getColor(R.color.device_alarm_item_major_my));
                viewHolder.alarmName.setText(alarmName + getString(R.string.device_alarm_serious));
            } else if (entity.levId == 2) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                viewHolder.alarmName.setTextColor(getColor(R.color.device_alarm_item_major_im));
                viewHolder.alarmName.setText(alarmName + getString(R.string.device_alarm_important));
            } else if (entity.levId == 3) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                viewHolder.alarmName.setTextColor(getColor(R.color.device_alarm_item_major_sub));
                viewHolder.alarmName.setText(alarmName + getString(R.string.device_alarm_subordinate));
            } else if (entity.levId == 4) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                viewHolder.alarmName.setTextColor(getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(alarmName + getString(R.string.device_alarm_sug));
            } else {
                viewHolder.alarmName.setText(alarmName);
                viewHolder.alarmName.setTextColor(viewHolder.alarmNameColors);
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));

            }

            String alarmStateText;
            int alarmState = entity.alarmState;
            // Maps status ids 1 to 6 to text; any other id shows an empty string. Ids 5 and 6 are
            // dropped in resolveAlarmList, so only 1 to 4 normally reach this switch.
            switch (alarmState) {
                case Constant.AlarmStatusID.ALARM_STATUS_ACTIVE:
                    alarmStateText = getString(R.string.activation);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_ACKED:
                    alarmStateText = getString(R.string.pvmodule_alarm_sured);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSING:
                    alarmStateText = getString(R.string.in_hand);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSED:
                    alarmStateText = getString(R.string.handled);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_CLEARED:
                    alarmStateText = getString(R.string.cleared);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_RECOVERED:
                    alarmStateText = getString(R.string.restored);
                    break;
                default:
                    alarmStateText = "";
                    break;
            }
            viewHolder.alarmState.setText(alarmStateText);

            // The cause id was already turned into text with String.valueOf when the row was
            // built.
            viewHolder.alarmCauseCode.setText(entity.alarmCauseCode);
            return view;
        }

        class ViewHolder {
            TextView alarmName;
            ColorStateList alarmNameColors;
            TextView alarmCreateTime;
            TextView alarmState;
            TextView alarmCauseCode;
            TextView tv_alarm_state_levid;
            ImageView iv_severity;
        }
    }

    @Override
    public void getData(BaseEntity t) {
        if (t instanceof DevManagerGetSignalDataInfo) {
            devManagerGetSignalDataInfo = (DevManagerGetSignalDataInfo) t;
            if (devManagerGetSignalDataInfo != null) {
                // The signal payload is nested, so the inner object is read out and kept in the
                // field before it is parsed.
                devManagerGetSignalDataInfo = devManagerGetSignalDataInfo.getDevManagerGetSignalDataInfo();
                if (devManagerGetSignalDataInfo != null) {
                    resolveInverterData(devManagerGetSignalDataInfo);
                }
            }
        } else if (t instanceof DevAlarmBean) {
            DevAlarmBean devAlarmBean = (DevAlarmBean) t;
            if (devAlarmBean != null) {
                resolveAlarmList(devAlarmBean);
            }
        }

    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> historyData) {

    }

    @Override
    public void getgetHistoryData(List<SignalData> list) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> data) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_center_inv_data;
    }

    /**
     * One alarm row, already formatted for display: the time is text and the cause id is a string.
     */
    class Entity {
        long levId;
        String alarmName;
        String alarmCreateTime;
        int alarmState;
        String alarmCauseCode;
    }

    /**
     * 解析报警信息
     *
     * @param devAlarmBean
     */
    private void resolveAlarmList(DevAlarmBean devAlarmBean) {
        if (devAlarmBean == null) {
            return;
        }
        if (devAlarmBean.getServerRet() != ServerRet.OK) {
            return;
        }
        DevAlarmInfo devAlarmInfos = devAlarmBean.getDevAlarmInfo();
        if (devAlarmInfos != null) {
            List<DevAlarmInfo.ListBean> currentLevAlarmsList = devAlarmInfos.getList();
            if (currentLevAlarmsList != null) {
                // Both lists are cleared together, so alarmListTempList always matches the latest
                // reply. Any previous collapse is undone, because alarmList is refilled too.
                alarmList.clear();
                alarmListTempList.clear();
                for (DevAlarmInfo.ListBean bean : currentLevAlarmsList) {
                    Entity entity = new Entity();
                    entity.alarmName = bean.getAlarmName();
                    String timeZoneStr = "";
                    // Builds a signed offset for the time formatter. For example, 8 gives "+8" and
                    // 0 gives "+0", while -5 gives "-5" because the negative number carries its
                    // own sign.
                    if (bean.getTimeZone() > 0 || bean.getTimeZone() == 0) {
                        timeZoneStr = "+" + bean.getTimeZone();
                    } else {
                        timeZoneStr += bean.getTimeZone();
                    }
                    entity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(bean.getRaiseDate(), timeZoneStr);
                    entity.alarmState = bean.getStatusId();
                    entity.alarmCauseCode = String.valueOf(bean.getCauseId());
                    //设置级别
                    entity.levId = bean.getLevId();
                    //将状态为“恢复”和“清除”的信息剔除
                    if (Constant.AlarmStatusID.ALARM_STATUS_CLEARED != bean.getStatusId() && Constant.AlarmStatusID.ALARM_STATUS_RECOVERED != bean.getStatusId()) {
                        alarmList.add(entity);
                        alarmListTempList.add(entity);
                    }

                }
                alarmNum.setText(String.valueOf(alarmList.size()));
                alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                // Refreshes rows after the count is set, so the header and the list show the same
                // number.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 向服务器请求数据
     */
    @Override
    public void requestData() {
        // The signal request is always sent, whatever the permissions; only the alarm request
        // depends on a flag.
        HashMap<String, String> signalParams = new HashMap<>();
        signalParams.put("devId", devId);
        devManagementPresenter.doRequestGetSignalData(signalParams);

        HashMap<String, String> alarmParams = new HashMap<>();
        alarmParams.put("devId", devId);
        alarmParams.put("page", "1");
        // Asks for the first page with up to 1000 alarms, so one call is the only alarm fetch.
        alarmParams.put("pageSize", "1000");
        if (alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(alarmParams);
        }

    }

    /**
     * 解析并显示设备实时数据
     *
     * @param deviceData 设备信息
     */
    private void resolveInverterData(DevManagerGetSignalDataInfo deviceData) {

        // A reply that is not OK changes nothing, so every view keeps its last text.
        if (deviceData.getServerRet() != ServerRet.OK) {
            return;
        }

        String connectStatus = deviceData.getDevRuningStatus();
        // Only the exact text "CONNECTED" counts as online. In the other branch tvHeadStatus is
        // hidden.
        if ("CONNECTED".equals(connectStatus)) {
            tvHeadStatus.setVisibility(devStatus == 3 ? View.VISIBLE : View.GONE);
            gatewayMeter.setImageResource(R.drawable.gateway_meter);
        } else {
            gatewayMeter.setImageResource(R.drawable.gateway_meter_gray);
            tvHeadStatus.setVisibility(View.GONE);
        }

        // Each reading is written only when both the signal and its value are present; otherwise
        // the view keeps its previous text. The DecimalFormat-style pattern groups thousands and
        // keeps two decimals, and a space and the parsed unit follow the number.
        if (deviceData.getAb_u() != null && deviceData.getAb_u().getSignalValue() != null) {
            // The double goes through BigDecimal so numberFormat receives a BigDecimal.
            gridABVol.setText(Utils.numberFormat(new BigDecimal(deviceData.getAb_u().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getAb_u().getSignalUnit()));
        }

        if (deviceData.getBc_u() != null && deviceData.getBc_u().getSignalValue() != null) {
            gridBCVol.setText(Utils.numberFormat(new BigDecimal(deviceData.getBc_u().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getBc_u().getSignalUnit()));
        }

        if (deviceData.getCa_u() != null && deviceData.getCa_u().getSignalValue() != null) {
            gridCAVol.setText(Utils.numberFormat(new BigDecimal(deviceData.getCa_u().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getCa_u().getSignalUnit()));
        }

        if (deviceData.getA_u() != null && deviceData.getA_u().getSignalValue() != null) {
            aVolACSide.setText(Utils.numberFormat(new BigDecimal(deviceData.getA_u().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getA_u().getSignalUnit()));
        }

        if (deviceData.getB_u() != null && deviceData.getB_u().getSignalValue() != null) {
            bVolACSide.setText(Utils.numberFormat(new BigDecimal(deviceData.getB_u().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getB_u().getSignalUnit()));
        }

        if (deviceData.getC_u() != null && deviceData.getC_u().getSignalValue() != null) {
            cVolACSide.setText(Utils.numberFormat(new BigDecimal(deviceData.getC_u().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getC_u().getSignalUnit()));
        }

        if (deviceData.getTotalApparentPowerBean() != null && deviceData.getTotalApparentPowerBean().getSignalValue() != null) {
            totalApparentPower.setText(Utils.numberFormat(new BigDecimal(deviceData.getTotalApparentPowerBean().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getTotalApparentPowerBean().getSignalUnit()));
        }

        // Power factor is shown without a unit.
        if (deviceData.getPower_factor() != null && deviceData.getPower_factor().getSignalValue() != null) {
            powerFactor.setText(Utils.numberFormat(new BigDecimal(deviceData.getPower_factor().getSignalValue().doubleValue()), "###,###.00"));
        }

        // Phase A current uses a one-decimal pattern, while phases B and C use two.
        if (deviceData.getA_i() != null && deviceData.getA_i().getSignalValue() != null) {
            gridAeleIA.setText(Utils.numberFormat(new BigDecimal(deviceData.getA_i().getSignalValue().doubleValue()), "###,###.0") + " " + Utils.parseUnit(deviceData.getA_i().getSignalUnit()));
        }

        if (deviceData.getB_i() != null && deviceData.getB_i().getSignalValue() != null) {
            gridAeleIB.setText(Utils.numberFormat(new BigDecimal(deviceData.getB_i().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getB_i().getSignalUnit()));
        }

        if (deviceData.getC_i() != null && deviceData.getC_i().getSignalValue() != null) {
            gridAeleIC.setText(Utils.numberFormat(new BigDecimal(deviceData.getC_i().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getC_i().getSignalUnit()));
        }


        if (deviceData.getActive_power() != null && deviceData.getActive_power().getSignalValue() != null) {
            activePower.setText(Utils.numberFormat(new BigDecimal(deviceData.getActive_power().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getActive_power().getSignalUnit()));
        }

        if (deviceData.getActivePowerA() != null && deviceData.getActivePowerA().getSignalValue() != null) {
            activePowerPa.setText(Utils.numberFormat(new BigDecimal(deviceData.getActivePowerA().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getActivePowerA().getSignalUnit()));
        }

        if (deviceData.getActivePowerB() != null && deviceData.getActivePowerB().getSignalValue() != null) {
            activePowerPb.setText(Utils.numberFormat(new BigDecimal(deviceData.getActivePowerB().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getActivePowerB().getSignalUnit()));
        }

        if (deviceData.getActivePowerC() != null && deviceData.getActivePowerC().getSignalValue() != null) {
            activePowerPc.setText(Utils.numberFormat(new BigDecimal(deviceData.getActivePowerC().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getActivePowerC().getSignalUnit()));
        }

        if (deviceData.getGrid_frequency() != null && deviceData.getGrid_frequency().getSignalValue() != null) {
            gridFre.setText(Utils.numberFormat(new BigDecimal(deviceData.getGrid_frequency().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getGrid_frequency().getSignalUnit()));
        }

        // Forward active energy is the only reading with a fallback: its label followed by " :"
        // when the value is missing.
        if (deviceData.getActive_cap() != null && deviceData.getActive_cap().getSignalValue() != null) {
            activePowerFor.setText(Utils.numberFormat(new BigDecimal(deviceData.getActive_cap().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getActive_cap().getSignalUnit()));
        } else {
            activePowerFor.setText(getResources().getString(R.string.pnuc_active_power_forward) + " :");
        }

        if (deviceData.getReverse_active_cap() != null && deviceData.getReverse_active_cap().getSignalValue() != null) {
            reverseActivePower.setText(Utils.numberFormat(new BigDecimal(deviceData.getReverse_active_cap().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getReverse_active_cap().getSignalUnit()));
        }

        if (deviceData.getReactive_power() != null && deviceData.getReactive_power().getSignalValue() != null) {
            reactivePower.setText(Utils.numberFormat(new BigDecimal(deviceData.getReactive_power().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getReactive_power().getSignalUnit()));

        }

        if (deviceData.getReactivePowerA() != null && deviceData.getReactivePowerA().getSignalValue() != null) {
            reactivePowerQa.setText(Utils.numberFormat(new BigDecimal(deviceData.getReactivePowerA().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getReactivePowerA().getSignalUnit()));
        }

        if (deviceData.getReactivePowerB() != null && deviceData.getReactivePowerB().getSignalValue() != null) {
            reactivePowerQb.setText(Utils.numberFormat(new BigDecimal(deviceData.getReactivePowerB().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getReactivePowerB().getSignalUnit()));
        }

        if (deviceData.getReactivePowerC() != null && deviceData.getReactivePowerC().getSignalValue() != null) {
            reactivePowerQc.setText(Utils.numberFormat(new BigDecimal(deviceData.getReactivePowerC().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getReactivePowerC().getSignalUnit()));
        }

        if (deviceData.getForwardReactiveCapBean() != null && deviceData.getForwardReactiveCapBean().getSignalValue() != null) {
            forReactivepower.setText(Utils.numberFormat(new BigDecimal(deviceData.getForwardReactiveCapBean().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getForwardReactiveCapBean().getSignalUnit()));
        }

        if (deviceData.getReverseReactiveCapBean() != null && deviceData.getReverseReactiveCapBean().getSignalValue() != null) {
            ReReactivePower.setText(Utils.numberFormat(new BigDecimal(deviceData.getReverseReactiveCapBean().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(deviceData.getReverseReactiveCapBean().getSignalUnit()));
        }
        // The header's phase block repeats the phase voltage and current values with two decimals
        // and no unit text.
        if (deviceData.getA_u() != null && deviceData.getA_u().getSignalValue() != null) {
            aVol.setText(Utils.numberFormat(new BigDecimal(deviceData.getA_u().getSignalValue().doubleValue()), "###,###.00"));
        }

        if (deviceData.getA_i() != null && deviceData.getA_i().getSignalValue() != null) {
            aEle.setText(Utils.numberFormat(new BigDecimal(deviceData.getA_i().getSignalValue().doubleValue()), "###,###.00"));
        }

        // Phase power is calculated on the device rather than read: voltage times current, and
        // both values must be present. For example, 230.0 and 10.5 give 2415.0, shown as
        // "2,415.00".
        if (deviceData.getA_u() != null && deviceData.getA_i() != null && deviceData.getA_u().getSignalValue() != null && deviceData.getA_i().getSignalValue() != null) {
            aPower.setText(Utils.numberFormat(new BigDecimal(deviceData.getA_u().getSignalValue().doubleValue() * deviceData.getA_i().getSignalValue().doubleValue()), "###,###.00"));
        }

        if (deviceData.getB_u() != null && deviceData.getB_u().getSignalValue() != null) {
            bVol.setText(Utils.numberFormat(new BigDecimal(deviceData.getB_u().getSignalValue().doubleValue()), "###,###.00"));
        }

        if (deviceData.getB_i() != null && deviceData.getB_i().getSignalValue() != null) {
            bEle.setText(Utils.numberFormat(new BigDecimal(deviceData.getB_i().getSignalValue().doubleValue()), "###,###.00"));
        }

        // Same product for phase B, with the null checks in a different order.
        if (deviceData.getB_i() != null && deviceData.getB_u() != null && deviceData.getB_u().getSignalValue() != null && deviceData.getB_i().getSignalValue() != null) {
            bPower.setText(Utils.numberFormat(new BigDecimal(deviceData.getB_u().getSignalValue().doubleValue() * deviceData.getB_i().getSignalValue().doubleValue()), "###,###.00"));
        }

        if (deviceData.getC_u() != null && deviceData.getC_u().getSignalValue() != null) {
            cVol.setText(Utils.numberFormat(new BigDecimal(deviceData.getC_u().getSignalValue().doubleValue()), "###,###.00"));
        }

        if (deviceData.getC_i() != null && deviceData.getC_i().getSignalValue() != null) {
            cEle.setText(Utils.numberFormat(new BigDecimal(deviceData.getC_i().getSignalValue().doubleValue()), "###,###.00"));
        }

        // Same product for phase C. This is the last view filled, and the method returns without
        // refreshing the adapter because the rows do not change.
        if (deviceData.getC_u() != null && deviceData.getC_i() != null && deviceData.getC_u().getSignalValue() != null && deviceData.getC_i().getSignalValue() != null) {
            cPower.setText(Utils.numberFormat(new BigDecimal(deviceData.getC_u().getSignalValue().doubleValue() * deviceData.getC_i().getSignalValue().doubleValue()), "###,###.00"));
        }

    }
}
