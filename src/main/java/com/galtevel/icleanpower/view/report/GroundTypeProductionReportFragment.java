/*
 * Shows a paged daily production report for ground-type stations as two synced lists: a fixed time
 * column on the left and scrolling data on the right, both backed by one shared list of
 * DailyReportBean rows. Opening the view, pulling down, or confirming the filter popup resets
 * paging and calls requestData, which builds the query map and hands it to ReportPresenter.
 * getReportData then appends the page, steps the page counter back after a failed or empty
 * pull-up, and switches between the list and the empty view. The filter popup takes station ids
 * from the station picker's result and a month from the time picker, and both are only used by the
 * next request.
 */
package com.galtevel.icleanpower.view.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.report.DailyReportBean;
import com.galtevel.icleanpower.bean.report.DailyReportList;
import com.galtevel.icleanpower.presenter.report.ReportPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.CustomViews.MyBandListView;
import com.galtevel.icleanpower.view.CustomViews.MyHorizontalScrollView;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;
import com.galtevel.icleanpower.view.maintaince.monitor.RunningLogPopupWindow;
import com.galtevel.icleanpower.view.maintaince.patrol.PatrolRunLogDetailsActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 地面式生产报表
 */

public class GroundTypeProductionReportFragment extends Fragment implements IReportView,View.OnClickListener,
        RunningLogPopupWindow.RunningLogPopupWindowOnClick, PopupWindow.OnDismissListener,RadioGroup.OnCheckedChangeListener{
    private View emptyView;
    private RadioGroup switchIcon;
    private TextView tvAdd;
    private TextView tvModify;
    private TextView tvDel;
    private CheckBox cbAll;
    private FrameLayout flCheckAll;
    private MyHorizontalScrollView title_horizontalScrollView;
    private MyHorizontalScrollView content_horizontalScrollView;


    private MyBandListView liftlistView;
    private MyBandListView rightListView;
    private DistributedProductionAdapter adapter;

    private ReportPresenter presenter;
    /**
     * Single list shared by timeAdapter and contentAdapter, so the two columns stay row-aligned;
     * it is only changed in place (clear and addAll), and both adapters are notified together.
     */
    private List<DailyReportBean> dailyReportBeanList = new ArrayList<>();
    /**
     * One-based page number sent with each request; pull-up raises it before the request, and
     * getReportData lowers it again when a pull-up brings nothing.
     */
    private int page = 1;
    private int pageSize = 50;
    private int pageCount = 0;
    private int total;
    /**
     * Comma-joined ids of the stations picked in the filter, e.g. "12,34"; empty means no station
     * was chosen, and it is sent as is.
     */
    private String sIds = "";
    private int lastVisibleItem;
    /**
     * True between a reset and the first page that brings rows; while it is set, requestData skips
     * the loading dialog and a failed or empty answer leaves page unchanged.
     */
    private boolean isRefresh = false;

    private RunningLogPopupWindow runningLogPopupWindow;
    private FrameLayout grayBackground;
    private View locationView;
    private boolean isFromItem = false;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private DailyReportTimeAdapter timeAdapter;
    private DailyReportContentAdapter contentAdapter;
    private LoadingDialog loadingDialog;

    private boolean checkAll = false;

    private List<RadioButton> radioButtons = new ArrayList<>();

    /**
     * Station tree handed to and read back from MyStationPickerActivity through its static root
     * field, so earlier ticks are kept between picker visits.
     */
    private MyStationBean root;
    /**
     * Sent to the picker and cleared after the first accepted result.
     */
    private boolean isFirst = true;
    private TimePickerView.Builder builder;
    private TimePickerView dayTimePickerView;
    /**
     * Report time sent as epoch milliseconds; it starts at now, is set by the month picker, and is
     * put back to now by the filter's reset button.
     */
    private long selectedTime = System.currentTimeMillis();
    private String startTime;
    private String endTime;
    private String logName;

    public GroundTypeProductionReportFragment() {
    }

    public static GroundTypeProductionReportFragment newInstance() {
        GroundTypeProductionReportFragment fragment = new GroundTypeProductionReportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here and detached in onDestroyView; onCreateView creates it
        // again when the view is recreated from the back stack.
        presenter = new ReportPresenter();
        presenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_groundtype_production_report,container,false);
        initView(rootView);
        if (presenter == null) {
            presenter = new ReportPresenter();
            presenter.onViewAttached(this);
        }
        // Clears rows left from an earlier view before the first load; it notifies the adapters
        // created in initView, so it must run after initView.
        resetRefreshStatus();
        requestData();
        return rootView;
    }

    private void initView(View view) {
        emptyView = view.findViewById(R.id.empty_view);
        switchIcon = (RadioGroup) view.findViewById(R.id.switch_icon);
        switchIcon.setOnCheckedChangeListener(this);
        radioButtons.clear();
        radioButtons.add((RadioButton) view.findViewById(R.id.radio_day));
        radioButtons.add((RadioButton) view.findViewById(R.id.radio_month));
        radioButtons.add((RadioButton) view.findViewById(R.id.radio_year));

        runningLogPopupWindow = new RunningLogPopupWindow(getActivity(),1,1);

        runningLogPopupWindow.setRunningLogFilterPopupWindowOnClick(this);

        tvAdd = (TextView) view.findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(this);
        tvModify = (TextView) view.findViewById(R.id.tv_modify);
        tvModify.setOnClickListener(this);
        tvDel = (TextView) view.findViewById(R.id.tv_del);
        tvDel.setOnClickListener(this);
        cbAll = (CheckBox)view.findViewById(R.id.cb_all);
        flCheckAll = (FrameLayout) view.findViewById(R.id.fl_check_all);
        flCheckAll.setOnClickListener(this);

        title_horizontalScrollView = (MyHorizontalScrollView) view.findViewById(R.id.horizontalscrollview_title);
        content_horizontalScrollView = (MyHorizontalScrollView) view.findViewById(R.id.content_horsv);

        pullToRefreshScrollView =  (PullToRefreshScrollView) view.findViewById(R.id.inverter_report__refresh_scrollview);
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true);
        // BOTH lets a pull from the top reload from page one and a pull from the bottom fetch the
        // next page.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh));
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.updating));
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_load));

        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.updating));
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load));

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                resetRefreshStatus();
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Raised before the call; if the page comes back empty or null, getReportData
                // lowers it again, so the next pull-up asks for the same page.
                page++;
                requestData();
            }
        });
        // Each horizontal scroller is linked to the other so that the header and the data scroll
        // sideways together.
        title_horizontalScrollView.setmView(content_horizontalScrollView);
        content_horizontalScrollView.setmView(title_horizontalScrollView);
        liftlistView =  (MyBandListView) view.findViewById(R.id.lift_listview);
        rightListView = (MyBandListView) view.findViewById(R.id.right_container_listview);

        // Both adapters get the same list object, which is why resetting and appending only touch
        // dailyReportBeanList.
        timeAdapter = new DailyReportTimeAdapter(dailyReportBeanList);
        liftlistView.setAdapter(timeAdapter);
        contentAdapter = new DailyReportContentAdapter(dailyReportBeanList);
        rightListView.setAdapter(contentAdapter);
    }

    /**
     * @desc 设置radioButton的选中状态的背景
     *
     * */
    private void setRadioBackChange(int radioId,int drawable) {
        // radioId is a position in radioButtons (0 day, 1 month, 2 year), not a view id; the
        // chosen button gets the given filled shape, and every other button gets the outline shape
        // for its corner position.
        Drawable checkedDrawable = getResources().getDrawable(drawable);
        for (int i=0;i<radioButtons.size();i++){
            if (i == radioId){
                radioButtons.get(i).setBackground(checkedDrawable);
            }else {
                switch (i){
                    case 0:
                        radioButtons.get(i).setBackground(getResources().getDrawable(R.drawable.shape_single_item_left_corner));
                        break;
                    case 1:
                        radioButtons.get(i).setBackground(getResources().getDrawable(R.drawable.shape_single_item_non_corner));
                        break;
                    case 2:
                        radioButtons.get(i).setBackground(getResources().getDrawable(R.drawable.shape_single_item_right_corner));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns paging to page 1 and empties the list before a fresh load; setting isRefresh keeps
     * getReportData from lowering page below 1 when that load returns nothing.
     */
    private void resetRefreshStatus(){
        page = 1;
        pageCount = 0;
        isRefresh = true;
        dailyReportBeanList.clear();
        timeAdapter.notifyDataSetChanged();
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each call sends the current page, pageSize, sIds and selectedTime, sorted by date ascending;
     * stateType, timeZone and orderBy are fixed values.
     */
    public void requestData(){
        if(!isRefresh) {
            showLoading();
        }
        Map<String,String> map = new HashMap<>();
        map.put("orderBy","date");
        map.put("page",page+"");
        map.put("pageSize",""+pageSize);
        map.put("sIds",sIds);
        map.put("sort","asc");
        map.put("statTime",""+selectedTime);
        map.put("stateType","4");
        map.put("timeZone","8");
        map.put("userId",""+ LocalData.getInstance().getUserId());
       presenter.requestDailyReport(map);
    }

    @Override
    public void requestReportData(int reportType) {

    }

    @Override
    public void getReportData(BaseEntity entity) {
        // The loading dialog and the pull indicator are closed first, so they stop on every path,
        // whether or not data arrived.
        dismissLoading();
        pullToRefreshScrollView.onRefreshComplete();
        if (entity == null){
            // A null answer counts as a failure: a pull-up's page increase is undone, and the
            // empty view replaces the list even if earlier pages had loaded rows.
            if (!isRefresh) page--;
            showEmptyView(true);
            return;
        }
        // Entities of any other type change nothing beyond closing the indicators above.
        if(entity instanceof DailyReportList) {
            DailyReportList detailResultBean = (DailyReportList)entity;
            if(detailResultBean.getList()!=null && detailResultBean.getList().size()> 0) {
                // isRefresh is cleared only once a page actually brings rows, so after that an
                // empty pull-up lowers page again.
                isRefresh = false;
                dailyReportBeanList.addAll(detailResultBean.getList());
            }else{
                // An empty page on a pull-up means the end was reached: page is undone, e.g. from
                // 3 back to 2, and a toast says there is no more data.
                if(!isRefresh) {
                    page --;
                    ToastUtil.showMessage(getString(R.string.no_more_data));
                }
            }
            timeAdapter.notifyDataSetChanged();
            contentAdapter.notifyDataSetChanged();
            // The empty view shows only when no row has been loaded at all.
            showEmptyView(dailyReportBeanList.size() == 0);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null){
            presenter.onViewDetached();
            presenter = null;
        }
    }

    public void showLoading() {
        // The dialog is created on first use and then reused.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog (getActivity ());
        }
        loadingDialog.show ();
    }

    public void dismissLoading() {
        // Creating the dialog here as well lets the first answer be handled even when requestData
        // never showed it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog (getActivity ());
        }
        loadingDialog.dismiss ();
    }

    @Override
    public void resetData() {

    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled; it opens PatrolRunLogDetailsActivity in new-entry mode.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.tv_add:
                intent.setClass(getActivity(), PatrolRunLogDetailsActivity.class);
                intent.putExtra("flag","new");
                startActivity(intent);
                break;
        }
    }

    /**
     * The list and the empty view are swapped and never shown together.
     */
    public void showEmptyView(boolean isShow){
        if (isShow){
            pullToRefreshScrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            pullToRefreshScrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示弹框方法
     *
     * @param view 加载popupwindow的位置
     */
    public void showPopuWindow(View view) {
        // Remembers the anchor; the gray overlay is built on the first call and only made visible
        // on later calls, and onDismiss hides it again.
        locationView = view;
        if (grayBackground == null) {
            addGrayBackground();
        } else {
            grayBackground.setVisibility(View.VISIBLE);
        }
        runningLogPopupWindow.showPopupwindow(view, this);
    }

    /**
     * 设置灰色背景 Add gray background
     */
    private void addGrayBackground() {
        // The overlay covers the full display size in semi-transparent black and is added to the
        // parent activity's content when this activity is nested inside one.
        grayBackground = new FrameLayout(getActivity());
        ViewGroup.LayoutParams bgParams = new ViewGroup.LayoutParams(
                getActivity().getWindowManager().getDefaultDisplay().getWidth(),
                getActivity().getWindowManager().getDefaultDisplay().getHeight());
        grayBackground.setBackgroundColor(0x77000000);
        if (getActivity().getParent() != null) {
            getActivity().getParent().addContentView(grayBackground, bgParams);
        } else {
            getActivity().addContentView(grayBackground, bgParams);
        }
    }

    @Override
    public void rlpopupWindowOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_station:
                //选择站点
                chooseStation();
                break;
            case R.id.ensure:
                //点击确认按钮
                showLoading();
                // The reset empties the list before the new query; showLoading is called
                // explicitly because the reset sets isRefresh, which would otherwise stop
                // requestData from showing the dialog.
                resetRefreshStatus();
                requestData();
                break;
            case R.id.reset:
                //点击重置按钮
                sIds = "";
                selectedTime = System.currentTimeMillis();
                runningLogPopupWindow.resetData();
                break;
            case R.id.tv_time_select:
                showTimePickerView((TextView) view);
                break;
            default:break;
        }
    }

    public void chooseStation() {
        Intent intent = new Intent(getActivity(), MyStationPickerActivity.class);
        // The tree travels through a static field instead of the intent, and onActivityResult
        // reads it back from the same field; request code 100 pairs the call with its result.
        MyStationPickerActivity.root = root;
        intent.putExtra("isFirst", isFirst);
        intent.putExtra("combineType","1");
        startActivityForResult(intent, 100);
    }

    public void showTimePickerView(final TextView textView) {
        //时间选择器
        final Calendar startDate = Calendar.getInstance();
        // startDate is the lower bound of the picker's range; the upper bound is the moment the
        // builder is first created, and later calls do not move it.
        startDate.set(2000,0,1,0,0,0);

        // The builder is made only once, so its listener keeps the TextView from the first call,
        // and later picks are written to that view.
        if (builder == null) {
            //时间选择器
            builder = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Log.e("TAG","v"+v);
                    // Picking only stores the time and shows it as year and month; nothing is
                    // requested until the filter's confirm.
                    selectedTime = date.getTime();
                    textView.setText(Utils.getFormatTimeYYYYMM(selectedTime));
                }
            })
                    .setTitleText(getResources().getString(R.string.choice_time))
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.parseColor("#FF9933"))
                    .setSubmitColor(Color.parseColor("#FF9933"))
                    .setRangDate(startDate, Calendar.getInstance())
                    .setTextColorCenter(Color.parseColor("#FF9933"))
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .isDialog(true)
                    .setSubmitText(getResources().getString(R.string.confirm))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setLabel("", "", "", "", "", "");
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedTime);
        // Only the year and month wheels are shown, and the picker opens at the stored
        // selectedTime.
        dayTimePickerView = builder.setType(new boolean[]{true,true,false,false,false,false})
                .setTextXOffset(0,0,0,0,0,0)
                .build();
        dayTimePickerView.setDate(calendar);
        dayTimePickerView.show();
    }

    /**
     * Stores the given values and page without sending a request.
     */
    public void queryData(String logName, String startTime, String endTime, int page) {
        this.logName = logName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.page = page;
    }

    @Override
    public void onDismiss() {
        // The overlay is only hidden, not removed, so showPopuWindow can show it again.
        if (grayBackground != null) {
            grayBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The day tab shows the loaded list; month and year only show the empty view and request
        // nothing.
        switch (i){
            case R.id.radio_day:
                setRadioBackChange(0,R.drawable.shape_single_item_left_corner_fill);
                showEmptyView(false);
                break;
            case R.id.radio_month:
               setRadioBackChange(1,R.drawable.shape_single_item_non_corner_fill);
                showEmptyView(true);
                break;
            case R.id.radio_year:
                setRadioBackChange(2,R.drawable.shape_single_item_right_corner_fill);
                showEmptyView(true);
                break;
            default: break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the station picker's result (code 100) with RESULT_OK is handled; a cancel leaves
        // sIds and the label as they were.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            if (data != null){
                ArrayList<MyStationBean> checkedNodes = new ArrayList<>();
                // The picker's edited tree is kept for the next visit; with no tree the result is
                // ignored.
                root = MyStationPickerActivity.root;
                if (root==null)return;
                isFirst = false;
                ArrayList<MyStationBean> nodes = MyStationPickerActivity.collectCheckedStations(root, checkedNodes);
                StringBuilder temStationId = new StringBuilder();
                StringBuilder temStationName = new StringBuilder();
                if (nodes.size() > 0) {
                    for (MyStationBean des : nodes) {
                        // A checked domain node whose parent is absent or unchecked adds only its
                        // name to the label, never an id.
                        if (("DOMAIN_NOT".equals(des.getModel()) || "DOMAIN".equals(des.getModel())) && (des.getP() == null || !des.getP().isChecked()) && des.isChecked()) {

                            // This special name is shown through the topdomain string resource
                            // instead of as is.
                            if ("Msg.&topdomain".equals(des.getName())) {
                                temStationName.append(getString(R.string.topdomain) + ",");
                            }else{
                                temStationName.append(des.getName() + ",");
                            }
                            continue;
                        }
                        // Each checked station adds its id; its name is added only when its parent
                        // is unchecked, so a fully checked domain appears once by name.
                        if ("STATION".equals(des.getModel()) && des.isChecked()) {
                            temStationId.append(des.getId() + ",");
                            if (!des.getP().isChecked()) temStationName.append(des.getName() + ",");
                        }
                    }
                }
                // The trailing comma is cut off, e.g. "Alpha,Beta," becomes "Alpha,Beta"; an empty
                // builder leaves the label blank.
                if (!TextUtils.isEmpty(temStationName.toString())) runningLogPopupWindow.tvStationSelect.setText(temStationName.toString().substring(0, temStationName.length() - 1));
                else runningLogPopupWindow.tvStationSelect.setText("");
                // With no station checked, sIds goes back to empty, so the next request has no
                // station filter.
                if (TextUtils.isEmpty(temStationId)) {
                    sIds = "";
                } else {
                    sIds = temStationId.toString().substring(0, temStationId.length() - 1);
                }
            }
        }

    }
}
