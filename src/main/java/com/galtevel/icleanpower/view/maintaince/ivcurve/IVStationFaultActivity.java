/*
 * Shows one station's results within one IV scan task and lets the user plot or compare its
 * strings. requestData sends the same taskId and stationCode to two requests, one for basic info
 * and one for the string fault list, and getData tells the answers apart by class. Tapping a row
 * asks for that string's IV readings, which come back as StringIVData and are drawn as a single
 * curve. strings feeds the adapter, and checked holds the ticked entries that the compare button
 * passes on.
 */
package com.galtevel.icleanpower.view.maintaince.ivcurve;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ivcurve.IVBasicInfo;
import com.galtevel.icleanpower.bean.ivcurve.StationFaultListBean;
import com.galtevel.icleanpower.bean.ivcurve.StationFaultListInfo;
import com.galtevel.icleanpower.bean.ivcurve.StationIvData;
import com.galtevel.icleanpower.bean.ivcurve.StringIVData;
import com.galtevel.icleanpower.presenter.maintaince.ivcurve.IVCurvePresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.mp.MPChartHelper;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.main.IIVCurveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一个电站在一个 IV 扫描任务里的结果（extras "taskId" long, "stationCode", "stationName"）：基本信息、
 * 扫描过的组串及其诊断（点一行画出该组串的 IV 曲线），勾选几路组串后“对比”打开 IvCurveComparedActivity。
 */
public class IVStationFaultActivity extends BaseActivity<IVCurvePresenter> implements IIVCurveView, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Read from the intent as a long; it is 0 if the extra is missing.
     */
    private long taskId;
    private String stationCode;
    private TextView basicInfo;
    private LineChart lineChart;
    private ListView listView;
    private StringAdapter adapter;
    private List<StationFaultListInfo> strings = new ArrayList<>();
    /**
     * Ticked rows, in the order they were ticked; cleared whenever a new string list arrives.
     */
    private ArrayList<StationFaultListInfo> checked = new ArrayList<>();

    @Override
    protected IVCurvePresenter setPresenter() {
        return new IVCurvePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_iv_station_fault;
    }

    @Override
    protected void initView() {
        taskId = getIntent().getLongExtra("taskId", 0);
        stationCode = getIntent().getStringExtra("stationCode");
        tv_title.setText(getIntent().getStringExtra("stationName"));
        basicInfo = findViewById(R.id.tv_iv_basic_info);
        lineChart = findViewById(R.id.chart_string_iv);
        listView = findViewById(R.id.lv_station_fault);
        adapter = new StringAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.bt_iv_compare).setOnClickListener(this);
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("taskId", taskId + "");
        params.put("stationCode", stationCode);
        presenter.doRequestBasicInfor(params);
        // The two answers update separate views, so the order in which they come back does not
        // matter.
        presenter.doRequestStationFault(params);
    }

    @Override
    public void getData(BaseEntity entity) {
        if (entity instanceof IVBasicInfo) {
            IVBasicInfo info = (IVBasicInfo) entity;
            basicInfo.setText(getString(R.string.iv_basic_info, info.getStationName(), info.getCapacity(),
                    info.getTotalRadiation(), info.getBatterySurfaceTemp()));
        } else if (entity instanceof StationFaultListBean) {
            strings.clear();
            // The ticks refer to entries of the old list, so they are dropped along with it.
            checked.clear();
            strings.addAll(((StationFaultListBean) entity).getList());
            adapter.notifyDataSetChanged();
        } else if (entity instanceof StringIVData) {
            StationIvData ivData = ((StringIVData) entity).getIvData();
            List<List<Float>> voltages = new ArrayList<>();
            List<List<Float>> currents = new ArrayList<>();
            List<String> rawVoltage = ivData.getVolltage();
            List<String> rawCurrent = ivData.getCurrent();
            if (rawVoltage != null && rawCurrent != null) {
                // The copies are trimmed, so the bean's own lists stay unchanged.
                rawVoltage = new ArrayList<>(rawVoltage);
                rawCurrent = new ArrayList<>(rawCurrent);
                // Walks backwards from the last shared index, so a removal never shifts a pair
                // that has not been checked yet. Voltage and current are dropped together so they
                // stay paired. Example: voltage [10, null, 30] and current [0.5, 0.4, null] lose
                // index 2 and then index 1, leaving [10] and [0.5]. Entries past the end of the
                // shorter list are not checked here.
                for (int i = Math.min(rawVoltage.size(), rawCurrent.size()) - 1; i >= 0; i--) {
                    String v = rawVoltage.get(i);
                    String c = rawCurrent.get(i);
                    if (v == null || "null".equals(v) || c == null || "null".equals(c)) {
                        rawVoltage.remove(i);
                        rawCurrent.remove(i);
                    }
                }
            }
            // A null raw list gives an empty series through toFloats.
            voltages.add(toFloats(rawVoltage));
            currents.add(toFloats(rawCurrent));
            List<String> names = new ArrayList<>();
            names.add(ivData.getInverName() + "-" + ivData.getPvIdex());
            // Cleared first, so the chart shows only the string that was just tapped.
            lineChart.clear();
            MPChartHelper.setLinesChartIV(lineChart, voltages, currents, names);
        }
    }

    /**
     * The readings as numbers; the server writes a missing point as null.
     */
    private static List<Float> toFloats(List<String> values) {
        // Nulls and the text "null" are skipped; any other non-numeric text makes Float.valueOf
        // throw NumberFormatException.
        List<Float> floats = new ArrayList<>();
        if (values != null) {
            for (String value : values) {
                if (value != null && !"null".equals(value)) {
                    floats.add(Float.valueOf(value));
                }
            }
        }
        return floats;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> params = new HashMap<>();
        // Row positions index strings directly, and the answer comes back to getData as
        // StringIVData.
        params.put("id", strings.get(position).getId());
        params.put("taskId", taskId + "");
        presenter.doRequestStringIV(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_iv_compare) {
            if (checked.isEmpty()) {
                ToastUtil.showMessage(getString(R.string.iv_select_strings));
                return;
            }
            Intent intent = new Intent(this, IvCurveComparedActivity.class);
            // checked travels as a Serializable ArrayList. taskId goes as a String here, although
            // this screen itself received it as a long.
            intent.putExtra("toComparedlist", checked);
            intent.putExtra("taskId", taskId + "");
            startActivity(intent);
        }
    }

    class StringAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return strings.size();
        }

        @Override
        public Object getItem(int position) {
            return strings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(IVStationFaultActivity.this).inflate(R.layout.item_iv_station_fault, parent, false);
            }
            final StationFaultListInfo info = strings.get(position);
            CheckBox checkBox = view.findViewById(R.id.cb_iv_string);
            // The old listener is removed before setChecked, so restoring a recycled row's tick
            // does not add or remove the entry that row showed before.
            checkBox.setOnCheckedChangeListener(null);
            // Tick state lives in checked rather than in the view, and contains compares entries
            // with StationFaultListInfo.equals.
            checkBox.setChecked(checked.contains(info));
            // id "0" is the reference (median) curve of the station
            if ("0".equals(info.getId())) {
                checkBox.setText(getString(R.string.centure_value) + "-" + info.getInveterName());
            } else {
                checkBox.setText(info.getInveterName() + "-PV" + info.getPvIndex());
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The view fires only on real changes, so adding on check and removing on
                        // uncheck keeps duplicates out of checked.
                        checked.add(info);
                    } else {
                        checked.remove(info);
                    }
                }
            });
            ((TextView) view.findViewById(R.id.tv_iv_fault_desc)).setText(info.getFaultDesc());
            return view;
        }
    }
}
