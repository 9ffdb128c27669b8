/*
 * Shows the device update records as a paged pull-to-refresh list, asking
 * DeviceUpdateListPresenter for pages through requestData and receiving its answers through the
 * IDeviceUpdateView callbacks. Every resume and every pull-down clears the list and reloads from
 * page 1, while a pull-up asks for the next page, which getData appends until page passes the
 * reported pageCount. Tapping a row stores its keyId under "kid" in the "Position" preferences
 * before the detail screen opens, so the reload on returning can scroll back to that row. A
 * pull-down and onDestroy reset the key to -1, which turns the scroll off. Responses are handled
 * by runtime type: a list page, a success result that triggers a new request, or an error whose
 * message goes into the empty view.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.update.UpdateErrorInfo;
import com.galtevel.icleanpower.bean.update.UpdateListBean;
import com.galtevel.icleanpower.bean.update.UpdateListInfo;
import com.galtevel.icleanpower.presenter.personal.DeviceUpdateListPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.personal.DeviceUpdateDetailActivity;
import com.galtevel.icleanpower.view.personal.DeviceUpdateListAdapter;
import com.galtevel.icleanpower.view.personal.IDeviceUpdateView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备更新列表 
 */
public class DeviceUpdateListActivity extends BaseActivity<DeviceUpdateListPresenter> implements IDeviceUpdateView, AdapterView.OnItemClickListener {

    private static final String TAG = "DeviceUpdateListActivit";
    private PullToRefreshListView listView;
    private DeviceUpdateListAdapter adapter;
    private View emptyView;
    /**
     * Total page count taken from the first list response after a reset; 0 means not yet known,
     * which turns off the past-the-last-page checks in the pull-up handler and getData.
     */
    private int pageCount;
    /**
     * Rows accumulated across all loaded pages; the adapter is created from this list and
     * refreshed with notifyDataSetChanged after each append.
     */
    private List<UpdateListInfo> list = new ArrayList<>();
    /**
     * The page index is 1-based and is sent with each request together with pageSize, so pages of
     * 100 rows are asked for.
     */
    private int page = 1;
    private int pageSize = 100;
    private UpdateListBean updateBean;
    private LoadingDialog loadingDialog;
    private SharedPreferences sp;
    private ImageView arrow;
    /**
     * Starts at -1 so only the first load shows the blocking loading dialog; either pull gesture
     * sets it to 1 and nothing sets it back, so later loads, including those from later resumes,
     * show only the pull-to-refresh indicator.
     */
    int tag1 = -1;//标记对加载更多
    private TextView allRead;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_update_list;
    }

    @Override
    protected void initView() {

        listView = (PullToRefreshListView) findViewById(R.id.lv_device_list);
        emptyView = View.inflate(this, R.layout.empty_view, null);
        listView.setEmptyView(emptyView);
        listView.getLoadingLayoutProxy(false, true);
        // Only pull-down is allowed until a list page arrives; getData switches to BOTH on a list
        // page and back to PULL_FROM_START on an UpdateErrorInfo.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 顶部刷新时提示信息
        listView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh));   // 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.updating));   // 刷新时
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_load));   // 下来达到一定距离时，显示的提示


        // 底部加载时提示信息
        listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.updating));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load));
        listView.setOnItemClickListener(this);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        arrow = (ImageView) findViewById(R.id.iv_alarm_type_arrow);
        arrow.setVisibility(View.GONE);
        tv_title.setText(R.string.dev_update_list);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // Refreshing clears all notifications this app has posted; a failure is only
                    // logged, so the reload still goes ahead.
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                } catch (Exception e) {
                    Log.e(TAG, "no notification NULLPOINTEXCEPTION", e);
                }

                list.clear();
                page = 1;
                pageCount = 0;
                tag1 = 1;
                // Clearing the saved row id stops getData from scrolling back to a previously
                // opened row after a manual refresh.
                sp.edit().putLong("kid", -1).commit();
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no rows on screen there is nothing to page after, so the gesture is
                // ignored.
                if (listView.getChildCount() <= 0) return;
                page++;
                // Example: with pageCount 3, a pull from page 3 makes page 4 and shows the toast,
                // yet the request still goes out and getData drops its result because page exceeds
                // pageCount; each further pull raises page again.
                if (page > pageCount && pageCount != 0) {
                    Toast.makeText(DeviceUpdateListActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                }
                tag1 = 1;
                requestData();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DeviceUpdateListPresenter();
        presenter.onViewAttached(this);

        arrow = (ImageView) findViewById(R.id.iv_alarm_type_arrow);
        arrow.setVisibility(View.GONE);
        sp = getSharedPreferences("Position", MODE_PRIVATE);
        page = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            Log.e(TAG, "no notification NULLPOINTEXCEPTION", e);
        }


        // Each resume rebuilds the list from page 1.
        list.clear();
        page = 1;
        pageCount = 0;
        requestData();

    }

    @Override
    public void requestData() {
        // The request keys are read from string resources, and their values are the current page
        // and pageSize.
        HashMap<String, Integer> map = new HashMap<>();
        map.put(getString(R.string.page), page);
        map.put(getString(R.string.pageSize), pageSize);
        if (tag1 == -1) {
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
        presenter.dorequestDeviceUpdateList(map);
    }

    @Override
    public void getData(BaseEntity baseEntity) {

        // The first requestData comes from onResume with tag1 still -1, so loadingDialog has been
        // created before any response arrives.
        loadingDialog.dismiss();
        // Ends any pull-down or pull-up spinner before the response is handled, whatever its type.
        listView.onRefreshComplete();
        if (baseEntity instanceof UpdateListBean) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);

            // A page requested past the last one is dropped without touching the list or the
            // adapter.
            if (page > pageCount && pageCount != 0) return;

            updateBean = (UpdateListBean) baseEntity;

            // A null page body adds no rows, but pageCount and the adapter are still updated.
            if (updateBean.getUpdateBeenList() != null)
                list.addAll(updateBean.getUpdateBeenList());
            // Only the first response after a reload sets pageCount.
            if (pageCount == 0) pageCount = updateBean.getPageCount();

            // The adapter is created once and reused; later pages only need notifyDataSetChanged.
            if (adapter == null) {
                adapter = new DeviceUpdateListAdapter(list, this);
                listView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();

            // A stored id other than -1 was saved by onItemClick; the first row with that keyId is
            // looked up and scrolled to one position past its index, so a match at index 4 scrolls
            // to 5. If no loaded row matches, nothing scrolls.
            long tag = sp.getLong("kid", -1);


            if (tag != -1) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getKeyId() == tag) {
                        listView.getRefreshableView().smoothScrollToPosition(i + 1);
                        break;
                    }
                }
            }
        } else if (baseEntity instanceof ResultInfo) {
            ResultInfo result = (ResultInfo) baseEntity;
            // A successful result sends a new request for page 1 through requestData.
            if (result.isSuccess()) {
                page = 1;
                requestData();
            }
        } else if (baseEntity instanceof UpdateErrorInfo) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            UpdateErrorInfo error = (UpdateErrorInfo) baseEntity;
            // The error message becomes the empty view's text, which the list shows when it has no
            // rows.
            TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty);
            tv.setText(error.getMesssge());
        }
    }


    @Override
    public void requestFailed(String message) {
        // The whole screen is swapped for layout_empty, so its title and back button have to be
        // wired up again here; the list views set up in initView leave the screen.
        loadingDialog.dismiss();
        setContentView(R.layout.layout_empty);
        TextView tv = (TextView) findViewById(R.id.left);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.dev_update_list);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The "netError" token is replaced by a localized network error message; any other text is
        // shown as it is.
        if ("netError".equals(message))
            ToastUtil.showMessage(getString(R.string.net_error));
        else
            ToastUtil.showMessage(message);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        UpdateListInfo alarmData = (UpdateListInfo) parent.getItemAtPosition(position);
        long keyId = alarmData.getKeyId();
        // The tapped row's keyId is saved before the detail screen opens so that the reload in
        // onResume can scroll back to it.
        sp.edit().putLong("kid", keyId).commit();

        Intent intent = new Intent(this, DeviceUpdateDetailActivity.class);
        intent.putExtra(getString(R.string.keyId), keyId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the key here means a fresh launch of this screen starts at the top, not at a
        // row tapped in an earlier session.
        sp.edit().putLong("kid", -1).commit();
    }

    @Override
    public void getFile(File file) {

    }

}
