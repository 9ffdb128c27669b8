/*
 * Shows one device's detail screen: a list header holds collapsible real-time signal readings,
 * device information and, for Lora devices, a node summary, while the list rows are the device's
 * active alarms. Flags and the device id come from the launching intent and decide which header
 * sections are shown and which presenter requests are sent. Responses come back through getData,
 * which routes each one by type to the method that fills its section. Alarm rows live in two
 * lists: one shown by the adapter and a backup copy that lets the header arrow collapse and
 * re-expand the alarms without another request.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.Constant;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.bean.device.CurrencySignalDataInfo;
import com.galtevel.icleanpower.bean.device.CurrencySignalDataInfoList;
import com.galtevel.icleanpower.bean.device.DevAlarmBean;
import com.galtevel.icleanpower.bean.device.DevAlarmInfo;
import com.galtevel.icleanpower.bean.device.DevDetailBean;
import com.galtevel.icleanpower.bean.device.DevDetailInfo;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.LoraParam;
import com.galtevel.icleanpower.bean.device.NodeDevEntity;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view for DevManagementPresenter, whose results arrive through the IDevManagementView
 * callbacks; only getData does work here, and the history callbacks are left empty.
 */
public class CurrencyDevrActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {

    private float lastX = 0;
    private float lastY = 0;
    private RelativeLayout rlTitle;
    private boolean mIsTitleHide = false;
    private ListView listView;
    /**
     * alarmList backs the adapter and is what the list shows, while alarmListTempList holds the
     * same entries so the alarms can be restored after a collapse; resolveAlarmList fills both
     * together.
     */
    private List<Entity> alarmList, alarmListTempList;
    private DeviceAlarmAdapter adapter;
    private TextView tvStatus, tvNodes, tvSerNumber, tvNetState, tvOnlineNode, tvDevName, tvManufacturerName, tvIpAddress, tvVersionName, tvLng, tvLat, tvType, tvEsn, tvChangeHistory, tvClassInfo,
    tvDevAddress, tvStationCode, tvSoftWareVersion;
    private LinearLayout llCurrencyData, llCurrencyDevInfo, llNodeContent;
    private RelativeLayout rlCurrencyData, rlCurrencyDevInfo;
    private DevManagementPresenter devManagementPresenter;
    private ImageView ivCurrencyData, ivCurrencyDevInfo, ivErrorList, ivBackTop;
    private LinearLayout layoutAlarmName;
    /**
     * devId keys every request built in requestData and is passed on to both node configuration
     * screens.
     */
    private String devId, devTypeId, devEsn;
    /**
     * Each of these three flags enables both a header section and the request that fills it; all
     * default to true when the extra is missing.
     */
    private boolean deviceInformation;
    private boolean devRealTimeInformation;
    private boolean alarmInformation;
    /**
     * When set, the header shows the node summary instead of real-time data, a settings action
     * appears, and requestData adds the Lora parameter request.
     */
    private boolean isLora = false;
    /**
     * Running state from the intent, -1 when absent; only 0, 1 and 3 change the status badge in
     * resolveDevInfoData, so any other value leaves the badge as the layout defines it.
     */
    private int devStatus = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_currency_dev;
    }

    @Override
    protected void initView() {
        // Missing extras fall back to defaults: all three sections on, isLora false and devStatus
        // -1; with no intent at all the ids become empty strings.
        Intent intent = getIntent();
        if (intent != null) {
            isLora = intent.getBooleanExtra("isLora",false);
            devId = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            devEsn = intent.getStringExtra("devEsn");
            deviceInformation = intent.getBooleanExtra("deviceInformation", true);
            devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true);
            alarmInformation = intent.getBooleanExtra("alarmInformation", true);
            devStatus = intent.getIntExtra("devRuningState", -1);
        } else {
            devId = "";
            devTypeId = "";
            devEsn = "";
            deviceInformation = true;
            devRealTimeInformation = true;
            alarmInformation = true;
        }
        // The lists and adapter are created before the adapter is attached and before any response
        // arrives, because resolveAlarmList and the click handler use them directly.
        alarmList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();
        adapter = new DeviceAlarmAdapter();
        tv_left.setOnClickListener(this);
        ivBackTop = findViewById(R.id.back_to_the_top_currency);
        ivBackTop.setOnClickListener(this);
        listView = (ListView) this.findViewById(R.id.list_currency);
        // The whole detail area is inflated as a ListView header so it scrolls together with the
        // alarm rows; that is why every header view is looked up in headerView rather than in the
        // activity.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_currency_info, null, false);
        tvStatus = headerView.findViewById(R.id.tv_status);
        tvNodes = headerView.findViewById(R.id.tv_nodes);
        tvNodes.setOnClickListener(this);
        tvSerNumber = headerView.findViewById(R.id.tv_ser_number);
        tvNetState = headerView.findViewById(R.id.tv_net_state);
        tvOnlineNode = headerView.findViewById(R.id.tv_online_node);
        rlCurrencyData = headerView.findViewById(R.id.rl_currency_data);
        ivCurrencyData = headerView.findViewById(R.id.iv_currency_data);
        ivCurrencyData.setOnClickListener(this);
        llCurrencyData = headerView.findViewById(R.id.ll_currency_data);
        llNodeContent = headerView.findViewById(R.id.ll_node_content);
        // Sets the first visibility of the real-time section; the isLora block further down sets
        // these same two views again, so their final state depends on isLora.
        if (devRealTimeInformation) {
            rlCurrencyData.setVisibility(View.VISIBLE);
            llCurrencyData.setVisibility(View.VISIBLE);
        } else {
            rlCurrencyData.setVisibility(View.GONE);
            llCurrencyData.setVisibility(View.GONE);
        }
        rlCurrencyDevInfo = headerView.findViewById(R.id.rl_currency_dev_info);
        ivCurrencyDevInfo = headerView.findViewById(R.id.iv_currency_dev_info);
        ivCurrencyDevInfo.setOnClickListener(this);
        llCurrencyDevInfo = headerView.findViewById(R.id.ll_currency_dev_info);
        if (deviceInformation) {
            rlCurrencyDevInfo.setVisibility(View.VISIBLE);
            llCurrencyDevInfo.setVisibility(View.VISIBLE);
        } else {
            rlCurrencyDevInfo.setVisibility(View.GONE);
            llCurrencyDevInfo.setVisibility(View.GONE);
        }
        tvDevName = headerView.findViewById(R.id.tv_currency_dev_name);
        tvManufacturerName = headerView.findViewById(R.id.tv_currency_manufacturer_name);
        tvIpAddress = headerView.findViewById(R.id.tv_currency_ip_address);
        tvVersionName = headerView.findViewById(R.id.tv_currency_version_name);
        tvLng = headerView.findViewById(R.id.tv_currency_lng);
        tvLat = headerView.findViewById(R.id.tv_currency_lat);
        tvType = headerView.findViewById(R.id.tv_currency_type);
        tvEsn = headerView.findViewById(R.id.tv_currency_esn);

        tvChangeHistory = headerView.findViewById(R.id.tv_currency_change_history);
        tvClassInfo = headerView.findViewById(R.id.tv_class_info);
        tvDevAddress = headerView.findViewById(R.id.tv_currency_dev_address);
        tvStationCode = headerView.findViewById(R.id.tv_currency_station_code);
        tvSoftWareVersion = headerView.findViewById(R.id.tv_soft_ware_version);
        layoutAlarmName = headerView.findViewById(R.id.layout_alarm_name);
        ivErrorList = headerView.findViewById(R.id.iv_error_list);
        ivErrorList.setOnClickListener(this);
        rlTitle = headerView.findViewById(R.id.rlTitle);
        // rlTitle holds the alarm heading with its collapse arrow and is hidden when alarm
        // information is turned off.
        if (alarmInformation) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }
        // The header is added before setAdapter, which older ListView versions require for headers
        // to be shown.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // Lora devices get a settings action and the node summary instead of real-time signal
        // data; for other devices this branch shows the real-time section only when
        // devRealTimeInformation is set.
        if (isLora){
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("设置");
            tv_right.setOnClickListener(this);
            llNodeContent.setVisibility(View.VISIBLE);
            llCurrencyData.setVisibility(View.GONE);
            rlCurrencyData.setVisibility(View.GONE);
        }else {
            llNodeContent.setVisibility(View.GONE);
            llCurrencyData.setVisibility(devRealTimeInformation ? View.VISIBLE : View.GONE);
            rlCurrencyData.setVisibility(devRealTimeInformation ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getResources().getString(R.string.currency_dev_type));
        // The presenter is created and attached before requestData because every request goes
        // through it; the requests also use devId and the flags read from the intent.
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
        requestData();
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click, but only the two navigation cases use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            // The settings action, shown only for Lora devices, opens NodeDevInfoConfigActivity
            // for this devId.
            case R.id.tv_right:
                intent.setClass(CurrencyDevrActivity.this,NodeDevInfoConfigActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
            case R.id.tv_left:
                finish();
                break;
            // Tapping the node count opens NodeConfigActivity for the same device.
            case R.id.tv_nodes:
                intent.setClass(CurrencyDevrActivity.this, NodeConfigActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
            // Toggles the real-time rows; the arrow shows expand-more when the section is
            // collapsed and expand-less when it is open, and the device info toggle below follows
            // the same rule.
            case R.id.iv_currency_data:
                if (llCurrencyData.getVisibility() == View.VISIBLE) {
                    llCurrencyData.setVisibility(View.GONE);
                    ivCurrencyData.setImageResource(R.drawable.ic_expand_more_black_36dp);
                } else {
                    llCurrencyData.setVisibility(View.VISIBLE);
                    ivCurrencyData.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
                break;
            case R.id.iv_currency_dev_info:
                if (llCurrencyDevInfo.getVisibility() == View.VISIBLE) {
                    llCurrencyDevInfo.setVisibility(View.GONE);
                    ivCurrencyDevInfo.setImageResource(R.drawable.ic_expand_more_black_36dp);
                } else {
                    llCurrencyDevInfo.setVisibility(View.VISIBLE);
                    ivCurrencyDevInfo.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
                break;
            // The alarm toggle works on data rather than visibility: a non-empty alarmList counts
            // as expanded, so collapsing clears it and expanding copies the entries back from
            // alarmListTempList. When there are no active alarms both lists are empty and every
            // click takes the expand branch.
            case R.id.iv_error_list:
                if (alarmList.size() != 0) {
                    alarmList.clear();
                    adapter.notifyDataSetChanged();
                    ivErrorList.setImageResource(R.drawable.ic_expand_more_black_36dp);
                } else {
                    alarmList.addAll(alarmListTempList);
                    adapter.notifyDataSetChanged();
                    ivErrorList.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
                break;
            case R.id.back_to_the_top_currency:
                // Position 0 is the header view, so this scrolls back to the top of the whole
                // screen, not just the first alarm.
                listView.smoothScrollToPositionFromTop(0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only delegates to the default dispatch; no touch handling is added here.
        return super.dispatchTouchEvent(ev);


    }

    @Override
    public void requestData() {
        // This map holds only devId and is reused for both the signal request and the detail
        // request.
        HashMap<String, String> currencyMap = new HashMap<>();
        currencyMap.put("devId", devId);
        if (devRealTimeInformation) {
            devManagementPresenter.doRequestCurrencySignalData(currencyMap);
        }
        HashMap<String, String> alarmMap = new HashMap<>();
        alarmMap.put("devId", devId);
        // Alarms are fetched as page 1 with a page size of 1000, so at most 1000 alarms are loaded
        // and no further pages are requested.
        alarmMap.put("page", "1");
        alarmMap.put("pageSize", String.valueOf(1000));
        if (alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(alarmMap);
        }
        if (deviceInformation) {
            devManagementPresenter.doRequestDevDetail(currencyMap);
        }
        // For Lora devices devId is converted to a Long, wrapped in a one-element list inside
        // LoraParam and sent as a Gson JSON string; for example devId "1024" becomes the list
        // [1024].
        if (isLora){
            LoraParam loraParam = new LoraParam();
            List<Long> devIds = new ArrayList<>();
            devIds.add(Long.valueOf(devId));
            loraParam.setDevId(devIds);
            Gson gson = new Gson();
            devManagementPresenter.getLoraDevParam(gson.toJson(loraParam));
        }
    }

    @Override
    public void getgetHistoryData(List<SignalData> list) {

    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> list) {

    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Null responses are ignored; the rest are dispatched by runtime type and any unmatched
        // type is dropped. Each section has its own handler, so responses may arrive in any order.
        if (baseEntity == null)
            return;
        if (baseEntity instanceof DevAlarmBean) {
            DevAlarmBean devAlarmBean = (DevAlarmBean) baseEntity;
            resolveAlarmList(devAlarmBean);
        } else if (baseEntity instanceof CurrencySignalDataInfoList) {
            CurrencySignalDataInfoList infos = (CurrencySignalDataInfoList) baseEntity;
            List<CurrencySignalDataInfo> currencySignalDataInfoList = infos.getList();
            if (currencySignalDataInfoList != null) {
                resolveSignalData(currencySignalDataInfoList);
            }

        } else if (baseEntity instanceof DevDetailBean) {
            DevDetailBean ser = (DevDetailBean) baseEntity;
            // Device details are shown only when the server returned OK and the info is non-null;
            // otherwise the section keeps its layout defaults.
            if (ser.getServerRet() == ServerRet.OK) {
                DevDetailInfo info = ser.getDevDetailInfo();
                if (info != null) {
                    resolveDevInfoData(info);
                }
            }
        } else if (baseEntity instanceof NodeDevEntity) {
            // The response object wraps its payload, and the inner entity from getNodeDevEntity is
            // what carries the serial number, state and online count.
            NodeDevEntity nodeDevEntity = ((NodeDevEntity) baseEntity).getNodeDevEntity();
            if (nodeDevEntity != null) {
                setDevData(nodeDevEntity);
            }
        }
    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> list) {

    }

    /**
     * 列表显示各自的数据
     *
     * @param currencySignalDataInfoList
     */
    private void resolveSignalData(List<CurrencySignalDataInfo> currencySignalDataInfoList) {
        // Each signal becomes one horizontal row appended to llCurrencyData; existing rows are not
        // removed, so a second response would add its rows after the first.
        for (int i = 0; i < currencySignalDataInfoList.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setBackground(getResources().getDrawable(R.drawable.ll_back));

            TextView textView = new TextView(this);
            // Both cells have width 0 and share the row by weight: name 1, value 1.5, so the name
            // gets 1/2.5 = 40% of the width and the value 60%. The name cell is 40dp high and the
            // value cell 20dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dp2Px(this, 0),
                    Utils.dp2Px(this, 40));
            layoutParams.weight = 1;
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(getResources().getColor(R.color.danzhan_color));
            textView.setTextSize(12);
            textView.setText(currencySignalDataInfoList.get(i).getSignalName());
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(ContextCompat.getColor(this,R.color.ll_back));

            TextView textView2 = new TextView(this);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(Utils.dp2Px(this, 0),
                    Utils.dp2Px(this, 20));
            layoutParams2.weight = 1.5f;
            textView2.setLayoutParams(layoutParams2);
            textView2.setTextColor(getResources().getColor(R.color.danzhan_color));
            textView2.setTextSize(12);
            // Value text depends on the unit: a non-empty unit other than "Time" gives two
            // decimals plus the unit, for example "230.456" with "V" becomes "230.46 V"; "Time"
            // parses the value as a long and formats it as a date-time through Utils; an empty or
            // null unit gives two decimals only, for example "12.3" becomes "12.30". The three
            // conditions exclude each other, so only one setText runs.
            if (!"Time".equals(currencySignalDataInfoList.get(i).getSignalUnit()) && !TextUtils.isEmpty(currencySignalDataInfoList.get(i).getSignalUnit())){
                textView2.setText(String.format("%.2f",Double.valueOf(currencySignalDataInfoList.get(i).getSignalValue())) + " " + currencySignalDataInfoList.get(i).getSignalUnit());
            }
            if ("Time".equals(currencySignalDataInfoList.get(i).getSignalUnit())){
                textView2.setText(Utils.getFormatTimeYYMMDDHHmmss2(Long.valueOf(currencySignalDataInfoList.get(i).getSignalValue())));
            }
            if (TextUtils.isEmpty(currencySignalDataInfoList.get(i).getSignalUnit())){
                textView2.setText(String.format("%.2f",Double.valueOf(currencySignalDataInfoList.get(i).getSignalValue())));
            }
            textView2.setGravity(Gravity.CENTER);
            linearLayout.addView(textView);
            linearLayout.addView(textView2);
            llCurrencyData.addView(linearLayout);
        }
    }

    /**
     * Fills the Lora node summary: serial number, network state and online node count.
     */
    private void setDevData(NodeDevEntity nodeDevEntity) {
        tvSerNumber.setText(nodeDevEntity.getSerialNumber());
        tvNetState.setText(nodeDevEntity.getState());
        tvOnlineNode.setText(nodeDevEntity.getOnlineNumber());
    }

    /**
     * The badge combines the running state passed in the intent with the server's details: 1 shows
     * connected, 0 disconnected and 3 repair, each with its own background.
     */
    private void resolveDevInfoData(DevDetailInfo info) {
        if (devStatus == 1) {
            tvStatus.setText(getString(R.string.connected));
            tvStatus.setBackgroundResource(R.drawable.device_have_connect_bg);
        } else if (devStatus == 0) {
            tvStatus.setText(getString(R.string.disconnected));
            tvStatus.setBackgroundResource(R.drawable.device_disconnect_bg);
        } else if (devStatus == 3) {
            tvStatus.setText(getString(R.string.repair));
            tvStatus.setBackgroundResource(R.drawable.device_repair_bg);
        }
        tvDevName.setText(info.getDevName());
        tvManufacturerName.setText(info.getManufacturer());
        tvIpAddress.setText(info.getDevIP());
        tvVersionName.setText(info.getSoftWareVersion());
        // Empty coordinate strings display as blank; otherwise the string is parsed as a double
        // and formatted by Utils.getLongitudeLatitude, and latitude below follows the same rule.
        tvLng.setText(TextUtils.isEmpty(info.getDevLongitude()) ? "" : Utils.getLongitudeLatitude(Double.parseDouble(info.getDevLongitude())));
        tvLat.setText(!TextUtils.isEmpty(info.getDevLatitude()) ? Utils.getLongitudeLatitude(Double.parseDouble(info.getDevLatitude())) : "");
        // The type label is set only when the type id is "16"; other ids leave the text from the
        // layout.
        if ("16".equals(info.getDevTypeId())) {
            tvType.setText(getResources().getString(R.string.currency_dev_type));
        }
        tvEsn.setText(info.getDevESN());
        tvChangeHistory.setText(info.getDevChangeESN());
        tvClassInfo.setText(info.getDevLocation());
        tvDevAddress.setText(info.getDevAddr());
        tvStationCode.setText(info.getStationCode());
        // tvVersionName above and this view both show getSoftWareVersion.
        tvSoftWareVersion.setText(info.getSoftWareVersion());
    }

    /**
     * Rebuilds both alarm lists from a successful response. They are cleared first, so a repeated
     * response replaces the alarms rather than appending to them; each bean becomes an Entity, and
     * only alarms whose status is not 5 or 6 are kept. Nothing changes if the response failed or
     * its info or list is null.
     */
    private void resolveAlarmList(DevAlarmBean devAlarmBean) {
        if (devAlarmBean != null && devAlarmBean.getServerRet() == ServerRet.OK) {
            DevAlarmInfo info = devAlarmBean.getDevAlarmInfo();
            if (info != null) {
                List<DevAlarmInfo.ListBean> listVo = info.getList();
                if (listVo != null) {
                    alarmList.clear();
                    alarmListTempList.clear();
                    for (DevAlarmInfo.ListBean bean : listVo) {
                        Entity entity = new Entity();
                        entity.alarmName = bean.getAlarmName();
                        String alarmTimeZone = "";
                        // A zero or positive zone is written with a leading "+", while a negative
                        // zone keeps its own minus sign; the string goes with the raise date to
                        // the Utils formatter.
                        if (bean.getTimeZone() > 0 || bean.getTimeZone() == 0) {
                            alarmTimeZone = "+" + bean.getTimeZone();
                        } else {
                            alarmTimeZone = alarmTimeZone + bean.getTimeZone();
                        }
                        entity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(bean.getRaiseDate(), alarmTimeZone);
                        entity.alarmState = bean.getStatusId();
                        entity.alarmCauseCode = String.valueOf(bean.getCauseId());
                        entity.levId = bean.getLevId();
                        //跳过已清除/已恢复的告警
                        if (Constant.AlarmStatusID.ALARM_STATUS_CLEARED != bean.getStatusId() && Constant.AlarmStatusID.ALARM_STATUS_RECOVERED != bean.getStatusId()) {
                            alarmList.add(entity);
                            alarmListTempList.add(entity);
                        }
                    }
                    // A single notify after the loop redraws the list once; because alarmList is
                    // refilled, a new response always leaves the alarms shown.
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * One display-ready alarm row: name, formatted raise time, status id, cause id as text and
     * severity level.
     */
    class Entity {
        String alarmName;
        String alarmCreateTime;
        int alarmState;
        String alarmCauseCode;
        long levId;
    }

    /**
     * Reads alarmList directly, so any change to that list must be followed by
     * notifyDataSetChanged, as resolveAlarmList and onClick do.
     */
    private class DeviceAlarmAdapter extends BaseAdapter {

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
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // Uses the view-holder pattern: a new row is inflated and its child views are cached
            // in its tag, and recycled rows reuse those lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(CurrencyDevrActivity.this).inflate(R.layout.device_manager_alarm_item, null);
                viewHolder.alarmName = view.findViewById(R.id.tv_alarm_name);
                viewHolder.defaultNameColor = viewHolder.alarmName.getTextColors();
                viewHolder.alarmCreateTime = view.findViewById(R.id.tv_create_time);
                viewHolder.alarmState = view.findViewById(R.id.tv_alarm_state);
                viewHolder.alarmCauseCode = view.findViewById(R.id.tv_alarm_cause_code);
                viewHolder.tv_alarm_state_levid = view.findViewById(R.id.tv_alarm_state_levid);
                viewHolder.iv_severity = view.findViewById(R.id.iv_severity);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            Entity entity = alarmList.get(position);
            String alarmName = entity.alarmName;

            viewHolder.alarmCreateTime.setText(entity.alarmCreateTime);
            long levId = entity.levId;
            // levId picks the severity icon, the name colour and a suffix; 1 to 4 use the
            // device_alarm_serious, _important, _subordinate and _sug strings, and any other level
            // shows the plain name with the _sug icon.
            if (levId == 1) {
                viewHolder.iv_severity.setBackground(CurrencyDevrActivity.this.getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                viewHolder.alarmName.setTextColor(CurrencyDevrActivity.this.getResources().getColor(R.color.device_alarm_item_major_my));
                viewHolder.alarmName.setText(alarmName + CurrencyDevrActivity.this.getString(R.string.device_alarm_serious));
            } else if (levId == 2) {
                viewHolder.iv_severity.setBackground(CurrencyDevrActivity.this.getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                viewHolder.alarmName.setTextColor(CurrencyDevrActivity.this.getResources().getColor(R.color.device_alarm_item_major_im));
                viewHolder.alarmName.setText(alarmName + CurrencyDevrActivity.this.getString(R.string.device_alarm_important));
            } else if (levId == 3) {
                viewHolder.iv_severity.setBackground(CurrencyDevrActivity.this.getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                viewHolder.alarmName.setTextColor(CurrencyDevrActivity.this.getResources().getColor(R.color.device_alarm_item_major_sub));
                viewHolder.alarmName.setText(alarmName + CurrencyDevrActivity.this.getString(R.string.device_alarm_subordinate));
            } else if (levId == 4) {
                viewHolder.iv_severity.setBackground(CurrencyDevrActivity.this.getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                viewHolder.alarmName.setTextColor(CurrencyDevrActivity.this.getResources().getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(alarmName + CurrencyDevrActivity.this.getString(R.string.device_alarm_sug));
            } else {
                viewHolder.alarmName.setText(alarmName);
                viewHolder.alarmName.setTextColor(viewHolder.defaultNameColor);
                viewHolder.iv_severity.setBackground(CurrencyDevrActivity.this.getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }

            String state = "";
            // Maps the status id to its label; statuses 5 and 6 are already filtered out in
            // resolveAlarmList, and an unknown status leaves the label empty.
            switch (entity.alarmState) {
                case Constant.AlarmStatusID.ALARM_STATUS_ACTIVE:
                    state = getString(R.string.activation);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_ACKED:
                    state = getString(R.string.pvmodule_alarm_sured);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSING:
                    state = getString(R.string.in_hand);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_PROCESSED:
                    state = getString(R.string.handled);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_CLEARED:
                    state = getString(R.string.cleared);
                    break;
                case Constant.AlarmStatusID.ALARM_STATUS_RECOVERED:
                    state = getString(R.string.restored);
                    break;
            }
            viewHolder.alarmState.setText(state);
            viewHolder.alarmCauseCode.setText(entity.alarmCauseCode);
            return view;
        }

        /**
         * Child views of one alarm row, looked up once for each inflated row and reused while the
         * row is recycled.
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
