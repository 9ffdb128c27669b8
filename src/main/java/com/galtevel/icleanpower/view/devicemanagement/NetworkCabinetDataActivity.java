/*
 * Shows the live readings and the open alarms for one network cabinet device. initView reads the
 * device id, type and permission flags from the launching Intent and builds a ListView whose
 * header holds the readings panel. onResume sets the title from the device type map and calls
 * requestData, which asks the presenter for signal data and, when alarms are permitted, for one
 * page of alarms. Each reply comes back through getData, which picks resolveBoxData and
 * resolveBoxData2 for signals or resolveAlarmList for alarms by the reply's type. The adapter
 * draws rows from alarmList, while alarmListTempList holds the same rows so the expand arrow can
 * hide them and bring them back.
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
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkCabinetDataActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {
    private String deviceName;
    private String devId;
    private String devTypeId;
    private String devEsn;
    private String devTypeName;
    /**
     * Replaced in onResume by the map from DevTypeConstant, so the empty map set here is only used
     * until the first resume.
     */
    private Map<Integer, String> devTypeMap = new HashMap<>();//设备类型定义
    /**
     * When true the back button tv_left is hidden in initView, so this screen cannot be left
     * through it.
     */
    boolean isMain = false;
    private DevManagementPresenter devManagementPresenter;
    private ListView alarmListView;
    /**
     * Rows the adapter currently shows. It is emptied when the alarm block is collapsed and
     * refilled from alarmListTempList when it is expanded.
     */
    private List<Entity> alarmList;
    /**
     * Keeps the same filtered alarm entries as alarmList, so they are still available while
     * alarmList is cleared by the collapse toggle.
     */
    private List<Entity> alarmListTempList;

    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;
    private TextView tvHeadStatus; //设备状态
    private TextView tvTopPower; //功率top
    private TextView tvTopElectricity; //电量top
    private TextView tvTodayElectricity; //今日电量
    private TextView tvTotalElectricity; //总的电量
    private RelativeLayout rlBoxContent; //box设备状态下的所有控件
    private LinearLayout ll_box_title;
    private ImageView boxImg; //箱子的状态

    private TextView aPhaseEle; //A相电流
    private TextView bPhaseEle; //B相电流
    private TextView cPhaseEle; //C相电流
    private TextView aPhaseVol; //A相电压
    private TextView bPhaseVol; //B相电压
    private TextView cPhaseVol; //C相电压

    private TextView tvGridFrequency; //电网频率
    private TextView tvInsideTemp; //内部温度
    private TextView tvPositiveActiveEnergy; //总正向有功电能
    private TextView activePower; //电网有功功率
    private TextView reactivePower; //电网无功功率
    private TextView powerFactor; //总功率因数
    private TextView alarmNum; //告警条数

    private TextView breakerStateStr; //有无断路器
    private LinearLayout llBoxFouth;//第四层盒子
    private TextView tvContainer; //设备信息


    private List<String> boxNames = new ArrayList<>();
    private DeviceAlarmAdapter adapter;
    private ImageView boxTransformer; //变压器,点击进入设备信息页面
    private LoadingDialog loadingDialog;
    /**
     * Read from the Intent extra devRuningState. The header status text is shown only when this
     * equals 3 and the signal reply reports CONNECTED.
     */
    private int devStatus = -1; //设备状态: -1 无效值
    /**
     * Written into any reading whose signal object or signal value is missing from the reply.
     */
    private final String NO_DATA = "-";

    /**
     * These four flags default to true when the Intent does not carry them, and they decide which
     * header blocks, links and requests are used.
     */
    private boolean deviceInformation;//设备信息权限
    private boolean devRealTimeInformation;//实时数据权限
    private boolean historicalData;//历史数据权限
    private boolean alarmInformation;
    private ImageView breakerState;
    private ImageView alarmExpandArrow;
    private LinearLayout boxJurisdiction;
    private LinearLayout boxAlarmJurisdiction;

    /**
     * One alarm row built in resolveAlarmList. alarmState holds the status id that getView turns
     * into a label, and levId selects the severity icon, colour and name suffix for values 1 to 4.
     */
    class Entity {
        String alarmName;
        String alarmCreateTime;
        int alarmState;
        String alarmCauseCode;
        long levId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_cabinet_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created and attached here so it exists before onResume calls
        // requestData, and so its replies are delivered to getData on this view.
        super.onCreate(savedInstanceState);
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the type name and data are refreshed each time the screen
        // returns to the front. The loop compares each key with devTypeId parsed as an Integer and
        // stops at the first match; if nothing matches, devTypeName keeps its earlier value, which
        // is null on the first pass.
        devTypeMap = DevTypeConstant.getDevTypeMap(this);
        for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
            if (Integer.valueOf(devTypeId).equals(entry.getKey())) {
                devTypeName = entry.getValue();
                break;
            }
        }
        tv_title.setText(devTypeName);
        // Each resume starts a fresh signal request and, when permitted, a fresh alarm request.
        requestData();
    }

    @Override
    protected void initView() {
        // Reads the device identity and permissions. Every permission extra defaults to true and
        // devRuningState defaults to -1, the value that means no status.
        Intent intent = getIntent();
        if (intent != null) {
            deviceName = intent.getStringExtra("deviceName");
            devId = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            devEsn = intent.getStringExtra("devEsn");
            isMain = intent.getBooleanExtra("isMain", false);
            deviceInformation = intent.getBooleanExtra("deviceInformation", true);
            devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true);
            historicalData = intent.getBooleanExtra("historicalData", true);
            alarmInformation = intent.getBooleanExtra("alarmInformation", true);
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
        // The history link is only ever made visible here. Without history permission it keeps
        // whatever visibility the layout gives it, while its click handler is still attached.
        tv_right.setText(getString(R.string.history_imformation));
        if (historicalData) {
            tv_right.setVisibility(View.VISIBLE);
        }
        tv_right.setOnClickListener(this);
        // On the main screen there is nothing to go back to, so the back button is removed from
        // the layout flow.
        if (isMain) {
            tv_left.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
        }

        alarmListView = (ListView) findViewById(R.id.devsingledata_listView);
        // Both lists must exist before the adapter is attached, because getCount reads alarmList
        // as soon as the ListView asks for rows.
        alarmList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();
        adapter = new DeviceAlarmAdapter();
        // The header is inflated without a parent and added before setAdapter, which older Android
        // versions require. Because every reading view lives in this header, the readings scroll
        // together with the alarm rows.
        View headerView = LayoutInflater.from(NetworkCabinetDataActivity.this)
                .inflate(R.layout.activity_network_cabinet_header, null, false);
        alarmListView.addHeaderView(headerView);
        alarmListView.setAdapter(adapter);
        // All the following views are looked up in the header view and not in the activity layout,
        // because they are not part of the activity layout.
        tvHeadStatus = (TextView) headerView.findViewById(R.id.tv_head_status);
        tvTopPower = (TextView) headerView.findViewById(R.id.tv_top_power);
        tvTopElectricity = (TextView) headerView.findViewById(R.id.tv_top_electricity);
        tvTodayElectricity = (TextView) headerView.findViewById(R.id.tv_today_electricity);
        tvTotalElectricity = (TextView) headerView.findViewById(R.id.tv_total_electricity);

        rlBoxContent = (RelativeLayout) headerView.findViewById(R.id.rl_box_content);
        llBoxFouth = (LinearLayout) headerView.findViewById(R.id.ll_box_fouth);
        boxImg = (ImageView) headerView.findViewById(R.id.box_img);

        aPhaseEle = (TextView) headerView.findViewById(R.id.tv_A_phase_ele);
        bPhaseEle = (TextView) headerView.findViewById(R.id.tv_B_phase_ele);
        cPhaseEle = (TextView) headerView.findViewById(R.id.tv_C_phase_ele);
        aPhaseVol = (TextView) headerView.findViewById(R.id.tv_A_phase_vol);
        bPhaseVol = (TextView) headerView.findViewById(R.id.tv_B_phase_vol);
        cPhaseVol = (TextView) headerView.findViewById(R.id.tv_C_phase_vol);

        tvGridFrequency = (TextView) headerView.findViewById(R.id.tv_grid_frequency);
        tvInsideTemp = (TextView) headerView.findViewById(R.id.tv_inside_temp);
        tvPositiveActiveEnergy = (TextView) headerView.findViewById(R.id.tv_positive_active_energy);
        activePower = (TextView) headerView.findViewById(R.id.tv_active_power);
        reactivePower = (TextView) headerView.findViewById(R.id.tv_reactive_power);
        powerFactor = (TextView) headerView.findViewById(R.id.tv_power_factor);

        alarmNum = (TextView) headerView.findViewById(R.id.tv_alarm_num);
        breakerState = (ImageView) headerView.findViewById(R.id.iv_breaker_state);
        breakerStateStr = (TextView) headerView.findViewById(R.id.tv_breaker_state);
        alarmExpandArrow = (ImageView) headerView.findViewById(R.id.iv_alarm_expand_or_close);


        boxAlarmJurisdiction = (LinearLayout) headerView.findViewById(R.id.ll_box_alarm_jurisdiction);
        boxJurisdiction = (LinearLayout) headerView.findViewById(R.id.ll_box_jurisdiction);
        tvContainer = (TextView) headerView.findViewById(R.id.tv_container);
        ll_box_title = (LinearLayout) headerView.findViewById(R.id.ll_box_title);
        ll_box_title.setOnClickListener(this);
        // The three permission flags show or hide the device info label, the alarm block and the
        // real-time readings block independently.
        if (deviceInformation) {
            tvContainer.setVisibility(View.VISIBLE);
        } else {
            tvContainer.setVisibility(View.GONE);
        }
        if (alarmInformation) {
            boxAlarmJurisdiction.setVisibility(View.VISIBLE);
        } else {
            boxAlarmJurisdiction.setVisibility(View.GONE);
        }
        if (devRealTimeInformation) {
            boxJurisdiction.setVisibility(View.VISIBLE);
        } else {
            boxJurisdiction.setVisibility(View.GONE);
        }
        // The arrow toggles the alarm rows in and out of the list; see the
        // iv_alarm_expand_or_close case in onClick.
        alarmExpandArrow.setOnClickListener(this);

        // Tapping the cabinet icon opens the device info screen, the same target as the title row.
        boxTransformer = (ImageView) headerView.findViewById(R.id.iv_box_transformer_icon);
        boxTransformer.setOnClickListener(this);



    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Dispatches on the id of the tapped view. Only the back button, the history link, the
        // cabinet icon, the alarm arrow and the title row are registered with this listener.
        switch (view.getId()) {
            case R.id.tv_left:
                this.finish();
                break;
            case R.id.tv_right:
                // The history screen gets only devId and devTypeId, not the ESN.
                intent = new Intent(NetworkCabinetDataActivity.this, DeviceSingleDataHistoryActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("devTypeId", devTypeId);
                startActivity(intent);
                break;
            case R.id.iv_box_transformer_icon:
                //进入设备信息页面,有设备信息权限才能查看
                if (deviceInformation) {
                    // Without device info permission the tap does nothing.
                    intent = new Intent(NetworkCabinetDataActivity.this, DevInfoActivity.class);
                    intent.putExtra("devId", devId);
                    intent.putExtra("devEsn", devEsn);
                    startActivity(intent);
                }
                break;
            case R.id.iv_alarm_expand_or_close:
                // An empty alarmList means the block is collapsed, so the rows are copied back
                // from alarmListTempList; otherwise they are cleared. When there are no open
                // alarms both lists are empty, so every tap takes this branch and the arrow stays
                // on the expand-less icon.
                if (alarmList.size() == 0) {
                    alarmList.addAll(alarmListTempList);
                    adapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                } else {
                    // Only the shown list is cleared; alarmListTempList keeps the entries for the
                    // next expand.
                    alarmList.clear();
                    adapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);

                }

                break;
            //跳转到设备信息页面
            case R.id.ll_box_title:
                // Same permission check and the same extras as the cabinet icon, so both open the
                // same device info screen.
                if (deviceInformation) {
                    intent = new Intent(NetworkCabinetDataActivity.this, DevInfoActivity.class);
                    intent.putExtra("devId", devId);
                    intent.putExtra("devEsn", devEsn);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads alarmList directly, so every change to that list must be followed by
     * notifyDataSetChanged. getItem and getItemId return null and 0, so rows are reached only
     * through alarmList.
     */
    private class DeviceAlarmAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while the list is null, so the ListView draws no rows instead of failing.
            return alarmList == null ? 0 : alarmList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder = null;
            // A new row view is inflated only when none is recycled; its child views are cached in
            // a ViewHolder stored as the view tag and reused on later calls.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(NetworkCabinetDataActivity.this).inflate(R.layout.device_manager_alarm_item, null);
                viewHolder.alarmName = (TextView) view.findViewById(R.id.tv_alarm_name);
                viewHolder.defaultNameColor = viewHolder.alarmName.getTextColors();
                viewHolder.alarmCreateTime = (TextView) view.findViewById(R.id.tv_create_time);
                viewHolder.alarmState = (TextView) view.findViewById(R.id.tv_alarm_state);
                viewHolder.alarmCauseCode = (TextView) view.findViewById(R.id.tv_alarm_cause_code);
                viewHolder.tv_alarm_state_levid = (TextView) view.findViewById(R.id.tv_alarm_state_levid);
                viewHolder.iv_severity = (ImageView) view.findViewById(R.id.iv_severity);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Positions here already skip the header, because ListView wraps this adapter once a
            // header view is added.
            Entity item = alarmList.get(i);
            String itemName = item.alarmName;
            viewHolder.alarmCreateTime.setText(item.alarmCreateTime);
            // levId 1 to 4 each set the severity icon, the name colour and a level suffix appended
            // to the name. Any other value shows the bare name with the level-4 icon in the
            // layout's text colour.
            if (1 == item.levId) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_my));
                viewHolder.alarmName.setText(itemName + getString(R.string.device_alarm_serious));
            } else if (2 == item.levId) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_im));
                viewHolder.alarmName.setText(itemName + getString(R.string.device_alarm_important));
            } else if (3 == item.levId) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sub));
                viewHolder.alarmName.setText(itemName + getString(R.string.device_alarm_subordinate));
            } else if (4 == item.levId) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(itemName + getString(R.string.device_alarm_sug));
            } else {
                viewHolder.alarmName.setText(itemName);
                viewHolder.alarmName.setTextColor(viewHolder.defaultNameColor);
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }

            // Maps the status id to its label. Ids outside 1 to 6 leave the label empty.
            String stateStr = "";
            switch (item.alarmState) {
                case Constant.AlarmStatusID.ALARM_STATUS_ACTIVE:
                    stateStr = getString(R.string.activation);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_ACKED:
                    stateStr = getString(R.string.pvmodule_alarm_sured);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSING:
                    stateStr = getString(R.string.in_hand);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSED:
                    stateStr = getString(R.string.handled);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_CLEARED:
                    stateStr = getString(R.string.cleared);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_RECOVERED:
                    stateStr = getString(R.string.restored);
                    break;
            }
            viewHolder.alarmState.setText(stateStr); //告警状态
            viewHolder.alarmCauseCode.setText(item.alarmCauseCode); //告警原因码
            return view;
        }

        /**
         * Holds the row's child views so getView can skip findViewById when a row view is
         * recycled.
         */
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

    @Override
    public void requestData() {
        showLoading();

        HashMap<String, String> signalMap = new HashMap<>();
        // Signal data is requested whatever the real-time permission is; that flag only hides the
        // readings block.
        signalMap.put("devId", devId);
        devManagementPresenter.doRequestGetSignalData(signalMap);

        // Alarms are requested as page 1 with a page size of 1000, so at most 1000 alarms come
        // back in one reply. Both parameters are passed as strings.
        HashMap<String, String> map = new HashMap<>();
        map.put("devId", devId);
        map.put("page", "1");
        map.put("pageSize", "1000");
        if (alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(map);
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // The dialog is dismissed before any checks, so a null or unexpected reply still hides it.
        dismissLoading();
        if (baseEntity == null) {
            return;
        }
        // Replies are told apart by their runtime type. A reply of any other BaseEntity type is
        // ignored after the dialog is closed.
        if (baseEntity instanceof DevManagerGetSignalDataInfo) {
            devManagerGetSignalDataInfo = ((DevManagerGetSignalDataInfo) baseEntity);
            // The reply is replaced by the object its getDevManagerGetSignalDataInfo returns, and
            // both resolve methods read that inner object; when it is null neither one runs.
            devManagerGetSignalDataInfo = devManagerGetSignalDataInfo.getDevManagerGetSignalDataInfo();
            if (devManagerGetSignalDataInfo != null) {
                // resolveBoxData fills the numeric readings and the cabinet status, and
                // resolveBoxData2 builds the switch name grid and the breaker image.
                resolveBoxData(devManagerGetSignalDataInfo);
                resolveBoxData2(devManagerGetSignalDataInfo);
            }
        } else if (baseEntity instanceof DevAlarmBean) {
            resolveAlarmList((DevAlarmBean) baseEntity);
        }
    }

    private void resolveAlarmList(DevAlarmBean devAlarmBean) {
        // A failed reply returns early, which leaves the current alarm rows and count on screen.
        if (devAlarmBean == null || devAlarmBean.getServerRet() != ServerRet.OK) {
            return;
        }
        DevAlarmInfo devAlarmInfo = devAlarmBean.getDevAlarmInfo();
        if (devAlarmInfo != null) {
            List<DevAlarmInfo.ListBean> list = devAlarmInfo.getList();
            if (list != null) {
                // Both lists are cleared before refilling, so a reload replaces the rows instead
                // of appending to them. A reply whose list is null leaves both lists unchanged.
                alarmList.clear();
                alarmListTempList.clear();
                for (DevAlarmInfo.ListBean listBean : list) {
                    Entity entity = new Entity();
                    entity.alarmName = listBean.getAlarmName();
                    String timeZone = "";
                    // A zero or positive offset gets an explicit plus sign, while a negative
                    // number already carries its minus: 8 becomes "+8", 0 becomes "+0" and -5
                    // becomes "-5". That string and the raise date then go to the Utils formatter.
                    if (listBean.getTimeZone() > 0 || listBean.getTimeZone() == 0) {
                        timeZone = "+" + listBean.getTimeZone();
                    } else {
                        timeZone += listBean.getTimeZone();
                    }
                    entity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(listBean.getRaiseDate(), timeZone);
                    entity.alarmState = listBean.getStatusId();
                    entity.alarmCauseCode = String.valueOf(listBean.getCauseId());
                    entity.levId = listBean.getLevId();
                    if (Constant.AlarmStatusID.ALARM_STATUS_CLEARED != listBean.getStatusId() && Constant.AlarmStatusID.ALARM_STATUS_RECOVERED != listBean.getStatusId()) { //状态不是已清除/已恢复的才会显示
                        // Both lists receive the same Entity object, so the rows shown after an
                        // expand are the same objects that were stored.
                        alarmList.add(entity);
                        alarmListTempList.add(entity);
                    }
                }
                // The count is taken after filtering, so it counts only alarms that are not
                // cleared or restored, not every alarm in the reply.
                alarmNum.setText(String.valueOf(alarmList.size()));
                adapter.notifyDataSetChanged();
                alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
            }
        }

    }

    //box2盒子中名字的显示
    private void resolveBoxData2(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo) {
        // A failed reply changes nothing, so the previous names, rows and breaker image remain.
        if (devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK) {
            // The names are rebuilt from scratch for each reply so switches from an earlier reply
            // do not linger.
            boxNames.clear();
            // The sixteen telesignal slots are checked in order from 1 to 16, and a slot's source
            // name is added only when its flag is exactly "1". The grid therefore lists names in
            // slot order and skips slots without a switch.
            if (devManagerGetSignalDataInfo.getCommon_telesignal_1() != null && devManagerGetSignalDataInfo.getCommon_telesignal_1().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_1().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_1().getSignalSrcName());
            }
            if (devManagerGetSignalDataInfo.getCommon_telesignal_2() != null && devManagerGetSignalDataInfo.getCommon_telesignal_2().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_2().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_2().getSignalSrcName());
            }

            if (devManagerGetSignalDataInfo.getCommon_telesignal_3() != null && devManagerGetSignalDataInfo.getCommon_telesignal_3().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_3().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_3().getSignalSrcName());
            }
            if (devManagerGetSignalDataInfo.getCommon_telesignal_4() != null && devManagerGetSignalDataInfo.getCommon_telesignal_4().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_4().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_4().getSignalSrcName());
            }

            if (devManagerGetSignalDataInfo.getCommon_telesignal_5() != null && devManagerGetSignalDataInfo.getCommon_telesignal_5().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_5().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_5().getSignalSrcName());
            }
            if (devManagerGetSignalDataInfo.getCommon_telesignal_6() != null && devManagerGetSignalDataInfo.getCommon_telesignal_6().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_6().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_6().getSignalSrcName());
            }

            if (devManagerGetSignalDataInfo.getCommon_telesignal_7() != null && devManagerGetSignalDataInfo.getCommon_telesignal_7().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_7().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_7().getSignalSrcName());
            }
            if (devManagerGetSignalDataInfo.getCommon_telesignal_8() != null && devManagerGetSignalDataInfo.getCommon_telesignal_8().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_8().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_8().getSignalSrcName());
            }

            if (devManagerGetSignalDataInfo.getCommon_telesignal_9() != null && devManagerGetSignalDataInfo.getCommon_telesignal_9().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_9().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_9().getSignalSrcName());
            }
            if (devManagerGetSignalDataInfo.getCommon_telesignal_10() != null && devManagerGetSignalDataInfo.getCommon_telesignal_10().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_10().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_10().getSignalSrcName());
            }

            if (devManagerGetSignalDataInfo.getCommon_telesignal_11() != null && devManagerGetSignalDataInfo.getCommon_telesignal_11().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_11().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_11().getSignalSrcName());
            }
            if (devManagerGetSignalDataInfo.getCommon_telesignal_12() != null && devManagerGetSignalDataInfo.getCommon_telesignal_12().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_12().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_12().getSignalSrcName());
            }

            if (devManagerGetSignalDataInfo.getCommon_telesignal_13() != null && devManagerGetSignalDataInfo.getCommon_telesignal_13().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_13().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_13().getSignalSrcName());
            }
            if (devManagerGetSignalDataInfo.getCommon_telesignal_14() != null && devManagerGetSignalDataInfo.getCommon_telesignal_14().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_14().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_14().getSignalSrcName());
            }

            if (devManagerGetSignalDataInfo.getCommon_telesignal_15() != null && devManagerGetSignalDataInfo.getCommon_telesignal_15().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_15().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_15().getSignalSrcName());
            }
            if (devManagerGetSignalDataInfo.getCommon_telesignal_16() != null && devManagerGetSignalDataInfo.getCommon_telesignal_16().getSignalFlag() != null && devManagerGetSignalDataInfo.getCommon_telesignal_16().getSignalFlag().equals("1")) {//有开关
                boxNames.add(devManagerGetSignalDataInfo.getCommon_telesignal_16().getSignalSrcName());
            }
            // The row container is hidden when no slot qualifies, and its old rows are always
            // removed before new ones are added.
            llBoxFouth.setVisibility(boxNames.size() == 0 ? View.GONE : View.VISIBLE);
            llBoxFouth.removeAllViews();
            // Names are laid out two per row: len counts full pairs and l is the remainder. For 5
            // names len is 2 and l is 1, giving rows (0,1) and (2,3) followed by a last row
            // holding name 4 alone.
            int len = boxNames.size() / 2;
            int l = boxNames.size() % 2;
            for (int i = 0; i < len; i++) {
                View fouth = LayoutInflater.from(NetworkCabinetDataActivity.this).inflate(R.layout.box_fouth_item, null);
                TextView item1 = (TextView) fouth.findViewById(R.id.item1);
                TextView item2 = (TextView) fouth.findViewById(R.id.item2);
                // 2*(i+1)-2 and 2*(i+1)-1 reduce to 2i and 2i+1, the left and right name of pair
                // i.
                item1.setText(boxNames.get(2 * (i + 1) - 2));
                item2.setText(boxNames.get(2 * (i + 1) - 1));
                llBoxFouth.addView(fouth);
            }
            if (l != 0) {
                View fouth = LayoutInflater.from(NetworkCabinetDataActivity.this).inflate(R.layout.box_fouth_item, null);
                TextView item1 = (TextView) fouth.findViewById(R.id.item1);
                TextView item2 = (TextView) fouth.findViewById(R.id.item2);
                // The odd last name takes the left cell and the right cell is hidden rather than
                // left blank.
                item2.setVisibility(View.GONE);
                item1.setText(boxNames.get(boxNames.size() - 1));
                llBoxFouth.addView(fouth);
            }

            // low_break_2p takes precedence: when its flag is "1" the three-breaker images are
            // used and low_break_1p is never checked. A null value selects grey, 0 green and 1
            // red; any other value leaves the image as it was.
            if (devManagerGetSignalDataInfo.getLow_break_2p() != null && devManagerGetSignalDataInfo.getLow_break_2p().getSignalFlag() != null && devManagerGetSignalDataInfo.getLow_break_2p().getSignalFlag().equals("1")) {//有开关
                rlBoxContent.setVisibility(View.VISIBLE);
                if (devManagerGetSignalDataInfo.getLow_break_2p().getSignalValue() == null) { //灰色

                    boxImg.setImageResource(R.drawable.box_three_grey);
                } else if (devManagerGetSignalDataInfo.getLow_break_2p().getSignalValue().intValue() == 0) { //绿色

                    boxImg.setImageResource(R.drawable.box_three_green);
                } else if (devManagerGetSignalDataInfo.getLow_break_2p().getSignalValue().intValue() == 1){ //红色

                    boxImg.setImageResource(R.drawable.box_three_red);
                }
            } else if (devManagerGetSignalDataInfo.getLow_break_1p() != null && devManagerGetSignalDataInfo.getLow_break_1p().getSignalFlag() != null && devManagerGetSignalDataInfo.getLow_break_1p().getSignalFlag().equals("1")) {
                // Reached only when the low_break_2p flag is not "1". The same null, 0 and 1
                // mapping selects the two-breaker images.
                rlBoxContent.setVisibility(View.VISIBLE);
                if (devManagerGetSignalDataInfo.getLow_break_1p().getSignalValue() == null) { //灰色

                    boxImg.setImageResource(R.drawable.box_two_grey);
                } else if (devManagerGetSignalDataInfo.getLow_break_1p().getSignalValue().intValue() == 0) {//绿色
                    boxImg.setImageResource(R.drawable.box_two_green);
                } else if (devManagerGetSignalDataInfo.getLow_break_1p().getSignalValue().intValue() == 1) {//红色

                    boxImg.setImageResource(R.drawable.box_two_red);
                }
            } else {
                // With neither breaker flag set, the whole breaker panel is hidden.
                rlBoxContent.setVisibility(View.GONE);
            }
        }
    }

    //box1 盒子中数据的显示
    private void resolveBoxData(DevManagerGetSignalDataInfo devManagerGetSignalDataInfo) {
        // unit is reused by every reading below and overwritten before each use, so it never
        // carries a unit from one reading to the next.
        String unit = "";
        // A failed reply changes nothing, so the readings from the previous reply stay on screen.
        if (devManagerGetSignalDataInfo.getServerRet() == ServerRet.OK) {
            // Each reading follows one pattern: a missing signal or value shows NO_DATA; otherwise
            // the unit is parsed, the value goes through a double into a BigDecimal, and it is
            // formatted with the pattern ###,###.00 followed by a space and the unit. In
            // DecimalFormat terms that pattern groups thousands and keeps two decimals, so 1234.5
            // reads as 1,234.50.
            if (devManagerGetSignalDataInfo.getA_i() == null || devManagerGetSignalDataInfo.getA_i().getSignalValue() == null) {
                aPhaseEle.setText(NO_DATA);
            } else {
                unit = Utils.parseUnit(devManagerGetSignalDataInfo.getA_i().getSignalUnit());
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getA_i().getSignalValue().doubleValue());
                String temp = Utils.numberFormat(bigDecimal, "###,###.00") + " " + unit;
                aPhaseEle.setText(temp);
            }

            if (devManagerGetSignalDataInfo.getB_i() == null || devManagerGetSignalDataInfo.getB_i().getSignalValue() == null) {
                bPhaseEle.setText(NO_DATA);
            } else {
                unit = Utils.parseUnit(devManagerGetSignalDataInfo.getB_i().getSignalUnit());
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getB_i().getSignalValue().doubleValue());
                String temp = Utils.numberFormat(bigDecimal, "###,###.00") + " " + unit;
                bPhaseEle.setText(temp);
            }

            if (devManagerGetSignalDataInfo.getC_i() == null || devManagerGetSignalDataInfo.getC_i().getSignalValue() == null) {
                cPhaseEle.setText(NO_DATA);
            } else {
                unit = Utils.parseUnit(devManagerGetSignalDataInfo.getC_i().getSignalUnit());
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getC_i().getSignalValue().doubleValue());
                String temp = Utils.numberFormat(bigDecimal, "###,###.00") + " " + unit;
                cPhaseEle.setText(temp);
            }
            if (devManagerGetSignalDataInfo.getA_u() == null || devManagerGetSignalDataInfo.getA_u().getSignalValue() == null) {
                aPhaseVol.setText(NO_DATA);
            } else {
                unit = Utils.parseUnit(devManagerGetSignalDataInfo.getA_u().getSignalUnit());
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getA_u().getSignalValue().doubleValue());
                String temp = Utils.numberFormat(bigDecimal, "###,###.00") + " " + unit;
                aPhaseVol.setText(temp);
            }

            if (devManagerGetSignalDataInfo.getB_u() == null || devManagerGetSignalDataInfo.getB_u().getSignalValue() == null) {
                bPhaseVol.setText(NO_DATA);
            } else {
                unit = Utils.parseUnit(devManagerGetSignalDataInfo.getB_u().getSignalUnit());
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getB_u().getSignalValue().doubleValue());
                String temp = Utils.numberFormat(bigDecimal, "###,###.00") + " " + unit;
                bPhaseVol.setText(temp);
            }

            if (devManagerGetSignalDataInfo.getC_u() == null || devManagerGetSignalDataInfo.getC_u().getSignalValue() == null) {
                cPhaseVol.setText(NO_DATA);
            } else {
                unit = Utils.parseUnit(devManagerGetSignalDataInfo.getC_u().getSignalUnit());
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getC_u().getSignalValue().doubleValue());
                String temp = Utils.numberFormat(bigDecimal, "###,###.00") + " " + unit;
                cPhaseVol.setText(temp);
            }

            if (devManagerGetSignalDataInfo.getElec_freq() == null || devManagerGetSignalDataInfo.getElec_freq().getSignalValue() == null) {
                tvGridFrequency.setText(NO_DATA);
            } else {
                unit = Utils.parseUnit(devManagerGetSignalDataInfo.getElec_freq().getSignalUnit());
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getElec_freq().getSignalValue());
                String temp = Utils.numberFormat(bigDecimal, "###,###.00") + " " + unit;
                tvGridFrequency.setText(temp);
            }

            if (devManagerGetSignalDataInfo.getTemperature() == null || devManagerGetSignalDataInfo.getTemperature().getSignalValue() == null) {
                tvInsideTemp.setText(NO_DATA);
            } else {
                unit = Utils.parseUnit(devManagerGetSignalDataInfo.getTemperature().getSignalUnit());
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getTemperature().getSignalValue());
                String temp = Utils.numberFormat(bigDecimal, "###,###.00") + " " + unit;
                tvInsideTemp.setText(temp);
            }
            // The total energy reading feeds two views, the positive active energy field and the
            // top energy figure, so both always show the same text.
            if (devManagerGetSignalDataInfo.getTotal_cap() == null || devManagerGetSignalDataInfo.getTotal_cap().getSignalValue() == null) {
                tvPositiveActiveEnergy.setText(NO_DATA);
                tvTopElectricity.setText(NO_DATA);
            } else {
                unit = Utils.parseUnit(devManagerGetSignalDataInfo.getTotal_cap().getSignalUnit());
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getTotal_cap().getSignalValue());
                String temp = Utils.numberFormat(bigDecimal, "###,###.00") + " " + unit;
                tvPositiveActiveEnergy.setText(temp);
                tvTopElectricity.setText(temp);
            }

            // Active power likewise feeds both the active power field and the top power figure.
            if (devManagerGetSignalDataInfo.getActive_power() == null || devManagerGetSignalDataInfo.getActive_power().getSignalValue() == null) {
                activePower.setText(NO_DATA);
                tvTopPower.setText(NO_DATA);
            } else {
                unit = Utils.parseUnit(devManagerGetSignalDataInfo.getActive_power().getSignalUnit());
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getActive_power().getSignalValue().doubleValue());
                String temp = Utils.numberFormat(bigDecimal, "###,###.00") + " " + unit;

                activePower.setText(temp);
                tvTopPower.setText(temp);
            }

            if (devManagerGetSignalDataInfo.getReactive_power() == null || devManagerGetSignalDataInfo.getReactive_power().getSignalValue() == null) {
                reactivePower.setText(NO_DATA);
            } else {
                unit = Utils.parseUnit(devManagerGetSignalDataInfo.getReactive_power().getSignalUnit());
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getReactive_power().getSignalValue().doubleValue());
                String temp = Utils.numberFormat(bigDecimal, "###,###.00") + " " + unit;
                reactivePower.setText(temp);
            }

            if (devManagerGetSignalDataInfo.getPower_factor() == null || devManagerGetSignalDataInfo.getPower_factor().getSignalValue() == null) {
                powerFactor.setText(NO_DATA);
            } else {
                // The power factor is formatted the same way but printed without a unit.
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getPower_factor().getSignalValue().doubleValue());
                String temp = Utils.numberFormat(bigDecimal, "###,###.00");
                powerFactor.setText(temp);
            }

            if (devManagerGetSignalDataInfo.getDay_cap() == null || devManagerGetSignalDataInfo.getDay_cap().getSignalValue() == null) {
                tvTodayElectricity.setText(NO_DATA);
            } else {
                unit = Utils.parseUnit(devManagerGetSignalDataInfo.getDay_cap().getSignalUnit());
                BigDecimal bigDecimal = new BigDecimal(devManagerGetSignalDataInfo.getDay_cap().getSignalValue());
                String temp = Utils.numberFormat(bigDecimal, "###,###.00") + " " + unit;
                tvTodayElectricity.setText(temp);
            }

            // The literal is compared first, so a null status string counts as not connected.
            // While connected, the status text is shown only when devStatus is 3. When not
            // connected the icon changes and the status text is hidden.
            if ("CONNECTED".equals(devManagerGetSignalDataInfo.getDevRuningStatus())) {
                tvHeadStatus.setVisibility(devStatus == 3 ? View.VISIBLE : View.GONE);
                boxTransformer.setImageResource(R.drawable.net_cabinet_icon);
            } else {
                boxTransformer.setImageResource(R.drawable.net_cabinet_icon_un);
                tvHeadStatus.setVisibility(View.GONE);
            }

        }

    }


    /**
     * The dialog is created once and reused, so repeated requestData calls show the same dialog
     * again instead of stacking new ones.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so both replies can call it in
     * turn without extra checks.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Required by IDevManagementView; requestData never asks for history data, so these callbacks
     * have nothing to handle here.
     */
    @Override
    public void getgetHistoryData(List<SignalData> dataList) {

    }

    /**
     * Left empty for the same reason: this screen never requests historical signal data.
     */
    @Override
    public void getHistorySignalData(List<DevHistorySignalData> historySignalData) {
    }

    /**
     * Left empty for the same reason: optimiser history is never requested from this screen.
     */
    @Override
    public void getOptHistoryData(List<List<SignalData>> optHistorgyData) {

    }
}
