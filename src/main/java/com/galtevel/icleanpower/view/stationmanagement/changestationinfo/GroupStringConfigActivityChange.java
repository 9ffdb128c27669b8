/*
 * Asks for one capacity per PV string and saves the same values for every device passed in.
 * initView lists the device names and builds pvSize input rows, keeping their inputs in
 * capacityInputs in PV order. save checks each input, packs the strings and the devices as two
 * map-and-size pairs into SaveDevCapData, and sends it as JSON. getData closes the loading dialog
 * and either ends the screen or shows the error.
 */
package com.galtevel.icleanpower.view.stationmanagement.changestationinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.stationmagagement.SaveCapMassage;
import com.galtevel.icleanpower.bean.stationmagagement.SaveDevCapData;
import com.galtevel.icleanpower.bean.stationmagagement.SubDev;
import com.galtevel.icleanpower.presenter.stationmanagement.ChangeStationPresenter;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组串配置: the capacity of each of the pvSize strings of the chosen inverters (extras "esnList" the
 * device ids, "pvSize", "devList" the SubDevs), saved for all of them with /station/savePvCapacity.
 * A save that succeeds closes the screen with result code 200.
 */
public class GroupStringConfigActivityChange extends BaseActivity implements View.OnClickListener, IChangeStationView {

    public static final int RESULT_SAVED = 200;

    private LinearLayout llStrings;
    /**
     * Index i holds the input of PV i+1.
     */
    private List<EditText> capacityInputs = new ArrayList<>();
    private ArrayList<SubDev> devList;
    private int pvSize;
    private ChangeStationPresenter changeStationPresenter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_string_config_change;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStationPresenter = new ChangeStationPresenter();
        changeStationPresenter.setView(this);
    }

    @Override
    protected void onDestroy() {
        changeStationPresenter.onViewDetached();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.group_string_config);
        devList = getIntent().getParcelableArrayListExtra("devList");
        pvSize = getIntent().getIntExtra("pvSize", 0);
        // Without the extra the device list is empty, so no names are shown and the save carries
        // no devices.
        if (devList == null) {
            devList = new ArrayList<>();
        }
        StringBuilder names = new StringBuilder();
        for (SubDev dev : devList) {
            if (names.length() > 0) {
                names.append(";");
            }
            // Names are joined with ";", so two devices A and B show as "A;B".
            names.append(dev.getBusiName());
        }
        ((TextView) findViewById(R.id.tv_group_string_devices)).setText(names.toString());
        llStrings = (LinearLayout) findViewById(R.id.ll_group_strings);
        // pvSize defaults to 0, which gives no rows; a save then sends an empty string map with
        // size 0.
        for (int i = 0; i < pvSize; i++) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_group_string_config, llStrings, false);
            ((TextView) row.findViewById(R.id.tv_pv_name)).setText("PV" + (i + 1));
            capacityInputs.add((EditText) row.findViewById(R.id.et_pv_capacity));
            llStrings.addView(row);
        }
        Button btnSave = (Button) findViewById(R.id.btn_save_group_string);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save_group_string) {
            save();
        }
    }

    /**
     * Each capacity must be a number from 0 to 150000 without a leading zero (as in the capacity
     * dialog of GroupStringSettingFragment).
     */
    private void save() {
        Map<String, String> pv = new HashMap<>();
        for (int i = 0; i < capacityInputs.size(); i++) {
            EditText input = capacityInputs.get(i);
            String value = input.getText().toString().trim();
            // Leading zeros are refused on anything longer than one character: "0" passes, while
            // "05" and "0.5" are rejected.
            if (value.length() > 1 && value.startsWith("0")) {
                input.setError(getString(R.string.not_start_0));
                return;
            }
            double capacity;
            try {
                // An empty field becomes -1, so every string has to be filled in.
                capacity = TextUtils.isEmpty(value) ? -1 : Double.parseDouble(value);
            } catch (NumberFormatException e) {
                capacity = -1;
            }
            // The first failing input is marked and the save stops before anything is sent;
            // "150000" passes, "150000.5" does not.
            if (capacity < 0 || capacity > 150000) {
                input.setError(getString(R.string.cap_hint));
                return;
            }
            // Keys are PV numbers starting from "1", and the text is sent as typed, not as the
            // parsed value.
            pv.put(i + 1 + "", value);
        }
        Map<String, Object> pvCapMap = new HashMap<>();
        pvCapMap.put("map", pv);
        pvCapMap.put("size", capacityInputs.size());
        Map<String, Map<String, String>> devMap = new HashMap<>();
        for (SubDev subDev : devList) {
            Map<String, String> dev = new HashMap<>();
            dev.put("id", subDev.getId() + "");
            dev.put("stationCode", subDev.getStationCode());
            dev.put("busiCode", subDev.getBusiCode());
            dev.put("devTypeId", subDev.getDevTypeId() + "");
            dev.put("twoLevelDomain", subDev.getTwoLevelDomain());
            dev.put("esnCode", subDev.getEsnCode() + "");
            // Devices are keyed by id, each with the fields the save carries, as strings.
            devMap.put(subDev.getId() + "", dev);
        }
        Map<String, Object> devInfo = new HashMap<>();
        devInfo.put("map", devMap);
        devInfo.put("size", devList.size());
        SaveDevCapData saveDevCapData = new SaveDevCapData();
        saveDevCapData.setPvCapMap(pvCapMap);
        saveDevCapData.setDevInfo(devInfo);
        showLoading();
        changeStationPresenter.saveDevCapData(new Gson().toJson(saveDevCapData));
    }

    @Override
    public void requestData() {

    }

    @Override
    public void getData(BaseEntity baseEntity) {
        dismissLoading();
        // Only a SaveCapMassage that reports success closes the screen; a null entity or any other
        // type counts as a failure.
        if (baseEntity instanceof SaveCapMassage && baseEntity.isSuccess()) {
            setResult(RESULT_SAVED);
            finish();
        } else {
            String message = baseEntity instanceof SaveCapMassage ? ((SaveCapMassage) baseEntity).getMessage() : null;
            // The server's message is shown when there is one; otherwise the generic save-failed
            // text is shown.
            DialogUtil.showErrorMsg(this, TextUtils.isEmpty(message) ? getString(R.string.save_failed) : message);
        }
    }

    private void showLoading() {
        // One dialog is made on first use and reused for later saves.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
