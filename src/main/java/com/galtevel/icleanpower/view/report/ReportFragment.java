/*
 * Shows an energy report for a set of stations as a combined bar and line chart above a two-part
 * table, with day, month, year and total tabs and a switch between rows per time point (stateType
 * 1) and rows per station (stateType 2). Every change of tab, period, sort order, station
 * selection, row mode or page goes through requestReportData, which builds JSON bodies for
 * ReportPresenter: a row-list request every time, and a chart request unless the call comes from
 * pull-to-refresh paging. The IReportView callbacks getReportData and resetData take what comes
 * back. Chart data is scaled and drawn by generateData, and list rows go into two parallel lists
 * read by ReportAdapter (left column) and ReportRightAdapter (value columns). The value columns
 * shown follow the Indicator list from initializeSpinnerList, kept in LocalData per user, tab and
 * row mode, and the period label is written after the period fields because its watcher reads
 * them.
 */
package com.galtevel.icleanpower.view.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.report.Indicator;
import com.galtevel.icleanpower.bean.report.StationKpiChartList;
import com.galtevel.icleanpower.bean.report.StationReportKipInfos;
import com.galtevel.icleanpower.bean.report.StationReportKpiInfo;
import com.galtevel.icleanpower.bean.report.StationReportKpiList;
import com.galtevel.icleanpower.bean.report.StationReportModel;
import com.galtevel.icleanpower.presenter.report.ReportPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DatePiker.DatePikerDialog;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.utils.mp.MPChartHelper;
import com.galtevel.icleanpower.view.CustomViews.MyBandListView;
import com.galtevel.icleanpower.view.CustomViews.MyHorizontalScrollView;
import com.galtevel.icleanpower.view.CustomViews.pickerview.DoubleTimePickerView;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;
import com.galtevel.icleanpower.view.CustomViews.pickerview.listener.OnDismissListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 电量报表界面
 */
public class ReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, IReportView, View
        .OnClickListener, PopupWindow.OnDismissListener {
    private static final String TAG = "ReportFragment";
    private final String[] months = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
            "Nov", "Dec"};
    /**
     * Column labels filled in onCreateView: times gets "0" to "23", and days below gets "1" to n,
     * where n is the day count of the current month from getCurrentMonthDay.
     */
    public String[] times = new String[24];
    public String[] days;
    private final String[] years = new String[]{"2011", "2012", "2013", "2014", "2015", "2016", "2017"};
    /**
     * Pickers are created lazily in showTimePickerView from the shared builder or doubleBuilder
     * and kept for reuse afterwards. The year and total tabs share yearTimePickerView, so
     * whichever tab opens it first builds it, and both get the same year-only setup.
     */
    private TimePickerView dayTimePickerView;
    private TimePickerView.Builder builder;
    private TimePickerView monthTimePickerView;
    private TimePickerView yearTimePickerView;
    private DoubleTimePickerView monthDoubleTimePickerView;
    private DoubleTimePickerView yearDoubleTimePickerView;
    private DoubleTimePickerView.Builder doubleBuilder;
    /**
     * Range bounds in epoch milliseconds for the month tab in ranged mode (web build code at least
     * 5 and stateType not 2), where they are sent instead of selectedTime. Zero means unset;
     * onCheckedChanged then fills in the 1st of the current month through now, and the arrows and
     * the range picker move them afterwards.
     */
    private long monthEndTime;
    private long monthStartTime;
    /**
     * Same role as the month bounds, for the year tab: onCheckedChanged starts them at January of
     * this year (keeping the day and time of day of now) through now, and the arrows move them a
     * year at a time.
     */
    private long yearEndTime;
    private long yearStartTime;
    private View rootView;
    private TextView tv_title;
    private TextView tv_left;
    private RelativeLayout titleBar;
    private RadioGroup radioGroup;
    private LoadingDialog loadingDialog;
    /**
     * Id of the checked tab. Every request body, label format, picker choice, chart state string
     * and left-column formatter branches on it, and it starts on the day tab.
     */
    private int checkId = R.id.radio_day;
    private com.galtevel.icleanpower.view.personmanagement.MyStationBean root;
    private LocalData localData;
    private TextView stateTypeName;
    private LinearLayout llReportMenu;
    private TextView rank_unit_2;
    private TextView report_tv_notion;
    private TextView report_yuan_xiangqing;
    private TextView report_power_unit_kwh;
    private TextView powerGenerationUnit;
    private TextView use_power_title;

    private TextView rankUnit;
    private ImageView stationNameSort;
    private ImageView countType;
    private LinearLayout ll_report_set;
    private LinearLayout timesReportHead;
    private LinearLayout stationReportHead;
    private ImageView chooseStation;
    /**
     * Row mode: 1 lists one row per time point with all rows fetched at once (page "1", pageSize
     * "-1"); 2 lists one row per station in pages of pageSize, with pull-up loading.
     * countTypeChange only ever toggles between these two values.
     */
    private int stateType = 1;
    /**
     * Read from the "stationType" argument. When notSame is set, 1 sends combineType "1" and any
     * other value sends "2,3,4,5,6", in both request bodies.
     */
    private int stationType = 1;
    private MyHorizontalScrollView title_horizontalScrollView;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private MyBandListView liftlistView;
    private MyBandListView rightListView;
    private MyHorizontalScrollView content_horizontalScrollView;
    /**
     * Counts responses for the current round so the loading dialog closes once all expected ones
     * have arrived. requestReportData starts it at 0 when both list and chart are requested and at
     * 1 when only the list is, so in either case the increment that reaches 2 in getReportData
     * closes the dialog.
     */
    private int dataComeBack = 0;
    private ReportAdapter adapter;
    private ReportRightAdapter rightAdapter;
    private CombinedChart combineChart;
    private ReportPresenter reportPresenter;
    /**
     * Filled side by side from one response in getReportData, so index i in stationCodeInfo is the
     * station for the row model at index i in stationReportKpiInfo. initStationApiOne relies on
     * this pairing by position, and both adapters size themselves from stationReportKpiInfo.
     */
    private List<StationReportKpiInfo> stationCodeInfo;
    private List<StationReportModel> stationReportKpiInfo;
    /**
     * Passed to the station picker intent; becomes false once a picker result with a station tree
     * has been read in onActivityResult.
     */
    private boolean isFirst = true;
    /**
     * Sent with every request as a JSON boolean; onActivityResult sets it true when the picker
     * returned at least one collected node and false otherwise.
     */
    private boolean isSeach = false;
    /**
     * Comma-separated ids of the checked STATION nodes from the picker, e.g. "7,9". It starts
     * empty and is sent as is in every body.
     */
    private String sIds = "";
    /**
     * Sort direction ("asc" or "desc", taken from the sort icon's tag) and the field it applies
     * to. sort is sent only when non-empty; orderBy takes effect only in station mode, because
     * time mode always orders by the collect time string.
     */
    private String sort = "";
    private String orderBy = "";
    /**
     * Paging state: pageNo is the page sent in station mode, refresh says whether the next list
     * response replaces the rows (true) or appends them (false), and reportRequest marks a
     * pull-to-refresh call that needs only the list and not the chart.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private boolean refresh = true;
    private boolean reportRequest = false;
    private TextView userPowerUnit;
    private Spinner stateTypeSelect;
    /**
     * From the "notSame" argument: hides the title bar and adds combineType to both request bodies
     * and to the station picker intent.
     */
    private boolean notSame = false;
    /**
     * Chart series after division by the unit multiple chosen in generateData; the raw parsed
     * values stay in lineValues, barValues and usePower so the maxima can be taken from them.
     */
    private List<Float> wanlineValues;
    private List<Float> wanBarValues;
    private List<Float> wanUserPower;
    public TextView reportTimeShow;
    private TimeZone tz;
    private RelativeLayout rlReportTimeShow;
    private ImageView imgRetreat;
    private ImageView imgAdvance;
    private StationKpiChartList stationKpiChartList;
    /**
     * Captured once in onCreate and never refreshed. The ranged month and year forward arrows cap
     * their bounds at it, and the label watcher compares the range end with it.
     */
    private long nowTime;
    private List<Float> lineValues;
    private List<Float> barValues;
    private List<String> xAxisValues;
    private List<Float> usePower;
    /**
     * Whole hours of the device's raw UTC offset, sent as timeZone in every request body.
     */
    private int timeZone;
    /**
     * Indicators for the current tab and row mode. Position 0 holds index 0 (the first column) in
     * every default list, which is why the visibility loops start at 1. The same instance is
     * refilled in place by setSpinnerList and initializeSpinnerList.
     */
    private LinkedList<Indicator> spinnerList;
    /**
     * Indicator names from a string array resource chosen by stateType in initializeSpinnerList.
     * Name i belongs to Indicator index i, which maps to header and row container i - 1; its
     * length bounds every visibility loop.
     */
    private String[] indicators;
    /**
     * Header column containers in indicator order: entry i - 1 belongs to indicator index i.
     * llReportList serves time mode and llStationReportList station mode, and each must follow the
     * same order as the matching row holder's llReportListItem.
     */
    private List<LinearLayout> llReportList;
    private List<LinearLayout> llStationReportList;
    /**
     * Exactly one of these four is set by each requestReportData call with a known tab id. They
     * choose which LocalData key setSpinnerList writes and which default list
     * initializeSpinnerList builds.
     */
    private boolean dateTime;
    private boolean yearsTime;
    private boolean motheTime;
    private boolean yearTime;
    private long userId;
    /**
     * Point in time for the day and total tabs, and for month and year whenever the ranged bounds
     * are not used. It starts at the moment the view is created and moves with the arrows and the
     * single pickers.
     */
    private long selectedTime;
    private RadioButton[] radioButtons;
    /**
     * Currency symbol chosen in onCreateView from LocalData's currency code; generateData uses it
     * for the profit header and the chart's line unit.
     */
    private String crrucyNuit;
    private DatePikerDialog datePikerDialog;
    private ReportPowerPopupWindow popupWindow;
    private FrameLayout grayBackground;
    /**
     * hasMeter comes from the chart response and selects the two-bar chart; hasMeterList comes
     * from the list response and decides whether the meter indicator is offered among the columns.
     */
    private boolean hasMeter;
    private boolean hasMeterList;
    /**
     * Anchor view for the indicator popup, supplied by the host through setPopupWindowLocationView
     * and passed unchanged to the popup.
     */
    private View popupWindowLocationView;
    private ImageView iv_zidingyi;
    RadioButton radioDay;
    RadioButton radioMonth;
    RadioButton radioYear;
    RadioButton radioTotal;


    /**
     * Creates the fragment with the given arguments; onCreate reads "notSame" (default false) and
     * "stationType" (default 1) from them.
     */
    public static ReportFragment newInstance(Bundle args) {
        ReportFragment reportFragment = new ReportFragment();
        reportFragment.setArguments(args);
        return reportFragment;
    }

    /**
     * Builds the presenter and every list before the view exists, because onCreateView calls
     * generateData and requestReportData right away and the callbacks write into these lists.
     * clearIndicators runs last since it needs localData and userId from the lines before it; it
     * removes stored column choices, so each new fragment starts from the default indicator lists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            notSame = getArguments().getBoolean("notSame", false);
            stationType = getArguments().getInt("stationType", 1);
        }
        stationKpiChartList = new StationKpiChartList();
        stationReportKpiInfo = new ArrayList<>();
        stationCodeInfo = new ArrayList<>();
        reportPresenter = new ReportPresenter();
        reportPresenter.onViewAttached(this);
        usePower = new ArrayList<>();
        xAxisValues = new ArrayList<>();
        wanlineValues = new ArrayList<>();
        wanBarValues = new ArrayList<>();
        wanUserPower = new ArrayList<>();
        lineValues = new ArrayList<>();
        barValues = new ArrayList<>();
        wanBarValues = new ArrayList<>();
        wanUserPower = new ArrayList<>();
        loadingDialog = new LoadingDialog(getActivity());
        tz = TimeZone.getDefault();
        // Integer division keeps whole hours only: an offset of +5:30 (19800000 ms) gives 5, and
        // -3:00 gives -3.
        timeZone = tz.getRawOffset() / 3600000;
        Log.d(TAG, "onCreate: " + timeZone);
        spinnerList = new LinkedList<>();
        llReportList = new ArrayList<>();
        llStationReportList = new ArrayList<>();
        localData = LocalData.getInstance();
        userId = localData.getUserId();
        nowTime = TimeUtils.getNowMills();
        clearIndicators();
    }

    @Override
    public void onResume() {
        super.onResume();
        title_horizontalScrollView.scrollTo(0, 0);
    }

    /**
     * Finds the views, wires listeners and triggers the first load. Order matters here: the two
     * report heads must be found before initLinearLayout reads them, the list adapters and
     * radioButtons must exist before any request or tab change, and the label is written after the
     * period is chosen so its watcher sees the current values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_report, container, false);
        popupWindow = new ReportPowerPopupWindow(getActivity());
        titleBar = (RelativeLayout) rootView.findViewById(R.id.title_bar);
        // The title bar shows only when notSame is false.
        titleBar.setVisibility(notSame ? View.GONE : View.VISIBLE);
        stationNameSort = (ImageView) rootView.findViewById(R.id.station_name_sort);
        stationNameSort.setOnClickListener(this);
        llReportMenu = (LinearLayout) rootView.findViewById(R.id.ll_report_menu);
        llReportMenu.setVisibility(View.VISIBLE);
        countType = (ImageView) rootView.findViewById(R.id.count_type_change);
        countType.setOnClickListener(this);
        chooseStation = (ImageView) rootView.findViewById(R.id.choose_station);
        chooseStation.setOnClickListener(this);
        stateTypeName = (TextView) rootView.findViewById(R.id.tv_state_type);
        use_power_title = (TextView) rootView.findViewById(R.id.use_power_title);
        userPowerUnit = (TextView) rootView.findViewById(R.id.report_power_unit_kwh);
        report_tv_notion = (TextView) rootView.findViewById(R.id.report_tv_white_notion);
        report_yuan_xiangqing = (TextView) rootView.findViewById(R.id.report_yuan_xiangqing);
        rank_unit_2 = (TextView) rootView.findViewById(R.id.rank_unit_2);
        report_power_unit_kwh = (TextView) rootView.findViewById(R.id.report_power_unit_kwh);
        ll_report_set = (LinearLayout) rootView.findViewById(R.id.ll_report_set);
        powerGenerationUnit = (TextView) rootView.findViewById(R.id.power_generation_unit);
        rankUnit = (TextView) rootView.findViewById(R.id.rank_unit);
        imgRetreat = (ImageView) rootView.findViewById(R.id.imgRetreat);
        imgAdvance = (ImageView) rootView.findViewById(R.id.imgAdvance);

        iv_zidingyi = (ImageView) rootView.findViewById(R.id.iv_zidingyi);
        imgRetreat.setOnClickListener(this);
        imgAdvance.setOnClickListener(this);
        ll_report_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the host is a ReportActivity the activity shows the popup; for any other
                // host the cast throws, and the catch shows this fragment's own popup with the
                // same indicator list instead.
                try {
                    ((ReportActivity) getContext()).setShowPopupWindow(spinnerList);
                } catch (Exception ex) {
                    showPopupWindow(spinnerList);
                }
            }
        });

        // Currency codes "2", "3", "4" and "5" map to $, ￥, € and ￡; any other value, including
        // null, falls back to ￥. The symbol is stored in crrucyNuit and appended to the profit
        // header.
        String crrucy = LocalData.getInstance().getCrrucy();
        //货币单位
        if ("2".equals(crrucy)) {
            crrucyNuit = "$";
            rank_unit_2.setText(getString(R.string.profit) + "\n" + "($)");
        } else if ("3".equals(crrucy)) {
            crrucyNuit = "￥";
            rank_unit_2.setText(getString(R.string.profit) + "\n" + "(￥)");
        } else if ("4".equals(crrucy)) {
            crrucyNuit = "€";
            rank_unit_2.setText(getString(R.string.profit) + "\n" + "(€)");
        } else if ("5".equals(crrucy)) {
            crrucyNuit = "￡";
            rank_unit_2.setText(getString(R.string.profit) + "\n" + "(￡)");
        } else {
            crrucyNuit = "￥";
            rank_unit_2.setText(getString(R.string.profit) + "\n" + "(￥)");
        }

        timesReportHead = (LinearLayout) rootView.findViewById(R.id.times_report_head);
        stationReportHead = (LinearLayout) rootView.findViewById(R.id.station_report_head);
        // Must run after both heads are found above: it toggles them by stateType and fills the
        // two header container lists.
        initLinearLayout(rootView);

        title_horizontalScrollView = (MyHorizontalScrollView) rootView.findViewById(R.id.horizontalscrollview_title);

        content_horizontalScrollView = (MyHorizontalScrollView) rootView.findViewById(R.id.content_horsv);
        pullToRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.inverter_report__refresh_scrollview);
        // Pulling is off in time mode, where all rows come in one response, and on at both ends in
        // station mode, which pages; countTypeChange changes the mode later.
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true);
        pullToRefreshScrollView.setMode(stateType == 1 ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase
                .Mode.BOTH);
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh));
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.updating));
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_load));
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.updating));
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load));
        //刷新监听
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull down reloads page 1 and replaces the rows. Setting reportRequest makes
                // requestReportData skip resetSort and the chart request, so only the row list is
                // reloaded.
                pageNo = 1;
                refresh = true;
                reportRequest = true;
                requestReportData(checkId);
                title_horizontalScrollView.scrollTo(0, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull up asks for the next page and appends it. If that page comes back empty,
                // getReportData shows a message and steps pageNo back; resetData steps it back
                // too, so a failed page can be asked for again.
                pageNo++;
                refresh = false;
                reportRequest = true;
                requestReportData(checkId);
            }
        });
        reportTimeShow = (TextView) rootView.findViewById(R.id.report_time_show);
        // The forward arrow's visibility is derived from this label, so every path that moves the
        // period must write the label after updating the period fields.
        reportTimeShow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Hides the forward arrow when the label shows the current period: the day tab
            // compares with today's formatted date, the total tab with this year, and month and
            // year in station mode with this month or year. In time mode month and year compare
            // the stored range end with nowTime instead, so an end equal to nowTime hides the
            // arrow whatever the label says.
            @Override
            public void afterTextChanged(Editable s) {
                //定义一个当前时间，如果切换【日，月，年，总】时，
                // 在【日，月，年，总】里面选择日月年，如果选择的日月年等于当前日期则显示上一页不能再向下翻页
                switch (checkId) {
                    case R.id.radio_day:
                        if (Utils.getFormatTimeYYMMDD(nowTime).equals(s.toString())) {
                            imgAdvance.setVisibility(View.GONE);
                        } else {
                            imgAdvance.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.radio_month:
                        if (stateType == 2) {
                            if (Utils.getFormatTimeYYYYMM(nowTime).equals(s.toString())) {
                                imgAdvance.setVisibility(View.GONE);
                            } else {
                                imgAdvance.setVisibility(View.VISIBLE);
                            }
                        } else if (stateType == 1) {
                            imgAdvance.setVisibility((monthEndTime > nowTime || monthEndTime == nowTime) ? View
                                    .GONE : View.VISIBLE);
                        }
                        break;
                    case R.id.radio_year:
                        if (stateType == 2) {
                            if (Utils.getFormatTimeYYYY(nowTime).equals(s.toString())) {
                                imgAdvance.setVisibility(View.GONE);
                            } else {
                                imgAdvance.setVisibility(View.VISIBLE);
                            }
                        } else if (stateType == 1) {
                            imgAdvance.setVisibility((yearEndTime > nowTime || yearEndTime == nowTime) ? View.GONE
                                    : View.VISIBLE);
                        }
                        break;
                    case R.id.radio_total:
                        if (Utils.getFormatTimeYYYY(nowTime).equals(s.toString())) {
                            imgAdvance.setVisibility(View.GONE);
                        } else {
                            imgAdvance.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Each scroller is handed the other, pairing the header strip with the value columns for
        // horizontal scrolling.
        title_horizontalScrollView.setmView(content_horizontalScrollView);
        content_horizontalScrollView.setmView(title_horizontalScrollView);
        combineChart = (CombinedChart) rootView.findViewById(R.id.chart_line);
        rlReportTimeShow = (RelativeLayout) rootView.findViewById(R.id.rl_report_time_show);
        //显示时间选择器
        iv_zidingyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker matching the current tab; no request is sent here, only when
                // that picker is dismissed.
                showTimePickerView();
            }
        });

        liftlistView = (MyBandListView) rootView.findViewById(R.id.lift_listview);
        liftlistView.addFooterView(new View(getActivity()));
        rightListView = (MyBandListView) rootView.findViewById(R.id.right_container_listview);
        rightListView.addFooterView(new View(getActivity()));
        // Both adapters read the same stationReportKpiInfo list, so the left column and the value
        // columns always have the same row count.
        adapter = new ReportAdapter();
        liftlistView.setAdapter(adapter);
        rightAdapter = new ReportRightAdapter();
        rightListView.setAdapter(rightAdapter);
        // Sized from the current month at view creation, e.g. 30 entries "1".."30" in a 30-day
        // month.
        days = new String[getCurrentMonthDay()];
        for (int i = 0; i < days.length; i++) {
            days[i] = String.valueOf(i + 1);
        }
        for (int i = 0; i < times.length; i++) {
            times[i] = String.valueOf(i);
        }
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_left = (TextView) rootView.findViewById(R.id.tv_left);
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        tv_title.setText(getActivity().getResources().getString(R.string.capacity_report));

        radioGroup = (RadioGroup) rootView.findViewById(R.id.switch_icon);
        radioGroup.setOnCheckedChangeListener(this);
        radioDay = (RadioButton) rootView.findViewById(R.id.radio_day);
        radioMonth = (RadioButton) rootView.findViewById(R.id.radio_month);
        radioYear = (RadioButton) rootView.findViewById(R.id.radio_year);
        radioTotal = (RadioButton) rootView.findViewById(R.id.radio_total);
        radioButtons = new RadioButton[]{radioDay, radioMonth, radioYear, radioTotal};
        // Runs once on the StationKpiChartList made in onCreate, clearing all series lists; real
        // chart data is drawn only after a chart response reaches getReportData.
        generateData("day");
        // The first request covers the current moment on the day tab, and the label is set after
        // it in the day format.
        selectedTime = System.currentTimeMillis();
        requestReportData(checkId);
        reportTimeShow.setText(Utils.getFormatTimeYYMMDD(selectedTime));
        return rootView;
    }

    /**
     * Shows the time or station header by stateType and collects the header column containers. The
     * add order is the indicator order (entry i - 1 for index i) and must match the order in which
     * getTimesStyleView and getStationStyleView fill llReportListItem: 27 containers for time mode
     * and 31 for station mode.
     */
    private void initLinearLayout(View rootView) {
        //单位隐藏显示
        if (stateType == 1) {
            timesReportHead.setVisibility(View.VISIBLE);
            stationReportHead.setVisibility(View.GONE);
        } else {
            timesReportHead.setVisibility(View.GONE);
            stationReportHead.setVisibility(View.VISIBLE);
        }
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_installed_capacity_report));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_radiation_report));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_horizontal_radiation));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_sunshine_hours));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_temperature));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_theory_Power_report));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_user_power));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_totle_power));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_plan_power));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_ongrid_power));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_perpower_ratio));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_perpower_group));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_buypower));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_powercuts));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_user_power_hu));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_powerseandproduchouse));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_pselfusepowerratio));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_poweruseandproducfactory));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_syfactoryuserd));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_synstatusepowerratio));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_acpeakpower));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_performanceratio));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_re_total_CO2_report));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_re_total_coal));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_reduction_total_tree));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_rank_unit));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_fulfilment_ratio));

        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_station_name));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_station_address));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_grid_type));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_installed_capacity));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_total_irradiation));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_plane_total_irradiation));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_sunshine_length));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_average_temperature));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_theoretical_power));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_station_power));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_station_total_power));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_station_plan_power));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_internet_power));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_equivalent_hours));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_equivalent_group_hours));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_net_feed));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_power_loss));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_energy_used));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_self_use_power));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_self_use_rate));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_factory_power));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_complex_factory_power));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_complex_factory_rate));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_peak_power));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_system_efficiency));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_load_factor));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_co2_reduction));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_saving_standard_coal));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_tree_plant));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_station_income));
        llStationReportList.add((LinearLayout) rootView.findViewById(R.id.ll_completion_rate));
    }

    /**
     * Turns stationKpiChartList into chart series and draws them: x labels from xAxis, bars from
     * the first two yAxis series, the profit line from y2Axis. Each series is divided by a unit
     * multiple so large numbers get a shorter unit, and states ("day", "monthstation", ...) goes
     * through to MPChartHelper. It reads stateType, checkId, hasMeter and crrucyNuit, so those
     * must be current before it runs.
     */
    private void generateData(String states) {
        // All series are emptied first, so an early return leaves no stale points from a previous
        // tab or mode.
        xAxisValues.clear();
        wanlineValues.clear();
        wanBarValues.clear();
        wanUserPower.clear();
        lineValues.clear();
        barValues.clear();
        usePower.clear();
        wanBarValues.clear();
        wanUserPower.clear();
        // No chart object returns with the lists empty and the chart as it was; a chart object
        // whose xAxis, yAxis or y2Axis is missing or empty clears the chart instead.
        if (stationKpiChartList.getKpiChartList() == null) {
            return;
        } else if (stationKpiChartList.getKpiChartList().getxAxis() == null || stationKpiChartList.getKpiChartList
                ().getxAxis().size() == 0 ||
                stationKpiChartList.getKpiChartList().getyAxis() == null || stationKpiChartList.getKpiChartList()
                .getyAxis().size() == 0 ||
                stationKpiChartList.getKpiChartList().getY2Axis() == null || stationKpiChartList.getKpiChartList()
                .getY2Axis().size() == 0) {
            combineChart.clear();
            return;
        }

        // Precondition: yAxis holds at least two series, and both of them and y2Axis are at least
        // as long as xAxis, since every index i is read from all three.
        for (int i = 0; i < stationKpiChartList.getKpiChartList().getxAxis().size(); i++) {
            // Station mode stops at 25 points (indices 0 to 24); time mode takes every point.
            if (i == 25 && stateType == 2) {
                break;
            }
            xAxisValues.add(stationKpiChartList.getKpiChartList().getxAxis().get(i));

            // Empty or "-" becomes Float.MIN_VALUE, the smallest positive float, used as a no-data
            // marker: the scaling loops pass it through unchanged and the no-data notice at the
            // end checks for it.
            if (TextUtils.isEmpty(stationKpiChartList.getKpiChartList().getyAxis().get(0).get(i)) || stationKpiChartList.getKpiChartList().getyAxis().get(0).get(i).equals("-")) {
                barValues.add(Float.MIN_VALUE);
            } else {
                barValues.add(Float.parseFloat(stationKpiChartList.getKpiChartList().getyAxis().get(0).get(i)));
            }

            if (TextUtils.isEmpty(stationKpiChartList.getKpiChartList().getyAxis().get(1).get(i)) || stationKpiChartList.getKpiChartList().getyAxis().get(1).get(i).equals("-")) {
                usePower.add(Float.MIN_VALUE);
            } else {
                usePower.add(Float.parseFloat(stationKpiChartList.getKpiChartList().getyAxis().get(1).get(i)));
            }

            if (TextUtils.isEmpty(stationKpiChartList.getKpiChartList().getY2Axis().get(i)) || stationKpiChartList.getKpiChartList().getY2Axis().get(i).equals("-")) {
                lineValues.add(Float.MIN_VALUE);
            } else {
                lineValues.add(Float.parseFloat(stationKpiChartList.getKpiChartList().getY2Axis().get(i)));
            }

        }
        //日，月，年设置时，超出边界
        if (xAxisValues.size() > 16) {
            // With more than 16 points, time mode halves the count until it is at most 16 (31 days
            // gives 15, 24 hours gives 12, 48 gives 24 then 12), while station mode always uses 9
            // labels. With 16 or fewer points the label count is not touched.
            if (stateType == 1) {
                int itemCount = getMaxNum(xAxisValues.size());
                combineChart.getXAxis().setLabelCount(itemCount);
            } else {
                combineChart.getXAxis().setLabelCount(9);
            }
        }
        //右侧收益曲线最大值的判断
        float maxLineValue = Collections.max(lineValues);
        // Utils.getNumberUnit picks a unit prefix from the largest profit value, shown with the
        // currency symbol as the line axis unit, while the profit header keeps just the symbol.
        String unit = Utils.getNumberUnit(maxLineValue, getContext());
        report_yuan_xiangqing.setText(unit + crrucyNuit);
        rankUnit.setText(getResources().getString(R.string.profit) + "(" + crrucyNuit + ")");
        //根据最大值得到单位的倍数
        for (int max = 0; max < lineValues.size(); max++) {
            // Each real profit value is divided by the multiple for the largest profit; markers
            // are copied unchanged so they stay recognisable downstream.
            if (lineValues.get(max) == Float.MIN_VALUE) {
                wanlineValues.add(lineValues.get(max));
            } else {
                wanlineValues.add(lineValues.get(max) / Utils.getNumberUnitConversionMultiple(Collections.max
                        (lineValues)));
            }
        }
        //pvnum和用电量的对比
        float maxPower;
        // Generation and use-power bars share one divisor taken from the larger of their two
        // maxima, so both bar series stay on one scale; e.g. maxima 120000 and 80000 are both
        // divided by the multiple for 120000.
        if (Collections.max(barValues) > Collections.max(usePower)) {
            maxPower = Collections.max(barValues);
        } else {
            maxPower = Collections.max(usePower);
        }
        // The unit text for that shared scale labels the use-power column, while the two column
        // headers below keep a fixed kWh.
        String unitConversionkWhUnit = Utils.getUnitConversionkWhUnit(maxPower, getContext());
        userPowerUnit.setText(unitConversionkWhUnit);
        powerGenerationUnit.setText(getResources().getString(R.string.generating_capacity) + "(kWh)");
        use_power_title.setText(getResources().getString(R.string.use_power_consumption_no) + "(kWh)");
        //根据最大值得到单位的倍数
        for (int max2 = 0; max2 < barValues.size(); max2++) {
            if (barValues.get(max2) == Float.MIN_VALUE) {
                wanBarValues.add(barValues.get(max2));
            } else {
                wanBarValues.add(barValues.get(max2) / Utils.getNumberUnitConversionMultiple(maxPower));
            }

            if (usePower.get(max2) == Float.MIN_VALUE) {
                wanUserPower.add(usePower.get(max2));

            } else {
                wanUserPower.add(usePower.get(max2) / Utils.getNumberUnitConversionMultiple(maxPower));
            }
        }
        // The two-bar chart (generation and use power, plus the profit line) is used when the
        // chart response reports a meter, except in time mode on the day tab; otherwise one bar
        // series and the profit line are drawn and the use-power header is hidden.
        if (hasMeter && (checkId != R.id.radio_day || stateType == 2)) {
            use_power_title.setVisibility(View.VISIBLE);
            MPChartHelper.setCombineChartTwoBar(combineChart, xAxisValues, wanBarValues, wanUserPower, wanlineValues,
                    getString(R.string.yield), getString(R.string.use_power_consumption), getString(R.string.rank)
                    , states, unit, unitConversionkWhUnit, crrucyNuit);
        } else {
            use_power_title.setVisibility(View.GONE);
            MPChartHelper.setCombineChart(combineChart, xAxisValues, wanlineValues, wanBarValues, getString(R.string
                            .rank), getString(R.string.yield), states, unit, unitConversionkWhUnit,
                    crrucyNuit);
        }

        //设置X轴
        combineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // x values are positions in xAxisValues, so anything outside 0..size-1 gets an
                // empty label. In station mode labels longer than 4 characters are cut to their
                // first 3, e.g. "Station A" becomes "Sta".
                if (value < 0 || value > xAxisValues.size() - 1) {
                    return "";
                } else {
                    if (xAxisValues.get((int) (value)).length() > 4 && stateType == 2) {
                        return xAxisValues.get((int) value).substring(0, 3);
                    }
                    return xAxisValues.get((int) (value));
                }

            }
        });
        // The notice shows when every bar value is the no-data marker: the set then has one
        // element and the first value equals the marker.
        HashSet<Float> barValueSet = new HashSet<Float>(barValues);
        if (1 == barValueSet.size() && barValues.get(0) == Float.MIN_VALUE) {
            report_tv_notion.setVisibility(View.VISIBLE);
        } else {
            report_tv_notion.setVisibility(View.GONE);
        }
    }

    /**
     * Halves by integer division until the value is 16 or less, e.g. 40 gives 20 then 10, and 17
     * gives 8.
     */
    private int getMaxNum(int lenget) {
        if (lenget > 16) {
            lenget = lenget / 2;
            return getMaxNum(lenget);
        } else {
            return lenget;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Tab change: resets paging, records the tab, scrolls the header strip and the list back to
     * the start, restyles the tab buttons, writes the label for the tab and requests data.
     * resetSort runs before checkId changes, but it touches only paging, so the order does not
     * affect the request.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        resetSort();
        checkId = i;
        title_horizontalScrollView.scrollTo(0, 0);
        pullToRefreshScrollView.getRefreshableView().scrollTo(0, 0);
        switch (i) {
            case R.id.radio_day:
                setRadioBackChange(0, R.drawable.shape_single_item_left_corner_fill);
                reportTimeShow.setText(Utils.getFormatTimeYYMMDD(selectedTime));
                break;
            case R.id.radio_month:
                setRadioBackChange(1, R.drawable.shape_single_item_non_corner_fill);
                // Ranged mode (build code at least 5, not station mode) shows a start-end label.
                // The bounds persist across tab switches and are filled in only the first time,
                // while they are still zero.
                if (Integer.valueOf(LocalData.getInstance().getWebBuildCode()) >= 5 && stateType != 2) {
                    // First visit: the start is the 1st of the current month at the current time
                    // of day, and the end is the last day of the month capped at now, which always
                    // yields now. E.g. on the 15th at 10:00 the range is the 1st at 10:00 to the
                    // 15th at 10:00.
                    if (monthEndTime == 0) {
                        long nowMills = TimeUtils.getNowMills();
                        Calendar monthCalendar = Calendar.getInstance();
                        monthCalendar.setTimeInMillis(nowMills);
                        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
                        monthStartTime = monthCalendar.getTimeInMillis();
                        monthCalendar.set(Calendar.DAY_OF_MONTH, monthCalendar.getActualMaximum(Calendar.DATE));
                        monthEndTime = (monthCalendar.getTimeInMillis() > nowMills ? nowMills : monthCalendar
                                .getTimeInMillis());
                    }
                    reportTimeShow.setText(Utils.getFormatTimeYYMMDD(monthStartTime) + "-" + Utils
                            .getFormatTimeYYMMDD(monthEndTime));
                } else {
                    reportTimeShow.setText(Utils.getFormatTimeYYYYMM(selectedTime));
                }
                break;
            case R.id.radio_year:
                setRadioBackChange(2, R.drawable.shape_single_item_non_corner_fill);
                if (Integer.valueOf(LocalData.getInstance().getWebBuildCode()) >= 5 && stateType != 2) {
                    // First visit: the start moves the month to January keeping day and time, and
                    // the end moves it to the last month (getActualMaximum gives 11, December)
                    // capped at now, which yields now. E.g. on 15 March the range is 15 January to
                    // 15 March.
                    if (yearEndTime == 0) {
                        long nowMills = TimeUtils.getNowMills();
                        Calendar monthCalendar = Calendar.getInstance();
                        monthCalendar.setTimeInMillis(nowMills);
                        monthCalendar.set(Calendar.MONTH, 0);
                        yearStartTime = monthCalendar.getTimeInMillis();
                        monthCalendar.set(Calendar.MONTH, monthCalendar.getActualMaximum(Calendar.MONTH));
                        yearEndTime = (monthCalendar.getTimeInMillis() > nowMills ? nowMills : monthCalendar
                                .getTimeInMillis());
                    }
                    reportTimeShow.setText(Utils.getFormatTimeYYYYMM(yearStartTime) + "-" + Utils
                            .getFormatTimeYYYYMM(yearEndTime));
                } else {
                    reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                }
                break;
            case R.id.radio_total:
                setRadioBackChange(3, R.drawable.shape_single_item_right_corner_fill);
                reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                break;
            default:
                break;
        }
        // checkId is already updated, so the label, the request and the later chart and row
        // formatting all use the new tab.
        requestReportData(i);
    }

    /**
     * 发起对应时间选择的请求/切换[日、月、年、总]
     *
     * @param i
     */
    @Override
    public void requestReportData(int i) {
        // Outside pull-to-refresh every request restarts paging at page 1 with row replacement.
        if (!reportRequest) {
            resetSort();
        }
        dataComeBack = reportRequest ? 1 : 0;
        JSONObject reportJson = new JSONObject();
        JSONObject jsonObject = new JSONObject();

        // Builds two bodies per tab: reportJson for the row list, with paging and sorting, and
        // jsonObject for the chart, with querySource "1" and no paging. statDim is "2", "4", "5"
        // or "6" for day, month, year and total. An unknown id leaves both bodies empty and the
        // four tab flags as they were, yet both are still sent.
        switch (i) {//判断是哪个时间切换并拼接成json参数
            case R.id.radio_day://切换日
                try {
                    if (notSame) {
                        reportJson.put("combineType", stationType == 1 ? "1" : "2,3,4,5,6");
                    }
                    reportJson.put("sIds", sIds);
                    reportJson.put("statType", String.valueOf(stateType));
                    reportJson.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                    reportJson.put("statDim", "2");
                    reportJson.put("statTime", String.valueOf(selectedTime));
                    // Time mode always asks for page 1 with pageSize "-1" and fixed ordering by
                    // the collect time string; station mode sends pageNo, pageSize and the chosen
                    // orderBy.
                    reportJson.put("page", stateType == 1 ? "1" : "" + pageNo);
                    reportJson.put("pageSize", stateType == 1 ? "-1" : "" + pageSize);
                    if (!TextUtils.isEmpty(sort)) {
                        reportJson.put("sort", sort);
                    }
                    reportJson.put("orderBy", stateType == 1 ? "kpiModel.fmtCollectTimeStr" : orderBy);
                    // Values go out as strings, except isSeach, which is put as a JSON boolean.
                    reportJson.put("timeZone", "" + timeZone);
                    reportJson.put("isSeach", isSeach);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (notSame) {
                        jsonObject.put("combineType", stationType == 1 ? "1" : "2,3,4,5,6");
                    }
                    jsonObject.put("sIds", sIds);
                    jsonObject.put("statType", String.valueOf(stateType));
                    jsonObject.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                    jsonObject.put("statDim", "2");
                    jsonObject.put("statTime", String.valueOf(selectedTime));
                    jsonObject.put("timeZone", "" + timeZone);
                    jsonObject.put("querySource", "1");
                    jsonObject.put("isSeach", isSeach);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dateTime = true;
                motheTime = false;
                yearTime = false;
                yearsTime = false;
                break;
            case R.id.radio_month:
                try {
                    if (notSame) {
                        reportJson.put("combineType", stationType == 1 ? "1" : "2,3,4,5,6");
                    }
                    reportJson.put("sIds", sIds);
                    reportJson.put("statType", String.valueOf(stateType));
                    reportJson.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                    reportJson.put("statDim", "4");
                    // In ranged mode the range start replaces selectedTime. The endTime condition
                    // (build code above 4, stateType 1) picks the same cases, as stateType is only
                    // ever 1 or 2, so start and end always travel together.
                    reportJson.put("statTime", Integer.valueOf(LocalData.getInstance().getWebBuildCode()) >= 5 &&
                            stateType != 2
                            ? String.valueOf(monthStartTime) : String.valueOf(selectedTime));
                    if (Integer.valueOf(LocalData.getInstance().getWebBuildCode()) > 4 && stateType == 1) {
                        reportJson.put("endTime", String.valueOf(monthEndTime));
                    }
                    reportJson.put("page", stateType == 1 ? "1" : "" + pageNo);
                    reportJson.put("pageSize", stateType == 1 ? "-1" : "" + pageSize);
                    if (!TextUtils.isEmpty(sort)) {
                        reportJson.put("sort", sort);
                    }
                    reportJson.put("orderBy", stateType == 1 ? "kpiModel.fmtCollectTimeStr" : orderBy);
                    reportJson.put("timeZone", "" + timeZone);
                    reportJson.put("isSeach", isSeach);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (notSame) {
                        jsonObject.put("combineType", stationType == 1 ? "1" : "2,3,4,5,6");
                    }
                    jsonObject.put("sIds", sIds);
                    jsonObject.put("statType", String.valueOf(stateType));
                    jsonObject.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                    jsonObject.put("statDim", "4");
                    jsonObject.put("statTime", Integer.valueOf(LocalData.getInstance().getWebBuildCode()) >= 5 &&
                            stateType != 2
                            ? String.valueOf(monthStartTime) : String.valueOf(selectedTime));
                    if (Integer.valueOf(LocalData.getInstance().getWebBuildCode()) > 4 && stateType == 1) {
                        jsonObject.put("endTime", String.valueOf(monthEndTime));
                    }
                    jsonObject.put("timeZone", "" + timeZone);
                    jsonObject.put("querySource", "1");
                    jsonObject.put("isSeach", isSeach);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dateTime = false;
                motheTime = true;
                yearTime = false;
                yearsTime = false;
                break;
            case R.id.radio_year:
                try {
                    if (notSame) {
                        reportJson.put("combineType", stationType == 1 ? "1" : "2,3,4,5,6");
                    }
                    reportJson.put("sIds", sIds);
                    reportJson.put("statType", String.valueOf(stateType));
                    reportJson.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                    reportJson.put("statDim", "5");
                    reportJson.put("statTime", Integer.valueOf(LocalData.getInstance().getWebBuildCode()) >= 5 &&
                            stateType != 2
                            ? String.valueOf(yearStartTime) : String.valueOf
                            (selectedTime));
                    if (Integer.valueOf(LocalData.getInstance().getWebBuildCode()) > 4 && stateType == 1) {
                        reportJson.put("endTime", String.valueOf(yearEndTime));
                    }
                    reportJson.put("page", stateType == 1 ? "1" : "" + pageNo);
                    reportJson.put("pageSize", stateType == 1 ? "-1" : "" + pageSize);
                    if (!TextUtils.isEmpty(sort)) {
                        reportJson.put("sort", sort);
                    }
                    reportJson.put("orderBy", stateType == 1 ? "kpiModel.fmtCollectTimeStr" : orderBy);
                    reportJson.put("timeZone", "" + timeZone);
                    reportJson.put("isSeach", isSeach);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (notSame) {
                        jsonObject.put("combineType", stationType == 1 ? "1" : "2,3,4,5,6");
                    }
                    jsonObject.put("sIds", sIds);
                    jsonObject.put("statType", String.valueOf(stateType));
                    jsonObject.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                    jsonObject.put("statDim", "5");
                    jsonObject.put("statTime", Integer.valueOf(LocalData.getInstance().getWebBuildCode()) >= 5 &&
                            stateType != 2
                            ? String.valueOf(yearStartTime) : String.valueOf
                            (selectedTime));
                    if (Integer.valueOf(LocalData.getInstance().getWebBuildCode()) > 4 && stateType == 1) {
                        jsonObject.put("endTime", String.valueOf(yearEndTime));
                    }
                    jsonObject.put("timeZone", "" + timeZone);
                    jsonObject.put("querySource", "1");
                    jsonObject.put("isSeach", isSeach);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dateTime = false;
                motheTime = false;
                yearTime = true;
                yearsTime = false;
                break;
            case R.id.radio_total://切换总
                try {
                    if (notSame) {
                        reportJson.put("combineType", stationType == 1 ? "1" : "2,3,4,5,6");
                    }
                    reportJson.put("sIds", sIds);
                    reportJson.put("statType", String.valueOf(stateType));
                    reportJson.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                    reportJson.put("statDim", "6");
                    reportJson.put("statTime", String.valueOf(selectedTime));
                    reportJson.put("page", stateType == 1 ? "1" : "" + pageNo);
                    reportJson.put("pageSize", stateType == 1 ? "-1" : "" + pageSize);
                    if (!TextUtils.isEmpty(sort)) {
                        reportJson.put("sort", sort);
                    }
                    reportJson.put("orderBy", stateType == 1 ? "kpiModel.fmtCollectTimeStr" : orderBy);
                    reportJson.put("timeZone", "" + timeZone);
                    reportJson.put("isSeach", isSeach);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (notSame) {
                        jsonObject.put("combineType", stationType == 1 ? "1" : "2,3,4,5,6");
                    }
                    jsonObject.put("sIds", sIds);
                    jsonObject.put("statType", String.valueOf(stateType));
                    jsonObject.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                    jsonObject.put("statDim", "6");
                    jsonObject.put("statTime", String.valueOf(selectedTime));
                    jsonObject.put("timeZone", "" + timeZone);
                    jsonObject.put("querySource", "1");
                    jsonObject.put("isSeach", isSeach);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dateTime = false;
                motheTime = false;
                yearTime = false;
                yearsTime = true;
                break;
            default:
                break;
        }


        // The list is always requested; the chart only outside pull-to-refresh, so paging leaves
        // the drawn chart untouched.
        reportPresenter.doRequestKpiList(reportJson.toString());
        if (!reportRequest) {
            reportPresenter.doRequestKpiChart(jsonObject.toString());
        }
        // Cleared here so the next call that is not a pull again resets paging and requests the
        // chart.
        reportRequest = false;
        // The dialog closes in getReportData once the expected responses are counted, or in
        // resetData.
        showLoadingDialog();//请求开始时显示的loading框
    }

    /**
     * Shifts a time by amount units of a Calendar field in the default zone. Calendar.add clamps
     * the day, so one month back from 31 March lands on the last day of February.
     */
    private long addCalendarField(long time, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(field, amount);
        return calendar.getTimeInMillis();
    }

    /**
     * 重置排序
     */
    private void resetSort() {
        // Resets paging only; sort and orderBy keep their values, so a chosen sort survives tab,
        // mode and station changes.
        pageNo = 1;
        reportRequest = false;
        refresh = true;
    }

    /**
     * Receives both response types. A null entity just closes the dialog. A row list replaces or
     * extends the two parallel lists, rebuilds the indicator list and refreshes both adapters; a
     * chart response is stored and redrawn with the state string for the current tab and mode.
     */
    @Override
    public void getReportData(BaseEntity entity) {
        if (entity == null) {
            dissLoadingDialog();
            return;
        }
        if (entity instanceof StationReportKpiList) {
            // Each response type bumps the counter, and the dialog closes on the one that reaches
            // 2.
            dataComeBack++;
            if (dataComeBack == 2) {
                dissLoadingDialog();
            }
            // Ends any pull animation, whether this was a refresh, a page load or a plain request.
            pullToRefreshScrollView.onRefreshComplete();
            StationReportKpiList reportKpiList = (StationReportKpiList) entity;
            hasMeterList = reportKpiList.isHasMeter();
            List<StationReportKipInfos> resultList = reportKpiList.getStationReportKpiInfoList();
            // A refresh clears the old rows even when the new result is empty, leaving an empty
            // table.
            if (refresh) {
                stationReportKpiInfo.clear();
                stationCodeInfo.clear();
            } else if (resultList == null || resultList.size() == 0) {
                // A page load that returns nothing undoes the pageNo++ from the pull-up handler,
                // so the next pull asks for the same page again, and the shown rows stay as they
                // were.
                ToastUtil.showMessage(getString(R.string.no_more_data));
                pageNo--;
                dissLoadingDialog();
                return;
            }
            if (resultList == null || resultList.size() == 0) {
                L.d("", "");
            } else {
                // Station and model are appended together so their indices stay paired.
                for (int i = 0; i < resultList.size(); i++) {
                    stationCodeInfo.add(resultList.get(i).getStation());
                    stationReportKpiInfo.add(resultList.get(i).getKpiModel());
                }
            }
            // The indicator list depends on hasMeterList from this response and on the tab flags
            // of the request, so it is rebuilt before the adapters redraw.
            initializeSpinnerList();
            adapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();

        } else if (entity instanceof StationKpiChartList) {
            dataComeBack++;
            if (dataComeBack == 2) {
                dissLoadingDialog();
            }
            stationKpiChartList = (StationKpiChartList) entity;
            hasMeter = stationKpiChartList.isHasMeter();
            switch (checkId) {
                case R.id.radio_day:
                    // The total tab uses "years", and station mode appends "station" to each state
                    // string.
                    generateData(stateType == 1 ? "day" : "daystation");
                    break;
                case R.id.radio_month:
                    generateData(stateType == 1 ? "month" : "monthstation");
                    break;
                case R.id.radio_total:
                    generateData(stateType == 1 ? "years" : "yearsstation");
                    break;
                case R.id.radio_year:
                    generateData(stateType == 1 ? "year" : "yearstation");
                    break;
            }
        }
    }

    /**
     * Closes the dialog, ends the pull animation, steps pageNo back if the pending request was a
     * page load, and redraws the chart from the last stored chart data for the current tab and
     * mode.
     */
    @Override
    public void resetData() {
        dissLoadingDialog();
        pullToRefreshScrollView.onRefreshComplete();
        if (!refresh) {
            pageNo--;
        }
        switch (checkId) {
            case R.id.radio_day:
                generateData(stateType == 1 ? "day" : "daystation");
                break;
            case R.id.radio_month:
                generateData(stateType == 1 ? "month" : "monthstation");
                break;
            case R.id.radio_total:
                generateData(stateType == 1 ? "years" : "yearsstation");
                break;
            case R.id.radio_year:
                generateData(stateType == 1 ? "year" : "yearstation");
                break;
        }
    }

    /**
     * Gives the selected tab the filled drawable passed in and resets the others to their outline
     * shape by position: 0 left-rounded, 1 and 2 square, 3 right-rounded. radioButtons must hold
     * day, month, year and total in that order.
     */
    private void setRadioBackChange(int select, int drawable) {
        Drawable drawable1 = getResources().getDrawable(drawable);
        for (int i = 0; i < radioButtons.length; i++) {

            if (i == select) {
                radioButtons[i].setBackground(drawable1);
            } else {
                switch (i) {
                    case 0:
                        radioButtons[i].setBackground(getResources().getDrawable
                                (R.drawable.shape_single_item_left_corner));
                        break;
                    case 1:
                        radioButtons[i].setBackground(getResources().getDrawable
                                (R.drawable.shape_single_item_non_corner));
                        break;
                    case 2:
                        radioButtons[i].setBackground(getResources().getDrawable
                                (R.drawable.shape_single_item_non_corner));
                        break;
                    case 3:
                        radioButtons[i].setBackground(getResources().getDrawable
                                (R.drawable.shape_single_item_right_corner));
                        break;
                }
            }
        }
    }

    /**
     * Rewrites the label for the current tab and mode without touching the period fields.
     * countTypeChange calls it because switching mode changes whether month and year show a range
     * or a single period.
     */
    private void setTimeShowText() {
        switch (checkId) {
            case R.id.radio_day:
                reportTimeShow.setText(Utils.getFormatTimeYYMMDD(selectedTime));
                break;
            case R.id.radio_month:
                if (Integer.valueOf(LocalData.getInstance().getWebBuildCode()) >= 5 && stateType != 2) {
                    reportTimeShow.setText(Utils.getFormatTimeYYMMDD(monthStartTime) + "-" + Utils
                            .getFormatTimeYYMMDD(monthEndTime));
                } else {
                    reportTimeShow.setText(Utils.getFormatTimeYYYYMM(selectedTime));
                }
                break;
            case R.id.radio_year:
                if (Integer.valueOf(LocalData.getInstance().getWebBuildCode()) >= 5 && stateType != 2) {
                    reportTimeShow.setText(Utils.getFormatTimeYYYYMM(yearStartTime) + "-" + Utils
                            .getFormatTimeYYYYMM(yearEndTime));
                } else {
                    reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                }
                break;
            case R.id.radio_total:
                reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                break;
        }
    }

    /**
     * Handles the sort icon, the mode switch, the station chooser and the back and forward arrows.
     * Each arrow branch changes the period fields, calls requestReportData, scrolls the header to
     * the start and then writes the label so the watcher updates the forward arrow.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.station_name_sort:
                // The icon's tag holds the current direction: empty or "desc" flips to "asc",
                // anything else to "desc", and the new tag becomes sort. Sorting by station name
                // restarts at page 1 and replaces the rows.
                String tag = (String) stationNameSort.getTag();
                if (TextUtils.isEmpty(tag) || tag.equals("desc")) {
                    stationNameSort.setImageResource(R.drawable.ascending_im);
                    stationNameSort.setTag("asc");
                } else {
                    stationNameSort.setImageResource(R.drawable.descending_im);
                    stationNameSort.setTag("desc");
                }
                orderBy = "kpiModel.sName";
                sort = (String) stationNameSort.getTag();
                pageNo = 1;
                reportRequest = false;
                refresh = true;
                requestReportData(checkId);
                break;
            case R.id.count_type_change:
                countTypeChange();
                break;
            case R.id.choose_station:
                chooseStation();
                break;
            case R.id.imgRetreat: {
                switch (checkId) {
                    case R.id.radio_day: {
                        // One day back through TimeUtils.getMillis with a step of 86400000 ms; the
                        // step is taken only when the result is not after now.
                        long lastTime = TimeUtils.getMillis(selectedTime, -1, 86400000);
                        if (lastTime <= TimeUtils.getNowMills()) {
                            selectedTime = lastTime;
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYMMDD(selectedTime));
                        }
                    }
                    break;
                    case R.id.radio_month:
                        if (Integer.valueOf(LocalData.getInstance().getWebBuildCode()) >= 5 && stateType != 2) {

                            // Ranged month back: the old start becomes the new end minus one day,
                            // and the start moves a month earlier. E.g. 1–15 March becomes 1–28
                            // February (29 in a leap year).
                            monthEndTime = monthStartTime;
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(monthStartTime);
                            //选择日期的上一个月
                            calendar.add(Calendar.MONTH, -1);
                            monthStartTime = calendar.getTimeInMillis();
                            calendar.setTimeInMillis(monthEndTime);
                            calendar.add(Calendar.DAY_OF_MONTH, -1);
                            monthEndTime = calendar.getTimeInMillis();
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYMMDD(monthStartTime) + "-" +
                                    Utils.getFormatTimeYYMMDD(monthEndTime));
                        } else {
                            // Plain month back moves selectedTime one calendar month, accepted
                            // only when the result is not after now.
                            long lastTime = addCalendarField(selectedTime, Calendar.MONTH, -1);
                            if (lastTime <= TimeUtils.getNowMills()) {
                                selectedTime = lastTime;
                                requestReportData(checkId);
                                title_horizontalScrollView.scrollTo(0, 0);
                                reportTimeShow.setText(Utils.getFormatTimeYYYYMM(selectedTime));
                            }
                        }
                        break;
                    case R.id.radio_year:
                        if (Integer.valueOf(LocalData.getInstance().getWebBuildCode()) >= 5 && stateType != 2) {
                            // Ranged year back: the old start becomes the end and the start moves
                            // a year earlier, e.g. January this year to now becomes January last
                            // year to January this year.
                            yearEndTime = yearStartTime;
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(yearStartTime);
                            //选择日期的上一年
                            calendar.add(Calendar.YEAR, -1);
                            yearStartTime = calendar.getTimeInMillis();
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYYYMM(yearStartTime) + "-" + Utils
                                    .getFormatTimeYYYYMM(yearEndTime));
                        } else {
                            long lastTime = addCalendarField(selectedTime, Calendar.YEAR, -1);
                            if (lastTime <= TimeUtils.getNowMills()) {
                                selectedTime = lastTime;
                                requestReportData(checkId);
                                title_horizontalScrollView.scrollTo(0, 0);
                                reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                            }
                        }
                        break;
                    case R.id.radio_total: {
                        long lastTime = addCalendarField(selectedTime, Calendar.YEAR, -1);
                        if (lastTime <= TimeUtils.getNowMills()) {
                            selectedTime = lastTime;
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                        }
                    }
                    break;
                }
            }
            break;
            case R.id.imgAdvance:
                switch (checkId) {
                    case R.id.radio_day: {
                        // One day forward; if that passes now, selectedTime snaps to now instead,
                        // so pressing forward always sends a request.
                        long lastTime = TimeUtils.getMillis(selectedTime, 1, 86400000);
                        //如果加载的时间比当前时间大，加载现在的时
                        if (lastTime <= TimeUtils.getNowMills()) {
                            selectedTime = lastTime;
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYMMDD(selectedTime));
                        } else {
                            selectedTime = TimeUtils.getNowMills();
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYMMDD(selectedTime));
                        }
                    }
                    break;
                    case R.id.radio_month: {
                        if (Integer.valueOf(LocalData.getInstance().getWebBuildCode()) >= 5 && stateType != 2) {

                            // Ranged month forward: the start becomes the day after the old end,
                            // and the end becomes one month after that minus one day, both capped
                            // at nowTime. E.g. 1–28 February becomes 1–31 March, or 1 March to
                            // nowTime when nowTime falls earlier in March.
                            monthStartTime = monthEndTime;
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(monthStartTime);
                            //选择日期的下一天
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            monthStartTime = (calendar.getTimeInMillis() > nowTime ? nowTime : calendar
                                    .getTimeInMillis());
                            //将天数设置最后一天
                            calendar.add(Calendar.MONTH, 1);
                            calendar.add(Calendar.DAY_OF_MONTH, -1);
                            monthEndTime = (calendar.getTimeInMillis() > nowTime ? nowTime : calendar
                                    .getTimeInMillis());
                            calendar.setTimeInMillis(monthStartTime);
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYMMDD(monthStartTime) + "-" + Utils
                                    .getFormatTimeYYMMDD(monthEndTime));
                        } else {
                            // Plain month forward is dropped when it would pass now; nothing is
                            // requested and the label stays.
                            long lastTime = addCalendarField(selectedTime, Calendar.MONTH, 1);
                            if (lastTime <= TimeUtils.getNowMills()) {
                                selectedTime = lastTime;
                                requestReportData(checkId);
                                title_horizontalScrollView.scrollTo(0, 0);
                                reportTimeShow.setText(Utils.getFormatTimeYYYYMM(selectedTime));
                            }
                        }
                    }
                    break;
                    case R.id.radio_year: {
                        if (Integer.valueOf(LocalData.getInstance().getWebBuildCode()) >= 5 && stateType != 2) {
                            // Ranged year forward: the old end becomes the start and the end moves
                            // a year later, capped at nowTime.
                            yearStartTime = yearEndTime;
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(yearStartTime);
                            //选择日期的下一年
                            calendar.add(Calendar.YEAR, 1);
                            yearEndTime = (calendar.getTimeInMillis() > nowTime ? nowTime : calendar
                                    .getTimeInMillis());
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYYYMM(yearStartTime) + "-" + Utils
                                    .getFormatTimeYYYYMM(yearEndTime));
                        } else {
                            long lastTime = addCalendarField(selectedTime, Calendar.YEAR, 1);
                            if (lastTime <= TimeUtils.getNowMills()) {
                                selectedTime = lastTime;
                                requestReportData(checkId);
                                title_horizontalScrollView.scrollTo(0, 0);
                                reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                            }
                        }
                    }
                    break;
                    case R.id.radio_total: {
                        // As with the day arrow, a step past now snaps selectedTime to now and
                        // still requests.
                        long lastTime = addCalendarField(selectedTime, Calendar.YEAR, 1);
                        //如果加载的时间比当前时间大，加载现在的时
                        if (lastTime <= TimeUtils.getNowMills()) {
                            selectedTime = lastTime;
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                        } else {
                            selectedTime = TimeUtils.getNowMills();
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                        }
                    }
                    break;
                }
                break;
        }
    }

    /**
     * 跳转至电站选择页
     */
    public void chooseStation() {
        // The current station tree goes to the picker through its static root field, not the
        // intent, and onActivityResult reads it back from the same field. Request code 100 is the
        // one onActivityResult checks.
        Intent intent = new Intent(getActivity(), com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity.class);
        com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity.root = root;
        intent.putExtra("isFirst", isFirst);
        if (notSame) {
            intent.putExtra("combineType", "2,3,4,5,6");
        }
        startActivityForResult(intent, 100);
    }

    /**
     * 统计类别切换
     */
    public void countTypeChange() {
        // Toggles between time rows and station rows, enables pull paging only for station rows
        // and swaps the icon. The label is rewritten before the request because ranged month and
        // year apply only in time mode.
        if (stateType == 1) {
            stateType = 2;
            pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
            countType.setImageResource(R.drawable.report_times_count);
        } else {
            stateType = 1;
            pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            countType.setImageResource(R.drawable.report_station_count);
        }
        resetSort();
        setTimeShowText();
        requestReportData(checkId);
    }

    /**
     * Popup dismissal hides the gray overlay; the overlay stays attached and showPopupWindow makes
     * it visible again.
     */
    @Override
    public void onDismiss() {
        if (grayBackground != null) {
            grayBackground.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Days in the current month: set the day to the 1st, then roll DATE by -1, which wraps to the
     * last day without changing the month, e.g. 30 in April and 28 or 29 in February.
     */
    public static int getCurrentMonthDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * Cancels the model's pending tasks before detaching the view from the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        reportPresenter.getModel().cancelAllTask();
        reportPresenter.onViewDetached();
    }

    /**
     * Shows the dialog only when it is hidden, so overlapping requests do not stack show calls.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    public void dissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Left fixed column: one row per model, showing the collect time in time mode or the station
     * name in station mode. Views are recycled through a ViewHolder kept in the view's tag.
     */
    class ReportAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stationReportKpiInfo.size();
        }
        @Override
        public Object getItem(int i) {
            return stationReportKpiInfo.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            StationReportModel model = stationReportKpiInfo.get(position);
            View view;
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view  = LayoutInflater.from(getActivity()).inflate(R.layout.report_listview_item, viewGroup, false);
                viewHolder.stationName = (TextView) view.findViewById(R.id.tv_station_name);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.station_name_sort);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            // Time mode: the day tab shows only the part after the space in the collect time
            // string (e.g. "<date> 08:00" shows "08:00"), while the other tabs show the string
            // whole.
            if (stateType == 1) {
                viewHolder.imageView.setVisibility(View.INVISIBLE);
                String s = model.getFmtCollectTimeStr();
                if (s != null) {
                    switch (checkId) {
                        case R.id.radio_day:
                            String[] s1 = s.split(" ");
                            if (s1.length == 2) {
                                viewHolder.stationName.setText(s1[1]);
                            }
                            break;
                        case R.id.radio_month:
                            viewHolder.stationName.setText(s);
                            break;
                        case R.id.radio_year:
                            viewHolder.stationName.setText(s);
                            break;
                        case R.id.radio_total:
                            viewHolder.stationName.setText(s);
                            break;
                    }
                }
            } else if (stateType == 2) {
                L.d("", "");
                // Station mode shows sName; the row's sort icon stays invisible in both modes.
                viewHolder.imageView.setVisibility(View.INVISIBLE);
                viewHolder.stationName.setText(model.getsName());
            }

            return view;
        }

        class ViewHolder{
            TextView stationName;
            ImageView imageView;
        }
    }

    /**
     * Value columns for the same rows. Time mode and station mode use different layouts and
     * holders; every row ends by applying the checked indicators to its column containers so rows
     * match the header.
     */
    class ReportRightAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stationReportKpiInfo.size();
        }

        @Override
        public Object getItem(int i) {
            return stationReportKpiInfo.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            return stateType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StationReportModel model = stationReportKpiInfo.get(position);
            if (stateType == 1) {
                return getTimesStyleView(position, convertView, parent, model);
            } else {
                return getStationStyleView(position, convertView, parent, model);
            }
        }

        private View getTimesStyleView(int position, View convertView, ViewGroup parent, StationReportModel model) {
            View view;
            RightViewHolder rightViewHolder;
            // Inflates a new row when there is nothing to reuse or the recycled view belongs to
            // station mode; the instanceof check also catches a recycled view with no tag.
            if (convertView == null || (convertView != null && !(convertView.getTag() instanceof RightViewHolder))) {
                rightViewHolder = new RightViewHolder();
                rightViewHolder.llReportListItem = new ArrayList<>();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.report_listview_item_right, parent, false);
                rightViewHolder.tvCapacity = (TextView) view.findViewById(R.id.tv_installed_capacity_item);
                rightViewHolder.tvRadiation = (TextView) view.findViewById(R.id.tv_radiation_report_item);
                rightViewHolder.tvHorizontalRadiation = (TextView) view.findViewById(R.id.tv_horizontal_radiation_item);
                rightViewHolder.tvSunshineHours = (TextView) view.findViewById(R.id.tv_sunshine_hours_item);
                rightViewHolder.tvTemperature = (TextView) view.findViewById(R.id.tv_temperature_item);
                rightViewHolder.tvTheoryPower = (TextView) view.findViewById(R.id.tv_theory_power_report_item);
                rightViewHolder.tvPower = (TextView) view.findViewById(R.id.tv_power_item);
                rightViewHolder.tvTotlePower = (TextView) view.findViewById(R.id.tv_totle_power_item);
                rightViewHolder.tvPlanPower = (TextView) view.findViewById(R.id.tv_plan_power_item);
                rightViewHolder.tvOngridPower = (TextView) view.findViewById(R.id.tv_ongrid_power_item);
                rightViewHolder.tvPerpowerRatio = (TextView) view.findViewById(R.id.tv_perpower_ratio_report_item);
                rightViewHolder.tvPerpowerGroup = (TextView) view.findViewById(R.id.tv_perpower_ratio_group_item);
                rightViewHolder.tvBuypower = (TextView) view.findViewById(R.id.tv_buypower_report_item);
                rightViewHolder.tvPowercuts = (TextView) view.findViewById(R.id.tv_powercuts_report_item);
                rightViewHolder.tvUserPower = (TextView) view.findViewById(R.id.user_power_tv_item);
                rightViewHolder.tvPowerseandproduchouse = (TextView) view.findViewById(R.id
                        .tv_powerseandproduchouse_report_item);
                rightViewHolder.tvSelfusepowerratio = (TextView) view.findViewById(R.id
                        .tv_selfusepowerratio_report_item);
                rightViewHolder.tvPoweruseandproducfactory = (TextView) view.findViewById(R.id
                        .tv_poweruseandproducfactory_report_item);
                rightViewHolder.tvSyfactoryuserd = (TextView) view.findViewById(R.id.tv_syfactoryuserd_report_item);
                rightViewHolder.tvSynstatusepowerratio = (TextView) view.findViewById(R.id
                        .tv_synstatusepowerratio_report_item);
                rightViewHolder.tvAcpeakpower = (TextView) view.findViewById(R.id.tv_acpeakpower_report_item);
                rightViewHolder.tvPerformanceratio = (TextView) view.findViewById(R.id.tv_performanceratio_report_item);
                rightViewHolder.tvReTotalCO2 = (TextView) view.findViewById(R.id.tv_re_total_CO2_report_item);
                rightViewHolder.tvReTotalCoal = (TextView) view.findViewById(R.id.tv_re_total_coal_report_item);
                rightViewHolder.tvReTotalTree = (TextView) view.findViewById(R.id.tv_reduction_total_tree_item);
                rightViewHolder.tvrankUnit = (TextView) view.findViewById(R.id.rank_unit_2_item);
                rightViewHolder.tvFulRatio = (TextView) view.findViewById(R.id.tv_fulfilment_ratio_item);

                // Containers are added in indicator order: position i - 1 must be the column for
                // indicator index i, matching llReportList in the header.
                rightViewHolder.llInCapacityItem = (LinearLayout) view.findViewById(R.id.ll_installed_capacity_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llInCapacityItem);
                rightViewHolder.llRadiationItem = (LinearLayout) view.findViewById(R.id.ll_radiation_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llRadiationItem);
                rightViewHolder.llHorizonRadiationItem = (LinearLayout) view.findViewById(R.id
                        .ll_horizontal_radiation_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llHorizonRadiationItem);
                rightViewHolder.llSunshineItem = (LinearLayout) view.findViewById(R.id.ll_sunshine_hours_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llSunshineItem);
                rightViewHolder.llTemperatureItem = (LinearLayout) view.findViewById(R.id.ll_temperature_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llTemperatureItem);
                rightViewHolder.llTheoryPowerItem = (LinearLayout) view.findViewById(R.id
                        .ll_theory_power_report_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llTheoryPowerItem);
                rightViewHolder.llUserPowerItem = (LinearLayout) view.findViewById(R.id.ll_user_power_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llUserPowerItem);
                rightViewHolder.llTotlePowerItem = (LinearLayout) view.findViewById(R.id.ll_totle_power_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llTotlePowerItem);
                rightViewHolder.llPlanPowerItem = (LinearLayout) view.findViewById(R.id.ll_plan_power_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llPlanPowerItem);
                rightViewHolder.llOngridPowerItem = (LinearLayout) view.findViewById(R.id.ll_ongrid_power_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llOngridPowerItem);
                rightViewHolder.llPerpowerRatioItem = (LinearLayout) view.findViewById(R.id.ll_perpower_ratio_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llPerpowerRatioItem);
                rightViewHolder.llPerpowerGroupItem = (LinearLayout) view.findViewById(R.id.ll_perpower_group_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llPerpowerGroupItem);
                rightViewHolder.llBuypowerItem = (LinearLayout) view.findViewById(R.id.ll_buypower_report_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llBuypowerItem);
                rightViewHolder.llPowercutsItem = (LinearLayout) view.findViewById(R.id.ll_powercuts_report_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llPowercutsItem);

                rightViewHolder.llUserPowerHuItem = (LinearLayout) view.findViewById(R.id.ll_user_power_hu_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llUserPowerHuItem);
                rightViewHolder.llPowerSeandProducHouseItem = (LinearLayout) view.findViewById(R.id
                        .ll_powerseandproduchouse_report_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llPowerSeandProducHouseItem);
                rightViewHolder.llpselfusepowerratioItem = (LinearLayout) view.findViewById(R.id
                        .ll_pselfusepowerratio_report_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llpselfusepowerratioItem);
                rightViewHolder.llpoweruseandproducfactoryItem = (LinearLayout) view.findViewById(R.id
                        .ll_poweruseandproducfactory_report_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llpoweruseandproducfactoryItem);
                rightViewHolder.llsyfactoryuserdItem = (LinearLayout) view.findViewById(R.id.ll_syfactoryuserd_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llsyfactoryuserdItem);
                rightViewHolder.llsynstatusepowerratioItem = (LinearLayout) view.findViewById(R.id
                        .ll_synstatusepowerratio_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llsynstatusepowerratioItem);
                rightViewHolder.llacpeakpowerItem = (LinearLayout) view.findViewById(R.id.ll_acpeakpower_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llacpeakpowerItem);
                rightViewHolder.llperformanceratioItem = (LinearLayout) view.findViewById(R.id.ll_performanceratio_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llperformanceratioItem);
                rightViewHolder.llReTotalCO2Item = (LinearLayout) view.findViewById(R.id.ll_re_total_CO2_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llReTotalCO2Item);
                rightViewHolder.llReTotalCoalItem = (LinearLayout) view.findViewById(R.id.ll_re_total_coal_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llReTotalCoalItem);
                rightViewHolder.llReTotalTreeItem = (LinearLayout) view.findViewById(R.id.ll_reduction_total_tree_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llReTotalTreeItem);
                rightViewHolder.llRankUnitItem = (LinearLayout) view.findViewById(R.id.ll_rank_unit_2_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llRankUnitItem);
                rightViewHolder.llFulRatioItem = (LinearLayout) view.findViewById(R.id.ll_fulfilment_ratio_item);
                rightViewHolder.llReportListItem.add(rightViewHolder.llFulRatioItem);
                view.setTag(rightViewHolder);
            } else {
                view = convertView;
                rightViewHolder = (RightViewHolder) view.getTag();
            }
            // All 27 value texts are written on every bind, shown or not; visibility is handled
            // separately below.
            initApiOne(rightViewHolder, model);
            initApiTwo(rightViewHolder, model);
            //单位隐藏显示
            for (int i = 1; i < indicators.length; i++) {
                // For each index i, the inner loop sets the column GONE after each non-matching
                // entry and VISIBLE with a break on a checked match, so the column ends visible
                // exactly when some entry after position 0 has index i and is checked. With fewer
                // than two entries the inner loop does not run and visibility stays as recycled.
                for (int j = 1; j < spinnerList.size(); j++) {
                    if (spinnerList.get(j).getIndex() == i) {
                        if (spinnerList.get(j).isChecked()) {
                            rightViewHolder.llReportListItem.get(i - 1).setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    rightViewHolder.llReportListItem.get(i - 1).setVisibility(View.GONE);
                }
            }
            return view;
        }

        private View getStationStyleView(int position, View convertView, ViewGroup parent, StationReportModel model) {
            View view;
            StationViewHolder rightViewHolder;
            // Same reuse rule as the time rows, keyed on StationViewHolder.
            if (convertView == null || (convertView != null && !(convertView.getTag() instanceof StationViewHolder))) {
                rightViewHolder = new StationViewHolder();
                rightViewHolder.llReportListItem = new ArrayList<>();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.report_listview_item_station, parent,
                        false);
                rightViewHolder.tvStationName = (TextView) view.findViewById(R.id.tv_station_name);
                rightViewHolder.tvStationAddress = (TextView) view.findViewById(R.id.tv_station_address);
                rightViewHolder.tvGridType = (TextView) view.findViewById(R.id.tv_grid_type);
                rightViewHolder.tvInstalledCapacity = (TextView) view.findViewById(R.id.tv_installed_capacity);
                rightViewHolder.tvTotalIrradiation = (TextView) view.findViewById(R.id.tv_total_irradiation);
                rightViewHolder.tvPlaneTotalIrradiation = (TextView) view.findViewById(R.id
                        .tv_plane_total_irradiation);
                rightViewHolder.tvSunshineLength = (TextView) view.findViewById(R.id.tv_sunshine_length);
                rightViewHolder.tvAverageTemperature = (TextView) view.findViewById(R.id.tv_average_temperature);
                rightViewHolder.tvTheoreticalPower = (TextView) view.findViewById(R.id.tv_theoretical_power);
                rightViewHolder.tvStationPower = (TextView) view.findViewById(R.id.tv_station_power);
                rightViewHolder.tvStationTotalPower = (TextView) view.findViewById(R.id.tv_station_total_power);
                rightViewHolder.tvStationPlanPower = (TextView) view.findViewById(R.id.tv_station_plan_power);
                rightViewHolder.tvInternetPower = (TextView) view.findViewById(R.id.tv_internet_power);
                rightViewHolder.tvEquivalentHours = (TextView) view.findViewById(R.id.tv_equivalent_hours);
                rightViewHolder.tvEquivalentGroupHours = (TextView) view.findViewById(R.id.tv_equivalent_group_hours);
                rightViewHolder.tvNetFeed = (TextView) view.findViewById(R.id.tv_net_feed);
                rightViewHolder.tvPowerLoss = (TextView) view.findViewById(R.id.tv_power_loss);
                rightViewHolder.tvEnergyUsed = (TextView) view.findViewById(R.id.tv_energy_used);
                rightViewHolder.tvSelfUsePower = (TextView) view.findViewById(R.id.tv_self_use_power);
                rightViewHolder.tvSelfUseRate = (TextView) view.findViewById(R.id.tv_self_use_rate);
                rightViewHolder.tvFactoryPower = (TextView) view.findViewById(R.id.tv_factory_power);
                rightViewHolder.tvComplexFactoryPower = (TextView) view.findViewById(R.id.tv_complex_factory_power);
                rightViewHolder.tvComplexFactoryRate = (TextView) view.findViewById(R.id.tv_complex_factory_rate);
                rightViewHolder.tvPeakPower = (TextView) view.findViewById(R.id.tv_peak_power);
                rightViewHolder.tvSystemEfficiency = (TextView) view.findViewById(R.id.tv_system_efficiency);
                rightViewHolder.tvLoadFactor = (TextView) view.findViewById(R.id.tv_load_factor);
                rightViewHolder.tvCo2Reduction = (TextView) view.findViewById(R.id.tv_co2_reduction);
                rightViewHolder.tvSavingStandardCoal = (TextView) view.findViewById(R.id.tv_saving_standard_coal);
                rightViewHolder.tvTreePlant = (TextView) view.findViewById(R.id.tv_tree_plant);
                rightViewHolder.tvStationIncome = (TextView) view.findViewById(R.id.tv_station_income);
                rightViewHolder.tvCompletionRate = (TextView) view.findViewById(R.id.tv_completion_rate);

                // Filled in the same order as llStationReportList: 31 containers, entry i - 1 for
                // indicator index i.
                rightViewHolder.llStationName = (LinearLayout) view.findViewById(R.id.ll_station_name);
                rightViewHolder.llReportListItem.add(rightViewHolder.llStationName);
                rightViewHolder.llStationAddress = (LinearLayout) view.findViewById(R.id.ll_station_address);
                rightViewHolder.llReportListItem.add(rightViewHolder.llStationAddress);
                rightViewHolder.llGridType = (LinearLayout) view.findViewById(R.id.ll_grid_type);
                rightViewHolder.llReportListItem.add(rightViewHolder.llGridType);
                rightViewHolder.llInstalledCapacity = (LinearLayout) view.findViewById(R.id.ll_installed_capacity);
                rightViewHolder.llReportListItem.add(rightViewHolder.llInstalledCapacity);
                rightViewHolder.llTotalIrradiation = (LinearLayout) view.findViewById(R.id.ll_total_irradiation);
                rightViewHolder.llReportListItem.add(rightViewHolder.llTotalIrradiation);
                rightViewHolder.llPlaneTotalIrradiation = (LinearLayout) view.findViewById(R.id
                        .ll_plane_total_irradiation);
                rightViewHolder.llReportListItem.add(rightViewHolder.llPlaneTotalIrradiation);
                rightViewHolder.llSunshineLength = (LinearLayout) view.findViewById(R.id.ll_sunshine_length);
                rightViewHolder.llReportListItem.add(rightViewHolder.llSunshineLength);
                rightViewHolder.llAverageTemperature = (LinearLayout) view.findViewById(R.id.ll_average_temperature);
                rightViewHolder.llReportListItem.add(rightViewHolder.llAverageTemperature);
                rightViewHolder.llTheoreticalPower = (LinearLayout) view.findViewById(R.id.ll_theoretical_power);
                rightViewHolder.llReportListItem.add(rightViewHolder.llTheoreticalPower);
                rightViewHolder.llStationPower = (LinearLayout) view.findViewById(R.id.ll_station_power);
                rightViewHolder.llReportListItem.add(rightViewHolder.llStationPower);
                rightViewHolder.llStationTotalPower = (LinearLayout) view.findViewById(R.id.ll_station_total_power);
                rightViewHolder.llReportListItem.add(rightViewHolder.llStationTotalPower);
                rightViewHolder.llStationPlanPower = (LinearLayout) view.findViewById(R.id.ll_station_plan_power);
                rightViewHolder.llReportListItem.add(rightViewHolder.llStationPlanPower);
                rightViewHolder.llInternetPower = (LinearLayout) view.findViewById(R.id.ll_internet_power);
                rightViewHolder.llReportListItem.add(rightViewHolder.llInternetPower);
                rightViewHolder.llEquivalentHours = (LinearLayout) view.findViewById(R.id.ll_equivalent_hours);
                rightViewHolder.llReportListItem.add(rightViewHolder.llEquivalentHours);
                rightViewHolder.llEquivalentGroupHours = (LinearLayout) view.findViewById(R.id
                        .ll_equivalent_group_hours);
                rightViewHolder.llReportListItem.add(rightViewHolder.llEquivalentGroupHours);
                rightViewHolder.llNetFeed = (LinearLayout) view.findViewById(R.id.ll_net_feed);
                rightViewHolder.llReportListItem.add(rightViewHolder.llNetFeed);
                rightViewHolder.llPowerLoss = (LinearLayout) view.findViewById(R.id.ll_power_loss);
                rightViewHolder.llReportListItem.add(rightViewHolder.llPowerLoss);
                rightViewHolder.llEnergyUsed = (LinearLayout) view.findViewById(R.id.ll_energy_used);
                rightViewHolder.llReportListItem.add(rightViewHolder.llEnergyUsed);
                rightViewHolder.llSelfUsePower = (LinearLayout) view.findViewById(R.id.ll_self_use_power);
                rightViewHolder.llReportListItem.add(rightViewHolder.llSelfUsePower);
                rightViewHolder.llSelfUseRate = (LinearLayout) view.findViewById(R.id.ll_self_use_rate);
                rightViewHolder.llReportListItem.add(rightViewHolder.llSelfUseRate);
                rightViewHolder.llFactoryPower = (LinearLayout) view.findViewById(R.id.ll_factory_power);
                rightViewHolder.llReportListItem.add(rightViewHolder.llFactoryPower);
                rightViewHolder.llComplexFactoryPower = (LinearLayout) view.findViewById(R.id
                        .ll_complex_factory_power);
                rightViewHolder.llReportListItem.add(rightViewHolder.llComplexFactoryPower);
                rightViewHolder.llComplexFactoryRate = (LinearLayout) view.findViewById(R.id.ll_complex_factory_rate);
                rightViewHolder.llReportListItem.add(rightViewHolder.llComplexFactoryRate);
                rightViewHolder.llPeakPower = (LinearLayout) view.findViewById(R.id.ll_peak_power);
                rightViewHolder.llReportListItem.add(rightViewHolder.llPeakPower);
                rightViewHolder.llSystemEfficiency = (LinearLayout) view.findViewById(R.id.ll_system_efficiency);
                rightViewHolder.llReportListItem.add(rightViewHolder.llSystemEfficiency);
                rightViewHolder.llLoadFactor = (LinearLayout) view.findViewById(R.id.ll_load_factor);
                rightViewHolder.llReportListItem.add(rightViewHolder.llLoadFactor);
                rightViewHolder.llCo2Reduction = (LinearLayout) view.findViewById(R.id.ll_co2_reduction);
                rightViewHolder.llReportListItem.add(rightViewHolder.llCo2Reduction);
                rightViewHolder.llSavingStandardCoal = (LinearLayout) view.findViewById(R.id
                        .ll_saving_standard_coal);
                rightViewHolder.llReportListItem.add(rightViewHolder.llSavingStandardCoal);
                rightViewHolder.llTreePlant = (LinearLayout) view.findViewById(R.id.ll_tree_plant);
                rightViewHolder.llReportListItem.add(rightViewHolder.llTreePlant);
                rightViewHolder.llStationIncome = (LinearLayout) view.findViewById(R.id.ll_station_income);
                rightViewHolder.llReportListItem.add(rightViewHolder.llStationIncome);
                rightViewHolder.llCompletionRate = (LinearLayout) view.findViewById(R.id.ll_completion_rate);
                rightViewHolder.llReportListItem.add(rightViewHolder.llCompletionRate);
                view.setTag(rightViewHolder);
            } else {
                view = convertView;
                rightViewHolder = (StationViewHolder) view.getTag();
            }
            // position is passed so the station name comes from stationCodeInfo at the same index
            // as this row's model.
            initStationApiOne(position, rightViewHolder, model);
            initStationApiTwo(rightViewHolder, model);
            //单位隐藏显示
            for (int i = 1; i < indicators.length; i++) {
                // Same visibility rule as the time rows, applied to this holder's containers.
                for (int j = 1; j < spinnerList.size(); j++) {
                    if (spinnerList.get(j).getIndex() == i) {
                        if (spinnerList.get(j).isChecked()) {
                            rightViewHolder.llReportListItem.get(i - 1).setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    rightViewHolder.llReportListItem.get(i - 1).setVisibility(View.GONE);
                }
            }
            return view;
        }

        /**
         * 初始化第一部分按时间统计的控件
         *
         * @param rightViewHolder
         * @param model
         */
        private void initApiOne(RightViewHolder rightViewHolder, StationReportModel model) {
            // Each value string is parsed as a double and shown through Utils.round with 3; null
            // or empty shows a blank cell. Getter and cell pair by name, e.g. getPlanPower fills
            // tvPlanPower and getTotalPower fills tvTotlePower.
            if (!TextUtils.isEmpty(model.getInstalledCapacity())) {
                rightViewHolder.tvCapacity.setText(Utils.round(Double.valueOf(model.getInstalledCapacity()), 3));
            } else {
                rightViewHolder.tvCapacity.setText("");
            }

            if (!TextUtils.isEmpty(model.getRadiationIntensity())) {
                rightViewHolder.tvRadiation.setText(Utils.round(Double.valueOf(model.getRadiationIntensity()), 3));
            } else {
                rightViewHolder.tvRadiation.setText("");
            }
            if (!TextUtils.isEmpty(model.getHorizontalRadiation())) {
                rightViewHolder.tvHorizontalRadiation.setText(Utils.round(Double.valueOf(model
                        .getHorizontalRadiation()), 3));
            } else {
                rightViewHolder.tvHorizontalRadiation.setText("");
            }
            if (!TextUtils.isEmpty(model.getSunshineHours())) {
                rightViewHolder.tvSunshineHours.setText(Utils.round(Double.valueOf(model.getSunshineHours()), 3));
            } else {
                rightViewHolder.tvSunshineHours.setText("");
            }
            if (!TextUtils.isEmpty(model.getTemperature())) {
                rightViewHolder.tvTemperature.setText(Utils.round(Double.valueOf(model.getTemperature()), 3));
            } else {
                rightViewHolder.tvTemperature.setText("");
            }
            if (!TextUtils.isEmpty(model.getTheoryPower())) {
                rightViewHolder.tvTheoryPower.setText(Utils.round(Double.valueOf(model.getTheoryPower()), 3));
            } else {
                rightViewHolder.tvTheoryPower.setText("");
            }
            if (!TextUtils.isEmpty(model.getProductPower())) {
                rightViewHolder.tvPower.setText(Utils.round(Double.valueOf(model.getProductPower()), 3));
            } else {
                rightViewHolder.tvPower.setText("");
            }
            if (!TextUtils.isEmpty(model.getPlanPower())) {
                rightViewHolder.tvPlanPower.setText(Utils.round(Double.valueOf(model.getPlanPower()), 3));
            } else {
                rightViewHolder.tvPlanPower.setText("");
            }
            if (!TextUtils.isEmpty(model.getTotalPower())) {
                rightViewHolder.tvTotlePower.setText(Utils.round(Double.valueOf(model.getTotalPower()), 3));
            } else {
                rightViewHolder.tvTotlePower.setText("");
            }
            if (!TextUtils.isEmpty(model.getOnGridPower())) {
                rightViewHolder.tvOngridPower.setText(Utils.round(Double.valueOf(model.getOnGridPower()), 3));
            } else {
                rightViewHolder.tvOngridPower.setText("");
            }
            if (!TextUtils.isEmpty(model.getPerpowerRatio())) {
                rightViewHolder.tvPerpowerRatio.setText(Utils.round(Double.valueOf(model.getPerpowerRatio()), 3));
            } else {
                rightViewHolder.tvPerpowerRatio.setText("");
            }
            if (!TextUtils.isEmpty(model.getGroupPerpowerRatio())) {
                rightViewHolder.tvPerpowerGroup.setText(Utils.round(Double.valueOf(model.getGroupPerpowerRatio()), 3));
            } else {
                rightViewHolder.tvPerpowerGroup.setText("");
            }
            if (!TextUtils.isEmpty(model.getBuyPower())) {
                rightViewHolder.tvBuypower.setText(Utils.round(Double.valueOf(model.getBuyPower()), 3));
            } else {
                rightViewHolder.tvBuypower.setText("");
            }
            if (!TextUtils.isEmpty(model.getPowerCuts())) {
                rightViewHolder.tvPowercuts.setText(Utils.round(Double.valueOf(model.getPowerCuts()), 3));
            } else {
                rightViewHolder.tvPowercuts.setText("");
            }
        }

        /**
         * 初始化第二部分按时间统计的控件
         *
         * @param rightViewHolder
         * @param model
         */
        private void initApiTwo(RightViewHolder rightViewHolder, StationReportModel model) {
            // Second half of the time-row cells, with the same parse-and-round rule;
            // getPowerProfit fills the profit cell (tvrankUnit) and getFulfilmentRatio the last
            // column.
            if (!TextUtils.isEmpty(model.getPowerHouseUse())) {
                rightViewHolder.tvUserPower.setText(Utils.round(Double.valueOf(model.getPowerHouseUse()), 3));
            } else {
                rightViewHolder.tvUserPower.setText("");
            }
            if (!TextUtils.isEmpty(model.getPowerUseAndProducHouse())) {
                rightViewHolder.tvPowerseandproduchouse.setText(Utils.round(Double.valueOf(model.getPowerUseAndProducHouse()), 3));
            } else {
                rightViewHolder.tvPowerseandproduchouse.setText("");
            }
            if (!TextUtils.isEmpty(model.getSelfUsePowerRatio())) {
                rightViewHolder.tvSelfusepowerratio.setText(Utils.round(Double.valueOf(model
                        .getSelfUsePowerRatio()), 3));
            } else {
                rightViewHolder.tvSelfusepowerratio.setText("");
            }
            if (!TextUtils.isEmpty(model.getPowerUseAndProducFactory())) {
                rightViewHolder.tvPoweruseandproducfactory.setText(Utils.round(Double.valueOf(model
                        .getPowerUseAndProducFactory()), 3));
            } else {
                rightViewHolder.tvPoweruseandproducfactory.setText("");
            }
            if (!TextUtils.isEmpty(model.getSyFactoryUserd())) {
                rightViewHolder.tvSyfactoryuserd.setText(Utils.round(Double.valueOf(model.getSyFactoryUserd()), 3));
            } else {
                rightViewHolder.tvSyfactoryuserd.setText("");
            }
            if (!TextUtils.isEmpty(model.getSynStatUsePowerRatio())) {
                rightViewHolder.tvSynstatusepowerratio.setText(Utils.round(Double.valueOf(model.getSynStatUsePowerRatio
                        ()), 3));
            } else {
                rightViewHolder.tvSynstatusepowerratio.setText("");
            }
            if (!TextUtils.isEmpty(model.getAcPeakPower())) {
                rightViewHolder.tvAcpeakpower.setText(Utils.round(Double.valueOf(model.getAcPeakPower()), 3));
            } else {
                rightViewHolder.tvAcpeakpower.setText("");
            }
            if (!TextUtils.isEmpty(model.getPerformanceRatio())) {
                rightViewHolder.tvPerformanceratio.setText(Utils.round(Double.valueOf(model.getPerformanceRatio()), 3));
            } else {
                rightViewHolder.tvPerformanceratio.setText("");
            }
            if (!TextUtils.isEmpty(model.getReductionTotalCO2())) {
                rightViewHolder.tvReTotalCO2.setText(Utils.round(Double.valueOf(model.getReductionTotalCO2()), 3));
            } else {
                rightViewHolder.tvReTotalCO2.setText("");
            }
            if (!TextUtils.isEmpty(model.getReductionTotalCoal())) {
                rightViewHolder.tvReTotalCoal.setText(Utils.round(Double.valueOf(model.getReductionTotalCoal()), 3));
            } else {
                rightViewHolder.tvReTotalCoal.setText("");
            }
            if (!TextUtils.isEmpty(model.getReductionTotalTree())) {
                rightViewHolder.tvReTotalTree.setText(Utils.round(Double.valueOf(model.getReductionTotalTree()), 3));
            } else {
                rightViewHolder.tvReTotalTree.setText("");
            }
            if (!TextUtils.isEmpty(model.getPowerProfit())) {
                rightViewHolder.tvrankUnit.setText(Utils.round(Double.valueOf(model.getPowerProfit()), 3));
            } else {
                rightViewHolder.tvrankUnit.setText("");
            }
            if (!TextUtils.isEmpty(model.getFulfilmentRatio())) {
                rightViewHolder.tvFulRatio.setText(Utils.round(Double.valueOf(model.getFulfilmentRatio()), 3));
            } else {
                rightViewHolder.tvFulRatio.setText("");
            }
        }

        /**
         * 初始化第一部分电站控件
         *
         * @param position
         * @param rightViewHolder
         * @param model
         */
        private void initStationApiOne(int position, StationViewHolder rightViewHolder, StationReportModel model) {
            // Station rows show "-" for missing values instead of a blank. The name cell reads
            // getGenerateUserCode of the paired station, not the model's sName used in the left
            // column, and address and grid type are shown as plain text without rounding.
            if (!TextUtils.isEmpty(stationCodeInfo.get(position).getGenerateUserCode())) {
                rightViewHolder.tvStationName.setText(stationCodeInfo.get(position).getGenerateUserCode());
            } else {
                rightViewHolder.tvStationName.setText("-");
            }
            if (!TextUtils.isEmpty(model.getStationAddr())) {
                rightViewHolder.tvStationAddress.setText(model.getStationAddr());
            } else {
                rightViewHolder.tvStationAddress.setText("-");
            }
            if (!TextUtils.isEmpty(model.getStationCobingType())) {
                rightViewHolder.tvGridType.setText(model.getStationCobingType());
            } else {
                rightViewHolder.tvGridType.setText("-");
            }
            if (!TextUtils.isEmpty(model.getInstalledCapacity())) {
                rightViewHolder.tvInstalledCapacity.setText(Utils.round(Double.valueOf(model.getInstalledCapacity()), 3));
            } else {
                rightViewHolder.tvInstalledCapacity.setText("-");
            }
            if (!TextUtils.isEmpty(model.getRadiationIntensity())) {
                rightViewHolder.tvTotalIrradiation.setText(Utils.round(Double.valueOf(model.getRadiationIntensity()), 3));
            } else {
                rightViewHolder.tvTotalIrradiation.setText("-");
            }
            if (!TextUtils.isEmpty(model.getHorizontalRadiation())) {
                rightViewHolder.tvPlaneTotalIrradiation.setText(Utils.round(Double.valueOf(model.getHorizontalRadiation
                        ()), 3));
            } else {
                rightViewHolder.tvPlaneTotalIrradiation.setText("-");
            }
            if (!TextUtils.isEmpty(model.getSunshineHours())) {
                rightViewHolder.tvSunshineLength.setText(Utils.round(Double.valueOf(model.getSunshineHours()), 3));
            } else {
                rightViewHolder.tvSunshineLength.setText("-");
            }
            if (!TextUtils.isEmpty(model.getTemperature())) {
                rightViewHolder.tvAverageTemperature.setText(Utils.round(Double.valueOf(model.getTemperature()), 3));
            } else {
                rightViewHolder.tvAverageTemperature.setText("-");
            }
            if (!TextUtils.isEmpty(model.getTheoryPower())) {
                rightViewHolder.tvTheoreticalPower.setText(Utils.round(Double.valueOf(model.getTheoryPower()), 3));
            } else {
                rightViewHolder.tvTheoreticalPower.setText("-");
            }
            if (!TextUtils.isEmpty(model.getProductPower())) {
                rightViewHolder.tvStationPower.setText(Utils.round(Double.valueOf(model.getProductPower()), 3));
            } else {
                rightViewHolder.tvStationPower.setText("-");
            }
            if (!TextUtils.isEmpty(model.getTotalPower())) {
                rightViewHolder.tvStationTotalPower.setText(Utils.round(Double.valueOf(model.getTotalPower()), 3));
            } else {
                rightViewHolder.tvStationTotalPower.setText("-");
            }
            if (!TextUtils.isEmpty(model.getPlanPower())) {
                rightViewHolder.tvStationPlanPower.setText(Utils.round(Double.valueOf(model.getPlanPower()), 3));
            } else {
                rightViewHolder.tvStationPlanPower.setText("-");
            }
            if (!TextUtils.isEmpty(model.getOnGridPower())) {
                rightViewHolder.tvInternetPower.setText(Utils.round(Double.valueOf(model.getOnGridPower()), 3));
            } else {
                rightViewHolder.tvInternetPower.setText("-");
            }
            // Cell mapping by getter: getPerpowerRatio fills equivalent hours,
            // getGroupPerpowerRatio equivalent group hours, and getBuyPower the net feed cell.
            if (!TextUtils.isEmpty(model.getPerpowerRatio())) {
                rightViewHolder.tvEquivalentHours.setText(Utils.round(Double.valueOf(model.getPerpowerRatio()), 3));
            } else {
                rightViewHolder.tvEquivalentHours.setText("-");
            }
            if (!TextUtils.isEmpty(model.getGroupPerpowerRatio())) {
                rightViewHolder.tvEquivalentGroupHours.setText(Utils.round(Double.valueOf(model.getGroupPerpowerRatio
                        ()), 3));
            } else {
                rightViewHolder.tvEquivalentGroupHours.setText("-");
            }
            if (!TextUtils.isEmpty(model.getBuyPower())) {
                rightViewHolder.tvNetFeed.setText(Utils.round(Double.valueOf(model.getBuyPower()), 3));
            } else {
                rightViewHolder.tvNetFeed.setText("-");
            }
        }

        /**
         * 初始化第二部分电站控件
         *
         * @param rightViewHolder
         * @param model
         */
        private void initStationApiTwo(StationViewHolder rightViewHolder, StationReportModel model) {
            // Remaining station cells with the same "-" rule: getPowerCuts fills power loss,
            // getPowerHouseUse energy used, getPowerUseAndProducHouse self-use power and
            // getPowerProfit income.
            if (!TextUtils.isEmpty(model.getPowerCuts())) {
                rightViewHolder.tvPowerLoss.setText(Utils.round(Double.valueOf(model.getPowerCuts()), 3));
            } else {
                rightViewHolder.tvPowerLoss.setText("-");
            }
            if (!TextUtils.isEmpty(model.getPowerHouseUse())) {
                rightViewHolder.tvEnergyUsed.setText(Utils.round(Double.valueOf(model.getPowerHouseUse()), 3));
            } else {
                rightViewHolder.tvEnergyUsed.setText("-");
            }
            if (!TextUtils.isEmpty(model.getPowerUseAndProducHouse())) {
                rightViewHolder.tvSelfUsePower.setText(Utils.round(Double.valueOf(model.getPowerUseAndProducHouse()), 3));
            } else {
                rightViewHolder.tvSelfUsePower.setText("-");
            }
            if (!TextUtils.isEmpty(model.getSelfUsePowerRatio())) {
                rightViewHolder.tvSelfUseRate.setText(Utils.round(Double.valueOf(model.getSelfUsePowerRatio()), 3));
            } else {
                rightViewHolder.tvSelfUseRate.setText("-");
            }
            if (!TextUtils.isEmpty(model.getPowerUseAndProducFactory())) {
                rightViewHolder.tvFactoryPower.setText(Utils.round(Double.valueOf(model.getPowerUseAndProducFactory()), 3));
            } else {
                rightViewHolder.tvFactoryPower.setText("-");
            }
            if (!TextUtils.isEmpty(model.getSyFactoryUserd())) {
                rightViewHolder.tvComplexFactoryPower.setText(Utils.round(Double.valueOf(model.getSyFactoryUserd()), 3));
            } else {
                rightViewHolder.tvComplexFactoryPower.setText("-");
            }
            if (!TextUtils.isEmpty(model.getSynStatUsePowerRatio())) {
                rightViewHolder.tvComplexFactoryRate.setText(Utils.round(Double.valueOf(model.getSynStatUsePowerRatio()), 3));
            } else {
                rightViewHolder.tvComplexFactoryRate.setText("-");
            }
            if (!TextUtils.isEmpty(model.getAcPeakPower())) {
                rightViewHolder.tvPeakPower.setText(Utils.round(Double.valueOf(model.getAcPeakPower()), 3));
            } else {
                rightViewHolder.tvPeakPower.setText("-");
            }
            if (!TextUtils.isEmpty(model.getPerformanceRatio())) {
                rightViewHolder.tvSystemEfficiency.setText(Utils.round(Double.valueOf(model.getPerformanceRatio()), 3));
            } else {
                rightViewHolder.tvSystemEfficiency.setText("-");
            }
            // getLoadFacto fills the load factor cell, which the time rows do not have.
            if (!TextUtils.isEmpty(model.getLoadFacto())) {
                rightViewHolder.tvLoadFactor.setText(Utils.round(Double.valueOf(model.getLoadFacto()), 3));
            } else {
                rightViewHolder.tvLoadFactor.setText("-");
            }
            if (!TextUtils.isEmpty(model.getReductionTotalCO2())) {
                rightViewHolder.tvCo2Reduction.setText(Utils.round(Double.valueOf(model.getReductionTotalCO2()), 3));
            } else {
                rightViewHolder.tvCo2Reduction.setText("-");
            }
            if (!TextUtils.isEmpty(model.getReductionTotalCoal())) {
                rightViewHolder.tvSavingStandardCoal.setText(Utils.round(Double.valueOf(model.getReductionTotalCoal()), 3));
            } else {
                rightViewHolder.tvSavingStandardCoal.setText("-");
            }
            if (!TextUtils.isEmpty(model.getReductionTotalTree())) {
                rightViewHolder.tvTreePlant.setText(Utils.round(Double.valueOf(model.getReductionTotalTree()), 3));
            } else {
                rightViewHolder.tvTreePlant.setText("-");
            }
            if (!TextUtils.isEmpty(model.getPowerProfit())) {
                rightViewHolder.tvStationIncome.setText(Utils.round(Double.valueOf(model.getPowerProfit()), 3));
            } else {
                rightViewHolder.tvStationIncome.setText("-");
            }
            if (!TextUtils.isEmpty(model.getFulfilmentRatio())) {
                rightViewHolder.tvCompletionRate.setText(Utils.round(Double.valueOf(model.getFulfilmentRatio()), 3));
            } else {
                rightViewHolder.tvCompletionRate.setText("-");
            }
        }

        /**
         * Cells and their containers for one time-mode row; llReportListItem holds the 27
         * containers in indicator order for the visibility loop.
         */
        class RightViewHolder{
            TextView tvCapacity;
            LinearLayout llInCapacityItem;
            TextView tvRadiation;
            LinearLayout llRadiationItem;
            TextView tvHorizontalRadiation;
            LinearLayout llHorizonRadiationItem;
            TextView tvSunshineHours;
            LinearLayout llSunshineItem;
            TextView tvTemperature;
            LinearLayout llTemperatureItem;
            TextView tvTheoryPower;
            LinearLayout llTheoryPowerItem;
            TextView tvPower;
            LinearLayout llUserPowerItem;
            LinearLayout llTotlePowerItem;
            TextView tvTotlePower;
            TextView tvPlanPower;
            LinearLayout llPlanPowerItem;
            LinearLayout llOngridPowerItem;
            TextView tvOngridPower;
            TextView tvPerpowerRatio;
            LinearLayout llPerpowerRatioItem;
            TextView tvPerpowerGroup;
            LinearLayout llPerpowerGroupItem;
            TextView tvBuypower;
            LinearLayout llBuypowerItem;
            TextView tvPowercuts;
            LinearLayout llPowercutsItem;

            LinearLayout llUserPowerHuItem;
            TextView tvUserPower;
            LinearLayout llPowerSeandProducHouseItem;
            TextView tvPowerseandproduchouse;
            LinearLayout llpselfusepowerratioItem;
            TextView tvSelfusepowerratio;
            LinearLayout llpoweruseandproducfactoryItem;
            TextView tvPoweruseandproducfactory;
            LinearLayout llsyfactoryuserdItem;
            TextView tvSyfactoryuserd;
            LinearLayout llsynstatusepowerratioItem;
            TextView tvSynstatusepowerratio;
            LinearLayout llacpeakpowerItem;
            TextView tvAcpeakpower;
            LinearLayout llperformanceratioItem;
            TextView tvPerformanceratio;
            LinearLayout llReTotalCO2Item;
            TextView tvReTotalCO2;
            LinearLayout llReTotalCoalItem;
            TextView tvReTotalCoal;
            LinearLayout llReTotalTreeItem;
            TextView tvReTotalTree;
            LinearLayout llRankUnitItem;
            TextView tvrankUnit;
            LinearLayout llFulRatioItem;
            TextView tvFulRatio;

            List<LinearLayout> llReportListItem;
        }

        /**
         * Cells and containers for one station-mode row; llReportListItem holds the 31 containers
         * in indicator order.
         */
        class StationViewHolder{
            TextView tvStationName;
            LinearLayout llStationName;
            TextView tvStationAddress;
            LinearLayout llStationAddress;
            TextView tvGridType;
            LinearLayout llGridType;
            TextView tvInstalledCapacity;
            LinearLayout llInstalledCapacity;
            TextView tvTotalIrradiation;
            LinearLayout llTotalIrradiation;
            TextView tvPlaneTotalIrradiation;
            LinearLayout llPlaneTotalIrradiation;
            TextView tvSunshineLength;
            LinearLayout llSunshineLength;
            TextView tvAverageTemperature;
            LinearLayout llAverageTemperature;
            TextView tvTheoreticalPower;
            LinearLayout llTheoreticalPower;
            TextView tvStationPower;
            LinearLayout llStationPower;
            TextView tvStationTotalPower;
            LinearLayout llStationTotalPower;
            TextView tvStationPlanPower;
            LinearLayout llStationPlanPower;
            TextView tvInternetPower;
            LinearLayout llInternetPower;
            TextView tvEquivalentHours;
            LinearLayout llEquivalentHours;
            TextView tvEquivalentGroupHours;
            LinearLayout llEquivalentGroupHours;
            TextView tvNetFeed;
            LinearLayout llNetFeed;
            TextView tvPowerLoss;
            LinearLayout llPowerLoss;
            TextView tvEnergyUsed;
            LinearLayout llEnergyUsed;
            TextView tvSelfUsePower;
            LinearLayout llSelfUsePower;
            TextView tvSelfUseRate;
            LinearLayout llSelfUseRate;
            TextView tvFactoryPower;
            LinearLayout llFactoryPower;
            TextView tvComplexFactoryPower;
            LinearLayout llComplexFactoryPower;
            TextView tvComplexFactoryRate;
            LinearLayout llComplexFactoryRate;
            TextView tvPeakPower;
            LinearLayout llPeakPower;
            TextView tvSystemEfficiency;
            LinearLayout llSystemEfficiency;
            TextView tvLoadFactor;
            LinearLayout llLoadFactor;
            TextView tvCo2Reduction;
            LinearLayout llCo2Reduction;
            TextView tvSavingStandardCoal;
            LinearLayout llSavingStandardCoal;
            TextView tvTreePlant;
            LinearLayout llTreePlant;
            TextView tvStationIncome;
            LinearLayout llStationIncome;
            TextView tvCompletionRate;
            LinearLayout llCompletionRate;

            List<LinearLayout> llReportListItem;
        }

    }

    /**
     * Takes an edited indicator list, copies it into spinnerList, optionally redraws header and
     * rows, and stores it in LocalData under the key for the tab flag of the last request and the
     * row mode, so later rebuilds in initializeSpinnerList start from it.
     */
    public void setSpinnerList(LinkedList<Indicator> indicatorList, boolean adapter) {
        // Refills the existing list in place instead of replacing the reference the rest of this
        // class reads.
        if (spinnerList != null) {
            spinnerList.clear();
            spinnerList.addAll(indicatorList);
        } else {
            spinnerList = indicatorList;
        }
        // adapter here is the boolean parameter; the list adapter field is reached as
        // this.adapter.
        if (adapter) {
            initTiltIsShow();
            this.adapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
        }
        // Keys are userId followed by "day", "mothe", "year" or "years", with "station" appended
        // in station mode; e.g. user 42 on the month tab in station mode uses "42mothestation".
        // clearIndicators removes the same eight keys.
        if (dateTime) {
            if (stateType == 1) {
                localData.setDateDataList(userId + "day", indicatorList);
            } else {
                localData.setDateDataList(userId + "daystation", indicatorList);
            }
        } else if (motheTime) {
            if (stateType == 1) {
                localData.setMotheDataList(userId + "mothe", indicatorList);
            } else {
                localData.setMotheDataList(userId + "mothestation", indicatorList);
            }
        } else if (yearTime) {
            if (stateType == 1) {
                localData.setYearDataList(userId + "year", indicatorList);
            } else {
                localData.setYearDataList(userId + "yearstation", indicatorList);
            }
        } else if (yearsTime) {
            if (stateType == 1) {
                localData.setYearsDataList(userId + "years", indicatorList);
            } else {
                localData.setYearsDataList(userId + "yearsstation", indicatorList);
            }
        }
    }

    /**
     * Removes all eight stored indicator lists for this user; since onCreate calls it, column
     * choices last for one fragment instance.
     */
    private void clearIndicators() {
        localData.removeValue(userId + "day");
        localData.removeValue(userId + "daystation");
        localData.removeValue(userId + "mothe");
        localData.removeValue(userId + "mothestation");
        localData.removeValue(userId + "year");
        localData.removeValue(userId + "yearstation");
        localData.removeValue(userId + "years");
        localData.removeValue(userId + "yearsstation");
    }

    /**
     * Rebuilds spinnerList for the current tab and row mode: a stored non-empty list is used as
     * is, otherwise a default list is built from the indicator names and stored. The result is
     * then adjusted by meter flag and build code, and the header columns are updated.
     * getReportData calls it after each row list, so hasMeterList and the tab flags come from that
     * request.
     */
    public void initializeSpinnerList() {
        spinnerList.clear();
        // The names array changes with stateType, and its length bounds every visibility loop in
        // header and rows.
        if (stateType == 1) {
            indicators = getContext().getResources().getStringArray(R.array.fragment_report_indicators_times);
        } else {
            indicators = getContext().getResources().getStringArray(R.array.fragment_report_indicators_station);
        }
        if (dateTime) {
            if (stateType == 1) {
                LinkedList<Indicator> dateDataList = localData.getDateDataList(userId + "day");
                // Time mode, day tab default: only indices 0, 2, 3, 5, 6, 7, 10 and 26 are
                // offered, with 7, 10 and 26 checked; defaultChecked always mirrors checked in the
                // defaults.
                if (dateDataList == null || dateDataList.size() == 0) {
                    for (int i = 0; i < indicators.length; i++) {
                        if (i == 0 || i == 2 || i == 3 || i == 5 || i == 6 || i == 7 || i
                                == 10 || i == 26) {
                            Indicator indicator = new Indicator(i, indicators[i]);
                            if (i == 7 || i == 10 || i == 26) {
                                indicator.setChecked(true);
                                indicator.setDefaultChecked(true);
                            } else {
                                indicator.setChecked(false);
                                indicator.setDefaultChecked(false);
                            }
                            spinnerList.add(indicator);
                        }
                    }
                    localData.setDateDataList(userId + "day", spinnerList);
                } else {
                    spinnerList.addAll(dateDataList);
                }
            } else {
                LinkedList<Indicator> dateDataList = localData.getDateDataList(userId + "daystation");
                if (dateDataList == null || dateDataList.size() == 0) {
                    for (int i = 0; i < indicators.length; i++) {
                        // Station mode, day tab default: every index except 12, 29 and 31, with 1,
                        // 2, 3, 5, 10, 13, 14, 18, 21, 25 and 30 checked.
                        if (i == 12 || i == 29 || i == 31) {
                            continue;
                        }
                        Indicator indicator = new Indicator(i, indicators[i]);
                        if (i == 1 || i == 2 || i == 3 || i == 5 || i == 10 || i == 13 || i == 14 || i == 18 || i ==
                                21 || i == 25 || i == 30) {
                            indicator.setChecked(true);
                            indicator.setDefaultChecked(true);
                        } else {
                            indicator.setChecked(false);
                            indicator.setDefaultChecked(false);
                        }
                        spinnerList.add(indicator);
                    }
                    localData.setDateDataList(userId + "daystation", spinnerList);
                } else {
                    spinnerList.addAll(dateDataList);
                }
            }

        } else if (motheTime) {
            if (stateType == 1) {
                LinkedList<Indicator> motheDataList = localData.getMotheDataList(userId + "mothe");
                if (motheDataList == null || motheDataList.size() == 0) {
                    for (int i = 0; i < indicators.length; i++) {
                        // Time mode, month tab default: every index except 9, 25 and 27, with 2,
                        // 7, 10, 11, 15, 18, 22 and 26 checked.
                        if (i == 9 || i == 25 || i == 27) {
                            continue;
                        }
                        Indicator indicator = new Indicator(i, indicators[i]);
                        if (i == 2 || i == 7 || i == 10 || i == 11 || i == 15 || i == 18 || i == 22 || i == 26) {
                            indicator.setChecked(true);
                            indicator.setDefaultChecked(true);
                        } else {
                            indicator.setChecked(false);
                            indicator.setDefaultChecked(false);
                        }
                        spinnerList.add(indicator);
                    }
                    localData.setMotheDataList(userId + "mothe", spinnerList);
                } else {
                    spinnerList.addAll(motheDataList);
                }
            } else {
                LinkedList<Indicator> dateDataList = localData.getDateDataList(userId + "mothestation");
                if (dateDataList == null || dateDataList.size() == 0) {
                    for (int i = 0; i < indicators.length; i++) {
                        // Station mode, month tab default: every index except 11 and 29, checked
                        // as on the day tab plus 31.
                        if (i == 11 || i == 29) {
                            continue;
                        }
                        Indicator indicator = new Indicator(i, indicators[i]);
                        if (i == 1 || i == 2 || i == 3 || i == 5 || i == 10 || i == 13 || i == 14 || i == 18 || i ==
                                21 || i == 25 || i == 30 || i == 31) {
                            indicator.setChecked(true);
                            indicator.setDefaultChecked(true);
                        } else {
                            indicator.setChecked(false);
                            indicator.setDefaultChecked(false);
                        }
                        spinnerList.add(indicator);
                    }
                    localData.setMotheDataList(userId + "mothestation", spinnerList);
                } else {
                    spinnerList.addAll(dateDataList);
                }
            }

        } else if (yearTime) {
            if (stateType == 1) {
                LinkedList<Indicator> yearDataList = localData.getYearDataList(userId + "year");
                if (yearDataList == null || yearDataList.size() == 0) {
                    for (int i = 0; i < indicators.length; i++) {
                        // Time mode, year tab default: every index except 8 and 25, checked as on
                        // the month tab plus 27.
                        if (i == 8 || i == 25) {
                            continue;
                        }
                        Indicator indicator = new Indicator(i, indicators[i]);
                        if (i == 2 || i == 7 || i == 10 || i == 11 || i == 15 || i == 18 || i == 22 || i == 26 || i
                                == 27) {
                            indicator.setChecked(true);
                            indicator.setDefaultChecked(true);
                        } else {
                            indicator.setChecked(false);
                            indicator.setDefaultChecked(false);
                        }
                        spinnerList.add(indicator);
                    }
                    localData.setYearDataList(userId + "year", spinnerList);
                } else {
                    spinnerList.addAll(yearDataList);
                }
            } else {
                LinkedList<Indicator> dateDataList = localData.getDateDataList(userId + "yearstation");
                if (dateDataList == null || dateDataList.size() == 0) {
                    for (int i = 0; i < indicators.length; i++) {
                        // Station mode, year tab default: every index except 11, with the same
                        // checked set as the month tab.
                        if (i == 11) {
                            continue;
                        }
                        Indicator indicator = new Indicator(i, indicators[i]);
                        if (i == 1 || i == 2 || i == 3 || i == 5 || i == 10 || i == 13 || i == 14 || i == 18 || i ==
                                21 || i == 25 || i == 30 || i == 31) {
                            indicator.setChecked(true);
                            indicator.setDefaultChecked(true);
                        } else {
                            indicator.setChecked(false);
                            indicator.setDefaultChecked(false);
                        }
                        spinnerList.add(indicator);
                    }
                    localData.setYearDataList(userId + "yearstation", spinnerList);
                } else {
                    spinnerList.addAll(dateDataList);
                }
            }

        } else if (yearsTime) {
            if (stateType == 1) {
                LinkedList<Indicator> yearsDataList = localData.getYearsDataList(userId + "years");
                if (yearsDataList == null || yearsDataList.size() == 0) {
                    for (int i = 0; i < indicators.length; i++) {
                        // Time mode, total tab default: every index except 8, with the same
                        // checked set as the year tab.
                        if (i == 8) {
                            continue;
                        }
                        Indicator indicator = new Indicator(i, indicators[i]);
                        if (i == 2 || i == 7 || i == 10 || i == 11 || i == 15 || i == 18 || i == 22 || i == 26 || i
                                == 27) {
                            indicator.setChecked(true);
                            indicator.setDefaultChecked(true);
                        } else {
                            indicator.setChecked(false);
                            indicator.setDefaultChecked(false);
                        }
                        spinnerList.add(indicator);
                    }
                    localData.setYearsDataList(userId + "years", spinnerList);
                } else {
                    spinnerList.addAll(yearsDataList);
                }
            } else {
                LinkedList<Indicator> dateDataList = localData.getDateDataList(userId + "yearsstation");
                if (dateDataList == null || dateDataList.size() == 0) {
                    for (int i = 0; i < indicators.length; i++) {
                        // Station mode, total tab default: every index except 11, with the same
                        // checked set as the year tab.
                        if (i == 11) {
                            continue;
                        }
                        Indicator indicator = new Indicator(i, indicators[i]);
                        if (i == 1 || i == 2 || i == 3 || i == 5 || i == 10 || i == 13 || i == 14 || i == 18 || i ==
                                21 || i == 25 || i == 30 || i == 31) {
                            indicator.setChecked(true);
                            indicator.setDefaultChecked(true);
                        } else {
                            indicator.setChecked(false);
                            indicator.setDefaultChecked(false);
                        }
                        spinnerList.add(indicator);
                    }
                    localData.setYearsDataList(userId + "yearsstation", spinnerList);
                } else {
                    spinnerList.addAll(dateDataList);
                }
            }

        }
        // Adjustments by name, applied on every rebuild including stored lists. In time mode
        // indicator 15 is kept only when the row list reported a meter and the tab is not day: a
        // missing one is appended unchecked at the end, an unwanted one removed.
        if (stateType == 1) {
            if (hasMeterList && !dateTime) {
                if (!toCheckMeter()) {
                    Indicator indicator = new Indicator(15, indicators[15]);
                    indicator.setChecked(false);
                    indicator.setDefaultChecked(false);
                    spinnerList.add(indicator);
                }
            } else {
                if (toCheckMeter()) {
                    for (int i = 0; i < spinnerList.size(); i++) {
                        if (indicators[15].equals(spinnerList.get(i).getItem())) {
                            spinnerList.remove(i);
                            break;
                        }
                    }
                }
            }

            // A build code below 4 removes indicator 12 from the time-mode list.
            if (Integer.valueOf(localData.getWebBuildCode()) < 4) {
                for (int i = 0; i < spinnerList.size(); i++) {
                    if (indicators[12].equals(spinnerList.get(i).getItem())) {
                        spinnerList.remove(i);
                        break;
                    }
                }
            }
        } else {
            // Station mode: without isHasCode indicator 1 is removed; indicator 18 follows
            // hasMeterList the same way 15 does in time mode, on every tab; a build code below 4
            // removes indicator 15.
            if (!localData.isHasCode()) {
                for (int i = 0; i < spinnerList.size(); i++) {
                    if (indicators[1].equals(spinnerList.get(i).getItem())) {
                        spinnerList.remove(i);
                        break;
                    }
                }
            }
            if (hasMeterList) {
                if (!toCheckMeter()) {
                    Indicator indicator = new Indicator(18, indicators[18]);
                    indicator.setChecked(false);
                    indicator.setDefaultChecked(false);
                    spinnerList.add(indicator);
                }
            } else {
                if (toCheckMeter()) {
                    for (int i = 0; i < spinnerList.size(); i++) {
                        if (indicators[18].equals(spinnerList.get(i).getItem())) {
                            spinnerList.remove(i);
                            break;
                        }
                    }
                }
            }

            if (Integer.valueOf(localData.getWebBuildCode()) < 4) {
                for (int i = 0; i < spinnerList.size(); i++) {
                    if (indicators[15].equals(spinnerList.get(i).getItem())) {
                        spinnerList.remove(i);
                        break;
                    }
                }
            }
        }
        // Headers are updated from the final list here; rows follow when getReportData notifies
        // the adapters.
        initTiltIsShow();
    }

    /**
     * Finds the meter indicator by name, 15 in time mode and 18 in station mode, because an
     * appended entry is not at its index position.
     */
    private boolean toCheckMeter() {
        if (stateType == 1) {
            for (int i = 0; i < spinnerList.size(); i++) {
                if (indicators[15].equals(spinnerList.get(i).getItem())) {
                    return true;
                }
            }
        } else {
            for (int i = 0; i < spinnerList.size(); i++) {
                if (indicators[18].equals(spinnerList.get(i).getItem())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 匹配名称判断单位是否显示
     */
    private void initTiltIsShow() {
        // Sets the first header label and which header row shows by stateType, hides the sort icon
        // in time mode, then applies the same visibility rule as the row adapters to llReportList
        // or llStationReportList, so header and row columns line up.
        if (stateType == 1) {
            stationNameSort.setVisibility(View.GONE);
            stateTypeName.setText("统计时间");
            timesReportHead.setVisibility(View.VISIBLE);
            stationReportHead.setVisibility(View.GONE);
            for (int i = 1; i < indicators.length; i++) {
                for (int j = 1; j < spinnerList.size(); j++) {
                    if (spinnerList.get(j).getIndex() == i) {
                        if (spinnerList.get(j).isChecked()) {
                            llReportList.get(i - 1).setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    llReportList.get(i - 1).setVisibility(View.GONE);
                }
            }
        } else {
            stationNameSort.setVisibility(View.VISIBLE);
            stateTypeName.setText("统计电站");
            timesReportHead.setVisibility(View.GONE);
            stationReportHead.setVisibility(View.VISIBLE);
            for (int i = 1; i < indicators.length; i++) {
                for (int j = 1; j < spinnerList.size(); j++) {
                    if (spinnerList.get(j).getIndex() == i) {
                        if (spinnerList.get(j).isChecked()) {
                            llStationReportList.get(i - 1).setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    llStationReportList.get(i - 1).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示时间选择器
     */
    private void showTimePickerView() {
        // Builders are made once. Their selectable range runs from a fixed start to the moment the
        // builder is built, so a fragment kept open past that day still caps at the earlier
        // moment.
        if (builder == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.set(2000, 0, 1);
            builder = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Selection only stores selectedTime and writes the label; the request comes
                    // from the picker's dismiss listener.
                    selectedTime = date.getTime();
                    switch (checkId) {
                        case R.id.radio_day:
                            reportTimeShow.setText(Utils.getFormatTimeYYMMDD(selectedTime));
                            break;
                        case R.id.radio_month:
                            reportTimeShow.setText(Utils.getFormatTimeYYYYMM(selectedTime));
                            break;
                        case R.id.radio_year:
                            reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                            break;
                        case R.id.radio_total:
                            reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                            break;
                    }
                }
            }).setTitleText(getResources().getString(R.string.statistical_time)).setTitleColor(Color.BLACK).setCancelColor(Color.parseColor("#FF9933")).setSubmitColor(Color.parseColor("#FF9933")).setRangDate(startDate, Calendar.getInstance()).setTextColorCenter(Color.parseColor("#FF9933"))
                    .setOutSideCancelable(true)
                    .isCyclic(true).setSubmitText(getResources().getString(R.string.confirm)).setCancelText(getResources().getString(R.string.cancel)).setLabel("", "", "", "", "", "");
        }
        if (doubleBuilder == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.set(2000, 0, 1);
            doubleBuilder = new DoubleTimePickerView.Builder(getActivity(), new DoubleTimePickerView
                    .OnDoubleTimeSelectListener() {
                @Override
                public void onDoubleTimeSelect(Date startDate, Date endDate, View v) {
                    // The range picker handles only the month and year tabs, writing both bounds
                    // and the label; the request also waits for dismiss.
                    switch (checkId) {
                        case R.id.radio_month:
                            monthStartTime = startDate.getTime();
                            monthEndTime = endDate.getTime();
                            reportTimeShow.setText(Utils.getFormatTimeYYMMDD(monthStartTime) + "-" +
                                    Utils.getFormatTimeYYMMDD(monthEndTime));
                            break;
                        case R.id.radio_year:
                            yearStartTime = startDate.getTime();
                            yearEndTime = endDate.getTime();
                            reportTimeShow.setText(Utils.getFormatTimeYYYYMM(yearStartTime) + "-" + Utils
                                    .getFormatTimeYYYYMM(yearEndTime));
                            break;
                    }
                }
            }).setTitleText(getResources().getString(R.string.statistical_time)).setTitleColor(Color.BLACK).setCancelColor(Color.parseColor("#FF9933")).setSubmitColor(Color.parseColor("#FF9933")).setChooseDateColor(Color.parseColor("#FF9933"))
                    .setRangDate(startDate, Calendar.getInstance()).setTextColorCenter(Color.parseColor("#FF9933"))
                    .setOutSideCancelable(true)
                    .isCyclic(true).setSubmitText(getResources().getString(R.string.confirm)).setCancelText(getResources().getString(R.string.cancel)).setLabel("", "", "", "", "", "");
        }
        // Single pickers open on selectedTime; range pickers open on the stored bounds.
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTimeInMillis(selectedTime);
        //根据切换的日月年类型，显示对应的时间选择控件
        switch (checkId) {
            case R.id.radio_day:
                // Each picker is built once from the shared builder with its own columns (the
                // first three of six for day) and reused; single pickers get their dismiss
                // listener again on each show.
                if (dayTimePickerView == null) {
                    dayTimePickerView = builder.setType(new boolean[]{true, true, true, false, false, false})
                            .setTextXOffset(-30, 0, 30, 0, 0, 0).build();
                }
                dayTimePickerView.setDate(selectedCalendar);
                dayTimePickerView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        requestReportData(checkId);
                        title_horizontalScrollView.scrollTo(0, 0);
                    }
                });
                dayTimePickerView.show();
                break;
            case R.id.radio_month:
                if (Integer.valueOf(LocalData.getInstance().getWebBuildCode()) >= 5 && stateType != 2) {
                    if (monthDoubleTimePickerView == null) {
                        monthDoubleTimePickerView = doubleBuilder.setType(new boolean[]{true, true, true, false, false, false})
                                .setTextXOffset(0, -30, 30, 0, 0, 0).build();
                        // The ranged month picker's dismiss listener is set once, when it is first
                        // built.
                        monthDoubleTimePickerView.setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(Object o) {
                                requestReportData(checkId);
                                title_horizontalScrollView.scrollTo(0, 0);
                            }
                        });
                    }
                    Calendar monthStartCalendar = Calendar.getInstance();
                    monthStartCalendar.setTimeInMillis(monthStartTime);
                    Calendar monthEndCalendar = Calendar.getInstance();
                    monthEndCalendar.setTimeInMillis(monthEndTime);
                    monthDoubleTimePickerView.setDoubleData(monthStartCalendar, monthEndCalendar);
                    monthDoubleTimePickerView.show();
                } else {
                    if (monthTimePickerView == null) {
                        monthTimePickerView = builder.setType(new boolean[]{true, true, false, false, false, false})
                                .setTextXOffset(0, -30, 30, 0, 0, 0).build();
                    }
                    monthTimePickerView.setDate(selectedCalendar);
                    monthTimePickerView.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                        }
                    });
                    monthTimePickerView.show();
                }
                break;
            case R.id.radio_year:
                if (Integer.valueOf(LocalData.getInstance().getWebBuildCode()) >= 5 && stateType != 2) {
                    if (yearDoubleTimePickerView == null) {
                        yearDoubleTimePickerView = doubleBuilder.setType(new boolean[]{true, true, false, false, false, false})
                                .setTextXOffset(0, -30, 30, 0, 0, 0).build();
                        yearDoubleTimePickerView.setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(Object o) {
                                requestReportData(checkId);
                                title_horizontalScrollView.scrollTo(0, 0);
                            }
                        });
                        // The year range picker is switched to its YEAR choose type once, at
                        // creation.
                        yearDoubleTimePickerView.setChooseType(DoubleTimePickerView.YEAR);
                    }
                    Calendar yearStartCalendar = Calendar.getInstance();
                    yearStartCalendar.setTimeInMillis(yearStartTime);
                    Calendar yearEndCalendar = Calendar.getInstance();
                    yearEndCalendar.setTimeInMillis(yearEndTime);
                    yearDoubleTimePickerView.setDoubleData(yearStartCalendar, yearEndCalendar);
                    yearDoubleTimePickerView.show();
                } else {
                    if (yearTimePickerView == null) {
                        yearTimePickerView = builder.setType(new boolean[]{true, false, false, false, false, false})//显示年
                                .setTextXOffset(0, 0, 0, 0, 0, 0).build();
                    }
                    yearTimePickerView.setDate(selectedCalendar);
                    yearTimePickerView.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                        }
                    });
                    yearTimePickerView.show();
                }
                break;
            case R.id.radio_total:
                // Total reuses the year picker, built with the same year-only columns as on the
                // year tab.
                if (yearTimePickerView == null) {
                    yearTimePickerView = builder.setType(new boolean[]{true, false, false, false, false, false})//显示年
                            .setTextXOffset(0, 0, 0, 0, 0, 0).build();
                }
                yearTimePickerView.setDate(selectedCalendar);
                yearTimePickerView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        requestReportData(checkId);
                        title_horizontalScrollView.scrollTo(0, 0);
                    }
                });
                yearTimePickerView.show();
                break;
        }

    }

    /**
     * Handles the station picker result (request 100 with RESULT_OK): reads the tree back from the
     * picker's static root, collects nodes, builds sIds from the checked STATION nodes and
     * requests fresh data from page 1. A null intent or a null root leaves the current filter as
     * it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<com.galtevel.icleanpower.view.personmanagement.MyStationBean> dataSelectedInfo = new ArrayList<>();
                root = com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity.root;
                if (root == null) {
                    return;
                }
                isFirst = false;

                // collectCheckedStations fills and returns the list; any returned node makes
                // isSeach true, but only checked STATION nodes add an id.
                dataSelectedInfo = com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity.collectCheckedStations(root, dataSelectedInfo);
                StringBuilder builder = new StringBuilder();
                StringBuilder dialogStringBuilder = new StringBuilder();
                if (dataSelectedInfo.size() > 0) {
                    isSeach = true;
                    for (int i = 0; i < dataSelectedInfo.size(); i++) {
                        com.galtevel.icleanpower.view.personmanagement.MyStationBean treeNodeValueBean = dataSelectedInfo.get(i);

                        if ("DOMAIN_NOT".equals(treeNodeValueBean.getModel()) || "DOMAIN".equals(treeNodeValueBean.getModel())) {
                            //父节点未选中时记录选中的区域名称
                            if ((null == treeNodeValueBean.getP() || !treeNodeValueBean.getP().isChecked())
                                    && treeNodeValueBean.isChecked()) {
                                if ("Msg.&topdomain".equals(treeNodeValueBean.getName())) {
                                    dialogStringBuilder.append(getString(R.string.topdomain) + ",");
                                } else {
                                    dialogStringBuilder.append(treeNodeValueBean.getName() + ",");
                                }
                            }
                        }
                        if ("STATION".equals(treeNodeValueBean.getModel())) {
                            if (treeNodeValueBean.isChecked()) {
                                builder.append(treeNodeValueBean.getId() + ",");
                                //父节点未选中时添加电站名称
                                if (!treeNodeValueBean.getP().isChecked()) {
                                    dialogStringBuilder.append(treeNodeValueBean.getName() + ",");
                                }
                            }
                        }
                    }
                } else {
                    isSeach = false;
                }
                if (TextUtils.isEmpty(builder)) {
                    sIds = "";
                } else {
                    // Drops the trailing comma, so "7,9," becomes "7,9".
                    sIds = builder.toString().substring(0, builder.length() - 1);
                }
                // Restarts paging so the filtered rows replace the old ones.
                resetSort();
                requestReportData(checkId);


            }
        }
    }

    /**
     * The host sets the popup anchor here; until it does, showPopupWindow passes null.
     */
    public void setPopupWindowLocationView(View view) {
        popupWindowLocationView = view;
    }

    /**
     * 弹出筛选框
     */
    public void showPopupWindow(LinkedList<Indicator> spinnerList) {
        // Shows the indicator popup over a dimmed screen: the overlay is created on first use and
        // only made visible afterwards. This fragment is passed as the dismiss listener, and its
        // onDismiss hides the overlay again.
        if (grayBackground == null) {
            addGrayBackground();
        } else {
            grayBackground.setVisibility(View.VISIBLE);
        }
        popupWindow.setSpinnerList(spinnerList);
        popupWindow.showPopupwindow(this, popupWindowLocationView, this);
    }

    /**
     * Adds a display-sized frame in translucent black (alpha 0x77) over the activity content. When
     * the activity has a parent, the overlay goes to the parent so it covers the whole window.
     */
    private void addGrayBackground() {
        grayBackground = new FrameLayout(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getActivity().getWindowManager()
                .getDefaultDisplay().getWidth(), getActivity().getWindowManager().getDefaultDisplay()
                .getHeight());
        grayBackground.setBackgroundColor(0x77000000);
        if (getActivity().getParent() == null) {
            getActivity().addContentView(grayBackground, layoutParams);
        } else {
            getActivity().getParent().addContentView(grayBackground, layoutParams);
        }
    }

    /**
     * Current row mode, 1 for time rows and 2 for station rows.
     */
    public int getStateType() {
        return stateType;
    }
}
