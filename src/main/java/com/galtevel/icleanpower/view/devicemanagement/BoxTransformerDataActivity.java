/*
 * Shows a box transformer's live readings and its alarms on one screen: a ListView whose header
 * holds the phase currents and voltages, power values, switch-signal names and breaker image, and
 * whose rows are the alarms. initView reads the device id, type and permission flags from the
 * launching Intent and builds the header. Every onResume sets the title and calls requestData,
 * which asks DevManagementPresenter for signal data and, when alarms are allowed, for alarm data.
 * The presenter answers through getData, which hands signal data to resolveBoxData and
 * resolveBoxData2 and alarm data to resolveAlarmList. Alarm rows live in two lists, so the header
 * arrow can collapse and expand them without a new request.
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

/**
 * Acts as the IDevManagementView for its own DevManagementPresenter. It also handles every click
 * on the title bar and the list header through the single onClick switch.
 */
public class BoxTransformerDataActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {

    private String deviceName;
    /**
     * Device id sent with every request and passed to the history and info screens; it is set to
     * an empty string when there is no Intent.
     */
    private String devId;
    /**
     * Kept as a string because it arrives as an Intent extra; onResume parses it to an Integer to
     * look up the title.
     */
    private String devTypeId;
    private String devEsn;
    /**
     * Holds the unwrapped signal response from the latest getData call, not the outer object the
     * presenter delivered.
     */
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;
    private LoadingDialog loadingDialog;
    private TextView tvHeadStatus;
    private DeviceAlarmAdapter adapter;
    /**
     * Rows the adapter actually shows. It is emptied to collapse the alarm section and refilled
     * from alarmListTempList to expand it.
     */
    private List<Entity> alarmList;
    /**
     * Full set of listed alarms from the last alarm response. The expand action copies it back
     * into alarmList, so it must be filled alongside alarmList.
     */
    private List<Entity> alarmListTempList;
    /**
     * Permission flags read from the Intent, each defaulting to true. They decide which header
     * sections are visible, whether alarms are requested at all, and whether tapping the icon or
     * title opens device info.
     */
    private boolean alarmInformation;
    private boolean devRealTimeInformation;
    private boolean historicalData;
    private boolean deviceInformation;
    private ListView alarmListView;
    private TextView tvContainer;
    private LinearLayout ll_box_title;
    private RelativeLayout rlBoxContent;
    private LinearLayout boxAlarmJurisdiction;
    private LinearLayout boxJurisdiction;
    private LinearLayout llBoxFouth;
    private ImageView boxImg;
    private TextView aPhaseEle;
    private TextView bPhaseEle;
    private TextView cPhaseEle;
    private TextView aPhaseVol;
    private TextView bPhaseVol;
    private TextView cPhaseVol;
    private TextView abPhaseVol;
    private TextView bcPhaseVol;
    private TextView caPhaseVol;
    private TextView activePower;
    private TextView reactivePower;
    private TextView powerFactor;
    private TextView alarmNum;
    private TextView breakerStateStr;
    private ImageView breakerState;
    private ImageView alarmExpandArrow;
    private ImageView boxTransformer;
    /**
     * Replaced on every onResume with the map from DevTypeConstant, keyed by device type id with
     * the display name as value.
     */
    private Map<Integer, String> devTypeMap = new HashMap<>();
    /**
     * When true the back button in the title bar is hidden, so this screen cannot close itself
     * from there.
     */
    boolean isMain = false;
    private DevManagementPresenter devManagementPresenter;
    /**
     * Title text; it stays null until an entry in devTypeMap matches devTypeId, and keeps its
     * previous value if a later lookup finds no match.
     */
    private String devTypeName;

    /**
     * Layout the base activity inflates for this screen; the list header is a separate layout
     * inflated in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_box_transformer_data;
    }

    /**
     * The presenter is created and attached here. onResume always follows onCreate, so the
     * presenter exists before requestData first runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);

    }

    /**
     * Runs on first show and on every return from another screen, so the title and all data are
     * refreshed each time the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        devTypeMap = DevTypeConstant.getDevTypeMap(this);
        // Scans the type map for the key matching devTypeId and stops at the first hit.
        // Integer.valueOf throws NumberFormatException if devTypeId is not a number.
        for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
            if (entry.getKey().equals(Integer.valueOf(devTypeId))) {
                this.devTypeName = entry.getValue();
                break;
            }
        }
        tv_title.setText(this.devTypeName);
        requestData();
    }

    /**
     * Reads the launch parameters, wires the title bar and builds the list header, then shows or
     * hides header sections by the permission flags.
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceName = intent.getStringExtra("deviceName");
            devId = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            devEsn = intent.getStringExtra("devEsn");
            // Every permission flag defaults to true, so a caller that passes none gets every
            // section shown and every request made.
            isMain = intent.getBooleanExtra("isMain", false);
            deviceInformation = intent.getBooleanExtra("deviceInformation", true);
            devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true);
            historicalData = intent.getBooleanExtra("historicalData", true);
            alarmInformation = intent.getBooleanExtra("alarmInformation", true);
            // Missing extra leaves -1, and in the no-Intent branch devStatus keeps its initial -1
            // as well; resolveBoxData shows tvHeadStatus only when this is 3.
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
        // The history button is labelled and given a click handler but stays hidden, so its
        // onClick case runs only if something makes it visible.
        tv_left.setOnClickListener(this);
        tv_right.setText(getString(R.string.history_imformation));
        tv_right.setVisibility(View.GONE);
        tv_right.setOnClickListener(this);
        if (isMain) {
            tv_left.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
        }
        alarmListView = findViewById(R.id.devsingledata_listView);

        alarmList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();

        adapter = new DeviceAlarmAdapter();
        // The header carries all the readings, so they scroll together with the alarm rows. It is
        // inflated without a parent, and its views are found through headView rather than the
        // activity.
        View headView = LayoutInflater.from(BoxTransformerDataActivity.this).inflate(R.layout.activity_box_transformer_header, null, false);
        // Added before setAdapter, which older ListView versions require for header views.
        alarmListView.addHeaderView(headView);
        alarmListView.setAdapter(adapter);
        tvHeadStatus = headView.findViewById(R.id.tv_head_status);
        rlBoxContent = headView.findViewById(R.id.rl_box_content);
        llBoxFouth = headView.findViewById(R.id.ll_box_fouth);
        boxImg = headView.findViewById(R.id.box_img);
        aPhaseEle = headView.findViewById(R.id.tv_A_phase_ele);
        bPhaseEle = headView.findViewById(R.id.tv_B_phase_ele);
        cPhaseEle = headView.findViewById(R.id.tv_C_phase_ele);
        aPhaseVol = headView.findViewById(R.id.tv_A_phase_vol);
        bPhaseVol = headView.findViewById(R.id.tv_B_phase_vol);
        cPhaseVol = headView.findViewById(R.id.tv_C_phase_vol);
        abPhaseVol = headView.findViewById(R.id.tv_AB_phase_vol);
        bcPhaseVol = headView.findViewById(R.id.tv_BC_phase_vol);
        caPhaseVol = headView.findViewById(R.id.tv_CA_phase_vol);
        activePower = headView.findViewById(R.id.tv_active_power);
        reactivePower = headView.findViewById(R.id.tv_reactive_power);
        powerFactor = headView.findViewById(R.id.tv_power_factor);
        alarmNum = headView.findViewById(R.id.tv_alarm_num);
        breakerState = headView.findViewById(R.id.iv_breaker_state);
        breakerStateStr = headView.findViewById(R.id.tv_breaker_state);
        alarmExpandArrow = headView.findViewById(R.id.iv_alarm_expand_or_close);
        boxAlarmJurisdiction = headView.findViewById(R.id.ll_box_alarm_jurisdiction);
        boxJurisdiction = headView.findViewById(R.id.ll_box_jurisdiction);
        tvContainer = headView.findViewById(R.id.tv_container);
        ll_box_title = headView.findViewById(R.id.ll_box_title);
        ll_box_title.setOnClickListener(this);
        // tvContainer follows deviceInformation, boxAlarmJurisdiction follows alarmInformation and
        // boxJurisdiction follows devRealTimeInformation; a hidden section still gets filled when
        // its data arrives.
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
        alarmExpandArrow.setOnClickListener(this);
        boxTransformer = headView.findViewById(R.id.iv_box_transformer_icon);
        boxTransformer.setOnClickListener(this);
    }

    /**
     * Dispatches by view id: back, history, alarm collapse or expand, and device info from either
     * the icon or the title row.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                Intent intentHitory = new Intent(this, DeviceSingleDataHistoryActivity.class);
                intentHitory.putExtra("devId", devId);
                intentHitory.putExtra("devTypeId", devTypeId);
                startActivity(intentHitory);
                break;
            // Toggles on the shown list's size: a non-empty list is cleared and the arrow shows
            // expand, an empty one is refilled from alarmListTempList and the arrow shows
            // collapse. With no alarms at all, each tap refills nothing and only flips the arrow
            // to collapse.
            case R.id.iv_alarm_expand_or_close:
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
            // The icon and the title row open the same device info screen with devId and devEsn,
            // and both do nothing when deviceInformation is false.
            case R.id.iv_box_transformer_icon:
                if (deviceInformation) {
                    Intent intent = new Intent(BoxTransformerDataActivity.this, DevInfoActivity.class);
                    intent.putExtra("devId", devId);
                    intent.putExtra("devEsn", devEsn);
                    startActivity(intent);
                }
                break;
            case R.id.ll_box_title:
                if (deviceInformation) {
                    Intent intent = new Intent(BoxTransformerDataActivity.this, DevInfoActivity.class);
                    intent.putExtra("devId", devId);
                    intent.putExtra("devEsn", devEsn);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * One loading dialog covers two independent requests. Signal data is always requested; alarms
     * are requested only when alarmInformation is true, as page 1 with page size 1000, so at most
     * that many come back in one call.
     */
    @Override
    public void requestData() {
        showLoading();
        HashMap<String, String> paramEt = new HashMap<>();
        paramEt.put("devId", devId);
        devManagementPresenter.doRequestGetSignalData(paramEt);

        HashMap<String, String> paramAl = new HashMap<>();
        paramAl.put("devId", devId);
        paramAl.put("page", "1");
        paramAl.put("pageSize", "1000");
        if (alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(paramAl);
        }
    }

    /**
     * Called once per presenter response. Loading is dismissed on the first response of either
     * kind, so it may close while the other request is still pending. A null response is dropped
     * without touching the UI.
     */
    @Override
    public void getData(BaseEntity data) {
        dismissLoading();
        if (null == data) {
            return;
        }
        if (data instanceof DevManagerGetSignalDataInfo) {
            this.devManagerGetSignalDataInfo = (DevManagerGetSignalDataInfo) data;
            // The presenter's object is swapped for the one it wraps. Both resolvers run only when
            // that inner object is non-null, and they read it, not the outer response.
            this.devManagerGetSignalDataInfo = devManagerGetSignalDataInfo.getDevManagerGetSignalDataInfo();
            if (devManagerGetSignalDataInfo != null) {
                resolveBoxData(devManagerGetSignalDataInfo);
                resolveBoxData2(devManagerGetSignalDataInfo);
            }
        } else if (data instanceof DevAlarmBean) {
            resolveAlarmList((DevAlarmBean) data);
        }
    }

    /**
     * Turns an OK alarm response into rows. A response that is not OK, or that has no info or no
     * list, leaves both lists, the count and the adapter untouched. Otherwise it rebuilds both
     * lists from scratch, updates the header count and refreshes the adapter.
     */
    private void resolveAlarmList(DevAlarmBean bean) {
        if (bean != null && bean.getServerRet() == ServerRet.OK) {
            DevAlarmInfo info = bean.getDevAlarmInfo();
            if (info != null) {
                List<DevAlarmInfo.ListBean> alarmList = info.getList();
                if (alarmList != null) {
                    // Both lists are cleared before filling, so a repeated response on resume
                    // replaces the rows instead of adding duplicates. If the section was
                    // collapsed, it comes back expanded.
                    this.alarmList.clear();
                    alarmListTempList.clear();
                    for (DevAlarmInfo.ListBean alarmInfo : alarmList) {
                        Entity entity = new Entity();
                        entity.alarmName = alarmInfo.getAlarmName();
                        String curTimeZone = "";
                        // Builds a signed zone string from the numeric offset. For example 8 gives
                        // "+8", 0 gives "+0", and -5 gives "-5", because a negative number already
                        // carries its sign.
                        if (alarmInfo.getTimeZone() > 0 || alarmInfo.getTimeZone() == 0) {
                            curTimeZone = curTimeZone + "+" + alarmInfo.getTimeZone();
                        } else {
                            curTimeZone = curTimeZone + alarmInfo.getTimeZone();
                        }
                        entity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(alarmInfo.getRaiseDate(), curTimeZone);
                        entity.alarmState = alarmInfo.getStatusId();
                        // Cause id is stored as text because the row only displays it.
                        entity.alarmCauseCode = String.valueOf(alarmInfo.getCauseId());
                        entity.levId = alarmInfo.getLevId();
                        // cleared (5) and restored (6) alarms are not listed
                        if (Constant.AlarmStatusID.ALARM_STATUS_CLEARED == alarmInfo.getStatusId() || Constant.AlarmStatusID.ALARM_STATUS_RECOVERED == alarmInfo.getStatusId()) {
                        } else {
                            this.alarmList.add(entity);
                            alarmListTempList.add(entity);
                        }
                    }
                    // Count shown in the header is the number of kept alarms, after the status
                    // filter, not the size of the server list.
                    alarmNum.setText(String.valueOf(this.alarmList.size()));
                    adapter.notifyDataSetChanged();
                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
            }
        }
    }

    /**
     * Running state passed in by the launching screen; it is only read in resolveBoxData.
     */
    private int devStatus = -1;
    /**
     * Placeholder text shown for any reading that is missing or has no value.
     */
    private final String NO_DATA = "-";

    /**
     * Builds the switch-signal name grid and the breaker image from an OK signal response; any
     * other status changes nothing. A signal is used only when it exists and its flag is exactly
     * "1".
     */
    private void resolveBoxData2(DevManagerGetSignalDataInfo boxData) {
        if (boxData.getServerRet() == ServerRet.OK) {
            // Names are gathered afresh on every response; without this clear, each resume would
            // append the same names again.
            boxNames.clear();
            if (boxData.getCommon_telesignal_1() != null && boxData.getCommon_telesignal_1().getSignalFlag() != null && boxData.getCommon_telesignal_1().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_1().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_2() != null && boxData.getCommon_telesignal_2().getSignalFlag() != null && boxData.getCommon_telesignal_2().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_2().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_3() != null && boxData.getCommon_telesignal_3().getSignalFlag() != null && boxData.getCommon_telesignal_3().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_3().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_4() != null && boxData.getCommon_telesignal_4().getSignalFlag() != null && boxData.getCommon_telesignal_4().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_4().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_5() != null && boxData.getCommon_telesignal_5().getSignalFlag() != null && boxData.getCommon_telesignal_5().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_5().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_6() != null && boxData.getCommon_telesignal_6().getSignalFlag() != null && boxData.getCommon_telesignal_6().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_6().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_7() != null && boxData.getCommon_telesignal_7().getSignalFlag() != null && boxData.getCommon_telesignal_7().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_7().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_8() != null && boxData.getCommon_telesignal_8().getSignalFlag() != null && boxData.getCommon_telesignal_8().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_8().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_9() != null && boxData.getCommon_telesignal_9().getSignalFlag() != null && boxData.getCommon_telesignal_9().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_9().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_10() != null && boxData.getCommon_telesignal_10().getSignalFlag() != null && boxData.getCommon_telesignal_10().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_10().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_11() != null && boxData.getCommon_telesignal_11().getSignalFlag() != null && boxData.getCommon_telesignal_11().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_11().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_12() != null && boxData.getCommon_telesignal_12().getSignalFlag() != null && boxData.getCommon_telesignal_12().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_12().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_13() != null && boxData.getCommon_telesignal_13().getSignalFlag() != null && boxData.getCommon_telesignal_13().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_13().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_14() != null && boxData.getCommon_telesignal_14().getSignalFlag() != null && boxData.getCommon_telesignal_14().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_14().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_15() != null && boxData.getCommon_telesignal_15().getSignalFlag() != null && boxData.getCommon_telesignal_15().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_15().getSignalSrcName());
            }
            if (boxData.getCommon_telesignal_16() != null && boxData.getCommon_telesignal_16().getSignalFlag() != null && boxData.getCommon_telesignal_16().getSignalFlag().equals("1")) {
                boxNames.add(boxData.getCommon_telesignal_16().getSignalSrcName());
            }
            // The grid is hidden when no signal is flagged, and its old rows are removed before
            // new ones are inflated.
            llBoxFouth.setVisibility(boxNames.size() == 0 ? View.GONE : View.VISIBLE);
            llBoxFouth.removeAllViews();
            // Names go two per row. For example 5 names give count 2 and sign 1: rows hold names 0
            // and 1, then 2 and 3, and a last row holds name 4 with its second cell hidden.
            int count = boxNames.size() / 2;
            int sign = boxNames.size() % 2;
            for (int i = 0; i < count; i++) {
                View v = LayoutInflater.from(this).inflate(R.layout.box_fouth_item, null);
                TextView item1 = v.findViewById(R.id.item1);
                TextView item2 = v.findViewById(R.id.item2);
                item1.setText(boxNames.get(i * 2));
                item2.setText(boxNames.get(i * 2 + 1));
                llBoxFouth.addView(v);
            }
            if (sign != 0) {
                View v = LayoutInflater.from(this).inflate(R.layout.box_fouth_item, null);
                TextView item1 = v.findViewById(R.id.item1);
                TextView item2 = v.findViewById(R.id.item2);
                item2.setVisibility(View.GONE);
                item1.setText(boxNames.get(boxNames.size() - 1));
                llBoxFouth.addView(v);
            }
            // The two-breaker signal (low_break_2p) is checked first and wins over low_break_1p
            // when both are flagged. A null value shows the grey image, 0 green and 1 red. Any
            // other value keeps whatever image was set before. With neither flagged, the whole
            // breaker area is hidden.
            if (boxData.getLow_break_2p() != null && boxData.getLow_break_2p().getSignalFlag() != null && boxData.getLow_break_2p().getSignalFlag().equals("1")) {
                rlBoxContent.setVisibility(View.VISIBLE);
                if (boxData.getLow_break_2p().getSignalValue() == null) {
                    boxImg.setImageResource(R.drawable.box_three_grey);
                } else if (boxData.getLow_break_2p().getSignalValue().intValue() == 0) {
                    boxImg.setImageResource(R.drawable.box_three_green);
                } else if (boxData.getLow_break_2p().getSignalValue().intValue() == 1) {
                    boxImg.setImageResource(R.drawable.box_three_red);
                }
            } else if (boxData.getLow_break_1p() != null && boxData.getLow_break_1p().getSignalFlag() != null && boxData.getLow_break_1p().getSignalFlag().equals("1")) {
                rlBoxContent.setVisibility(View.VISIBLE);
                if (boxData.getLow_break_1p().getSignalValue() == null) {
                    boxImg.setImageResource(R.drawable.box_two_grey);
                } else if (boxData.getLow_break_1p().getSignalValue().intValue() == 0) {
                    boxImg.setImageResource(R.drawable.box_two_green);
                } else if (boxData.getLow_break_1p().getSignalValue().intValue() == 1) {
                    boxImg.setImageResource(R.drawable.box_two_red);
                }
            } else {
                rlBoxContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reused list of flagged signal names. It is rebuilt on each signal response and read only
     * while building the grid.
     */
    private List<String> boxNames = new ArrayList<>();


    /**
     * 解析数据
     *
     * @param boxData
     */
    private void resolveBoxData(DevManagerGetSignalDataInfo boxData) {
        // Nothing is updated unless the response is OK, so views keep their previous text on a
        // failed refresh.
        if (boxData.getServerRet() == ServerRet.OK) {
            // Each reading shows its value formatted with the "###,###.00" pattern followed by a
            // space and the parsed unit. If the signal or its value is null, NO_DATA is shown
            // instead.
            if (null != boxData.getA_i() && null != boxData.getA_i().getSignalValue()) {
                aPhaseEle.setText(Utils.numberFormat(new BigDecimal(boxData.getA_i().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(boxData.getA_i().getSignalUnit()));
            } else {
                aPhaseEle.setText(NO_DATA);
            }
            if (null != boxData.getB_i() && null != boxData.getB_i().getSignalValue()) {
                bPhaseEle.setText(Utils.numberFormat(new BigDecimal(boxData.getB_i().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(boxData.getB_i().getSignalUnit()));
            } else {
                bPhaseEle.setText(NO_DATA);
            }
            if (null != boxData.getC_i() && null != boxData.getC_i().getSignalValue()) {
                cPhaseEle.setText(Utils.numberFormat(new BigDecimal(boxData.getC_i().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(boxData.getC_i().getSignalUnit()));
            } else {
                cPhaseEle.setText(NO_DATA);
            }
            if (null != boxData.getA_u() && null != boxData.getA_u().getSignalValue()) {
                aPhaseVol.setText(Utils.numberFormat(new BigDecimal(boxData.getA_u().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(boxData.getA_u().getSignalUnit()));
            } else {
                aPhaseVol.setText(NO_DATA);
            }
            if (null != boxData.getB_u() && null != boxData.getB_u().getSignalValue()) {
                bPhaseVol.setText(Utils.numberFormat(new BigDecimal(boxData.getB_u().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(boxData.getB_u().getSignalUnit()));
            } else {
                bPhaseVol.setText(NO_DATA);
            }
            if (null != boxData.getC_u() && null != boxData.getC_u().getSignalValue()) {
                cPhaseVol.setText(Utils.numberFormat(new BigDecimal(boxData.getC_u().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(boxData.getC_u().getSignalUnit()));
            } else {
                cPhaseVol.setText(NO_DATA);
            }
            if (null != boxData.getAb_u() && null != boxData.getAb_u().getSignalValue()) {
                abPhaseVol.setText(Utils.numberFormat(new BigDecimal(boxData.getAb_u().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(boxData.getAb_u().getSignalUnit()));
            } else {
                abPhaseVol.setText(NO_DATA);
            }
            if (null != boxData.getBc_u() && null != boxData.getBc_u().getSignalValue()) {
                bcPhaseVol.setText(Utils.numberFormat(new BigDecimal(boxData.getBc_u().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(boxData.getBc_u().getSignalUnit()));
            } else {
                bcPhaseVol.setText(NO_DATA);
            }
            if (null != boxData.getCa_u() && null != boxData.getCa_u().getSignalValue()) {
                caPhaseVol.setText(Utils.numberFormat(new BigDecimal(boxData.getCa_u().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(boxData.getCa_u().getSignalUnit()));
            } else {
                caPhaseVol.setText(NO_DATA);
            }
            if (null != boxData.getActive_power() && null != boxData.getActive_power().getSignalValue()) {
                activePower.setText(Utils.numberFormat(new BigDecimal(boxData.getActive_power().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(boxData.getActive_power().getSignalUnit()));
            } else {
                activePower.setText(NO_DATA);
            }
            if (null != boxData.getReactive_power() && null != boxData.getReactive_power().getSignalValue()) {
                reactivePower.setText(Utils.numberFormat(new BigDecimal(boxData.getReactive_power().getSignalValue().doubleValue()), "###,###.00") + " " + Utils.parseUnit(boxData.getReactive_power().getSignalUnit()));
            } else {
                reactivePower.setText(NO_DATA);
            }
            if (null != boxData.getPower_factor() && null != boxData.getPower_factor().getSignalValue()) {
                // Power factor is shown without a unit, unlike the other readings.
                powerFactor.setText(Utils.numberFormat(new BigDecimal(boxData.getPower_factor().getSignalValue().doubleValue()), "###,###.00"));
            } else {
                powerFactor.setText(NO_DATA);
            }
            // Only the exact string "CONNECTED" counts as online. In that case tvHeadStatus is
            // shown only if the launching screen passed running state 3. When offline, the icon
            // switches to the "_un" image and tvHeadStatus is hidden.
            if ("CONNECTED".equals(boxData.getDevRuningStatus())) {
                tvHeadStatus.setVisibility(devStatus == 3 ? View.VISIBLE : View.GONE);
                boxTransformer.setImageResource(R.drawable.box_transformer_icon);
            } else {
                boxTransformer.setImageResource(R.drawable.box_transformer_icon_un);
                tvHeadStatus.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Creates the dialog lazily once and reuses it for every later request.
     */
    public void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(BoxTransformerDataActivity.this);
        }
        loadingDialog.show();
    }

    /**
     * Safe to call when no dialog was ever created or it is already closed; both cases are
     * skipped.
     */
    public void dismissLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * History callbacks from the shared view interface; this screen requests no history, so they
     * are left empty.
     */
    @Override
    public void getHistorySignalData(List<DevHistorySignalData> data) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> data) {

    }

    @Override
    public void getgetHistoryData(List<SignalData> data) {

    }

    /**
     * 告警
     */
    class Entity {
        String alarmName;
        String alarmCreateTime;
        int alarmState;
        String alarmCauseCode;
        /**
         * Severity level: 1 to 4 select distinct colors and suffixes in getView; any other value
         * shows the bare name.
         */
        long levId;
    }

    /**
     * Adapter over alarmList in the outer activity. Header rows are handled by the ListView, so
     * position 0 here is the first alarm.
     */
    private class DeviceAlarmAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (null == convertView) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(BoxTransformerDataActivity.this).inflate(R.layout.device_manager_alarm_item, null);
                vh.alarmName = convertView.findViewById(R.id.tv_alarm_name);
                vh.defaultNameColor = vh.alarmName.getTextColors();
                vh.alarmCreateTime = convertView.findViewById(R.id.tv_create_time);
                vh.alarmState = convertView.findViewById(R.id.tv_alarm_state);
                vh.alarmCauseCode = convertView.findViewById(R.id.tv_alarm_cause_code);
                vh.tv_alarm_state_levid = convertView.findViewById(R.id.tv_alarm_state_levid);
                vh.iv_severity = convertView.findViewById(R.id.iv_severity);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            Entity entity = alarmList.get(position);
            String alarmName = entity.alarmName;

            vh.alarmCreateTime.setText(entity.alarmCreateTime);
            // Levels 1 to 4 each set a severity background, a name color and a localized suffix
            // appended to the alarm name.
            if (entity.levId == 1) {
                vh.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_my));

                vh.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_my));
                alarmName = alarmName + getString(R.string.device_alarm_serious);
                vh.alarmName.setText(alarmName);
            } else if (entity.levId == 2) {
                vh.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                vh.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_im));
                alarmName = alarmName + getString(R.string.device_alarm_important);
                vh.alarmName.setText(alarmName);
            } else if (entity.levId == 3) {
                vh.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                vh.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sub));
                alarmName = alarmName + getString(R.string.device_alarm_subordinate);
                vh.alarmName.setText(alarmName);
            } else if (entity.levId == 4) {
                vh.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                vh.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug));
                alarmName = alarmName + getString(R.string.device_alarm_sug);
                vh.alarmName.setText(alarmName);
            } else {
                vh.alarmName.setTextColor(vh.defaultNameColor);
                vh.alarmName.setText(alarmName);
                vh.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }
            // States 1 to 6 map to localized labels; any other state leaves the label empty.
            String alarmStateStr = "";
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
            }

            vh.alarmState.setText(alarmStateStr);
            vh.alarmCauseCode.setText(entity.alarmCauseCode);

            return convertView;
        }

        /**
         * Caches the row's child views and is stored as the row's tag on first inflation.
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


}
