/*
 * Shows the alarms linked to one defect record, which is identified by the dfId intent extra. The
 * alarmType extra picks the source: "realTimeAlarm" asks RealTimeAlarmModel for real-time alarms,
 * and any other value, including a missing one, posts a JSON query to /workflow/listAlarms. Each
 * onResume clears the matching list and fetches the first page of up to 100 alarms, and the
 * callback fills that list and refreshes the outer adapter. AlarmInfoAdapter draws one row per
 * alarm with its name and a nested list, which AlarmItemAdapter fills with fixed label and value
 * rows: nine for real-time alarms and seven for the other kind. Every adapter method switches on
 * alarmTypes, so the list it reads is always the one the fetch filled.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.alarm.RealTimeAlarmListInfo;
import com.galtevel.icleanpower.bean.defect.CorrelateDevAlarmInfo;
import com.galtevel.icleanpower.bean.defect.CorrelateDevAlarmList;
import com.galtevel.icleanpower.bean.device.DevTypeConstant;
import com.galtevel.icleanpower.model.maintain.alarm.RealTimeAlarmModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CorrelateAlarmActivity extends BaseActivity{
    /**
     * Key of the defect whose alarms are listed. It is sent as relateKeyId for real-time alarms
     * and as businessKey for the workflow query.
     */
    private String dfId;
    private RecyclerView rvAlarmList;
    private RealTimeAlarmModel realTimeAlarmModel = new RealTimeAlarmModel();
    /**
     * Only one of these two lists is used by a given activity, the one selected by alarmTypes.
     * Each fetch clears its list before the request, so a new onResume replaces the rows instead
     * of appending to them.
     */
    private List<RealTimeAlarmListInfo.ListBean> realTimeAlarmList = new ArrayList<>();
    private List<CorrelateDevAlarmInfo> devAlarmList = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Never null after onCreate. "realTimeAlarm" selects the real-time source, and every other
     * value, the empty string included, falls to the default branches.
     */
    private String alarmTypes;
    /**
     * Label text for the teleTypeId values 1 to 6, shown in row 1 of the nested list for workflow
     * alarms.
     */
    private Map<Integer, String> alarmTypeMap = new HashMap<>();
    /**
     * Label text for the statusId values 1 to 6, shown in row 4 of the nested list for workflow
     * alarms.
     */
    private Map<Integer,String> alarmStatusMap = new HashMap<>();
    private AlarmInfoAdapter alarmInfoAdapter;
    /**
     * Device type names keyed by type id, loaded in initView and read in row 6 of the nested list
     * for real-time alarms.
     */
    private Map<Integer, String> devTypeMap;
    /**
     * Created in initView, shown in onResume after the request is queued, and closed by the
     * request callbacks.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_correlate_alarm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dfId = getIntent().getStringExtra("dfId");
        // A null extra becomes the empty string because a Java switch on a null String throws
        // NullPointerException, and getAlarmData and both adapters switch on this value. The empty
        // string then selects the workflow query.
        alarmTypes = getIntent().getStringExtra("alarmType") == null ? "" : getIntent().getStringExtra("alarmType");
        // These maps only supply display text for the nested rows. Filling them here, before any
        // request is made, means they are complete by the time a callback triggers binding.
        alarmTypeMap.put(1, "变位信号");
        alarmTypeMap.put(2, "异常告警");
        alarmTypeMap.put(3, "保护事件");
        alarmTypeMap.put(4, "通信状态");
        alarmTypeMap.put(5, "告知信息");
        alarmTypeMap.put(6, "越限告警");

        alarmStatusMap.put(1,"激活");
        alarmStatusMap.put(2,"已确认");
        alarmStatusMap.put(3,"处理中");
        alarmStatusMap.put(4,"已处理");
        alarmStatusMap.put(5,"已清除");
        alarmStatusMap.put(6,"已恢复");
    }

    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.related_alarm));
        rvAlarmList = (RecyclerView) findViewById(R.id.rv_cor_alarm_list);
        // The outer list is vertical, with one row per alarm. Each row builds its own nested
        // RecyclerView in AlarmInfoViewHolder.
        rvAlarmList.setLayoutManager(new LinearLayoutManager(this));
        alarmInfoAdapter = new AlarmInfoAdapter();
        rvAlarmList.setAdapter(alarmInfoAdapter);
        loadingDialog = new LoadingDialog(this, true);
        // Loaded once per activity and kept for lookups during binding, so scrolling does not
        // rebuild the map.
        devTypeMap = DevTypeConstant.getDevTypeMap(MyApplication.getContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // alarmTypes cannot be null at this point, so in effect only a missing dfId skips the
        // fetch. Without a dfId nothing is requested and the dialog is never shown.
        if (dfId != null && alarmTypes != null){
            getAlarmData();
            // The dialog is shown after the request is queued. The callbacks dismiss it on
            // failure and on certain success paths.
            loadingDialog.show();
        }
    }

    /**
     * Dispatches on the same value the adapters use. For example, alarmType "realTimeAlarm" calls
     * getRealTimeAlarm(dfId), while alarmType "other" or no extra at all calls getDevAlarm(dfId).
     */
    private void getAlarmData() {
        switch (alarmTypes){
            case "realTimeAlarm":
                getRealTimeAlarm(dfId);
                break;
            default:
                getDevAlarm(dfId);
                break;
        }

    }

    /**
     * Fetches real-time alarms that share relateKey through RealTimeAlarmModel. All parameters are
     * strings, and only page 1 with a page size of 100 is asked for, so at most 100 alarms are
     * shown.
     */
    private void getRealTimeAlarm(String relateKey) {
        realTimeAlarmList.clear();
        Map<String, String> params = new HashMap<>();
        params.put("relateKeyId", relateKey);
        params.put("page", "1");
        params.put("pageSize", "100");
        realTimeAlarmModel.requestListRealTimeAlarm(params, new CommonCallback(RealTimeAlarmListInfo.class) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A log entry is written on failure, the dialog is closed and a network error is
                // shown. The list is left as it is.
                Log.e(TAG, "request RealTimeAlarmListInfo failed " + e );
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                ToastUtil.showMessage(getString(R.string.net_error));
            }

            @Override
            public void onResponse(BaseEntity baseEntity, int i) {
                // The instanceof check also rules out null, and it guards the cast below in case
                // the callback delivers a different BaseEntity subtype.
                if (baseEntity != null && baseEntity instanceof RealTimeAlarmListInfo){
                    RealTimeAlarmListInfo alarmListInfo = (RealTimeAlarmListInfo) baseEntity;
                    if (alarmListInfo.getList() != null){
                        // The list was cleared before the request, so after this line it holds
                        // exactly the alarms from this response.
                        realTimeAlarmList.addAll(alarmListInfo.getList());
                        // The adapter is set again before notifying. This makes the RecyclerView
                        // drop its current row views and bind every row again from the refilled
                        // list.
                        rvAlarmList.setAdapter(alarmInfoAdapter);
                        alarmInfoAdapter.notifyDataSetChanged();
                        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                    }
                }
            }
        });
    }


    /**
     * Fetches workflow alarms for businessKey by posting JSON. The raw Map holds page and pageSize
     * as Integers, so Gson writes them as JSON numbers (page 1, pageSize 100), unlike the string
     * parameters of the real-time request.
     */
    private void getDevAlarm(String businessKey) {
        devAlarmList.clear();
        Map map = new HashMap();
        map.put("businessKey", businessKey);
        map.put("page", 1);
        map.put("pageSize", 100);
        String jsonStr = gson.toJson(map);
        NetRequest.getInstance().asynPostJsonString("/workflow/listAlarms", jsonStr, new CommonCallback(CorrelateDevAlarmList.class) {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                ToastUtil.showMessage(getString(R.string.net_error));
            }

            @Override
            public void onResponse(BaseEntity baseEntity, int i) {
                // Responses that are null or of another type are ignored. The list then stays as
                // cleared at the start of this method.
                if (baseEntity != null && baseEntity instanceof CorrelateDevAlarmList){
                    CorrelateDevAlarmList list = (CorrelateDevAlarmList) baseEntity;
                    if (list.getList() != null){
                        // An empty result closes the dialog and shows a no-data toast. The adapter
                        // is notified so the cleared list is shown.
                        if (list.getList().size() == 0){
                            alarmInfoAdapter.notifyDataSetChanged();
                            loadingDialog.dismiss();
                            ToastUtil.showMessage(getString(R.string.no_data_tation));
                            return;
                        }
                        // Reached only with a non-empty list. The rows are added after the clear
                        // done before the request, so the list mirrors this one response.
                        devAlarmList.addAll(list.getList());

                        rvAlarmList.setAdapter(alarmInfoAdapter);
                        alarmInfoAdapter.notifyDataSetChanged();
                        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                    }else {
                        // A response with no list at all closes the dialog without a toast, unlike
                        // the empty-list case above.
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Holder for one label and value pair in the nested list, taken from the tv_title and tv_info
     * views of the item layout. It is static because it reads nothing from the activity.
     */
    public static class StationInfoViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvInfo;

        public StationInfoViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }

    /**
     * Outer adapter with one row per alarm. Position i indexes realTimeAlarmList or devAlarmList,
     * depending on alarmTypes.
     */
    public class AlarmInfoAdapter extends RecyclerView.Adapter<AlarmInfoViewHolder> {
        @Override
        public AlarmInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new AlarmInfoViewHolder(LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_cor_alarm_list,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(AlarmInfoViewHolder alarmInfoViewHolder, int i) {
            // A recycled holder keeps the AlarmItemAdapter it was given on an earlier bind. It is
            // reused rather than replaced, and the cast holds because only this method sets an
            // adapter on rvAlarmItem.
            AlarmItemAdapter itemAdapter = alarmInfoViewHolder.rvAlarmItem.getAdapter() == null ? new AlarmItemAdapter() : (AlarmItemAdapter) alarmInfoViewHolder.rvAlarmItem.getAdapter();
            switch (alarmTypes) {
                case "realTimeAlarm":
                    itemAdapter.setData(realTimeAlarmList.get(i));
                    alarmInfoViewHolder.tvAlarmName.setText(realTimeAlarmList.get(i).getAlarmName());
                    break;
                default:
                    itemAdapter.setData(devAlarmList.get(i));
                    alarmInfoViewHolder.tvAlarmName.setText(devAlarmList.get(i).getAlarmName());
                    break;
            }
            // Each outer row holds its own AlarmItemAdapter. setData above points it at
            // this row's alarm, and a row that already holds the adapter is only told to refresh
            // instead of being given it again.
            if (alarmInfoViewHolder.rvAlarmItem.getAdapter() == null){
                alarmInfoViewHolder.rvAlarmItem.setAdapter(itemAdapter);
            }else {
                alarmInfoViewHolder.rvAlarmItem.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // Uses the same switch as onBindViewHolder, so the count always matches the list that
            // binding indexes.
            switch (alarmTypes) {
                case "realTimeAlarm":
                    return realTimeAlarmList.size();
                default:
                    return devAlarmList.size();
            }
        }
    }

    /**
     * Nested adapter showing the fields of one alarm as fixed rows. The row position decides which
     * field goes in which row.
     */
    public class AlarmItemAdapter extends RecyclerView.Adapter<StationInfoViewHolder> {

        private RealTimeAlarmListInfo.ListBean realTimeAlarmData;
        private CorrelateDevAlarmInfo devAlarmData;

        /**
         * Keeps the argument in the field that matches its type and ignores any other type.
         * onBindViewHolder reads the field chosen by alarmTypes, so the caller must pass the bean
         * from the matching list, as AlarmInfoAdapter does.
         */
        public void setData(Object data){
            if (data instanceof RealTimeAlarmListInfo.ListBean){
                realTimeAlarmData = (RealTimeAlarmListInfo.ListBean) data;
            }else if (data instanceof CorrelateDevAlarmInfo) {
                devAlarmData = (CorrelateDevAlarmInfo) data;
            }
        }

        @Override
        public StationInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CorrelateAlarmActivity.StationInfoViewHolder(LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_patrol_map_station_info_origin,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(StationInfoViewHolder stationInfoViewHolder, int i) {
            // Visibility is set on every bind, so a recycled row view is shown whatever state it
            // was left in.
            stationInfoViewHolder.itemView.setVisibility(View.VISIBLE);
            switch (alarmTypes){
                case "realTimeAlarm":
                    switch (i){
                        case 0:
                            stationInfoViewHolder.tvTitle.setText(getString(R.string.ele_type_station_name));
                            stationInfoViewHolder.tvInfo.setText(realTimeAlarmData.getStationName());
                            break;
                        case 1:
                            stationInfoViewHolder.tvTitle.setText(getString(R.string.alarm_name));
                            stationInfoViewHolder.tvInfo.setText(realTimeAlarmData.getAlarmName());
                            break;
                        case 2:
                            stationInfoViewHolder.tvTitle.setText(getString(R.string.happened_time));
                            stationInfoViewHolder.tvInfo.setText(Utils.getFormatTimeYYMMDDHHmmss2(realTimeAlarmData.getHappenTime()));
                            break;
                        case 3:
                            stationInfoViewHolder.tvTitle.setText(getString(R.string.recovery_time));
                            // A recovery time of 0 shows an empty value. Any other value is
                            // formatted with the same helper as the happened time.
                            stationInfoViewHolder.tvInfo.setText(realTimeAlarmData.getRecoveredTime() != 0 ? Utils.getFormatTimeYYMMDDHHmmss2(realTimeAlarmData.getRecoveredTime()) : "");
                            break;
                        case 4:
                            stationInfoViewHolder.tvTitle.setText(getString(R.string.level));
                            // Severity ids 1 to 4 each set both a label and a colour. Any other id
                            // sets neither text nor colour in this row.
                            switch (realTimeAlarmData.getSeverityId()) {
                                case 1:
                                    stationInfoViewHolder.tvInfo.setText(getString(R.string.serious));
                                    stationInfoViewHolder.tvInfo.setTextColor(getResources().getColor(R.color.red));
                                    break;
                                case 2:
                                    stationInfoViewHolder.tvInfo.setText(getString(R.string.important));
                                    stationInfoViewHolder.tvInfo.setTextColor(getResources().getColor(R.color.orangered));
                                    break;
                                case 3:
                                    stationInfoViewHolder.tvInfo.setText(getString(R.string.subordinate));
                                    stationInfoViewHolder.tvInfo.setTextColor(getResources().getColor(R.color.orange));
                                    break;
                                case 4:
                                    stationInfoViewHolder.tvInfo.setText(getString(R.string.suggestive));
                                    stationInfoViewHolder.tvInfo.setTextColor(getResources().getColor(R.color.lightskyblue));
                                    break;
                            }
                            break;
                        case 5:
                            stationInfoViewHolder.tvTitle.setText(getString(R.string.dev_name));
                            stationInfoViewHolder.tvInfo.setText(realTimeAlarmData.getDevName());
                            break;
                        case 6:
                            stationInfoViewHolder.tvTitle.setText(getString(R.string.equipment_type));
                            // A type id with no entry in devTypeMap gives null, which TextView
                            // displays as empty text.
                            stationInfoViewHolder.tvInfo.setText(devTypeMap.get(realTimeAlarmData.getDevTypeId()));
                            break;
                        case 7:
                            stationInfoViewHolder.tvTitle.setText(getString(R.string.alarm_state));
                            // State ids 1 to 6 each set a label and a colour, and states 3 and 4
                            // share the same colour. Any other id sets neither text nor colour.
                            switch (realTimeAlarmData.getAlarmState()) {
                                case 1:
                                    stationInfoViewHolder.tvInfo.setText(getString(R.string.activation));
                                    stationInfoViewHolder.tvInfo.setTextColor(getResources().getColor(R.color.red));
                                    break;
                                case 2:
                                    stationInfoViewHolder.tvInfo.setText(getString(R.string.pvmodule_alarm_sured));
                                    stationInfoViewHolder.tvInfo.setTextColor(getResources().getColor(R.color.lightskyblue));
                                    break;
                                case 3:
                                    stationInfoViewHolder.tvInfo.setText(getString(R.string.in_hand));
                                    stationInfoViewHolder.tvInfo.setTextColor(getResources().getColor(R.color.lightgreen));
                                    break;
                                case 4:
                                    stationInfoViewHolder.tvInfo.setText(getString(R.string.handled));
                                    stationInfoViewHolder.tvInfo.setTextColor(getResources().getColor(R.color.lightgreen));
                                    break;
                                case 5:
                                    stationInfoViewHolder.tvInfo.setText(getString(R.string.cleared));
                                    stationInfoViewHolder.tvInfo.setTextColor(getResources().getColor(R.color.text_yellow));
                                    break;
                                case 6:
                                    stationInfoViewHolder.tvInfo.setText(getString(R.string.handled_ff));
                                    stationInfoViewHolder.tvInfo.setTextColor(getResources().getColor(R.color.forestgreen));
                                    break;
                            }
                            break;
                        case 8:
                            stationInfoViewHolder.tvTitle.setText(getString(R.string.repair_suggest));
                            stationInfoViewHolder.tvInfo.setText(realTimeAlarmData.getRepairSuggestion());
                            break;
                    }
                    break;
                default:
                    switch (i){
                        case 0:
                            stationInfoViewHolder.tvTitle.setText("设备名称");
                            stationInfoViewHolder.tvInfo.setText(devAlarmData.getDevName());
                            break;
                        case 1:
                            stationInfoViewHolder.tvTitle.setText("告警类型");
                            // A teleTypeId of 0 shows an empty value. Ids outside 1 to 6 get null
                            // from alarmTypeMap, which TextView also shows as empty.
                            stationInfoViewHolder.tvInfo.setText(devAlarmData.getTeleTypeId() !=0 ? alarmTypeMap.get(devAlarmData.getTeleTypeId()) : "");
                            break;
                        case 2:
                            stationInfoViewHolder.tvTitle.setText(getString(R.string.alarm_name));
                            stationInfoViewHolder.tvInfo.setText(devAlarmData.getAlarmName());
                            break;
                        case 3:
                            stationInfoViewHolder.tvTitle.setText("级别");
                            // Same severity scale as the real-time branch, except that level 3
                            // uses the text_yellow colour instead of orange.
                            switch (devAlarmData.getLevId()) {
                                case 1:
                                    stationInfoViewHolder.tvInfo.setText(getString(R.string.serious));
                                    stationInfoViewHolder.tvInfo.setTextColor(getResources().getColor(R.color.red));
                                    break;
                                case 2:
                                    stationInfoViewHolder.tvInfo.setText(getString(R.string.important));
                                    stationInfoViewHolder.tvInfo.setTextColor(getResources().getColor(R.color.orangered));
                                    break;
                                case 3:
                                    stationInfoViewHolder.tvInfo.setText(getString(R.string.subordinate));
                                    stationInfoViewHolder.tvInfo.setTextColor(getResources().getColor(R.color.text_yellow));
                                    break;
                                case 4:
                                    stationInfoViewHolder.tvInfo.setText(getString(R.string.suggestive));
                                    stationInfoViewHolder.tvInfo.setTextColor(getResources().getColor(R.color.lightskyblue));
                                    break;
                            }
                            break;
                        case 4:
                            stationInfoViewHolder.tvTitle.setText("状态");
                            // A statusId with no entry in alarmStatusMap gives null, which shows
                            // as empty text.
                            stationInfoViewHolder.tvInfo.setText(alarmStatusMap.get(devAlarmData.getStatusId()));
                            break;
                        case 5:
                            stationInfoViewHolder.tvTitle.setText("产生时间");
                            stationInfoViewHolder.tvInfo.setText(TimeUtils.millis2String(devAlarmData.getRaiseDate()));
                            break;
                        case 6:
                            stationInfoViewHolder.tvTitle.setText("恢复时间");
                            // A recover date of 0 shows an empty value. Other values are formatted
                            // with TimeUtils.millis2String, like the raise date above.
                            stationInfoViewHolder.tvInfo.setText(devAlarmData.getRecoverDate() != 0 ? TimeUtils.millis2String(devAlarmData.getRecoverDate()) : "");
                            break;
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // The counts match the row cases above: positions 0 to 8 for real-time alarms and 0 to
            // 6 for workflow alarms. Positions outside those ranges would bind only the
            // visibility.
            switch (alarmTypes){
                case "realTimeAlarm":
                    return 9;
                default:
                    return 7;
            }
        }
    }

    /**
     * Holder for one alarm row: its name and the nested list of its fields.
     */
    public class AlarmInfoViewHolder extends RecyclerView.ViewHolder{
        private TextView tvAlarmName;
        private RecyclerView rvAlarmItem;

        public AlarmInfoViewHolder(View itemView) {
            super(itemView);
            tvAlarmName = (TextView) itemView.findViewById(R.id.tv_alarm_name);
            rvAlarmItem = (RecyclerView) itemView.findViewById(R.id.rv_alarm_item);
            // Each nested RecyclerView needs its own LinearLayoutManager, because a layout manager
            // can be attached to only one RecyclerView at a time.
            rvAlarmItem.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }
}
