/*
 * Detail screen for a device selected by the tag extra: TAG_METER "1", TAG_ENERGY_STORE "2" or
 * TAG_OPTIMIZER "3", which set the title and the history type id. Three boolean extras hide the
 * info block, the real-time block and the history button, and also decide which requests
 * requestData sends. For tag "3" with more than one optimizer in devBeanList, a spinner switches
 * the shown device by changing devId and devEsn and calling requestData again. getData fills the
 * info fields from a detail reply and rebuilds the real-time rows from a signal list reply.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.bean.device.CurrencySignalDataInfo;
import com.galtevel.icleanpower.bean.device.CurrencySignalDataInfoList;
import com.galtevel.icleanpower.bean.device.DevBean;
import com.galtevel.icleanpower.bean.device.DevDetailBean;
import com.galtevel.icleanpower.bean.device.DevDetailInfo;
import com.galtevel.icleanpower.bean.device.YhqDevBeanList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 户用逆变器下挂设备的详情：tag "1" 电表、"2" 储能、"3" 优化器（devBeanList 为同一逆变器下的全部优化器，可切换）。
 * 显示设备信息与实时数据，历史数据进入 DeviceSingleDataHistoryActivity。
 */
public class DeviceInfoActivityNew extends DevManagementBaseActivity implements View.OnClickListener {
    private static final String TAG_METER = "1";
    private static final String TAG_ENERGY_STORE = "2";
    private static final String TAG_OPTIMIZER = "3";

    private String devId;
    private String devEsn;
    private String tag;
    private boolean deviceInformation, devRealTimeInformation, historicalData;
    private List<DevBean> optimizers = new ArrayList<>();

    private TextView tvDevName, tvDevEsn, tvManufacturer, tvVersion;
    private LinearLayout llDevInfo;
    private LinearLayout llSignalData;
    private Spinner spOptimizer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_info_new;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        devId = intent.getStringExtra("devId");
        devEsn = intent.getStringExtra("devEsn");
        tag = intent.getStringExtra("tag");
        // Each flag defaults to true, so an intent without these extras shows everything.
        deviceInformation = intent.getBooleanExtra("deviceInformation", true);
        devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true);
        historicalData = intent.getBooleanExtra("historicalData", true);
        // Without this extra, optimizers stays empty and the spinner is hidden.
        YhqDevBeanList yhqDevBeanList = (YhqDevBeanList) intent.getSerializableExtra("devBeanList");
        if (yhqDevBeanList != null && yhqDevBeanList.getYhqDevList() != null) {
            optimizers.addAll(yhqDevBeanList.getYhqDevList());
        }

        // A missing or unknown tag leaves the title unset.
        if (TAG_METER.equals(tag)) {
            tv_title.setText(R.string.dev_type_household_meter);
        } else if (TAG_ENERGY_STORE.equals(tag)) {
            tv_title.setText(R.string.dev_type_energy_store);
        } else if (TAG_OPTIMIZER.equals(tag)) {
            tv_title.setText(R.string.dev_type_optimizer);
        }
        tv_left.setOnClickListener(this);
        tv_right.setText(getString(R.string.history_imformation));
        tv_right.setVisibility(historicalData ? View.VISIBLE : View.GONE);
        tv_right.setOnClickListener(this);

        tvDevName = (TextView) findViewById(R.id.tv_dev_name);
        tvDevEsn = (TextView) findViewById(R.id.tv_dev_esn);
        tvManufacturer = (TextView) findViewById(R.id.tv_manufacturer);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        llDevInfo = (LinearLayout) findViewById(R.id.ll_dev_info);
        llDevInfo.setVisibility(deviceInformation ? View.VISIBLE : View.GONE);
        llSignalData = (LinearLayout) findViewById(R.id.ll_signal_data);
        llSignalData.setVisibility(devRealTimeInformation ? View.VISIBLE : View.GONE);
        tvDevEsn.setText(devEsn);

        spOptimizer = (Spinner) findViewById(R.id.sp_optimizer);
        // The spinner appears only for tag "3" with at least two optimizers; a single optimizer
        // gets no spinner.
        if (TAG_OPTIMIZER.equals(tag) && optimizers.size() > 1) {
            List<String> names = new ArrayList<>();
            int selected = 0;
            for (int i = 0; i < optimizers.size(); i++) {
                names.add(optimizers.get(i).getDevName());
                // The entry whose id equals devId is preselected, e.g. a match at the third entry
                // gives 2. With no match the first entry is shown as selected while devId keeps
                // the passed device.
                if (optimizers.get(i).getDevId().equals(devId)) {
                    selected = i;
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_spiner_text_item, names);
            adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
            spOptimizer.setAdapter(adapter);
            // The spinner reports its initial selection to the listener after layout. The id check
            // below makes that report a no-op when the selected entry is the device already shown.
            spOptimizer.setSelection(selected);
            spOptimizer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    DevBean bean = optimizers.get(position);
                    if (!bean.getDevId().equals(devId)) {
                        // devId must change before requestData, which reads it. The previous
                        // device's name, manufacturer and version stay on screen until the new
                        // detail reply arrives.
                        devId = bean.getDevId();
                        devEsn = bean.getDevEsn();
                        tvDevEsn.setText(devEsn);
                        requestData();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            spOptimizer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, DeviceSingleDataHistoryActivity.class);
                intent.putExtra("devId", devId);
                // The history page gets type id "47" for the meter tag, "39" for the energy-store
                // tag and "46" for anything else, including the optimizer. devId is the current
                // one, so after a spinner switch the history is for the selected optimizer.
                intent.putExtra("devTypeId", TAG_METER.equals(tag) ? "47" : TAG_ENERGY_STORE.equals(tag) ? "39" : "46");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("devId", devId);
        // Each request is sent only when its block is allowed, so a hidden block never receives
        // data.
        if (deviceInformation) {
            presenter.doRequestDevDetail(params);
        }
        if (devRealTimeInformation) {
            presenter.doRequestCurrencySignalData(params);
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // There is no null check here: a null reply matches neither instanceof test and is ignored
        // without a message.
        if (baseEntity instanceof DevDetailBean) {
            DevDetailBean bean = (DevDetailBean) baseEntity;
            DevDetailInfo info = bean.getDevDetailInfo();
            if (bean.getServerRet() == ServerRet.OK && info != null) {
                tvDevName.setText(info.getDevName());
                if (!TextUtils.isEmpty(info.getDevESN())) {
                    tvDevEsn.setText(info.getDevESN());
                }
                tvManufacturer.setText(info.getManufacturer());
                tvVersion.setText(info.getSoftWareVersion());
            }
        } else if (baseEntity instanceof CurrencySignalDataInfoList) {
            List<CurrencySignalDataInfo> list = ((CurrencySignalDataInfoList) baseEntity).getList();
            // The old rows are removed before the null check, so a reply with no list leaves the
            // real-time block empty.
            llSignalData.removeAllViews();
            if (list == null) {
                return;
            }
            for (CurrencySignalDataInfo info : list) {
                TextView row = new TextView(this);
                // A unit is appended after a space when present. For example, name "Power", value
                // "3.2" and unit "kW" give "Power: 3.2 kW"; a null value gives "Power: --" and
                // drops the unit.
                String unit = TextUtils.isEmpty(info.getSignalUnit()) ? "" : " " + info.getSignalUnit();
                row.setText(info.getSignalName() + ": " + (info.getSignalValue() == null ? "--" : info.getSignalValue() + unit));
                llSignalData.addView(row);
            }
        }
    }
}
