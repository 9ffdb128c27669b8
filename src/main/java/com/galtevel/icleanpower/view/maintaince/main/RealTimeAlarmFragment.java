/*
 * The presenter is made and attached in onCreate and detached in onDestroy. requestData starts
 * from the base class's paging parameters, adds the current filter, and hands the request to the
 * presenter. Replies come back through getData, which branches on the entity type: a list reply
 * fills alarmList and a handle reply ends choose mode and reloads. alarmList is one shared
 * instance, used by the adapter, by the base class's pull-up check and by the handle button.
 * Choose state is stored on each row bean, and the adapter reads it back row by row.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.FillterMsg;
import com.galtevel.icleanpower.bean.alarm.HandleAlarm;
import com.galtevel.icleanpower.bean.alarm.RealTimeAlarmListInfo;
import com.galtevel.icleanpower.presenter.maintaince.alarm.RealTimeAlarmPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 诊断告警 (Maintain tab, rb3): a paged list of diagnosis alarms from /realTimeAlarm/listRealTimeAlarm,
 * loaded when its view is made and on freshData. Pull down reloads page 1, pull up loads the next
 * page. Tapping a row shows its repair suggestion
 * (RepairsActivity1). operating() switches to choosing rows, handled together from the bar below the
 * list (/realTimeAlarm/handleAlarm {"ids": comma-joined ids}). fillter(true) opens the filter panel
 * (RealTimeAlarmFillterFragment); its conditions, and the saved filters that the "custom filter"
 * link lists (CustomFillterActivity), come back through fillterListData and are sent as in
 * NewDeviceWarnFragment: FillterMsg field names as keys, "all" choices left out.
 */
public class RealTimeAlarmFragment extends PagedListFragment implements IRealTimeAlarmView, View.OnClickListener {

    /**
     * Sent as the "TYPE" extra to CustomFillterActivity, so that screen knows which list its saved
     * filters belong to.
     */
    public static final String TYPE = "RealTimeAlarmFragment";

    private TextView tvTotal;
    private View llOperate;
    private View flFillter;
    private RealTimeAlarmAdapter adapter;
    /**
     * The same instance goes to the adapter and to initListView. It is only changed in place with
     * clear and addAll, because a new list would leave both of them reading the old one.
     */
    private List<RealTimeAlarmListInfo.ListBean> alarmList = new ArrayList<>();
    private RealTimeAlarmPresenter presenter;
    private RealTimeAlarmFillterFragment fillterFragment;
    /**
     * Null until fillterListData is called; until then requests carry only userId, page and
     * pageSize.
     */
    private FillterMsg fillterMsg;
    /**
     * getData copies this flag onto each new row, so a page loaded during choose mode also shows
     * its checkboxes.
     */
    private boolean isOperating;
    private NewDeviceWarnFragment.OnHideHeadViewListenerWarn hideHeadViewListener;

    public static RealTimeAlarmFragment newInstance() {
        RealTimeAlarmFragment fragment = new RealTimeAlarmFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made here, before onCreateView, so the requestData call there finds it.
        presenter = new RealTimeAlarmPresenter();
        presenter.onViewAttached(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_real_time_alarm, container, false);
        tvTotal = (TextView) mainView.findViewById(R.id.tv_alarm_total);
        mainView.findViewById(R.id.tv_custom_fillter).setOnClickListener(this);
        llOperate = mainView.findViewById(R.id.ll_operate);
        mainView.findViewById(R.id.btn_alarm_handle).setOnClickListener(this);
        mainView.findViewById(R.id.btn_alarm_cancel).setOnClickListener(this);
        flFillter = mainView.findViewById(R.id.fl_fillter);
        adapter = new RealTimeAlarmAdapter();
        initListView(mainView, adapter, alarmList);
        // initListView assigns listView, so the item listener can only be set after it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the list's own adapter, so header rows are
                // counted correctly. A position with no item gives null and is ignored.
                RealTimeAlarmListInfo.ListBean bean = (RealTimeAlarmListInfo.ListBean) parent.getItemAtPosition(position);
                if (bean == null) {
                    return;
                }
                if (isOperating) {
                    // The check flag lives on the bean itself, so the redraw below picks it up
                    // from there.
                    bean.setIsChecked(!bean.isChecked());
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(getActivity(), RepairsActivity1.class);
                    intent.putExtra("repairSuggestionStr", bean.getRepairSuggestion());
                    startActivity(intent);
                }
            }
        });
        // The first page is loaded as soon as the view exists; page is still 1 from the base class
        // default.
        requestData();
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with onViewAttached in onCreate.
        presenter.onViewDetached();
    }

    @Override
    public void requestData() {
        // Guards calls that arrive before onCreate, for example a freshData from the parent.
        if (presenter == null) {
            return;
        }
        // Filter keys are added on top of userId, page and pageSize, so every page of a filtered
        // list uses the same conditions.
        Map<String, String> params = pageParams();
        if (fillterMsg != null) {
            NewDeviceWarnFragment.putText(params, "stationCodes", fillterMsg.getStationCodes());
            NewDeviceWarnFragment.putText(params, "devName", fillterMsg.getDevName());
            NewDeviceWarnFragment.putText(params, "devType", fillterMsg.getDevType());
            NewDeviceWarnFragment.putText(params, "alarmName", fillterMsg.getAlarmName());
            NewDeviceWarnFragment.putChoice(params, "alarmLevel", fillterMsg.getAlarmLevel());
            NewDeviceWarnFragment.putChoice(params, "alarmStatus", fillterMsg.getAlarmStatus());
            NewDeviceWarnFragment.putChoice(params, "startTime", fillterMsg.getStartTime());
            NewDeviceWarnFragment.putChoice(params, "endTime", fillterMsg.getEndTime());
        }
        presenter.doRequestListRealTimeAlarm(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // The refresh spinner is stopped first, for every reply including null.
        dismissReflashLoading();
        if (baseEntity == null) {
            return;
        }
        if (baseEntity instanceof RealTimeAlarmListInfo) {
            RealTimeAlarmListInfo listInfo = (RealTimeAlarmListInfo) baseEntity;
            // Page 1 replaces the rows and later pages add to them. Example: with total 45 and
            // pageSize 20, pages 1, 2 and 3 give 20, 40 and 45 rows; the next pull-up sees 45 >=
            // 45 and shows the no-more-data toast.
            if (page == 1) {
                alarmList.clear();
            }
            if (listInfo.getList() != null) {
                for (RealTimeAlarmListInfo.ListBean bean : listInfo.getList()) {
                    // New rows take the current mode, so checkboxes stay consistent with the rows
                    // already in the list.
                    bean.setIsShowCheck(isOperating);
                }
                alarmList.addAll(listInfo.getList());
            }
            // The base class compares total with alarmList.size() to decide whether pull-up may
            // load another page.
            total = listInfo.getTotal();
            tvTotal.setText(getString(R.string.maint_alarm_total, total));
            adapter.notifyDataSetChanged();
        } else if (baseEntity instanceof HandleAlarm) {
            if (baseEntity.isSuccess()) {
                ToastUtil.showMessage(getString(R.string.maint_operate_success));
                // Choose mode is left before the reload, so the new page 1 rows come back without
                // checkboxes.
                setOperating(false);
                freshData();
            } else {
                ToastUtil.showMessage(getString(R.string.operation_failed));
            }
        }
    }

    /**
     * Switches between the plain list and choosing rows to handle.
     */
    public void operating() {
        setOperating(!isOperating);
    }

    /**
     * Every row's check is cleared, so entering choose mode again starts with nothing chosen.
     */
    private void setOperating(boolean operating) {
        isOperating = operating;
        for (RealTimeAlarmListInfo.ListBean bean : alarmList) {
            bean.setIsShowCheck(operating);
            bean.setIsChecked(false);
        }
        // Before the view exists only the flags change; the bar and the list are updated once they
        // are created.
        if (llOperate != null) {
            llOperate.setVisibility(operating ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens (true) or closes (false) the filter panel.
     */
    public void fillter(boolean show) {
        // Before onCreateView there is no panel to show, so the call does nothing.
        if (flFillter == null) {
            return;
        }
        // The panel fragment is created on the first open and reused after that. commitNow adds it
        // at once, before the container is shown.
        if (show && fillterFragment == null) {
            fillterFragment = RealTimeAlarmFillterFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fl_fillter, fillterFragment).commitNow();
        }
        flFillter.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the conditions and reloads the first page with them.
     */
    public void fillterListData(FillterMsg fillterMsg) {
        // The conditions are kept for later pages until replaced; passing null goes back to the
        // unfiltered list.
        this.fillterMsg = fillterMsg;
        freshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_custom_fillter:
                startActivity(new Intent(getActivity(), CustomFillterActivity.class).putExtra("TYPE", TYPE));
                break;
            case R.id.btn_alarm_handle:
                // Checked ids are joined in list order. Example: rows with ids 7 and 12 checked
                // give "7,12".
                StringBuilder ids = new StringBuilder();
                for (RealTimeAlarmListInfo.ListBean bean : alarmList) {
                    if (bean.isChecked()) {
                        if (ids.length() > 0) {
                            ids.append(",");
                        }
                        ids.append(bean.getId());
                    }
                }
                // With nothing checked a toast is shown and no request is sent.
                if (ids.length() == 0) {
                    ToastUtil.showMessage(getString(R.string.maint_choose_alarm));
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("ids", ids.toString());
                presenter.doRequestRealTimeAlarmHandle(params);
                break;
            case R.id.btn_alarm_cancel:
                setOperating(false);
                break;
        }
    }

    class RealTimeAlarmAdapter extends ListRowsAdapter<RealTimeAlarmListInfo.ListBean> {

        RealTimeAlarmAdapter() {
            // The adapter gets the same alarmList that getView reads below.
            super(alarmList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_real_time_alarm, parent, false);
                holder = new ViewHolder();
                holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
                holder.tvLevel = (TextView) convertView.findViewById(R.id.tv_alarm_level);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_alarm_name);
                holder.tvStation = (TextView) convertView.findViewById(R.id.tv_station_name);
                holder.tvDevice = (TextView) convertView.findViewById(R.id.tv_dev_name);
                holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_alarm_state);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_raise_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RealTimeAlarmListInfo.ListBean bean = alarmList.get(position);
            Context context = parent.getContext();
            // Both visibility and checked state are set on every bind, because a recycled row
            // keeps the values of the row it showed before.
            holder.cbCheck.setVisibility(bean.isShowCheck() ? View.VISIBLE : View.GONE);
            holder.cbCheck.setChecked(bean.isChecked());
            holder.tvLevel.setText(NewDeviceWarnFragment.levelText(context, bean.getSeverityId()));
            holder.tvName.setText(bean.getAlarmName());
            holder.tvStation.setText(bean.getStationName());
            holder.tvDevice.setText(bean.getDevName());
            holder.tvStatus.setText(NewDeviceWarnFragment.statusText(context, bean.getAlarmState()));
            holder.tvTime.setText(Utils.getFormatTimeYYMMDDHHMMSS(bean.getHappenTime()));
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
        }
    }

    @Override
    protected void onListScrolled(boolean up) {
        // Does nothing when no listener is set. Each move passes its direction, and a downward
        // move also calls hideHeadViewWarn.
        if (hideHeadViewListener != null) {
            hideHeadViewListener.hideButtonBackWarn(up);
            if (!up) {
                hideHeadViewListener.hideHeadViewWarn();
            }
        }
    }

    /**
     * The nested interface extends NewDeviceWarnFragment's, so a listener of this type fits the
     * field.
     */
    public void setHideHeadViewListener(OnHideHeadViewListenerWarn listener) {
        this.hideHeadViewListener = listener;
    }

    /**
     * The same scroll notifications as NewDeviceWarnFragment.OnHideHeadViewListenerWarn.
     */
    public interface OnHideHeadViewListenerWarn extends NewDeviceWarnFragment.OnHideHeadViewListenerWarn {
    }
}
