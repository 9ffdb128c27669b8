/*
 * Shows the equivalent hours of several stations as a bar chart for a month, a year or all time. A
 * station list, from the arguments or setCompareStation, is reduced to its STATION entries, whose
 * ids are joined for a request sent through ReportPresenter; the reply arrives in getReportData,
 * which turns it into one bar series per station. timeType and selectedTime hold the query state:
 * the radio group, the time picker and the returned activity result change them and then ask for
 * new data. The view icon opens EquipentHourViewActivity with this state, and onActivityResult
 * takes back what was chosen there.
 */
package com.galtevel.icleanpower.view.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.report.EquivalentChartBean;
import com.galtevel.icleanpower.presenter.report.ReportPresenter;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.mp.MPChartHelper;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EquivalentHoursCompareFragment extends Fragment implements View.OnClickListener, IReportView, RadioGroup.OnCheckedChangeListener {
    /**
     * Request code for EquipentHourViewActivity; onActivityResult only takes results carrying this
     * code.
     */
    public final static int JUMP_CODE = 1001;
    private BarChart barChart;
    private List<MyStationBean> stationBeanList;
    private String stationIds;
    private RadioGroup switchIcon;
    private TextView tvTime;
    private TimePickerView.Builder builder;
    private TimePickerView timePickerView;
    private ImageView ivView;
    /**
     * Station id to name, only for entries whose model is STATION; it labels the chart series.
     */
    private Map<String, String> stationMap = new HashMap<>();
    private long selectedTime = System.currentTimeMillis();
    /**
     * "4" is month, "5" year and "6" all time, matching the radio buttons; the value is sent as
     * statDim.
     */
    private String timeType = "4";
    /**
     * Argument key; true hides the view icon, its divider and the hour label, and is passed on to
     * the chart helper.
     */
    public static String IS_LAND_SCAPE = "isLandScape";
    private ReportPresenter reportPresenter;

    public EquivalentHoursCompareFragment() {
    }

    public static EquivalentHoursCompareFragment newInstance(Bundle bundle) {
        EquivalentHoursCompareFragment fragment = new EquivalentHoursCompareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached in onCreate, before onCreateView may send the first request
        // through setCompareStation.
        reportPresenter = new ReportPresenter();
        reportPresenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equivalent_hours_compare, container, false);
        tvTime = view.findViewById(R.id.tv_time);
        tvTime.setOnClickListener(this);
        barChart = view.findViewById(R.id.chart_bar);
        switchIcon = view.findViewById(R.id.switch_icon);
        ivView = view.findViewById(R.id.iv_view);
        ivView.setOnClickListener(this);
        // Argument values replace the field defaults; without arguments the fragment shows month
        // and the current time and sends no request.
        if (getArguments() != null) {
            ivView.setVisibility(getArguments().getBoolean(IS_LAND_SCAPE) ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.line).setVisibility(getArguments().getBoolean(IS_LAND_SCAPE) ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.tv_hour).setVisibility(getArguments().getBoolean(IS_LAND_SCAPE) ? View.GONE : View.VISIBLE);
            stationBeanList = (List<MyStationBean>) getArguments().getSerializable("beanList");
            timeType = getArguments().getString("timeType");
            selectedTime = getArguments().getLong("selectedTime", System.currentTimeMillis());
        }
        // Runs before the request so the radio and label already match timeType.
        defaultRadioChecked();
        if (stationBeanList != null) {
            setCompareStation(stationBeanList);
        }
        return view;
    }


    private void defaultRadioChecked() {
        // The listener is removed while a button is checked in code, so onCheckedChanged does not
        // fire and send a second request; callers make their own request.
        switchIcon.setOnCheckedChangeListener(null);
        // Example: "5" checks year and shows only the year; "4" or any other value not listed
        // checks month and shows year and month.
        switch (timeType) {
            case "5":
                switchIcon.check(R.id.radio_year);
                tvTime.setText(Utils.getFormatTimeYYYY(selectedTime));
                break;
            case "6":
                switchIcon.check(R.id.radio_all);
                tvTime.setText(Utils.getFormatTimeYYYY(selectedTime));
                break;
            default:
                switchIcon.check(R.id.radio_month);
                tvTime.setText(Utils.getFormatTimeYYYYMM(selectedTime));
                break;
        }
        switchIcon.setOnCheckedChangeListener(this);
    }

    /**
     * 设置要对比的电站，重新请求数据
     *
     * @param stationBeanList
     */
    public void setCompareStation(List<MyStationBean> stationBeanList) {
        // A null list is ignored, and the previous stations and chart stay.
        if (stationBeanList == null)
            return;
        this.stationBeanList = stationBeanList;
        stationMap.clear();
        StringBuilder stringBuilder = new StringBuilder();
        for (MyStationBean myStationBean : stationBeanList) {
            // Entries of other models are left out. Example: STATION entries with ids a1 and b2
            // give "a1,b2" once the trailing comma is cut.
            if ("STATION".equals(myStationBean.getModel())) {
                stringBuilder.append(myStationBean.getId()).append(",");
                stationMap.put(myStationBean.getId(), myStationBean.getName());
            }
        }
        if (stringBuilder.length() > 0) {
            stationIds = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        } else {
            stationIds = "";
            // With no station left the chart is cleared; barChart may still be null if this is
            // called before the view exists.
            if (barChart != null)
                barChart.clear();
        }
        // With empty ids requestChartData returns at once, so no request is sent.
        requestChartData();
    }

    private void requestChartData() {
        if (TextUtils.isEmpty(stationIds))
            return;
        Map<String, String> params = new HashMap<>();
        params.put("statDim", String.valueOf(timeType));
        // statTime is the selected time in milliseconds and statDim the time type as stored;
        // timeZone is always sent as 8.
        params.put("statTime", String.valueOf(selectedTime));
        params.put("timeZone", String.valueOf(8));
        params.put("stationCodes", stationIds);
        reportPresenter.requestEquivalentHour(params);
    }

    private void setBarChartData(List<String> xData, Map<String, List<Float>> yData, List<Integer> colorList) {
        Legend.LegendHorizontalAlignment alignment = Legend.LegendHorizontalAlignment.CENTER;
        // The legend is centered, and the landscape flag is false when there are no arguments.
        MPChartHelper.setAnyBarChartDatas(barChart, xData, yData, colorList, getArguments() != null && getArguments().getBoolean(IS_LAND_SCAPE), alignment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                showTimePick();
                break;
            // Only tvTime and ivView have this listener, so the default branch handles ivView.
            default:
                // Passes the current stations, time type and time so the full screen starts in the
                // same state; its result comes back to onActivityResult.
                Intent intent = new Intent(getActivity(), EquipentHourViewActivity.class);
                intent.putExtra("beanList", (Serializable) stationBeanList);
                intent.putExtra("timeType", timeType);
                intent.putExtra("selectedTime", selectedTime);
                startActivityForResult(intent, JUMP_CODE);
                break;
        }
    }

    private void showTimePick() {
        Calendar startCal = Calendar.getInstance();
        // The picker range runs from this start date up to the current moment.
        startCal.set(2000, 1, 1);
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(System.currentTimeMillis());
        // The builder is made once and reused; its listener changes selectedTime, updates the
        // radio and label, and asks for new data.
        if (builder == null) {
            builder = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    selectedTime = date.getTime();
                    defaultRadioChecked();
                    requestChartData();
                }
            }).setTitleText(getResources().getString(R.string.statistical_time))
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.parseColor("#FF9933"))
                    .setSubmitColor(Color.parseColor("#FF9933"))
                    .setRangDate(startCal, endCal)
                    .setTextColorCenter(Color.parseColor("#FF9933"))
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setSubmitText(getResources().getString(R.string.confirm))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setLabel("", "", "", "", "", "");
        }
        // The picker opens on the selected time each time it is shown.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedTime);
        // Month mode shows year and month wheels, shifted apart; year and all-time modes show only
        // the year wheel.
        switch (timeType) {
            case "4":
                builder.setType(new boolean[]{true, true, false, false, false, false}).setDate(calendar).setTextXOffset(0, -30, 30, 0, 0, 0).build().show();
                break;
            default:
                builder.setType(new boolean[]{true, false, false, false, false, false}).setDate(calendar).setTextXOffset(0, 0, 0, 0, 0, 0).build().show();
                break;
        }
    }

    @Override
    public void requestReportData(int requestMode) {

    }

    @Override
    public void getReportData(BaseEntity data) {
        // Replies that are null, of another type or missing an axis leave the chart as it is.
        if (data == null)
            return;
        if (data instanceof EquivalentChartBean) {
            EquivalentChartBean bean = (EquivalentChartBean) data;
            if (bean.getxAxis() == null || bean.getyAxis() == null)
                return;
            // A LinkedHashMap keeps the series in reply order, the same order as colorList, so
            // each series is matched to its station's color.
            Map<String, List<Float>> yDataMap = new LinkedHashMap<>();
            List<Integer> colorList = new ArrayList<>();
            for (EquivalentChartBean.HourYDataBean dataBean : bean.getyAxis()) {
                // A station code missing from stationMap, or a name already used, is shown with its
                // station code so each series keeps its own entry in the map.
                String stationName = stationMap.get(dataBean.getStationCode());
                // Example: two stations both named North, with codes X and Y, become "North" and
                // "North (Y)".
                if (stationName == null) {
                    stationName = String.valueOf(dataBean.getStationCode());
                } else if (yDataMap.containsKey(stationName)) {
                    stationName = stationName + " (" + dataBean.getStationCode() + ")";
                }
                // Colors come from StationCompareActivity.colorMap, keyed by station code.
                colorList.add(StationCompareActivity.colorMap.get(dataBean.getStationCode()));
                List<Float> dataList = new ArrayList<>();
                for (String str : dataBean.getData()) {
                    try {
                        dataList.add(Float.valueOf(str));
                    } catch (Exception e) {
                        // A value that does not parse becomes Float.MIN_VALUE, the smallest
                        // positive float, so each series still has one value per x-axis entry.
                        dataList.add(Float.MIN_VALUE);
                    }
                }
                yDataMap.put(stationName, dataList);
            }
            setBarChartData(bean.getxAxis(), yDataMap, colorList);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // A user pick keeps selectedTime and changes only the dimension and the label format; new
        // data is then fetched.
        switch (id) {
            case R.id.radio_month:
                timeType = "4";
                tvTime.setText(Utils.getFormatTimeYYYYMM(selectedTime));
                break;
            case R.id.radio_year:
                timeType = "5";
                tvTime.setText(Utils.getFormatTimeYYYY(selectedTime));
                break;
            case R.id.radio_all:
                timeType = "6";
                tvTime.setText(Utils.getFormatTimeYYYY(selectedTime));
                break;
        }
        requestChartData();
    }

    @Override
    public void resetData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results under JUMP_CODE are taken; EquipentHourViewActivity sends an intent
        // whenever back is pressed.
        if (requestCode == JUMP_CODE && data != null) {
            timeType = data.getStringExtra("timeType");
            selectedTime = data.getLongExtra("selectedTime", System.currentTimeMillis());
            // The radio and label are synced without firing onCheckedChanged, so only one request
            // follows.
            defaultRadioChecked();
            requestChartData();
        }

    }

    /**
     * Read by EquipentHourViewActivity when it returns its result.
     */
    public long getSelectedTime() {
        return selectedTime;
    }

    /**
     * Only stores the value; neither the label nor the chart is refreshed here.
     */
    public void setSelectedTime(long selectedTime) {
        this.selectedTime = selectedTime;
    }

    public String getTimeType() {
        return timeType;
    }

    /**
     * Only stores the value; the radio, label and chart are left as they are.
     */
    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }
}
