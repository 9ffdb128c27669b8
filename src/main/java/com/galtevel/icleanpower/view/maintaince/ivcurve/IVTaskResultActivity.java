/*
 * Shows the result of one IV scan task: a pie chart with one row per fault kind, then a paged list
 * of results per station. requestData asks for the fault statistics and the first results page
 * together. getData routes each answer by class and reads a null answer as a failed request. More
 * pages load when scrolling stops on the last row. Tapping a fault row lists the strings with that
 * fault in a dialog, and tapping a station opens its detail screen with the same taskId.
 */
package com.galtevel.icleanpower.view.maintaince.ivcurve;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ivcurve.FaultListBean;
import com.galtevel.icleanpower.bean.ivcurve.FaultListInfo;
import com.galtevel.icleanpower.bean.ivcurve.FaultStaticsBean;
import com.galtevel.icleanpower.bean.ivcurve.FaultStaticsInfo;
import com.galtevel.icleanpower.bean.ivcurve.TaskResultBean;
import com.galtevel.icleanpower.bean.ivcurve.TaskResultInfo;
import com.galtevel.icleanpower.presenter.maintaince.ivcurve.IVCurvePresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.mp.MPChartHelper;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.main.IIVCurveView;
import com.galtevel.icleanpower.view.maintaince.main.ListRowsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一个 IV 扫描任务的结果（extras "taskId" long, "taskName"）：故障统计（饼图和每类故障一行，点一行列出有该
 * 故障的组串）和各电站的扫描结果（点一个电站打开 IVStationFaultActivity）。
 */
public class IVTaskResultActivity extends BaseActivity<IVCurvePresenter> implements IIVCurveView, AdapterView.OnItemClickListener {
    /**
     * Slice colours handed to the pie chart helper.
     */
    private static final int[] COLORS = {Color.parseColor("#C12E34"), Color.parseColor("#E6B600"),
            Color.parseColor("#0098D9"), Color.parseColor("#2B821D"), Color.parseColor("#FF00FF"), Color.parseColor("#808080")};
    private long taskId;
    private PieChart pieChart;
    private LinearLayout faultStaticsLayout;
    private ListView listView;
    private ResultAdapter adapter;
    /**
     * Only cleared and appended to, never reassigned, because this same list is handed to
     * ResultAdapter's constructor.
     */
    private List<TaskResultInfo> results = new ArrayList<>();
    private int page = 1;
    /**
     * Twenty results per page. A page shorter than this is still appended; only an empty later
     * page counts as the end.
     */
    private int pageSize = 20;
    private LoadingDialog loadingDialog;
    /** a next page was asked for: a failed request gives its page number back */
    private boolean isLoadingMore;

    @Override
    protected IVCurvePresenter setPresenter() {
        return new IVCurvePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_iv_task_result;
    }

    @Override
    protected void initView() {
        taskId = getIntent().getLongExtra("taskId", 0);
        tv_title.setText(getIntent().getStringExtra("taskName"));
        pieChart = findViewById(R.id.pie_fault_statics);
        faultStaticsLayout = findViewById(R.id.ll_fault_statics);
        listView = findViewById(R.id.lv_task_result);
        adapter = new ResultAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Same paging as the IV task list: the page is advanced before the request,
                    // and getData gives it back if the request fails or the page comes back empty.
                    page++;
                    isLoadingMore = true;
                    requestResults();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("taskId", taskId + "");
        // The statistics request shows no loading dialog of its own, but its answer still
        // dismisses one through getData.
        presenter.doRequestFaultStatics(params);
        requestResults();
    }

    private void requestResults() {
        showLoading();
        // This request takes Long values, so page and pageSize are widened.
        HashMap<String, Long> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("page", (long) page);
        params.put("pageSize", (long) pageSize);
        presenter.doRequestListTaskResult(params);
    }

    @Override
    public void getData(BaseEntity entity) {
        // Any answer closes the dialog, even while another request is still pending.
        dismissLoading();
        if (entity == null) {
            // Example: if page 2 failed, page returns to 1 and the next bottom scroll asks for 2
            // again.
            if (isLoadingMore && page > 1) {
                page--;
            }
            isLoadingMore = false;
        } else if (entity instanceof FaultStaticsBean) {
            showFaultStatics(((FaultStaticsBean) entity).getList());
        } else if (entity instanceof TaskResultBean) {
            isLoadingMore = false;
            List<TaskResultInfo> list = ((TaskResultBean) entity).getList();
            // Page 1 replaces the results even when its list is null, which leaves the list empty.
            if (page == 1) {
                results.clear();
            } else if (list == null || list.isEmpty()) {
                // Past the last page: page steps back, so a later scroll asks for the same page
                // again.
                page--;
                ToastUtil.showMessage(getString(R.string.no_more_data));
                return;
            }
            if (list != null) {
                results.addAll(list);
            }
            adapter.notifyDataSetChanged();
        } else if (entity instanceof FaultListBean) {
            showFaultList(((FaultListBean) entity).getList());
        }
    }

    /**
     * One slice and one row per kind of fault: its description, number of strings, share and advice.
     */
    private void showFaultStatics(List<FaultStaticsInfo> list) {
        // Old rows are removed first, so a repeated statistics answer does not duplicate them.
        faultStaticsLayout.removeAllViews();
        // datas and labels run parallel to the rows: index i is the same fault kind in the pie
        // chart and in the list.
        float[] datas = new float[list.size()];
        String[] labels = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            final FaultStaticsInfo info = list.get(i);
            datas[i] = info.getErrorNum();
            labels[i] = info.getErrorDescription();
            View row = LayoutInflater.from(this).inflate(R.layout.item_iv_fault_statics, faultStaticsLayout, false);
            ((TextView) row.findViewById(R.id.tv_fault_desc)).setText(info.getErrorDescription());
            ((TextView) row.findViewById(R.id.tv_fault_num)).setText(String.valueOf(info.getErrorNum()));
            ((TextView) row.findViewById(R.id.tv_fault_percent)).setText(info.getErrorPercent() + "%");
            ((TextView) row.findViewById(R.id.tv_fault_sugs)).setText(info.getSugs());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captured per row, so each row asks for its own error code.
                    requestFaultList(info.getErrorCode());
                }
            });
            faultStaticsLayout.addView(row);
        }
        MPChartHelper.setPieChart(COLORS, pieChart, datas, labels, true, true);
    }

    private void requestFaultList(int errorCode) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("taskId", taskId + "");
        params.put("errorCode", errorCode + "");
        // Only the first 100 strings with this fault are asked for; the dialog has no paging.
        params.put("page", "1");
        params.put("pageSize", "100");
        presenter.doRequestListFault(params);
    }

    private void showFaultList(List<FaultListInfo> list) {
        if (list == null) {
            // A null list shows an empty dialog with a blank title.
            list = new ArrayList<>();
        }
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            FaultListInfo info = list.get(i);
            // Each line is the station name and a space, then the inverter name, "-PV" and the
            // string index.
            items[i] = info.getStationName() + " " + info.getInveterName() + "-PV" + info.getPvIndex();
        }
        new AlertDialog.Builder(this, R.style.MyDialogTheme)
                .setTitle(list.isEmpty() ? "" : list.get(0).getErrorDescription())
                .setItems(items, null)
                .setPositiveButton(getString(R.string.sure), null)
                .show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaskResultInfo info = results.get(position);
        Intent intent = new Intent(this, IVStationFaultActivity.class);
        // Passed as a long, matching getLongExtra in IVStationFaultActivity.
        intent.putExtra("taskId", taskId);
        intent.putExtra("stationCode", info.getStationCode());
        intent.putExtra("stationName", info.getStationName());
        startActivity(intent);
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Reused and never shown twice, so overlapping requests share one dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    class ResultAdapter extends ListRowsAdapter<TaskResultInfo> {

        ResultAdapter() {
            super(results);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(IVTaskResultActivity.this).inflate(R.layout.item_iv_task_result, parent, false);
            }
            // Views are looked up again on every bind, because rows keep no view holder.
            TaskResultInfo info = results.get(position);
            ((TextView) view.findViewById(R.id.tv_result_station)).setText(info.getStationName());
            ((TextView) view.findViewById(R.id.tv_result_dev_num)).setText(String.valueOf(info.getDevNum()));
            ((TextView) view.findViewById(R.id.tv_result_pv_num)).setText(String.valueOf(info.getPvNum()));
            ((TextView) view.findViewById(R.id.tv_result_fault_num)).setText(String.valueOf(info.getFaultNum()));
            return view;
        }
    }
}
