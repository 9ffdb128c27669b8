/*
 * Keeps one device alarm list in step with the server through a DeviceAlarmPresenter attached in
 * onCreate and detached in onDestroy. onCreateView builds the views, hands the adapter and
 * alarmList to PagedListFragment and calls requestData, which joins paging, filter and search into
 * one query. getData takes both query pages (DeviceAlarmQueryList) and confirm or clear results
 * (ResultInfo). isOperating is copied onto each DeviceAlarmInfo as its show-check flag, which the
 * adapter reads to show either a checkbox or the row buttons. A second presenter, for device
 * types, is made only when the filter panel first opens.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.Constant;
import com.galtevel.icleanpower.bean.FillterMsg;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.alarm.DeviceAlarmInfo;
import com.galtevel.icleanpower.bean.alarm.DeviceAlarmQueryList;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.DevTypeListInfo;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.presenter.maintaince.alarm.DeviceAlarmPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.devicemanagement.IDevManagementView;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备告警 (Maintain tab, rb2): a paged list of device alarms from /devAlarm/queryAlarm, loaded
 * when its view is made and on freshData. Pull down reloads page 1, pull up loads the next page. Tapping a row opens the alarm's cause and
 * repair suggestion (RepairsActivity). Each row can confirm or clear its own alarm; the row sends
 * MonitorActivityNew.SINGLE_CONFIRM_ALARM / SINGLE_CLEAR_ALARM with the alarm id, and the host
 * hands it back to requesetConfirmSingleStationAlarm / requestClearSingleStattionAlarm.
 * operating() switches to choosing several rows, confirmed or cleared together from the bar below
 * the list. fillter(true) opens the filter panel (NewDeviceWarnFillterFragment); its conditions come
 * back through fillterListData, as do the saved filters that the "custom filter" link lists
 * (CustomFillterActivity). The list asks with the conditions of the last FillterMsg: the
 * FillterMsg field names are the request keys, and "all" choices (level, status and type 0, empty
 * texts, time 0) are left out. The search box above the list asks for the alarms whose name holds
 * the typed text (it takes the place of the filter's alarm name); setEmptyEditText empties it.
 */
public class NewDeviceWarnFragment extends PagedListFragment implements IDeviceAlarmView, View.OnClickListener {

    /**
     * The list type under which this list's saved filters live; CustomFillterActivity receives it
     * as "TYPE" to query those filters and pick the form for create and edit.
     */
    public static final String TYPE = "NewDeviceWarnFragment";

    private View mainView;
    private TextView tvTotal;
    private EditText etSearch;
    /**
     * Trimmed text of the last search action; null or empty means no search, and requestData sends
     * it as alarmName after the filter's own.
     */
    private String searchName;
    private View llOperate;
    private View flFillter;
    private DeviceAlarmAdapter adapter;
    /**
     * The rows, shared by reference with the adapter; page 1 replaces them and later pages append.
     */
    private List<DeviceAlarmInfo> alarmList = new ArrayList<>();
    private DeviceAlarmPresenter presenter;
    /**
     * Null until the filter panel first opens.
     */
    private DevManagementPresenter devManagementPresenter;
    private NewDeviceWarnFillterFragment fillterFragment;
    private List<DevTypeListInfo.DevType> devTypes;
    /**
     * Null until fillterListData is called; while null, the query carries only paging and search.
     */
    private FillterMsg fillterMsg;
    /**
     * True while rows are being chosen; new rows take it as their show-check flag in getData.
     */
    private boolean isOperating;
    private OnHideHeadViewListenerWarn hideHeadViewListener;

    public static NewDeviceWarnFragment newInstance() {
        NewDeviceWarnFragment fragment = new NewDeviceWarnFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DeviceAlarmPresenter();
        // Attached here, before onCreateView, so the requestData call made there finds a
        // presenter.
        presenter.onViewAttached(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_new_device_warn, container, false);
        tvTotal = (TextView) mainView.findViewById(R.id.tv_alarm_total);
        etSearch = (EditText) mainView.findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // After trimming, a blank entry becomes an empty string, which putText leaves
                    // out, so searching for spaces drops the search condition.
                    searchName = etSearch.getText().toString().trim();
                    freshData();
                    return true;
                }
                return false;
            }
        });
        mainView.findViewById(R.id.tv_custom_fillter).setOnClickListener(this);
        llOperate = mainView.findViewById(R.id.ll_operate);
        mainView.findViewById(R.id.btn_alarm_confirm).setOnClickListener(this);
        mainView.findViewById(R.id.btn_alarm_clear).setOnClickListener(this);
        mainView.findViewById(R.id.btn_alarm_cancel).setOnClickListener(this);
        flFillter = mainView.findViewById(R.id.fl_fillter);
        adapter = new DeviceAlarmAdapter();
        // Gives the paging base the adapter and the list it reads; the base's page and total
        // fields are then used by getData.
        initListView(mainView, adapter, alarmList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the AdapterView, and a null item is ignored.
                DeviceAlarmInfo info = (DeviceAlarmInfo) parent.getItemAtPosition(position);
                if (info == null) {
                    return;
                }
                // In choose mode a tap flips the row's check instead of opening the repair
                // details.
                if (isOperating) {
                    info.setIsChecked(!info.isChecked());
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(getActivity(), RepairsActivity.class);
                    intent.putExtra("alarmId", info.getId());
                    startActivity(intent);
                }
            }
        });
        // Each time the view is made, the list is asked for with the filter and search in force.
        requestData();
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onViewDetached();
        // The device type presenter exists only if the panel was ever opened.
        if (devManagementPresenter != null) {
            devManagementPresenter.onViewDetached();
        }
    }

    @Override
    public void requestData() {
        // Guards a call made before onCreate has created the presenter.
        if (presenter == null) {
            return;
        }
        Map<String, String> params = pageParams();
        if (fillterMsg != null) {
            putText(params, "stationCodes", fillterMsg.getStationCodes());
            putText(params, "devName", fillterMsg.getDevName());
            putText(params, "devType", fillterMsg.getDevType());
            putText(params, "alarmName", fillterMsg.getAlarmName());
            putChoice(params, "alarmLevel", fillterMsg.getAlarmLevel());
            putChoice(params, "alarmStatus", fillterMsg.getAlarmStatus());
            putChoice(params, "alarmType", fillterMsg.getAlarmType());
            putChoice(params, "startTime", fillterMsg.getStartTime());
            putChoice(params, "endTime", fillterMsg.getEndTime());
        }
        // Written after the filter, so a search replaces its alarmName: filter "A" with search "B"
        // asks for "B"; an empty search leaves "A".
        putText(params, "alarmName", searchName);
        presenter.doRequestDevAlarmQuery(params);
    }

    /**
     * Null and empty values are left out of the query.
     */
    static void putText(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * A choice index or a time in milliseconds; 0 (or nothing) means "all" and is left out.
     */
    static void putChoice(Map<String, String> params, String key, String value) {
        // Level "2" is sent; level "0", a startTime of "0" or any empty value is left out.
        if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
            params.put(key, value);
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Dismissed before the null check, so the refresh spinner stops even on an empty answer.
        dismissReflashLoading();
        if (baseEntity == null) {
            return;
        }
        if (baseEntity instanceof DeviceAlarmQueryList) {
            DeviceAlarmQueryList queryList = (DeviceAlarmQueryList) baseEntity;
            // On page 1 the old rows go first; on page 2 and later the new rows are appended to
            // those already shown.
            if (page == 1) {
                alarmList.clear();
            }
            if (queryList.getList() != null) {
                for (DeviceAlarmInfo info : queryList.getList()) {
                    // New rows copy the current mode, so rows loaded while choosing also show
                    // their checkbox.
                    info.setIsShowCheck(isOperating);
                }
                alarmList.addAll(queryList.getList());
            }
            // The total is kept in the paging base and shown in the header text.
            total = queryList.getTotal();
            tvTotal.setText(getString(R.string.maint_alarm_total, total));
            adapter.notifyDataSetChanged();
        } else if (baseEntity instanceof ResultInfo) {
            ResultInfo resultInfo = (ResultInfo) baseEntity;
            // A successful confirm or clear leaves choose mode and reloads page 1 so the changed
            // statuses show; a failure keeps the checks and shows the server's message, or a
            // generic one when it is empty.
            if (resultInfo.isSuccess()) {
                ToastUtil.showMessage(getString(R.string.maint_operate_success));
                setOperating(false);
                freshData();
            } else {
                ToastUtil.showMessage(TextUtils.isEmpty(resultInfo.getRetMsg()) ? getString(R.string.operation_failed) : resultInfo.getRetMsg());
            }
        }
    }

    /**
     * Switches between the plain list and choosing rows to confirm or clear.
     */
    public void operating() {
        setOperating(!isOperating);
    }

    /**
     * Each switch clears every check, so choose mode always starts with nothing chosen. Before the
     * view exists llOperate is null: the flags change, but the bar and adapter are left alone.
     */
    private void setOperating(boolean operating) {
        isOperating = operating;
        for (DeviceAlarmInfo info : alarmList) {
            info.setIsShowCheck(operating);
            info.setIsChecked(false);
        }
        if (llOperate != null) {
            llOperate.setVisibility(operating ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens (true) or closes (false) the filter panel.
     */
    public void fillter(boolean show) {
        // Ignored before the view is made.
        if (flFillter == null) {
            return;
        }
        // The panel is made once; commitNow adds it at once, so it is already added when the
        // device type answer arrives and can take the list. Later calls only show or hide it.
        if (show && fillterFragment == null) {
            fillterFragment = NewDeviceWarnFillterFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fl_fillter, fillterFragment).commitNow();
            requestDevTypes();
        }
        flFillter.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The panel lists the device types the server knows; they are asked for once, when it opens.
     */
    private void requestDevTypes() {
        // The anonymous view handles only getData; its other callbacks are unused by this request.
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(new IDevManagementView() {
            @Override
            public void requestData() {
            }

            @Override
            public void getData(BaseEntity baseEntity) {
                // Only a DevTypeListInfo with a non-null list is kept.
                if (baseEntity instanceof DevTypeListInfo && ((DevTypeListInfo) baseEntity).getDevTypes() != null) {
                    devTypes = ((DevTypeListInfo) baseEntity).getDevTypes();
                    // The list reaches the panel only while the panel is added to this fragment.
                    if (fillterFragment != null && fillterFragment.isAdded()) {
                        fillterFragment.setDeviceType(devTypes);
                    }
                }
            }

            @Override
            public void getHistorySignalData(List<DevHistorySignalData> historySignalDatas) {
            }

            @Override
            public void getgetHistoryData(List<SignalData> historySignalDatas) {
            }

            @Override
            public void getOptHistoryData(List<List<SignalData>> optHistorySignalDatas) {
            }
        });
        // The type request takes no parameters.
        devManagementPresenter.doRequestDevType(new HashMap<String, String>());
    }

    /**
     * Empties the search box; the list is asked for again if a search was in force.
     */
    public void setEmptyEditText() {
        if (etSearch != null) {
            etSearch.setText("");
        }
        // With no search in force the box is just emptied and no request is sent.
        if (!TextUtils.isEmpty(searchName)) {
            searchName = null;
            freshData();
        }
    }

    /**
     * Keeps the conditions and reloads the first page with them.
     */
    public void fillterListData(FillterMsg fillterMsg) {
        // The new conditions replace the old ones whole; null drops every filter condition.
        this.fillterMsg = fillterMsg;
        freshData();
    }

    public void requesetConfirmSingleStationAlarm(String param) {
        // param is the alarm id string sent with the row's broadcast, wrapped the same way as the
        // ids of several rows.
        presenter.doRequestDevAlarmConfirm(idsJson(param));
    }

    public void requestClearSingleStattionAlarm(String param) {
        presenter.doRequestDevAlarmClear(idsJson(param));
    }

    /**
     * The confirm and clear body: {"ids":"<comma-joined alarm ids>"}.
     */
    private String idsJson(String ids) {
        // E.g. ids "12,15" give {"ids":"12,15"}.
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids);
        return new Gson().toJson(map);
    }

    /**
     * The ids of the chosen rows, comma-joined; empty when none is chosen.
     */
    private String checkedIds() {
        // Rows 12 and 15 checked and 13 not give "12,15"; the comma goes only between ids.
        StringBuilder ids = new StringBuilder();
        for (DeviceAlarmInfo info : alarmList) {
            if (info.isChecked()) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(info.getId());
            }
        }
        return ids.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_custom_fillter:
                // Passes this list's type so that the saved filters shown belong to this list.
                startActivity(new Intent(getActivity(), CustomFillterActivity.class).putExtra("TYPE", TYPE));
                break;
            case R.id.btn_alarm_confirm:
            case R.id.btn_alarm_clear:
                // One handler for both buttons: with no checked row a prompt is shown and no
                // request is sent; otherwise the same ids body goes to confirm or to clear.
                String ids = checkedIds();
                if (ids.isEmpty()) {
                    ToastUtil.showMessage(getString(R.string.maint_choose_alarm));
                    return;
                }
                if (v.getId() == R.id.btn_alarm_confirm) {
                    presenter.doRequestDevAlarmConfirm(idsJson(ids));
                } else {
                    presenter.doRequestDevAlarmClear(idsJson(ids));
                }
                break;
            case R.id.btn_alarm_cancel:
                // Cancel leaves choose mode and clears all checks without reloading.
                setOperating(false);
                break;
        }
    }

    /**
     * Sends a single-alarm confirm or clear to the host, which passes it back to this fragment.
     */
    private void sendSingleOperation(Context context, String type, String paramKey, long alarmId) {
        // The FillterMsg carries only the operation type; the alarm id travels as a string under
        // paramKey, on the same action CustomFillterActivity uses to send a chosen filter.
        FillterMsg msg = new FillterMsg();
        msg.setType(type);
        Intent intent = new Intent(MonitorActivityNew.ACTION_FILLTER_MSG);
        intent.putExtra("fillter", msg);
        intent.putExtra(paramKey, String.valueOf(alarmId));
        context.sendBroadcast(intent);
    }

    /**
     * Levels 1 to 4 map to serious, important, subordinate and suggestive; any other level shows
     * as an empty text.
     */
    static String levelText(Context context, int levId) {
        switch (levId) {
            case 1:
                return context.getString(R.string.serious);
            case 2:
                return context.getString(R.string.important);
            case 3:
                return context.getString(R.string.subordinate);
            case 4:
                return context.getString(R.string.suggestive);
            default:
                return "";
        }
    }

    /**
     * Each known status id maps to its text; an unknown id gives an empty text.
     */
    static String statusText(Context context, int statusId) {
        switch (statusId) {
            case Constant.AlarmStatusID.ALARM_STATUS_ACTIVE:
                return context.getString(R.string.activation);
            case Constant.AlarmStatusID.ALARM_STATUS_ACKED:
                return context.getString(R.string.pvmodule_alarm_sured);
            case Constant.AlarmStatusID.ALARM_STATUS_PROCESSING:
                return context.getString(R.string.in_hand);
            case Constant.AlarmStatusID.ALARM_STATUS_PROCESSED:
                return context.getString(R.string.handled);
            case Constant.AlarmStatusID.ALARM_STATUS_CLEARED:
                return context.getString(R.string.cleared);
            case Constant.AlarmStatusID.ALARM_STATUS_RECOVERED:
                return context.getString(R.string.restored);
            default:
                return "";
        }
    }

    class DeviceAlarmAdapter extends ListRowsAdapter<DeviceAlarmInfo> {

        DeviceAlarmAdapter() {
            // Bound to alarmList itself, so getData's changes show after notifyDataSetChanged.
            super(alarmList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are looked up once per inflated row and kept in its tag; recycled rows reuse
            // the holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_warn, parent, false);
                holder = new ViewHolder();
                holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
                holder.tvLevel = (TextView) convertView.findViewById(R.id.tv_alarm_level);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_alarm_name);
                holder.tvStation = (TextView) convertView.findViewById(R.id.tv_station_name);
                holder.tvDevice = (TextView) convertView.findViewById(R.id.tv_dev_name);
                holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_alarm_state);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_raise_time);
                holder.tvConfirm = (TextView) convertView.findViewById(R.id.tv_confirm);
                holder.tvClear = (TextView) convertView.findViewById(R.id.tv_clear);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Final so the click listeners below can capture this row's alarm and context.
            final DeviceAlarmInfo info = alarmList.get(position);
            final Context context = parent.getContext();
            // The checkbox and the row buttons take turns: choose mode shows the checkbox and
            // hides confirm and clear, and the plain list does the reverse.
            holder.cbCheck.setVisibility(info.isShowCheck() ? View.VISIBLE : View.GONE);
            holder.cbCheck.setChecked(info.isChecked());
            holder.tvLevel.setText(levelText(context, info.getLevId()));
            holder.tvName.setText(info.getAlarmName());
            holder.tvStation.setText(info.getStationName());
            holder.tvDevice.setText(info.getDevName());
            holder.tvStatus.setText(statusText(context, info.getStatusId()));
            holder.tvTime.setText(Utils.getFormatTimeYYMMDDHHMMSS(info.getRaiseDate()));
            holder.tvConfirm.setVisibility(info.isShowCheck() ? View.GONE : View.VISIBLE);
            holder.tvClear.setVisibility(info.isShowCheck() ? View.GONE : View.VISIBLE);
            // Listeners are set on every bind, so a recycled row always acts on the alarm it now
            // shows.
            holder.tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendSingleOperation(context, MonitorActivityNew.SINGLE_CONFIRM_ALARM, MonitorActivityNew.SINGLE_CONFIRM_ALARM_PARAM, info.getId());
                }
            });
            holder.tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendSingleOperation(context, MonitorActivityNew.SINGLE_CLEAR_ALARM, MonitorActivityNew.SINGLE_CLEAR_ALARM_PARAM, info.getId());
                }
            });
            return convertView;
        }

        class ViewHolder {
            CheckBox cbCheck;
            TextView tvLevel;
            TextView tvName;
            TextView tvStation;
            TextView tvDevice;
            TextView tvStatus;
            TextView tvTime;
            TextView tvConfirm;
            TextView tvClear;
        }
    }

    @Override
    protected void onListScrolled(boolean up) {
        // Nothing happens until the host sets a listener.
        if (hideHeadViewListener != null) {
            // Scrolling up the list shows the back button again, scrolling down hides it.
            hideHeadViewListener.hideButtonBackWarn(up);
            // The head view is hidden only on a downward scroll.
            if (!up) {
                hideHeadViewListener.hideHeadViewWarn();
            }
        }
    }

    public void setHideHeadViewListener(OnHideHeadViewListenerWarn listener) {
        this.hideHeadViewListener = listener;
    }

    /**
     * Told when the list scrolls: hideButtonBackWarn(true) when it scrolls back up (show the back
     * button), false when it scrolls down; hideHeadViewWarn when it scrolls down.
     */
    public interface OnHideHeadViewListenerWarn {
        void hideHeadViewWarn();

        void hideButtonBackWarn(boolean isHide);
    }
}
