/*
 * Plots one signal's values over one calendar day as a line chart. Startup asks the presenter for
 * the device's signals. getHistorySignalData fills the spinner and calls requestData, which sends
 * the selected signal code with the day's start and end in milliseconds. The reply reaches
 * getgetHistoryData, which plots hours since midnight against the parsed values. The day field and
 * the spinner position are the shared state: the arrow buttons and the spinner change them, and
 * each change runs requestData again.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 设备历史数据：选择设备的一个信号和一天，按时间画出该信号当天的取值。
 * Opened with devId and devTypeId; the signals come from /signalconf/queryDevUnifiedSignals, the
 * values from /devManager/queryDevHistoryData (startTime/endTime are the day's bounds in ms).
 */
public class DeviceSingleDataHistoryActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {
    /**
     * Milliseconds per hour; dividing an offset from midnight by it gives the chart's x value in
     * hours.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private DevManagementPresenter devManagementPresenter;
    private String devId;
    private String devTypeId;
    private Spinner signalSpinner;
    private TextView tvDate;
    private TextView tvUnit;
    private TextView tvEmpty;
    private LineChart lineChart;
    /**
     * Signals in spinner order, so a spinner position is an index into this list for requestData
     * and for the chart label.
     */
    private List<DevHistorySignalData> signals = new ArrayList<>();
    // 所选日期 0 点
    private Calendar day;
    // 已查询的信号
    private int requestedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_single_data_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
        // devId and devTypeId are assigned only in initView, so this request relies on initView
        // having already run inside super.onCreate.
        Map<String, String> params = new HashMap<>();
        params.put("devId", devId);
        params.put("devTypeId", devTypeId);
        devManagementPresenter.doRequestDevHistorySignal(params);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        devId = intent.getStringExtra("devId");
        devTypeId = intent.getStringExtra("devTypeId");
        tv_title.setText(getString(R.string.history_imformation));
        tv_left.setOnClickListener(this);
        signalSpinner = (Spinner) findViewById(R.id.sp_history_signal);
        tvDate = (TextView) findViewById(R.id.tv_history_date);
        tvUnit = (TextView) findViewById(R.id.tv_history_unit);
        tvEmpty = (TextView) findViewById(R.id.tv_history_empty);
        lineChart = (LineChart) findViewById(R.id.history_line_chart);
        lineChart.setNoDataText(getString(R.string.no_data));
        findViewById(R.id.iv_date_before).setOnClickListener(this);
        findViewById(R.id.iv_date_after).setOnClickListener(this);

        // Truncating to midnight makes day both the start bound sent by requestData and the origin
        // of the chart's x axis.
        day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        showDate();

        signalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // After setAdapter the spinner reports position 0, which getHistorySignalData has
                // just queried, so this check stops the same query from being sent twice; only a
                // real change of signal reaches requestData.
                if (position != requestedPosition) {
                    requestData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showDate() {
        tvDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.iv_date_before:
                // There is no lower bound, so earlier days can be browsed without limit, and each
                // one queries the selected signal again.
                day.add(Calendar.DAY_OF_MONTH, -1);
                showDate();
                requestData();
                break;
            case R.id.iv_date_after:
                // 不能查看未来的日期
                Calendar next = (Calendar) day.clone();
                next.add(Calendar.DAY_OF_MONTH, 1);
                // Compares the next day's midnight with now, so today is the latest reachable day:
                // from yesterday, next is today's 0:00, which has already passed.
                if (next.getTimeInMillis() > System.currentTimeMillis()) {
                    return;
                }
                day = next;
                showDate();
                requestData();
                break;
            default:
                break;
        }
    }

    /**
     * 查询所选信号在所选日期的历史数据
     */
    @Override
    public void requestData() {
        int position = signalSpinner.getSelectedItemPosition();
        // Nothing is sent before the signal list arrives or when it is empty, because the spinner
        // then has no valid position.
        if (position < 0 || position >= signals.size()) {
            return;
        }
        // Recorded before sending so that the spinner listener treats this position as already
        // queried.
        requestedPosition = position;
        DevHistorySignalData signal = signals.get(position);
        tvUnit.setText(signal.getSignalUnit() == null ? "" : signal.getSignalUnit());
        Map<String, String> params = new HashMap<>();
        params.put("devId", devId);
        params.put("devTypeId", devTypeId);
        params.put("signalCode", signal.getSignalCode());
        params.put("startTime", String.valueOf(day.getTimeInMillis()));
        Calendar end = (Calendar) day.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        // The range ends one millisecond before the next midnight. Adding a calendar day rather
        // than 24 hours keeps this right on 23- or 25-hour days; a normal day gives endTime =
        // startTime + 86,399,999.
        params.put("endTime", String.valueOf(end.getTimeInMillis() - 1));
        devManagementPresenter.doRequestDevHistoryData(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> historySignalDatas) {
        // The list is refilled in place, so the adapter positions built below match its indices.
        signals.clear();
        signals.addAll(historySignalDatas);
        // With no signals the method stops before building an adapter, so no data request is made.
        if (signals.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            ToastUtil.showMessage(getString(R.string.no_data));
            return;
        }
        List<String> names = new ArrayList<>();
        for (DevHistorySignalData signal : signals) {
            names.add(signal.getSignalName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_spiner_text_item, names);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        signalSpinner.setAdapter(adapter);
        requestedPosition = -1;
        // Queries the first signal at once; requestData records position 0 as already queried.
        requestData();
    }

    /**
     * x: hours since 0:00 of the selected day
     */
    @Override
    public void getgetHistoryData(List<SignalData> historySignalDatas) {
        List<Entry> entries = new ArrayList<>();
        for (SignalData data : historySignalDatas) {
            // Samples with no value are skipped, as are values that Float cannot parse, so only
            // numeric points are plotted.
            if (data.getSignalValue() == null) {
                continue;
            }
            try {
                float value = Float.parseFloat(data.getSignalValue());
                // x is the number of hours since the day's midnight: a sample taken at 13:30 is
                // 48,600,000 ms after it, which gives 13.5.
                entries.add(new Entry((data.getCollectTime() - day.getTimeInMillis()) / (float) HOUR, value));
            } catch (NumberFormatException e) {
                // 无效值不画
            }
        }
        if (entries.isEmpty()) {
            // Clearing removes the previous signal's or day's line, so it does not stay under the
            // empty message.
            lineChart.clear();
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        int position = signalSpinner.getSelectedItemPosition();
        // Falls back to an empty label when the spinner has no valid position.
        String label = position >= 0 && position < signals.size() ? signals.get(position).getSignalName() : "";
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setDrawCircles(false);
        // Each reply replaces the chart's data with a single data set, and invalidate redraws it.
        lineChart.setData(new LineData(dataSet));
        lineChart.invalidate();
    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> optHistorySignalDatas) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        devManagementPresenter.onViewDetached();
    }
}
