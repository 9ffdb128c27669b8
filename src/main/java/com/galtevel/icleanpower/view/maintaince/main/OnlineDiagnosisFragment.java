/*
 * Shows how many devices of the chosen stations fall into each dispersion band on one day, as a
 * bar chart, above a paged list of the devices themselves. Requests go through
 * OnlineDiagnosisPresenter, which answers through getData(BaseEntity) with either a list page or
 * the band statistics. dispersionRatio picks the inverter or the DC bus request pair. Tapping a
 * bar filters the list by that band, scrolling to the end loads the next page, and tapping a row
 * opens a detail screen. Station and date choices are passed to the host MonitorActivityNew, while
 * the filters page, dispersionRange, ids and handledTime stay in this fragment between requests.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DispersionListInfo;
import com.galtevel.icleanpower.bean.device.DispersionStatisticsInfo;
import com.galtevel.icleanpower.bean.device.EquipmentDispersionInfo;
import com.galtevel.icleanpower.presenter.maintaince.onlinediagnosis.OnlineDiagnosisPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DatePiker.DatePikerDialog;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.mp.MPChartHelper;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;
import com.galtevel.icleanpower.view.maintaince.monitor.OnlineDiagnosisFilterPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class OnlineDiagnosisFragment extends Fragment implements IOnlineDiagnosisView, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Band colours in the same order as powers: index 0 is the exception band, 1 is 20% and over,
     * 2 is 10-20%, 3 is 5-10%, 4 is 0-5% and 5 is not analyzed. getView picks a row's badge colour
     * from this array by that index.
     */
    protected final int colors[] = new int[]{Color.parseColor("#C12E34"), Color.parseColor("#FF00FF"), Color.parseColor("#E6B600"), Color.parseColor("#2B821D"), Color.parseColor("#0098D9"), Color.parseColor("#808080")};
    private static final String TAG = "OnlineDiagnosisFragment";
    private TextView online_tv_notion;
    private static final int RECODE = 12;
    private OnlineDiagnosisPresenter onlineDiagnosisPresenter;
    private ListView listView;
    private boolean isFirst = true;
    private DatePikerDialog datePikerDialog;
    private String ids;
    private long handledTime;
    private String handledData;
    private OnlineDiagnosisAdapter adapter;
    private List<String> spinnerList;
    private BarChart barChart;
    private DispersionListInfo dispersionListInfo;
    private DispersionStatisticsInfo dispersionStatisticsInfo;
    private float[] staDispresions = new float[6];
    private List<EquipmentDispersionInfo> dispersionInfos = new ArrayList<>();
    /**
     * 1-based page of the device list; the scroll listener raises it and getData lowers it again
     * when a later page comes back empty.
     */
    private int page = 1;
    private int pageSize = 10;
    private int mScrollPosition;
    /**
     * Band filter sent with every list request; it is -1 until a bar is tapped, and refreshData
     * and an empty station selection set it back to -1.
     */
    private int dispersionRange = -1;
    private View mainView;
    protected String[] powers;
    /**
     * Last bar the user chose, kept so that tapping an empty bar or blank space restores that
     * highlight instead of clearing it.
     */
    Highlight checkedhighlight;
    /**
     * Chooses between the inverter and the DC bus requests, the detail activity a row opens, and
     * the row caption.
     */
    private int dispersionRatio = OnlineDiagnosisFilterPopupWindow.INVERTER_DEVICE;
    private LoadingDialog loadingDialog;

    /**
     * Sets the statistics date to yesterday in local time and reloads from page 1. On the first of
     * a month the day number becomes 0, and SimpleDateFormat, lenient by default, rolls that back
     * to the last day of the previous month.
     */
    public void freshData() {
        Calendar calendar = Calendar.getInstance();
        handledData = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + (calendar.get(Calendar.DAY_OF_MONTH)-1) + "日";
        handledTime = getData(handledData);
        page = 1;
        requestData();
    }

    public static OnlineDiagnosisFragment newInstance() {
        OnlineDiagnosisFragment fragment = new OnlineDiagnosisFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onlineDiagnosisPresenter = new OnlineDiagnosisPresenter();
        onlineDiagnosisPresenter.onViewAttached(this);
        // Labels are built here rather than in a field initializer because getString needs the
        // fragment to be attached to a context.
        powers = new String[]{getString(R.string.exception), "20%" + getString(R.string.over), "10-20%", "5-10%", "0-5%", getString(R.string.not_analyzed)};
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 将时间字符串转换为时间戳
     */
    public Long getData(String string) {
        // The pattern must match the string that freshData builds. Any text that does not parse
        // gives 0 instead of an exception.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        long l;
        try {
            l = sf.parse(string).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            l = 0L;
        }
        return l;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_onlinediagnosis, container, false);
        // The chart header is inflated without a parent and added to head_view_rl by hand, so the
        // chart sits outside the ListView.
        View headView = inflater.inflate(R.layout.dispsionstate_item_view,null,false);
        RelativeLayout rlHead = mainView.findViewById(R.id.head_view_rl);
        barChart = headView.findViewById(R.id.chart_bottom);
        listView = mainView.findViewById(R.id.listview);
        online_tv_notion = headView.findViewById(R.id.online_tv_notion);
        adapter = new OnlineDiagnosisAdapter();
        rlHead.addView(headView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page is requested only once scrolling stops with the last row visible.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // With ten rows and all of them loaded, the last visible position 9 equals
                    // getCount() - 1, so the next page is asked for. Another idle event at the
                    // bottom before the answer arrives raises page again.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        page++;
                        showDialog();
                        refreshListData();
                        //不让listview自动滚动到第一行
                        isSelectionOne = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstChildView = listView.getChildAt(0);
                int top = 0;
                if (firstChildView != null) {
                    // Approximate scroll offset in pixels: rows scrolled past times the height of
                    // the first child, plus how far that child is cut off at the top. The result
                    // is only exact when all rows are the same height.
                    top = -firstChildView.getTop() + listView.getFirstVisiblePosition() * firstChildView.getHeight();
                }

                //判断上下滑范围，滑动太快刷新不了
                if (Math.abs(top - mScrollPosition) > 10) {
                    // A smaller offset means the content moved back toward the top, which reports
                    // true to the host. Moving down reports false and also asks the host to hide
                    // its header.
                    if (top < mScrollPosition) {
                        if (hideHeadViewListener != null) {
                            hideHeadViewListener.hideBackButton(true);
                        }
                    } else if (top > mScrollPosition) {
                        if (hideHeadViewListener != null) {
                            hideHeadViewListener.hideBackButton(false);
                        }
                        if (hideHeadViewListener != null) {
                            hideHeadViewListener.hideHeadView();
                        }
                    }
                }
                // Updated on every callback, so each 10-pixel comparison is made against the
                // previous event, not the point where the gesture began.
                mScrollPosition = top;
            }
        });
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight h) {
                // Only bars with a count above zero are used as filters. The bar's x value becomes
                // dispersionRange, and the list restarts at page 1 and jumps back to its first
                // row.
                if(entry.getY()>0){
                    checkedhighlight = h;
                    dispersionRange = (int) entry.getX();
                    page = 1;
                    showDialog();
                    isSelectionOne = true;
                    refreshListData();
                }else{
                	if(checkedhighlight!=null){
                		barChart.highlightValue(checkedhighlight);
                	}
                }
            }

            @Override
            public void onNothingSelected() {
            	if(checkedhighlight!=null){
            		barChart.highlightValue(checkedhighlight);
            	}
            }
        });
        return mainView;
    }

    /**
     * Loads one page of the list with the current filters and does not fetch the statistics again.
     * Callers open the loading dialog first. A dispersionRatio that matches neither case sends no
     * request.
     */
    private void refreshListData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("stationIds", ids);
        params.put("pageSize", pageSize + "");
        params.put("statTime", handledTime + "");
        params.put("dispersionRange", dispersionRange + "");
        params.put("page", page + "");
        params.put("sort", "desc");
        params.put("orderBy", "");
        switch (dispersionRatio) {
            case OnlineDiagnosisFilterPopupWindow.INVERTER_DEVICE:
                onlineDiagnosisPresenter.doRequestDispersion(params);

                break;
            case OnlineDiagnosisFilterPopupWindow.DC_BUS:
                onlineDiagnosisPresenter.doRequestDCDispersion(params);
                break;
        }
    }

    /**
     * Loads the list page and the chart statistics together. The statistics request carries only
     * the stations and the date, so the chart ignores page and band. Both answers arrive through
     * getData(BaseEntity).
     */
    @Override
    public void requestData() {
        showDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("stationIds", ids);
        params.put("pageSize", pageSize + "");
        params.put("statTime", handledTime + "");
        params.put("dispersionRange", dispersionRange + "");
        params.put("page", page + "");
        params.put("sort", "desc");
        params.put("orderBy", "");
        HashMap<String, String> dispersionParams = new HashMap<>();
        dispersionParams.put("stationIds", ids);
        dispersionParams.put("statTime", handledTime + "");
        switch (dispersionRatio) {
            case OnlineDiagnosisFilterPopupWindow.INVERTER_DEVICE:
                onlineDiagnosisPresenter.doRequestDispersion(params);
                onlineDiagnosisPresenter.doRequestStatDispersion(dispersionParams);
                break;
            case OnlineDiagnosisFilterPopupWindow.DC_BUS:
                onlineDiagnosisPresenter.doRequestDCDispersion(params);
                onlineDiagnosisPresenter.doRequestDCStatDispersion(dispersionParams);
                break;
        }
    }

    /**
     * Only stores the new filters and resets the band and page; nothing is fetched until
     * requestData or freshData runs. freshData would replace handledTime with yesterday.
     */
    public void refreshData(int type, String ids, long handledTime) {
        this.dispersionRatio = type;
        this.ids = ids;
        this.handledTime = handledTime;
        dispersionRange = -1;
        page = 1;
    }

    @Override
    public void getData(BaseEntity entity) {
        // The list and the statistics share one loading dialog, so whichever answer arrives first
        // closes it.
        dismissDialog();
        if (entity == null) {
            return;
        }
        if (entity instanceof DispersionListInfo) {
            dispersionListInfo = (DispersionListInfo) entity;
            // A null list empties the rows on any page, unlike an empty list, which is handled
            // below.
            if (dispersionListInfo.getDispersionInfos() == null) {
                dispersionInfos.clear();
                adapter.notifyDataSetChanged();
                return;
            }
            // Page 1 replaces the rows and any later page appends to them, so the buffer holds
            // every page loaded so far.
            if (page == 1) {
                dispersionInfos.clear();
            }
            if (dispersionListInfo.getDispersionInfos().size() == 0) {
                // When a later page comes back empty, the page counter goes back so the next
                // scroll asks for the same page again, and the rows are left as they were. An
                // empty page 1 falls through and leaves the cleared list empty.
                if (page != 1) {
                    page--;
                    ToastUtil.showMessage(getString(R.string.no_more_data));
                    return;
                }
            }
            dispersionInfos.addAll(dispersionListInfo.getDispersionInfos());
            adapter.notifyDataSetChanged();
            if (isSelectionOne) {
                listView.setSelection(0);
            }
            // Set back after every list load, so the false set by the scroll listener affects only
            // one paging answer.
            isSelectionOne = true;
        } else if (entity instanceof DispersionStatisticsInfo) {
            dispersionStatisticsInfo = (DispersionStatisticsInfo) entity;
            List<String> currentTypes = new ArrayList<>();
            List<Integer> numbers = new ArrayList<>();
            for (String str : powers) {
                currentTypes.add(str);
            }
            int[] dispersions = dispersionStatisticsInfo.getDispersions();
            barChart.clear();
            barChart.setScaleYEnabled(false);
            barChart.setScaleXEnabled(false);
            barChart.setDoubleTapToZoomEnabled(false);
            boolean isZero = false;
            // Without any counts, six zero bars are drawn, one per label, so the axis still shows
            // every band next to the notice text.
            if (dispersions == null) {
                for (int i = 0;i<6;i++){
                    numbers.add(0);
                }
                online_tv_notion.setVisibility(View.VISIBLE);
                MPChartHelper.setBarChartIntData(barChart, currentTypes, numbers, "", colors,true);
            }else{
                for (int num : dispersions) {
                    numbers.add(num);
                }
                // The notice appears when there are no counts or all of them are zero. For
                // 0,0,0,0,0,0 the set is {0}, whose size is 1 and whose first element is 0, so
                // isZero is true. For 3,0,0,0,0,0 the set has two elements and the chart is drawn
                // normally.
                if (numbers.size() == 0 || (1 == new HashSet<>(numbers).size() && numbers.get(0) == 0)) {
                    online_tv_notion.setVisibility(View.VISIBLE);
                    isZero = true;
                } else {
                    online_tv_notion.setVisibility(View.GONE);
                    isZero = false;
                }
                MPChartHelper.setBarChartIntData(barChart, currentTypes, numbers, "", colors,isZero);
            }
            // Refreshes the rows as well, though the row data itself is unchanged by the
            // statistics answer.
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void showDialog() {
        // The dialog is created on first use and reused afterwards. A call made while it is
        // already showing does nothing, so calls from paging and chart taps cannot stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes straight from the ListView because the chart lives outside it, so row
        // positions match indexes in dispersionInfos. The tapped item goes to the detail activity
        // as the dispersionInfo extra.
        switch (dispersionRatio) {
            case OnlineDiagnosisFilterPopupWindow.INVERTER_DEVICE:
                Intent intentInverter = new Intent(getActivity(), GroupPVActivity.class);
                intentInverter.putExtra("dispersionInfo", dispersionInfos.get(position));
                startActivity(intentInverter);
                break;
            case OnlineDiagnosisFilterPopupWindow.DC_BUS:
                Intent intentDC = new Intent(getActivity(), DCGroupPVActivity.class);
                intentDC.putExtra("dispersionInfo", dispersionInfos.get(position));
                startActivity(intentDC);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }


    /**
     * Binds dispersionInfos to the list rows and reuses row views through ViewHolder tags.
     */
    class OnlineDiagnosisAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dispersionInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return dispersionInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            boolean flag = true;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.online_item, viewGroup, false);
                holder.stationName = view.findViewById(R.id.alarm_station_name);
                holder.devName = view.findViewById(R.id.alarm_target);
                holder.dispersion = view.findViewById(R.id.tv_series_inverters_status);
                holder.seriesInvertersName = view.findViewById(R.id.series_inverters_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The caption depends on the current dispersionRatio, so a reused row is always
            // relabelled when the type changes.
            if (dispersionRatio == OnlineDiagnosisFilterPopupWindow.INVERTER_DEVICE) {
                holder.seriesInvertersName.setText(getResources().getString(R.string.str_inv_dispersion_ratio));
            } else {
                holder.seriesInvertersName.setText(getResources().getString(R.string.dc_bus_dispersion_ratio));
            }
            EquipmentDispersionInfo equipmentDispersionInfo = dispersionInfos.get(i);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(100); //设置你想要的圆角弧度
            String value = equipmentDispersionInfo.getDispersion();
            // The server value is a string. The text null marks the exception band and -1.0 marks
            // not analyzed; both show a label without a percent sign.
            if (equipmentDispersionInfo.getDispersion().equals("null")) {
                flag = false;
                value = getString(R.string.exception);
                drawable.setColor(colors[0]);
                drawable.setStroke(1, colors[0]);
            } else if (equipmentDispersionInfo.getDispersion().equals("-1.0")) {
                flag = false;
                value = getString(R.string.not_analyzed);
                drawable.setColor(colors[5]);
                drawable.setStroke(1, colors[5]);
            } else {
                float dispersion = 0;
                try {
                    // Text that cannot be parsed counts as 0 and falls into the lowest band.
                    dispersion = Float.valueOf(equipmentDispersionInfo.getDispersion());
                } catch (NumberFormatException e) {
                    dispersion = 0;
                }
                // Bands are half-open: 12.5 fails the tests against 5 and 10 but passes the test
                // against 20, so it gets colors[2] and shows 12.5%. Exactly 20 reaches the last
                // branch and gets colors[1].
                if (dispersion < 5) {
                    drawable.setColor(colors[4]);
                    drawable.setStroke(1, colors[4]);
                } else if (dispersion < 10) {
                    drawable.setColor(colors[3]);
                    drawable.setStroke(1, colors[3]);
                } else if (dispersion < 20) {
                    drawable.setColor(colors[2]);
                    drawable.setStroke(1, colors[2]);
                } else {
                    drawable.setColor(colors[1]);
                    drawable.setStroke(1, colors[1]);
                }
            }
            holder.stationName.setText(equipmentDispersionInfo.getStationName());
            holder.devName.setText(equipmentDispersionInfo.getDeviceName());

            holder.dispersion.setText(flag ? value + "%" : value);

            holder.dispersion.setBackground(drawable);
            return view;
        }

        class ViewHolder {

            TextView stationName;
            TextView devName;
            TextView seriesInvertersName;
            TextView dispersion;
        }
    }
    /**
     * Static, so its value outlives this fragment instance. It is set on each picker result and is
     * true when no station in the tree is left unchecked.
     */
    public static boolean isAllSelect = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked and resultCode is not, so a cancelled picker is handled
        // like any other answer, depending on whether data is null.
        if (requestCode == RECODE) {
            if (sbId.length() != 0) {
                sbId.replace(0, sbId.length(), "");
            }
            if (sbName.length() != 0) {
                sbName.replace(0, sbName.length(), "");
            }
            if (data == null) {
                ((MonitorActivityNew) getActivity()).setSelectStation("");
                ((MonitorActivityNew) getActivity()).setSelectStationIds(null);
                return;
            }
            ArrayList<MyStationBean> stationList = new ArrayList<>();
            // The picker returns its checked tree through a static field rather than the intent.
            // Here it is copied into root, so selectStation can hand the same tree back to the
            // picker next time.
            root = MyStationPickerActivity.root;
            if(root==null){
                return;
            }
            // collectCheckedStations returns only checked nodes, so isAllSelect is read from the
            // whole tree: the branch below shows an empty name only when every station is checked.
            isAllSelect = allStationsChecked(root);
            stationList = MyStationPickerActivity.collectCheckedStations(root, stationList);
            if (stationList != null) {
                for (MyStationBean myStationBean : stationList) {
                    if("STATION".equals(myStationBean.getModel())) {
                        if (myStationBean.isChecked()) {
                            // Ids and names are joined with a trailing comma. For stations 12 and
                            // 15, sbId becomes 12,15, and later loses its last character to give
                            // 12,15.
                            sbId.append(myStationBean.getId() + ",");
                            sbName.append(myStationBean.getName() + ",");
                        }
                    }
                }
                isFirst=false;
                // With nothing checked, the selection in the host is cleared and the data is
                // requested straight away with the ids field as it stands, and the band filter and
                // page are reset.
                if (sbId.length() == 0) {
                    ((MonitorActivityNew) getActivity()).setSelectStation("");
                    ((MonitorActivityNew) getActivity()).setSelectStationIds(null);
                    dispersionRange = -1;
                    page = 1;
                    requestData();
                    return;
                }
                // Otherwise only the host receives the ids and names; nothing here calls
                // requestData for this case.
                if (sbId.length() > 1)
                    ((MonitorActivityNew) getActivity()).setSelectStationIds(sbId.toString().substring(0, sbId.length() - 1));
                if (sbName.length() > 1) {
                    ((MonitorActivityNew) getActivity()).setSelectStation(sbName.toString().substring(0, sbName.length() - 1));
                    if (isAllSelect) {
                        ((MonitorActivityNew) getActivity()).setSelectStation("");
                    } else {
                        ((MonitorActivityNew) getActivity()).setSelectStation(sbName.toString().substring(0, sbName.length() - 1));
                    }
                }

            }
        }
    }

    /** False when any STATION node in this subtree is unchecked. */
    private static boolean allStationsChecked(MyStationBean node) {
        // Only STATION nodes are tested; other nodes are walked through for their children,
        // whatever their own checked flag says. A tree with no STATION node gives true.
        if ("STATION".equals(node.getModel()) && !node.isChecked()) {
            return false;
        }
        if (node.children != null) {
            for (MyStationBean child : node.children) {
                if (!allStationsChecked(child)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Both buffers are emptied at the start of each picker result, so they only ever hold the
     * latest selection.
     */
    private StringBuffer sbName = new StringBuffer();
    private StringBuffer sbId = new StringBuffer();
    /**
     * When true, the next list answer scrolls the list to its first row. The scroll listener
     * clears it so that appended pages keep the current position.
     */
    private boolean isSelectionOne = true;
    MyStationBean root;

    /**
     * Moves a timestamp to local midnight of its day, so any time picked on a day gives the same
     * statTime.
     */
    private long getHandledTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Drops the remembered selection, so the next picker opens with no tree from this fragment and
     * isFirst set to true.
     */
    public void setDefaultStation(){
        sbName.replace(0, sbName.length(), "");
        sbId.replace(0, sbId.length(), "");
        root=null;
        isFirst=true;
    }
    public void selectStation() {
        Intent intent =new Intent(getActivity(), MyStationPickerActivity.class);
        // The tree goes to the picker through its static field before the launch, and the picker
        // returns its answer through that same field.
        MyStationPickerActivity.root=root;
        intent.putExtra("isFirst",isFirst);
        startActivityForResult(intent, RECODE);
    }
    public void selectTime() {
        if (datePikerDialog == null) {
            // The dialog is built once and later reused. A picked date is moved to midnight and
            // passed to the host with its formatted text; this fragment does not store it itself.
            datePikerDialog = new DatePikerDialog(getActivity(), Utils.getFormatTimeYYMMDD(((MonitorActivityNew) getActivity()).getHandledTime()), new DatePikerDialog.OnDateFinish() {
                @Override
                public void onDateListener(long date) {
                    long handledTime = getHandledTime(date);
                    ((MonitorActivityNew) getActivity()).setSelectTime(Utils.getFormatTimeYYMMDD(handledTime), handledTime);
                }

                @Override
                public void onSettingClick() {

                }
            });
            datePikerDialog.updateTime(((MonitorActivityNew) getActivity()).getHandledTime(), -1);
            // Picking is limited to the range from the start of 2000 to now, in day mode.
            datePikerDialog.show(R.id.radio_day, Utils.getMillisFromYYMMDD("2000/01/01"), System.currentTimeMillis());
        } else {
            // A dialog that is already on screen is left alone. Otherwise it is synced to the
            // host's current date before it is shown again.
            if (!datePikerDialog.isShow()) {
                datePikerDialog.updateTime(((MonitorActivityNew) getActivity()).getHandledTime(), -1);
                datePikerDialog.show(R.id.radio_day, Utils.getMillisFromYYMMDD("2000/01/01"), System.currentTimeMillis());
            }
        }
    }

    //回调函数
    private OnHideHeadViewListener hideHeadViewListener;

    /**
     * Implemented by the host so that list scrolling can hide its header, show its back button or
     * hide it again. Both calls are skipped while no listener is set.
     */
    public interface OnHideHeadViewListener {
        void hideHeadView();

        void hideBackButton(boolean isShow);
    }

    public OnHideHeadViewListener getHideHeadViewListener() {
        return hideHeadViewListener;
    }

    public void setHideHeadViewListener(OnHideHeadViewListener listener) {
        this.hideHeadViewListener = listener;
    }
}
