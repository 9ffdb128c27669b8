/*
 * Shows live data for one household inverter, the devices attached under it, and the inverter's
 * alarm list. onCreate reads the inverter's id, type and ESN from the Intent and sends three
 * presenter requests: inverter signals, alarms and the child device list. Each response is handled
 * in getData, which routes it by type and, for signal data, by tag to the resolve methods that
 * fill the header views. The child list response starts further signal requests for a meter and a
 * storage unit, and the child rows are rebuilt once the number of those responses equals the
 * number of meter and storage children. The alarm and child sections collapse by emptying their displayed list and
 * expand by refilling it from a full copy.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.galtevel.icleanpower.bean.device.DevBean;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.DevList;
import com.galtevel.icleanpower.bean.device.DevManagerGetSignalDataInfo;
import com.galtevel.icleanpower.bean.device.DevTypeConstant;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.FlowLineView;
import com.galtevel.icleanpower.utils.customview.PercentCircleView;
import com.galtevel.icleanpower.view.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 户用逆变器数据展示
 */

public class HouseholdInvDataActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IDevManagementView {
    /**
     * Outer list that scrolls the whole screen. Its adapter shows alarms, its header holds the
     * child device section, and that section carries the inverter summary as its own header.
     */
    private ListView alarmListView;
    /**
     * Nested list inside alarmListView's header. Its header is the summary view, so list position
     * 0 is that header and child rows start at position 1.
     */
    private ListView childDevListView;
    /**
     * Rows currently shown by alarmAdapter. It is emptied to collapse the section, so it is not
     * always the full alarm set.
     */
    private List<AlarmEntity> alarmList;
    /**
     * Rows shown by childDevAdapter. Like alarmList, it is cleared on collapse and refilled from
     * childDevTempList.
     */
    private List<ChildDevEntity> childDevList;
    private DeviceAlarmAdapter alarmAdapter;
    private ChildDevListAdapter childDevAdapter;
    /**
     * Full copy of the child rows, kept so a collapsed section can be expanded again without a new
     * request.
     */
    private List<ChildDevEntity> childDevTempList;
    /**
     * Full copy of the alarm rows, refilled in resolveAlarmList and used to restore alarmList on
     * expand.
     */
    private List<AlarmEntity> alarmListTempList;
    private TextView alarmNum;
    private TextView childDevNum;
    private ImageView devExpandArrow;
    private ImageView alarmExpandArrow;
    private TextView activeCap;//有功电量
    private TextView reActiveCap;//反向有功电量
    private TextView activePower;//有功功率
    private TextView outputVol;//输出电压
    private TextView outputEle;//输出电流
    private TextView inputPower;//输入功率
    private TextView dischargePower;//电池总充放电功率
    private TextView househlodACPower;//户用逆变器总有功功率
    private TextView pv1Vol;//PV1 电压
    private TextView pv1Ele;//PV1 电流
    private TextView pv2Vol;//PV2 电压
    private TextView pv2Ele;//PV2 电流
    private TextView clickNotice;//点击查看详情说明
    private TextView tv_ch_work_model;//系统运行模式
    private PercentCircleView circleView;
    private FlowLineView line_to_grid;
    private FlowLineView line_to_energy;
    private ImageView householdMeter;
    private ImageView householdInv;
    private LinearLayout ll_household_meter;
    private LinearLayout ll_meter_name;
    private LinearLayout ll_energy_store;
    private TextView tv_energy_stored_type;

    private DevManagementPresenter devManagementPresenter;
    private String deviceName;//设备名称
    /**
     * Labels for the storage work model, indexed by the integer work_model signal; indexes 0, 1
     * and 2 follow the order the labels are added in initView.
     */
    private List<String> work_model;
    private String meterDevEsn;//户用电表esn


    /**
     * One alarm row as shown by DeviceAlarmAdapter; levId picks the severity icon, color and name
     * suffix, and alarmState picks the state label.
     */
    class AlarmEntity{
        String alarmName;
        String alarmCreateTime;//创建时间
        int alarmState;//告警状态
        String alarmCauseCode;
        long levId;
    }

    /**
     * One child device row built in tonNotifyDataSetChanged from a DevBean plus, when one matches,
     * its signal response; devId and esnNum are passed on when the row is tapped.
     */
    class ChildDevEntity{
        String childDevName;
        String childDevType;
        String version;
        String esnNum;
        String runningState;
        String devId;//设备id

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
    private String devTypeId;//设备类型id
    private String devTypeName;//设备类型名字
    /**
     * Stays empty until resolveChildDevData finds a child of type 47; onClick uses the empty value
     * to skip opening the meter page. energyDevID works the same way for type 39.
     */
    private String meterDevID="";//户用电表id
    private String energyDevID="";//储能变流器id
    private String householdDevID="";//户用逆变器id
    /**
     * Maps a type id to its display name; replaced in initView from DevTypeConstant, then read for
     * the title in onResume and for the child type column.
     */
    private Map<Integer, String> devTypeMap = new HashMap<>();
    /**
     * Signal responses for child devices only (tags 17 and 39). getData compares its size with
     * the number of type 47 and 39 children in list to decide when the child rows can be built;
     * this class only ever appends to it.
     */
    private List<DevManagerGetSignalDataInfo> dataInfoList = new ArrayList<>();
    /**
     * Child devices of the inverter from the last OK DevList response. It starts empty so size
     * checks work before that response arrives.
     */
    private List<DevBean> list = new ArrayList<>();
    private String energyStoreDevEsn;//储能esn
    private String householdDevEsn;//户用逆变器esn

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras read here identify the inverter itself; every later request and the history
        // and detail pages reuse them.
        Intent intent = getIntent();
        if (intent != null) {
            deviceName = intent.getStringExtra("deviceName");
            householdDevID = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            householdDevEsn=intent.getStringExtra("devEsn");
        }else{
            // Without an Intent the ids fall back to empty strings, so the requests are still
            // sent, with an empty devId.
            deviceName= getResources().getString(R.string.invalid_value);
            householdDevID="";
            devTypeId="";
            householdDevEsn="";
        }
        devManagementPresenter = new DevManagementPresenter();
        // The view is attached before requestData so the presenter has a view for the responses
        // that getData handles.
        devManagementPresenter.onViewAttached(this);
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finds the display name of this inverter type in devTypeMap and shows it as the title; if
        // no key matches, devTypeName keeps its previous value, which is null on the first pass.
        Iterator iterator = devTypeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> next = (Map.Entry<Integer, String>) iterator.next();
            if (next.getKey() == Integer.valueOf(devTypeId)) {
                devTypeName = next.getValue();
                break;
            }
        }
        tv_title.setText(devTypeName);
    }

    @Override
    protected void initView() {
        // tv_left, tv_right and tv_title are inherited from BaseActivity; tv_right becomes the
        // history link handled in onClick.
        tv_left.setOnClickListener(this);
        tv_right.setText(getString(R.string.history_imformation));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        // The map is loaded here; onResume and tonNotifyDataSetChanged read it.
        devTypeMap = DevTypeConstant.getDevTypeMap(this);
        alarmListView = (ListView) findViewById(R.id.devsingledata_listView);
        alarmList = new ArrayList<>();
        childDevList=new ArrayList<>();
        childDevTempList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();
        alarmAdapter = new DeviceAlarmAdapter();
        childDevAdapter=new ChildDevListAdapter();
        // This inflated child-device layout is added below as a header of
        // alarmListView. The view tree is: the alarm list, its header holding the child list and
        // alarm count, and the child list's header holding the inverter summary.
        View alarmListHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_household_inv_child_dev,null,false);
        childDevListView = alarmListHeaderView.findViewById(R.id.child_dev_listView);
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_device_household_inv_header,null,false);
        // addHeaderView comes before setAdapter, which older Android versions require, and it
        // places the summary at position 0 for onItemClick.
        childDevListView.addHeaderView(headerView);
        childDevListView.setAdapter(childDevAdapter);
        childDevListView.setOnItemClickListener(this);
        alarmListView.addHeaderView(alarmListHeaderView);
        alarmListView.setAdapter(alarmAdapter);
        // The alarm count is in the child-device layout and the other fields are in the summary
        // header, so each lookup must use the view that contains the id.
        alarmNum = (TextView) alarmListHeaderView.findViewById(R.id.tv_alarm_num);
        childDevNum = (TextView) headerView.findViewById(R.id.tv_child_dev_num);
        devExpandArrow = (ImageView) headerView.findViewById(R.id.iv_dev_expand_or_close);
        activeCap = (TextView) headerView.findViewById(R.id.tv_active_cap);
        reActiveCap = (TextView) headerView.findViewById(R.id.tv_reverse_active_cap);
        activePower = (TextView) headerView.findViewById(R.id.tv_active_power);
        househlodACPower = (TextView) headerView.findViewById(R.id.tv_household_active_power);
        outputVol = (TextView) headerView.findViewById(R.id.tv_output_vol);
        outputEle = (TextView) headerView.findViewById(R.id.tv_output_ele);
        inputPower = (TextView) headerView.findViewById(R.id.tv_input_power);
        dischargePower = (TextView) headerView.findViewById(R.id.tv_ch_discharge_power);
        tv_ch_work_model = headerView.findViewById(R.id.tv_ch_work_model);
        tv_energy_stored_type = headerView.findViewById(R.id.tv_energy_stored_type);
        clickNotice = (TextView) headerView.findViewById(R.id.click_notice);
        work_model = new ArrayList<>();
        work_model.add(getString(R.string.no_contured));
        work_model.add(getString(R.string.zero_power_grid));
        work_model.add(getString(R.string.maximum_voluntary_use));
        pv1Vol = (TextView) headerView.findViewById(R.id.tv_pv1_vol);
        pv1Ele = (TextView) headerView.findViewById(R.id.tv_pv1_ele);
        pv2Vol = (TextView) headerView.findViewById(R.id.tv_pv2_vol);
        pv2Ele = (TextView) headerView.findViewById(R.id.tv_pv2_ele);
        circleView = (PercentCircleView) headerView.findViewById(R.id.view_circle);
        devExpandArrow.setOnClickListener(this);
        alarmExpandArrow = (ImageView) alarmListHeaderView.findViewById(R.id.iv_alarm_expand_or_close);
        alarmExpandArrow.setOnClickListener(this);
        householdMeter = (ImageView) headerView.findViewById(R.id.iv_household_meter);
        householdMeter.setOnClickListener(this);
        ll_energy_store=headerView.findViewById(R.id.iv_household_energy_store);
        // The whole energy store block is clickable; onClick matches it by the same id used to
        // find ll_energy_store.
        headerView.findViewById(R.id.iv_household_energy_store).setOnClickListener(this);
        line_to_energy = (FlowLineView) headerView.findViewById(R.id.view_flow_line_to_energy);
        line_to_grid = (FlowLineView) headerView.findViewById(R.id.view_flow_line_to_grid);
        ll_household_meter = (LinearLayout) headerView.findViewById(R.id.ll_household_meter);
        ll_meter_name = (LinearLayout) headerView.findViewById(R.id.ll_meter_name);
        householdInv = headerView.findViewById(R.id.iv_household_inv);
        householdInv.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_household_inv_data;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Opens history for the inverter itself, using the id and type from the launching
            // Intent.
            case R.id.tv_right://历史信息
                Intent intent=new Intent(this,DeviceSingleDataHistoryActivity.class);
                intent.putExtra("devId", householdDevID);
                intent.putExtra("devTypeId", devTypeId);
                startActivity(intent);
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.iv_household_energy_store:
                // energyDevID is set only when the child list contains a type 39 device, so before
                // that the tap does nothing.
                if (!TextUtils.isEmpty(energyDevID)) {
                    Intent energy_intent = new Intent(this, DeviceInfoActivityNew.class);
                    energy_intent.putExtra("devId", energyDevID);
                    energy_intent.putExtra("devEsn", energyStoreDevEsn);
                    // The tag is 2 here and 1 for the meter; apart from the id and ESN, this is
                    // the only difference between the two launches of DeviceInfoActivityNew.
                    energy_intent.putExtra("tag", "2");
                    startActivity(energy_intent);
                }
                break;
            case R.id.iv_household_inv:
                // The inverter page always opens, with the id and ESN from the launching Intent.
                Intent household_inv_intent = new Intent(this, DevInfoActivity.class);
                household_inv_intent.putExtra("devId", householdDevID);
                household_inv_intent.putExtra("devEsn", householdDevEsn);
                startActivity(household_inv_intent);
                break;
            case R.id.iv_household_meter:
                if (!TextUtils.isEmpty(meterDevID)) {
                    Intent meterIntent = new Intent(this, DeviceInfoActivityNew.class);
                    meterIntent.putExtra("devId", meterDevID);
                    meterIntent.putExtra("devEsn", meterDevEsn);
                    meterIntent.putExtra("tag", "1");
                    startActivity(meterIntent);
                }
                break;
            case R.id.iv_alarm_expand_or_close://收起、展开
                // A non-empty displayed list means the section is expanded, so clearing it
                // collapses the section; otherwise the full copy is restored. Example: with 5
                // alarms shown, a tap clears to 0 and sets the less arrow; a second tap restores
                // all 5 and sets the more arrow.
                if (alarmList.size() != 0) {
                    alarmList.clear();
                    alarmAdapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }else{
                    alarmList.addAll(alarmListTempList);
                    alarmAdapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                }
                break;
            case R.id.iv_dev_expand_or_close:
                // Same toggle for the child rows, with childDevTempList as the source.
                if (childDevList.size() != 0) {
                    childDevList.clear();
                    childDevAdapter.notifyDataSetChanged();
                    devExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }else{
                    childDevList.addAll(childDevTempList);
                    childDevAdapter.notifyDataSetChanged();
                    devExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                }
                break;
        }
    }

    @Override
    public void requestData() {
        //请求户用逆变器信号数据
        HashMap<String, String> params2 = new HashMap<>();
        // The inverter's own signals are requested with tag 38 and an empty third argument;
        // getData sends tag 38 to resolveHouseholdInvData and does not store it in dataInfoList.
        params2.put("devId", householdDevID);
        devManagementPresenter.doRequestGetSignalData(params2, "38", "");

        HashMap<String, String> map = new HashMap<>();
        map.put("devId", householdDevID);
        // Requests one page of up to 1000 alarms. Only this page is shown, while the count shown
        // is the server's total.
        map.put("page", "1");
        map.put("pageSize", "1000");
        devManagementPresenter.doRequestDevAlarm(map);//告警信息列表

        HashMap<String, String> graphTop = new HashMap<>();
        // Children are found by parentId. The response drives resolveChildDevData, which then
        // requests the meter and storage signals.
        graphTop.put("parentId", householdDevID);
        devManagementPresenter.doRequestDevList(graphTop);//子设备列表
    }

    @Override
    public void getData(BaseEntity data) {
        // Every kind of response arrives here; a null response is ignored.
        if(data == null){
            return;
        }
        // Signal responses are split by tag: 38 fills the inverter fields, 17 the meter fields and
        // 39 the storage fields. Only 17 and 39 are counted in dataInfoList for the child rows.
        if(data instanceof DevManagerGetSignalDataInfo){
            DevManagerGetSignalDataInfo dataInfo=(DevManagerGetSignalDataInfo)data;
            if(dataInfo!=null){
                // The latest payload is also stored in the devManagerGetSignalDataInfo field,
                // whichever device sent it.
                devManagerGetSignalDataInfo = dataInfo.getDevManagerGetSignalDataInfo();
                if (devManagerGetSignalDataInfo != null) {
                    if(dataInfo.getTag().equals("38")){//户用逆变器
                        resolveHouseholdInvData(devManagerGetSignalDataInfo);
                    }else if(dataInfo.getTag().equals("17")){//户用电表
                        dataInfoList.add(dataInfo);
                        resolveMeterData(devManagerGetSignalDataInfo);
                    }else if (dataInfo.getTag().equals("39")){//储能
                        dataInfoList.add(dataInfo);
                        resolveEnergyData(devManagerGetSignalDataInfo);
                    }
                }
            }
        }else if(data instanceof DevAlarmBean){
            DevAlarmBean dataInfo=(DevAlarmBean)data;
            if(dataInfo!=null){
                resolveAlarmList(dataInfo);
            }
        }else if (data instanceof DevList){
            // This local list shadows the field only inside this branch; the check below reads the
            // field.
            DevList list=(DevList)data;
            if (list!=null){
                resolveChildDevData(list);
            }
        }
        // The child rows are rebuilt when the number of child signal responses equals the number
        // of type 47 and type 39 children. With one meter and one storage child, the second of those responses
        // triggers it. Before the child list arrives both sizes are 0, so any earlier response
        // also runs it and just clears the rows.
        if (list != null && dataInfoList.size() == signalChildCount()) {
            tonNotifyDataSetChanged();
        }
    }

    private int signalChildCount() {
        int count = 0;
        for (DevBean bean : list) {
            if ("47".equals(bean.getDevTypeId()) || "39".equals(bean.getDevTypeId())) {
                count++;
            }
        }
        return count;
    }

    /**
     * 设置器件显示的各种数据
     */
    private void tonNotifyDataSetChanged() {
        // Both row lists are rebuilt from scratch, so repeated calls do not duplicate rows.
        childDevList.clear();
        childDevTempList.clear();
        for (int i = 0; i < list.size(); i++) {
            ChildDevEntity entity = new ChildDevEntity();
            // The running state comes from the child's signal response, matched by getTag1 against
            // the child's devId. DISCONNECTED and CONNECTED become localized labels; any other
            // status, or no match, leaves the state null.
            for (int j = 0; j < dataInfoList.size(); j++) {
                if (list.get(i).getDevId().equals(dataInfoList.get(j).getTag1())) {
                    if ("DISCONNECTED".equals(dataInfoList.get(j).getDevManagerGetSignalDataInfo().getDevRuningStatus())) {
                        entity.setRunningState(getString(R.string.galtevel_disconnected));
                    } else if ("CONNECTED".equals(dataInfoList.get(j).getDevManagerGetSignalDataInfo().getDevRuningStatus())) {
                        entity.setRunningState(getString(R.string.connected));
                    }
                }
            }
            //器件Id
            entity.setDevId(list.get(i).getDevId());
            //器件名称
            entity.setChildDevName(list.get(i).getDevName());
            //软件版本
            entity.setVersion(list.get(i).getDevVersion());
            // The type name is found by comparing the child's string type id with each map key
            // turned into text, e.g. key 47 matches "47". With no match the type stays null.
            for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
                if (list.get(i).getDevTypeId().equals(entry.getKey() + "")) {
                    entity.setChildDevType(entry.getValue());
                    break;
                }
            }
            entity.setEsnNum(list.get(i).getDevEsn());
            childDevList.add(entity);
            childDevTempList.add(entity);
        }
        // Only the child adapter is notified; the alarm rows are unaffected.
        childDevAdapter.notifyDataSetChanged();
    }


    /**
     * Adapter over childDevList. Positions passed to getView count rows only, without the summary
     * header, which the ListView adds.
     */
    private class ChildDevListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return childDevList == null ? 0 : childDevList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Standard holder reuse: the row layout is inflated once, and its views are cached in
            // the tag for recycled rows.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(HouseholdInvDataActivity.this).inflate(R.layout.device_manager_child_dev_item, null);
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
            // A text color is applied only when the state equals the normal or exception label.
            if (getString(R.string.normal).equals(childDevList.get(position).getRunningState())) {
                viewHolder.runningState.setTextColor(Color.parseColor("#0BBF71"));
            } else if (getString(R.string.exception).equals(childDevList.get(position).getRunningState())) {
                viewHolder.runningState.setTextColor(Color.parseColor("#EB2F41"));
            }
            viewHolder.childDevType.setText(childDevList.get(position).getChildDevType());
            viewHolder.esnNum.setText(childDevList.get(position).getEsnNum());
            return convertView;
        }
        class ViewHolder {
            TextView childDevName;
            TextView childDevType;
            TextView version;
            TextView esnNum;
            TextView runningState;
        }
    }

    /**
     * Adapter over alarmList. Each row shows the name with a severity suffix, the formatted raise
     * time, the state label and the cause id.
     */
    private class DeviceAlarmAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // The row is inflated once and its views are cached in the tag, as in the child
            // adapter.
            if (convertView == null) {
                viewHolder = new ViewHolder(position);
                convertView = LayoutInflater.from(HouseholdInvDataActivity.this).inflate(R.layout.device_manager_alarm_item, null);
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
            AlarmEntity alarmEntity = alarmList.get(position);
            String alarmName = alarmEntity.alarmName;
            viewHolder.alarmCreateTime.setText(alarmEntity.alarmCreateTime);
            // levId 1 to 4 chooses the icon, name color and suffix; e.g. levId 2 gives the
            // important drawable and color and the name plus device_alarm_important. Any other
            // value shows the bare name with the level 4 icon in the layout's color.
            long levId = alarmEntity.levId;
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
            String stateValue = "";
            // statusId values 1 to 6 map to the six state labels; any other value leaves the state
            // text empty.
            switch (alarmEntity.alarmState) {
                case Constant.AlarmStatusID.ALARM_STATUS_ACTIVE:
                    stateValue = getString(R.string.activation);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_ACKED:
                    stateValue = getString(R.string.pvmodule_alarm_sured);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSING:
                    stateValue = getString(R.string.in_hand);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSED:
                    stateValue = getString(R.string.handled);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_CLEARED:
                    stateValue = getString(R.string.cleared);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_RECOVERED:
                    stateValue = getString(R.string.restored);
                    break;
            }
            viewHolder.alarmState.setText(stateValue);
            viewHolder.alarmCauseCode.setText(alarmEntity.alarmCauseCode);
            convertView.setOnClickListener(this);
            return convertView;
        }

        class ViewHolder {
            int position;
            TextView alarmName;
            TextView alarmCreateTime;
            TextView alarmState;
            TextView alarmCauseCode;
            TextView tv_alarm_state_levid;
            ImageView iv_severity;
            ColorStateList defaultNameColor;

            public ViewHolder(int position) {
                this.position = position;
            }
        }

        @Override
        public void onClick(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the summary header added to childDevListView, so row i is at position i
        // + 1; tapping position 3 opens childDevList entry 2.
        if (position < 1) {
            return;
        }
        ChildDevEntity entity = childDevList.get(position - 1);
        Intent intent = new Intent(HouseholdInvDataActivity.this, DevInfoActivity.class);
        intent.putExtra("devId", entity.devId);
        intent.putExtra("devEsn",entity.esnNum);
        startActivity(intent);
    }

    /**
     * Rebuilds both alarm lists from an OK response. A null or non-OK result returns before
     * anything is cleared, so the previous rows stay.
     */
    private void resolveAlarmList(DevAlarmBean dataInfo){
        if (dataInfo==null|| dataInfo.getServerRet() != ServerRet.OK){
            return;
        }
        DevAlarmInfo devAlarmInfo = dataInfo.getDevAlarmInfo();
        // The lists are cleared before the inner null checks, so an OK response without alarm info
        // empties the section and leaves alarmNum unchanged.
        alarmList.clear();
        alarmListTempList.clear();
        if(devAlarmInfo != null){
            List<DevAlarmInfo.ListBean> list = devAlarmInfo.getList();
            if(list != null){
                // alarmNum shows the server's total, which can be larger than the number of rows
                // loaded from the single page.
                alarmNum.setText(String.valueOf(devAlarmInfo.getTotal()));
                for(DevAlarmInfo.ListBean bean : list){
                    AlarmEntity entity = new AlarmEntity();
                    entity.alarmName = bean.getAlarmName();
                    // The raise time is formatted by Utils before it is stored, so the adapter
                    // only sets text.
                    entity.alarmCreateTime=Utils.getFormatTimeYYMMDDHHmmss2(bean.getRaiseDate());
                    entity.alarmState = bean.getStatusId();
                    // The cause id is kept as text so the adapter can show it directly.
                    entity.alarmCauseCode = String.valueOf(bean.getCauseId());
                    entity.levId = bean.getLevId();
                    alarmList.add(entity);
                    alarmListTempList.add(entity);
                }
                alarmAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Latest signal payload seen by getData. The resolve methods take a parameter of the same name
     * that shadows this field.
     */
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;

    /**
     * Fills the inverter summary from a tag 38 response when its server result is OK. Each signal
     * is optional, and a missing one leaves its view's previous text. Every value is formatted
     * with the pattern ###,###.00, then a space and the unit from Utils.parseUnit.
     */
    private void resolveHouseholdInvData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo){
        if (devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK) {
            if (devManagerGetSignalDataInfo.getActive_power()!=null && devManagerGetSignalDataInfo.getActive_power().getSignalValue()!=null){
                // Shown as the inverter's total active power; the meter's active power goes to a
                // different view in resolveMeterData.
                BigDecimal hActivePower = new BigDecimal(devManagerGetSignalDataInfo.getActive_power().getSignalValue().doubleValue());
                String acPower = Utils.numberFormat(hActivePower, "###,###.00");
                househlodACPower.setText(acPower + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getActive_power().getSignalUnit()));
            }
            //输出电压
            if (devManagerGetSignalDataInfo.getAb_u()!=null && devManagerGetSignalDataInfo.getAb_u().getSignalValue()!=null){
                // Output voltage comes from the ab_u signal and output current from a_i.
                BigDecimal acVolBig = new BigDecimal(devManagerGetSignalDataInfo.getAb_u().getSignalValue().doubleValue());
                String acVol = Utils.numberFormat(acVolBig, "###,###.00");
                outputVol.setText(acVol + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getAb_u().getSignalUnit()));
            }
            //输出电流
            if (devManagerGetSignalDataInfo.getA_i()!=null && devManagerGetSignalDataInfo.getA_i().getSignalValue()!=null){
                BigDecimal acCurBig = new BigDecimal(devManagerGetSignalDataInfo.getA_i().getSignalValue().doubleValue());
                String acCur = Utils.numberFormat(acCurBig, "###,###.00");
                outputEle.setText(acCur + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getA_i().getSignalUnit()));
            }
            //输入功率
            if (devManagerGetSignalDataInfo.getMppt_power()!=null && devManagerGetSignalDataInfo.getMppt_power().getSignalValue()!=null){
                // Input power is the mppt_power signal.
                BigDecimal inPowerBig = new BigDecimal(devManagerGetSignalDataInfo.getMppt_power().getSignalValue());
                String inPower = Utils.numberFormat(inPowerBig, "###,###.00");
                inputPower.setText(inPower + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getMppt_power().getSignalUnit()));
            }
            //PV1 电压
            if (devManagerGetSignalDataInfo.getPv1_u()!=null && devManagerGetSignalDataInfo.getPv1_u().getSignalValue()!=null){
                // These locals shadow the pv1Vol and pv2Vol fields, which is why the setText calls
                // use this.
                BigDecimal pv1Vol = new BigDecimal(devManagerGetSignalDataInfo.getPv1_u().getSignalValue());
                String pvVol = Utils.numberFormat(pv1Vol, "###,###.00");
                this.pv1Vol.setText(pvVol + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getPv1_u().getSignalUnit()));
            }
            //PV1 电流
            if (devManagerGetSignalDataInfo.getPv1_i()!=null && devManagerGetSignalDataInfo.getPv1_i().getSignalValue()!=null){
                BigDecimal pv1Eb = new BigDecimal(devManagerGetSignalDataInfo.getPv1_i().getSignalValue());
                String pv1EbVal =Utils.numberFormat(pv1Eb, "###,###.00");
                this.pv1Ele.setText(pv1EbVal + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getPv1_i().getSignalUnit()));
            }
            //PV2 电压
            if (devManagerGetSignalDataInfo.getPv2_u()!=null && devManagerGetSignalDataInfo.getPv2_u().getSignalValue()!=null){
                BigDecimal pv2Vol = new BigDecimal(devManagerGetSignalDataInfo.getPv2_u().getSignalValue());
                String pvVol = Utils.numberFormat(pv2Vol, "###,###.00");
                this.pv2Vol.setText(pvVol + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getPv2_u().getSignalUnit()));
            }
            //PV2 电流
            if (devManagerGetSignalDataInfo.getPv2_i()!=null && devManagerGetSignalDataInfo.getPv2_i().getSignalValue()!=null){
                BigDecimal pv2Eb = new BigDecimal(devManagerGetSignalDataInfo.getPv2_i().getSignalValue());
                String pv2EbVal = Utils.numberFormat(pv2Eb, "###,###.00");
                this.pv2Ele.setText(pv2EbVal + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getPv2_i().getSignalUnit()));
            }
        }
    }
    /**
     * Fills the meter text from a tag 17 response when OK. The two energy values are passed into
     * the tv_active_cap and reverse_active_cap templates with String.format, each taking the value
     * and unit as its one argument.
     */
    private void resolveMeterData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo){
        if (devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK){
            //户用电表有功电量
            if (devManagerGetSignalDataInfo.getActive_cap()!=null && devManagerGetSignalDataInfo.getActive_cap().getSignalValue()!=null){
                BigDecimal hActiveCap = new BigDecimal(devManagerGetSignalDataInfo.getActive_cap().getSignalValue().doubleValue());
                String acActiveCap = Utils.numberFormat(hActiveCap, "###,###.00");
                activeCap.setText(String.format(getResources().getString(R.string.tv_active_cap), acActiveCap + " "
                        + Utils.parseUnit(devManagerGetSignalDataInfo.getActive_cap().getSignalUnit())));
            }
            //反向有功电量
            if (devManagerGetSignalDataInfo.getReverse_active_cap()!=null && devManagerGetSignalDataInfo.getReverse_active_cap().getSignalValue()!=null){
                BigDecimal hReverseActiveCap = new BigDecimal(devManagerGetSignalDataInfo.getReverse_active_cap().getSignalValue().doubleValue());
                String acReverseActiveCap = Utils.numberFormat(hReverseActiveCap, "###,###.00");
                reActiveCap.setText(String.format(getResources().getString(R.string.reverse_active_cap), acReverseActiveCap + " " +
                        Utils.parseUnit(devManagerGetSignalDataInfo.getReverse_active_cap().getSignalUnit())));
            }
            //有功功率
            if (devManagerGetSignalDataInfo.getActive_power()!=null && devManagerGetSignalDataInfo.getActive_power().getSignalValue()!=null){
                // The meter's active power goes to activePower, separate from the inverter's
                // figure in househlodACPower.
                BigDecimal hActivePower = new BigDecimal(devManagerGetSignalDataInfo.getActive_power().getSignalValue().doubleValue());
                String acPower = Utils.numberFormat(hActivePower, "###,###.00");
                activePower.setText(acPower + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getActive_power().getSignalUnit()));
            }
        }

    }

    /**
     * Fills the storage section from a tag 39 response when OK; tv_energy_stored_type is hidden
     * first.
     */
    private void resolveEnergyData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo){
        if (devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK){
            tv_energy_stored_type.setVisibility(View.GONE);
                    //电池总充放电功率
            if (devManagerGetSignalDataInfo.getCh_discharge_power()!=null && devManagerGetSignalDataInfo.getCh_discharge_power().getSignalValue()!=null){
                BigDecimal dischargePowerBig = new BigDecimal(devManagerGetSignalDataInfo.getCh_discharge_power().getSignalValue());
                String dischargePowerVal = Utils.numberFormat(dischargePowerBig, "###,###.00");
                dischargePower.setText(dischargePowerVal + " " + Utils.parseUnit(devManagerGetSignalDataInfo.getCh_discharge_power().getSignalUnit()));
            }
                    //储能剩余电量
            if (devManagerGetSignalDataInfo.getBattery_soc()!=null && devManagerGetSignalDataInfo.getBattery_soc().getSignalValue()!=null){
                // The battery_soc value is passed unchanged to the percent circle.
                circleView.setProgress(devManagerGetSignalDataInfo.getBattery_soc().getSignalValue());
            }
            if (devManagerGetSignalDataInfo.getWork_model()!=null){
                // The work model value is truncated to int and used as an index into work_model;
                // e.g. 1.0 shows the zero_power_grid label.
                int workModel = (int) (devManagerGetSignalDataInfo.getWork_model().getSignalValue());
                tv_ch_work_model.setText(work_model.get(workModel));
            }

        }
    }

    /**
     * 解析子设备数据并填充布局
     * @param devList 子设备
     */
    private void resolveChildDevData(DevList devList){
        // Only an OK response changes anything. The new list replaces the field even when it is
        // null; the method then returns, and getData's null check skips the rebuild.
        if(devList.getServerRet() == ServerRet.OK){
            list = devList.getList();
            if(list == null){
                return;
            }
            if(list.size() == 0){
                // With no children, the storage circle, storage block, meter block and meter name
                // are hidden. The flow line to storage stays invisible but keeps its space, the
                // grid line is indented by 25dp, and the first notice text is shown.
                circleView.setVisibility(View.GONE);
                ll_energy_store.setVisibility(View.GONE);
                line_to_energy.setVisibility(View.INVISIBLE);
                ll_household_meter.setVisibility(View.GONE);
                ll_meter_name.setVisibility(View.INVISIBLE);
                LinearLayout.LayoutParams lineToGridParams = (LinearLayout.LayoutParams) line_to_grid.getLayoutParams();
                lineToGridParams.setMargins(Utils.dp2Px(this, 25f), 0, 0, 0);
                line_to_grid.setLayoutParams(lineToGridParams);
                clickNotice.setText(R.string.click_dev_notice_1);//户用逆变器数据展示下端
                return;
            }
            if(list != null){
                    // With children, the same views are shown again, along with the child count
                    // and the second notice text.
                    circleView.setVisibility(View.VISIBLE);
                    ll_energy_store.setVisibility(View.VISIBLE);
                    line_to_energy.setVisibility(View.VISIBLE);
                    ll_household_meter.setVisibility(View.VISIBLE);
                    ll_meter_name.setVisibility(View.VISIBLE);
                    childDevNum.setText(String.valueOf(list.size()));
                    clickNotice.setText(R.string.click_dev_notice_2);
                for(DevBean bean : list){
                    // Only type 47 and type 39 children get a signal request. Each passes its
                    // device id as the third argument, and tonNotifyDataSetChanged matches
                    // responses by getTag1 against child ids. If several children share a type,
                    // the last one's id and ESN are kept for the click handlers.
                    if(bean.getDevTypeId().equals("47")){
                        meterDevID = bean.getDevId();
                        meterDevEsn=bean.getDevEsn();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("devId", meterDevID);
                        devManagementPresenter.doRequestGetSignalData(params, "17", meterDevID);
                    }else if(bean.getDevTypeId().equals("39")){
                        energyDevID = bean.getDevId();
                        energyStoreDevEsn= bean.getDevEsn();
                        HashMap<String, String> storeParams = new HashMap<>();
                        storeParams.put("devId", energyDevID);
                        devManagementPresenter.doRequestGetSignalData(storeParams, "39", energyDevID);
                    }
                }
            }
        }
    }

    /**
     * The history callbacks of IDevManagementView are not used on this screen and do nothing.
     */
    @Override
    public void getOptHistoryData(List<List<SignalData>> list) {}

    @Override
    public void getgetHistoryData(List<SignalData> list) {}

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> list) {}
}
