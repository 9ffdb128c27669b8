/*
 * Shows a line chart comparing one chosen signal across several devices for one picked day.
 * onCreate reads the starting state from the arguments, and onCreateView builds one radio button
 * per signal and sends the first request. After that, the chart is fetched again whenever the
 * signal, the day or the device set changes: through the radio group, the time picker, setDevData
 * or the result from the landscape screen. All of these paths share selectedTime, position1 and
 * code1/name1 and end in requestChartData, whose reply is drawn by showChart only while the
 * fragment is still added.
 */
package com.galtevel.icleanpower.view.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.report.DevCompareChartBean;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.mp.MPChartHelper;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Device comparison: one line per picked device of the chosen signal over the chosen day. The
 * signal switches come from the device_compare_signals arrays; the devices from setDevData (or,
 * in the landscape screen, from the arguments code1/name1). Arguments: selectedTime, position1
 * (the chosen switch), code1/name1 (device ids and names), showView (false hides the landscape
 * button, as the landscape screen does). The reply (DevCompareChartBean) gives for each device a
 * map of time to values; the first value of each time is drawn.
 */
public class DeviceCompareFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Path of the chart request, appended to NetRequest.IP.
     */
    private static final String URL_DEV_COMPARE = "/devManager/devCompareChart";
    /**
     * Request code for the landscape screen, checked again in onActivityResult.
     */
    private static final int LAND_SCAPE_CODE = 1002;

    private LineChart lineChart;
    private TextView tvTime;
    private RadioGroup signalGroup;
    /**
     * One button per signal name, in the same order as signalCodes, so position1 indexes both.
     */
    private List<RadioButton> swichs = new ArrayList<>();
    private String[] signalCodes;
    private TimePickerView timePickerView;
    /**
     * Epoch milliseconds of the chosen day, sent as statTime. It defaults to now.
     */
    private long selectedTime = System.currentTimeMillis();
    private int position1 = 0;
    /**
     * Device ids sent as devIds. name1 holds the matching names at the same positions and travels
     * with it to and from the landscape screen.
     */
    private ArrayList<String> code1 = new ArrayList<>();
    private ArrayList<String> name1 = new ArrayList<>();
    /**
     * When false, the landscape button is hidden.
     */
    private boolean showView = true;

    public static DeviceCompareFragment newInstance(Bundle bundle) {
        DeviceCompareFragment fragment = new DeviceCompareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            selectedTime = args.getLong("selectedTime", System.currentTimeMillis());
            position1 = args.getInt("position1", 0);
            // name1 is replaced only together with code1, so without code1 both keep their empty
            // defaults.
            if (args.getStringArrayList("code1") != null) {
                code1 = args.getStringArrayList("code1");
                name1 = args.getStringArrayList("name1");
            }
            showView = args.getBoolean("showView", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_compare, container, false);
        lineChart = (LineChart) view.findViewById(R.id.chart_line);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvTime.setText(Utils.getFormatTimeYYMMDD(selectedTime));
        tvTime.setOnClickListener(this);
        ImageView ivView = (ImageView) view.findViewById(R.id.iv_view);
        ivView.setVisibility(showView ? View.VISIBLE : View.GONE);
        ivView.setOnClickListener(this);
        signalGroup = (RadioGroup) view.findViewById(R.id.rg_signal);
        String[] signalNames = getResources().getStringArray(R.array.device_compare_signals);
        signalCodes = getResources().getStringArray(R.array.device_compare_signal_codes);
        // onCreateView can run again on the same fragment instance, so the old buttons are dropped
        // before new ones are added.
        swichs.clear();
        for (int i = 0; i < signalNames.length; i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            // Each button needs its own id so that onCheckedChanged can map checkedId back to its
            // index.
            radioButton.setId(View.generateViewId());
            radioButton.setText(signalNames[i]);
            signalGroup.addView(radioButton);
            swichs.add(radioButton);
        }
        // Checking happens before the listener is attached, so it sends no request of its own.
        // position1 must be below the number of signal names, or get throws.
        swichs.get(position1).setChecked(true);
        signalGroup.setOnCheckedChangeListener(this);
        // Sends the only request at view creation. It does nothing while code1 is empty.
        requestChartData();
        return view;
    }

    /**
     * Replaces the device set with the ids and names of devData, in its order. It uses lineChart,
     * so the view must already exist.
     */
    public void setDevData(List<MyStationBean> devData) {
        code1 = new ArrayList<>();
        name1 = new ArrayList<>();
        for (MyStationBean bean : devData) {
            code1.add(bean.getId());
            name1.add(bean.getName());
        }
        // requestChartData returns early on an empty set, so the old lines are cleared here
        // instead of being left on screen.
        if (code1.isEmpty()) {
            lineChart.clear();
        }
        requestChartData();
    }

    private void requestChartData() {
        // With no devices there is nothing to ask for and the chart keeps whatever it shows.
        if (code1.isEmpty()) {
            return;
        }
        StringBuilder devIds = new StringBuilder();
        for (String id : code1) {
            devIds.append(id).append(",");
        }
        Map<String, String> params = new HashMap<>();
        // Drops the trailing comma. For example, ids a and b build "a,b," and send "a,b". code1 is
        // known to be non-empty here.
        params.put("devIds", devIds.substring(0, devIds.length() - 1));
        params.put("signalCode", signalCodes[position1]);
        params.put("statTime", String.valueOf(selectedTime));
        params.put("timeZone", LocalData.getInstance().getTimezone());
        NetRequest.getInstance().asynPostJson(NetRequest.IP + URL_DEV_COMPARE, params, new CommonCallback(DevCompareChartBean.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                // The reply can arrive after the fragment has left its activity, and it is drawn
                // only while the fragment is added.
                if (response instanceof DevCompareChartBean && isAdded()) {
                    showChart((DevCompareChartBean) response);
                }
            }
        });
    }

    private void showChart(DevCompareChartBean bean) {
        // A reply missing either list clears the chart rather than drawing old or partial data.
        if (bean.getResDatas() == null || bean.getDevNames() == null) {
            lineChart.clear();
            return;
        }
        // The x axis is the union of every device's times; a device without a value at a time
        // gets a gap there.
        TreeSet<Long> times = new TreeSet<>();
        // TreeSet sorts the times ascending and keeps each one once. For example, device A at
        // 10:00 and 10:05 with device B at 10:05 and 10:10 gives three x points.
        for (Map<Long, List<String>> devData : bean.getResDatas()) {
            times.addAll(devData.keySet());
        }
        // Labels show only hour and minute in the device's locale, so the x axis covers a single
        // day.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        List<String> xValues = new ArrayList<>();
        for (Long time : times) {
            xValues.add(format.format(new Date(time)));
        }
        List<List<Float>> yValues = new ArrayList<>();
        for (Map<Long, List<String>> devData : bean.getResDatas()) {
            List<Float> values = new ArrayList<>();
            for (Long time : times) {
                // A time that this device lacks gives null here, and a value that is empty or not
                // a number also fails below. In the example above, A gets Float.MIN_VALUE at 10:10
                // and B gets it at 10:00.
                List<String> value = devData.get(time);
                try {
                    values.add(Float.valueOf(value.get(0)));
                } catch (Exception e) {
                    values.add(Float.MIN_VALUE);
                }
            }
            yValues.add(values);
        }
        // Each inner list of yValues lines up with xValues, one list per device in reply order,
        // named by getDevNames.
        MPChartHelper.setLinesChart(lineChart, xValues, yValues, bean.getDevNames(), false, null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button back to its index, which is also the index into signalCodes.
        for (int i = 0; i < swichs.size(); i++) {
            if (swichs.get(i).getId() == checkedId) {
                position1 = i;
            }
        }
        requestChartData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                showTimePicker();
                break;
            // Hands the current state to the landscape screen, which returns its own state through
            // onActivityResult.
            case R.id.iv_view:
                Intent intent = new Intent(getActivity(), DeviceCompareLandScapActivity.class);
                intent.putExtra("selectedTime", selectedTime);
                intent.putExtra("position1", position1);
                intent.putStringArrayListExtra("code1", code1);
                intent.putStringArrayListExtra("name1", name1);
                startActivityForResult(intent, LAND_SCAPE_CODE);
                break;
        }
    }

    private void showTimePicker() {
        // The picker is built once and reused. Its latest selectable date is the moment of that
        // first build.
        if (timePickerView == null) {
            Calendar startCal = Calendar.getInstance();
            // Month 0 is January, so the earliest pickable day is 1 January 2000.
            startCal.set(2000, 0, 1);
            // setType shows only year, month and day. The selected Date is stored whole as
            // selectedTime.
            timePickerView = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    selectedTime = date.getTime();
                    tvTime.setText(Utils.getFormatTimeYYMMDD(selectedTime));
                    requestChartData();
                }
            }).setTitleText(getResources().getString(R.string.statistical_time))
                    .setTitleColor(Color.BLACK)
                    .setRangDate(startCal, Calendar.getInstance())
                    .setSubmitText(getResources().getString(R.string.confirm))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .build();
        }
        // Each opening starts the picker on the currently chosen day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedTime);
        timePickerView.setDate(calendar);
        timePickerView.show();
    }

    /**
     * The landscape screen hands back its time, switch and devices, which this screen takes over.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any returned data is taken over.
        if (requestCode == LAND_SCAPE_CODE && data != null) {
            selectedTime = data.getLongExtra("selectedTime", selectedTime);
            tvTime.setText(Utils.getFormatTimeYYMMDD(selectedTime));
            code1 = data.getStringArrayListExtra("code1");
            name1 = data.getStringArrayListExtra("name1");
            // Detaching the listener keeps setChecked from firing onCheckedChanged, so only the
            // single request below is sent.
            signalGroup.setOnCheckedChangeListener(null);
            position1 = data.getIntExtra("position1", position1);
            swichs.get(position1).setChecked(true);
            signalGroup.setOnCheckedChangeListener(this);
            requestChartData();
        }
    }

    /**
     * These getters return the live fields, not copies, so changes made by a caller reach this
     * fragment's state.
     */
    public List<RadioButton> getSwichs() {
        return swichs;
    }

    public long getSelectedTime() {
        return selectedTime;
    }

    public int getPosition1() {
        return position1;
    }

    public List<String> getCode1() {
        return code1;
    }

    public List<String> getName1() {
        return name1;
    }
}
