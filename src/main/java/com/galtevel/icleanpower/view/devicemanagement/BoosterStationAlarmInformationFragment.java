/*
 * Shows the paged alarm list of one device as two list columns, a fixed left column and a
 * horizontally scrollable right one, inside a pull-to-refresh scroll view. newInstance stores the
 * device id and type id as arguments. onCreate reads them and attaches the presenter. onCreateView
 * builds the views once and makes the first request. getData receives each response, merges it
 * into the one list both adapters share, shows or removes the empty view, and resizes the lists.
 * The page counter is shared between the pull handlers and getData, which rolls it back when a
 * page fails or comes back empty.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DevAlarmBean;
import com.galtevel.icleanpower.bean.device.DevAlarmInfo;
import com.galtevel.icleanpower.bean.device.DevTypeConstant;
import com.galtevel.icleanpower.presenter.devicemanagement.BoosterStationDevPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.CustomViews.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoosterStationAlarmInformationFragment extends Fragment implements View.OnClickListener, IBoosterStationDevView {
    private final String TAG = BoosterStationAlarmInformationFragment.class.getName();
    private View rootView;
    private ImageView alarmInformationFilter;
    private AlarmInformationItemView alarmInformationItemView;
    private ListView leftListView;
    private ListView rightListView;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private String devId;
    private String devTypeId;//设备类型ID

    private FrameLayout grayBackground;
    private BoosterStationDevPresenter presenter;
    private View emptyView;
    private LinearLayout emptyViewContainer;
    private AlarmLeftInformationAdapter leftInformationAdapter;
    private AlarmRightInformationAdapter rightInformationAdapter;
    private MyHorizontalScrollView titleHorizontalScrollView;
    private MyHorizontalScrollView contentHorizontalScrollView;

    private LoadingDialog loadingDialog;

    /**
     * Both adapters are built on this same list object, and getData changes it in place before
     * notifying them, so replacing the reference would leave the adapters showing stale rows.
     */
    List<DevAlarmInfo.ListBean> list;
    /**
     * One-based page number. A pull-up raises it before the request, and a pull-down sets it back
     * to 1. Example: on page 3 a pull-up asks for page 4; if that page is empty, getData shows a
     * toast and sets it back to 3.
     */
    int page = 1;
    int pageSize = 20;
    private String devTypeName;


    public static BoosterStationAlarmInformationFragment newInstance(String devId ,String devTypeId) {
        BoosterStationAlarmInformationFragment fragment = new BoosterStationAlarmInformationFragment();
        Bundle arguments = new Bundle();


        // Fragment keeps the Bundle object it is given, so the puts that follow still reach the
        // fragment's arguments.
        fragment.setArguments(arguments);
        arguments.putString("devId", devId);
        arguments.putString("devTypeId", devTypeId);
        return fragment;
    }

    /**
     * Creates the presenter and reads the device arguments.
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BoosterStationDevPresenter();
        presenter.onViewAttached(this);
        // Arguments exist only when the fragment was made through newInstance. Integer.valueOf
        // throws NumberFormatException if devTypeId is null or not numeric. A type id missing from
        // the map gives a null devTypeName, which is handed to the right adapter.
        devId = getArguments().getString("devId");
        devTypeId = getArguments().getString("devTypeId");
        list = new ArrayList<>();
        Map<Integer, String>  devTypeMap = DevTypeConstant.getDevTypeMap(getContext());
        devTypeName = devTypeMap.get(Integer.valueOf(devTypeId));


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree is cached, so inflating, wiring and the first request happen once per
        // fragment instance; a later onCreateView returns the same view and sends no new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.booster_station_alarm_information_layout, container, false);
            alarmInformationFilter = (ImageView) rootView.findViewById(R.id.alarm_information_filter);
            alarmInformationItemView = (AlarmInformationItemView) rootView.findViewById(R.id.alarm_information_item_view);
            pullToRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.inverter_report__refresh_scrollview);
            emptyViewContainer = (LinearLayout) rootView.findViewById(R.id.alarm_information_container);
            leftListView = (ListView) rootView.findViewById(R.id.left_container_listview);
            rightListView = (ListView) rootView.findViewById(R.id.right_container_listview);
            titleHorizontalScrollView = (MyHorizontalScrollView) rootView.findViewById(R.id.title_horizontal_scrollView);
            contentHorizontalScrollView = (MyHorizontalScrollView) rootView.findViewById(R.id.iv_content_horizontal_scrollView);
            leftInformationAdapter = new AlarmLeftInformationAdapter(getContext(), list);
            rightInformationAdapter = new AlarmRightInformationAdapter(getContext(), list,devTypeName);
            leftListView.setAdapter(leftInformationAdapter);
            rightListView.setAdapter(rightInformationAdapter);
            // Inflated with no parent, so it has no layout params until getData adds it to the
            // container.
            emptyView = View.inflate(getContext(), R.layout.empty_view, null);
            //筛选
            alarmInformationFilter.setOnClickListener(this);
            pullToRefreshScrollView.getLoadingLayoutProxy(false, true);
            // BOTH allows a pull-down from the top (refresh from page 1) and a pull-up from the
            // bottom (next page). The label sets below use the header proxy (true, false) and the
            // footer proxy (false, true).
            pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

            pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh));// 刚下拉时，显示的提示
            pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.updating));// 刷新时
            pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_load)); // 下来达到一定距离时，显示的提示
            pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
            pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.updating));
            pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load));
            pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    try {
                        // Clears every notification this app has posted. The catch also covers a
                        // detached fragment whose activity is null.
                        NotificationManager notificationManager = (NotificationManager) BoosterStationAlarmInformationFragment.this.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancelAll();
                    } catch (Exception e) {
                        Log.e(TAG, "no notification NULLPOINTEXCEPTION", e);
                    }
                    // Moves the header row back to its left edge, since a refresh reloads the list
                    // from the start.
                    titleHorizontalScrollView.scrollTo(0,0);
                    page = 1;
                    requestData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    // The page is raised before the response arrives; getData lowers it again on a
                    // null response or an empty page.
                    page++;
                    requestData();
                }
            });
            // First load, with page still at 1.
            requestData();
        }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void updateView() {
        // A maximum of 0 means the scroll range is not known yet. It is measured 200 ms later as
        // item view width minus header width. Example: 1200 px minus 720 px gives 480 px of
        // horizontal scroll.
        if (contentHorizontalScrollView.getCanScrollMaxDuration() == 0) {
            alarmInformationItemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int canScrollWidth = alarmInformationItemView.getMeasuredWidth()
                            - titleHorizontalScrollView.getMeasuredWidth();
                    contentHorizontalScrollView.setCanScrollMaxDuration(canScrollWidth);
                }
            }, 200);
        }
        // The empty view was sized in getData from the scroll view's size, which is 0 before the
        // first layout. A zero width is retried 100 ms later, once the scroll view has a real
        // size.
        if (rightInformationAdapter.getCount() == 0 && emptyViewContainer.getChildAt(0).equals(emptyView)) {
            final ViewGroup.LayoutParams params = emptyView.getLayoutParams();
            if (params.width == 0) {
                pullToRefreshScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        params.height = pullToRefreshScrollView.getHeight();
                        params.width = pullToRefreshScrollView.getWidth();
                        emptyView.setLayoutParams(params);
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the filter icon is registered with this listener.
        switch (v.getId()) {
            case R.id.alarm_information_filter:
                // The overlay is created on first click and only made visible again afterwards;
                // a tap on the overlay hides it.
                if (grayBackground == null) {
                    addGrayBackground();
                } else {
                    grayBackground.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 用于修改ListView的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // The height is the row count times one fixed row height, not the measured children.
        // Example: 5 rows of 48 px with 1 px dividers give 240 + 4 = 244 px. getDimension returns
        // pixels as a float, and the cast truncates them.
        int totalHeight = 0;
        if (getContext().getResources() != null) {
            totalHeight = (int) (listAdapter.getCount() * getContext().getResources().getDimension(R.dimen.alarm_list_content_high));
        }

        // The lists sit inside a ScrollView, so each must be given its full height to show all of
        // its rows.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between rows, so n rows add n - 1 divider heights; with 0 rows no
        // divider height is added.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Adds a translucent gray overlay over the activity content.
     */
    private void addGrayBackground() {
        grayBackground = new FrameLayout(getContext());
        // The overlay is sized to the full display, not to the fragment.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getActivity().getWindowManager().getDefaultDisplay().getWidth(), getActivity().getWindowManager().getDefaultDisplay().getHeight());
        // ARGB black with alpha 0x77, so the content under it stays partly visible.
        grayBackground.setBackgroundColor(0x77000000);
        grayBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE keeps the view in the hierarchy, so the next filter click can simply make
                // it visible again.
                v.setVisibility(View.GONE);
            }
        });
        // When the activity is embedded in a parent activity, the overlay goes into the parent's
        // content so it covers the whole window.
        if (getActivity().getParent() != null) {
            getActivity().getParent().addContentView(grayBackground, params);
        } else {
            getActivity().addContentView(grayBackground, params);
        }


    }

    @Override
    public void requestData() {

        // All values are sent as strings. Only the device id and paging go to the presenter; the
        // type id is used only to look up devTypeName.
        Map<String, String> params = new HashMap<>();
        params.put("devId", devId);
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        presenter.requestDevAlarm(params);

    }

    /**
     * 初始化View的滚动
     */
    private void initScrollView() {
        // Each horizontal scroll view is handed the other, pairing the header row with the content
        // columns.
        titleHorizontalScrollView.setScrollView(contentHorizontalScrollView);
        contentHorizontalScrollView.setScrollView(titleHorizontalScrollView);
        // Heights are recomputed after every successful response, because the row count has
        // changed.
        setListViewHeightBasedOnChildren(leftListView);
        setListViewHeightBasedOnChildren(rightListView);
        // Posted so the measured widths are read after the next layout pass rather than from the
        // state before it.
        alarmInformationItemView.post(new Runnable() {
            @Override
            public void run() {
                int canScrollWidth = alarmInformationItemView.getMeasuredWidth()
                        - titleHorizontalScrollView.getMeasuredWidth();
                contentHorizontalScrollView.setCanScrollMaxDuration(canScrollWidth);
            }
        });
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // The refresh indicator and the loading dialog are cleared before any early return, so a
        // failed request does not leave them showing.
        pullToRefreshScrollView.onRefreshComplete();
        dismissLoading();
        if (baseEntity == null) {
            // A failed load-more rolls the page back, so the next pull-up asks for the same page
            // again.
            if (page > 1) {
                page--;
            }
            return;
        }
        if (baseEntity != null && baseEntity instanceof DevAlarmBean) {
            DevAlarmBean bean = (DevAlarmBean) baseEntity;
            // A response without alarm info leaves the list and the page as they were.
            if(bean.getDevAlarmInfo()==null){
                return;
            }

            List<DevAlarmInfo.ListBean> add = bean.getDevAlarmInfo().getList();
            // Page 1 replaces the rows and later pages append to them, so a refresh drops every
            // row loaded before it.
            if (page == 1) {
                this.list.clear();
            }
            // An empty first page goes on with the cleared list, and the empty view is shown
            // below. An empty later page only shows a toast, rolls the page back and stops.
            if (add == null || add.size() == 0) {
                if (page > 1) {
                    ToastUtil.showMessage(getString(R.string.no_more_data));
                    page--;
                    return;
                }
            } else {
                this.list.addAll(add);
            }
            leftInformationAdapter.notifyDataSetChanged();
            rightInformationAdapter.notifyDataSetChanged();
            //外层为Scrolview来提供滚动，当前为无数据时，添加“无数据”的提示。
            if (rightInformationAdapter.getCount() == 0) {
                // The empty view is inserted only when it is not already the first child, so
                // repeated empty responses do not add it twice.
                if (!emptyViewContainer.getChildAt(0).equals(emptyView)) {
                    emptyViewContainer.addView(emptyView, 0);
                    final ViewGroup.LayoutParams params = emptyView.getLayoutParams();
                    params.height = pullToRefreshScrollView.getHeight();
                    params.width = pullToRefreshScrollView.getWidth();
                    emptyView.setLayoutParams(params);
                }
            } else {
                // Once rows arrive, the empty view is taken out so it no longer sits above the
                // lists.
                if (emptyViewContainer.getChildAt(0).equals(emptyView)) {
                    emptyViewContainer.removeView(emptyView);
                }
            }
            initScrollView();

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
        // A dialog is created even just to dismiss it. The application context is used when the
        // fragment is no longer attached to an activity.
        if (loadingDialog == null) {
            if (getActivity() == null) {
                loadingDialog = new LoadingDialog(MyApplication.getContext());
            } else {
                loadingDialog = new LoadingDialog(getActivity());
            }
        }
        loadingDialog.dismiss();
    }
}
