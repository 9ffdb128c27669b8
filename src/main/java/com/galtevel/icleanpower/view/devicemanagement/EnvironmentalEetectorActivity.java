/*
 * Shows one environmental monitoring device. A list header holds live readings such as wind, panel
 * and air temperature and irradiation, and the rows below it are the device's open alarms.
 * initView reads the device id, type and section flags from the intent. onResume resolves the type
 * title and calls requestData, which asks the presenter for signal data and, when allowed, for
 * alarms. The presenter answers through getData, which routes each response to the readings parser
 * or the alarm parser. Two alarm lists are kept: the full filtered set, and the displayed one,
 * which the arrow button empties or refills to collapse or expand the rows.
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
import android.widget.TextView;

import com.galtevel.icleanpower.MyApplication;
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
 * 环境监测仪
 */
public class EnvironmentalEetectorActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {
    /**
     * The adapter reads only this list. It is either empty (collapsed) or holds every entry of
     * alarmListTempList (expanded).
     */
    private List<Entity> alarmList;//展示的列表
    private List<Entity> alarmListTempList;//记录全部列表
    private ListView alarmListView;
    private DeviceAlarmAdapter adapter;
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;
    private String devId;
    private String devEsn;
    private String deviceName;
    private DevManagementPresenter devManagementPresenter;
    private TextView windSpeed;//风速
    private TextView windDirection;//风向
    private TextView surfaceTemp;//电池板表面温度
    private TextView envTemp;//环境温度
    private TextView irraStrength;//辐照强度
    private TextView totalIrra;//总辐照量
    private TextView alarmNum;//告警条数
    private ImageView alarmExpandArrow;
    private TextView horIrraLevel;//水平辐照强度
    private TextView horIrra;//水平辐照总量
    private Map<Integer, String> devTypeMap = new HashMap<>();
    private String devTypeId;
    private String devTypeName;
    private LinearLayout envJurisdiction;
    private LinearLayout envAlarmJurisdiction;
    private TextView tvDetector;
    private LinearLayout ll_env_title;
    boolean isMain = false;
    /**
     * These section flags come from the intent. Each defaults to true when its extra is missing.
     */
    private boolean deviceInformation;
    private boolean devRealTimeInformation;
    private boolean historicalData;
    private boolean alarmInformation;
    /**
     * This is the running state the caller passed, or -1 when absent. Only the value 3 shows the
     * header status label, and only while the device reports CONNECTED.
     */
    private int devStatus=-1;
    private TextView tvHeadStatus;
    private ImageView env_elector;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dc_bus_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached here because requestData and the getData callbacks
        // both go through it.
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume and needs devTypeId to already hold the value read in
        // initView.
        devTypeMap = DevTypeConstant.getDevTypeMap(this);
        // The first entry whose key matches the device type supplies the title. With no match,
        // devTypeName keeps its earlier value, which is null on the first resume.
        for (Map.Entry<Integer, String> entry : devTypeMap.entrySet()) {
            if (entry.getKey() == Integer.valueOf(devTypeId)) {
                devTypeName = entry.getValue();
                break;
            }
        }
        tv_title.setText(devTypeName);
        // Readings and alarms reload each time the screen returns to the foreground, for example
        // after DevInfoActivity or the history screen closes.
        requestData();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // With no intent, every id becomes empty and every section is shown.
        if (intent != null) {
            deviceName = intent.getStringExtra("deviceName");
            devId = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            devEsn = intent.getStringExtra("devEsn");
            isMain = intent.getBooleanExtra("isMain", false);
            // Missing flags default to true, so a caller that passes none sees every section and
            // the history button.
            deviceInformation = intent.getBooleanExtra("deviceInformation", true);
            devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true);
            historicalData = intent.getBooleanExtra("historicalData", true);
            alarmInformation = intent.getBooleanExtra("alarmInformation", true);
            devStatus=intent.getIntExtra("devRuningState",-1);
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
        tv_right.setText(getString(R.string.history_imformation));
        // The history button is only ever made visible here. When historicalData is false, its
        // visibility stays as the layout defines it.
        if (historicalData) tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        // A main-screen caller gets no back button, so the screen cannot be closed from the title
        // bar.
        if (isMain) {
            tv_left.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
        }
        alarmListView = (ListView) findViewById(R.id.devsingledata_listView);
        alarmList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();
        adapter = new DeviceAlarmAdapter();
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_environmental_etector, null, false);
        // The readings panel is a ListView header so that it scrolls with the alarms. It is added
        // before setAdapter, which older platform versions require. Because of the header, the
        // ListView wraps this adapter, and the positions passed to DeviceAlarmAdapter count alarm
        // rows only.
        alarmListView.addHeaderView(headView);
        alarmListView.setAdapter(adapter);
        tvHeadStatus=headView.findViewById(R.id.tv_head_status);
        //风速
        windSpeed = headView.findViewById(R.id.tv_wind_speed);
        //风向
        windDirection = headView.findViewById(R.id.tv_wind_direction);
        //电池板表面温度
        surfaceTemp = headView.findViewById(R.id.tv_bat_sur_temp);
        //环境温度
        envTemp = headView.findViewById(R.id.tv_env_temp);
        //辐照强度
        irraStrength = headView.findViewById(R.id.tv_irradiation_strength);
        //总辐照量
        totalIrra = headView.findViewById(R.id.tv_total_irra_str);
        //水平辐照强度
        horIrraLevel = headView.findViewById(R.id.tv_pre_irradiation_level);
        //水平辐照总量
        horIrra = headView.findViewById(R.id.tv_horizontal_irradiation);
        //告警条数
        alarmNum = headView.findViewById(R.id.tv_alarm_num);
        //告警展开或折叠
        alarmExpandArrow = headView.findViewById(R.id.iv_alarm_expand_or_close);
        alarmExpandArrow.setOnClickListener(this);
        env_elector=headView.findViewById(R.id.rl_env_elector);
        env_elector.setOnClickListener(this);
        //是否显示相关权限
        envJurisdiction = (LinearLayout) headView.findViewById(R.id.ll_env_jurisdiction);
        envAlarmJurisdiction = (LinearLayout) headView.findViewById(R.id.ll_env_alarm_jurisdiction);
        tvDetector=(TextView) headView.findViewById(R.id.tv_detector);
        ll_env_title=headView.findViewById(R.id.ll_env_title);
        ll_env_title.setOnClickListener(this);

        // Each flag hides or shows its part of the header. Real-time readings and alarms are
        // independent, so either can be shown alone.
        if (deviceInformation) {
            tvDetector.setVisibility(View.VISIBLE);
        } else {
            tvDetector.setVisibility(View.GONE);
        }
        if (alarmInformation) {
            envAlarmJurisdiction.setVisibility(View.VISIBLE);
        } else {
            envAlarmJurisdiction.setVisibility(View.GONE);
        }
        if (devRealTimeInformation) {
             envJurisdiction.setVisibility(View.VISIBLE);
        } else {
            envJurisdiction.setVisibility(View.GONE);
        }


    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                this.finish();
                break;
            // The title row and the device icon both open DevInfoActivity with the same extras,
            // and each tap does nothing when device information is not allowed.
            case R.id.ll_env_title:
                if (deviceInformation) {
                    Intent intent2 = new Intent(this, DevInfoActivity.class);
                    intent2.putExtra("devId", devId);
                    intent2.putExtra("devEsn", devEsn);
                    startActivity(intent2);
                }
            break;
            case R.id.rl_env_elector:
                if (deviceInformation) {
                    Intent intent1 = new Intent(this, DevInfoActivity.class);
                    intent1.putExtra("devId", devId);
                    intent1.putExtra("devEsn", devEsn);
                    startActivity(intent1);
                }
             break;
            // The history screen receives devTypeId as well as devId.
            case R.id.tv_right:
                Intent intent = new Intent(this, DeviceSingleDataHistoryActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("devTypeId", devTypeId);
                startActivity(intent);
                break;
            case R.id.iv_alarm_expand_or_close:
                // A non-empty display list means the rows are expanded, so clearing it collapses
                // them. Otherwise every stored alarm is copied back. With no alarms at all, both
                // lists are empty and each tap only swaps the arrow icon.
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
        }
    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> historySignalData) {

    }

    @Override
    public void getgetHistoryData(List<SignalData> getHistoryData) {

    }

    @Override
    public void requestData() {
        // Signal data is always requested. Alarms are requested only when alarmInformation is set,
        // so with it false the alarm rows and count never fill.
        HashMap<String, String> map = new HashMap<>();
        map.put("devId", devId);
        devManagementPresenter.doRequestGetSignalData(map);
        HashMap<String, String> paramsAlarm = new HashMap<>();
        paramsAlarm.put("devId", devId);
        // This is a single request for page 1 with a page size of 1000. No further pages are ever
        // requested.
        paramsAlarm.put("page", "1");
        paramsAlarm.put("pageSize", "1000");
        if (alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(paramsAlarm);
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Both presenter responses arrive here. The runtime type selects the parser, and a
        // response of any other type is ignored.
        if (baseEntity == null) return;
        if (baseEntity instanceof DevManagerGetSignalDataInfo) {
            devManagerGetSignalDataInfo = (DevManagerGetSignalDataInfo) baseEntity;
            if (devManagerGetSignalDataInfo != null) {
                // The response wraps the readings in a nested object of the same type, and
                // resolveDcBusData reads that inner object. A null inner object leaves the header
                // unchanged.
                devManagerGetSignalDataInfo = devManagerGetSignalDataInfo.getDevManagerGetSignalDataInfo();
                if (devManagerGetSignalDataInfo != null) {
                    resolveDcBusData(devManagerGetSignalDataInfo);
                }
            }
        } else if (baseEntity instanceof DevAlarmBean) {
            DevAlarmBean devAlarmBean = (DevAlarmBean) baseEntity;
            if (devAlarmBean != null) resolveAlarmList(devAlarmBean);
        }
    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> optHistoryData) {

    }

    //解析告警列表数据
    private void resolveAlarmList(DevAlarmBean bean) {
        if (bean != null) {
            // A result that is not OK, or that lacks the info or its list, leaves both lists and
            // the count unchanged.
            if (bean.getServerRet() == ServerRet.OK) {
                DevAlarmInfo devAlarmInfo = bean.getDevAlarmInfo();
                if (devAlarmInfo != null) {
                    List<DevAlarmInfo.ListBean> alarmListBeans = devAlarmInfo.getList();
                    if (alarmListBeans != null) {
                        // Both lists are rebuilt from scratch, so a new response replaces the rows
                        // rather than appending to them. The display list is refilled as well, so
                        // the rows show expanded.
                        alarmList.clear();
                        alarmListTempList.clear();
                        for (DevAlarmInfo.ListBean listBean : alarmListBeans) {
                            Entity entity = new Entity();
                            entity.alarmName = listBean.getAlarmName();
                            String timeZoneStr = "";
                            // Zero and positive offsets get an explicit plus sign, while negative
                            // ones already carry their minus. For example, 8 gives "+8", 0 gives
                            // "+0" and -5 gives "-5".
                            if (listBean.getTimeZone() > 0 || listBean.getTimeZone() == 0) {
                                timeZoneStr = "+" + listBean.getTimeZone();
                            } else {
                                timeZoneStr = timeZoneStr + listBean.getTimeZone();
                            }
                            entity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(listBean.getRaiseDate(), timeZoneStr);
                            entity.alarmState = listBean.getStatusId();
                            entity.alarmCauseCode = String.valueOf(listBean.getCauseId());
                            entity.levId = listBean.getLevId();
                            //已经清除(5)与已经恢复(6)的不显示
                            if (Constant.AlarmStatusID.ALARM_STATUS_CLEARED != listBean.getStatusId()
                                    && Constant.AlarmStatusID.ALARM_STATUS_RECOVERED != listBean.getStatusId()) {
                                alarmList.add(entity);
                                alarmListTempList.add(entity);
                            }

                        }
                        // The count covers alarms after filtering. For example, 10 received with 3
                        // of them cleared or restored shows 7.
                        alarmNum.setText(String.valueOf(alarmList.size()));
                        adapter.notifyDataSetChanged();
                        alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                    }
                }
            }
        }
    }

    //解析环境检测仪实时数据
    private void resolveDcBusData(DevManagerGetSignalDataInfo busDataInfo) {
        // A result that is not OK leaves every reading and the device icon as they were.
        if (busDataInfo.getServerRet() == ServerRet.OK) {
            String devRuningStatus=busDataInfo.getDevRuningStatus();
            // Only the exact string CONNECTED gives the coloured icon, and anything else,
            // including null, gives the grey one. The status label is hidden when not connected.
            if("CONNECTED".equals(devRuningStatus)){
                tvHeadStatus.setVisibility(devStatus==3?View.VISIBLE:View.GONE);
                env_elector.setImageResource(R.drawable.environmental_etector);
            }else {
                env_elector.setImageResource(R.drawable.environmental_etector_gray);
                tvHeadStatus.setVisibility(View.GONE);
            }
            //风速
            if (busDataInfo.getWind_speed() != null) {
                String s = busDataInfo.getWind_speed().getSignalValue();
                String sign = Utils.numberFormat(new BigDecimal(s), "###,###.00");
                sign = sign + " " + Utils.parseUnit(busDataInfo.getWind_speed().getSignalUnit());
                windSpeed.setText(sign);
            }
            //风向
            if (busDataInfo.getWind_direction() != null) {
                String s = busDataInfo.getWind_direction().getSignalValue();
                String sign = Utils.numberFormat(new BigDecimal(s), "###,###.00");
                // Wind direction always uses the degree string from resources instead of a unit
                // sent by the server.
                sign = sign + " " + getString(R.string.degree);
                windDirection.setText(sign);
            }
            //电池板表面温度
            if (busDataInfo.getPv_temperature() != null) {
                String s = busDataInfo.getPv_temperature().getSignalValue();
                String sign = Utils.numberFormat(new BigDecimal(s), "###,###.00");
                sign = sign + " " + Utils.parseUnit(busDataInfo.getPv_temperature().getSignalUnit());
                surfaceTemp.setText(sign);
            }
            //环境温度
            if (busDataInfo.getTemperature() != null) {
                String s = busDataInfo.getTemperature().getSignalValue();
                String sign = Utils.numberFormat(new BigDecimal(s), "###,###.00");
                sign = sign + " " + Utils.parseUnit(busDataInfo.getTemperature().getSignalUnit());
                envTemp.setText(sign);
            }
            //辐照强度
            if (busDataInfo.getRadiant_line() != null) {
                String s = busDataInfo.getRadiant_line().getSignalValue();
                String sign = Utils.numberFormat(new BigDecimal(s), "###,###.00");
                sign = sign + " " + Utils.parseUnit(busDataInfo.getRadiant_line().getSignalUnit());
                irraStrength.setText(sign);
            }
            //总辐照量
            if (busDataInfo.getRadiant_total() != null) {
                String s = busDataInfo.getRadiant_total().getSignalValue();
                String sign = Utils.numberFormat(new BigDecimal(s), "###,###.00");
                sign = sign + " " + Utils.parseUnit(busDataInfo.getRadiant_total().getSignalUnit());
                totalIrra.setText(sign);
            }
            //水平辐照强度
            if (busDataInfo.getHoriz_radiant_line() != null) {
                String s = busDataInfo.getHoriz_radiant_line().getSignalValue();
                String sign = Utils.numberFormat(new BigDecimal(s), "###,###.00");
                sign = sign + " " + Utils.parseUnit(busDataInfo.getHoriz_radiant_line().getSignalUnit());
                horIrraLevel.setText(sign);
            }
            //水平辐照总量
            if (busDataInfo.getHoriz_radiant_total() != null) {
                String s = busDataInfo.getHoriz_radiant_total().getSignalValue();
                String sign = Utils.numberFormat(new BigDecimal(s), "###,###.00");
                sign = sign + " " + Utils.parseUnit(busDataInfo.getHoriz_radiant_total().getSignalUnit());
                horIrra.setText(sign);
            }
        }
    }

    //model
    class Entity {
        String alarmName;
        String alarmCreateTime;
        /**
         * This is the status id. Values 1 to 6 map to labels in getView, and any other value shows
         * an empty label.
         */
        int alarmState;
        String alarmCauseCode;
        long levId;//告警级别：1 严重，2 重要，3 次要，4 提示
    }

    //    与故障相关的适配器（告警列表适配器）
    private class DeviceAlarmAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count follows the display list, so collapsing gives zero rows while the header
            // stays.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when there is no recycled view. Its child views are
            // looked up once and kept in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(EnvironmentalEetectorActivity.this).inflate(R.layout.device_manager_alarm_item, null);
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
            Entity entity = alarmList.get(position);
            String alarmName = entity.alarmName;
            viewHolder.alarmCreateTime.setText(entity.alarmCreateTime);
            long levId = entity.levId;
            // Levels 1 to 4 each set the severity icon, the name colour and a level suffix on the
            // name. Any other level shows the bare name with the level-4 icon in the layout's colour.
            if (levId == 1) {
                viewHolder.iv_severity.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                viewHolder.alarmName.setTextColor(MyApplication.getContext().getResources().getColor(R.color.device_alarm_item_major_my));
                viewHolder.alarmName.setText(alarmName + getString(R.string.device_alarm_serious));
            } else if (levId == 2) {
                viewHolder.iv_severity.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                viewHolder.alarmName.setTextColor(MyApplication.getContext().getResources().getColor(R.color.device_alarm_item_major_im));
                viewHolder.alarmName.setText(alarmName + getString(R.string.device_alarm_important));
            } else if (levId == 3) {
                viewHolder.iv_severity.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                viewHolder.alarmName.setTextColor(MyApplication.getContext().getResources().getColor(R.color.device_alarm_item_major_sub));
                viewHolder.alarmName.setText(alarmName + getString(R.string.device_alarm_subordinate));
            } else if (levId == 4) {
                viewHolder.iv_severity.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                viewHolder.alarmName.setTextColor(MyApplication.getContext().getResources().getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(alarmName + getString(R.string.device_alarm_sug));
            } else {
                viewHolder.alarmName.setText(alarmName);
                viewHolder.alarmName.setTextColor(viewHolder.defaultNameColor);
                viewHolder.iv_severity.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }

            // Every bound row gets a state label here, which is empty for an unknown state.
            String alarmState = "";
            if (entity.alarmState == Constant.AlarmStatusID.ALARM_STATUS_ACTIVE) {
                alarmState = getString(R.string.activation);
            } else if (entity.alarmState == Constant.AlarmStatusID.ALARM_STATUS_ACKED) {
                alarmState = getString(R.string.pvmodule_alarm_sured);
            } else if (entity.alarmState == Constant.AlarmStatusID.ALARM_STATUS_PROCESSING) {
                alarmState = getString(R.string.in_hand);
            } else if (entity.alarmState == Constant.AlarmStatusID.ALARM_STATUS_PROCESSED) {
                alarmState = getString(R.string.handled);
            } else if (entity.alarmState == Constant.AlarmStatusID.ALARM_STATUS_CLEARED) {
                alarmState = getString(R.string.cleared);
            } else if (entity.alarmState == Constant.AlarmStatusID.ALARM_STATUS_RECOVERED) {
                alarmState = getString(R.string.restored);
            }
            viewHolder.alarmState.setText(alarmState);
            viewHolder.alarmCauseCode.setText(entity.alarmCauseCode);
            return convertView;
        }

        /**
         * Caches a row's child views in its tag so that findViewById runs only when the row is
         * first inflated.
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
