/*
 * Shows a paged, filterable list of running logs, with pull-down refresh, pull-up paging, deleting
 * a row and opening a row on tap. requestData builds a request map from the shared page, pageSize
 * and filter fields. When the stored rights include "app_runningLog", it hands that map as JSON to
 * the presenter. The presenter replies through getData, with either a list page or, after a
 * delete, the deleted row's position as an Integer, or through getDataFailed. getData builds the
 * adapter from the first page and merges later pages into it, so initListener can only attach
 * listeners once a reply has arrived.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogListBean;
import com.galtevel.icleanpower.presenter.runninglog.RunningLogListPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DatePiker.DatePikerDialog;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class RunningLogFragment extends Fragment implements IRunningLogListView {

    private PullToRefreshListView listView;
    private TimePickerView.Builder builder;
    private TimePickerView dayTimePickerView;
    /**
     * Shared by every showTimePickerView call, so each picker opens on the date last picked in any
     * of them.
     */
    private long selectedTime = System.currentTimeMillis();
    private List<RunningLogListBean.DataBean.ListBean> list;
    private RunningLogListAdapter adapter;
    private RunningLogListPresenter runningLogListPresenter;
    /**
     * One-based page number: pull-up increments it, pull-down and onPause reset it to 1, and it is
     * stepped back when a later page comes back empty.
     */
    private int page = 1;
    private int pageSize = 10;
    private TimeZone tz;
    private int timeZone;
    /**
     * Filled once in onCreate; requestData sends nothing unless this list holds "app_runningLog".
     */
    private List<String> rightsList =new ArrayList<>();
    private View emptyView;
    /**
     * Optional filters set by queryData; a null or empty value leaves its key out of the request
     * map.
     */
    private String logName;
    private String creatorName;
    private String startTime;
    private String endTime;
    private View view;
    private int total;
    private LoadingDialog loadingDialog;
    private DatePikerDialog datePikerDialog;

    public static RunningLogFragment newInstance(){
        RunningLogFragment fragment = new RunningLogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before any request is made, so its replies reach getData and
        // getDataFailed.
        runningLogListPresenter = new RunningLogListPresenter();
        runningLogListPresenter.onViewAttached(this);
        rightsList = Utils.stringToList(LocalData.getInstance().getRightString());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_running_log, container, false);
        initView();
        return view;
    }

    int tag1 = -1;
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume; because onPause resets page to 1, coming back to this screen
        // fetches the first page with the current filters.
        requestData();
    }

    @Override
    public void onPause() {
        super.onPause();
        page = 1;
    }

    private void initListener() {
        adapter.setOnDeleteItemListener(new RunningLogListAdapter.OnDeleteItemListener() {
            @Override
            public void onDeleteItem(View v, final int position) {

                // The delete request is built only after the user confirms in the dialog.
                DialogUtil.showChooseDialog(getActivity(), "", getString(R.string.sure_delete_), getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String,Object> map = new HashMap<>();
                        // Wraps the single id in an array, giving JSON like {"logIds":[id]}; the
                        // position is passed along so the presenter's reply can name the row that
                        // getData removes.
                        Long[] logIds = new Long[]{adapter.getList().get(position).getId()};
                        map.put("logIds",logIds);
                        String str = new Gson().toJson(map);
                        runningLogListPresenter.doRequestRunLogDelete(str, position);
                    }
                });

            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging so the reply takes the page == 1 branch in getData and replaces
                // the rows instead of appending to them.
                page = 1;
                pageSize = 10;
                if(list!=null){
                    list.clear();
                }

                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no child rows showing there is nothing to page past, so the pull-up is
                // ignored.
                if (listView.getChildCount() <= 0) {
                    return;
                }
                page++;
                requestData();
            }
        });

        adapter.setOnItemClickListener(new RunningLogListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens the detail screen and passes the row's log id as the "runningLogId" extra.
                Intent intent = new Intent(getActivity(), RunLogActivity.class);
                intent.putExtra("runningLogId",adapter.getList().get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void initView() {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
        listView.setEmptyView(emptyView);
        listView.getLoadingLayoutProxy(false, true);
        // Starts with pull-down only; getData switches the mode to BOTH once a page has arrived,
        // which turns on pull-up paging.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The (true, false) proxy labels the header shown on pull-down, and the (false, true)
        // proxy labels the footer shown on pull-up.
        listView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh));
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.updating));
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_load));
        listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.updating));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load));
        // Shows the refreshing state at once; onRefreshComplete in getData or getDataFailed ends
        // it.
        listView.setRefreshing(true);

    }

    @Override
    public void requestData() {
        Map<String, Object> map = new HashMap<>();
        // Paging values are sent as strings, e.g. {"page":"2","pageSize":"10"}.
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");
        if(!TextUtils.isEmpty(logName)){
            map.put("logName",logName);
        }
        if(!TextUtils.isEmpty(creatorName)){
            map.put("createrName" ,creatorName);
        }
        if(!TextUtils.isEmpty(startTime)){
            map.put("beginTime" ,Utils.getMillisFromYYMMDD(startTime));
        }
        if(!TextUtils.isEmpty(endTime)){
            // The end bound is moved 86,400,000 ms (24 hours) past the parsed end value, so the
            // range reaches one full day beyond it.
            map.put("endTime" , Utils.getMillisFromYYMMDD(endTime)+24*60*60*1000L);
        }
        // A start later than the end shows a toast and returns before any request is sent, and the
        // map built above is dropped.
        if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            if(Utils.getMillisFromYYMMDD(startTime)>Utils.getMillisFromYYMMDD(endTime)){

                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_choice_time_true), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The client time zone is sent only when at least one filter is set.
        if(!TextUtils.isEmpty(logName) || !TextUtils.isEmpty(creatorName) || !TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime)){
            tz = TimeZone.getDefault();
            // Whole hours taken from the raw offset and truncated by integer division, e.g.
            // UTC+5:30 gives 19,800,000 / 3,600,000 = 5; getRawOffset leaves out daylight saving.
            timeZone = tz.getRawOffset()/(1000 * 60 * 60);
            map.put("clientTimeZone",""+timeZone);
        }

        //判断是否有权限
        for(String rights : rightsList ){
            // One request goes out for each matching entry; with no match no request is sent and
            // the loading dialog is not shown.
            if("app_runningLog".equals(rights)){
                showLoading();
                String str = new Gson().toJson(map);
                runningLogListPresenter.doRequestRunLogList(str);
            }
        }

    }

    @Override
    public void getData(Object object) {

        // Both indicators are cleared before the null check, so they end even when the reply is
        // null.
        dismissLoading();
        listView.onRefreshComplete();
        if(object == null)return;


        if(object instanceof RunningLogListBean){
            RunningLogListBean runningLogListBean = (RunningLogListBean) object;
            // After this line the field holds only this reply's page, not every row on screen.
            list = runningLogListBean.getData().getList();
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            total = runningLogListBean.getData().getTotal();

            if(adapter == null){
                // The first reply's list becomes the adapter's backing list directly.
                adapter = new RunningLogListAdapter(getActivity(), list);
                listView.setAdapter(adapter);
            }else{
                if(page ==1){
                    adapter.setList(list);
                }else{
                    // An empty later page means there are no more rows. The page is stepped back
                    // so the next pull-up asks for the same page again, a toast shows after 1000
                    // ms, and the method returns before initListener.
                    if(list.size()<=0){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.no_more_data));
                            }
                        },1000);
                        page--;
                        return;
                    }else {
                        // Appends to the adapter's own list, e.g. 10 rows on screen plus a page of
                        // 10 gives 20.
                        List<RunningLogListBean.DataBean.ListBean> mList = adapter.getList();
                        mList.addAll(list);
                        adapter.setList(mList);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }else if(object instanceof Integer){
            // An Integer reply is the position of a deleted row; the cast to int selects
            // List.remove(int index), not remove(Object), so the row at that position is removed.
            adapter.getList().remove((int)object);
            adapter.notifyDataSetChanged();
        }

        // Runs after every handled reply, so the adapter already exists when the listeners are
        // attached; each call replaces the previous listeners.
        initListener();
    }

    @Override
    public void getDataFailed(String stringRes) {
        dismissLoading();
        listView.onRefreshComplete();
        // The message is shown only when it is non-empty, but the indicators above are cleared
        // either way.
        if(!TextUtils.isEmpty(stringRes)){

            Toast.makeText(MyApplication.getContext(), stringRes, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter and drops the reference when the fragment's view is destroyed.
        if (runningLogListPresenter != null) {
            runningLogListPresenter.onViewDetached();
            runningLogListPresenter = null;

        }
    }

    public void showLoading(){
        // The dialog is created on first use; dismissLoading also creates one if none exists, so
        // it can run before showLoading.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();

    }

    public void dismissLoading(){
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.dismiss();
    }

    public void showTimePickerView(final TextView tv){


        Calendar startDate = Calendar.getInstance();
        // The earliest selectable date is 1 January 2000 at 00:00 (Calendar months start at 0),
        // and the latest is the current moment.
        startDate.set(2000, 0, 1, 0, 0, 0);
        builder = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.e("TAG", "v" + v);
                // Keeps the picked moment for the next picker and writes it into tv, formatted by
                // Utils.getFormatTimeYYMMDD.
                selectedTime = date.getTime();
                tv.setText(Utils.getFormatTimeYYMMDD(selectedTime));

            }
        });

        builder.setTitleText(getResources().getString(R.string.choice_time)).setTitleColor(Color.BLACK)
                .setCancelColor(Color.parseColor("#FF9933")).setSubmitColor(Color.parseColor("#FF9933"))
                .setRangDate(startDate,Calendar.getInstance()).setTextColorCenter(Color.parseColor("#FF9933"))
                .setOutSideCancelable(true).isCyclic(true).isDialog(true)
                .setSubmitText(getResources().getString(R.string.confirm)).setCancelText(getResources().getString(R.string.cancel))
                .setLabel("", "", "", "", "", "");

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(selectedTime);
        // The type flags show the year, month and day wheels and hide the hour, minute and second
        // wheels.
        dayTimePickerView = builder.setType(new boolean[]{true,true,true,false,false,false}).setTextXOffset(0, 0, 0, 0, 0, 0).build();

        dayTimePickerView.setDate(selectedDate);
        dayTimePickerView.show();
    }

    /**
     * Only stores the filters and the page; nothing is fetched until requestData next runs, for
     * example from onResume or a pull-down.
     */
    public void queryData(String logName, String creatorName, String startTime, String endTime, int currentPager) {
        this.logName = logName;
        this.creatorName = creatorName;
        this.startTime = startTime;
        this.endTime = endTime;
        page = currentPager;

    }

}
