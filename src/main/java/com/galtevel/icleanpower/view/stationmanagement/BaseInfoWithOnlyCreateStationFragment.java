/*
 * Collects and validates the basic details of a new power station for the create-station flow.
 * onCreate starts loading the domain tree (sample data in demo mode, otherwise a POST to
 * /domain/queryDomainByUserId) into stationList and stationListBeanForPerson, and onCreateView
 * builds the form with input filters and spinners with preset choices. The grid-time dialog and
 * the domain picker keep their results in view tags. validateAndSetArgs later reads each field,
 * maps spinner labels to numeric codes and writes them into CreateStationArgs, stopping with a
 * message at the first invalid field. The domain picker opens only after setDomainInfo has
 * supplied a value and the domain list has loaded.
 */
package com.galtevel.icleanpower.view.stationmanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.common.RetMsg;
import com.galtevel.icleanpower.bean.pnlogger.PntDomainInfo;
import com.galtevel.icleanpower.bean.station.StationListBeanForPerson;
import com.galtevel.icleanpower.bean.stationmagagement.CreateStationArgs;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DatePiker.DatePikerDialog;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.defects.picker.station.StationBean;
import com.galtevel.icleanpower.view.personmanagement.DomainSelectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 电站基本信息模块
 */
public class BaseInfoWithOnlyCreateStationFragment extends CreateBaseFragmnet implements View.OnClickListener {
    private EditText etStationName;
    private EditText etPlanCapacity;
    private TextView tvGridTime;
    private DatePikerDialog datePickerDialog;
    /**
     * Timestamp the date dialog opens on; it starts at creation time and then keeps the last
     * picked date so reopening shows it.
     */
    private long selectTime = System.currentTimeMillis();
    private Spinner spGridType;
    private String[] gridTypes;
    private Spinner spStationStatus;
    private String[] stationStatus;

    private String[] povertyStations;
    private EditText etContractPerson;
    private EditText etTel;

    private LinearLayout llytDispatchNum;
    private EditText etDispatchNum;

    private Spinner spPovertyStation;
    private TextView tvStationDomain;
    /**
     * Request code that lets onActivityResult recognise the reply from ResDomainSelectActivity.
     */
    private final int REQ_CODE_DOMAIN_SELECT = 16;
    /**
     * Flat list of domain nodes (id, parent id, name) built by requestStationList and handed to
     * the picker through stationListBeanForPerson.
     */
    private List<StationBean> stationList = new ArrayList<>();

    private List<DomainSelectActivity.Domain> domainList = new ArrayList<>();
    private PntDomainInfo domainInfo;
    /**
     * Holds the domain list sent to the picker and is replaced by the picker's returned copy,
     * which carries the check marks.
     */
    private StationListBeanForPerson stationListBeanForPerson = new StationListBeanForPerson();

    public BaseInfoWithOnlyCreateStationFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts when the fragment is created, before its views exist, so the list can be
        // ready by the time the picker is opened.
        requestStationList();
    }

    /**
     * Must be given a non-null value before the domain picker can open; clickSelectDomain refuses
     * otherwise.
     */
    public void setDomainInfo(PntDomainInfo domainInfo) {
        this.domainInfo = domainInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_create_station_base_info, container, false);
        //隐藏电站域信息
        view.findViewById(R.id.llyt_station_domain).setVisibility(View.GONE);
        // This order is display order only; getGridTypeId maps the chosen label back to a code, so
        // index and code differ (index 2, the default, is the household label with code "3").
        gridTypes = new String[]{getString(R.string.distributed), getString(R.string.ground)
                , getString(R.string.household_string), getString(R.string.industry_and_commerce)
                , getString(R.string.poverty), getString(R.string.other_station)};

        stationStatus = new String[]{getString(R.string.planning), getString(R.string.bulding)
                , getString(R.string.grid)};

        povertyStations = new String[]{getString(R.string.poverty_station), getString(R.string.nonpoverty_station)};

        tvStationDomain = (TextView) view.findViewById(R.id.tv_station_domain);
        tvStationDomain.setOnClickListener(this);

        etStationName = (EditText) view.findViewById(R.id.et_station_name);
        etPlanCapacity = (EditText) view.findViewById(R.id.et_plan_capacity);
        //gridTime
        tvGridTime = (TextView) view.findViewById(R.id.tv_grid_time);
        tvGridTime.setOnClickListener(this);

        //spinner grid_type
        spGridType = (Spinner) view.findViewById(R.id.sp_grid_type);
        ArrayAdapter<String> adapterType = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, gridTypes);
        adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGridType.setAdapter(adapterType);
        spGridType.setSelection(2);

        //station_status
        spStationStatus = (Spinner) view.findViewById(R.id.sp_station_status);
        ArrayAdapter<String> adapterStatus = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, stationStatus);
        adapterStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStationStatus.setAdapter(adapterStatus);
        // Defaults to the third status, the grid label, which getStationStatusId maps to "3".
        spStationStatus.setSelection(2);

        //poverty_station
        view.findViewById(R.id.llyt_poverty_station).setVisibility(View.GONE);
        spPovertyStation = (Spinner) view.findViewById(R.id.sp_poverty_station);
        ArrayAdapter<String> adapterPoverty = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, povertyStations);
        adapterPoverty.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPovertyStation.setAdapter(adapterPoverty);
        spPovertyStation.setSelection(1);

        etContractPerson = (EditText) view.findViewById(R.id.et_contract_person);
        etTel = (EditText) view.findViewById(R.id.et_tel);

        llytDispatchNum = (LinearLayout) view.findViewById(R.id.llyt_dispatch_num);
        // The dispatch number row is shown; its value is optional and checked in
        // validateAndSetArgs.
        llytDispatchNum.setVisibility(View.VISIBLE);
        etDispatchNum = (EditText) view.findViewById(R.id.et_dispatch_num);

        // The name is capped at 30 characters, and any inserted text holding one of the listed
        // punctuation characters (the full-width comma included) is dropped as a whole, e.g.
        // pasting "A&B" inserts nothing.
        etStationName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i<end; i++) {
                    if (Character.toString(source.charAt(i)).equals(",") ||
                            Character.toString(source.charAt(i)).equals("<") ||
                            Character.toString(source.charAt(i)).equals(">") ||
                            Character.toString(source.charAt(i)).equals("/") ||
                            Character.toString(source.charAt(i)).equals("&") ||
                            Character.toString(source.charAt(i)).equals("'") ||
                            Character.toString(source.charAt(i)).equals("\"") ||
                            Character.toString(source.charAt(i)).equals("，")) {

                        return "";
                    }
                }
                return null;
            }
        }});
        // Numeric keyboard with a decimal point; the filter below then shapes the text.
        etPlanCapacity.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etPlanCapacity.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A leading "." is turned into "0.", so typing ".5" yields "0.5".
                if (dest.toString().length() == 0 && source.equals(".")) {
                    return "0.";//首位输入小数点时补0
                }
                // Blocks a second zero while the field is just "0", so the value cannot start with
                // "00".
                if (dest.toString().length() == 1 && dest.toString().equals("0") && source.equals("0")) {
                    return "";
                }
                // Caps decimals at three: the substring from the point includes the point itself,
                // so for "12.345" it is ".345" with length 4 and further input is refused.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int len = dest.toString().substring(index).length();
                    if (len == 4) {
                        return "";
                    }
                }
                return null;
            }
        }});
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the domain request is handled; a cancelled picker keeps the
        // previous selection.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_DOMAIN_SELECT && data != null) {
            stationListBeanForPerson = (StationListBeanForPerson) data.getSerializableExtra("stationList");
            // Text and tag are cleared before the scan so that with nothing checked the selection
            // is empty; if several beans are checked, the last one in list order wins.
            tvStationDomain.setText("");
            tvStationDomain.setTag(null);
            List<StationBean> stationBeans = stationListBeanForPerson.getStationBeans();
            for (StationBean stationBean : stationBeans) {
                if ("true".equals(stationBean.getCheck())) {
                    tvStationDomain.setText(stationBean.getName());
                    tvStationDomain.setTag(stationBean.getId());
                }
            }
        }
    }

    public void showDateDialog() {
        long curDate = System.currentTimeMillis();
        // The dialog is created with today's date text and then moved to selectTime, so it shows
        // the last chosen date if there was one.
        datePickerDialog = new DatePikerDialog(getActivity(), Utils.getFormatTimeYYMMDD(curDate), new DatePikerDialog.OnDateFinish() {
            @Override
            public void onDateListener(long timestamp) {
                // The picked timestamp is stored in the view tag as a Long; validateAndSetArgs
                // treats a null tag as no grid time chosen and sends the number as text.
                tvGridTime.setText(Utils.getFormatTimeYYMMDD(timestamp));
                tvGridTime.setTag(timestamp);
                selectTime = timestamp;
            }

            @Override
            public void onSettingClick() {
            }
        });
        datePickerDialog.updateTime(selectTime, -1);
        datePickerDialog.show(-1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_grid_time:
                showDateDialog();
                break;
            case R.id.tv_station_domain:
                clickSelectDomain();
                break;
        }

    }

    public void clickSelectDomain() {
        // Both the domain info and a loaded domain list are required; if either is missing the
        // same message is shown and nothing opens.
        if (domainInfo == null) {
            ToastUtil.showMessage(getString(R.string.not_get_domain_info));
            return;
        }
        if (stationListBeanForPerson.getStationBeans() == null) {
            ToastUtil.showMessage(getString(R.string.not_get_domain_info));
            return;
        }

        // The current list goes to the picker and comes back with check marks through
        // onActivityResult under REQ_CODE_DOMAIN_SELECT.
        Intent intent = new Intent(getActivity(), ResDomainSelectActivity.class);
        intent.putExtra("stationList", stationListBeanForPerson);
        startActivityForResult(intent, REQ_CODE_DOMAIN_SELECT);
    }

    @Override
    public boolean validateAndSetArgs(CreateStationArgs args) {
        // Fields are written into the shared args as they pass, so on a false return the earlier
        // fields may already be set on the station bean; a missing bean is created with args.new
        // because StationBean is an inner class of the args instance.
        CreateStationArgs.StationBean stationBean = args.getStation();
        if (stationBean == null) {
            stationBean = args.new StationBean();
            args.setStation(stationBean);
        }
        String stationName = etStationName.getText().toString().trim();
        if (stationName.isEmpty()) {
            ToastUtil.showMessage(R.string.input_station_name);
            return false;
        }
        stationBean.setStationName(stationName);

        String planCapacityStr = etPlanCapacity.getText().toString().trim();
        try {
            if (planCapacityStr.isEmpty()) {
                ToastUtil.showMessage(getString(R.string.input_plan_capacity));
                return false;
            }
            // Capacity must lie in (0, 100000000]; e.g. "0" or "100000001" put the capacity notice
            // on the field as an error instead of showing a toast.
            if((Float.valueOf(planCapacityStr) <= 0f || Float.valueOf(planCapacityStr) > 100000000f)){
                etPlanCapacity.setError(getResources().getString(R.string.capacity_notice));
                return false;
            }
            stationBean.setCapacity(planCapacityStr);
        } catch (NumberFormatException ex) {
            L.d("planCapacity", "NumberFormatException");
        }

        // The tag is set only by the date dialog, so the field's text does not count; the Long tag
        // is sent as its decimal string through concatenation.
        Object gridTime = tvGridTime.getTag();
        if (gridTime == null) {
            ToastUtil.showMessage(getString(R.string.select_grid_time));
            return false;
        }
        stationBean.setGridTime(gridTime + "");

        String gridTypeStr = getGridTypeId();
        if (gridTypeStr == null) {
            ToastUtil.showMessage(getString(R.string.select_grid_type));
            return false;
        }
        stationBean.setCombinedType(gridTypeStr);
        String stationStatusStr = getStationStatusId();
        if (stationStatusStr == null) {
            ToastUtil.showMessage(getString(R.string.select_station_status));
            return false;
        }
        stationBean.setStationStatus(stationStatusStr);

        // An empty dispatch number is sent as null. Otherwise it must not be the word null in any
        // letter case and must be 1 to 14 characters with none of ' < > , | / &, e.g. "Null" and a
        // 15-character value are both refused.
        String dispatchNum = etDispatchNum.getText().toString().trim();
        if (TextUtils.isEmpty(dispatchNum)) {
            stationBean.setUpervisoryNumber(null);
        } else {
            Pattern patternNull = Pattern.compile("[nN][uU][lL][lL]");
            Pattern patternEffective = Pattern.compile("([^'<>,|/&]){1,14}");
            Matcher matcherNull = patternNull.matcher(dispatchNum);
            Matcher matcherEffective = patternEffective.matcher(dispatchNum);
            if (matcherNull.matches() || !matcherEffective.matches()) {
                ToastUtil.showMessage("调度编号要求14个字符以内,不支持一下字符 ' < > , | / & null");
                return false;
            } else {
                stationBean.setUpervisoryNumber(dispatchNum);
            }
        }

        // The contact name is free text; the phone may be empty but, if given, must pass
        // Utils.isFormatPhone.
        String contractPerson = etContractPerson.getText().toString().trim();
        stationBean.setContact(contractPerson);
        String tel = etTel.getText().toString().trim();
        if (!TextUtils.isEmpty(tel) && !Utils.isFormatPhone(tel)) {
            ToastUtil.showMessage(getString(R.string.input_phone_format_error_));
            return false;
        }
        stationBean.setPhone(tel);

        return true;
    }

    /**
     * Maps the selected label back to the code sent to the server by comparing it with the same
     * string resources used to build the spinner; null is returned only if no label matches.
     */
    private String getGridTypeId() {
        String selectedItem =(String) spGridType.getSelectedItem();
        if (selectedItem.equals(getString(R.string.ground))) {
            return "1";
        } else if (selectedItem.equals(getString(R.string.distributed))) {
            return "2";
        } else if (selectedItem.equals(getString(R.string.household_string))) {
            return "3";
        } else if (selectedItem.equals(getString(R.string.poverty))) {
            return "4";
        } else if (selectedItem.equals(getString(R.string.other_station))) {
            return "5";
        } else if (selectedItem.equals(getString(R.string.industry_and_commerce))) {
            return "6";
        } else {
            return null;
        }
    }

    /**
     * The same label-to-code mapping for station status: planning "1", building "2", grid "3".
     */
    private String getStationStatusId() {
        String selectedItem =(String) spStationStatus.getSelectedItem();
        if (selectedItem.equals(getString(R.string.planning))) {
            return "1";
        } else if (selectedItem.equals(getString(R.string.bulding))) {
            return "2";
        } else if (selectedItem.equals(getString(R.string.grid))) {
            return "3";
        } else {
            return null;
        }
    }

    private String getPovertyTypeId() {
        String selectedItem =(String) spPovertyStation.getSelectedItem();
        if (selectedItem.equals(getString(R.string.poverty_station))) {
            return "0";
        } else if (selectedItem.equals(getString(R.string.nonpoverty_station))) {
            return "1";
        } else {
            return null;
        }
    }

    /**
     * Returns the current station name with surrounding spaces removed, without any validation.
     */
    public String getStationName() {
        return etStationName.getText().toString().trim();
    }

    /**
     * 获取电站树
     */
    private void requestStationList(){
        // Demo mode builds sample data locally: five rounds add two nodes each, ten in all. Name
        // parts are joined as text, so round 0 gives names ending in "01" and "02", while the ids
        // add first, so round 0 gives ids "1" and "2" with parent "0".
        if("demo".equals(LocalData.getInstance().getUserMode())){
            stationList.clear();
            for(int i = 0; i < 5; i++){
                StationBean b = new StationBean();
                b.setId(i + 1 + "");
                b.setPid(i + "");
                b.setName("电站" + i + 1);

                StationBean b1 = new StationBean();
                b1.setId(i + 2 + "");
                b1.setPid(i + "");
                b1.setName("电站" + i + 2);

                stationList.add(b);
                stationList.add(b1);
            }

        } else {
            Map<String, String> params = new HashMap<>();
            // The server is asked for the domains of the logged-in user id; each returned domain
            // becomes a StationBean with name, id and parent id, appended to stationList, which is
            // then set on stationListBeanForPerson for the picker.
            params.put("mdfUserId", String.valueOf(LocalData.getInstance().getUserId()));
            NetRequest.getInstance().asynPostJson(NetRequest.IP + "/domain/queryDomainByUserId", params, new LogCallBack() {
                @Override
                protected void onSuccess(String responseBody) {
                    L.d("BaseInfoWithOnlyCreateStationFragment", "/domain/queryDomainByUserId responseBody: " + responseBody);
                    try {
                        RetMsg<List<DomainSelectActivity.Domain>> msg = new Gson().fromJson
                                (responseBody, new TypeToken<RetMsg<List<DomainSelectActivity.Domain>>>() {
                                }.getType());

                        domainList = msg.getData();

                        StationBean stationBean;
                        for (DomainSelectActivity.Domain d : domainList) {
                            stationBean = new StationBean();
                            stationBean.setName(d.getDomainName());
                            stationBean.setId(d.getId() + "");
                            stationBean.setPid(d.getPid() + "");
                            stationList.add(stationBean);
                        }
                        stationListBeanForPerson.setStationBeans(stationList);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }
                }

                @Override
                protected void onFailed(Exception ex) {

                }
            });
        }
    }
}
