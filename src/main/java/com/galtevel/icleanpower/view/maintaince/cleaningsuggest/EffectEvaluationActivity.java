/*
 * Shows one station's cleaning effect: a header with capacity, total cost and cleaning count,
 * followed by a paged list of cleaning records. Each requestData call sends two presenter
 * requests: the evaluation list filtered by station name, and a page of records by station code.
 * Both answers come back through getData, told apart by their type. page, pageCount,
 * isRecordLoading and isRefreshing are shared by the scroll listener, pull-to-refresh and getData
 * to decide whether to load more, append or replace. Adapter position 0 is the header, and the
 * rest map to cleanRecordingInfos shifted by one.
 */
package com.galtevel.icleanpower.view.maintaince.cleaningsuggest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.cleaningsuggest.CleanRecording;
import com.galtevel.icleanpower.bean.cleaningsuggest.CleanRecordingInfo;
import com.galtevel.icleanpower.bean.cleaningsuggest.EffectEvaluationInfo;
import com.galtevel.icleanpower.bean.cleaningsuggest.EffectEvaluationListInfo;
import com.galtevel.icleanpower.presenter.maintaince.cleaningsuggest.CleaningSuggestPresenter;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.main.ICleaningSuggestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EffectEvaluationActivity extends BaseActivity implements ICleaningSuggestView {

    private String stationName;
    private String stationCode;
    private CleaningSuggestPresenter presenter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EffectEvaluationAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Last visible adapter position, updated in onScrolled and read when scrolling stops to detect
     * the end of the list.
     */
    private int lastVisibleItem;
    /**
     * Record page to request next, starting at 1; pageSize 10 applies only to record requests.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Number of record pages; 0 means not known yet, which lets loading go ahead and makes getData
     * compute it from the next record response.
     */
    private int pageCount = 0;
    private List<EffectEvaluationInfo> infoList = new ArrayList<>();
    private List<CleanRecordingInfo> cleanRecordingInfos = new ArrayList<>();
    /**
     * Record total from the first response of a load, used to number the rows.
     */
    private int total;
    /**
     * True while a record request is out; it blocks further paging and tells getData that a null
     * answer should roll page back.
     */
    private boolean isRecordLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CleaningSuggestPresenter();
        // The view is attached before any request is sent, and detached in onDestroy.
        presenter.onViewAttached(this);
        if (getIntent() != null) {
            stationCode = getIntent().getStringExtra("stationCode");
            stationName = getIntent().getStringExtra("stationName");
        }
        // The dialog stays up until the first of the two responses reaches getData, which
        // dismisses it.
        showLoading();
        requestData();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onViewDetached();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        tv_title.setText(getResources().getString(R.string.effect_evaluation));
        recyclerView = (RecyclerView) findViewById(R.id.effect_evaluation);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.effect_evaluation_swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page state is reset before the request so the reply starts the list over from
                // page 1.
                resetRefreshStatus();
                showLoading();
                requestData();
            }
        });
        adapter = new EffectEvaluationAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the last row in view, the header
                // counted, and no record request pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !isRecordLoading){
                    page++;
                    // page is advanced first and undone when past the end: with pageCount 3 and
                    // page at 3, page becomes 4, fails the check, goes back to 3 and shows the
                    // no-more-data message. A pageCount of 0 lets the request through because the
                    // count is not known yet.
                    if (page <= pageCount || pageCount == 0) {
                        showLoading();
                        requestData();
                    } else {
                        page--;
                        ToastUtil.showMessage(R.string.no_more_data);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void requestData() {
        // The evaluation list is fetched again on every call, as page 1 with room for 1000
        // entries; the header then picks the entry whose name matches this station.
        HashMap<String, String> stationMap = new HashMap<>();
        stationMap.put("page", "1");
        stationMap.put("pageSize", "1000");
        stationMap.put("stationName", stationName);
        presenter.getEffectEvaluationList(stationMap);

        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");
        map.put("stationCode", stationCode);
        // Set before the call so the scroll listener does not start another page until getData
        // clears it.
        isRecordLoading = true;
        presenter.getCleanRecordingList(map);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        dismissLoading();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A null answer cannot be matched to either request; if a record page beyond the first was
        // pending, page steps back so the same page is asked for next time, and paging is
        // unblocked.
        if (baseEntity == null) {
            if (isRecordLoading && page > 1) {
                page--;
            }
            isRecordLoading = false;
            return;
        }
        if (baseEntity instanceof EffectEvaluationListInfo) {
            // The evaluation list replaces the old one each time, since every requestData fetches
            // it whole.
            infoList.clear();
            EffectEvaluationListInfo info = (EffectEvaluationListInfo) baseEntity;
            if (info.getEffectEvaluationInfos() != null) {
                infoList.addAll(info.getEffectEvaluationInfos());
            }
        } else if (baseEntity instanceof CleanRecording) {
            isRecordLoading = false;
            // After pull-to-refresh the first record reply replaces the list instead of appending
            // to it.
            if (isRefreshing) {
                cleanRecordingInfos.clear();
            }
            isRefreshing = false;
            CleanRecording cleanRecording = (CleanRecording) baseEntity;

            // A page beyond the known count adds nothing; this return also skips
            // notifyDataSetChanged.
            if (page > pageCount && pageCount != 0) {
                return;
            }
            if (pageCount == 0) {
                total = cleanRecording.getTotal();
                // The page count is fixed from the first response and rounds up, with at least one
                // page. For example, a total of 25 at pageSize 10 gives 3, and a total of 20 gives 2.
                pageCount = Math.max(1, (cleanRecording.getTotal() + pageSize - 1) / pageSize);
            }
            // Records append, so at pageSize 10 page 2 fills list entries 10 to 19 below the first
            // ten.
            if (cleanRecording.getCleanRecordingInfos() != null) {
                cleanRecordingInfos.addAll(cleanRecording.getCleanRecordingInfos());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean isRefreshing;

    /**
     * Clears records and redraws before the refresh request, so only the header shows until data
     * arrives.
     */
    private void resetRefreshStatus() {
        // 重置刷新状态
        page = 1;
        pageCount = 0;
        isRefreshing = true;
        cleanRecordingInfos.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Position 0 is always the header built from infoList; position p from 1 up shows
     * cleanRecordingInfos.get(p - 1), so the item count is the record count plus one.
     */
    private class EffectEvaluationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        int TYPE_HEAD = 1;
        int TYPE_NORMAL = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_HEAD) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean_recording, parent, false);
                holder = new EffectHeadHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_evaluation, parent, false);
                holder = new EffectEvaluationHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_HEAD) {
                EffectHeadHolder effectHeadHolder = (EffectHeadHolder) holder;

                if (infoList.size() > 0) {
                    for (EffectEvaluationInfo info : infoList) {
                        // Only the first entry whose name equals stationName fills the header;
                        // with no match the header keeps the text it already has.
                        if (info.getSName().equals(stationName)) {
                            // A value of 0 is shown as -- in each field here and in the record
                            // rows.
                            effectHeadHolder.tvCapacity.setText(info.getCapacity() != 0 ? Utils.getFormatString2Point(info.getCapacity()) + "KW" : "--");
                            effectHeadHolder.tvCost.setText(info.getTotalCost() != 0 ? Utils.getFormatString1Point(info.getTotalCost()) + getResources().getString(R.string.unit_yuan) : "--");
                            effectHeadHolder.tvClearTimes.setText(info.getClearTimes() != 0 ? info.getClearTimes() + getResources().getString(R.string.times) : "--");
                            effectHeadHolder.stationName.setText(info.getSName());
                            break;
                        }
                    }
                }
            } else {
                final CleanRecordingInfo info = cleanRecordingInfos.get(position - 1);
                EffectEvaluationHolder effectEvaluationHolder = (EffectEvaluationHolder) holder;
                // Rows count down from total: with total 25, position 1 shows 25 and position 2
                // shows 24.
                effectEvaluationHolder.cleanOrder.setText((total - position + 1) + "");
                effectEvaluationHolder.cleanCost.setText(info.getClearCost() != 0 ? Utils.getFormatString1Point(info.getClearCost()) + getResources().getString(R.string.unit_yuan) : "--");
                if (info.getClearBeginTime() != 0) {
                    effectEvaluationHolder.cleanTime.setText(TimeUtils.millis2String(info.getClearBeginTime(), TimeUtils.DATE_FORMAT_DATE));
                } else {
                    effectEvaluationHolder.cleanTime.setText("--");
                }
                if (info.getClearEndTime() != 0) {
                    effectEvaluationHolder.cleanEndTime.setText(TimeUtils.millis2String(info.getClearEndTime(), TimeUtils.DATE_FORMAT_DATE));
                } else {
                    effectEvaluationHolder.cleanEndTime.setText("--");
                }
                effectEvaluationHolder.cleanBefore.setText(info.getBeforeAsh() != 0 ? info.getBeforeAsh() + "%" : "--");
                effectEvaluationHolder.cleanAfter.setText(info.getAfterAsh() != 0 ? info.getAfterAsh() + "%" : "--");
                if (!TextUtils.isEmpty(info.getClearWay())) {
                    // Any non-empty value other than Manual is shown as natural rainfall.
                    effectEvaluationHolder.cleanWay.setText(info.getClearWay().equals("Manual") ? getResources().getString(R.string.manual_cleaning) : getResources().getString(R.string.natural_rainfall));
                } else {
                    effectEvaluationHolder.cleanWay.setText("--");
                }
                effectEvaluationHolder.showDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EffectEvaluationActivity.this, PowerCurveActivity.class);
                        // The detail screen gets the record's own station id and record id, not
                        // this screen's stationCode.
                        intent.putExtra("stationCode", info.getsId());
                        intent.putExtra("recordId", info.getId());
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEAD;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            return cleanRecordingInfos.size() + 1;
        }

        class EffectHeadHolder extends RecyclerView.ViewHolder {

            TextView tvCapacity;
            TextView tvCost;
            TextView tvClearTimes;
            TextView stationName;

            public EffectHeadHolder(View itemView) {
                super(itemView);
                tvCapacity = (TextView) itemView.findViewById(R.id.tvCapacity);
                tvCost = (TextView) itemView.findViewById(R.id.tvCost);
                tvClearTimes = (TextView) itemView.findViewById(R.id.tvClearTimes);
                stationName = (TextView) itemView.findViewById(R.id.station_name);
            }
        }

        class EffectEvaluationHolder extends RecyclerView.ViewHolder {

            TextView showDetail;
            TextView cleanOrder;
            TextView cleanCost;
            TextView cleanTime;
            TextView cleanEndTime;
            TextView cleanBefore;
            TextView cleanAfter;
            TextView cleanWay;

            public EffectEvaluationHolder(View itemView) {
                super(itemView);
                showDetail = (TextView) itemView.findViewById(R.id.show_detail);
                cleanOrder = (TextView) itemView.findViewById(R.id.clean_order);
                cleanCost = (TextView) itemView.findViewById(R.id.clean_cost);
                cleanTime = (TextView) itemView.findViewById(R.id.clean_time);
                cleanEndTime = (TextView) itemView.findViewById(R.id.clean_end_time);
                cleanBefore = (TextView) itemView.findViewById(R.id.clean_before);
                cleanAfter = (TextView) itemView.findViewById(R.id.clean_after);
                cleanWay = (TextView) itemView.findViewById(R.id.clean_way);
            }
        }
    }

    /**
     * Both loading methods create the dialog lazily, so either can be called first without a null
     * check.
     */
    public void showLoading() {
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_effect_evaluation;
    }
}
