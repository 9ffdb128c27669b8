/*
 * Shows the live state of one three-phase inverter: the launching Intent supplies the device
 * identity and permission flags, DevManagementPresenter is asked for signal data and the alarm
 * list, and the replies are drawn into a ListView. The ListView's header holds the switch, AC,
 * DC-string, PV and yield readings, and its rows are the alarms that are not cleared or restored.
 * Presenter replies all come back through getData. It picks a handler by the BaseEntity subtype:
 * resolveInverterPVData, resolveAlarmList, or the refresh-result branch. Two alarm lists let the
 * alarm section collapse and expand again without a new request. The PV string rows are built at
 * run time from the keys of the presenter's map.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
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
import com.galtevel.icleanpower.bean.ResultInfo;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as the view for DevManagementPresenter, so every request made here is answered by a call
 * back into getData.
 */
public class ThreeCrystalInverterActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {

    private ImageView backToTop;
    private TextView aVol;
    private TextView bVol;
    private TextView cVol;
    private TextView aEle;
    private TextView bEle;
    private TextView cEle;
    private TextView aPower;
    private TextView bPower;
    private TextView cPower;
    private TextView l1VoltageValue;
    private TextView l1ElectricCurrentValue;
    private TextView l2VoltageValue;
    private TextView l2ElectricCurrentValue;
    private TextView l3VoltageValue;
    private TextView l3ElectricCurrentValue;
    private TextView pv1VoltageValue;
    private TextView pv1ElectricCurrentValue;
    private TextView pv2VoltageValue;
    private TextView pv2ElectricCurrentValue;
    private TextView pv3VoltageValue;
    private TextView pv3ElectricCurrentValue;
    private TextView dayTotalValue;
    private TextView monthTotalValue;
    private ListView alarmListView;
    private DeviceAlarmAdapter adapter;
    /**
     * Rows the adapter shows right now; emptied when the alarm section is collapsed.
     */
    private List<Entity> alarmList;
    /**
     * Full set of non-cleared alarms from the last reply, kept so that expanding the section can
     * refill alarmList without asking the server again.
     */
    private List<Entity> alarmListTempList;
    private String deviceName;
    private String devId;

    private String devEsn;
    private String devTypeId;

    private DevManagementPresenter devManagementPresenter;
    /**
     * Maps device type ids to display names; reloaded on every resume and used only to find the
     * title for devTypeId.
     */
    private Map<Integer, String> devTypeMap = new HashMap<>();
    private String devTypeName;
    private TextView alarmNum;
    private ImageView invState;
    private TextView invStateTx;
    /**
     * Set just before the refresh request is sent, so the next ResultInfo reply is known to belong
     * to it; getData resets it once that reply is handled.
     */
    private boolean isRefreshInverter = false;
    private LinearLayout pvViewContaner;
    /**
     * After getData runs this holds the inner info object from the reply, not the wrapper that was
     * received.
     */
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;
    /**
     * Starts true and turns false as soon as any PV string flag differs from "-1"; nothing in this
     * class sets it back to true. While true, the string rows fall back to a fixed fourteen-row
     * limit and rows without a current value are hidden.
     */
    private boolean showOld = true;
    private TextView tvHeadStatus;
    private TextView tvStatus;
    private LinearLayout llJurisdiction;
    private LinearLayout alarmJurisdiction;
    private LinearLayout inputJurisdiction;
    private LinearLayout outputJurisdiction;
    private ImageView alarmExpandArrow;
    private boolean isMainCascaded;
    private ImageView cascadeInv;
    private ImageView cascadeInvSwitch;
    private TextView cascadeInvSwitchTx;
    private boolean isMain;
    private TextView tvString;
    private boolean pv1;
    private boolean pv2;
    private boolean pv3;
    private boolean pv4;
    private boolean pv5;
    private boolean pv6;
    private boolean pv7;
    private boolean pv8;
    private boolean pv9;
    private boolean pv10;
    private boolean pv11;
    private boolean pv12;
    private boolean pv13;
    private boolean pv14;
    /**
     * Permission flags read from the Intent, each true by default. They decide whether history,
     * device info, live readings and alarms are offered.
     */
    private boolean historicalData;
    private boolean deviceInformation;
    private boolean devRealTimeInformation;
    private boolean alarmInformation;
    /**
     * Running state passed in by the caller, -1 when absent. Values 0, 1 and 3 pick the status
     * badge, and 3 also shows tvHeadStatus; it never changes on refresh.
     */
    private int devStatus = -1;
    public LinearLayout ll_cas_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_three_crystal_inverter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached here so that the requests sent from onResume have
        // a view to report back to.
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on every resume. The loop compares boxed Integer keys with the parsed
        // devTypeId, so devTypeId must hold a number. If no key matches, devTypeName keeps its
        // earlier value, which is null on first display.
        devTypeMap = DevTypeConstant.getDevTypeMap(this);
        for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
            if (Integer.valueOf(devTypeId).equals(entry.getKey())) {
                devTypeName = entry.getValue();
                break;
            }
        }
        tv_title.setText(devTypeName);

        // Runs on every resume, so the readings and alarms refresh when the user comes back from
        // the detail or history screens.
        requestData();
    }

    @Override
    protected void initView() {
        // Every extra has a fallback: the ids become empty, the permission flags true and the
        // cascade flags false. A caller that passes only devId and devTypeId therefore sees every
        // section.
        Intent intent = getIntent();
        if (null != intent) {
            deviceName = intent.getStringExtra("deviceName");
            devId = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            devEsn = intent.getStringExtra("devEsn");
            isMain = intent.getBooleanExtra("isMain", false);
            deviceInformation = intent.getBooleanExtra("deviceInformation", true);
            devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true);
            historicalData = intent.getBooleanExtra("historicalData", true);
            alarmInformation = intent.getBooleanExtra("alarmInformation", true);
            isMainCascaded = intent.getBooleanExtra("isMainCascaded", false);
            // This is the only place devStatus is set. It is absent from the fallback branch, so
            // there it stays at -1 and no status badge text is applied.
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
            isMainCascaded = false;
        }

        tv_left.setOnClickListener(this);
        tv_right.setText(getString(R.string.history_imformation));
        // Only ever made visible here, never hidden, so without the history permission the button
        // keeps whatever visibility the layout gives it. Its click listener is attached either
        // way.
        if (historicalData){
            tv_right.setVisibility(View.VISIBLE);
        }
        tv_right.setOnClickListener(this);

        // A main device is opened as a root screen, so its back control is hidden.
        if (isMain) {
            tv_left.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
        }

        alarmListView = (ListView) findViewById(R.id.devsingledata_listView);
        backToTop = (ImageView) findViewById(R.id.back_to_the_top);
        backToTop.setOnClickListener(this);
        alarmList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();

        adapter = new DeviceAlarmAdapter();
        // Every reading lives in this header, so it scrolls together with the alarm rows. All the
        // lookups below therefore search headView rather than the activity layout.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_device_three_crystal_inverter, null, false);
        // The header is added before setAdapter because older Android ListView versions reject
        // addHeaderView once an adapter is set.
        alarmListView.addHeaderView(headView);
        alarmListView.setAdapter(adapter);

        tvHeadStatus = (TextView) headView.findViewById(R.id.tv_head_status);
        tvStatus = (TextView) headView.findViewById(R.id.tv_status);
        pvViewContaner = (LinearLayout) headView.findViewById(R.id.ll_dc_input);
        aVol = (TextView) headView.findViewById(R.id.tv_A_vol);
        bVol = (TextView) headView.findViewById(R.id.tv_B_vol);
        cVol = (TextView) headView.findViewById(R.id.tv_C_vol);
        aEle = (TextView) headView.findViewById(R.id.tv_A_ele);
        bEle = (TextView) headView.findViewById(R.id.tv_B_ele);
        cEle = (TextView) headView.findViewById(R.id.tv_C_ele);
        aPower = (TextView) headView.findViewById(R.id.tv_A_power);
        bPower = (TextView) headView.findViewById(R.id.tv_B_power);
        cPower = (TextView) headView.findViewById(R.id.tv_C_power);
        l1VoltageValue = (TextView) headView.findViewById(R.id.l1_voltage_value);
        l1ElectricCurrentValue = (TextView) headView.findViewById(R.id.l1_electric_current_value);
        l2VoltageValue = (TextView) headView.findViewById(R.id.l2_voltage_value);
        l2ElectricCurrentValue = (TextView) headView.findViewById(R.id.l2_electric_current_value);
        l3VoltageValue = (TextView) headView.findViewById(R.id.l3_voltage_value);
        l3ElectricCurrentValue = (TextView) headView.findViewById(R.id.l3_electric_current_value);
        pv1VoltageValue = (TextView) headView.findViewById(R.id.pv1_voltage_value);
        pv1ElectricCurrentValue = (TextView) headView.findViewById(R.id.pv1_electric_current_value);
        pv2VoltageValue = (TextView) headView.findViewById(R.id.pv2_voltage_value);
        pv2ElectricCurrentValue = (TextView) headView.findViewById(R.id.pv2_electric_current_value);
        pv3VoltageValue = (TextView) headView.findViewById(R.id.pv3_voltage_value);
        pv3ElectricCurrentValue = (TextView) headView.findViewById(R.id.pv3_electric_current_value);
        dayTotalValue = (TextView) headView.findViewById(R.id.on_the_day_of_electricity_value);
        monthTotalValue = (TextView) headView.findViewById(R.id.on_the_mouth_of_electricity_value);
        alarmNum = (TextView) headView.findViewById(R.id.tv_alarm_num);
        invState = (ImageView) headView.findViewById(R.id.iv_inv_state);
        invStateTx = (TextView) headView.findViewById(R.id.iv_inv_state_tx);
        alarmExpandArrow = (ImageView) headView.findViewById(R.id.iv_alarm_expand_or_close);
        inputJurisdiction = (LinearLayout) headView.findViewById(R.id.ll_dc_input_jurisdiction);
        outputJurisdiction = (LinearLayout) headView.findViewById(R.id.ll_ac_output_jurisdiction);
        llJurisdiction = (LinearLayout) headView.findViewById(R.id.ll_jurisdiction);
        alarmJurisdiction = (LinearLayout) headView.findViewById(R.id.ll_alarm_jurisdiction);
        tvString = (TextView) headView.findViewById(R.id.tv_string_check_info);

        ll_cas_title = (LinearLayout) headView.findViewById(R.id.ll_cas_title);
        ll_cas_title.setOnClickListener(this);

        // Each permission flag shows or hides one header section; with devRealTimeInformation
        // false, the DC input, AC output and the jurisdiction block all disappear together.
        if (deviceInformation) {
            tvString.setVisibility(View.VISIBLE);
        } else {
            tvString.setVisibility(View.GONE);
        }
        if (alarmInformation) {
            alarmJurisdiction.setVisibility(View.VISIBLE);
        } else {
            alarmJurisdiction.setVisibility(View.GONE);
        }
        if (devRealTimeInformation) {
            inputJurisdiction.setVisibility(View.VISIBLE);
            outputJurisdiction.setVisibility(View.VISIBLE);
            llJurisdiction.setVisibility(View.VISIBLE);
        } else {
            inputJurisdiction.setVisibility(View.GONE);
            outputJurisdiction.setVisibility(View.GONE);
            llJurisdiction.setVisibility(View.GONE);
        }
        alarmExpandArrow.setOnClickListener(this);

        // The cascade icon opens device details, and the switch views are filled in only by
        // resolveInverterPVData.
        cascadeInv = (ImageView) headView.findViewById(R.id.iv_cascade_inv_icon);
        cascadeInvSwitch = (ImageView) headView.findViewById(R.id.iv_cascade_inv_switch);
        cascadeInvSwitchTx = (TextView) headView.findViewById(R.id.iv_cascade_inv_switch_tx);
        cascadeInv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views share one listener and are told apart by resource id; the inverter-state icon gets
        // this listener only when resolveInverterPVData finds no refresh in progress.
        switch (v.getId()) {
            case R.id.back_to_the_top: //返回顶部
                // Position 0 is the header view, so this scrolls back to the readings.
                alarmListView.setSelection(0);
                break;

            case R.id.tv_left:  //返回按钮
                finish();
                break;

            // The title and the cascade icon lead to the same DevInfoActivity screen with the same
            // three extras, and only when deviceInformation is granted.
            case R.id.ll_cas_title:  //主设备跳转设备详情
                if (deviceInformation) {
                    Intent intent = new Intent(this, DevInfoActivity.class);
                    intent.putExtra("devId", devId);
                    intent.putExtra("devEsn", devEsn);
                    intent.putExtra("devTypeId", devTypeId);
                    startActivity(intent);
                }
                break;

            case R.id.iv_alarm_expand_or_close: //告警展开或收起
                // A non-empty alarmList means the section is expanded. Collapsing clears only the
                // shown list, and expanding copies the saved temp list back. If there are no
                // alarms at all, each tap refills nothing but still flips the arrow to the "less"
                // icon.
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
            case R.id.iv_cascade_inv_icon:  //跳转设备详情
                if (deviceInformation) {
                    Intent intent = new Intent(this, DevInfoActivity.class);
                    intent.putExtra("devId", devId);
                    intent.putExtra("devEsn", devEsn);
                    intent.putExtra("devTypeId", devTypeId);
                    startActivity(intent);
                }
                break;

            // The history screen only needs devId and devTypeId, and it opens even when
            // historicalData is false, because the button is wired either way.
            case R.id.tv_right:  //跳转历史曲线
                Intent intent = new Intent(this, DeviceSingleDataHistoryActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("devTypeId", devTypeId);
                startActivity(intent);
                break;
            case R.id.iv_inv_state:  //升级二机版本
                // The flag must be set before the request, or the ResultInfo reply would be
                // ignored in getData.
                isRefreshInverter = true;
                Map<String, String> map = new HashMap<String, String>();
                List<String> devEsnList = new ArrayList<String>();
                devEsnList.add(devEsn);
                // The server receives the List's toString form, so a single ESN such as X1 is sent
                // as the text "[X1]".
                map.put("esnCodes", devEsnList.toString());
                devManagementPresenter.doRequestRefreshInverter(map);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestData() {
        // Signal data is always requested; the alarm request, one page of up to 1000 entries, is
        // skipped without the alarm permission. Any alarms beyond the first 1000 are never shown.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("devId", devId);

        devManagementPresenter.doRequestGetSignalData(paramMap);//设备实时数据页面信号数据

        Map<String, String> alarmMap = new HashMap<>();
        alarmMap.put("devId", devId);
        alarmMap.put("page", "1");
        alarmMap.put("pageSize", "1000");
        if (alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(alarmMap);        //告警页面信息
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // A null reply from the presenter is dropped and the screen keeps its last state.
        if (null == baseEntity) {
            return;
        }

        // The reply wraps the real data in a nested DevManagerGetSignalDataInfo. The field is
        // first set to the wrapper and then replaced with the inner object, which may be null, and
        // in that case nothing is drawn.
        if (baseEntity instanceof DevManagerGetSignalDataInfo) {
            this.devManagerGetSignalDataInfo = (DevManagerGetSignalDataInfo) baseEntity;
            DevManagerGetSignalDataInfo devManagerGetSignalDataInfo = this.devManagerGetSignalDataInfo.getDevManagerGetSignalDataInfo();
            this.devManagerGetSignalDataInfo = devManagerGetSignalDataInfo;
            if (null != devManagerGetSignalDataInfo) {
                resolveInverterPVData(devManagerGetSignalDataInfo);
            }
        } else if (baseEntity instanceof DevAlarmBean) {
            resolveAlarmList((DevAlarmBean) baseEntity);
        } else if (baseEntity instanceof ResultInfo) {
            ResultInfo resultInfo = (ResultInfo) baseEntity;
            if (isRefreshInverter) {
                if (resultInfo.isSuccess()) {
                    invStateTx.setText(getResources().getString(R.string.updating_second_device));
                } else {
                    invStateTx.setText(getResources().getString(R.string.update_second_device));
                }
                isRefreshInverter = false;
            }
        }
    }

    /**
     * Required by IDevManagementView; this screen asks for no history data, so these callbacks do
     * nothing.
     */
    @Override
    public void getOptHistoryData(List<List<SignalData>> lists) {

    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> dpiDataList) {

    }

    @Override
    public void getgetHistoryData(List<SignalData> lists) {

    }

    /**
     * Row model for one alarm. alarmState holds the server status id (1 to 6) and levId the
     * severity (1 to 4), both mapped to text in the adapter.
     */
    class Entity {
        String alarmName;
        String alarmCreateTime;
        int alarmState;
        String alarmCauseCode;
        long levId;
    }
    /**
     * Reads alarmList directly instead of holding its own copy, so every change to that list must
     * be followed by notifyDataSetChanged.
     */
    private class DeviceAlarmAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // ListView subtracts its header itself, so this counts only alarm rows and position 0
            // in getView is the first alarm.
            return null == alarmList ? 0 : alarmList.size();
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
            // A recycled row carries its ViewHolder in its tag, which saves the findViewById
            // calls. That is why every text below is set on every call, so no old row's values
            // show through.
            ViewHolder holder = null;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ThreeCrystalInverterActivity.this).inflate(R.layout.device_manager_alarm_item, null);
                holder.alarmName = (TextView) convertView.findViewById(R.id.tv_alarm_name);
                holder.defaultNameColor = holder.alarmName.getTextColors();
                holder.alarmCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
                holder.alarmState = (TextView) convertView.findViewById(R.id.tv_alarm_state);
                holder.alarmCauseCode = (TextView) convertView.findViewById(R.id.tv_alarm_cause_code);
                holder.tv_alarm_state_levid = (TextView) convertView.findViewById(R.id.tv_alarm_state_levid);
                holder.iv_severity = (ImageView) convertView.findViewById(R.id.iv_severity);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Entity entity = alarmList.get(position);
            String alarmName = entity.alarmName;

            holder.alarmCreateTime.setText(entity.alarmCreateTime);

            // Severity 1 to 4 picks the icon, the name colour and a suffix added to the name. Any
            // other value shows the bare name with the suggestion icon in the layout's text
            // colour.
            long levId = entity.levId;
            if (levId == 1) {
                holder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                holder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_my));
                holder.alarmName.setText(alarmName + getResources().getString(R.string.device_alarm_serious));
            } else if (levId == 2) {
                holder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                holder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_im));
                holder.alarmName.setText(alarmName + getResources().getString(R.string.device_alarm_important));
            } else if (levId == 3) {
                holder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                holder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sub));
                holder.alarmName.setText(alarmName + getResources().getString(R.string.device_alarm_subordinate));
            } else if (levId == 4) {
                holder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                holder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug));
                holder.alarmName.setText(alarmName + getResources().getString(R.string.device_alarm_sug));
            }else {
                holder.alarmName.setText(alarmName);
                holder.alarmName.setTextColor(holder.defaultNameColor);
                holder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }
            // Status ids 1 to 6 map to localized labels and anything else shows an empty label;
            // ids 5 and 6 are already filtered out in resolveAlarmList, so in practice only 1 to 4
            // reach this switch.
            String alarmState = "";
            switch (entity.alarmState) {
                case Constant.AlarmStatusID.ALARM_STATUS_ACTIVE:
                    alarmState = getResources().getString(R.string.activation);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_ACKED:
                    alarmState = getResources().getString(R.string.pvmodule_alarm_sured);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSING:
                    alarmState = getResources().getString(R.string.in_hand);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSED:
                    alarmState = getResources().getString(R.string.handled);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_CLEARED:
                    alarmState = getString(R.string.cleared);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_RECOVERED:
                    alarmState = getString(R.string.restored);
                    break;
            }
            holder.alarmState.setText(alarmState);
            holder.alarmCauseCode.setText(entity.alarmCauseCode);

            return convertView;
        }

        class ViewHolder {
            TextView alarmName;
            TextView alarmCreateTime;
            TextView alarmState;
            TextView alarmCauseCode;
            TextView tv_alarm_state_levid;
            ImageView iv_severity;
            ColorStateList defaultNameColor;
        }
    }

    /**
     * Each early return leaves the lists and the count from the previous reply on screen, so a
     * failed refresh does not blank the alarms.
     */
    private void resolveAlarmList(DevAlarmBean devAlarmBean) {
        if (null == devAlarmBean) {
            return;
        }
        if (devAlarmBean.getServerRet() != ServerRet.OK) {
            return;
        }

        DevAlarmInfo devAlarmInfo = devAlarmBean.getDevAlarmInfo();
        if (null == devAlarmInfo) {
            return;
        }

        List<DevAlarmInfo.ListBean> list = devAlarmInfo.getList();
        if (null == list) {
            return;
        }

        // Both lists are cleared before refilling so that repeated resumes do not pile up
        // duplicates. This also expands the section again even if the user had collapsed it.
        alarmList.clear();
        alarmListTempList.clear();
        for (DevAlarmInfo.ListBean listBean : list) {
            Entity entity = new Entity();
            entity.alarmName = listBean.getAlarmName();
            // Builds a signed offset string for the time formatter. Positive and zero get an
            // explicit "+", while negatives already carry their "-": 8 gives "+8", 0 gives "+0",
            // -5 gives "-5".
            String timezone = "";
            if (listBean.getTimeZone() > 0) {
                timezone = "+" +listBean.getTimeZone();
            }else if (listBean.getTimeZone() == 0) {
                timezone = "+" +listBean.getTimeZone();
            }else {
                timezone =  listBean.getTimeZone()+"";
            }
            entity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(listBean.getRaiseDate(),timezone);
            entity.alarmState = listBean.getStatusId();
            entity.alarmCauseCode = String.valueOf(listBean.getCauseId());
            entity.levId = listBean.getLevId();
            // Statuses 5 and 6 are dropped only after the Entity is built, so they are neither
            // shown nor counted in alarmNum.
            if (Constant.AlarmStatusID.ALARM_STATUS_CLEARED == listBean.getStatusId() || Constant.AlarmStatusID.ALARM_STATUS_RECOVERED == listBean.getStatusId()) {
                continue;
            }
            // The same Entity object goes into both lists, so collapsing and expanding shows the
            // very same rows.
            alarmList.add(entity);
            alarmListTempList.add(entity);
        }
        alarmNum.setText(alarmList.size() + "");
        adapter.notifyDataSetChanged();
        alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
    }

    private void resolveInverterPVData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo){
        // Only the switch/state block and the PV string rows depend on an OK result; the AC phase,
        // L1 to L3, PV totals and yield readings further down are drawn whatever the result.
        if (devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK){
            // The two branches differ only when the device is connected and switched on. A main
            // cascaded device then shows the inverter-state icon and text, and any other device
            // hides them.
            if (isMainCascaded){
                // Any running status other than "CONNECTED", null included, counts as offline: off
                // icon, off switch image and the switch error text.
                if ("CONNECTED".equals(devManagerGetSignalDataInfo.getDevRuningStatus())) {
                    cascadeInv.setImageResource(R.drawable.group_inv_on);
                    // The head status tag is shown only when the caller passed running state 3.
                    tvHeadStatus.setVisibility(devStatus==3?View.VISIBLE:View.GONE);
                    // A switch status other than "START" or "DOWN" leaves the switch views as they
                    // were.
                    if ("START".equals(devManagerGetSignalDataInfo.getSwitchStatus())) {
                        cascadeInvSwitch.setImageResource(R.drawable.switch_on);
                        cascadeInvSwitchTx.setText(getResources().getString(R.string.switch_on));
                        invState.setVisibility(View.VISIBLE);
                        invStateTx.setVisibility(View.VISIBLE);
                    } else if ("DOWN".equals(devManagerGetSignalDataInfo.getSwitchStatus())) {
                        cascadeInvSwitch.setImageResource(R.drawable.switch_off);
                        cascadeInvSwitchTx.setText(getResources().getString(R.string.switch_off));
                        invState.setVisibility(View.GONE);
                        invStateTx.setVisibility(View.GONE);
                    }
                } else {
                    invState.setVisibility(View.GONE);
                    invStateTx.setVisibility(View.GONE);
                    cascadeInv.setImageResource(R.drawable.group_inv_off);
                    cascadeInvSwitch.setImageResource(R.drawable.switch_off);
                    cascadeInvSwitchTx.setText(getResources().getString(R.string.switch_err));
                    invState.setVisibility(View.GONE);
                    invStateTx.setVisibility(View.GONE);
                }
            } else {
                if ("CONNECTED".equals(devManagerGetSignalDataInfo.getDevRuningStatus())) {
                    cascadeInv.setImageResource(R.drawable.group_inv_on);
                    tvHeadStatus.setVisibility(devStatus==3?View.VISIBLE:View.GONE);
                    if ("START".equals(devManagerGetSignalDataInfo.getSwitchStatus())) {
                        cascadeInvSwitch.setImageResource(R.drawable.switch_on);
                        cascadeInvSwitchTx.setText(getResources().getString(R.string.switch_on));
                        invState.setVisibility(View.GONE);
                        invStateTx.setVisibility(View.GONE);
                    } else if ("DOWN".equals(devManagerGetSignalDataInfo.getSwitchStatus())) {
                        cascadeInvSwitch.setImageResource(R.drawable.switch_off);
                        cascadeInvSwitchTx.setText(getResources().getString(R.string.switch_off));
                        invState.setVisibility(View.GONE);
                        invStateTx.setVisibility(View.GONE);
                    }
                } else {
                    invState.setVisibility(View.GONE);
                    invStateTx.setVisibility(View.GONE);
                    cascadeInv.setImageResource(R.drawable.group_inv_off);
                    cascadeInvSwitch.setImageResource(R.drawable.switch_off);
                    cascadeInvSwitchTx.setText(getResources().getString(R.string.switch_err));
                    invState.setVisibility(View.GONE);
                    invStateTx.setVisibility(View.GONE);
                }
            }
            Log.e("ssss", "resolveInverterPVData: "+devManagerGetSignalDataInfo.isInvAllocate() );
            // While a refresh is allocated the "updating" text is shown and no click listener is
            // added. Otherwise the "update" prompt appears and the icon becomes clickable. Once
            // attached, the listener stays through later refreshes.
            if (devManagerGetSignalDataInfo.isInvAllocate()){
                invStateTx.setText(getResources().getString(R.string.updating_second_device));
            } else {
                invStateTx.setText(getResources().getString(R.string.update_second_device));
                invState.setOnClickListener(this);
            }
            // Rows are rebuilt from scratch on every reply so that refreshes do not stack
            // duplicate PV rows.
            pvViewContaner.removeAllViews();

            // Keys of the presenter's map are signal names. Every key containing "pv" gets a
            // number from 1 upward, in the order the key set yields them.
            Map<String, Object> map = devManagementPresenter.getMap();
            TreeMap<Integer, String> treeMap = new TreeMap<>();
            TreeMap<Integer, String> pvMap = new TreeMap<>();
            int j = 0;
            for (String mapKey : map.keySet()){
                if(mapKey.contains("pv")){
                        j++;
                    pvMap.put(j,mapKey);
                }
            }
            int k=0;
            // Keeps only keys whose part after the first underscore is one character and whose
            // first part lacks "total". So "pv12_u" and "pv3_i" stay, while "pv1_ui" and
            // "pv1total_i" go. Every pv key must contain an underscore, or strs[1] throws.
            for (String strKey : pvMap.values()) {
                String[] strs = strKey.split("_");
                String pvIndex = strs[1];
                if (!strs[0].contains("total")) {
                    if (pvIndex.length() == 1) {
                        k++;
                        treeMap.put(k,strKey);
                    }
                }
            }
            // Each string is expected to give one voltage key and one current key, so each array
            // gets half the kept keys: 28 kept keys give 14 slots.
            String[] strings = new String[treeMap.size() / 2];     //电压
            String[] strings1 = new String[treeMap.size() / 2];    //标记
            String[] strings2 = new String[treeMap.size() / 2];    //电流
            String[] strings3 = new String[treeMap.size() / 2];    //标记

            // Orders keys by the number between "pv" and the underscore, so "pv2_u" sorts before
            // "pv10_u", where plain string order would put PV10 right after PV1.
            Comparator<String> comparator = new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    String[] s1 = o1.split("_");
                    String s10 = s1[0];
                    String inv1 = s10.substring(2);
                    String[] s2 = o2.split("_");
                    String s20 = s2[0];
                    String inv2 = s20.substring(2);
                    if (Integer.valueOf(inv1) > Integer.valueOf(inv2)) {
                        return 1;
                    } else if (Integer.valueOf(inv1) > Integer.valueOf(inv2)) {

                        return s1[1].compareTo(s2[1]);
                    } else {
                        return -1;
                    }
                }
            };

            TreeMap<String, String> strMap = new TreeMap<>(comparator);   //电压
            TreeMap<String, String> strFlagMap = new TreeMap<>(comparator);   //标记

            TreeMap<String, String> strMap2 = new TreeMap<>(comparator);   //电流
            TreeMap<String, String> strFlagMap2 = new TreeMap<>(comparator);   //标记

            // Keys containing "u" go to the voltage maps, and the others containing "i" go to the
            // current maps. Each map value must be a HashMap whose signalValue and signalFlag are
            // non-null objects. A textual "null" becomes "--" for a value and "-1" for a flag.
            for (int i = 1; i <= k; i++) {
                String key = treeMap.get(i);
                if (key.contains("u")) {
                    HashMap hashMap = (HashMap) map.get(key);
                    if (!hashMap.get("signalValue").toString().equals("null")) {
                        strMap.put(key, hashMap.get("signalValue").toString());
                    } else {
                        strMap.put(key, "--");
                    }
                    if (!hashMap.get("signalFlag").toString().equals("null")) {
                        strFlagMap.put(key, hashMap.get("signalFlag").toString());
                    } else {
                        strFlagMap.put(key, "-1");
                    }
                }else if (key.contains("i")){
                    HashMap hashMap = (HashMap) map.get(key);
                    if (!hashMap.get("signalValue").toString().equals("null")) {
                        strMap2.put(key, hashMap.get("signalValue").toString());
                    } else {
                        strMap2.put(key, "--");
                    }
                    if (!hashMap.get("signalFlag").toString().equals("null")) {
                        strFlagMap2.put(key, hashMap.get("signalFlag").toString());
                    } else {
                        strFlagMap2.put(key, "-1");
                    }
                }
            }
            // toArray fills the pre-sized array in PV order. If there are fewer entries than
            // slots, the slot after the last entry is set to null; if there are more, a new larger
            // array is returned.
            strings = strMap.values().toArray(strings);
            strings1 = strFlagMap.values().toArray(strings1);
            // Scans the voltage flags from the last string down to the highest index whose flag is
            // not "-1". Flags ["1","1","-1","-1"] give a = 1. If no flag is set, a ends at 0, and
            // an empty array starts at -1 and is clamped below.
            int a = strings1.length - 1;

            for (int i = a; i >=0; i--) {
                if (!strings1[i].equals("-1")) {
                    a = i;
                    showOld = false;
                    break;
                } else {
                    a = 0;
                }
            }
            if (a < 0) {
                a = 0;
            }

            // Same scan over the current flags gives b, the highest current-carrying string index.
            // Any hit in either scan clears showOld.
            strings2 = strMap2.values().toArray(strings2);
            strings3 = strFlagMap2.values().toArray(strings3);
            int b = strings3.length - 1;

            for (int i = b; i >=0; i--) {
                if (!strings3[i].equals("-1")) {
                    b = i;
                    showOld = false;
                    break;
                } else {
                    b = 0;
                }
            }
            if (b < 0) {
                b = 0;
            }
            // Without any usable flag, both limits jump to 13, which is fourteen rows before the
            // clamp below.
            if (showOld) {
                a = 13;
            }
            if (showOld) {
                b = 13;
            }

            // The row count follows whichever of voltage or current reports the higher string
            // index.
            if (a < b) {
                a = b;
            }
            // Caps the last index at the number of slots minus one: 10 kept keys allow indices 0
            // to 4, which is five rows. With no kept keys the cap is -1 and no row is drawn.
            if (a > (treeMap.size() / 2) - 1) {   //由每个电流电压标记位决定组串显示个数
                a = (treeMap.size() / 2) - 1;
            }
            // Each row shows "PVn" and the current only, since the voltage text is hidden. The
            // first row has only a 20dp top margin, and later rows also get a 20dp left margin.
            for (int i = 0; i <= a; i++) {
                View childView = LayoutInflater.from(this).inflate(R.layout.device_dc_input_item, null, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    layoutParams.setMargins(0, Utils.dp2Px(this, 20), 0, 0);
                } else {
                    layoutParams.setMargins(Utils.dp2Px(this, 20), Utils.dp2Px(this, 20), 0, 0);
                }
                childView.setLayoutParams(layoutParams);
                TextView tvPvName = (TextView) childView.findViewById(R.id.tv_pv_name);
                TextView tvPVVol = (TextView) childView.findViewById(R.id.tv_pv_vol);
                tvPVVol.setVisibility(View.GONE);
                TextView tvPVEle = (TextView) childView.findViewById(R.id.tv_pv_ele);
                tvPvName.setText("PV" + (i + 1));

                // While showOld is set, a row is added only if its current is not "--", so strings
                // with no reading vanish. Otherwise every row up to the limit is added and a
                // missing current shows as "--".
                if (showOld) {
                    if (!strings2[i].equals("--")) {
                        tvPVEle.setText(Utils.numberFormat(new BigDecimal(strings2[i]), "###,###.00"));
                        pvViewContaner.addView(childView);
                    }
                } else {
                    if (strings2[i].equals("--")) {
                        tvPVEle.setText(strings2[i]);
                    } else {
                        tvPVEle.setText(Utils.numberFormat(new BigDecimal(strings2[i]), "###,###.00"));
                    }
                    pvViewContaner.addView(childView);
                }
            }
        }


        // Output model "1" takes the line-to-line voltages AB, BC and CA, paired with the A, B and
        // C currents; any other model, null included, takes the phase voltages A, B and C.
        if (null != devManagerGetSignalDataInfo.getOutputModel() && "1".equals(devManagerGetSignalDataInfo.getOutputModel())) {
            if (null != devManagerGetSignalDataInfo.getAb_u() && null != devManagerGetSignalDataInfo.getAb_u().getSignalValue()) {
                // Current and power are written only inside a present voltage, so a missing
                // voltage leaves all three texts of that phase as they were. Power is voltage
                // times current in double arithmetic, for example 230.0 × 10.5 = 2415.0, before
                // formatting.
                String voltage = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getAb_u().getSignalValue().doubleValue()), "###,###.00");
                aVol.setText(voltage);
                if (null != devManagerGetSignalDataInfo.getA_i() && null != devManagerGetSignalDataInfo.getA_i().getSignalValue()) {
                    String a_i = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getA_i().getSignalValue().doubleValue()), "###,###.00");
                    aEle.setText(a_i);
                    String power = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getAb_u().getSignalValue().doubleValue() * devManagerGetSignalDataInfo.getA_i().getSignalValue().doubleValue()), "###,###.00");
                    aPower.setText(power);
                }
            }

            if (null != devManagerGetSignalDataInfo.getBc_u() && null != devManagerGetSignalDataInfo.getBc_u().getSignalValue()) {
                String voltage = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getBc_u().getSignalValue().doubleValue()), "###,###.00");
                bVol.setText(voltage);
                if (null != devManagerGetSignalDataInfo.getB_i() && null != devManagerGetSignalDataInfo.getB_i().getSignalValue()) {
                    String b_i = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getB_i().getSignalValue().doubleValue()), "###,###.00");
                    bEle.setText(b_i);
                    String power = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getBc_u().getSignalValue().doubleValue() * devManagerGetSignalDataInfo.getB_i().getSignalValue().doubleValue()), "###,###.00");
                    bPower.setText(power);
                }
            }

            if (null != devManagerGetSignalDataInfo.getCa_u() && null != devManagerGetSignalDataInfo.getCa_u().getSignalValue()) {
                String voltage = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCa_u().getSignalValue().doubleValue()), "###,###.00");
                cVol.setText(voltage);
                if (null != devManagerGetSignalDataInfo.getC_i() && null != devManagerGetSignalDataInfo.getC_i().getSignalValue()) {
                    String c_i = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getC_i().getSignalValue().doubleValue()), "###,###.00");
                    cEle.setText(c_i);
                    String power = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getCa_u().getSignalValue().doubleValue() * devManagerGetSignalDataInfo.getC_i().getSignalValue().doubleValue()), "###,###.00");
                    cPower.setText(power);
                }
            }
        } else {
            if (null != devManagerGetSignalDataInfo.getA_u() && null != devManagerGetSignalDataInfo.getA_u().getSignalValue()) {
                String a_voltage = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getA_u().getSignalValue().doubleValue()), "###,###.00");
                aVol.setText(a_voltage);
                if (null != devManagerGetSignalDataInfo.getA_i() && null != devManagerGetSignalDataInfo.getA_i().getSignalValue()) {
                    String a_i = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getA_i().getSignalValue().doubleValue()), "###,###.00");
                    aEle.setText(a_i);
                    String power = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getA_u().getSignalValue().doubleValue() * devManagerGetSignalDataInfo.getA_i().getSignalValue().doubleValue()), "###,###.00");
                    aPower.setText(power);
                }
            }

            if (null != devManagerGetSignalDataInfo.getB_u() && null != devManagerGetSignalDataInfo.getB_u().getSignalValue()) {
                String b_voltage = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getB_u().getSignalValue().doubleValue()), "###,###.00");
                bVol.setText(b_voltage);
                if (null != devManagerGetSignalDataInfo.getB_i() && null != devManagerGetSignalDataInfo.getB_i().getSignalValue()) {
                    String b_i = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getB_i().getSignalValue().doubleValue()), "###,###.00");
                    bEle.setText(b_i);
                    String power = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getB_u().getSignalValue().doubleValue() * devManagerGetSignalDataInfo.getB_i().getSignalValue().doubleValue()), "###,###.00");
                    bPower.setText(power);
                }
            }

            if (null != devManagerGetSignalDataInfo.getC_u() && null != devManagerGetSignalDataInfo.getC_u().getSignalValue()) {
                String c_voltage = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getC_u().getSignalValue().doubleValue()), "###,###.00");
                cVol.setText(c_voltage);
                if (null != devManagerGetSignalDataInfo.getC_i() && null != devManagerGetSignalDataInfo.getC_i().getSignalValue()) {
                    String c_i = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getC_i().getSignalValue().doubleValue()), "###,###.00");
                    cEle.setText(c_i);
                    String power = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getC_u().getSignalValue().doubleValue() * devManagerGetSignalDataInfo.getC_i().getSignalValue().doubleValue()), "###,###.00");
                    cPower.setText(power);
                }
            }
        }

        // The badge follows the running state passed in the Intent, not the reply, so a refresh
        // never changes it; values other than 0, 1 and 3 leave the layout's default.
        if (devStatus == 1){
            tvStatus.setText(getString(R.string.connected));
            tvStatus.setBackgroundResource(R.drawable.device_have_connect_bg);
        }else if (devStatus == 0){
            tvStatus.setText(getString(R.string.disconnected));
            tvStatus.setBackgroundResource(R.drawable.device_disconnect_bg);
        }else if (devStatus == 3){
            tvStatus.setText(getString(R.string.repair));
            tvStatus.setBackgroundResource(R.drawable.device_repair_bg);
        }

        // For L1 to L3, a missing signal object leaves the old text on screen, and a signal with
        // no value shows "--". Otherwise the formatted value, a space and the unit from parseUnit
        // are joined.
        if (null != devManagerGetSignalDataInfo.getL1_u()) {
            if (null == devManagerGetSignalDataInfo.getL1_u().getSignalValue()) {
                l1VoltageValue.setText("--");
            } else {
                String voltage = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getL1_u().getSignalValue()), "###,###.00") + " "
                        + Utils.parseUnit(devManagerGetSignalDataInfo.getL1_u().getSignalUnit());
                l1VoltageValue.setText(voltage);
            }
        }

        if (null != devManagerGetSignalDataInfo.getL1_i()) {
            if (null == devManagerGetSignalDataInfo.getL1_i().getSignalValue()) {
                l1ElectricCurrentValue.setText("--");
            } else {
                String l1_i = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getL1_i().getSignalValue()), "###,###.00") + " "
                        + Utils.parseUnit(devManagerGetSignalDataInfo.getL1_i().getSignalUnit());
                l1ElectricCurrentValue.setText(l1_i);
            }
        }

        if (null != devManagerGetSignalDataInfo.getL2_u()) {
            if (null == devManagerGetSignalDataInfo.getL2_u().getSignalValue()) {
                l2VoltageValue.setText("--");
            } else {
                String l2_vol = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getL2_u().getSignalValue()), "###,###.00") + " "
                        + Utils.parseUnit(devManagerGetSignalDataInfo.getL2_u().getSignalUnit());
                l2VoltageValue.setText(l2_vol);
            }
        }

        if (null != devManagerGetSignalDataInfo.getL2_i()) {
            if (null == devManagerGetSignalDataInfo.getL2_i().getSignalValue()) {
                l2ElectricCurrentValue.setText("--");
            } else {
                String l2_i = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getL2_i().getSignalValue()), "###,###.00") + " "
                        + Utils.parseUnit(devManagerGetSignalDataInfo.getL2_i().getSignalUnit());
                l2ElectricCurrentValue.setText(l2_i);
            }
        }
        if (null != devManagerGetSignalDataInfo.getL3_u()) {
            if (null == devManagerGetSignalDataInfo.getL3_u().getSignalValue()) {
                l3VoltageValue.setText("--");
            } else {
                String l3_vol = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getL3_u().getSignalValue()), "###,###.00") + " "
                        + Utils.parseUnit(devManagerGetSignalDataInfo.getL3_u().getSignalUnit());
                l3VoltageValue.setText(l3_vol);
            }
        }
        if (null != devManagerGetSignalDataInfo.getL3_i()) {
            if (null == devManagerGetSignalDataInfo.getL3_i().getSignalValue()) {
                l3ElectricCurrentValue.setText("--");
            } else {
                String l3_i = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getL3_i().getSignalValue()), "###,###.00") + " "
                        + Utils.parseUnit(devManagerGetSignalDataInfo.getL3_i().getSignalUnit());
                l3ElectricCurrentValue.setText(l3_i);
            }
        }

        // PV1 to PV3 voltage and total current follow the same rule as the line readings: a
        // missing signal object leaves the old text, and a missing value shows "--".
        if (null != devManagerGetSignalDataInfo.getPv1_ui()) {
            if (null == devManagerGetSignalDataInfo.getPv1_ui().getSignalValue()) {
                pv1VoltageValue.setText("--");
            } else {
                String pv1_vol = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv1_ui().getSignalValue()), "###,###.00") + " "
                        + Utils.parseUnit(devManagerGetSignalDataInfo.getPv1_u().getSignalUnit());
                pv1VoltageValue.setText(pv1_vol);
            }
        }

        // The total current of the first PV input, written with its own unit, follows the same
        // missing-signal and missing-value rule.
        if (null != devManagerGetSignalDataInfo.getPv1total_i()) {
            if (null == devManagerGetSignalDataInfo.getPv1total_i().getSignalValue()) {
                pv1ElectricCurrentValue.setText("--");
            } else {
                String pv1total_i = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv1total_i().getSignalValue()), "###,###.00") + " "
                        + Utils.parseUnit(devManagerGetSignalDataInfo.getPv1total_i().getSignalUnit());
                pv1ElectricCurrentValue.setText(pv1total_i);
            }
        }

        if (null != devManagerGetSignalDataInfo.getPv2_ui()) {
            if (null == devManagerGetSignalDataInfo.getPv2_ui().getSignalValue()) {
                pv2VoltageValue.setText("--");
            } else {
                String pv2_vol = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv2_ui().getSignalValue()), "###,###.00") + " "
                        + Utils.parseUnit(devManagerGetSignalDataInfo.getPv2_u().getSignalUnit());
                pv2VoltageValue.setText(pv2_vol);
            }
        }

        if (null != devManagerGetSignalDataInfo.getPv2total_i()) {
            if (null == devManagerGetSignalDataInfo.getPv2total_i().getSignalValue()) {
                pv2ElectricCurrentValue.setText("--");
            } else {
                String pv2total_i = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv2total_i().getSignalValue()), "###,###.00") + " "
                        + Utils.parseUnit(devManagerGetSignalDataInfo.getPv2total_i().getSignalUnit());
                pv2ElectricCurrentValue.setText(pv2total_i);
            }
        }
        if (null != devManagerGetSignalDataInfo.getPv3_ui()) {
            if (null == devManagerGetSignalDataInfo.getPv3_ui().getSignalValue()) {
                pv3VoltageValue.setText("--");
            } else {
                String pv3_vol = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv3_ui().getSignalValue()), "###,###.00") + " "
                        + Utils.parseUnit(devManagerGetSignalDataInfo.getPv3_u().getSignalUnit());
                pv3VoltageValue.setText(pv3_vol);
            }
        }

        if (null != devManagerGetSignalDataInfo.getPv3total_i()) {
            if (null == devManagerGetSignalDataInfo.getPv3total_i().getSignalValue()) {
                pv3ElectricCurrentValue.setText("--");
            } else {
                String pv3total_i = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getPv3total_i().getSignalValue()), "###,###.00") + " "
                        + Utils.parseUnit(devManagerGetSignalDataInfo.getPv3total_i().getSignalUnit());
                pv3ElectricCurrentValue.setText(pv3total_i);
            }
        }

        // Unlike the line readings, the daily and monthly yields check only the signal object.
        // When present, its value must be non-null, since it goes straight into the BigDecimal
        // constructor.
        if (null != devManagerGetSignalDataInfo.getDay_cap()) {
            String day_cap = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getDay_cap().getSignalValue()), "###,###.00") + " "
                    + Utils.parseUnit(devManagerGetSignalDataInfo.getDay_cap().getSignalUnit());
            dayTotalValue.setText(day_cap);
        }

        // Monthly yield is formatted the same way as the daily figure and, like it, is left
        // unchanged when the signal is absent.
        if (null != devManagerGetSignalDataInfo.getMonth_cap()) {
            String month_cap = Utils.numberFormat(new BigDecimal(devManagerGetSignalDataInfo.getMonth_cap().getSignalValue()), "###,###.00") + " "
                    + Utils.parseUnit(devManagerGetSignalDataInfo.getMonth_cap().getSignalUnit());
            monthTotalValue.setText(month_cap);
        }
    }
}
