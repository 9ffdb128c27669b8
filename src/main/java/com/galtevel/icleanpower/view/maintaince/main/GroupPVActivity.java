/*
 * Shows one device's header and per-string readings from a single signal-data request. initView
 * reads the dispersion extra, installs the adapter, fills the header and calls requestData, which
 * sends the device id to DevManagementPresenter. The answer comes back through getData, which
 * unwraps the inner signal object, clears pvStrings, lets addStrings (overridden by subclasses)
 * refill it, and refreshes PvAdapter. pvStrings is the state shared by addStrings and the adapter;
 * the history callbacks of IDevManagementView do nothing here.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.GlobalConstants;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.DevManagerGetSignalDataInfo;
import com.galtevel.icleanpower.bean.device.EquipmentDispersionInfo;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.devicemanagement.IDevManagementView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在线诊断 - 一台组串式逆变器的组串：页头是在线诊断列表里点的设备（extra "dispersionInfo"）及其离散率，
 * 列表是各路组串 (PV1..PV14) 的电压和电流，取自设备实时数据 (/devManager/getSignalData {devId})。
 * DCGroupPVActivity shows the branches of a DC bus the same way.
 */
public class GroupPVActivity extends BaseActivity<DevManagementPresenter> implements IDevManagementView {
    protected EquipmentDispersionInfo dispersionInfo;
    private ListView listView;
    private PvAdapter adapter;
    /**
     * Protected so a subclass's addStrings can append; getData clears it before each fill, so a
     * new answer replaces the rows rather than adding to them.
     */
    protected List<PvString> pvStrings = new ArrayList<>();

    /** one PV string (or DC branch): its name and readings; voltage is null when there is none */
    protected static class PvString {
        String name;
        DevManagerGetSignalDataInfo.Signal voltage;
        DevManagerGetSignalDataInfo.Signal current;

        PvString(String name, DevManagerGetSignalDataInfo.Signal voltage, DevManagerGetSignalDataInfo.Signal current) {
            this.name = name;
            this.voltage = voltage;
            this.current = current;
        }
    }

    @Override
    protected DevManagementPresenter setPresenter() {
        return new DevManagementPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_pv;
    }

    @Override
    protected void initView() {
        // The extra is cast from Serializable; a missing one gives null.
        dispersionInfo = (EquipmentDispersionInfo) getIntent().getSerializableExtra(GlobalConstants.KEY_DISPERSION_INFO);
        TextView stationName = findViewById(R.id.tv_pv_station_name);
        TextView devName = findViewById(R.id.tv_pv_dev_name);
        TextView dispersion = findViewById(R.id.tv_pv_dispersion);
        listView = findViewById(R.id.lv_group_pv);
        adapter = new PvAdapter();
        listView.setAdapter(adapter);
        // Without the extra the header keeps its layout text and no request is made, so the list
        // stays empty; requestData relies on this check because it reads the device id.
        if (dispersionInfo == null) {
            return;
        }
        tv_title.setText(dispersionInfo.getDeviceName());
        stationName.setText(dispersionInfo.getStationName());
        devName.setText(dispersionInfo.getDeviceName());
        // the same texts as the online diagnosis list: "null" is an exception, "-1.0" not analysed
        if ("null".equals(dispersionInfo.getDispersion())) {
            dispersion.setText(getString(R.string.exception));
        } else if ("-1.0".equals(dispersionInfo.getDispersion())) {
            dispersion.setText(getString(R.string.not_analyzed));
        } else {
            // Any other value is shown as it is with a percent sign, e.g. "12.5" becomes "12.5%".
            dispersion.setText(dispersionInfo.getDispersion() + "%");
        }
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("devId", dispersionInfo.getDevId());
        presenter.doRequestGetSignalData(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Any other kind of answer is ignored and leaves the current rows.
        if (!(baseEntity instanceof DevManagerGetSignalDataInfo)) {
            return;
        }
        DevManagerGetSignalDataInfo data = ((DevManagerGetSignalDataInfo) baseEntity).getDevManagerGetSignalDataInfo();
        // A null inner object also keeps the previous rows, since the clear below is not reached.
        if (data == null) {
            return;
        }
        pvStrings.clear();
        addStrings(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Lists the strings the device reports a reading for.
     */
    protected void addStrings(DevManagerGetSignalDataInfo d) {
        DevManagerGetSignalDataInfo.Signal[] voltages = {d.getPv1_u(), d.getPv2_u(), d.getPv3_u(), d.getPv4_u(),
                d.getPv5_u(), d.getPv6_u(), d.getPv7_u(), d.getPv8_u(), d.getPv9_u(), d.getPv10_u(), d.getPv11_u(),
                d.getPv12_u(), d.getPv13_u(), d.getPv14_u()};
        DevManagerGetSignalDataInfo.Signal[] currents = {d.getPv1_i(), d.getPv2_i(), d.getPv3_i(), d.getPv4_i(),
                d.getPv5_i(), d.getPv6_i(), d.getPv7_i(), d.getPv8_i(), d.getPv9_i(), d.getPv10_i(), d.getPv11_i(),
                d.getPv12_i(), d.getPv13_i(), d.getPv14_i()};
        // The two arrays are paired by index and must be equally long, as the loop bound comes
        // from voltages. A string is listed when either reading exists: PV3 with only a current
        // becomes row "PV3" with its voltage text hidden, and PV4 with neither is skipped.
        for (int i = 0; i < voltages.length; i++) {
            if (voltages[i] != null || currents[i] != null) {
                pvStrings.add(new PvString("PV" + (i + 1), voltages[i], currents[i]));
            }
        }
    }

    /**
     * Formats one reading for a row: "--" when the signal or its value is missing, otherwise the
     * value followed by the unit, e.g. 620.5 and "V" give "620.5V"; a null unit adds nothing.
     */
    private static String valueOf(DevManagerGetSignalDataInfo.Signal signal) {
        if (signal == null || signal.getSignalValue() == null) {
            return "--";
        }
        return signal.getSignalValue() + (signal.getSignalUnit() == null ? "" : signal.getSignalUnit());
    }

    /**
     * IDevManagementView callbacks this screen never asks for.
     */
    @Override
    public void getHistorySignalData(List<DevHistorySignalData> historySignalDatas) {
    }

    @Override
    public void getgetHistoryData(List<SignalData> historySignalDatas) {
    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> optHistorySignalDatas) {
    }

    class PvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pvStrings.size();
        }

        @Override
        public Object getItem(int position) {
            return pvStrings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(GroupPVActivity.this).inflate(R.layout.item_group_pv, parent, false);
            }
            PvString pvString = pvStrings.get(position);
            ((TextView) view.findViewById(R.id.tv_pv_name)).setText(pvString.name);
            TextView voltage = view.findViewById(R.id.tv_pv_voltage);
            // Hidden when there is no voltage signal, as in every DC branch row; the current is
            // always shown, as "--" if missing.
            voltage.setVisibility(pvString.voltage == null ? View.GONE : View.VISIBLE);
            voltage.setText(valueOf(pvString.voltage));
            ((TextView) view.findViewById(R.id.tv_pv_current)).setText(valueOf(pvString.current));
            return view;
        }
    }
}
