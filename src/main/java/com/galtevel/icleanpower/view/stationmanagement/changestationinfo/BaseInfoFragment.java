/*
 * Shows and edits the base details of an existing station in one tab and sends them to the server.
 * setChangeStationInfo fills the fields and changeCanEdt toggles editing; both may run before the
 * view exists, so they store their value and onCreateView applies it. The grid date lives as a
 * Long in the date field's tag, which showInfo, pickDate, validateAndSetArgs and updateInfo all
 * share. Save replies come back through getData from the presenter built in onCreate.
 */
package com.galtevel.icleanpower.view.stationmanagement.changestationinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.ChangeStationInfo;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationResultBean;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationResultInfo;
import com.galtevel.icleanpower.bean.stationmagagement.CreateStationArgs;
import com.galtevel.icleanpower.presenter.stationmanagement.ChangeStationPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DatePiker.DatePikerDialog;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.view.stationmanagement.CreateBaseFragmnet;

import java.util.HashMap;
import java.util.Map;

/**
 * 电站基本信息 tab of the station change screen: name, installed capacity, grid connection date,
 * contact and phone. Read-only until changeCanEdt(true); updateInfo sends the values as a station
 * update of type "BASE".
 */
public class BaseInfoFragment extends CreateBaseFragmnet implements View.OnClickListener, IChangeStationView {

    private EditText etStationName;
    private EditText etCapacity;
    private TextView tvGridTime;
    private EditText etContractPerson;
    private EditText etTel;
    private ChangeStationInfo changeStationInfo;
    private ChangeStationPresenter changeStationPresenter;
    /**
     * Kept so that an edit mode set before onCreateView is applied once the fields exist.
     */
    private boolean canEdt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists, so replies to updateInfo reach this
        // fragment through getData.
        changeStationPresenter = new ChangeStationPresenter();
        changeStationPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_station_base_info, container, false);
        // Rows of the layout that this tab does not edit are hidden, leaving only name, capacity,
        // grid date, contact and phone.
        view.findViewById(R.id.llyt_station_domain).setVisibility(View.GONE);
        view.findViewById(R.id.llyt_grid_type).setVisibility(View.GONE);
        view.findViewById(R.id.llyt_station_status).setVisibility(View.GONE);
        view.findViewById(R.id.llyt_poverty_station).setVisibility(View.GONE);
        view.findViewById(R.id.llyt_dispatch_num).setVisibility(View.GONE);
        etStationName = (EditText) view.findViewById(R.id.et_station_name);
        etCapacity = (EditText) view.findViewById(R.id.et_plan_capacity);
        tvGridTime = (TextView) view.findViewById(R.id.tv_grid_time);
        tvGridTime.setOnClickListener(this);
        etContractPerson = (EditText) view.findViewById(R.id.et_contract_person);
        etTel = (EditText) view.findViewById(R.id.et_tel);
        // Fill the fields and set the mode in this order, after every field is bound, since both
        // methods return early while etStationName is null.
        showInfo();
        changeCanEdt(canEdt);
        return view;
    }

    /**
     * Shows the station's values (again, dropping unsaved edits). May come before the view
     * exists; the values are then shown when it is made.
     */
    public void setChangeStationInfo(ChangeStationInfo changeStationInfo) {
        this.changeStationInfo = changeStationInfo;
        showInfo();
    }

    private void showInfo() {
        // A null etStationName means the view has not been made yet; onCreateView calls this
        // method again once it has.
        if (changeStationInfo == null || etStationName == null) {
            return;
        }
        etStationName.setText(changeStationInfo.getStationName());
        etCapacity.setText(String.valueOf(changeStationInfo.getCapacity()));
        // A date of zero or less counts as none: the text and tag are cleared, so
        // validateAndSetArgs will ask for a date.
        if (changeStationInfo.getDevoteDate() > 0) {
            tvGridTime.setText(Utils.getFormatTimeYYMMDD(changeStationInfo.getDevoteDate()));
            // The tag holds the date as a Long in milliseconds; pickDate casts it back and
            // updateInfo sends it as is.
            tvGridTime.setTag(changeStationInfo.getDevoteDate());
        } else {
            tvGridTime.setText("");
            tvGridTime.setTag(null);
        }
        etContractPerson.setText(changeStationInfo.getStationLinkman());
        etTel.setText(changeStationInfo.getLinkmanPho());
    }

    public void changeCanEdt(boolean canEdt) {
        this.canEdt = canEdt;
        if (etStationName == null) {
            return;
        }
        etStationName.setEnabled(canEdt);
        etCapacity.setEnabled(canEdt);
        tvGridTime.setEnabled(canEdt);
        etContractPerson.setEnabled(canEdt);
        etTel.setEnabled(canEdt);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_grid_time) {
            pickDate(getActivity(), tvGridTime);
        }
    }

    /**
     * Opens the date picker at the day kept in target's tag (today when none); the picked day is
     * shown in target and kept as its tag.
     */
    static void pickDate(Context context, final TextView target) {
        Object tag = target.getTag();
        // The tag must be a Long or null; showInfo and the picker callback only ever store a Long.
        long time = tag == null ? System.currentTimeMillis() : (Long) tag;
        DatePikerDialog dialog = new DatePikerDialog(context, time, new DatePikerDialog.OnDateFinish() {
            @Override
            public void onDateListener(long timeStamp) {
                target.setText(Utils.getFormatTimeYYMMDD(timeStamp));
                // Storing the stamp in the tag is what makes the pick count, because validation
                // and updateInfo read the tag, not the text.
                target.setTag(timeStamp);
            }

            @Override
            public void onSettingClick() {
            }
        });
        dialog.show(-1);
    }

    /**
     * Name must be given, capacity must lie in (0, 100000000], a phone, when given, must be well
     * formed.
     */
    @Override
    public boolean validateAndSetArgs(CreateStationArgs args) {
        String stationName = etStationName.getText().toString().trim();
        if (stationName.isEmpty()) {
            ToastUtil.showMessage(R.string.input_station_name);
            return false;
        }
        String capacity = etCapacity.getText().toString().trim();
        if (capacity.isEmpty()) {
            // An empty field gets a toast, while text that is not a number falls through to the
            // range check below and is marked on the field itself.
            ToastUtil.showMessage(getString(R.string.input_plan_capacity));
            return false;
        }
        float capacityValue;
        try {
            capacityValue = Float.parseFloat(capacity);
        } catch (NumberFormatException e) {
            // An unparsable value becomes -1 so that it fails the range check. For example, "abc"
            // and "0" are rejected, "100000000" passes, and "1e9" is rejected.
            capacityValue = -1f;
        }
        if (capacityValue <= 0f || capacityValue > 100000000f) {
            etCapacity.setError(getResources().getString(R.string.capacity_notice));
            return false;
        }
        Object gridTime = tvGridTime.getTag();
        if (gridTime == null) {
            ToastUtil.showMessage(getString(R.string.select_grid_time));
            return false;
        }
        String tel = etTel.getText().toString().trim();
        if (!TextUtils.isEmpty(tel) && !Utils.isFormatPhone(tel)) {
            ToastUtil.showMessage(getString(R.string.input_phone_format_error_));
            return false;
        }
        CreateStationArgs.StationBean stationBean = args.getStation();
        if (stationBean == null) {
            // The station bean is created as an inner instance of args the first time a step
            // writes into it.
            stationBean = args.new StationBean();
            args.setStation(stationBean);
        }
        stationBean.setStationName(stationName);
        // The trimmed text is stored, not the parsed number, so "50.0" stays "50.0".
        stationBean.setCapacity(capacity);
        // The Long millisecond tag becomes its decimal string.
        stationBean.setGridTime(gridTime + "");
        stationBean.setContact(etContractPerson.getText().toString().trim());
        stationBean.setPhone(tel);
        return true;
    }

    /**
     * Sends the shown values as the station's base information; the result comes to getData.
     */
    public void updateInfo() {
        Map<String, Object> station = new HashMap<>();
        station.put("id", changeStationInfo.getId());
        station.put("stationName", etStationName.getText().toString().trim());
        station.put("capacity", etCapacity.getText().toString().trim());
        // devoteDate is the tag's Long, or null when no date was set; the other fields go as
        // typed.
        station.put("devoteDate", tvGridTime.getTag());
        station.put("stationLinkman", etContractPerson.getText().toString().trim());
        station.put("linkmanPho", etTel.getText().toString().trim());
        Map<String, Object> req = new HashMap<>();
        req.put("type", "BASE");
        req.put("station", station);
        changeStationPresenter.requestStationUpdate(new Gson().toJson(req));
    }

    @Override
    public void requestData() {

    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // A reply can arrive after the fragment has left its activity. getString and getActivity
        // need it attached, so such replies are dropped.
        if (!isAdded()) {
            return;
        }
        if (baseEntity instanceof ChangeStationResultInfo) {
            ChangeStationResultBean result = ((ChangeStationResultInfo) baseEntity).getChangeStationResultBean();
            if (result != null && result.isSuccess()) {
                DialogUtil.showErrorMsg(getActivity(), getString(R.string.save_success));
            } else {
                DialogUtil.showErrorMsg(getActivity(), getString(R.string.save_failed));
            }
        } else if (baseEntity == null) {
            DialogUtil.showErrorMsg(getActivity(), getString(R.string.save_failed));
        }
    }
}
