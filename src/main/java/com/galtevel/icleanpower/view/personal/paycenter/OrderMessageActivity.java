/*
 * Lists the user's orders under six status tabs, with paging, pull-to-refresh and per-row actions.
 * Each tab index maps through a SparseArray to an order-status filter string. requestData writes
 * the page, sort and filter into the reused orderParams and statusParams, then sends them as JSON.
 * The presenter answers through getData, either with an OrderInfoList page of orders or with a
 * ResultInfo for a delete or confirm. clickType and clickPosition record the last row action so
 * that reply can be applied to the right row.
 */
package com.galtevel.icleanpower.view.personal.paycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.paycenter.OrderInfoBean;
import com.galtevel.icleanpower.bean.paycenter.OrderInfoList;
import com.galtevel.icleanpower.bean.paycenter.OrderParams;
import com.galtevel.icleanpower.bean.paycenter.OrderStatusParams;
import com.galtevel.icleanpower.presenter.personal.PayCenterPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMessageActivity extends BaseActivity<PayCenterPresenter> implements IPayCenterView, OrderMessageAdapter.OnItemTypeClickListener {

    private TabLayout tabLayout;
    /**
     * Title positions match the keys 0 to 5 in array, which hold the status filters.
     */
    private String[] titles = {"全部", "待付款", "待发货", "待收货", "已完成", "已取消"};
    /**
     * Taken from the SELECT_INDEX extra; picks both the first selected tab and its filter.
     */
    private int selectIndex = 0;
    private RecyclerView orderMessage;
    /**
     * Both objects are reused for every request; statusParams is attached once in initView, so the
     * fields set in requestData reach the JSON.
     */
    private OrderParams<OrderStatusParams> orderParams = new OrderParams<>();
    private OrderStatusParams statusParams = new OrderStatusParams();
    private OrderMessageAdapter messageAdapter;
    private int lastVisibleItem;
    private int page = 1;
    private int pageSize = 10;
    private int pageCount = 0;
    /**
     * Maps tab index to status filter; tab 0 joins all five statuses with commas.
     */
    private SparseArray<String> array = new SparseArray<>();
    private SwipeRefreshLayout refreshLayout;
    private String orderStatus;
    private boolean isRefresh = false;
    /**
     * Marks a next-page request so a failure can roll the page back; refresh and tab changes clear
     * it.
     */
    private boolean isLoadingMore = false;
    private List<OrderInfoBean> infoBeanList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Remembers the last row action so the ResultInfo reply knows which row and which message
     * apply.
     */
    private int clickType, clickPosition;
    public static String SELECT_INDEX = "select_index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            selectIndex = getIntent().getIntExtra(SELECT_INDEX, 0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PayCenterPresenter setPresenter() {
        return new PayCenterPresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText("我的订单");
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        orderMessage = (RecyclerView) findViewById(R.id.order_message);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetRefreshStatus();
                requestData();
            }
        });
        orderMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == messageAdapter.getItemCount()) {
                    page++;
                    // For example with pageCount 2, page goes to 3, back to 2, and a toast says
                    // there is no more data; while pageCount is 0 the request always goes out.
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
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        orderMessage.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new OrderMessageAdapter();
        messageAdapter.setInfoBeanList(infoBeanList);
        messageAdapter.setOnItemTypeClickListener(this);
        orderMessage.setAdapter(messageAdapter);
        // Tabs are added before the listener below is attached, so selecting the first tab does
        // not send an extra request.
        initTabLayout(tabLayout);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs restarts paging from page 1 with the new filter; reselecting a
                // tab does nothing.
                selectIndex = tabLayout.getSelectedTabPosition();
                resetRefreshStatus();
                requestData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        orderParams.setQueryParms(statusParams);
        requestData();
    }

    public void requestData() {
        showLoading();
        orderParams.setPage(page);
        orderParams.setPageSize(pageSize);
        orderParams.setOrderBy("createTime");
        orderParams.setSort("desc");
        // The user id and system code are read again on each request.
        statusParams.setUserId(LocalData.getInstance().getUserId());
        statusParams.setOrderSource(LocalData.getInstance().getSystemCode());
        // SparseArray.get returns null for a key that is not mapped, so a selectIndex outside 0 to
        // 5 sends a null status.
        statusParams.setOrderStatus(array.get(selectIndex));
        presenter.queryOrderList(new Gson().toJson(orderParams));
    }

    private void resetRefreshStatus() {
        page = 1;
        pageCount = 0;
        isRefresh = true;
        isLoadingMore = false;
        infoBeanList.clear();
        messageAdapter.notifyDataSetChanged();
    }

    private void initTabLayout(TabLayout tabLayout) {
        array.clear();
        array.append(0, "1,2,3,4,-5");
        array.append(1, "1");
        array.append(2, "2");
        array.append(3, "3");
        array.append(4, "4");
        array.append(5, "-5");
        for (int i = 0; i < titles.length; i++) {
            // The tab whose index equals selectIndex is added as selected.
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]), i == selectIndex);
        }
    }

    public void showLoading() {
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.dismiss();
    }

    @Override
    public void getData(BaseEntity entity) {
        // Only a pull-to-refresh has the spinner running.
        if (isRefresh && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dismissLoading();
        if (entity instanceof OrderInfoList) {
            OrderInfoList beanList = (OrderInfoList) entity;
            isLoadingMore = false;
            if (isRefresh) {
                isRefresh = false;
                infoBeanList.clear();
            }
            // A total of 0 counts as one page, so the first scroll to the end shows the
            // no-more-data toast.
            if (pageCount == 0) {
                // A total of 25 gives (25-1)/10+1 = 3 pages, and a total of 20 gives 2.
                pageCount = (beanList.getTotal() - 1) / pageSize + 1;
            }
            if (beanList.getInfoBeanList() != null) {
                infoBeanList.addAll(beanList.getInfoBeanList());
            }
            messageAdapter.notifyDataSetChanged();
        } else if (entity instanceof ResultInfo) {
            ResultInfo resultInfo = (ResultInfo) entity;
            if (resultInfo.isSuccess()) {
                messageAdapter.removeItem(clickPosition);
            } else {
                if (clickType == OrderMessageAdapter.ITEM_DEL) ToastUtil.showMessage("删除失败");
                else ToastUtil.showMessage("确认失败");
            }
        }
    }

    /**
     * No message is shown here. The page is rolled back only for a load-more request, so a failed
     * first page stays at page 1.
     */
    @Override
    public void getDataFail(String msg) {
        dismissLoading();
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.setRefreshing(false);
        }
        if (isLoadingMore) {
            isLoadingMore = false;
            page--;
        }
    }

    @Override
    public void onItemTypeClickListener(int clickPosition, int clickType) {
        this.clickType = clickType;
        this.clickPosition = clickPosition;
        final OrderInfoBean bean = infoBeanList.get(clickPosition);
        Intent intent = new Intent();
        // Uses the "orderBean" key that OrderDevListActivity and the order detail screen read.
        intent.putExtra("orderBean", bean);
        if (clickType == OrderMessageAdapter.DEV_LIST) {
            intent.setClass(OrderMessageActivity.this, OrderDevListActivity.class);
            startActivity(intent);
        } else if (clickType == OrderMessageAdapter.ITEM_DEL) {
            showLoading();
            try {
                // The delete body has the form {"orderNos":[orderNo]}, a one-element array.
                JSONObject delObject = new JSONObject();
                JSONArray delArray = new JSONArray();
                delArray.put(bean.getOrderNo());
                delObject.put("orderNos", delArray);
                presenter.delOrder(delObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (clickType == OrderMessageAdapter.ORDER_CONFIRM) {
            // The confirm request goes out only from the click listener passed to the choose
            // dialog.
            DialogUtil.showChooseDialog(OrderMessageActivity.this, "选择", "是否确认收货？", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    Map<String, String> confirmMap = new HashMap<>();
                    confirmMap.put("orderNo", bean.getOrderNo());
                    presenter.confirmOrder(confirmMap);
                }
            });
        } else {
            intent.setClass(OrderMessageActivity.this, ShowOrderActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_message;
    }
}
