/*
 * Shows a paged, pull-to-refresh list of run log entries and lets the user delete or open one.
 * onResume calls requestData, which builds JSON from page, pageSize and the filters stored by
 * queryData. It asks MobileRunLogPresenter for the list only when the user's rights include the
 * run log right. The presenter answers through getData, with either a PatrolListBean page that
 * replaces or extends the rows or an Integer row position to drop after a delete, or through
 * getDataFailed. The adapter and its listeners are created only inside getData, so no row is
 * clickable before the first answer.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.galtevel.icleanpower.bean.patrol.PatrolListBean;
import com.galtevel.icleanpower.bean.patrol.PatrolRunLogDetailsBean;
import com.galtevel.icleanpower.presenter.maintaince.patrol.MobileRunLogPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The type Mobile fragment.
 */
public class MobileFragment extends Fragment implements IMobileRunLogView {

    private PullToRefreshListView listView;
    private View view, emptyView;
    private MobileRunLogPresenter presenter;
    /**
     * Holds the latest page from the server. When that page is page 1, the adapter is given this
     * same list object, and later pages are copied into it.
     */
    private List<PatrolListBean.DataBean.ListBean> list;
    private MobileRunLogAdapter adapter;
    /**
     * Filled once in onCreate; requestData sends nothing unless it holds the run log right.
     */
    private List<String> rightsList = new ArrayList<String>( );
    /**
     * Filter values come from queryData, and an empty or null value is left out of the request.
     * The two times are date strings parsed by Utils.getMillisFromYYMMDD.
     */
    private String logName, startTime, endTime;
    /**
     * The page number is 1-based. A pull-down resets it to 1, a pull-up increments it, and it is
     * decremented again when a later page comes back empty or its request fails.
     */
    private int page = 1;
    private int pageSize = 10;
    private TimePickerView dayTimePickerView;
    private TimePickerView.Builder builder;
    /**
     * Last date picked, used as the picker's starting date; it starts at the current time.
     */
    private long selectedTime = System.currentTimeMillis( );
    private TimeZone tz;
    /**
     * Raw UTC offset in whole hours, truncated by integer division. An offset of 19,800,000 ms
     * (5.5 h) becomes 5, and -12,600,000 ms becomes -3.
     */
    private int timeZone;
    private LoadingDialog loadingDialog;
    private int total;
    /**
     * True from a pull-up until its answer arrives, so getDataFailed rolls back page only for a
     * failed load-more request.
     */
    private boolean isLoadingMore;


    /**
     * Instantiates a new instance fragment.
     *
     * @return the instance fragment
     */
    public static MobileFragment newInstance() {
        MobileFragment fragment = new MobileFragment( );
        Bundle args = new Bundle( );
        fragment.setArguments(args);
        return fragment;
    }

    public MobileFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MobileRunLogPresenter( );
        presenter.onViewAttached(this);
        rightsList = Utils.stringToList(LocalData.getInstance( ).getRightString( ));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onDestroyView nulls the presenter, and a fragment whose view is rebuilt comes here
        // without a new onCreate, so the presenter is recreated here.
        if (presenter == null) {
            presenter = new MobileRunLogPresenter( );
            presenter.onViewAttached(this);
        }
        view = inflater.inflate(R.layout.fragment_running_log, container, false);
        initView( );
        return view;
    }

    @Override
    public void onResume() {
        super.onResume( );
        requestData( );
    }

    @Override
    public void onPause() {
        super.onPause( );
        // Reset so that the request made by the next onResume fetches the first page instead of
        // the last page loaded.
        page = 1;
    }


    private void initView() {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        emptyView = View.inflate(getActivity( ), R.layout.empty_view, null);//设置空view
        listView.setEmptyView(emptyView);
        listView.getLoadingLayoutProxy(false, true);
        // Pull-down only at first; getData switches to both directions once a page arrives, so
        // load-more needs loaded data.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh));// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.updating));// 刷新时
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_load));// 下来达到一定距离时，显示的提示
        listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));// 刚上拉时，显示的提示
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.updating));// 刷新时
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load));// 上拉达到一定距离时，显示的提示
        // No refresh listener is registered yet, so this only shows the refreshing header; the
        // request itself comes from onResume.
        listView.setRefreshing(true);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        // Called after each handled answer, so these listeners replace the previous ones rather
        // than stacking.
        adapter.setOnDeleteItemListener(new MobileRunLogAdapter.OnDeleteItemListener( ) {
            @Override
            public void onDeleteItem(View v, final int position) {
                DialogUtil.showChooseDialog(getActivity( ), "", getString(R.string.sure_delete_), getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener( ) {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> params = new HashMap<>();
                        // The body carries a one-element id array, for example logIds [57] for a
                        // row with id 57. The row position goes with it so that a later Integer
                        // answer in getData can remove that row.
                        params.put("logIds", new Integer[]{adapter.getList( ).get(position).getId( )});
                        String request = new Gson().toJson(params);
                        presenter.doRequestRunLogDelete(request, position);
                    }
                });
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>( ) {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                page = 1;
                pageSize = 10;
                if (list != null) {
                    list.clear( );
                }
                requestData( );
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Ignored while the list has no child views, so page is not advanced past an empty
                // list.
                if (listView.getChildCount( ) <= 0) {
                    return;
                }
                // page moves forward before the request; an empty answer or a failure moves it
                // back.
                page++;
                isLoadingMore = true;
                requestData( );
            }
        });

        adapter.setOnItemClickListener(new MobileRunLogAdapter.OnItemClickListener( ) {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity( ), PatrolRunLogDetailsActivity.class);
                PatrolListBean.DataBean.ListBean listBean = adapter.getList( ).get(position);
                // Copies the row's fields into a detail bean, which is passed to the details
                // screen with flag modify.
                PatrolRunLogDetailsBean.DataBean bean = new PatrolRunLogDetailsBean.DataBean();
                bean.setId(listBean.getId( ));
                bean.setLogDetail(listBean.getLogDetail( ));
                bean.setLogName(listBean.getLogName( ));
                bean.setRecordDate(listBean.getRecordDate( ));
                bean.setRecordId(listBean.getRecordId( ));
                bean.setRecordName(listBean.getRecordName( ));
                bean.setStationCode(listBean.getStationCode( ));
                bean.setStationName(listBean.getStationName( ));
                intent.putExtra("dataBean", bean);
                intent.putExtra("flag", "modify");
                startActivity(intent);
            }
        });
    }

    /**
     * 请求数据
     */
    @Override
    public void requestData() {

        Map<String, Object> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        if (!(TextUtils.isEmpty(logName))) {
            // The log name filter is sent under the key stationName.
            params.put("stationName", logName);
        }
        if (!(TextUtils.isEmpty(startTime))) {
            long startTimeC = Utils.getMillisFromYYMMDD(startTime);
            params.put("beginTime", startTimeC);
        }
        if (!(TextUtils.isEmpty(endTime))) {
            // One day (86,400,000 ms) is added, so the range runs one day past the value parsed
            // from endTime.
            long endTimeC = Utils.getMillisFromYYMMDD(endTime) + (24 * 60 * 60 * 1000);
            params.put("endTime", endTimeC);
        }
        // The check uses the unextended times, so equal start and end dates pass. If start is
        // after end, this shows a warning, stops the refresh header, undoes a pull-up's page step
        // and sends nothing.
        if (!(TextUtils.isEmpty(startTime)) && !(TextUtils.isEmpty(endTime))) {
            long startTimeC = Utils.getMillisFromYYMMDD(startTime);
            long endTimeC = Utils.getMillisFromYYMMDD(endTime);
            if (startTimeC > endTimeC) {
                Toast.makeText(getActivity( ), getActivity( ).getResources( ).getString(R.string.please_choice_time_true), Toast.LENGTH_SHORT).show( );
                listView.onRefreshComplete( );
                if (page > 1) {
                    page--;
                }
                return;
            }
        }

        // The client time zone is sent only with a filtered query.
        if ((!(TextUtils.isEmpty(logName))) || (!(TextUtils.isEmpty(startTime))) || (!(TextUtils.isEmpty(endTime)))) {
            tz = TimeZone.getDefault( );
            timeZone = (tz.getRawOffset( )) / (1000 * 60 * 60);
            params.put("clientTimeZone", timeZone + "");
        }
        L.d("rightsList", rightsList.toString( ));
        for (String s : rightsList) {
            // Nothing is sent, and no loading dialog is shown, unless the rights list contains
            // this right.
            if ("app_XYrunningLog".equals(s)) {
                showLoading( );
                String request = new Gson().toJson(params);
                presenter.doRequestRunLogList(request);
            }
        }
    }

    @Override
    public void getDataFailed(String msg) {
        dismissLoading( );
        listView.onRefreshComplete( );
        // Only a failed load-more takes page back; a failed first page leaves page at 1.
        if (isLoadingMore && page > 1) {
            page--;
        }
        isLoadingMore = false;
        if (!(TextUtils.isEmpty(msg))) {
            Toast.makeText(MyApplication.getContext( ), msg, Toast.LENGTH_SHORT).show( );
        }
    }

    @Override
    public void getData(Object object) {
        dismissLoading( );
        listView.onRefreshComplete( );
        if (object == null) {
            return;
        }
        if (object instanceof PatrolListBean) {
            PatrolListBean bean = (PatrolListBean) object;
            isLoadingMore = false;
            list = bean.getData( ).getList( );
            // Enables pull-up now that a page exists.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            total = bean.getData( ).getTotal( );
            // The first answer builds the adapter on this list, and setAdapter binds it, so no
            // notify call is needed here.
            if (adapter == null) {
                //创建适配器
                adapter = new MobileRunLogAdapter(getActivity( ), list);
                listView.setAdapter(adapter);
            } else {
                // Page 1 replaces all rows; later non-empty pages are appended to the adapter's
                // list.
                if (page == 1) {
                    adapter.setList(list);
                } else {
                    if (list.size( ) > 0) {
                        // This local shadows the field: it is the adapter's accumulated list,
                        // while this.list is the new page.
                        List<PatrolListBean.DataBean.ListBean> list = adapter.getList( );
                        list.addAll(this.list);
                        adapter.setList(list);
                    } else {
                        // An empty later page means there is no more data. The toast appears after
                        // 1 second, and page steps back (for example from 3 to 2) so the next
                        // pull-up asks for page 3 again. The return also skips initListener.
                        new Handler( ).postDelayed(new Runnable( ) {
                            public void run() {
                                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.no_more_data));
                            }
                        }, 1000);
                        page--;
                        return;
                    }
                }
                adapter.notifyDataSetChanged( );
            }
        } else if (object instanceof Integer) {
            // An Integer answer is the position of a deleted row, as passed with
            // doRequestRunLogDelete; that row is removed from the adapter's list here.
            adapter.getList( ).remove(((Integer) object).intValue( ));
            adapter.notifyDataSetChanged( );
        }
        initListener( );
    }

    /**
     * 展示加载对话框
     */
    public void showLoading() {
        // One dialog is created lazily and reused for every request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity( ));
        }
        loadingDialog.show( );
    }

    /**
     * 取消加载对话框
     */
    public void dismissLoading() {
        // Also created here, so dismiss works even if no request has shown the dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity( ));
        }
        loadingDialog.dismiss( );
    }


    /**
     * 弹出时间选择窗口
     */
    public void showTimePickerView(final TextView tv) {
        Calendar selectedDate = Calendar.getInstance( );
        // startDate is the same Calendar object as selectedDate. After the set call it holds the
        // picker's earliest day, and the range ends at the current time.
        Calendar startDate = selectedDate;
        startDate.set(2000, 0, 1, 0, 0, 0);

        builder = new TimePickerView.Builder(getActivity( ), new TimePickerView.OnTimeSelectListener( ) {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.e("TAG", "v" + v);
                // Remembered so the next picker opens on this day; the text view gets the date
                // formatted by Utils.getFormatTimeYYMMDD.
                selectedTime = date.getTime( );
                tv.setText(Utils.getFormatTimeYYMMDD(selectedTime));
            }
        }).setTitleText(getResources( ).getString(R.string.choice_time)).setTitleColor(Color.BLACK).setCancelColor(Color.parseColor("#FF9933")).setSubmitColor(Color.parseColor("#FF9933")).setRangDate(startDate, Calendar.getInstance( )).setTextColorCenter(Color.parseColor("#FF9933")).setOutSideCancelable(true).isCyclic(true).isDialog(true).setSubmitText(getResources( ).getString(R.string.confirm)).setCancelText(getResources( ).getString(R.string.cancel)).setLabel("", "", "", "", "", "");
        Calendar calendar = Calendar.getInstance( );
        calendar.setTimeInMillis(selectedTime);

        // Only the year, month and day columns are shown.
        dayTimePickerView = builder.setType(new boolean[]{true, true, true, false, false, false}).setTextXOffset(0, 0, 0, 0, 0, 0).build( );

        dayTimePickerView.setDate(calendar);
        dayTimePickerView.show( );
    }


    /**
     * Stores the filters and page without sending anything; a later requestData call, such as the
     * one in onResume, sends them.
     */
    public void queryData(String logName, String startTime, String endTime, int page) {
        this.logName = logName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.page = page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView( );
        // The presenter is detached and dropped along with the view; onCreateView builds a new one
        // if the view returns.
        if (presenter != null) {
            presenter.onViewDetached( );
            presenter = null;
        }
    }
}
