/*
 * Shows the products of one order as a list that loads more pages as the user scrolls. The order
 * comes from the "orderBean" intent extra. initView wires pull-to-refresh and scroll-to-end to
 * requestData, which sends a paged JSON query to the presenter. The presenter answers through
 * getData or getDataFail, which append to or roll back the paging state. productBeanList is the
 * same list object the adapter shows, so changes to it only appear after notifyDataSetChanged.
 */
package com.galtevel.icleanpower.view.personal.paycenter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.paycenter.OrderInfoBean;
import com.galtevel.icleanpower.bean.paycenter.OrderNoBean;
import com.galtevel.icleanpower.bean.paycenter.OrderParams;
import com.galtevel.icleanpower.bean.paycenter.OrderProductBean;
import com.galtevel.icleanpower.bean.paycenter.OrderProductBeanList;
import com.galtevel.icleanpower.presenter.personal.PayCenterPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderDevListActivity extends BaseActivity<PayCenterPresenter> implements IPayCenterView {

    private RecyclerView rlDeviceList;
    /**
     * Updated on every scroll and compared with the item count once scrolling stops, to detect
     * that the last row is on screen.
     */
    private int lastVisibleItem;
    private SwipeRefreshLayout refreshLayout;
    private OrderDevListAdapter messageAdapter;
    /**
     * Pages are 1-based; pageCount 0 means the total is not known yet and is filled in from the
     * first response after a reset.
     */
    private int page = 1;
    private int pageSize = 10;
    private int pageCount = 0;
    /**
     * Set by a reset so that the next successful response clears the list once more before
     * appending.
     */
    private boolean isRefresh = false;
    private List<OrderProductBean> productBeanList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Stays null when the extra is missing, and then requests go out without an order number.
     */
    private OrderInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Read before super.onCreate, so the order is already set when the base class's
            // creation steps run.
            bean = (OrderInfoBean) getIntent().getSerializableExtra("orderBean");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PayCenterPresenter setPresenter() {
        return new PayCenterPresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText("设备列表");
        messageAdapter = new OrderDevListAdapter();
        // The adapter keeps this same list by reference, so later clear and addAll calls here
        // change what it shows.
        messageAdapter.setProductBeanList(productBeanList);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied at once, so the view is blank while the refreshed first page
                // loads.
                resetRefreshStatus();
                requestData();
            }
        });
        rlDeviceList = (RecyclerView) findViewById(R.id.rl_device_list);
        rlDeviceList.setLayoutManager(new LinearLayoutManager(this));
        rlDeviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Next-page trigger: with 10 rows, the last visible index 9 gives 9+1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == messageAdapter.getItemCount()) {
                    page++;
                    // The page is advanced first and undone when it runs past the known count; for
                    // example with pageCount 3, page 4 goes back to 3 and shows a toast. While
                    // pageCount is still 0 the request always goes out.
                    if (page > pageCount && pageCount != 0) {
                        page--;
                        ToastUtil.showMessage(R.string.no_more_data);
                        return;
                    }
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
        rlDeviceList.setAdapter(messageAdapter);
        requestData();
    }

    private void requestData() {
        showLoading();
        OrderParams<OrderNoBean> params = new OrderParams<>();
        OrderNoBean orderNoBean = new OrderNoBean();
        if (bean != null) {
            orderNoBean.setOrderNo(bean.getOrderNo());
        }
        params.setQueryParms(orderNoBean);
        // Items are asked for oldest first, by creation time.
        params.setSort("asc");
        params.setOrderBy("createTime");
        params.setPageSize(pageSize);
        params.setPage(page);
        presenter.queryOrderDev(new Gson().toJson(params));
    }

    private void resetRefreshStatus() {
        page = 1;
        pageCount = 0;
        isRefresh = true;
        productBeanList.clear();
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void getData(BaseEntity entity) {
        dismissLoading();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Any other entity type only closes the dialog and the spinner.
        if (entity instanceof OrderProductBeanList) {
            OrderProductBeanList beanList = (OrderProductBeanList) entity;
            if (isRefresh) {
                isRefresh = false;
                productBeanList.clear();
            }
            // Worked out once per reset: a total of 25 gives (25-1)/10+1 = 3 pages, and a total
            // of 20 gives 2.
            if (pageCount == 0) {
                // With integer division a total of 0 gives (0-1)/10+1 = 1, so an empty order still
                // counts as one page.
                pageCount = (beanList.getTotal() - 1) / pageSize + 1;
            }
            if (beanList.getProductBeanList() != null) {
                productBeanList.addAll(beanList.getProductBeanList());
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDataFail(String message) {
        dismissLoading();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Undoes the increment from the scroll listener so the same page is asked for again next
        // time; page never drops below 1.
        if (page > 1) {
            page--;
        }
        ToastUtil.showMessage(message);
    }

    public void showLoading() {
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Creates the dialog if none exists yet, so dismiss never runs on a null field.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_dev_list;
    }
}
