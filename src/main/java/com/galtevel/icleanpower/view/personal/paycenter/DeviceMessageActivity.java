/*
 * Lists devices page by page for flow renewal, hosting renewal or warranty viewing, and collects
 * the devices the user checks. initView picks the sort field and title from the page type, shares
 * devList and hasChooseList with DeviceMessageAdapter and sends the first request. Scrolling to
 * the bottom, pulling to refresh and searching each go through requestData, and responses arrive
 * in getData as the IPayCenterView callback. Check changes from the adapter update hasChooseList
 * by serial number, and the confirm button passes that list either to RenewalFeeActivity or back
 * to the caller as a result.
 */
package com.galtevel.icleanpower.view.personal.paycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.paycenter.PayDevBean;
import com.galtevel.icleanpower.bean.paycenter.PayDevListBean;
import com.galtevel.icleanpower.presenter.personal.PayCenterPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.login.MyEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 服务包系统选择设备界面
 */
public class DeviceMessageActivity extends BaseActivity<PayCenterPresenter> implements DeviceMessageAdapter.OnCheckChangeListener, View.OnClickListener, IPayCenterView, TextView.OnEditorActionListener {

    RecyclerView rlDeviceList;
    private int type;
    TextView tvMessage, tvSure;
    private SwipeRefreshLayout refreshLayout;
    // FROME_WHERE 用于判断是从哪里跳到当前页面（首页或订单）
    public static String PAGE_TYPE = "pageType"; //（1 流量 2 托管 3 质保）
    public static String FROME_WHERE = "FROME_WHERE";
    public static String CHOOSE_FIRST = "choose_first";
    /**
     * Values for FROME_WHERE: home opens RenewalFeeActivity on confirm, order returns the
     * selection as a result.
     */
    public static int FROME_HOME = 1;
    public static int FROME_ORDER = 2;
    private int fromeWhere = FROME_HOME;
    /**
     * 1-based page index sent with each request; pageCount stays 0 until a response arrives, which
     * means the total is not known yet.
     */
    private int page = 1;
    private int pageSize = 10;
    private int pageCount = 0;
    /**
     * Set by resetRefreshStatus so the next getData clears devList before appending.
     */
    private boolean isRefresh = false;
    private MyEditText etSearch;
    /**
     * Adapter position of the last visible row, kept current by onScrolled and read when scrolling
     * stops.
     */
    private int lastVisibleItem;
    private List<PayDevBean> devList = new ArrayList<>();
    private DeviceMessageAdapter messageAdapter;
    /**
     * Selected devices, matched by serial number; the adapter holds this same list object, so
     * changes here show on the next bind.
     */
    private List<PayDevBean> hasChooseList = new ArrayList<>();
    String showMsg = "已选%d个设备";
    private String key;
    private String orderBy;
    private LinearLayout llBottom;
    private LoadingDialog loadingDialog;
    /**
     * When true, the first device of the first loaded page is preselected if nothing was handed
     * in.
     */
    private boolean chooseFirst = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            type = getIntent().getIntExtra(PAGE_TYPE, DeviceMessageAdapter.FLOW_TYPE);
            fromeWhere = getIntent().getIntExtra(FROME_WHERE, FROME_HOME);
            chooseFirst = getIntent().getBooleanExtra(CHOOSE_FIRST, false);
            // A missing hasChoose extra yields null here; initView replaces it with an empty list.
            hasChooseList = (List<PayDevBean>) getIntent().getSerializableExtra("hasChoose");
        }
        // The extras are read before super.onCreate, so the fields already hold them when any
        // setup it starts runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_message;
    }

    @Override
    protected PayCenterPresenter setPresenter() {
        return new PayCenterPresenter();
    }

    @Override
    protected void initView() {
        // The sort field matches the remaining-days value the adapter shows for the same type.
        if (type == DeviceMessageAdapter.FLOW_TYPE) {
            orderBy = "surplusFlowAge";
            tv_title.setText("流量续费");
        } else if (type == DeviceMessageAdapter.HOST_TYPE) {
            orderBy = "surplusDepositAge";
            tv_title.setText("托管续费");
        } else {
            orderBy = "surplusWarrantyAge";
            tv_title.setText("设备质保期");
        }
        messageAdapter = new DeviceMessageAdapter(type);
        if (hasChooseList==null)
            hasChooseList = new ArrayList<>();
        // Both lists are passed by reference; the adds, clears and removals done here are what the
        // adapter renders.
        messageAdapter.setPayDevBeanList(devList, hasChooseList);
        messageAdapter.setOnCheckChangeListener(this);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 with an empty list before reloading.
                resetRefreshStatus();
                requestData();
            }
        });
        llBottom = findViewById(R.id.ll_bottom);
        etSearch = findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(this);
        // The bottom selection bar is hidden for warranty, whose rows have no checkboxes.
        llBottom.setVisibility(type == DeviceMessageAdapter.WARRANTY_TYPE ? View.GONE : View.VISIBLE);
        rlDeviceList = findViewById(R.id.rl_device_list);
        tvMessage = findViewById(R.id.tv_message);
        tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        rlDeviceList.setLayoutManager(new LinearLayoutManager(this));
        rlDeviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当前状态为停止滑动状态SCROLL_STATE_IDLE时
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == messageAdapter.getItemCount()) {
                    page++;
                    // Past the last known page the increment is undone and a toast shown; while
                    // pageCount is still 0 the request goes ahead.
                    if (page > pageCount&&pageCount!=0) {
                        page--;
                        ToastUtil.showMessage(R.string.no_more_data);
                    } else {
                        requestData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
        rlDeviceList.setAdapter(messageAdapter);
        requestData();
    }

    /**
     * Each request carries the current page, page size and sort field in ascending order, plus the
     * search key as queryName when it is non-empty.
     */
    private void requestData() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");
        map.put("orderBy", orderBy);
        map.put("sort", "asc");
        if (!TextUtils.isEmpty(key)) map.put("queryName", key);
        presenter.getPayDevList(map);
    }

    @Override
    public void onCheckChangeListener(PayDevBean payDevBean, int position, boolean check) {
        // Adds only when no chosen device has the same serial number, so re-binding a checked row
        // adds no duplicate; unchecking removes the first device with that serial number.
        if (check && !isContains(payDevBean))
            hasChooseList.add(payDevBean);
        else if (!check && hasChooseList.size() > 0) {
            Iterator<PayDevBean> iterator = hasChooseList.iterator();
            while (iterator.hasNext()) {
                PayDevBean next = iterator.next();
                if (next.getDevSn().equals(payDevBean.getDevSn())) {
                    iterator.remove();
                    break;
                }
            }
        }
        tvMessage.setText(String.format(showMsg, hasChooseList.size()));

    }

    /**
     * Matches on serial number rather than object identity, since chosen devices may come from the
     * intent instead of devList.
     */
    private boolean isContains(PayDevBean payDevBean) {
        if (hasChooseList == null) return false;
        for (PayDevBean payDevBean1 : hasChooseList) {
            if (payDevBean1.getDevSn().equals(payDevBean.getDevSn())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // With a selection, the list is sent as Serializable together with the page type;
                // from home it opens RenewalFeeActivity and this screen stays, otherwise it
                // returns to the caller with result code 200 and closes.
                if (hasChooseList.size() == 0) {
                    ToastUtil.showMessage("请选择设备");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("hasChoose",(Serializable)hasChooseList);
                    intent.putExtra(PAGE_TYPE, type);
                    if (fromeWhere==FROME_HOME) {
                        intent.setClass(this, RenewalFeeActivity.class);
                        startActivity(intent);
                    }else {
                        setResult(200,intent);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * pageCount returns to 0 so it is recomputed from the next response.
     */
    private void resetRefreshStatus() {
        page = 1;
        pageCount = 0;
        isRefresh = true;
        devList.clear();
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        dismissLoading();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (baseEntity instanceof PayDevListBean) {
            PayDevListBean payDevListBean = (PayDevListBean) baseEntity;
            if (isRefresh) {
                isRefresh = false;
                devList.clear();
            }
            // Worked out once per listing from the total, e.g. total 25 with pageSize 10 gives
            // (25 - 1) / 10 + 1 = 3, and total 20 gives 2.
            if (pageCount == 0) {
                pageCount = (payDevListBean.getTotal() - 1) / pageSize + 1;
            }
            if (payDevListBean.getPayDevBeanList() != null)
                devList.addAll(payDevListBean.getPayDevBeanList());

            //需要进入页面默认选择第一项
            if (chooseFirst&&hasChooseList.isEmpty()&&devList.size()>0&&devList.get(0)!=null){
                // Done at most once: the flag is cleared, and it applies only when nothing was
                // handed in and the list has a non-null first item.
                hasChooseList.add(devList.get(0));
                chooseFirst = false;
            }

            tvMessage.setText(String.format(showMsg, hasChooseList.size()));
            // Redraws all rows from the shared lists, including their check states.
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDataFail(String msg) {
        dismissLoading();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (page > 1) page--;
        ToastUtil.showMessage(msg);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Any key-down from the editor also triggers a search, not only the search action; empty
        // text leaves queryName out and reloads the full list.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            resetRefreshStatus();
            key = textView.getText().toString();
            requestData();
            return true;
        }
        return false;
    }

    /**
     * The dialog is created on first use and reused afterwards.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }
}
