/*
 * Shows a paged, pull-to-refresh list of running-log records and lets the user select them for
 * modify or delete, filter them through a popup, and restyle a day/month/year radio switch.
 * requestData turns the current page and filter fields into a JSON map and passes it to the
 * presenter. The replies arrive in getData or getDataFailed: a RunningLogListBean appends a page,
 * and an Integer reply removes the selected records. The list and chooseList collections are
 * handed to the adapter once and then changed in place, with notifyDataSetChanged after each
 * change. A fresh load needs resetRefreshStatus before requestData, and new filters must be stored
 * through queryData before that pair runs.
 */
package com.galtevel.icleanpower.view.report;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogListBean;
import com.galtevel.icleanpower.presenter.runninglog.RunningLogListPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;
import com.galtevel.icleanpower.view.maintaince.monitor.RunningLogPopupWindow;
import com.galtevel.icleanpower.view.maintaince.runninglog.IRunningLogListView;
import com.galtevel.icleanpower.view.maintaince.runninglog.NewRunningLogActivity;
import com.galtevel.icleanpower.view.maintaince.runninglog.RunLogActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 描述：分布式运行日志;新增修改
 */
public class DistributedProductionReportFragment extends Fragment implements IRunningLogListView,
        DistributedProductionAdapter.OnCheckChangeListener, View.OnClickListener, RunningLogPopupWindow.RunningLogPopupWindowOnClick, PopupWindow.OnDismissListener, RadioGroup.OnCheckedChangeListener {
    private RecyclerView recyclerView;
    private DistributedProductionAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * One-based page to request next. It moves forward when the user scrolls to the end, and moves
     * back when that passes pageCount or when a load-more request fails.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Zero means the page count is not yet known, so no load-more limit applies until the first
     * response after a reset sets it.
     */
    private int pageCount = 0;
    /**
     * Refreshed on every scroll event and compared with the adapter's item count once scrolling
     * settles.
     */
    private int lastVisibleItem;
    /**
     * Loaded records in display order, passed to the adapter in initView together with chooseList.
     */
    private List<RunningLogListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Selected records. They are matched to list entries by id, not by object identity.
     */
    private List<RunningLogListBean.DataBean.ListBean> chooseList = new ArrayList<>();

    /**
     * Set by resetRefreshStatus. While true, requestData shows no loading dialog and getData
     * clears list before adding the page.
     */
    private boolean isRefresh = false;
    private boolean isFromItem = false;
    /**
     * Marks a next-page request so that getDataFailed can roll page back and the same page is
     * retried on the next scroll.
     */
    private boolean isLoadingMore = false;
    private RunningLogListPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Taken from the first response after a reset, then reduced by the number of records removed
     * after a delete.
     */
    private int total;
    private TextView tvAdd;
    private TextView tvModify;
    private TextView tvDel;
    private CheckBox cbAll;
    private FrameLayout flCheckAll;
    /**
     * Mirrors the select-all box. While true, each newly loaded page is added to the selection as
     * well.
     */
    private boolean checkAll = false;
    private RunningLogPopupWindow runningLogPopupWindow;
    private View locationView;
    private FrameLayout grayBackground;
    private String logName;
    private String creatorName;
    private String startTime;
    private String endTime;
    private TimePickerView.Builder builder;
    private TimePickerView dayTimePickerView;
    private TextView currentTextView;
    /**
     * Last date picked, in milliseconds. The start and end fields share it, and it seeds the
     * picker's initial date.
     */
    private long selectedTime = System.currentTimeMillis();
    private RadioGroup switchIcon;
    /**
     * Held in day, month, year order, which is the index order that setRadioBackChange expects.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();

    public static DistributedProductionReportFragment newInstance() {
        DistributedProductionReportFragment fragment = new DistributedProductionReportFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RunningLogListPresenter();
        presenter.onViewAttached(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (presenter == null) {
            presenter = new RunningLogListPresenter();
            presenter.onViewAttached(this);
        }
        View view = inflater.inflate(R.layout.fragment_distributed_production_report, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        switchIcon = view.findViewById(R.id.switch_icon);
        switchIcon.setOnCheckedChangeListener(this);
        // Cleared first so that a re-created view does not append a second set of buttons.
        radioButtons.clear();
        radioButtons.add((RadioButton) view.findViewById(R.id.radio_day));
        radioButtons.add((RadioButton) view.findViewById(R.id.radio_month));
        radioButtons.add((RadioButton) view.findViewById(R.id.radio_year));

        runningLogPopupWindow = new RunningLogPopupWindow(getActivity());
        runningLogPopupWindow.setRunningLogFilterPopupWindowOnClick(this);
        adapter = new DistributedProductionAdapter();
        adapter.setList(list, chooseList);
        adapter.setOnCheckChangeListener(this);

        tvAdd = view.findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(this);
        tvModify = view.findViewById(R.id.tv_modify);
        tvModify.setOnClickListener(this);
        tvDel = view.findViewById(R.id.tv_del);
        tvDel.setOnClickListener(this);
        cbAll = view.findViewById(R.id.cb_all);
        flCheckAll = view.findViewById(R.id.fl_check_all);
        flCheckAll.setOnClickListener(this);

        refreshLayout = view.findViewById(R.id.refresh_layout);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads from page one. The swipe spinner stands in for the loading
                // dialog, because isRefresh is now true.
                resetRefreshStatus();
                requestData();
            }
        });
        //监听RecyclerView的滚动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only once scrolling stops with the last adapter item visible. With 20
                // items, for example, lastVisibleItem 19 gives 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // page is raised before the limit check. With pageCount 3 and page 3, page
                    // becomes 4 > 3, so it drops back to 3 and the toast shows. The check is
                    // skipped while pageCount is still 0.
                    page++;
                    //如果没有更多数据了,则不执行加载更多操作
                    if (page > pageCount && pageCount != 0) {
                        page--;
                        ToastUtil.showMessage(R.string.no_more_data);
                        return;
                    }
                    isLoadingMore = true;
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见的ItemPosition
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast relies on the LinearLayoutManager that was set on this RecyclerView
                // above.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });
    }

    /**
     * checkId is an index into radioButtons, not a view id. The button at that index gets the
     * filled drawable, and each other button gets its outline shape by position: left-corner at 0,
     * no-corner at 1, right-corner at 2.
     */
    private void setRadioBackChange(int checkId, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        for (int i = 0; i < radioButtons.size(); i++) {
            if (i == checkId) {
                radioButtons.get(i).setBackground(drawable);
                continue;
            }
            switch (i) {
                case 0:
                    radioButtons.get(i).setBackground(getResources().getDrawable(R.drawable.shape_single_item_left_corner));
                    break;
                case 1:
                    radioButtons.get(i).setBackground(getResources().getDrawable(R.drawable.shape_single_item_non_corner));
                    break;
                case 2:
                    radioButtons.get(i).setBackground(getResources().getDrawable(R.drawable.shape_single_item_right_corner));
                    break;
            }
        }
    }

    /**
     * 重置刷新的状态
     */
    private void resetRefreshStatus() {
        // Setting pageCount to 0 makes the next response recompute the page limit. The rows are
        // cleared and the adapter notified at once so stale rows vanish, while chooseList and the
        // select-all state stay as they were.
        page = 1;
        pageCount = 0;
        isRefresh = true;
        isLoadingMore = false;
        list.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads from page one, so records added or changed in the activities opened
        // from onClick show up on return.
        resetRefreshStatus();
        requestData();
    }

    @Override
    public void requestData() {
        if (!isRefresh) {
            showLoading();
        }
        // A raw map that Gson serialises. page and pageSize are sent as strings.
        Map param = new HashMap();
        param.put("page", page + "");
        param.put("pageSize", pageSize + "");

        //设置查询数据
        if (!TextUtils.isEmpty(logName)) {
            param.put("logName", logName);
        }
        if (!TextUtils.isEmpty(creatorName)) {
            param.put("createrName", creatorName);
        }
        if (!TextUtils.isEmpty(startTime)) {
            // Start and end are read from the yyyy-mm-dd text set by the picker and converted to
            // milliseconds through Utils.
            param.put("beginTime", Utils.getMillisFromYYMMDD(startTime));
        }
        if (!TextUtils.isEmpty(endTime)) {
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. If the end day begins at T, the bound
            // is T + 86,400,000, which covers the whole end day.
            param.put("endTime", Utils.getMillisFromYYMMDD(endTime) + 24 * 60 * 60 * 1000);
        }
        // A start later than the end aborts the request after a toast. getDataFailed("") then
        // clears the loading state and rolls back a load-more page without opening an error
        // dialog, because the message is empty.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            if(Utils.getMillisFromYYMMDD(startTime) > Utils.getMillisFromYYMMDD(endTime)){
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_choice_time_true), Toast.LENGTH_SHORT).show();
                getDataFailed("");
                return;
            }
        }
        param.put("clientTimeZone", "8");
        Gson json = new Gson();
        String jsonParams = json.toJson(param);
        presenter.doRequestRunLogList(jsonParams);
    }

    @Override
    public void getDataFailed(String msg) {
        dismissLoading();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        isRefresh = false;
        if (isLoadingMore) {
            isLoadingMore = false;
            page--;
        }
        if (!TextUtils.isEmpty(msg)) {
            DialogUtil.showErrorMsg(getActivity(), msg);
        }
    }

    @Override
    public void getData(Object obj) {
        dismissLoading();
        // A null reply is handled like a failure with no message.
        if (obj == null) {
            getDataFailed(null);
            return;
        }
        // Ends the swipe animation once data arrives. getDataFailed stops it on failure.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (obj instanceof RunningLogListBean) {
            RunningLogListBean runningLogListBean = (RunningLogListBean) obj;
            isLoadingMore = false;
            // On the first response after a reset, anything already in list is dropped so this
            // page replaces it.
            if (isRefresh) {
                isRefresh = false;
                list.clear();
            }
            if (pageCount == 0) {
                total = runningLogListBean.getData().getTotal();
                // The page count is fixed from the first response after a reset and is used to
                // stop further loading. For example, total 45 with pageSize 20 gives
                // (45 - 1) / 20 + 1 = 3, and total 40 gives 2.
                pageCount = (runningLogListBean.getData().getTotal() - 1) / pageSize + 1;
            }
            // A null record list adds nothing, but the adapter is still notified.
            if (runningLogListBean.getData().getList() != null) {
                list.addAll(runningLogListBean.getData().getList());

                //如果选中了全选框
                if (checkAll) {
                    // Rebuilt from the whole list so that rows from the page just loaded are also
                    // selected.
                    chooseList.clear();
                    chooseList.addAll(list);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (obj instanceof Integer) {
            for (RunningLogListBean.DataBean.ListBean bean : chooseList) {
                Iterator<RunningLogListBean.DataBean.ListBean> iterator = adapter.getList().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getId() == bean.getId()) {
                        iterator.remove();
                        break;
                    }
                }
            }
            // total drops by the selection size, and the selection is then emptied.
            total -= chooseList.size();
            chooseList.clear();
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached together with the view. onCreateView creates it again when a
        // view is re-created without a new onCreate.
        if (presenter != null) {
            presenter.onViewDetached();
            presenter = null;
        }
    }

    public void showLoading() {
        // The dialog is created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Creates the dialog if there is none yet, so dismiss never runs on a null dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onItemCheckChange(RunningLogListBean.DataBean.ListBean bean, int position, boolean isCheck) {
        //解决复用问题
        if (position == list.indexOf(bean)) {
            // A check adds the bean only if no selected record has its id, and an uncheck removes
            // the first selected record with that id.
            if (isCheck && !isContains(bean)) {
                chooseList.add(bean);
            } else if (!isCheck && chooseList.size() > 0) {
                Iterator<RunningLogListBean.DataBean.ListBean> iterator = chooseList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getId() == bean.getId()) {
                        iterator.remove();
                        break;
                    }
                }
            }
            //是否手动点击控制全选的状态
            isFromItem = true;
            // Select-all turns on when every loaded record is chosen, for example 20 of 20. An
            // empty list with an empty selection also gives true, since 0 == 0.
            checkAll = chooseList.size() == list.size() ? true : false;
            cbAll.setChecked(checkAll);
            isFromItem = false;
        }
    }

    /**
     * Linear scan of the selection by id. It returns false for a null selection.
     */
    public boolean isContains(RunningLogListBean.DataBean.ListBean bean) {
        if (chooseList == null) {
            return false;
        }
        for (RunningLogListBean.DataBean.ListBean listBean : chooseList) {
            if (listBean.getId() == bean.getId()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.fl_check_all://全选
                // The tap lands on the surrounding frame, so the box is toggled here. The
                // selection then becomes either all loaded records or nothing.
                cbAll.setChecked(!cbAll.isChecked());
                checkAll = cbAll.isChecked();
                chooseList.clear();
                if (cbAll.isChecked()) {
                    chooseList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_modify://修改
                // Modify needs exactly one selected record, and zero or two or more shows the
                // error dialog.
                if (chooseList.size() > 1 || chooseList.size() == 0) {
                    DialogUtil.showErrorMsg(getActivity(), "请选择一条记录");
                    return;
                }
                intent.setClass(getActivity(), RunLogActivity.class);
                RunningLogListBean.DataBean.ListBean bean = chooseList.get(0);
                for (RunningLogListBean.DataBean.ListBean listBean : list) {
                    //带出原来的数据
                    if (bean.getId() == listBean.getId()) {
                        bean = listBean;
                        break;
                    }
                }
                // Only the record's id is passed to the edit screen.
                intent.putExtra("runningLogId", bean.getId());
                startActivity(intent);
                break;
            case R.id.tv_add://创建
                startActivity(new Intent(getActivity(), NewRunningLogActivity.class));
                break;
            case R.id.tv_del://删除
                // Delete needs at least one selected record and asks for confirmation first.
                if (chooseList.size() == 0) {
                    DialogUtil.showErrorMsg(getActivity(), "请选择一条记录");
                    return;
                }
                DialogUtil.showChooseDialog(getActivity(), "提示", "确认删除？", "确认", "取消", new
                        View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                showLoading();
                                Map param = new HashMap();
                                //封装成JsonArr
                                Long[] jsonArray = new Long[chooseList.size()];
                                for (int i = 0; i < chooseList.size(); i++) {
                                    jsonArray[i] = chooseList.get(i).getId();
                                }
                                param.put("logIds", jsonArray);
                                Gson json = new Gson();
                                String jsonParams = json.toJson(param);
                                presenter.doRequestRunLogDelete(jsonParams, 0);
                            }
                        });
                break;
        }
    }

    /**
     * 显示PopupWindow
     *
     * @param view 定位view
     */
    public void showPopuWindow(View view) {
        locationView = view;
        // The dimming overlay is created on first use and only made visible again after that.
        // onDismiss hides it.
        if (grayBackground == null) {
            addGrayBackground();
        } else {
            grayBackground.setVisibility(View.VISIBLE);
        }
        runningLogPopupWindow.showPopupwindow(view, this);
    }

    /**
     * 创建引用布局的 View
     */
    private void addGrayBackground() {
        grayBackground = new FrameLayout(getActivity());
        // The overlay is sized to the full display and filled with black at alpha 0x77 (119 of
        // 255).
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                (getActivity().getWindowManager().getDefaultDisplay().getWidth(),
                        getActivity().getWindowManager().getDefaultDisplay().getHeight());

        grayBackground.setBackgroundColor(0x77000000);
        // When the activity is embedded in a parent activity, the overlay is added to the parent
        // so it covers the whole window.
        if ((getActivity()).getParent() != null) {
            getActivity().getParent().addContentView(grayBackground, layoutParams);
        } else {
            getActivity().addContentView(grayBackground, layoutParams);
        }
    }

    /**
     * 点击事件监听
     *
     * @param view
     */
    @Override
    public void rlpopupWindowOnClick(View view) {
        switch (view.getId()) {
            case R.id.reset:
                runningLogPopupWindow.resetData();
                break;
            case R.id.ensure:
                // Reads the four filter fields from the popup and stores them through queryData
                // before reloading.
                String selectStation = runningLogPopupWindow.selectStation.getText().toString();
                String startSelectTime = runningLogPopupWindow.startSelectTime.getText().toString();
                String creator = runningLogPopupWindow.creator.getText().toString();
                String endSelectTime = runningLogPopupWindow.endSelectTime.getText().toString();
                queryData(selectStation, creator, startSelectTime, endSelectTime, 1);
                // The dialog is shown explicitly because resetRefreshStatus sets isRefresh, which
                // stops requestData from showing it.
                showLoading();
                resetRefreshStatus();
                requestData();
                break;
            case R.id.start_select_time:
                // Records which field the picker result should go into, since the start and end
                // fields share one picker callback.
                currentTextView = (TextView) view;
                showTimePickerView();
                break;
            case R.id.end_select_time:
                currentTextView = (TextView) view;
                showTimePickerView();
                break;
        }
    }

    /**
     * 时间控件
     */
    public void showTimePickerView() {
        // Calendar months are zero-based, so (2000, 0, 1) is the first of January 2000 at
        // midnight.
        Calendar minDate = Calendar.getInstance();
        minDate.set(2000, 0, 1, 0, 0, 0);
        // The builder is built only once, so the latest selectable date is fixed at the moment of
        // that first call. Its listener writes into whichever field currentTextView holds at
        // selection time.
        if (builder == null) {
            builder = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Log.e("TAG", "v" + v);
                    selectedTime = date.getTime();
                    currentTextView.setText(Utils.getFormatTimeYYMMDD(selectedTime));
                }
            })

                    .setTitleText(getResources().getString(R.string.choice_time))
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.parseColor("#FF9933"))
                    .setSubmitColor(Color.parseColor("#FF9933"))
                    .setRangDate(minDate, Calendar.getInstance())
                    .setTextColorCenter(Color.parseColor("#FF9933"))
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .isDialog(true)
                    .setSubmitText(getResources().getString(R.string.confirm))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setLabel("", "", "", "", "", "");//设置空字符串以隐藏单位提示
        }

//         时间选择器
        Calendar nowDate = Calendar.getInstance();
        nowDate.setTimeInMillis(selectedTime);
        // Each call builds a fresh picker that shows only year, month and day, opened at
        // selectedTime.
        dayTimePickerView = builder.setType(new boolean[]{true, true, true, false, false, false})
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .build();
        dayTimePickerView.setDate(nowDate);
        dayTimePickerView.show();
    }
    /**
     * 查询数据
     *
     * @param logName     日志名称
     * @param creatorName 创建人
     */
    public void queryData(String logName, String creatorName, String startTime, String endTime, int page) {
        this.logName = logName;
        this.creatorName = creatorName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.page = page;
    }

    /**
     * popup关闭监听
     */
    @Override
    public void onDismiss() {
        // Hides the overlay that showPopuWindow displayed. It is null if the popup has never been
        // opened.
        if (grayBackground != null) {
            grayBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_day:
                setRadioBackChange(0, R.drawable.shape_single_item_left_corner_fill);
                break;
            case R.id.radio_month:
                setRadioBackChange(1, R.drawable.shape_single_item_non_corner_fill);
                break;
            case R.id.radio_year:
                setRadioBackChange(2, R.drawable.shape_single_item_right_corner_fill);
                break;
        }
    }
}
