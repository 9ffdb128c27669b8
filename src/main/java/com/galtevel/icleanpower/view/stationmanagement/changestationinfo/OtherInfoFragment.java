/*
 * Edits a station's address, position, safe-running start date, time zone and service location. It
 * either fills a creation request or sends an update for an existing station. setChangeStationInfo
 * can arrive before or after onCreateView: showInfo and canEdt do their view work only once the
 * views exist, and onCreateView then applies the stored station and edit flag. A position comes
 * from the typed fields or from the map screen's result. The picked date is kept as the text
 * view's tag, so its raw value survives the formatting. Saving goes through
 * ChangeStationPresenter, whose reply is handled in getData.
 */
package com.galtevel.icleanpower.view.stationmanagement.changestationinfo;

import android.content.Intent;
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
import com.galtevel.icleanpower.bean.stationmagagement.UpdateStationOtherInfoReq;
import com.galtevel.icleanpower.presenter.stationmanagement.ChangeStationPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.view.pnlogger.AMapActivity;
import com.galtevel.icleanpower.view.stationmanagement.CreateBaseFragmnet;

/**
 * 电站其他信息: address and position (typed or picked on the map, AMapActivity), the date safe
 * running started, the time zone and the service location. Used as a tab of the station change
 * screen (updateInfo sends a station update of type "OTHERS") and as the last step of station
 * creation (validateAndSetArgs).
 */
public class OtherInfoFragment extends CreateBaseFragmnet implements View.OnClickListener, IChangeStationView {

    /**
     * Request code that onActivityResult matches to recognise the map pick; results with any other
     * code are ignored here.
     */
    private static final int REQUEST_MAP = 20;

    private EditText etAddress;
    private EditText etLatitude;
    private EditText etLongitude;
    private TextView tvLocation;
    private TextView tvSafeBeginDate;
    private EditText etTimeZone;
    private EditText etServiceLocation;
    /**
     * The station being changed. It stays null on the creation steps, so updateInfo may only be
     * called after setChangeStationInfo has given it a station.
     */
    private ChangeStationInfo changeStationInfo;
    private ChangeStationPresenter changeStationPresenter;
    /**
     * True on the creation steps, where the fields are always editable; the change tab starts
     * read-only.
     */
    private boolean canEdt = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStationPresenter = new ChangeStationPresenter();
        // Hands this fragment to the presenter as its IChangeStationView, which is how the update
        // reply reaches getData.
        changeStationPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station_other_info, container, false);
        etAddress = (EditText) view.findViewById(R.id.et_station_address);
        etLatitude = (EditText) view.findViewById(R.id.et_latitude);
        etLongitude = (EditText) view.findViewById(R.id.et_longitude);
        tvLocation = (TextView) view.findViewById(R.id.tv_location);
        tvSafeBeginDate = (TextView) view.findViewById(R.id.tv_safe_begin_date);
        etTimeZone = (EditText) view.findViewById(R.id.et_time_zone);
        etServiceLocation = (EditText) view.findViewById(R.id.et_service_location);
        tvLocation.setOnClickListener(this);
        tvSafeBeginDate.setOnClickListener(this);
        // The device's stored time zone serves as the default for creation; showInfo, run next,
        // overwrites it when a station is set.
        etTimeZone.setText(LocalData.getInstance().getTimezone());
        // Applies a station and an edit flag that were set before the views existed, because both
        // methods skip the view work while etAddress is null.
        showInfo();
        canEdt(canEdt);
        return view;
    }

    /**
     * Shows the station's values (again, dropping unsaved edits); the tab is read-only until
     * canEdt(true).
     */
    public void setChangeStationInfo(ChangeStationInfo changeStationInfo) {
        this.changeStationInfo = changeStationInfo;
        if (changeStationInfo != null) {
            // Only a real station locks the fields; passing null keeps the current edit state, and
            // showInfo then changes nothing.
            canEdt(false);
        }
        showInfo();
    }

    private void showInfo() {
        // Before onCreateView the fields are still null; the station is kept and shown later by
        // the call in onCreateView.
        if (changeStationInfo == null || etAddress == null) {
            return;
        }
        etAddress.setText(changeStationInfo.getStationAddr());
        // Double.MIN_VALUE marks an unset coordinate and is shown as an empty field, so a station
        // without a latitude shows a blank field rather than 4.9E-324.
        etLatitude.setText(changeStationInfo.getLatitude() == Double.MIN_VALUE ? "" : String.valueOf(changeStationInfo.getLatitude()));
        etLongitude.setText(changeStationInfo.getLongitude() == Double.MIN_VALUE ? "" : String.valueOf(changeStationInfo.getLongitude()));
        // Zero or a negative value counts as no date. Both the text and the tag are cleared, so
        // neither validateAndSetArgs nor updateInfo sends a date.
        if (changeStationInfo.getSafeBeginDate() > 0) {
            tvSafeBeginDate.setText(Utils.getFormatTimeYYMMDD(changeStationInfo.getSafeBeginDate()));
            // The raw long is kept as the tag: updateInfo casts it back to Long, and
            // validateAndSetArgs sends it as decimal text.
            tvSafeBeginDate.setTag(changeStationInfo.getSafeBeginDate());
        } else {
            tvSafeBeginDate.setText("");
            tvSafeBeginDate.setTag(null);
        }
        etTimeZone.setText(String.valueOf(changeStationInfo.getTimeZone()));
        etServiceLocation.setText(changeStationInfo.getServiceLocation());
    }

    public void canEdt(boolean canEdt) {
        // The flag is stored first, so a call made before onCreateView still takes effect when
        // onCreateView applies it.
        this.canEdt = canEdt;
        if (etAddress == null) {
            return;
        }
        etAddress.setEnabled(canEdt);
        etLatitude.setEnabled(canEdt);
        etLongitude.setEnabled(canEdt);
        // The location and date views are disabled as well, so in read-only mode neither the map
        // nor the date picker can be opened through onClick.
        tvLocation.setEnabled(canEdt);
        tvSafeBeginDate.setEnabled(canEdt);
        etTimeZone.setEnabled(canEdt);
        etServiceLocation.setEnabled(canEdt);
    }

    /**
     * @return true when a latitude in [-90, 90] and a longitude in [-180, 180] are given
     */
    public boolean judgeLocationIsCorrect() {
        try {
            // Both fields must parse. An empty or non-numeric field throws NumberFormatException
            // and gives false. For example, "91" and "10" both parse, but 91 is out of range, so
            // the result is false.
            double latitude = Double.parseDouble(etLatitude.getText().toString().trim());
            double longitude = Double.parseDouble(etLongitude.getText().toString().trim());
            return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                // The picked place comes back in onActivityResult under REQUEST_MAP.
                startActivityForResult(new Intent(getActivity(), AMapActivity.class), REQUEST_MAP);
                break;
            case R.id.tv_safe_begin_date:
                // The saving paths read the date only from tvSafeBeginDate's tag, not from its
                // text.
                BaseInfoFragment.pickDate(getActivity(), tvSafeBeginDate);
                break;
            default:
                break;
        }
    }

    /**
     * The map screen returns the picked place as setLat, setLon and adress.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map request with extras is handled. If a key is missing, getDouble reads it as
        // 0.0 and the field shows "0.0".
        if (requestCode == REQUEST_MAP && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            etLatitude.setText(String.valueOf(bundle.getDouble("setLat")));
            etLongitude.setText(String.valueOf(bundle.getDouble("setLon")));
            String address = bundle.getString("adress");
            // An empty address from the map keeps whatever the user typed.
            if (!TextUtils.isEmpty(address)) {
                etAddress.setText(address);
            }
        }
    }

    /**
     * A position, when given, must be valid; the time zone must be a whole number of hours from
     * -12 to 14.
     */
    @Override
    public boolean validateAndSetArgs(CreateStationArgs args) {
        String latitude = etLatitude.getText().toString().trim();
        String longitude = etLongitude.getText().toString().trim();
        // The position is optional and is checked only when either field has text. Both empty
        // passes; one filled and the other empty fails, because the empty field cannot be parsed.
        if ((!latitude.isEmpty() || !longitude.isEmpty()) && !judgeLocationIsCorrect()) {
            ToastUtil.showMessage(R.string.location_no_fill_in_toast);
            return false;
        }
        String timeZone = etTimeZone.getText().toString().trim();
        // The time zone is always required, unlike the position; an empty field fails in
        // isTimeZone.
        if (!isTimeZone(timeZone)) {
            ToastUtil.showMessage(R.string.time_zone_error);
            return false;
        }
        CreateStationArgs.StationBean stationBean = args.getStation();
        // Earlier steps may not have created the station part yet, so it is made here as an inner
        // instance of args and attached to it.
        if (stationBean == null) {
            stationBean = args.new StationBean();
            args.setStation(stationBean);
        }
        stationBean.setStationAddress(etAddress.getText().toString().trim());
        // The coordinates are passed as the typed text, which may be empty, not as numbers.
        stationBean.setLatitude(latitude);
        stationBean.setLongtitude(longitude);
        stationBean.setTimeZone(timeZone);
        Object safeBeginDate = tvSafeBeginDate.getTag();
        // No picked date gives null; otherwise the tag becomes its decimal text, for example a tag
        // of 1500000000000 becomes "1500000000000".
        stationBean.setSafeBeginDate(safeBeginDate == null ? null : safeBeginDate + "");
        stationBean.setServiceLocation(etServiceLocation.getText().toString().trim());
        return true;
    }

    private boolean isTimeZone(String timeZone) {
        try {
            // A leading plus is removed first, so "+8" becomes 8 and passes, while "8.5", "" and
            // "15" fail.
            int zone = Integer.parseInt(timeZone.startsWith("+") ? timeZone.substring(1) : timeZone);
            return zone >= -12 && zone <= 14;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Sends the shown values as a station update of type "OTHERS" (the picture is left as it is).
     */
    public void updateInfo() {
        UpdateStationOtherInfoReq req = new UpdateStationOtherInfoReq();
        UpdateStationOtherInfoReq.StationBean bean = new UpdateStationOtherInfoReq.StationBean();
        // The id chooses which station the server changes.
        bean.setId(changeStationInfo.getId());
        bean.setStationAddress(etAddress.getText().toString().trim());
        String latitude = etLatitude.getText().toString().trim();
        String longitude = etLongitude.getText().toString().trim();
        // Empty coordinates and a missing date are never set on the bean, instead of being sent as
        // empty values.
        if (!latitude.isEmpty()) {
            bean.setLatitude(latitude);
        }
        if (!longitude.isEmpty()) {
            bean.setLongtitude(longitude);
        }
        Object safeBeginDate = tvSafeBeginDate.getTag();
        if (safeBeginDate != null) {
            bean.setSafeBeginDate((Long) safeBeginDate);
        }
        // The time zone is sent as typed; this method does no range check on it.
        bean.setTimeZone(etTimeZone.getText().toString().trim());
        bean.setServiceLocation(etServiceLocation.getText().toString().trim());
        req.setType("OTHERS");
        req.setStation(bean);
        // The request leaves as JSON text, and the presenter's answer comes back through getData.
        changeStationPresenter.requestStationUpdate(new Gson().toJson(req));
    }

    @Override
    public void requestData() {

    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Replies that arrive after the fragment is detached are dropped, since getString and
        // getActivity need an attached fragment.
        if (!isAdded()) {
            return;
        }
        // Any other entity type, or a missing result bean, is treated as a failed save.
        ChangeStationResultBean result = baseEntity instanceof ChangeStationResultInfo
                ? ((ChangeStationResultInfo) baseEntity).getChangeStationResultBean() : null;
        if (result != null && result.isSuccess()) {
            DialogUtil.showErrorMsg(getActivity(), getString(R.string.save_success));
        } else {
            DialogUtil.showErrorMsg(getActivity(), getString(R.string.save_failed));
        }
    }
}
