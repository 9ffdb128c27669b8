/*
 * Shows the defect list for one process stage, taken from the "proc" intent extra, and lets the
 * user open, edit or copy entries. requestData and pull-to-refresh ask DefectListPresenter for the
 * list, and requestListSuccess fills the shared detailList that DefectListAdapter draws from. A
 * second presenter (PatrolPresenter) is attached to this activity for accept/start requests, and
 * getData reloads the list when one succeeds. Screens opened for a result trigger a reload when
 * they return RESULT_OK. A broadcast receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.defect.DefectDetail;
import com.galtevel.icleanpower.model.maintain.defect.DefectProcEnum;
import com.galtevel.icleanpower.presenter.maintaince.defect.DefectListPresenter;
import com.galtevel.icleanpower.presenter.maintaince.patrol.PatrolPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.todotasks.ITodoTaskView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toan.android.floatingactionmenu.FloatingActionButton;

/**
 * @ Describe：描述：消缺列表页
 */

public class DefectListActivity extends BaseActivity<DefectListPresenter> implements IDefectListView, ITodoTaskView {


    /**
     * The remaining fields fall into three groups. The query filters (dealResult, sName,
     * startTimeS, startTiemE) are passed unchanged with every list request. detailList is the same
     * list object handed to the adapter, so it is only cleared and refilled, never replaced.
     * currentInfo must be set before showPatrolDialog's confirm button is pressed.
     */
    private SwipeRefreshLayout refreshLayout;
    private SwipeMenuRecyclerView mRecyclerView;
    private DefectListAdapter mAdapter;
    private List<DefectDetail> detailList = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private FloatingActionButton fabSearch;
    private PatrolPresenter newDefectPresenter;
    private LinearLayout emptyView;
    /**
     * pageNum is only ever set to 1 here, and pageSize asks for up to 1000 items, so each request
     * loads the whole list in one page.
     */
    private int pageNum = 1;
    private int pageSize = 1000;
    private LoadingDialog loadingDialog;
    private long startTimeS;
    private long startTiemE;
    private String dealResult;
    private String sName;
    private String proc;
    public DefectDetail currentInfo;
    private RefreshReceiver receiver;
    public static final int REQUEST_CODE = 10012;
    /**
     * 下拉刷新监听器
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to page 1 makes requestListSuccess clear the old rows instead of appending
            // to them.
            pageNum = 1;
            presenter.requestList(pageNum, pageSize, proc, dealResult, sName, startTimeS, startTiemE);
        }
    };

    /**
     * 滚动的位置
     */
    private int mScrollPosition;
    /**
     * 滚动事件的监听
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    };

    private ObjectAnimator animator;

    /**
     * 菜单创建器。在Item创建时它会被调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Only one right-side item is added, so the copy action is always at menuPosition 0.
            // Its padded label is WRAP_CONTENT wide and fills the row height.
            SwipeMenuItem copyItem = new SwipeMenuItem(DefectListActivity.this)
                    .setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.orange))).setText("  " + getString(R.string.copy) + "  ")
                    .setTextColor(Color.WHITE).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(copyItem);
        }
    };

    /**
     * item的点击事件
     */
    private DefectListAdapter.OnItemClickListener onItemClickListener = new DefectListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent();

            // When the stored system type equals this string, every item opens read-only in
            // DefectDetailActivity. Otherwise the process state and owner decide which screen
            // opens.
            if (LocalData.getInstance().getSystemType().equals("PINNETXIEXIN")) {
                intent.putExtra("defectId", detailList.get(position).getDefectId() + "");
                intent.putExtra("ifJumpFromMessageBox", true);
                intent.putExtra("defectType", "look");
                intent.setClass(DefectListActivity.this, DefectDetailActivity.class);

            } else {
                intent.putExtra("detail", detailList.get(position));
                // An item opens for editing only when it is still in "defectWrite" and its ownerId
                // matches the current user id converted to a string. For example, user 42 and
                // owner "42" give NewDefectActivity with isModify set; owner "7" gives the detail
                // screen.
                if (detailList.get(position).getProcState().equals("defectWrite") && String.valueOf(LocalData.getInstance().getUserId()).equals(detailList.get(position).getOwnerId())) {
                    //可编辑
                    intent.putExtra("isModify", true);
                    intent.setClass(DefectListActivity.this, NewDefectActivity.class);
                } else {
                    //不可编辑，详情
                    intent.putExtra("defectId", detailList.get(position).getDefectId() + "");
                    intent.putExtra("ifJumpFromMessageBox", true);
                    intent.setClass(DefectListActivity.this, DefectDetailActivity.class);
                }
            }
            // Both screens start with REQUEST_CODE so that onActivityResult can reload the list
            // when they return RESULT_OK.
            startActivityForResult(intent,REQUEST_CODE);

        }
    };

    /**
     * 菜单点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * Item的菜单被点击的时候调用。
         * @param closeable       closeable. 用来关闭菜单。
         * @param adapterPosition adapterPosition. 这个菜单所在的item在Adapter中position。
         * @param menuPosition    menuPosition. 这个菜单的position。比如你为某个Item创建了2个MenuItem，那么这个position可能是是 0、1，
         * @param direction       如果是左侧菜单，值是：SwipeMenuRecyclerView#LEFT_DIRECTION，如果是右侧菜单，值是：SwipeMenuRecyclerView#RIGHT_DIRECTION.
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            if (menuPosition == 0) {//复制

                Intent intent = new Intent();
                // A copy opens NewDefectActivity prefilled with this entry, with isModify false
                // and isCopy true.
                intent.putExtra("detail", detailList.get(adapterPosition));
                intent.putExtra("isModify", false);
                intent.putExtra("isCopy", true);
                intent.setClass(DefectListActivity.this, NewDefectActivity.class);
                startActivityForResult(intent,REQUEST_CODE);


            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // proc is read before super.onCreate. initView uses it to choose the title, and every list
        // request passes it on.
        proc = getIntent().getStringExtra("proc");
        //注册刷新广播
        receiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("DefectsUpdate");//只有持有相同的action的接受者才能接收此广播
        registerReceiver(receiver, filter);
        newDefectPresenter = new PatrolPresenter();
        // Attaching this activity as the PatrolPresenter's view is what routes accept/start
        // results back into getData. onDestroy detaches it again.
        newDefectPresenter.onViewAttached(this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because it uses presenter and the loading dialog.
        requestData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_defect_list;
    }

    @Override
    protected DefectListPresenter setPresenter() {
        return new DefectListPresenter();
    }


    @Override
    protected void initView() {

        // The generic title stays unless some DefectProcEnum id equals proc. A null proc matches
        // none, so the list keeps the "all defects" title.
        tv_title.setText(getString(R.string.list_of_all_defects));
        for (DefectProcEnum dpe : DefectProcEnum.values()) {

            if (dpe.getProcId().equals(proc)) {
                tv_title.setText(dpe.getProcName());
            }
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.defect_drawerLayout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.defect_list_refresh_layout);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.rv_defect_list);
        //设置Adapter
        mAdapter = new DefectListAdapter(detailList, this);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        //设置LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        //滚动监听
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        //创建菜单
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        //点击菜单
        mRecyclerView
                .setSwipeMenuItemClickListener(menuItemClickListener);
        //侧边检索设置不可见
        fabSearch = (FloatingActionButton) findViewById(R.id.fab_query);
        fabSearch.setVisibility(View.GONE);
        fabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        emptyView = (LinearLayout) findViewById(R.id.ll_empty);
        //设置抽屉不可手指时动
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //设置抽屉打开关闭监听
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //获取ObjectAnimator实例，并设置好相应的动画效果
        if (animator != null) {
            // A new 300 ms translationY animation to 0 is started only if none exists yet or the
            // previous one has finished, so repeated resumes do not restart a running animation.
            if (!animator.isRunning()) {
                animator = ObjectAnimator.ofFloat(fabSearch, "translationY", 0);
                animator.setDuration(300);
                animator.start();
            }
        } else {
            animator = ObjectAnimator.ofFloat(fabSearch, "translationY", 0);
            animator.setDuration(300);
            animator.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (newDefectPresenter != null) {
            newDefectPresenter.onViewDetached();
            newDefectPresenter = null;
        }

        if (receiver != null) {
            // Pairs with registerReceiver in onCreate.
            unregisterReceiver(receiver);
        }

    }

    @Override
    public void requestListSuccess(List<DefectDetail> detailList) {
        dismissLoadingDialog();
        refreshLayout.setRefreshing(false);
        // The parameter shadows the field, so "this." refers to the shared adapter list. With
        // pageNum at 1, the old rows are cleared first, so the result replaces the list.
        if (pageNum == 1) {
            this.detailList.clear();
        }
        this.detailList.addAll(detailList);
        // An empty result swaps the list for emptyView, and any data swaps it back.
        if (this.detailList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showLoadingDialog() {
        // The dialog is created lazily and reused, and it cannot be cancelled, so it stays up
        // until a success or failure callback dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void requestListFailed(String errMsg) {
        // A failure only stops both progress indicators. The list already shown stays as it is.
        dismissLoadingDialog();
        refreshLayout.setRefreshing(false);

    }


    /**
     * 显示消缺接收/开始的确认对话框，确认后以strKey作为流程状态、proceId作为流程ID提交请求。
     *
     * @param strKey  流程状态
     * @param proceId 流程ID
     */
    public void showPatrolDialog(final String strKey, final String proceId) {
        // "defectWrite" selects the accept prompt, and any other state selects the start prompt.
        // Confirming sends the process id, the fixed type "defect", the state and currentInfo's
        // electric type, so currentInfo must be non-null by then.
        DialogUtil.showChooseDialog(this, "提示", (strKey.equals("defectWrite") ? "是否确认接收消缺" : "是否确认消缺开始")
                , "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> paramMap = new HashMap<String, String>();
                        paramMap.put("procId", proceId);    //流程ID
                        paramMap.put("procKey", "defect");//流程类型
                        paramMap.put("procState", strKey);  //流程状态
                        //电站类型字段
                        paramMap.put("electricType", currentInfo.getElectricType());
                        newDefectPresenter.requestDefectAcceptAndStart(paramMap);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reload happens only for screens started with REQUEST_CODE that returned RESULT_OK. It
        // keeps the current filters and shows no loading dialog, unlike requestData.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (presenter != null) {
                    presenter.requestList(pageNum, pageSize, proc, dealResult, sName, startTimeS, startTiemE);
                }

            }

        }
    }

    //网络请求
    @Override
    public void requestData() {
        // Shows the blocking dialog before the request. requestListSuccess or requestListFailed
        // dismisses it.
        showLoadingDialog();
        presenter.requestList(pageNum, pageSize, proc, dealResult, sName, startTimeS, startTiemE);
    }

    @Override
    public void getData(BaseEntity result) {
        dismissLoadingDialog();
        // The list reloads only when the result is a successful ResultInfo and currentInfo is set.
        // Any other result only closes the dialog.
        if (result instanceof ResultInfo && currentInfo != null) {
            ResultInfo info = (ResultInfo) result;
            //如果请求成功就刷新
            if (info.isSuccess()) {
                requestData();
            }
        }
    }

    /**
     * Registered in onCreate only for the "DefectsUpdate" action, so every intent it receives
     * carries that action. On receipt it only logs.
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("DefectsUpdate")) {
                L.d("", "");
            }

        }
    }
}
