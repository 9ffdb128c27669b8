/*
 * Shows a paged, pull-to-refresh list of stations and opens a station's detail screen when a row
 * is tapped. Every load goes through requestData to the presenter, which answers through
 * getStationListData; that method appends the page to stationInfoList and redraws the inner
 * RecyclerView adapter. resetRefreshStatus must run before a fresh load (on resume, pull, search),
 * so that the next response clears the old rows and recomputes pageCount. Scrolling to the last
 * row asks for the next page until pageCount is reached. Station pictures are loaded with Fresco,
 * and a local DAO of picture update times decides when a cached image must be evicted.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.kpi.StationInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationList;
import com.galtevel.icleanpower.database.StationPictureTimeDao;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.homepage.StationListPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.login.MyEditText;

import java.util.ArrayList;
import java.util.List;

public class StationListActivity extends BaseActivity<StationListPresenter> implements IStationListView, View.OnClickListener {
    private LoadingDialog loadingDialog;
    private StationListPresenter presenter;
    private android.support.v7.widget.RecyclerView stationListView;
    /**
     * Holds the rows of every page loaded since the last reset, and the adapter reads it directly;
     * it is cleared only when a response arrives while isRefreshing is true, so old rows stay on
     * screen until new data replaces them.
     */
    private List<StationInfo> stationInfoList = new ArrayList<>();
    private TextView title, back, jump;
    private MyEditText stationName;
    private Button btnSearch;
    private StationListAdapter adapter;
    private String stationNameStr;
    private StationPictureTimeDao stationPictureTimeDao;
    //刷新相关
    private int lastVisibleItem;
    /**
     * Page numbers start at 1; a failed load-more response rolls this back so the same page is
     * asked for again.
     */
    int page = 1;//当前页
    int pageSize = 10;//每页的条目数
    /**
     * 0 means the total is not known yet; it is set from the first successful response after a
     * reset and is not recomputed until the next reset.
     */
    int pageCount = 0;//总共的页数

    /**
     * Set by resetRefreshStatus and cleared by the first response; while true the list swallows
     * touches and the next successful response replaces the list instead of appending.
     */
    private boolean isRefreshing = false;//刷新标志:true正在刷新数据
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read from the "station_status" intent extra; the default 0 means no filtering, and any other
     * value keeps only stations whose state equals it.
     */
    private int stationStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new StationListPresenter();
        presenter.onViewAttached(this);
        stationPictureTimeDao = StationPictureTimeDao.getInstance();
        stationPictureTimeDao.setContext(this);
        stationStatus = getIntent().getIntExtra("station_status", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example back from the detail screen, so the
        // list is always reloaded from page 1.
        resetRefreshStatus();
        showLoading();
        requestData();
    }

    private void requestData() {
        // The current page, page size, search text and status filter are all sent; the result
        // comes back asynchronously in getStationListData.
        presenter.requestStationList(page, pageSize, stationNameStr,stationStatus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_list_new;
    }

    @Override
    protected void initView() {
        stationName = (MyEditText) findViewById(R.id.et_station_name);
        btnSearch = (Button) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        stationListView = (android.support.v7.widget.RecyclerView) findViewById(R.id.station_infos);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.station_infos_swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetRefreshStatus();
                showLoading();
                // Pull-to-refresh also picks up whatever is typed in the search box, even if
                // search was never pressed.
                stationNameStr = stationName.getText().toString().trim();
                requestData();
            }
        });
        adapter = new StationListAdapter();
        stationListView.setAdapter(adapter);
        android.support.v7.widget.LinearLayoutManager linearLayoutManager = new android.support.v7.widget.LinearLayoutManager(this);
        linearLayoutManager.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        stationListView.setLayoutManager(linearLayoutManager);
        stationListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the user cannot scroll or tap rows until
                // the refresh response has arrived.
                return isRefreshing;//等待组件刷新结束
            }
        });
        stationListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //取出RecyclerView开始执行滑动的当前状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //到达底部时加载之后的一页数据
                    if (lastVisibleItem + 1 == adapter.getItemCount()) {
                        page++;
                        // pageCount 0 means the total is still unknown, so the request goes ahead;
                        // past a known last page the increment is undone and only a message is
                        // shown.
                        if (page > pageCount && pageCount != 0) {
                            page--;
                            ToastUtil.showMessage(R.string.no_more_data);
                        } else {
                            //显示进度条
                            mSwipeRefreshLayout.setRefreshing(true);
                            showLoading();
                            requestData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                android.support.v7.widget.LinearLayoutManager layoutManager = (android.support.v7.widget.LinearLayoutManager) recyclerView.getLayoutManager();
                //每次滑动的Y轴最后一项数据
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        back = (TextView) findViewById(R.id.tv_left);
        back.setOnClickListener(this);

        jump = (TextView) findViewById(R.id.tv_right);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_plant_list_map);
        // setCompoundDrawables draws the drawable at its own bounds, so they are set to its
        // intrinsic minimum size first.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        jump.setCompoundDrawables(null, null, rightDrawable, null);

        jump.setOnClickListener(this);
        jump.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText(getString(R.string.station_list));
    }

    /**
     * Inside this activity this private class hides the top-level StationListAdapter of the same
     * package, so the adapter field always refers to this RecyclerView adapter.
     */
    private class StationListAdapter extends RecyclerView.Adapter<StationListAdapter.StationHolder> {
        @Override
        public StationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(StationListActivity.this).inflate(R.layout.adapter_station_list, parent, false);
            return new StationHolder(itemView);
        }

        @Override
        public void onBindViewHolder(StationHolder holder, int position) {
            final StationInfo stationInfo = stationInfoList.get(position);
            // A null entry is skipped, leaving the recycled holder showing whatever row it last
            // held.
            if (stationInfo == null) {
                return;
            }
            if(!TextUtils.isEmpty(stationInfo.getGenerateUserCode())){
                holder.powerCode.setText("发电客户编码:" + stationInfo.getGenerateUserCode());
            }else{
                holder.powerCode.setText("发电客户编码:-");
            }

            // The text is always set, but the line is shown only when the logged-in user has the
            // code flag.
            holder.powerCode.setVisibility(LocalData.getInstance().isHasCode() ? View.VISIBLE : View.GONE);
            holder.stationName.setText(stationInfo.getStationName());
            holder.stationAddress.setText(stationInfo.getPlantAddr());
            holder.currentPower.setText(Utils.handlePowerUnit(stationInfo.getCurrentPower()));
            holder.installCapatity.setText(Utils.handlePowerUnit(stationInfo.getInstallCapacity()));
            holder.curDay.setText(Utils.getUnitConversionkWhValue(stationInfo.getCurDay(), StationListActivity.this));

            //等效利用小时数
            double useHours = 0;
            // An unparsable value leaves useHours at 0, while the row stays visible because it is
            // hidden only when the string is empty.
            if (!TextUtils.isEmpty(stationInfo.getEquivalentHoursUse())) {
                try {
                    useHours = Double.valueOf(stationInfo.getEquivalentHoursUse());
                } catch (Exception e) {

                }
            }
            holder.tv_equivalent_hours_use.setText(Utils.round(useHours, 3) + "h");
            holder.ll_equivalent_hours_use.setVisibility(!TextUtils.isEmpty(stationInfo.getEquivalentHoursUse()) ? View.VISIBLE : View.GONE);

            // Demo users get bundled images chosen by position: the first three rows each have
            // their own, and every later row shares one.
            if ("demo".equals(LocalData.getInstance().getUserMode())) {
                if (position == 0) {
                    holder.simpleDraweeView.setImageResource(R.drawable.demo2);
                } else if (position == 1) {
                    holder.simpleDraweeView.setImageResource(R.drawable.demo3);
                } else if (position == 2) {
                    holder.simpleDraweeView.setImageResource(R.drawable.demo4);
                } else {
                    holder.simpleDraweeView.setImageResource(R.drawable.demo5);
                }
            } else {
                String imageUrl = NetRequest.IP + "/fileManager/downloadCompleteInmage?fileId=" + stationInfo.getStationPic() + "&serviceId=1";
                if ("".equals(stationInfo.getStationPic())) {
                    holder.simpleDraweeView.setVisibility(View.VISIBLE);
                    Uri uri = Uri.parse("res://com.galtevel.icleanpower/2131231705");
                    holder.simpleDraweeView.setImageURI(uri);
                } else {
                    holder.simpleDraweeView.setVisibility(View.VISIBLE);
                    //首次记录电站图片更新时间
                    if (TextUtils.isEmpty(stationPictureTimeDao.getStationPicTime(stationInfo.getsId()))) {
                        if (stationInfo.getPictureUpdataTime() != null) {
                            stationPictureTimeDao.insert(stationInfo);
                        }
                    } else if (!stationPictureTimeDao.getStationPicTime(stationInfo.getsId()).equals(stationInfo.getPictureUpdataTime())) {    //电站图片更新
                        Uri uri = Uri.parse(imageUrl);
                        // Evicting before setImageURI below makes Fresco fetch the new picture
                        // instead of serving the stale cached copy for the same URL; the stored
                        // time is then replaced so eviction happens once per change.
                        Fresco.getImagePipeline().evictFromCache(uri);
                        stationPictureTimeDao.deleteMsgById(stationInfo.getsId());
                        stationPictureTimeDao.insert(stationInfo);
                    }
                    L.d("StationListAdpter", imageUrl);
                    holder.simpleDraweeView.setImageURI(Uri.parse(imageUrl));
                }

            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the station id under the key "stationCode", plus
                    // the name as its title.
                    bundle.putString("stationCode", stationInfo.getsId());
                    bundle.putString("title",stationInfo.getStationName());
                    SysUtils.startActivity(StationListActivity.this, StationDetailActivity.class,bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            return stationInfoList == null ? 0 : stationInfoList.size();
        }

        class StationHolder extends RecyclerView.ViewHolder {
            TextView stationName, stationAddress, currentPower, installCapatity, curDay, powerCode;
            LinearLayout ll_equivalent_hours_use;
            TextView tv_equivalent_hours_use;
            SimpleDraweeView simpleDraweeView;

            public StationHolder(View itemView) {
                super(itemView);
                stationName = (TextView) itemView.findViewById(R.id.tv_station_name);
                stationAddress = (TextView) itemView.findViewById(R.id.tv_station_address);
                currentPower = (TextView) itemView.findViewById(R.id.tv_power);
                installCapatity = (TextView) itemView.findViewById(R.id.tv_install_capacity);
                curDay = (TextView) itemView.findViewById(R.id.tv_update_time);
                powerCode = (TextView) itemView.findViewById(R.id.power_code);
                simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.my_image_view);
                tv_equivalent_hours_use = (TextView) itemView.findViewById(R.id.tv_equivalent_hours_use);
                ll_equivalent_hours_use = (LinearLayout) itemView.findViewById(R.id.ll_equivalent_hours_use);
            }
        }
    }

    @Override
    public void getStationListData(StationList stationList) {
        // The dialog and spinner are closed before any checks, so every response, success or
        // failure, ends the loading state.
        dismissLoading();
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (null == stationList) {
            // A failed load-more rolls the page back; a failed refresh keeps page 1 and leaves the
            // old rows, since the clear below is never reached.
            if (!isRefreshing) {
                page--;
            }
            isRefreshing = false;
            ToastUtil.showMessage(getResources().getString(R.string.net_error));
            return;
        }

        if (isRefreshing)//清除数据
            stationInfoList.clear();
        isRefreshing = false;
        // Drops a page that lies past the known last page.
        if (page > pageCount && pageCount != 0) {
            return;
        }

        if (pageCount == 0) {
            // The count is computed once per reset. With pageSize 10, a total of 25 gives
            // (25-1)/10+1 = 3, and a total of 20 gives 2.
            pageCount = (stationList.getTotal() - 1) / pageSize + 1;
        }
        if (stationInfoList == null) {
            stationInfoList = new ArrayList<>();
        }
        if (stationList.getStationInfoList() != null) {
            // Filtering is done per page on the client, so a page can add fewer than pageSize rows
            // while pageCount still counts the server total.
            if (stationStatus == 0) {
                stationInfoList.addAll(stationList.getStationInfoList());
            } else {
                stationInfoList.addAll(sortStationInfoList(stationList.getStationInfoList(), stationStatus));
            }
        }
        if (stationInfoList != null) {
            if (adapter == null) {
                adapter = new StationListAdapter();
                stationListView.setAdapter(adapter);
            }
            // The whole list is rebound after each page, both appended and replaced.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据电站状态筛选电站
     *
     * @param stationList
     * @param stationStatus
     * @return
     */
    private List<StationInfo> sortStationInfoList(List<StationInfo> stationList, int stationStatus) {
        // Filters rather than sorts: it keeps, in their incoming order, only the stations whose
        // state equals stationStatus, and returns a new list that may be empty.
        List<StationInfo> list = new ArrayList<>();
        for (StationInfo stationInfo : stationList) {
            int stationState = stationInfo.getStationStateEnum().getState();
            if (stationState == stationStatus) {
                list.add(stationInfo);
            }
        }
        return list;
    }

    @Override
    public void getStationMapListData(BaseEntity baseEntity) {

    }

    @Override
    public void jumpToMap() {
        // Finishing this screen is all that jumping to the map does here.
        finish();
    }

    @Override
    public void back() {
        SysUtils.finish(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                presenter.activityFinish();
                break;
            case R.id.btn_search:
                // The trimmed text is stored and reused by later page loads and refreshes until
                // the next search or pull.
                stationNameStr = stationName.getText().toString().trim();
                showLoading();
                resetRefreshStatus();
                requestData();
                break;
            case R.id.tv_right:
                // The map opens on top of this screen without finishing it.
                SysUtils.startActivity(StationListActivity.this, StationMapActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * One dialog is created lazily and reused for every load.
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
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void resetRefreshStatus() {
        // Page 1, unknown page count and the refreshing flag together make the next response
        // replace the list and recompute pageCount.
        page = 1;
        pageCount = 0;
        isRefreshing = true;
    }
}
