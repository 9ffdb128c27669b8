/*
 * Shows a paged list of stations with their state, power, yield and alarm counts. The list has two
 * sources: StationStatePresenter replies that reach getData, and rows handed in through setDatas.
 * Both fill the same stations list, which StationAdapter reads by position. The presenter is
 * attached in onCreate and detached in onDestroy, and requestData does nothing before onCreate.
 * setDatas may run before onCreateView, and the rows then appear when the view is built. Scrolling
 * is reported to an optional OnHideHeadViewListener.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.StationStateInfo;
import com.galtevel.icleanpower.bean.station.StationStateListInfo;
import com.galtevel.icleanpower.bean.station.map.StationStateEnum;
import com.galtevel.icleanpower.presenter.maintaince.stationstate.StationStatePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 电站状态 (Maintain tab, rb1): a paged list of the user's stations with their state (health,
 * trouble, disconnected), power, yield and alarm counts, from /station/stationStatusList
 * {userId, page, pageSize}. It loads when the host calls freshData; then pull down reloads page 1,
 * pull up loads the next page. setDatas shows rows that a host already has (StationStatusInfos)
 * instead. The "custom filter" link opens the
 * saved station filters (StationFillterActivity) for request code 100, whose result the host
 * activity receives.
 */
public class StationStatusFragment extends PagedListFragment implements IStationStateView, View.OnClickListener {

    /**
     * The filter screen is started from the activity, so the host must match this value in its own
     * onActivityResult.
     */
    public static final int REQUEST_CODE_FILLTER = 100;

    private TextView tvTotal;
    private StationAdapter adapter;
    /**
     * The same list object is given to StationAdapter, so it must only be changed in place (clear,
     * add) and never reassigned, or the adapter would keep showing the old list.
     */
    private List<StationStateInfo> stations = new ArrayList<>();
    private StationStatePresenter presenter;
    private OnHideHeadViewListener hideHeadViewListener;

    public static StationStatusFragment newInstance() {
        StationStatusFragment fragment = new StationStatusFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created in onCreate rather than onCreateView, so it lives across view
        // recreation until onDestroy.
        presenter = new StationStatePresenter();
        presenter.onViewAttached(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_station_status, container, false);
        tvTotal = (TextView) mainView.findViewById(R.id.tv_station_total);
        mainView.findViewById(R.id.tv_custom_fillter).setOnClickListener(this);
        adapter = new StationAdapter();
        // The shared list is bound here, so rows set earlier by setDatas show at once, and the
        // total below counts them.
        initListView(mainView, adapter, stations);
        tvTotal.setText(getString(R.string.maint_station_total, stations.size()));
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onViewDetached();
    }

    /**
     * Shows the given rows: name, alarm counts, specific power, power, yield, hours ("5h") and
     * capacity ("100kW") as StationStatusInfos holds them.
     */
    public void setDatas(List<StationStatusInfos.StationInfo> datas) {
        // setDatas always replaces the rows; unlike getData it never appends a page.
        stations.clear();
        if (datas != null) {
            for (StationStatusInfos.StationInfo data : datas) {
                StationStateInfo info = new StationStateInfo();
                info.setStationName(data.name);
                // The number is parsed as a double and then truncated, e.g. "3.9" gives 3 alarms.
                info.setIntelligentAlarm((int) number(data.warning));
                info.setDevAlarm((int) number(data.deviceWarn));
                info.setPerMWPower(number(data.perPower));
                info.setRealTimePower(number(data.power));
                info.setCurGeneration(number(data.nowElec));
                info.setEquHours(number(data.validHours));
                info.setCapacity(number(data.installCapacity));
                stations.add(info);
            }
        }
        // Rows from setDatas have no server total, so the inherited total becomes the row count.
        total = stations.size();
        // adapter is null before onCreateView, and so is tvTotal. In that case only the data is
        // stored, and onCreateView shows it later.
        if (adapter != null) {
            tvTotal.setText(getString(R.string.maint_station_total, total));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The number in a text such as "12h" or "100kW"; 0 when there is none.
     */
    private static double number(String text) {
        try {
            // Everything except digits and dots is stripped before parsing: "100kW" gives 100.0
            // and "12.5h" gives 12.5, but "-3" becomes 3.0. Null throws NullPointerException,
            // while "" and "1.2.3" throw NumberFormatException, and all three give 0.
            return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public void requestData() {
        // This can be called before onCreate, before there is a presenter; the call is then
        // dropped rather than queued.
        if (presenter == null) {
            return;
        }
        Map<String, String> params = pageParams();
        presenter.doRequestStationStateList(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // The refresh spinner is stopped first, so it stops even when the reply is unusable.
        dismissReflashLoading();
        if (!(baseEntity instanceof StationStateListInfo)) {
            return;
        }
        StationStateListInfo listInfo = (StationStateListInfo) baseEntity;
        // Page 1, from a pull-down or the first load, replaces the rows, and any later page is
        // appended. For example, page 2 with 20 rows on top of 20 gives 40.
        if (page == 1) {
            stations.clear();
        }
        if (listInfo.getList() != null) {
            stations.addAll(listInfo.getList());
        }
        // The label shows the server's total, not the number of rows loaded so far, e.g. "50"
        // while only 20 are shown.
        total = listInfo.getTotal();
        tvTotal.setText(getString(R.string.maint_station_total, total));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_custom_fillter) {
            // started from the activity so that the host's onActivityResult gets request code 100
            getActivity().startActivityForResult(new Intent(getActivity(), StationFillterActivity.class), REQUEST_CODE_FILLTER);
        }
    }

    /**
     * A null or non-numeric status gives an empty label rather than a state. Any value that
     * fromState maps to something other than TROUBLE or DISCONNECTED is labelled healthy.
     */
    static String stateText(Context context, String stationStatus) {
        int state;
        try {
            state = Integer.parseInt(stationStatus);
        } catch (NumberFormatException e) {
            return "";
        }
        switch (StationStateEnum.fromState(state)) {
            case TROUBLE:
                return context.getString(R.string.breakdown);
            case DISCONNECTED:
                return context.getString(R.string.disconnect);
            default:
                return context.getString(R.string.health);
        }
    }

    class StationAdapter extends ListRowsAdapter<StationStateInfo> {

        StationAdapter() {
            // The adapter gets the fragment's own list, which is why getView can read stations
            // directly.
            super(stations);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view. A recycled view carries
            // its ViewHolder in its tag, so the findViewById lookups run once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station_status, parent, false);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_station_name);
                holder.tvState = (TextView) convertView.findViewById(R.id.tv_station_state);
                holder.tvCapacity = (TextView) convertView.findViewById(R.id.tv_capacity);
                holder.tvPower = (TextView) convertView.findViewById(R.id.tv_real_power);
                holder.tvGeneration = (TextView) convertView.findViewById(R.id.tv_cur_generation);
                holder.tvPerPower = (TextView) convertView.findViewById(R.id.tv_per_power);
                holder.tvHours = (TextView) convertView.findViewById(R.id.tv_equ_hours);
                holder.tvDevAlarm = (TextView) convertView.findViewById(R.id.tv_dev_alarm);
                holder.tvIntelligentAlarm = (TextView) convertView.findViewById(R.id.tv_intelligent_alarm);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            StationStateInfo info = stations.get(position);
            holder.tvName.setText(info.getStationName());
            // The status string is decoded on each bind with stateText, so a status that cannot be
            // parsed shows as blank text.
            holder.tvState.setText(stateText(parent.getContext(), info.getStationStatus()));
            // Units are appended here because the model holds bare numbers. A value of 100.0 shows
            // as "100.0kW", while setDatas has already stripped the units from its input.
            holder.tvCapacity.setText(info.getCapacity() + "kW");
            holder.tvPower.setText(info.getRealTimePower() + "kW");
            holder.tvGeneration.setText(info.getCurGeneration() + "kWh");
            holder.tvPerPower.setText(String.valueOf(info.getPerMWPower()));
            holder.tvHours.setText(info.getEquHours() + "h");
            holder.tvDevAlarm.setText(String.valueOf(info.getDevAlarm()));
            holder.tvIntelligentAlarm.setText(String.valueOf(info.getIntelligentAlarm()));
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
            TextView tvState;
            TextView tvCapacity;
            TextView tvPower;
            TextView tvGeneration;
            TextView tvPerPower;
            TextView tvHours;
            TextView tvDevAlarm;
            TextView tvIntelligentAlarm;
        }
    }

    @Override
    protected void onListScrolled(boolean up) {
        // With no listener set, scrolling has no effect on the host.
        if (hideHeadViewListener != null) {
            hideHeadViewListener.hideBackButton(up);
            // Scrolling down also hides the head view; scrolling up only changes the back button.
            if (!up) {
                hideHeadViewListener.hideHeadView();
            }
        }
    }

    public void setHideHeadViewListener(OnHideHeadViewListener listener) {
        this.hideHeadViewListener = listener;
    }

    /**
     * Told when the list scrolls: hideBackButton(true) when it scrolls back up (show the back
     * button), false when it scrolls down; hideHeadView when it scrolls down.
     */
    public interface OnHideHeadViewListener {
        void hideHeadView();

        void hideBackButton(boolean isHide);
    }
}
