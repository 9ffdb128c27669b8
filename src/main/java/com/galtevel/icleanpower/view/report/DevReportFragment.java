/*
 * Shows a paged, sortable table of per-device report figures for one chosen day, month or year,
 * with a fixed name column on the left and horizontally scrolling value columns on the right. Each
 * user action that changes the query (period radio, date arrows or pickers, the name sort header,
 * column sorts, the filter popup, the station picker result, pull-down or pull-up) edits shared
 * fields such as handledTime, stateType, deviceBySort, sort, ids, pageNo and tag1, and then calls
 * requestReportData. requestReportData posts that state as one JSON string through
 * ReportPresenter, and results come back through the IReportView callbacks getReportData and
 * resetData. Page 1 replaces the rows and later pages append them. Both adapters read the same
 * inverterReportKpiList, so row i on the left and row i on the right describe the same entry, and
 * initScrollView then stretches both list views to full height inside the refresh scroll view.
 */
package com.galtevel.icleanpower.view.report;

import android.app.NotificationManager;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.report.Indicator;
import com.galtevel.icleanpower.bean.report.InverterReportKpi;
import com.galtevel.icleanpower.bean.report.InverterReportKpiList;
import com.galtevel.icleanpower.bean.report.RmListUserDevice;
import com.galtevel.icleanpower.presenter.report.ReportPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DatePiker.DatePikerDialog;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.CustomViews.MyBandListView;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;
import com.galtevel.icleanpower.view.CustomViews.pickerview.listener.OnDismissListener;
import com.galtevel.icleanpower.view.CustomViews.MyHorizontalScrollView;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DevReportFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, IReportView, InverterReportSortItemView.DeviceSortTypeChange, PopupWindow.OnDismissListener {
    /**
     * Ties the station picker started in chooseDev to onActivityResult; a result carrying any
     * other request code is ignored there.
     */
    private static final int REQUEST_CODE = 10;
    /**
     * Read from the "stationType" argument in onCreate. A value of 1 selects combineType "1" in
     * both the picker intent and the report request; any other value selects "2,3,4,5,6".
     */
    private int stationType = 1;
    /**
     * Comma-separated device ids sent as "dIds"; empty means no device filter. Rebuilt in
     * onActivityResult, where picked ids 11 and 12 give "11,12".
     */
    private String ids = "";
    /**
     * One-based page number sent as "page". Every fresh query resets it to 1, only a pull-up
     * increments it, and an empty or failed load-more page steps it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Passed to the station picker as "isFirst"; it becomes false once a picker result arrives and
     * stays false.
     */
    private boolean isFirst = true;
    /**
     * Reusable buffers for the ids and names of picked devices, each entry followed by a comma;
     * onActivityResult empties both before refilling them.
     */
    private StringBuffer sbId;
    private StringBuffer sbName;
    /**
     * -1 marks a fresh query, which shows the loading dialog and replaces the rows; 1 marks a
     * load-more pull. It stays 1 after a pull-up until the next action that sets it back to -1.
     */
    private int tag1 = -1;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private RadioGroup radioGroup;
    private InverterReportSortItemView inverterReportSortItemView;
    /**
     * Id of the checked period radio. It chooses the label format in the text watcher, the date
     * dialog and the wheel pickers, and which picker showTimePickerView opens.
     */
    private int checkId = R.id.radio_day;

    RadioButton radioDay;
    RadioButton radioMonth;
    RadioButton radioYear;

    /**
     * Period codes sent as "stateType": 2 for day, 4 for month and 5 for year. They also choose
     * the column set and indicator list used by InverterReportAdapter and the list handed to the
     * filter popup.
     */
    private final int DAILY_STATISTICS = 2;
    private final int MONTHLY_STATISTICS = 4;
    private final int ANNUAL_STATISTICS = 5;
    /**
     * Starts in the day period, matching the initial checkId and the day-formatted label set in
     * initView.
     */
    private int stateType = DAILY_STATISTICS;
    private RadioButton[] radioButtons;
    private MyHorizontalScrollView titleScrollView;
    private MyBandListView leftContainerListview;
    private MyBandListView rightContainerListview;

    private InverterNameAdapter inverterNameAdapter;
    private InverterReportAdapter reportAdapter;
    private LinearLayout timeButton;
    private RelativeLayout rlTime;
    private ImageView iv_inverter_report_time;
    /**
     * Sort direction sent as "sort". It holds "asc" or "desc" from the name header tag, or
     * whatever sortTypeChange receives; empty at start.
     */
    private String sort;
    /**
     * Ordering key sent as "orderBy": "kpiModel.sName" for the station-name header, otherwise the
     * type from sortTypeChange. An empty value also means the name icon is left in its neutral
     * state.
     */
    private String deviceBySort = "";
    private LinearLayout stationNameLinear;
    private ImageView stationNameImg;
    /**
     * Maximum horizontal scroll of the value columns, recomputed in initScrollView after every
     * result.
     */
    private int canScrollDuration;
    private MyHorizontalScrollView ContentScrollView;
    private LinearLayout inverterReportLinear;
    private InverterReportKpi inverterReportKpi;
    /**
     * Rows shared by both adapters; cleared when page 1 arrives and appended to by later pages.
     */
    private List<InverterReportKpiList> inverterReportKpiList;
    private RmListUserDevice rmListUserDevice;
    private LoadingDialog loadingDialog = null;
    /**
     * Placeholder inserted at index 0 of inverterReportLinear while the list has no rows.
     */
    private View emptyView;
    /**
     * Anchor handed to the filter popup; null until setPopupWindowLocationView is called.
     */
    private View popupWindowLocationView;

    private ReportPresenter reportPresenter;
    private long userId;
    private LocalData localData;
    /**
     * Captured once in initView. The text watcher compares the label with this moment to decide
     * whether a later period exists to step to.
     */
    private long nowTime;
    /**
     * Instant sent as "statTime". Apart from the first value, which getData parses from text,
     * every assignment passes through getHandledTime, so it sits at local midnight; month and year
     * views send the same kind of value and only format the label differently.
     */
    private long handledTime;
    /**
     * Default date text that getData parses into the first handledTime.
     */
    private String handledData;
    private ImageView imgRetreat;
    private ImageView imgAdvance;
    /**
     * Sent as "isSeach"; onActivityResult sets it to whether anything in the picker tree is
     * checked.
     */
    private boolean isSearch = false;      //点击左上角筛选搜索查询
    /**
     * One wheel picker per period, each built lazily from the shared builder and reused on later
     * opens.
     */
    private TimePickerView dayTimePickerView;
    private TimePickerView monthTimePickerView;
    private TimePickerView yearTimePickerView;
    private TimePickerView.Builder builder;
    private TextView tvTime;
    private ImageView inverterReportFilter;
    private InverterReportPopupWindow inverterReportPopupWindow;
    /**
     * Dimming overlay shown behind the filter popup; created once, afterwards only made visible or
     * invisible.
     */
    private FrameLayout grayBackground;
    private DatePikerDialog datePikerDialog;
    private TimeZone tz;
    /**
     * Whole-hour offset of the default time zone, sent as "timeZone".
     */
    private int timeZone;

    /**
     * Factory that attaches the arguments bundle; onCreate reads "stationType" from it.
     */
    public static DevReportFragment newInstance(Bundle args) {
        DevReportFragment fragment = new DevReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without the key, stationType keeps its default of 1.
        if (getArguments() != null) {
            stationType = getArguments().getInt("stationType", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first page is requested right after initView, which creates the presenter and sets
        // handledTime and timeZone that the request reads. Because tag1 starts at -1, this first
        // request also creates the loading dialog.
        View view = inflater.inflate(R.layout.fragment_dev_report, container, false);
        initView(view);
        requestReportData(-1);
        return view;
    }

    /**
     * Wires views, listeners and adapters and sets the default query state. Order matters:
     * handledTime is computed before the label, the date dialog and the first request read it, and
     * the presenter is attached before any request can be made.
     */
    protected void initView(View view) {
        // Fixed for the lifetime of this view; later comparisons in the text watcher use this
        // value, not the live clock.
        nowTime = TimeUtils.getNowMills();
        localData = LocalData.getInstance();
        userId = localData.getUserId();
        reportPresenter = new ReportPresenter();
        // Registers this fragment as the IReportView that receives getReportData and resetData.
        reportPresenter.onViewAttached(this);
        inverterReportKpiList = new ArrayList<>();
        sbName = new StringBuffer();
        sbId = new StringBuffer();
        tz = TimeZone.getDefault();
        // getRawOffset excludes daylight saving, and the integer division truncates: 28800000 ms
        // gives 8, 19800000 ms (a half-hour offset) gives 5, and -12600000 ms gives -3.
        timeZone = tz.getRawOffset() / (1000 * 60 * 60);
        // 设置报表的默认日期
        Calendar calendar = Calendar.getInstance();
        // Builds yesterday's date as text; Calendar months are zero-based, hence the +1. On the
        // first of a month the day becomes 0, and the lenient default parsing in getData rolls
        // that back to the last day of the previous month.
        handledData = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + (calendar.get(Calendar.DAY_OF_MONTH) - 1) + "日";
        // The parse uses the default zone with no time part, so the first handledTime is local
        // midnight of that day.
        handledTime = getData(handledData);
        // The same refresh view is looked up again further down; both lookups return the view with
        // this id.
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.inverter_report__refresh_scrollview);
        leftContainerListview = (MyBandListView) view.findViewById(R.id.left_container_listview);
        rightContainerListview = (MyBandListView) view.findViewById(R.id.right_container_listview);
        titleScrollView = (MyHorizontalScrollView) view.findViewById(R.id.title_horizontal_scrollView);
        ContentScrollView = (MyHorizontalScrollView) view.findViewById(R.id.iv_content_horizontal_scrollView);
        inverterReportLinear = (LinearLayout) view.findViewById(R.id.inverter_report_linear);
        inverterReportSortItemView = (InverterReportSortItemView) view.findViewById(R.id.inverter_report_sort_item_view);
        // This fragment receives column sort choices through sortTypeChange.
        inverterReportSortItemView.setDeviceSortTypeChange(this);
        rlTime = (RelativeLayout) view.findViewById(R.id.rl_inverter_report_time);
        tvTime = (TextView) view.findViewById(R.id.tv_inverter_report_time);
        // Set before the watcher below is attached, so this first label does not run the watcher.
        tvTime.setText(Utils.getFormatTimeYYMMDD(handledTime));
        // Hides the forward arrow whenever the new label equals the current period in the checked
        // mode's format, so the user cannot step into a later period from there; any other label
        // shows it again. imgAdvance is found later in initView, before any further label change
        // can fire this.
        tvTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                switch (checkId) {
                    case R.id.radio_day:
                        if (Utils.getFormatTimeYYMMDD(nowTime).equals(editable.toString())) {
                            imgAdvance.setVisibility(View.GONE);
                        } else {
                            imgAdvance.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.radio_month:
                        if (Utils.getFormatTimeYYYYMM(nowTime).equals(editable.toString())) {
                            imgAdvance.setVisibility(View.GONE);
                        } else {
                            imgAdvance.setVisibility(View.VISIBLE);
                        }
                        break;
                    // radio_total is compared with the same year format as radio_year.
                    case R.id.radio_total:
                        if (Utils.getFormatTimeYYYY(nowTime).equals(editable.toString())) {
                            imgAdvance.setVisibility(View.GONE);
                        } else {
                            imgAdvance.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.radio_year:
                        if (Utils.getFormatTimeYYYY(nowTime).equals(editable.toString())) {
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
        // 隐藏时间选择按钮
        timeButton = (LinearLayout) view.findViewById(R.id.time_button);
        // The time button row is hidden only when getWebBuildCode returns "0"; any other value,
        // including null, shows it.
        if ("0".equals(LocalData.getInstance().getWebBuildCode())) {
            timeButton.setVisibility(View.GONE);
        } else {
            timeButton.setVisibility(View.VISIBLE);
        }
        rlTime.setOnClickListener(this);
        reportAdapter = new InverterReportAdapter();
        inverterNameAdapter = new InverterNameAdapter();
        // Left names and right values are backed by the same list, so their row counts always
        // match.
        leftContainerListview.setAdapter(inverterNameAdapter);
        rightContainerListview.setAdapter(reportAdapter);
        // Inflated with no parent; getReportData gives it layout params once it is inserted into
        // inverterReportLinear.
        emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
        radioGroup = (RadioGroup) view.findViewById(R.id.switch_icon);
        // Switching period goes through onCheckedChanged, which also reloads page 1.
        radioGroup.setOnCheckedChangeListener(this);
        radioDay = (RadioButton) view.findViewById(R.id.radio_day);
        radioMonth = (RadioButton) view.findViewById(R.id.radio_month);
        radioYear = (RadioButton) view.findViewById(R.id.radio_year);
        // Array order must match the indexes in setRadioBackChange: 0 takes the left-corner shape,
        // 1 the middle shape and 2 the right-corner shape.
        radioButtons = new RadioButton[]{radioDay, radioMonth, radioYear};
        stationNameLinear = (LinearLayout) view.findViewById(R.id.station_name_ll);
        stationNameImg = (ImageView) view.findViewById(R.id.station_name_img);
        iv_inverter_report_time = (ImageView) view.findViewById(R.id.iv_inverter_report_time);
        iv_inverter_report_time.setOnClickListener(this);

        imgRetreat = (ImageView) view.findViewById(R.id.imgRetreat);
        imgAdvance = (ImageView) view.findViewById(R.id.imgAdvance);

        imgRetreat.setOnClickListener(this);
        imgAdvance.setOnClickListener(this);

        stationNameLinear.setOnClickListener(this);
        stationNameImg.setImageResource(R.drawable.default_sort_im);
        // The tag stores the current name-sort direction. Starting at "asc" with the neutral icon
        // means the first tap switches to "desc".
        stationNameImg.setTag("asc");
        sort = "";

        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.inverter_report__refresh_scrollview);
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true);
        // BOTH enables pull-down on the header and pull-up on the footer.
        // getLoadingLayoutProxy(true, false) addresses the header labels and (false, true) the
        // footer labels.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh));
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.updating));
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_load));

        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.updating));
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load));

        pullToRefreshScrollView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                        // Clearing notifications is best effort; any exception, for example from a
                        // null activity, is swallowed so the refresh still runs.
                        try {
                            NotificationManager manager = (NotificationManager) getActivity()
                                    .getSystemService(getActivity().NOTIFICATION_SERVICE);
                            manager.cancelAll();
                        } catch (Exception e) {

                        }
                        // Pull-down is a fresh load of page 1, and the header row is scrolled back
                        // to its leftmost column.
                        pageNo = 1;
                        tag1 = -1;
                        requestReportData(-1);
                        titleScrollView.scrollTo(0, 0);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        // Pull-up asks for the next page. tag1 = 1 keeps the modal dialog hidden
                        // and lets getReportData or resetData undo the increment when the page is
                        // empty or the call fails.
                        tag1 = 1;
                        pageNo += 1;
                        requestReportData(-1);
                    }
                });

        // Seeded with the current day label. Its callback truncates the picked instant to
        // midnight, relabels it in the checked mode's format and reloads page 1.
        datePikerDialog = new DatePikerDialog(getActivity(), String.valueOf(Utils.getFormatTimeYYMMDD(handledTime)), new DatePikerDialog.OnDateFinish() {
            @Override
            public void onDateListener(long dateTime) {

                handledTime = getHandledTime(dateTime);
                switch (checkId) {
                    case R.id.radio_day:
                        tvTime.setText(Utils.getFormatTimeYYMMDD(handledTime));
                        break;
                    case R.id.radio_month:
                        tvTime.setText(Utils.getFormatTimeYYYYMM(handledTime));
                        break;
                    case R.id.radio_year:
                        tvTime.setText(Utils.getFormatTimeYYYY(handledTime));
                        break;
                }
                pageNo = 1;
                tag1 = -1;
                requestReportData(-1);
            }

            @Override
            public void onSettingClick() {

            }
        });
        inverterReportFilter = (ImageView) view.findViewById(R.id.inverter_report_filter);
        inverterReportFilter.setOnClickListener(this);
        // The popup returns its edited indicator list through completeFilter.
        inverterReportPopupWindow = new InverterReportPopupWindow(getActivity());

    }

    /**
     * Parses text such as "yyyy年MM月dd日" in the default zone and returns the epoch millis; on any
     * parse failure it prints the trace and returns 0.
     */
    private long getData(String time) {
        long oldDate = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            oldDate = format.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldDate;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgAdvance:
                // Forward step for the current period. If the stepped time would be later than the
                // current moment, handledTime is clamped to today's midnight instead, so the label
                // never passes the current period; a request is sent in both cases.
                switch (stateType) {
                    case DAILY_STATISTICS:
                        // 86400000 ms is one day (24 × 60 × 60 × 1000). The day view steps by 1
                        // day, the month view by one calendar month and the year view by one
                        // calendar year.
                        long l1 = TimeUtils.getMillis(handledTime, 1, 86400000);
                        // Example: handledTime at yesterday's midnight plus one day is today's
                        // midnight, which is not after now, so it is accepted and the label then
                        // equals today, hiding the forward arrow.
                        if (l1 <= TimeUtils.getNowMills()) {
                            handledTime = getHandledTime(l1);
                            tvTime.setText(Utils.getFormatTimeYYMMDD(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        } else {
                            handledTime = getHandledTime(TimeUtils.getNowMills());
                            tvTime.setText(Utils.getFormatTimeYYMMDD(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        }

                        break;
                    case MONTHLY_STATISTICS:
                        // Calendar.add keeps the date valid, so a 31st plus one month lands on the
                        // last day of a 30-day month.
                        long l2 = addCalendarField(handledTime, Calendar.MONTH, 1);
                        if (l2 <= TimeUtils.getNowMills()) {
                            handledTime = getHandledTime(l2);
                            tvTime.setText(Utils.getFormatTimeYYYYMM(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        } else {
                            // Example: in month view with handledTime on the 20th of last month
                            // and today the 10th, one month later is after now, so handledTime
                            // becomes today's midnight and the label shows the current month.
                            handledTime = getHandledTime(TimeUtils.getNowMills());
                            tvTime.setText(Utils.getFormatTimeYYYYMM(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        }
                        break;
                    case ANNUAL_STATISTICS:
                        long l3 = addCalendarField(handledTime, Calendar.YEAR, 1);
                        if (l3 <= TimeUtils.getNowMills()) {
                            handledTime = getHandledTime(l3);
                            tvTime.setText(Utils.getFormatTimeYYYY(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        } else {
                            handledTime = getHandledTime(TimeUtils.getNowMills());
                            tvTime.setText(Utils.getFormatTimeYYYY(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        }
                        break;
                }
                break;

            // Backward step for the current period. The check against now always passes when
            // handledTime is at or before now, and no earlier limit is applied here.
            case R.id.imgRetreat:
                switch (stateType) {
                    case DAILY_STATISTICS:
                        long l1 = TimeUtils.getMillis(handledTime, -1, 86400000);
                        if (l1 <= TimeUtils.getNowMills()) {
                            handledTime = getHandledTime(l1);
                            tvTime.setText(Utils.getFormatTimeYYMMDD(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        }
                        break;
                    case MONTHLY_STATISTICS:
                        long l2 = addCalendarField(handledTime, Calendar.MONTH, -1);
                        if (l2 <= TimeUtils.getNowMills()) {
                            handledTime = getHandledTime(l2);
                            tvTime.setText(Utils.getFormatTimeYYYYMM(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        }
                        break;
                    case ANNUAL_STATISTICS:
                        long l3 = addCalendarField(handledTime, Calendar.YEAR, -1);
                        if (l3 <= TimeUtils.getNowMills()) {
                            handledTime = getHandledTime(l3);
                            tvTime.setText(Utils.getFormatTimeYYYY(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        }
                        break;
                }
                break;
            // Opens the wheel picker for the checked period; the report is reloaded when that
            // picker closes, not when a value is picked.
            case R.id.iv_inverter_report_time:
                showTimePickerView();
                break;

            case R.id.station_name_ll:

                // Flips the direction held in the tag and shows the matching arrow, then clears
                // the column arrows so only the name header looks active, and reloads page 1
                // ordered by "kpiModel.sName" in that direction.
                if (stationNameImg.getTag().equals("asc")) {
                    stationNameImg.setTag("desc");
                    stationNameImg.setImageResource(R.drawable.descending_im);
                } else {
                    stationNameImg.setTag("asc");
                    stationNameImg.setImageResource(R.drawable.ascending_im);
                }
                inverterReportSortItemView.clearAllImgSortState();
                sort = (String) stationNameImg.getTag();
                deviceBySort = "kpiModel.sName";
                pageNo = 1;
                tag1 = -1;
                requestReportData(-1);
                break;
            case R.id.inverter_report_filter:          //打开逆变器排序和筛选的弹窗
                // The overlay is created on the first open and only made visible again on later
                // opens; onDismiss hides it.
                if (grayBackground == null) {
                    addGrayBackground();
                } else {
                    grayBackground.setVisibility(View.VISIBLE);
                }
                // The popup lists the indicator set of the current period; any stateType other
                // than day or month gets the year list.
                if (stateType == DAILY_STATISTICS) {
                    inverterReportPopupWindow.setSpinnerList(inverterReportSortItemView.getDayDataListValue());
                } else if (stateType == MONTHLY_STATISTICS) {
                    inverterReportPopupWindow.setSpinnerList(inverterReportSortItemView.getMonthDataListValue());
                } else {
                    inverterReportPopupWindow.setSpinnerList(inverterReportSortItemView.getYearDataListValue());
                }
                // This fragment implements PopupWindow.OnDismissListener, and its onDismiss hides
                // the overlay when the popup closes.
                inverterReportPopupWindow.showPopupwindow(this, popupWindowLocationView, this);
                break;
        }
    }

    /**
     * Opens the station picker with the same combineType that requestReportData sends. The checked
     * tree comes back through the static MyStationPickerActivity.root, which onActivityResult
     * reads.
     */
    public void chooseDev() {
        //跳到多电站界面
        Intent intent = new Intent(getActivity(), MyStationPickerActivity.class);
        intent.putExtra("isFirst", isFirst);
        // Must stay in step with the "combineType" value built in requestReportData.
        intent.putExtra("combineType", stationType == 1 ? "1" : "2,3,4,5,6");
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Applies the indicator list edited in the popup to the current period, saves it in LocalData
     * under the period's key prefix followed by userId, checks that the active sort column still
     * exists, and reloads page 1.
     */
    public void completeFilter(LinkedList<Indicator> arrayList) {
        if (stateType == DAILY_STATISTICS) {
            inverterReportSortItemView.setDayDataListValue(arrayList);
            localData.setDateDataList("day" + userId, arrayList);
            // When theSortIsExist reports false for the active orderBy key, ordering falls back to
            // the station name in the direction kept in the name icon's tag, and the column arrows
            // are cleared. Otherwise, or when no orderBy key is set, the name icon is shown
            // neutral.
            if (!TextUtils.isEmpty(deviceBySort)) {
                if (!inverterReportSortItemView.theSortIsExist(deviceBySort, inverterReportSortItemView.getDayDataLinkedList())) {
                    deviceBySort = "kpiModel.sName";
                    if (stationNameImg.getTag().equals("asc")) {
                        stationNameImg.setImageResource(R.drawable.ascending_im);
                    } else {
                        stationNameImg.setImageResource(R.drawable.descending_im);
                    }
                    sort = (String) stationNameImg.getTag();
                    inverterReportSortItemView.clearAllImgSortState();
                } else {
                    stationNameImg.setImageResource(R.drawable.default_sort_im);
                }
            } else {
                stationNameImg.setImageResource(R.drawable.default_sort_im);
            }
        } else if (stateType == MONTHLY_STATISTICS) {
            inverterReportSortItemView.setMonthDataListValue(arrayList);
            // Keys differ per period: "day", "mothe" and "year", each followed by userId, so the
            // three lists are stored separately per user.
            localData.setMotheDataList("mothe" + userId, arrayList);
            if (!TextUtils.isEmpty(deviceBySort)) {
                if (!inverterReportSortItemView.theSortIsExist(deviceBySort, inverterReportSortItemView.getMonthDataList())) {
                    deviceBySort = "kpiModel.sName";
                    if (stationNameImg.getTag().equals("asc")) {
                        stationNameImg.setImageResource(R.drawable.ascending_im);
                    } else {
                        stationNameImg.setImageResource(R.drawable.descending_im);
                    }
                    sort = (String) stationNameImg.getTag();
                    inverterReportSortItemView.clearAllImgSortState();
                } else {
                    stationNameImg.setImageResource(R.drawable.default_sort_im);
                }
            } else {
                stationNameImg.setImageResource(R.drawable.default_sort_im);
            }
        } else if (stateType == ANNUAL_STATISTICS) {
            inverterReportSortItemView.setYearDataListValue(arrayList);
            localData.setYearDataList("year" + userId, arrayList);
            if (!TextUtils.isEmpty(deviceBySort)) {
                if (!inverterReportSortItemView.theSortIsExist(deviceBySort, inverterReportSortItemView.getYearDataList())) {
                    deviceBySort = "kpiModel.sName";
                    if (stationNameImg.getTag().equals("asc")) {
                        stationNameImg.setImageResource(R.drawable.ascending_im);
                    } else {
                        stationNameImg.setImageResource(R.drawable.descending_im);
                    }
                    sort = (String) stationNameImg.getTag();
                    inverterReportSortItemView.clearAllImgSortState();
                } else {
                    stationNameImg.setImageResource(R.drawable.default_sort_im);
                }
            } else {
                stationNameImg.setImageResource(R.drawable.default_sort_im);
            }

        }
        pageNo = 1;
        tag1 = -1;
        requestReportData(-1);
    }

    @Override
    public void requestReportData(int searchType) {
        // Only fresh queries show the modal dialog; a load-more pull relies on the footer's own
        // spinner.
        if (tag1 == -1) {
            showLoadingDialog();
        }
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("combineType", stationType == 1 ? "1" : "2,3,4,5,6");
            parameter.put("dIds", ids);
            // The epoch-millis instant is sent as text; the server also receives "timeZone" to
            // interpret it.
            parameter.put("statTime", String.valueOf(handledTime));
            parameter.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
            parameter.put("timeZone", timeZone + "");
            parameter.put("orderBy", deviceBySort);
            parameter.put("sort", sort);
            parameter.put("page", pageNo + "");
            parameter.put("pageSize", pageSize + "");
            parameter.put("stateType", stateType + "");
            parameter.put("isSeach", isSearch);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportPresenter.doRequestInverterRporterData(parameter.toString());
    }

    @Override
    public void getReportData(BaseEntity baseEntity) {
        dismissLoadingDialog();
        pullToRefreshScrollView.onRefreshComplete();
        if (baseEntity != null) {
            if (baseEntity instanceof InverterReportKpi) {
                inverterReportKpi = (InverterReportKpi) baseEntity;
                // An empty page on a load-more pull is discarded: a toast reports there is no more
                // data, pageNo steps back so the next pull asks for the same page, and the rows
                // already shown stay untouched.
                if (tag1 != -1) {
                    if (inverterReportKpi.getInverterReportKpiLists() == null || inverterReportKpi.getInverterReportKpiLists().size() == 0) {
                        ToastUtil.showMessage(getString(R.string.no_more_data));
                        pageNo -= 1;
                        return;
                    }
                }

                // Page 1 replaces the rows and later pages append. Example: after pages 1 and 2
                // with a pageSize of 10 the adapters can show up to 20 rows.
                if (pageNo == 1) {
                    inverterReportKpiList.clear();
                }

                // A fresh query returning no rows leaves the list empty, which shows the
                // placeholder below.
                if (inverterReportKpi.getInverterReportKpiLists() != null && inverterReportKpi.getInverterReportKpiLists().size() != 0) {
                    inverterReportKpiList.addAll(inverterReportKpi.getInverterReportKpiLists());
                }

                reportAdapter.notifyDataSetChanged();
                inverterNameAdapter.notifyDataSetChanged();
                // The placeholder is inserted at index 0 at most once, sized to the refresh view
                // so it fills the visible area, and removed again as soon as rows return.
                if (reportAdapter.getCount() == 0) {
                    if (!inverterReportLinear.getChildAt(0).equals(emptyView)) {
                        inverterReportLinear.addView(emptyView, 0);
                        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                        layoutParams.height = pullToRefreshScrollView.getHeight();
                        layoutParams.width = pullToRefreshScrollView.getWidth();
                        emptyView.setLayoutParams(layoutParams);
                    }
                } else {
                    if (inverterReportLinear.getChildAt(0).equals(emptyView)) {
                        inverterReportLinear.removeView(emptyView);
                    }
                }
                // Called after every data change, because the number of rows changes the full
                // height of both list views.
                initScrollView();
            }
            // A device-list result is only stored and its size logged; it does not touch the
            // table.
            if (baseEntity instanceof RmListUserDevice) {

                rmListUserDevice = (RmListUserDevice) baseEntity;
                Log.d("getRmUserDevices", rmListUserDevice.getRmUserDevices().size() + "");
            }
        }
    }

    @Override
    public void resetData() {
        // On failure the dialog and the refresh spinner are both stopped, so the user can pull
        // again. A failed load-more pull steps pageNo back so the same page is asked for again.
        if (tag1 != -1) {
            pageNo -= 1;
        }
        dismissLoadingDialog();
        pullToRefreshScrollView.onRefreshComplete();
        ToastUtil.showMessage(getString(R.string.net_error));
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        if (null != data && requestCode == REQUEST_CODE) {
            // Without a tree nothing changes and no request is sent.
            if (MyStationPickerActivity.root == null) return;
            isFirst = false;
            ArrayList<MyStationBean> checkedStations = collectCheckedStations(MyStationPickerActivity.root, new ArrayList<MyStationBean>());
            // Both buffers are emptied so the new selection replaces the previous one instead of
            // extending it.
            if (sbName.length() != 0) {
                sbName.replace(0, sbName.length(), "");
            }

            if (sbId.length() != 0) {
                sbId.replace(0, sbId.length(), "");
            }
            for (MyStationBean myStationBean : checkedStations) {
                if ("DEV_1".equals(myStationBean.getModel()) || "DEV_14".equals(myStationBean.getModel()) || "DEV_38".equals(myStationBean.getModel()) || "DEV_62".equals(myStationBean.getModel())) {
                    sbName.append(myStationBean.getName() + ",");
                    sbId.append(myStationBean.getId() + ",");
                }
            }
            isSearch = checkedStations.size() > 0;
            // With no matching devices the filter is cleared, even if other items were checked.
            if (sbName.length() == 0) {
                ids = "";
            }

            // Drops the trailing comma: "11,12," becomes "11,12".
            if (!TextUtils.isEmpty(sbId)) {
                ids = sbId.toString().substring(0, sbId.length() - 1);
            }
            // A new selection always reloads page 1 with the dialog.
            pageNo = 1;
            tag1 = -1;
            requestReportData(-1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyStationPickerActivity.root = null;
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        checkId = i;
        tag1 = -1;
        pageNo = 1;
        switch (i) {
            case R.id.radio_day:
                setRadioBackChange(0, R.drawable.shape_single_item_left_corner_fill);
                tvTime.setText(Utils.getFormatTimeYYMMDD(handledTime));

                inverterReportSortItemView.byDaySort();
                stateType = DAILY_STATISTICS;
                // Same fallback as in completeFilter, checked against the new period's indicator
                // list: a sort column missing from it is replaced by the station-name sort.
                if (!TextUtils.isEmpty(deviceBySort)) {
                    if (!inverterReportSortItemView.theSortIsExist(deviceBySort, inverterReportSortItemView.getDayDataLinkedList())) {
                        deviceBySort = "kpiModel.sName";
                        if (stationNameImg.getTag().equals("asc")) {
                            stationNameImg.setImageResource(R.drawable.ascending_im);
                        } else {
                            stationNameImg.setImageResource(R.drawable.descending_im);
                        }
                        sort = (String) stationNameImg.getTag();
                        inverterReportSortItemView.clearAllImgSortState();
                    } else {
                        stationNameImg.setImageResource(R.drawable.default_sort_im);
                    }
                } else {
                    stationNameImg.setImageResource(R.drawable.default_sort_im);
                }
                break;
            case R.id.radio_month:
                setRadioBackChange(1, R.drawable.shape_single_item_non_corner_fill);
                tvTime.setText(Utils.getFormatTimeYYYYMM(handledTime));

                inverterReportSortItemView.byMonthSort();
                stateType = MONTHLY_STATISTICS;
                if (!TextUtils.isEmpty(deviceBySort)) {
                    if (!inverterReportSortItemView.theSortIsExist(deviceBySort, inverterReportSortItemView.getMonthDataList())) {
                        deviceBySort = "kpiModel.sName";
                        if (stationNameImg.getTag().equals("asc")) {
                            stationNameImg.setImageResource(R.drawable.ascending_im);
                        } else {
                            stationNameImg.setImageResource(R.drawable.descending_im);
                        }
                        sort = (String) stationNameImg.getTag();
                        inverterReportSortItemView.clearAllImgSortState();
                    } else {
                        stationNameImg.setImageResource(R.drawable.default_sort_im);
                    }
                } else {
                    stationNameImg.setImageResource(R.drawable.default_sort_im);
                }
                break;
            case R.id.radio_year:
                setRadioBackChange(2, R.drawable.shape_single_item_right_corner_fill);
                tvTime.setText(Utils.getFormatTimeYYYY(handledTime));
                inverterReportSortItemView.byYearSort();
                stateType = ANNUAL_STATISTICS;
                if (!TextUtils.isEmpty(deviceBySort)) {
                    if (!inverterReportSortItemView.theSortIsExist(deviceBySort, inverterReportSortItemView.getYearDataList())) {
                        deviceBySort = "kpiModel.sName";
                        if (stationNameImg.getTag().equals("asc")) {
                            stationNameImg.setImageResource(R.drawable.ascending_im);
                        } else {
                            stationNameImg.setImageResource(R.drawable.descending_im);
                        }
                        sort = (String) stationNameImg.getTag();
                        inverterReportSortItemView.clearAllImgSortState();
                    } else {
                        stationNameImg.setImageResource(R.drawable.default_sort_im);
                    }
                } else {
                    stationNameImg.setImageResource(R.drawable.default_sort_im);
                }
                break;
        }
        // Runs after the switch so stateType and the sort fields already hold the new period's
        // values.
        requestReportData(-1);
    }

    private void initScrollView() {
        // Each horizontal scroll view is handed the other one.
        titleScrollView.setScrollView(ContentScrollView);
        ContentScrollView.setScrollView(titleScrollView);
        // Both list views sit inside the vertical refresh scroll view, so each is given the summed
        // height of its rows instead of scrolling by itself.
        setListViewHeightBasedOnChildren(leftContainerListview);
        setListViewHeightBasedOnChildren(rightContainerListview);
        //设置两侧能够滑动的最大距离
        canScrollDuration = inverterReportSortItemView.getMeasuredWidth() - titleScrollView.getMeasuredWidth();
        ContentScrollView.setCanScrollMaxDuration(canScrollDuration);
    }

    @Override
    public void sortTypeChange(String type, String sort) {
        deviceBySort = type;
        this.sort = sort;
        stationNameImg.setImageResource(R.drawable.default_sort_im);
        pageNo = 1;
        tag1 = -1;
        requestReportData(-1);
    }

    @Override
    public void onDismiss() {
        if (grayBackground != null) {
            grayBackground.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fixed left column: one station name per row, read from the same list as the value columns.
     */
    private class InverterNameAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return inverterReportKpiList.size();
        }

        @Override
        public Object getItem(int i) {
            return inverterReportKpiList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView textView;
            if (view == null) {
                // The TextView is stored as the row tag so recycled rows skip findViewById.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.inverter_report_left_adapter, null);
                textView = (TextView) view.findViewById(R.id.tv_station_name);
                view.setTag(textView);
            } else {
                textView = (TextView) view.getTag();
            }
            // The name is set only when the info object and its station name are both present.
            if (inverterReportKpiList.get(i).getInverterReportKpiInfo() != null) {
                if (inverterReportKpiList.get(i).getInverterReportKpiInfo().getStationName() != null) {
                    textView.setText(inverterReportKpiList.get(i).getInverterReportKpiInfo().getStationName());
                }
            }
            // Even rows white, odd rows hui_white; InverterReportAdapter uses the same rule so the
            // two columns read as one row.
            if (i % 2 == 0) {
                textView.setBackgroundResource(R.color.common_white);
            } else {
                textView.setBackgroundResource(R.color.hui_white);
            }

            return view;
        }
    }

    /**
     * Scrolling value columns. getView fills every cell, using "-" for empty values, then sets
     * column visibility in two passes: first by period, then by that period's indicator list.
     */
    private class InverterReportAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return inverterReportKpiList.size();
        }

        @Override
        public Object getItem(int i) {
            return inverterReportKpiList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            InverterReportItemHolder inverterReportItemHolder;
            if (view == null) {
                // All cell views are looked up once per new row and cached in the holder set as
                // the tag.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.inverter_listview_item, null);
                inverterReportItemHolder = new InverterReportItemHolder();
                inverterReportItemHolder.contentBackground = (LinearLayout) view.findViewById(R.id.content_list);
                inverterReportItemHolder.tv_eq_name = (TextView) view.findViewById(R.id.tv_inverter_item_eq_name);
                inverterReportItemHolder.tv_eq_nameView = view.findViewById(R.id.v_inverter_item_eq_name);
                inverterReportItemHolder.tv_customer_code = (TextView) view.findViewById(R.id.tv_inverter_item_code);
                inverterReportItemHolder.codeView = view.findViewById(R.id.v_inverter_item_code);
                inverterReportItemHolder.installed_capacity_reportTitleValue = (TextView) view.findViewById(R.id.tv_installed_capacity_report);
                inverterReportItemHolder.installed_capacity_reportView = view.findViewById(R.id.v_installed_capacity_report);
                inverterReportItemHolder.powerGenerationValue = (TextView) view.findViewById(R.id.tv_inverter_item_day_power);
                inverterReportItemHolder.powerGenerationView = view.findViewById(R.id.v_inverter_item_day_power);
                inverterReportItemHolder.pro_deviationValue = (TextView) view.findViewById(R.id.tv_inverter_item_production_deviation);
                inverterReportItemHolder.pro_deviationView = view.findViewById(R.id.v_inverter_item_production_deviation);
                inverterReportItemHolder.inverter_conversion_efficiencyValue = (TextView) view.findViewById(R.id.tv_inverter_conversion_efficiency);
                inverterReportItemHolder.inverter_conversion_efficiencyView = view.findViewById(R.id.v_inverter_conversion_efficiency);
                inverterReportItemHolder.peak_ac_powerValue = (TextView) view.findViewById(R.id.tv_peak_ac_power);
                inverterReportItemHolder.peak_ac_powerView = view.findViewById(R.id.v_peak_ac_power);
                inverterReportItemHolder.grid_connection_timeValue = (TextView) view.findViewById(R.id.tv_grid_connection_time);
                inverterReportItemHolder.grid_connection_timeView = view.findViewById(R.id.v_grid_connection_time);
                inverterReportItemHolder.peak_dc_powerValue = (TextView) view.findViewById(R.id.tv_peak_dc_power);
                inverterReportItemHolder.peak_dc_powerView = view.findViewById(R.id.v_peak_dc_power);
                inverterReportItemHolder.pro_reliabilityValue = (TextView) view.findViewById(R.id.tv_inverter_item_production_reliability);
                inverterReportItemHolder.pro_reliabilityView = view.findViewById(R.id.v_inverter_item_production_reliability);
                inverterReportItemHolder.com_reliabilityValue = (TextView) view.findViewById(R.id.tv_inverter_item_communication_reliability);
                inverterReportItemHolder.com_reliabilityView = view.findViewById(R.id.v_inverter_item_communication_reliability);
                inverterReportItemHolder.inverter_item_equivalent_hoursValue = (TextView) view.findViewById(R.id.tv_inverter_item_equivalent_hours);
                inverterReportItemHolder.inverter_item_equivalent_hoursView = view.findViewById(R.id.v_inverter_item_equivalent_hours);
                inverterReportItemHolder.total_countPowerValue = (TextView) view.findViewById(R.id.tv_inverter_total_count_power);
                inverterReportItemHolder.total_countPowerView = view.findViewById(R.id.v_inverter_total_count_power);
                inverterReportItemHolder.theory_power_reportValue = (TextView) view.findViewById(R.id.tv_theory_power_report);
                inverterReportItemHolder.theory_power_reportView = view.findViewById(R.id.v_theory_power_report);
                inverterReportItemHolder.electric_power_lossValue = (TextView) view.findViewById(R.id.tv_electric_power_loss);
                inverterReportItemHolder.electric_power_lossView = view.findViewById(R.id.v_electric_power_loss);
                view.setTag(inverterReportItemHolder);
            } else {
                inverterReportItemHolder = (InverterReportItemHolder) view.getTag();
            }
            // The device name is shown as returned, without the "-" fallback used by the other
            // cells.
            inverterReportItemHolder.tv_eq_name.setText(inverterReportKpiList.get(i).getInverterModel().getdName());
            if (TextUtils.isEmpty(inverterReportKpiList.get(i).getInverterReportKpiInfo().getGenerateUserCode())) {
                inverterReportItemHolder.tv_customer_code.setText("-");
            } else {
                inverterReportItemHolder.tv_customer_code.setText(inverterReportKpiList.get(i).getInverterReportKpiInfo().getGenerateUserCode());
            }
            //日发电量
            if (TextUtils.isEmpty(inverterReportKpiList.get(i).getInverterModel().getProductPower())) {
                inverterReportItemHolder.powerGenerationValue.setText("-");
            } else {
                inverterReportItemHolder.powerGenerationValue.setText(inverterReportKpiList.get(i).getInverterModel().getProductPower());
            }
            //装机容量
            if (TextUtils.isEmpty(inverterReportKpiList.get(i).getInverterModel().getInstalledCapacity())) {
                inverterReportItemHolder.installed_capacity_reportTitleValue.setText("-");
            } else {
                inverterReportItemHolder.installed_capacity_reportTitleValue.setText(inverterReportKpiList.get(i).getInverterModel().getInstalledCapacity());
            }
            //总有效在线时间比
            if (TextUtils.isEmpty(inverterReportKpiList.get(i).getInverterModel().getTotalAop())) {
                inverterReportItemHolder.pro_reliabilityValue.setText("-");
            } else {
                inverterReportItemHolder.pro_reliabilityValue.setText(inverterReportKpiList.get(i).getInverterModel().getTotalAop());
            }
            //发电偏差率
            if (TextUtils.isEmpty(inverterReportKpiList.get(i).getInverterModel().getYieldDeviation())) {
                inverterReportItemHolder.pro_deviationValue.setText("-");
            } else {
                inverterReportItemHolder.pro_deviationValue.setText(inverterReportKpiList.get(i).getInverterModel().getYieldDeviation());
            }
            //告警平均在线时间比
            if (TextUtils.isEmpty(inverterReportKpiList.get(i).getInverterModel().getAocRatio())) {
                inverterReportItemHolder.com_reliabilityValue.setText("-");
            } else {
                inverterReportItemHolder.com_reliabilityValue.setText(inverterReportKpiList.get(i).getInverterModel().getAocRatio());
            }
            //交流功率峰值
            if (TextUtils.isEmpty(inverterReportKpiList.get(i).getInverterModel().getAcPeakPower())) {
                inverterReportItemHolder.peak_ac_powerValue.setText("-");
            } else {
                inverterReportItemHolder.peak_ac_powerValue.setText(inverterReportKpiList.get(i).getInverterModel().getAcPeakPower());
            }
            //直流功率峰值
            if (TextUtils.isEmpty(inverterReportKpiList.get(i).getInverterModel().getDcPeakPower())) {
                inverterReportItemHolder.peak_dc_powerValue.setText("-");
            } else {
                inverterReportItemHolder.peak_dc_powerValue.setText(inverterReportKpiList.get(i).getInverterModel().getDcPeakPower());
            }
            //逆变效率
            if (TextUtils.isEmpty(inverterReportKpiList.get(i).getInverterModel().getInverterEfficiency())) {
                inverterReportItemHolder.inverter_conversion_efficiencyValue.setText("-");
            } else {
                inverterReportItemHolder.inverter_conversion_efficiencyValue.setText(inverterReportKpiList.get(i).getInverterModel().getInverterEfficiency());
            }
            //并网时间
            if (TextUtils.isEmpty(inverterReportKpiList.get(i).getInverterModel().getStartupTime())) {
                inverterReportItemHolder.grid_connection_timeValue.setText("-");
            } else {
                inverterReportItemHolder.grid_connection_timeValue.setText(inverterReportKpiList.get(i).getInverterModel().getStartupTime());
            }
            //等效利用时数
            if (TextUtils.isEmpty(inverterReportKpiList.get(i).getInverterModel().getPerpowerRatio())) {
                inverterReportItemHolder.inverter_item_equivalent_hoursValue.setText("-");
            } else {
                inverterReportItemHolder.inverter_item_equivalent_hoursValue.setText(inverterReportKpiList.get(i).getInverterModel().getPerpowerRatio());
            }
            //理论发电量
            if (TextUtils.isEmpty(inverterReportKpiList.get(i).getInverterModel().getTheoryPower())) {
                inverterReportItemHolder.theory_power_reportValue.setText("-");
            } else {
                inverterReportItemHolder.theory_power_reportValue.setText(inverterReportKpiList.get(i).getInverterModel().getTheoryPower());
            }
            //累计发电量
            if (TextUtils.isEmpty(inverterReportKpiList.get(i).getInverterModel().getTotalPower())) {
                inverterReportItemHolder.total_countPowerValue.setText("-");
            } else {
                inverterReportItemHolder.total_countPowerValue.setText(inverterReportKpiList.get(i).getInverterModel().getTotalPower());
            }
            //电量损失
            if (TextUtils.isEmpty(inverterReportKpiList.get(i).getInverterModel().getPowerCuts())) {
                inverterReportItemHolder.electric_power_lossValue.setText("-");
            } else {
                inverterReportItemHolder.electric_power_lossValue.setText(inverterReportKpiList.get(i).getInverterModel().getPowerCuts());
            }

            // First pass: only the day view shows the pro_deviation, pro_reliability,
            // com_reliability and total_countPower columns; month and year hide them.
            LinkedList<Indicator> linkedList = null;
            if (stateType == DAILY_STATISTICS) {
                inverterReportItemHolder.pro_deviationValue.setVisibility(View.VISIBLE);
                inverterReportItemHolder.pro_deviationView.setVisibility(View.VISIBLE);
                inverterReportItemHolder.pro_reliabilityValue.setVisibility(View.VISIBLE);
                inverterReportItemHolder.pro_reliabilityView.setVisibility(View.VISIBLE);
                inverterReportItemHolder.com_reliabilityValue.setVisibility(View.VISIBLE);
                inverterReportItemHolder.com_reliabilityView.setVisibility(View.VISIBLE);
                inverterReportItemHolder.total_countPowerValue.setVisibility(View.VISIBLE);
                inverterReportItemHolder.total_countPowerView.setVisibility(View.VISIBLE);
                // The indicator list of the matching period feeds the second pass below.
                linkedList = inverterReportSortItemView.getDayDataLinkedList();
            } else if (stateType == MONTHLY_STATISTICS) {
                inverterReportItemHolder.pro_deviationValue.setVisibility(View.GONE);
                inverterReportItemHolder.pro_deviationView.setVisibility(View.GONE);
                inverterReportItemHolder.pro_reliabilityValue.setVisibility(View.GONE);
                inverterReportItemHolder.pro_reliabilityView.setVisibility(View.GONE);
                inverterReportItemHolder.com_reliabilityValue.setVisibility(View.GONE);
                inverterReportItemHolder.com_reliabilityView.setVisibility(View.GONE);
                inverterReportItemHolder.total_countPowerValue.setVisibility(View.GONE);
                inverterReportItemHolder.total_countPowerView.setVisibility(View.GONE);
                linkedList = inverterReportSortItemView.getMonthDataList();
            } else {
                inverterReportItemHolder.pro_deviationValue.setVisibility(View.GONE);
                inverterReportItemHolder.pro_deviationView.setVisibility(View.GONE);
                inverterReportItemHolder.pro_reliabilityValue.setVisibility(View.GONE);
                inverterReportItemHolder.pro_reliabilityView.setVisibility(View.GONE);
                inverterReportItemHolder.com_reliabilityValue.setVisibility(View.GONE);
                inverterReportItemHolder.com_reliabilityView.setVisibility(View.GONE);
                inverterReportItemHolder.total_countPowerValue.setVisibility(View.GONE);
                inverterReportItemHolder.total_countPowerView.setVisibility(View.GONE);
                linkedList = inverterReportSortItemView.getYearDataList();
            }

            // The second pass runs after the first, so a checked indicator shows its column even
            // in month or year view and an unchecked one hides it in day view. When two entries
            // share an index, the later one wins.
            if (linkedList != null) {
                for (Indicator indicator : linkedList) {
                    updateInverterReportAdapterItem(inverterReportItemHolder, indicator);
                }
            }

            // Same even/odd colouring as the name column, keeping both halves of a row matched.
            if (i % 2 == 0) {
                inverterReportItemHolder.contentBackground.setBackgroundResource(R.color.common_white);
            } else {
                inverterReportItemHolder.contentBackground.setBackgroundResource(R.color.hui_white);
            }

            return view;
        }

        /**
         * Maps an indicator index to one value view and its companion view and sets both VISIBLE
         * when checked or GONE otherwise. Indexes 2 to 16 are mapped; any other index changes
         * nothing. Example: index 8 unchecked hides the peak_ac_power pair.
         */
        private void updateInverterReportAdapterItem(InverterReportItemHolder dayHolder, Indicator indicator) {
            switch (indicator.getIndex()) {
                case 2:
                    if (indicator.isChecked()) {
                        dayHolder.installed_capacity_reportTitleValue.setVisibility(View.VISIBLE);
                        dayHolder.installed_capacity_reportView.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.installed_capacity_reportTitleValue.setVisibility(View.GONE);
                        dayHolder.installed_capacity_reportView.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (indicator.isChecked()) {
                        dayHolder.theory_power_reportValue.setVisibility(View.VISIBLE);
                        dayHolder.theory_power_reportView.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.theory_power_reportValue.setVisibility(View.GONE);
                        dayHolder.theory_power_reportView.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if (indicator.isChecked()) {
                        dayHolder.powerGenerationValue.setVisibility(View.VISIBLE);
                        dayHolder.powerGenerationView.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.powerGenerationValue.setVisibility(View.GONE);
                        dayHolder.powerGenerationView.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    if (indicator.isChecked()) {
                        dayHolder.total_countPowerView.setVisibility(View.VISIBLE);
                        dayHolder.total_countPowerValue.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.total_countPowerView.setVisibility(View.GONE);
                        dayHolder.total_countPowerValue.setVisibility(View.GONE);
                    }
                    break;
                case 6:
                    if (indicator.isChecked()) {
                        dayHolder.inverter_conversion_efficiencyView.setVisibility(View.VISIBLE);
                        dayHolder.inverter_conversion_efficiencyValue.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.inverter_conversion_efficiencyView.setVisibility(View.GONE);
                        dayHolder.inverter_conversion_efficiencyValue.setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    if (indicator.isChecked()) {
                        dayHolder.inverter_item_equivalent_hoursView.setVisibility(View.VISIBLE);
                        dayHolder.inverter_item_equivalent_hoursValue.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.inverter_item_equivalent_hoursView.setVisibility(View.GONE);
                        dayHolder.inverter_item_equivalent_hoursValue.setVisibility(View.GONE);
                    }
                    break;
                case 8:
                    if (indicator.isChecked()) {
                        dayHolder.peak_ac_powerValue.setVisibility(View.VISIBLE);
                        dayHolder.peak_ac_powerView.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.peak_ac_powerValue.setVisibility(View.GONE);
                        dayHolder.peak_ac_powerView.setVisibility(View.GONE);
                    }
                    break;
                case 9:
                    if (indicator.isChecked()) {
                        dayHolder.peak_dc_powerValue.setVisibility(View.VISIBLE);
                        dayHolder.peak_dc_powerView.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.peak_dc_powerValue.setVisibility(View.GONE);
                        dayHolder.peak_dc_powerView.setVisibility(View.GONE);
                    }
                    break;
                case 10:
                    if (indicator.isChecked()) {
                        dayHolder.electric_power_lossView.setVisibility(View.VISIBLE);
                        dayHolder.electric_power_lossValue.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.electric_power_lossView.setVisibility(View.GONE);
                        dayHolder.electric_power_lossValue.setVisibility(View.GONE);
                    }
                    break;
                case 11:
                    if (indicator.isChecked()) {
                        dayHolder.pro_deviationValue.setVisibility(View.VISIBLE);
                        dayHolder.pro_deviationView.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.pro_deviationValue.setVisibility(View.GONE);
                        dayHolder.pro_deviationView.setVisibility(View.GONE);
                    }

                    break;
                case 12:
                    if (indicator.isChecked()) {
                        dayHolder.grid_connection_timeValue.setVisibility(View.VISIBLE);
                        dayHolder.grid_connection_timeView.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.grid_connection_timeValue.setVisibility(View.GONE);
                        dayHolder.grid_connection_timeView.setVisibility(View.GONE);
                    }
                    break;
                case 13:
                    if (indicator.isChecked()) {
                        dayHolder.pro_reliabilityValue.setVisibility(View.VISIBLE);
                        dayHolder.pro_reliabilityView.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.pro_reliabilityValue.setVisibility(View.GONE);
                        dayHolder.pro_reliabilityView.setVisibility(View.GONE);
                    }
                    break;
                case 14:
                    if (indicator.isChecked()) {
                        dayHolder.com_reliabilityValue.setVisibility(View.VISIBLE);
                        dayHolder.com_reliabilityView.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.com_reliabilityValue.setVisibility(View.GONE);
                        dayHolder.com_reliabilityView.setVisibility(View.GONE);
                    }
                    break;
                case 15:
                    if (indicator.isChecked()) {
                        dayHolder.tv_eq_name.setVisibility(View.VISIBLE);
                        dayHolder.tv_eq_nameView.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.tv_eq_name.setVisibility(View.GONE);
                        dayHolder.tv_eq_nameView.setVisibility(View.GONE);
                    }
                    break;
                case 16:
                    if (indicator.isChecked()) {
                        dayHolder.tv_customer_code.setVisibility(View.VISIBLE);
                        dayHolder.codeView.setVisibility(View.VISIBLE);
                    } else {
                        dayHolder.tv_customer_code.setVisibility(View.GONE);
                        dayHolder.codeView.setVisibility(View.GONE);
                    }
                    break;
            }

        }

        /**
         * Holds each cell's TextView and the companion View that is always shown or hidden with
         * it; cached as the row tag.
         */
        private class InverterReportItemHolder {
            LinearLayout contentBackground;
            TextView tv_eq_name;
            View tv_eq_nameView;
            TextView tv_customer_code;
            View codeView;
            TextView installed_capacity_reportTitleValue;
            View installed_capacity_reportView;
            TextView powerGenerationValue;
            View powerGenerationView;
            TextView pro_deviationValue;
            View pro_deviationView;
            TextView inverter_conversion_efficiencyValue;
            View inverter_conversion_efficiencyView;
            TextView peak_ac_powerValue;
            View peak_ac_powerView;
            TextView grid_connection_timeValue;
            View grid_connection_timeView;
            TextView peak_dc_powerValue;
            View peak_dc_powerView;
            TextView pro_reliabilityValue;
            View pro_reliabilityView;
            TextView com_reliabilityValue;
            View com_reliabilityView;
            TextView inverter_item_equivalent_hoursValue;
            View inverter_item_equivalent_hoursView;
            TextView total_countPowerValue;
            View total_countPowerView;
            TextView theory_power_reportValue;
            View theory_power_reportView;
            TextView electric_power_lossValue;
            View electric_power_lossView;
        }
    }

    /**
     * Truncates an instant to 00:00:00.000 on the same date in the default zone. Every handledTime
     * assignment after the first goes through here, keeping statTime at local midnight.
     */
    private long getHandledTime(long time) {
        Calendar handledTime = Calendar.getInstance();
        handledTime.setTimeInMillis(time);
        handledTime.set(Calendar.MILLISECOND, 0);
        handledTime.set(Calendar.SECOND, 0);
        handledTime.set(Calendar.MINUTE, 0);
        handledTime.set(Calendar.HOUR_OF_DAY, 0);
        return handledTime.getTimeInMillis();
    }

    /**
     * Adds amount units of a Calendar field in the default zone; used for month and year steps so
     * month lengths and leap years are handled by Calendar.
     */
    private long addCalendarField(long time, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(field, amount);
        return calendar.getTimeInMillis();
    }

    /**
     * Creates the dialog on first use and never shows it twice.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) loadingDialog = new LoadingDialog(getActivity());
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    /**
     * Expects showLoadingDialog to have created the dialog; the first request from onCreateView
     * does that because tag1 starts at -1.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * Depth-first, parent before children. Example: a root with checked children A and B, where A
     * has a checked child A1, yields A, A1, B. Results are appended to the passed list, which is
     * also returned.
     */
    public static ArrayList<MyStationBean> collectCheckedStations(MyStationBean stationBean, ArrayList<MyStationBean> checkedStations) {
        if (stationBean.isChecked) {
            checkedStations.add(stationBean);
        }
        if (stationBean.children != null) {
            for (MyStationBean bean : stationBean.children) {
                collectCheckedStations(bean, checkedStations);
            }

        }
        return checkedStations;
    }

    /**
     * Gives the radio at index the filled shape passed in and restores the outline shape of every
     * other radio by its position.
     */
    private void setRadioBackChange(int index, int shapeId) {
        Drawable drawable = getResources().getDrawable(shapeId);
        for (int i = 0; i < radioButtons.length; i++) {
            if (i == index) {
                radioButtons[i].setBackground(drawable);
            } else {
                switch (i) {
                    case 0:
                        radioButtons[i].setBackground(getResources().getDrawable(R.drawable.shape_single_item_left_corner));
                        break;
                    case 1:
                        radioButtons[i].setBackground(getResources().getDrawable(R.drawable.shape_single_item_non_corner));
                        break;
                    case 2:
                        radioButtons[i].setBackground(getResources().getDrawable(R.drawable.shape_single_item_right_corner));
                        break;
                }
            }
        }
    }

    /**
     * Sums the height of every row measured with unconstrained specs (measure(0, 0)) plus the
     * dividers between rows. Example: three 40 px rows with a 1 px divider give 120 + 2 = 122 px.
     * Each call builds every row view, so its cost grows with the number of rows.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)); // listView.getDividerHeight()获取子项间分隔符占用的高度，listAdapter.getCount()返回数据项的数目
        listView.setLayoutParams(params);
    }

    /**
     * Covers the whole display with a translucent black layer (alpha 0x77 of 0xFF). It is added to
     * the parent activity's content when the host activity is nested in one, otherwise to the host
     * activity itself.
     */
    private void addGrayBackground() {
        grayBackground = new FrameLayout(getActivity());
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(getActivity().getWindowManager().getDefaultDisplay().getWidth(), getActivity().getWindowManager().getDefaultDisplay().getHeight());
        grayBackground.setBackgroundColor(0x77000000);
        if (getActivity().getParent() != null) {
            getActivity().getParent().addContentView(grayBackground, viewParams);
        } else {
            getActivity().addContentView(grayBackground, viewParams);
        }

    }

    /**
     * Builds the shared builder once, with a selectable range ending at the moment of that first
     * build. Each period's picker is then built once from it and reused, and is seeded with
     * handledTime on every open.
     */
    private void showTimePickerView() {

        if (null == builder) {
            Calendar startCalendar = Calendar.getInstance();
            // Calendar months are zero-based, so month 0 is January.
            startCalendar.set(2000, 0, 1);
            builder = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            handledTime = getHandledTime(date.getTime());
                            switch (checkId) {
                                case R.id.radio_day:
                                    tvTime.setText(Utils.getFormatTimeYYMMDD(handledTime));
                                    break;
                                case R.id.radio_month:
                                    tvTime.setText(Utils.getFormatTimeYYYYMM(handledTime));
                                    break;
                                case R.id.radio_year:
                                    tvTime.setText(Utils.getFormatTimeYYYY(handledTime));
                                    break;
                            }
                        }
                    })
                    .setTitleText(getResources().getString(R.string.statistical_time))
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.parseColor("#FF9933"))
                    .setSubmitColor(Color.parseColor("#FF9933"))
                    .setRangDate(startCalendar, Calendar.getInstance())
                    .setTextColorCenter(Color.parseColor("#FF9933"))
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setSubmitText(getResources().getString(R.string.confirm))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setLabel("", "", "", "", "", "");
        }


        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(handledTime);
        // setType and setTextXOffset change the shared builder just before build, so each picker
        // takes the flags set right before it. The six flags line up with the six label slots set
        // above: day enables the first three, month the first two and year only the first.
        switch (checkId) {
            case R.id.radio_day:
                if (null == dayTimePickerView) {
                    dayTimePickerView = builder
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setTextXOffset(-30, 0, 30, 0, 0, 0)
                            .build();
                }
                dayTimePickerView.setDate(selectedDate);
                // Reloads page 1 whenever the picker closes, whether a date was confirmed or the
                // picker was cancelled; the listener is set again on each open.
                dayTimePickerView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pageNo = 1;
                        tag1 = -1;
                        requestReportData(-1);
                    }
                });
                dayTimePickerView.show();
                break;
            case R.id.radio_month:
                if (null == monthTimePickerView) {
                    monthTimePickerView = builder
                            .setType(new boolean[]{true, true, false, false, false, false})
                            .setTextXOffset(0, -30, 30, 0, 0, 0)
                            .build();
                }
                monthTimePickerView.setDate(selectedDate);
                monthTimePickerView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pageNo = 1;
                        tag1 = -1;
                        requestReportData(-1);
                    }
                });
                monthTimePickerView.show();
                break;
            case R.id.radio_year:
                if (null == yearTimePickerView) {
                    yearTimePickerView = builder
                            .setType(new boolean[]{true, false, false, false, false, false})
                            .setTextXOffset(0, 0, 0, 0, 0, 0)
                            .build();
                }
                yearTimePickerView.setDate(selectedDate);
                yearTimePickerView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pageNo = 1;
                        tag1 = -1;
                        requestReportData(-1);
                    }
                });
                yearTimePickerView.show();
                break;
        }

    }

    /**
     * Supplies the anchor used when the filter popup opens; until this is called the popup
     * receives null.
     */
    public void setPopupWindowLocationView(View view) {
        popupWindowLocationView = view;
    }
}
