/*
 * Lists the devices bound to a station and lets the user filter them by type and check several
 * devices of one type. The user then either opens a string-configuration screen for the checked
 * devices or edits and saves their per-string capacities in a dialog. setChangeStationInfo asks
 * ChangeStationPresenter for the bound devices. Replies come back through getData, which fills the
 * list, loads stored capacities for a single checked device, or reports a save result. devList and
 * the filtered devListCurrent hold the same SubDev objects, so check marks set through one show in
 * the other. validateAndSetArgs builds the station arguments from devList and the PV data passed
 * to setFlashData.
 */
package com.galtevel.icleanpower.view.stationmanagement.changestationinfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DevTypeConstant;
import com.galtevel.icleanpower.bean.device.PvBean2;
import com.galtevel.icleanpower.bean.station.ChangeStationInfo;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationBindInvsBean;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationBindInvsInfo;
import com.galtevel.icleanpower.bean.stationmagagement.CreateStationArgs;
import com.galtevel.icleanpower.bean.stationmagagement.DevCapByIdData;
import com.galtevel.icleanpower.bean.stationmagagement.DevCapByIdDataBean;
import com.galtevel.icleanpower.bean.stationmagagement.SaveCapMassage;
import com.galtevel.icleanpower.bean.stationmagagement.SaveDevCapData;
import com.galtevel.icleanpower.bean.stationmagagement.SubDev;
import com.galtevel.icleanpower.presenter.stationmanagement.ChangeStationPresenter;
import com.galtevel.icleanpower.utils.MySpinner;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.stationmanagement.CreateBaseFragmnet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for both list buttons and for every capacity-dialog control. It is
 * also the pull-to-refresh listener for the device list and the view the presenter reports to.
 */
public class GroupStringSettingFragment extends CreateBaseFragmnet
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, IChangeStationView {


    private PullToRefreshListView devListView;
    private CheckBox cbCheckAll;
    private Button btnSetting;
    private Button btnCapacitySetting;
    private View mainView;
    /**
     * Decides whether the select-all box, both buttons and each row's checkbox are shown. The
     * adapter reads it every time a row is bound.
     */
    private boolean canEdt;
    private DevListAdapter adapter;
    private ChangeStationInfo changeStationInfo;
    private MySpinner mySpinner;
    private String devType;
    private String[] devLxStrings;
    private View emptyView;

    /**
     * Every device from the latest non-empty bound-device reply. The spinner filters it into
     * devListCurrent, and validateAndSetArgs reads all of it.
     */
    private List<SubDev> devList = new ArrayList<>();
    /**
     * The devices the list currently shows after type filtering. Only these are read when
     * collecting the selection.
     */
    private List<SubDev> devListCurrent = new ArrayList<>();
    private boolean isOkToSetting = true;
    /**
     * Ids of the checked devices, as strings, in list order. A single entry makes the capacity
     * dialog fetch that device's stored values.
     */
    private String[] esnStrings;
    private PvBean2[] pvList;
    /**
     * Type id of each checked device, kept in the same order as ensList and devListCheck.
     */
    private ArrayList<Integer> typeIds = new ArrayList<>();
    private int typeId = 0;
    private ArrayList<String> ensList = new ArrayList<>();
    private Dialog popupWindow;
    private EditText etPopCapacity;
    private Button btUpdataPop;
    private Button btAllPop;
    private LinearLayout llPopContain;
    private TextView tvPopCancel;
    private TextView tvPopConfirm;
    private List<SubDev> devListCheck = new ArrayList<>();
    private boolean isCheckMore;
    private boolean isCheckCap;
    /**
     * Last count typed into the dialog's count field, clamped to maxSize by showUserSetStringSize.
     */
    private int etidText;
    /**
     * Default number of capacity fields: getChackedData sets 8, 14 or 2 by device type. A type
     * matching none of these keeps the previous value.
     */
    private int pvSize = 2;
    /**
     * Largest count the user may type, derived from pvSize as 2 → 8, 8 → 14 and 14 → 20. It never
     * exceeds the 20 fields the dialog holds.
     */
    private int maxSize = 20;

    private LinearLayout llCap2_1;
    private LinearLayout llCap2_2;
    private LinearLayout llCap2_3;
    private LinearLayout llCap2_4;
    private LinearLayout llCap2_5;
    private LinearLayout llCap2_6;
    private LinearLayout llCap2_7;
    private LinearLayout llCap2_8;
    private LinearLayout llCap2_9;
    private LinearLayout llCap2_10;
    private EditText edCap_pv1;
    private EditText edCap_pv2;
    private EditText edCap_pv3;
    private EditText edCap_pv4;
    private EditText edCap_pv5;
    private EditText edCap_pv6;
    private EditText edCap_pv7;
    private EditText edCap_pv8;
    private EditText edCap_pv9;
    private EditText edCap_pv10;
    private EditText edCap_pv11;
    private EditText edCap_pv12;
    private EditText edCap_pv13;
    private EditText edCap_pv14;
    private EditText edCap_pv15;
    private EditText edCap_pv16;
    private EditText edCap_pv17;
    private EditText edCap_pv18;
    private EditText edCap_pv19;
    private EditText edCap_pv20;
    /**
     * The 20 per-field containers in string order, so index i belongs to string i + 1.
     */
    private List<LinearLayout> llList = new ArrayList<>();
    /**
     * The 10 row containers. Showing n fields needs the first ceil(n / 2) rows visible.
     */
    private List<LinearLayout> llListCap = new ArrayList<>();
    /**
     * The 20 capacity inputs in string order. Only the first saveNum are validated and sent on
     * confirm.
     */
    private List<EditText> edList = new ArrayList<>();
    /**
     * Number of capacity fields in use. It is set to pvSize when the dialog opens and later
     * replaced by a typed count or by the stored count.
     */
    private int saveNum;
    private LinearLayout llContainer;

    /**
     * The 20 stored capacities of the single checked device in string order, with null wherever
     * the server sent no value.
     */
    private List<String> sList = new ArrayList<>();
    /**
     * Number of string positions up to the last non-null capacity in the last server reply. When the typed count equals it,
     * showUserSetStringSize restores the server values instead of zeroing the fields.
     */
    private int dataNum;
    /**
     * Stored capacities cut after the last non-null value, with gaps filled by "0".
     * showDataCapItem reads from this list.
     */
    private List<String>noNullList = new ArrayList<>();
    private DevCapByIdDataBean devCapByIdDataBean;
    /**
     * Keyed by ESN code. Each ESN put by setFlashData gets its own PvinfoMChildBean instance,
     * and pvinfoMChildBean refers to the last one.
     */
    private Map<String, CreateStationArgs.PvinfoMChildBean> pvinfoMMap = new HashMap<>();
    /**
     * Starts as an empty bean, so validateAndSetArgs has a value even when setFlashData never ran.
     */
    private CreateStationArgs.PvinfoMChildBean pvinfoMChildBean = new CreateStationArgs().new PvinfoMChildBean();
    private LoadingDialog loadingDialog;
    private ChangeStationPresenter changeStationPresenter;
    private LinearLayout llCap_pv1;
    private LinearLayout llCap_pv2;
    private LinearLayout llCap_pv3;
    private LinearLayout llCap_pv4;
    private LinearLayout llCap_pv5;
    private LinearLayout llCap_pv6;
    private LinearLayout llCap_pv7;
    private LinearLayout llCap_pv8;
    private LinearLayout llCap_pv9;
    private LinearLayout llCap_pv10;
    private LinearLayout llCap_pv11;
    private LinearLayout llCap_pv12;
    private LinearLayout llCap_pv13;
    private LinearLayout llCap_pv14;
    private LinearLayout llCap_pv15;
    private LinearLayout llCap_pv16;
    private LinearLayout llCap_pv17;
    private LinearLayout llCap_pv18;
    private LinearLayout llCap_pv19;
    private LinearLayout llCap_pv20;
    private String stationCode;

    /**
     * Starts loading once station data arrives: hides the edit controls, shows the loading dialog
     * and requests the bound devices, whose reply reaches getData. A null argument is stored but
     * starts nothing. canEdt uses views built in onCreateView, so the view must exist before this
     * is called.
     */
    public void setChangeStationInfo(ChangeStationInfo changeStationInfo) {
        this.changeStationInfo = changeStationInfo;
        if (changeStationInfo != null) {
            stationCode = changeStationInfo.getStationCode();
            canEdt(false);
            showLoading();
            requestData();
            // Resets the filter to all types for the list about to be reloaded. This is skipped
            // while the spinner does not exist yet.
            if (mySpinner != null) {
                mySpinner.setSelection(0);
            }
        }
    }

    /**
     * Replaces the full list and shows all of it whatever the spinner shows. It clears every check
     * and the select-all box, so no earlier selection survives a reload.
     */
    public void setDevList(List<SubDev> devList) {
        this.devList = devList;
        cbCheckAll.setChecked(false);
        for (SubDev dev : this.devList) {
            dev.setCheck(false);
        }
        // devListCurrent receives references to the same SubDev objects, not copies, so checks set
        // in the shown list also mark the entries of devList.
        devListCurrent.clear();
        devListCurrent.addAll(devList);
        for (SubDev dev : devListCurrent) {
            dev.setCheck(false);
        }
        // A new adapter is created rather than the old one notified. Binding is skipped while the
        // list view does not exist.
        adapter = new DevListAdapter(devListCurrent);
        if (devListView != null) {
            devListView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view so setChangeStationInfo and the click handlers can use it. Every
        // reply it produces arrives in getData.
        changeStationPresenter = new ChangeStationPresenter();
        changeStationPresenter.setView(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.fragment_group_string_setting, container, false);
        devListView = (PullToRefreshListView) mainView.findViewById(R.id.dev_listview);
        devListView.setOnRefreshListener(this);
        // Both pull directions are enabled, but each refresh only closes its header after a delay;
        // no data is reloaded.
        devListView.setMode(PullToRefreshBase.Mode.BOTH);
        emptyView = View.inflate(getActivity() , R.layout.empty_view , null);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty);
        textView.setText(R.string.no_dev_can_setting_groupstring_str);
        devListView.setEmptyView(emptyView);
        // Binds the full devList first. setDevList and the spinner later swap in adapters over
        // devListCurrent.
        adapter = new DevListAdapter(devList);
        devListView.setAdapter(adapter);
        cbCheckAll = (CheckBox) mainView.findViewById(R.id.cb_check_all);
        // The select-all box and both buttons start hidden until canEdt(true) is called.
        cbCheckAll.setVisibility(View.GONE);
        cbCheckAll.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so setChecked only repeats its
                // new state. That state is then copied to every device shown, and hidden devices
                // are not touched.
                if(cbCheckAll.isChecked()){
                    cbCheckAll.setChecked(true);
                    for (SubDev dev : devListCurrent) {
                        dev.setCheck(true);
                    }
                }else {
                    cbCheckAll.setChecked(false);
                    for (SubDev dev : devListCurrent) {
                        dev.setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        btnSetting = (Button) mainView.findViewById(R.id.btn_setting);
        btnSetting.setVisibility(View.GONE);
        btnSetting.setOnClickListener(this);
        btnCapacitySetting = (Button) mainView.findViewById(R.id.btn_capacity_setting);
        btnCapacitySetting.setVisibility(View.GONE);
        btnCapacitySetting.setOnClickListener(this);
        mySpinner = (MySpinner) mainView.findViewById(R.id.spinner_search_option_sblx);
        // Spinner positions map to filters in onItemSelected: 0 means all types, 1 inverter, 2
        // household inverter and 3 DevTypeConstant.DCJS_DEV_TYPE.
        devLxStrings = new String[]{
                getString(R.string.dev_type_str),
                getString(R.string.zc_invrter_str),
                getString(R.string.household_inverter_str),
                getString(R.string.dcjs_str)
        };

        ArrayAdapter devTypeAdapter = new ArrayAdapter(getActivity(), R.layout.custom_spiner_text_item, devLxStrings);
        devTypeAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        mySpinner.setAdapter(devTypeAdapter);
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Because the box is unchecked first, only the else branch runs. It clears the
                // checks on the devices shown before the switch, so no device hidden by the new
                // filter stays selected.
                cbCheckAll.setChecked(false);
                if (cbCheckAll.isChecked()) {
                    cbCheckAll.setChecked(true);
                    for (SubDev dev : devListCurrent) {
                        dev.setCheck(true);
                    }
                } else {
                    cbCheckAll.setChecked(false);
                    for (SubDev dev : devListCurrent) {
                        dev.setCheck(false);
                    }
                }
                // Each branch refills devListCurrent from devList and binds a new adapter over it.
                // devType stores the chosen type id as a string, or an empty string for all types.
                if(position == 0){
                    devType = "";
                    devListCurrent.clear();
                    devListCurrent.addAll(devList);
                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                }else if(position == 1){
                    devType = DevTypeConstant.INVERTER_DEV_TYPE + "";
                    devListCurrent.clear();
                    for (SubDev dev : devList) {
                        if(dev.getDevTypeId().equals(DevTypeConstant.INVERTER_DEV_TYPE)){
                            devListCurrent.add(dev);
                        }
                    }
                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                }else if(position == 2){
                    devType = DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE + "";
                    devListCurrent.clear();
                    for (SubDev dev : devList) {
                        if(DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE.equals(dev.getDevTypeId())){
                            devListCurrent.add(dev);
                        }
                    }
                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                }else if(position == 3){
                    devType = DevTypeConstant.DCJS_DEV_TYPE + "";
                    devListCurrent.clear();
                    for (SubDev dev : devList) {
                        if(DevTypeConstant.DCJS_DEV_TYPE.equals(dev.getDevTypeId())){
                            devListCurrent.add(dev);
                        }
                    }

                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                devType = "";
            }
        });
        // The host activity must be ChangeStationInfoActivity; any other host makes this cast
        // throw ClassCastException.
        ChangeStationInfoActivity activity = (ChangeStationInfoActivity) getActivity();
        if(activity.isOneKey){
            activity.doOnekey();
        }
        return mainView;
    }

    private void initData() {
        devList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            SubDev dev = new SubDev();
            dev.setBusiName("户用逆变器" + i + "号");
            dev.setEsnCode("REGGDGEKJADKKDFJE" + i);
            dev.setModelVersionCode("SUN2000L.1001");
            dev.setDevTypeId(DevTypeConstant.INVERTER_DEV_TYPE);
            devList.add(dev);
        }
    }

    @Override
    public boolean validateAndSetArgs(CreateStationArgs args) {
        if (checkDevAllset()) {
            CreateStationArgs.PvinfoMBean pvinfoMBean = new CreateStationArgs().new PvinfoMBean();
            pvinfoMBean.setSize(devList.size());
            pvinfoMBean.setMap(pvinfoMMap);

            // Builds one DevItemBean per device, keyed by its id string. Every item gets the same
            // pvinfoMChildBean: the one from the last ESN handled by setFlashData, or the initial
            // empty bean.
            CreateStationArgs.DevinfoMBean devinfoMBean = new CreateStationArgs().new DevinfoMBean();
            Map<String, CreateStationArgs.DevItemBean> devMap = new HashMap<>();
            devinfoMBean.setSize(devList.size());
            for (SubDev dev : devList) {
                CreateStationArgs.DevItemBean devItemBean = new CreateStationArgs().new DevItemBean();
                devItemBean.setBusiCode(dev.getBusiCode());
                devItemBean.setDevTypeId(dev.getDevTypeId() + "");
                devItemBean.setId(dev.getId() + "");
                devItemBean.setPvInfoMap(pvinfoMChildBean);
                devMap.put(dev.getId() + "", devItemBean);
            }
            devinfoMBean.setMap(devMap);
            args.setDevinfoM(devinfoMBean);
            return true;
        } else {
            ToastUtil.showMessage(getString(R.string.have_net_setpv_dev_notice_str));
            return false;
        }
    }

    private boolean checkDevAllset() {
        boolean rst = true;
        for (SubDev item : devList) {
            if (!item.isSet()) rst = false;
        }
        return rst;
    }

    @Override
    public void onClick(View v) {
        // Handles the two list buttons and all capacity-dialog controls; initPopupwindow registers
        // this fragment as their listener.
        switch (v.getId()) {
            case R.id.btn_setting:
                // Only the configuration button checks for an empty list here. The capacity button
                // relies on getChackedData rejecting a selection with no checked device.
                if(devListCurrent == null || devListCurrent.size() == 0){
                    DialogUtil.showErrorMsg(getActivity(), getString(R.string.no_dev_can_setting_groupstring_str));
                } else {
                    // These two flags tell getChackedData which action to run once the selection
                    // is valid.
                    isCheckMore = true;
                    isCheckCap = false;
                    getChackedData();
                }
                break;
            case R.id.btn_capacity_setting:
                isCheckMore = false;
                isCheckCap = true;
                getChackedData();
                break;
            case R.id.bt_all_popupwindow:
                // copy the first string's capacity to all others
                if (!TextUtils.isEmpty(edList.get(0).getText().toString().trim())) {
                    // Only the first saveNum fields receive the copy. With an empty first field
                    // nothing is copied, but the keyboard still closes.
                    for (int i = 1; i < saveNum; i++) {
                        edList.get(i).setText(edList.get(0).getText().toString().trim());
                    }
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llContainer.getWindowToken(), 0);
                break;
            case R.id.tv_popupwindow_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_popupwindow_confirm:
                // Validation returns at the first bad field with its error shown. The dialog stays
                // open and nothing is sent.
                if (TextUtils.isEmpty(etPopCapacity.getText().toString().trim())) {
                    ToastUtil.showMessage(getString(R.string.input_pv_count));
                    return;
                }
                for (int i = 0; i < saveNum; i++) {
                    // Rejects any value longer than one character that starts with "0", such as
                    // "05"; a lone "0" is accepted.
                    if (edList.get(i).getText().toString().trim().length() > 1 && edList.get(i).getText().toString().trim().startsWith("0")) {
                        edList.get(i).setError(getString(R.string.not_start_0));
                        return;
                    }
                    // Rejects empty fields and values outside 0 to 150000. Example: "150001"
                    // fails, while "150000" passes.
                    if (TextUtils.isEmpty(edList.get(i).getText().toString().trim()) ||
                            Double.valueOf(edList.get(i).getText().toString().trim()) < 0 || Double.valueOf(edList.get(i).getText().toString().trim()) > 150000) {
                        edList.get(i).setError(getResources().getString(R.string.cap_hint));
                        return;
                    }
                }
                // The loading dialog stays open until getData receives the SaveCapMassage reply.
                showLoading();
                Gson gson = new Gson();
                SaveDevCapData saveDevCapData = new SaveDevCapData();

                Map<String, Object> pvMapEdt = new HashMap<>();
                Map<String, String> pv = new HashMap<>();
                // Keys are 1-based strings: i + 1 is computed before the concatenation, so i = 0
                // gives "1". With saveNum 3 the map holds keys "1", "2" and "3" with size 3.
                for (int i = 0; i < saveNum; i++) {
                    pv.put(i + 1 + "", edList.get(i).getText().toString().trim());
                }
                pvMapEdt.put("map", pv);
                pvMapEdt.put("size", saveNum);
                Map<String,Object> devInfo = new HashMap<>();
                Map<String,Map<String, String>> devMap = new HashMap<>();
                // Each checked device becomes a map of its identifying fields, keyed by its id.
                // The one capacity map above applies to all of these devices.
                for (int i = 0; i < devListCheck.size(); i++) {
                    Map<String, String> dev = new HashMap<>();
                    dev.put("id", devListCheck.get(i).getId() + "");
                    dev.put("stationCode", devListCheck.get(i).getStationCode());
                    dev.put("busiCode", devListCheck.get(i).getBusiCode());
                    dev.put("devTypeId", devListCheck.get(i).getDevTypeId() + "");
                    dev.put("twoLevelDomain", devListCheck.get(i).getTwoLevelDomain());
                    dev.put("esnCode", devListCheck.get(i).getEsnCode() + "");
                    devMap.put(devListCheck.get(i).getId() + "", dev);
                }
                devInfo.put("map",devMap);
                devInfo.put("size",devListCheck.size());
                saveDevCapData.setPvCapMap(pvMapEdt);
                saveDevCapData.setDevInfo(devInfo);
                // The payload holds pvCapMap and devInfo, each with a map and a size; Gson writes
                // the nested maps as JSON objects.
                String json = gson.toJson(saveDevCapData);
                changeStationPresenter.saveDevCapData(json);
                break;
            case R.id.llContainer:
                // Tapping the dialog background closes the soft keyboard.
                InputMethodManager mImm= (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mImm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
        }
    }


    /**
     * Gathers the checked devices from devListCurrent and shows an error dialog when none are
     * checked or their types differ. It derives pvSize and maxSize from the shared type, then
     * opens the configuration screen or the capacity dialog as the flags say.
     */
    private void getChackedData() {

        // The selection is rebuilt on every press, so checks removed since the last press are
        // dropped.
        typeIds.clear();
        typeId = 0;
        ensList.clear();
        devListCheck.clear();
        for (SubDev dev : devListCurrent) {
            if (dev.isCheck()) {
                typeIds.add(dev.getDevTypeId());
                // ensList, and so esnStrings, holds device ids rather than ESN codes. These ids go
                // to the configuration screen and into the capacity request.
                ensList.add(dev.getId() + "");
                devListCheck.add(dev);
            }
        }


        esnStrings = new String[ensList.size()];
        for (int i = 0; i < ensList.size(); i++) {
            esnStrings[i] = ensList.get(i);
        }
        if (esnStrings.length == 0) {
            DialogUtil.showErrorMsg(getActivity(), getString(R.string.select_one_item_notice));
            return;
        }
        isOkToSetting = true;
        // Every type is compared with the first one. Example: types [A, A, B] fail at index 2,
        // while [A, A] leave typeId set to A.
        for (int i = 0; i < typeIds.size(); i++) {
            if (i == 0) {
                typeId = typeIds.get(0);
            } else {
                if (typeId != typeIds.get(i)) {
                    isOkToSetting = false;
                } else {
                    typeId = typeIds.get(i);
                }
            }
        }
        if (!isOkToSetting) {
            DialogUtil.showErrorMsg(getActivity(), getString(R.string.please_selecte_dev_eq_notice_str_));
            return;
        } else {
            if (typeId == DevTypeConstant.INVERTER_DEV_TYPE) {
                pvSize = 8;
            }else if (typeId == DevTypeConstant.DCJS_DEV_TYPE) {
                pvSize = 14;
            }else if (typeId == DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE) {
                pvSize = 2;
            }
        }
        // maxSize follows pvSize. Example: a DCJS_DEV_TYPE selection gives pvSize 14 and allows up
        // to 20 fields.
        if (pvSize == 8) {
            maxSize = 14;
        } else if (pvSize == 14){
            maxSize = 20;
        }else if (pvSize == 2){
            maxSize = 8;
        }
        if (isCheckMore) {
            // Passes the ids, the default string count and the checked devices, and starts the
            // screen with request code 100.
            Intent intent = new Intent(getActivity(), GroupStringConfigActivityChange.class);
            intent.putExtra("esnList", esnStrings);
            intent.putExtra("pvSize", pvSize);
            intent.putParcelableArrayListExtra("devList", (ArrayList<SubDev>) devListCheck);
            startActivityForResult(intent, 100);
        }
        if (isCheckCap) {
            showCapacityPopupWindow();
        }
    }


    /**
     * Builds a new capacity dialog on each call. The field lists are cleared because
     * initPopupwindow refills them from the newly inflated view. dataNum is reset so stored values
     * from an earlier device are not restored.
     */
    private void showCapacityPopupWindow() {
        llList.clear();
        llListCap.clear();
        edList.clear();
        dataNum = 0;

        View popupWindow_view = View.inflate(getContext(), R.layout.capacity_popwindow_layout, null);
        popupWindow = new Dialog(getContext(), R.style.zxing_help_dilog);
        popupWindow.setContentView(popupWindow_view);
        etPopCapacity = (EditText) popupWindow_view.findViewById(R.id.et_pop_capacity);
        etPopCapacity.setFilters(new InputFilter[]{Utils.numberZeroFilter()});
        // Set before the TextWatcher is attached, so this default does not run
        // showUserSetStringSize before the field lists exist; initPopupwindowPv lays out the
        // default count instead.
        etPopCapacity.setText(pvSize + "");
        etPopCapacity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString().trim();
                if (!TextUtils.isEmpty(string)) {
                    // Every non-empty change re-lays out the fields. Clearing the field leaves the
                    // current layout and saveNum as they were.
                    etidText = Integer.valueOf(string);
                    showUserSetStringSize();
                }


            }
        });
        initPopupwindow(popupWindow_view);
        initPopupwindowPv();
        // saveNum starts at the default count, so confirm checks and sends that many fields when
        // the user changes nothing.
        saveNum = pvSize;
        popupWindow.show();
        // Stored capacities are fetched only when exactly one device is checked. With several
        // devices the fields keep their zeros.
        if (esnStrings.length == 1) {
            showLoading();
            HashMap<String, String> map = new HashMap<>();
            map.put("devId", esnStrings[0]);
            changeStationPresenter.requestDevCapData(map);
        }

    }

    /**
     * Wires the dialog controls to this fragment's onClick and fills llListCap, llList and edList
     * in string order, so index i in each list matches string i + 1.
     */
    private void initPopupwindow(View view) {
        llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        llContainer.setClickable(true);
        llContainer.setOnClickListener(this);
        btUpdataPop = (Button) view.findViewById(R.id.bt_updata_popupwindow);
        btAllPop = (Button) view.findViewById(R.id.bt_all_popupwindow);
        btAllPop.setOnClickListener(this);
        llPopContain = (LinearLayout) view.findViewById(R.id.ll_pop_contain);
        tvPopCancel = (TextView) view.findViewById(R.id.tv_popupwindow_cancel);
        tvPopCancel.setOnClickListener(this);
        tvPopConfirm = (TextView) view.findViewById(R.id.tv_popupwindow_confirm);
        tvPopConfirm.setOnClickListener(this);

        llCap2_1 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_1);
        llCap2_2 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_2);
        llCap2_3 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_3);
        llCap2_4 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_4);
        llCap2_5 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_5);
        llCap2_6 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_6);
        llCap2_7 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_7);
        llCap2_8 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_8);
        llCap2_9 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_9);
        llCap2_10 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_10);

        llListCap.add(llCap2_1);
        llListCap.add(llCap2_2);
        llListCap.add(llCap2_3);
        llListCap.add(llCap2_4);
        llListCap.add(llCap2_5);
        llListCap.add(llCap2_6);
        llListCap.add(llCap2_7);
        llListCap.add(llCap2_8);
        llListCap.add(llCap2_9);
        llListCap.add(llCap2_10);

        llCap_pv1 = (LinearLayout) view.findViewById(R.id.ll_cap_pv1);
        llCap_pv2 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2);
        llCap_pv3 = (LinearLayout) view.findViewById(R.id.ll_cap_pv3);
        llCap_pv4 = (LinearLayout) view.findViewById(R.id.ll_cap_pv4);
        llCap_pv5 = (LinearLayout) view.findViewById(R.id.ll_cap_pv5);
        llCap_pv6 = (LinearLayout) view.findViewById(R.id.ll_cap_pv6);
        llCap_pv7 = (LinearLayout) view.findViewById(R.id.ll_cap_pv7);
        llCap_pv8 = (LinearLayout) view.findViewById(R.id.ll_cap_pv8);
        llCap_pv9 = (LinearLayout) view.findViewById(R.id.ll_cap_pv9);
        llCap_pv10 = (LinearLayout) view.findViewById(R.id.ll_cap_pv10);

        llCap_pv11 = (LinearLayout) view.findViewById(R.id.ll_cap_pv11);
        llCap_pv12 = (LinearLayout) view.findViewById(R.id.ll_cap_pv12);
        llCap_pv13 = (LinearLayout) view.findViewById(R.id.ll_cap_pv13);
        llCap_pv14 = (LinearLayout) view.findViewById(R.id.ll_cap_pv14);
        llCap_pv15 = (LinearLayout) view.findViewById(R.id.ll_cap_pv15);
        llCap_pv16 = (LinearLayout) view.findViewById(R.id.ll_cap_pv16);
        llCap_pv17 = (LinearLayout) view.findViewById(R.id.ll_cap_pv17);
        llCap_pv18 = (LinearLayout) view.findViewById(R.id.ll_cap_pv18);
        llCap_pv19 = (LinearLayout) view.findViewById(R.id.ll_cap_pv19);
        llCap_pv20 = (LinearLayout) view.findViewById(R.id.ll_cap_pv20);

        llList.add(llCap_pv1);
        llList.add(llCap_pv2);
        llList.add(llCap_pv3);
        llList.add(llCap_pv4);
        llList.add(llCap_pv5);
        llList.add(llCap_pv6);
        llList.add(llCap_pv7);
        llList.add(llCap_pv8);
        llList.add(llCap_pv9);
        llList.add(llCap_pv10);
        llList.add(llCap_pv11);
        llList.add(llCap_pv12);
        llList.add(llCap_pv13);
        llList.add(llCap_pv14);
        llList.add(llCap_pv15);
        llList.add(llCap_pv16);
        llList.add(llCap_pv17);
        llList.add(llCap_pv18);
        llList.add(llCap_pv19);
        llList.add(llCap_pv20);


        edCap_pv1 = (EditText) view.findViewById(R.id.ed_cap_pv1);
        edCap_pv2 = (EditText) view.findViewById(R.id.ed_cap_pv2);
        edCap_pv3 = (EditText) view.findViewById(R.id.ed_cap_pv3);
        edCap_pv4 = (EditText) view.findViewById(R.id.ed_cap_pv4);
        edCap_pv5 = (EditText) view.findViewById(R.id.ed_cap_pv5);
        edCap_pv6 = (EditText) view.findViewById(R.id.ed_cap_pv6);
        edCap_pv7 = (EditText) view.findViewById(R.id.ed_cap_pv7);
        edCap_pv8 = (EditText) view.findViewById(R.id.ed_cap_pv8);
        edCap_pv9 = (EditText) view.findViewById(R.id.ed_cap_pv9);
        edCap_pv10 = (EditText) view.findViewById(R.id.ed_cap_pv10);

        edCap_pv11 = (EditText) view.findViewById(R.id.ed_cap_pv11);
        edCap_pv12 = (EditText) view.findViewById(R.id.ed_cap_pv12);
        edCap_pv13 = (EditText) view.findViewById(R.id.ed_cap_pv13);
        edCap_pv14 = (EditText) view.findViewById(R.id.ed_cap_pv14);
        edCap_pv15 = (EditText) view.findViewById(R.id.ed_cap_pv15);
        edCap_pv16 = (EditText) view.findViewById(R.id.ed_cap_pv16);
        edCap_pv17 = (EditText) view.findViewById(R.id.ed_cap_pv17);
        edCap_pv18 = (EditText) view.findViewById(R.id.ed_cap_pv18);
        edCap_pv19 = (EditText) view.findViewById(R.id.ed_cap_pv19);
        edCap_pv20 = (EditText) view.findViewById(R.id.ed_cap_pv20);

        edList.add(edCap_pv1);
        edList.add(edCap_pv2);
        edList.add(edCap_pv3);
        edList.add(edCap_pv4);
        edList.add(edCap_pv5);
        edList.add(edCap_pv6);
        edList.add(edCap_pv7);
        edList.add(edCap_pv8);
        edList.add(edCap_pv9);
        edList.add(edCap_pv10);
        edList.add(edCap_pv11);
        edList.add(edCap_pv12);
        edList.add(edCap_pv13);
        edList.add(edCap_pv14);
        edList.add(edCap_pv15);
        edList.add(edCap_pv16);
        edList.add(edCap_pv17);
        edList.add(edCap_pv18);
        edList.add(edCap_pv19);
        edList.add(edCap_pv20);
        // All 20 inputs get the same filter, including those hidden for the current count.
        for (int i = 0; i < edList.size(); i++) {
            edList.get(i).setFilters(new InputFilter[]{Utils.numberNumFilter(6)});
        }


    }

    /**
     * Lays out the default count: zeroes the first pvSize fields and hides the rows beyond
     * ceil(pvSize / 2), so 8 fields keep rows 1 to 4. Any pvSize other than 2 or 8 is handled as
     * 14, which keeps 7 rows.
     */
    private void initPopupwindowPv() {

        if (pvSize == 2) {
            edList.get(0).setText("0");
            edList.get(1).setText("0");
            llCap2_2.setVisibility(View.GONE);
            llCap2_3.setVisibility(View.GONE);
            llCap2_4.setVisibility(View.GONE);
            llCap2_5.setVisibility(View.GONE);
            llCap2_6.setVisibility(View.GONE);
            llCap2_7.setVisibility(View.GONE);
            llCap2_8.setVisibility(View.GONE);
            llCap2_9.setVisibility(View.GONE);
            llCap2_10.setVisibility(View.GONE);

        } else if (pvSize == 8) {
            for (int i = 0; i < 8; i++) {
                edList.get(i).setText("0");
            }
            llCap2_5.setVisibility(View.GONE);
            llCap2_6.setVisibility(View.GONE);
            llCap2_7.setVisibility(View.GONE);
            llCap2_8.setVisibility(View.GONE);
            llCap2_9.setVisibility(View.GONE);
            llCap2_10.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < 14; i++) {
                edList.get(i).setText("0");
            }
            llCap2_8.setVisibility(View.GONE);
            llCap2_9.setVisibility(View.GONE);
            llCap2_10.setVisibility(View.GONE);
        }
    }

    /**
     * Shows exactly etidText fields: enough rows are made visible and surplus cells become
     * INVISIBLE. An INVISIBLE cell keeps its space, so an odd count leaves a blank half row.
     */
    private void showUserSetStringSize() {
        // Setting the text re-enters the TextWatcher, which lays out maxSize first; this call then
        // continues with the same clamped value. Example: maxSize 14 and input 30 give 14 fields
        // in 7 rows.
        if (etidText > maxSize) {
            etPopCapacity.setText(maxSize + "");
            etidText = maxSize;
        }
        int line = 0;
        saveNum = etidText;
        // Rounds up to whole rows: 5 fields need 3 rows, and so do 6.
        if (etidText % 2 == 0) {
            line = etidText / 2;
        } else {
            line = (etidText / 2) + 1;
        }
        for (int i = 0; i < line; i++) {
            llListCap.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = line; i < 10; i++) {
            llListCap.get(i).setVisibility(View.GONE);
        }

        for (int i = 0; i < etidText; i++) {
            llList.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = etidText; i < 20; i++) {
            llList.get(i).setVisibility(View.INVISIBLE);
        }
        // A count other than the stored one resets the shown fields to "0". The stored count
        // brings back the server values, and null entries count as empty and show "0".
        if (etidText != dataNum) {
            for (int i = 0; i < etidText; i++) {
                edList.get(i).setText("0");
            }
        } else {
            for (int i = 0; i < etidText; i++) {
                if (TextUtils.isEmpty(sList.get(i))) {
                    edList.get(i).setText("0");
                } else {
                    edList.get(i).setText(sList.get(i));
                }
            }
        }
    }

    /**
     * Marks each devList entry whose ESN code is in esnList as set, and gives each listed ESN its
     * own bean mapping "1".."n" to the pvList entries. Example: three PvBean2 entries and ESNs [A,
     * B] give A and B each a bean of size 3 with keys "1", "2" and "3". A null pvList is only
     * stored.
     */
    public void setFlashData(PvBean2[] pvList, String[] esnList) {
        this.pvList = pvList;
        if (pvList != null) {
            for (String esn : esnList) {
                for (SubDev item : devList) {
                    if (esn.equals(item.getEsnCode())) {
                        item.setSet(true);
                    }
                }
                Map<String, PvBean2> pvMap = new HashMap<String, PvBean2>();
                pvinfoMChildBean = new CreateStationArgs().new PvinfoMChildBean();
                pvinfoMChildBean.setSize(pvList.length);
                for (int i = 0; i < pvList.length; i++) {
                    pvMap.put(String.valueOf(i + 1), pvList[i]);
                }
                pvinfoMChildBean.setMap(pvMap);
                pvinfoMMap.put(esn, pvinfoMChildBean);
            }

        }
    }

    /**
     * No data is reloaded here. The header is closed after a 1 second delay on the UI thread.
     * The close is posted through the list view, so it does not depend on the activity.
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                devListView.post(new Runnable() {
                    @Override
                    public void run() {
                        devListView.onRefreshComplete();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        // The one-second sleep runs on a background thread so the UI thread stays free. An
        // interrupt only cuts the wait short, and the header still closes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                devListView.post(new Runnable() {
                    @Override
                    public void run() {
                        devListView.onRefreshComplete();
                    }
                });
            }
        }).start();
    }

    @Override
    public void requestData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("page","1");
        map.put("pageSize","1000");
        map.put("stationCode" ,changeStationInfo.getStationCode());
        changeStationPresenter.requestGetBindInvs(map);
    }

    public void updateInfo() {

    }

    @Override
    public void getData(BaseEntity entity) {

        if(!isAdded()){
            return;
        }
        // Closes the loading dialog for every reply, a null one included.
        dismissLoading();
        if(entity == null)return;
        if(entity instanceof  ChangeStationBindInvsInfo) {
            ChangeStationBindInvsBean changeStationBindInvsBean = ((ChangeStationBindInvsInfo) entity).getChangeStationBindInvsBean();
            if(changeStationBindInvsBean != null){
                ChangeStationBindInvsBean.DataBean data = changeStationBindInvsBean.getData();
                if(data != null ){
                    List<ChangeStationBindInvsBean.DataBean.ListBean> dataList = data.getList();
                    // An empty or missing list leaves the current devList and its checks as they
                    // are.
                    if(dataList != null && dataList.size() > 0){
                        // New SubDev objects replace the old ones, so set marks given to the old
                        // objects by setFlashData are not carried over.
                        List<SubDev> devs = new ArrayList<>();
                        for (ChangeStationBindInvsBean.DataBean.ListBean bindBean : dataList){
                            SubDev dev = new SubDev();
                            dev.setBusiName(bindBean.getBusiName());
                            dev.setEsnCode(bindBean.getEsnCode());
                            dev.setBusiCode(bindBean.getBusiCode());
                            dev.setModelVersionCode(bindBean.getModelVersionCode());
                            dev.setDevTypeId(bindBean.getDevTypeId());
                            dev.setId(bindBean.getId());
                            dev.setStationCode(bindBean.getStationCode());
                            dev.setAreaId(bindBean.getDomainId() + "");
                            dev.setTwoLevelDomain(bindBean.getTwoLevelDomain() + "");
                            dev.setCapacity(bindBean.getCapacity());
                            devs.add(dev);
                        }
                        setDevList(devs);
                    }
                }
            }
        }
        if (entity instanceof DevCapByIdData) {
            devCapByIdDataBean = ((DevCapByIdData) entity).getDataBean();
            if (devCapByIdDataBean != null) {

                sList.clear();
                noNullList.clear();
                sList.add(devCapByIdDataBean.getPv1());
                sList.add(devCapByIdDataBean.getPv2());
                sList.add(devCapByIdDataBean.getPv3());
                sList.add(devCapByIdDataBean.getPv4());
                sList.add(devCapByIdDataBean.getPv5());
                sList.add(devCapByIdDataBean.getPv6());
                sList.add(devCapByIdDataBean.getPv7());
                sList.add(devCapByIdDataBean.getPv8());
                sList.add(devCapByIdDataBean.getPv9());
                sList.add(devCapByIdDataBean.getPv10());
                sList.add(devCapByIdDataBean.getPv11());
                sList.add(devCapByIdDataBean.getPv12());
                sList.add(devCapByIdDataBean.getPv13());
                sList.add(devCapByIdDataBean.getPv14());
                sList.add(devCapByIdDataBean.getPv15());
                sList.add(devCapByIdDataBean.getPv16());
                sList.add(devCapByIdDataBean.getPv17());
                sList.add(devCapByIdDataBean.getPv18());
                sList.add(devCapByIdDataBean.getPv19());
                sList.add(devCapByIdDataBean.getPv20());
                // Null entries become the text "null" through string concatenation. A gap before
                // a later value is filled with "0", so every value keeps its string number.
                for (int i = 0; i < sList.size(); i++) {
                    if (!"null".equals(sList.get(i) + "")) {
                        while (noNullList.size() < i) {
                            noNullList.add("0");
                        }
                        noNullList.add(sList.get(i));
                    }
                }
                // Example: pv1 "5", pv2 null, pv3 "7" and the rest null give ["5", "0", "7"] and
                // dataNum 3.
                dataNum = noNullList.size();
                if (dataNum != 0) {
                    // Setting the count re-enters the TextWatcher; when the count fits maxSize it
                    // equals dataNum there, so the stored values are restored. showDataCapItem
                    // then writes the filled values and sets saveNum. With dataNum 0 the default
                    // layout stays.
                    etPopCapacity.setText(dataNum + "");
                    showDataCapItem(dataNum);
                }
            }
        }
        // Both outcomes show a dialog whose OK button closes the capacity dialog. On success the
        // server text is used unless it is empty or "null", when a generic success text replaces
        // it; on failure the server text is shown as given.
        if (entity instanceof SaveCapMassage) {
            SaveCapMassage saveCapMassage = ((SaveCapMassage) entity);
            String massage = saveCapMassage.getMessage();
            boolean isSuccess = saveCapMassage.isSuccess();
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(MyApplication.getContext().getString(R.string.hint));
            if (isSuccess) {
                if (!TextUtils.isEmpty(massage) && !"null".equals(massage)) {
                    builder.setMessage(massage);
                } else {
                    builder.setMessage(MyApplication.getContext().getString(R.string.save_success));
                }
            } else {
                builder.setMessage(massage);

            }
            builder.setPositiveButton(MyApplication.getContext().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    popupWindow.dismiss();
                }
            });
            builder.show();

        }

    }

    /**
     * The parameter shadows the field it is stored into. Uses the same row rounding as
     * showUserSetStringSize and fills the first saveNum fields from noNullList. That list holds at
     * most 20 entries, so indices stay in range when called with dataNum.
     */
    private void showDataCapItem(int saveNum) {
        this.saveNum = saveNum;
        int line = 0;
        if (saveNum % 2 == 0) {
            line = saveNum / 2;
        } else {
            line = (saveNum / 2) + 1;
        }
        for (int i = 0; i < line; i++) {
            llListCap.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = line; i < 10; i++) {
            llListCap.get(i).setVisibility(View.GONE);
        }

        for (int i = 0; i < saveNum; i++) {
            edList.get(i).setText(noNullList.get(i));
            llList.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = saveNum; i < 20; i++) {
            llList.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows or hides the select-all box and both buttons, then redraws the list so each row's
     * checkbox follows the same flag. onCreateView must have run first, since it sets the buttons
     * and the adapter.
     */
    public void canEdt(boolean canEdt) {
        this.canEdt = canEdt;
        if (canEdt) {
            btnSetting.setVisibility(View.VISIBLE);
            cbCheckAll.setVisibility(View.VISIBLE);
            btnCapacitySetting.setVisibility(View.VISIBLE);
        } else {
            btnSetting.setVisibility(View.GONE);
            btnCapacitySetting.setVisibility(View.GONE);
            cbCheckAll.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * One LoadingDialog is created lazily and reused for every later show and dismiss.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Creating a dialog when none exists lets dismiss run even if show never did.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());

        }
        loadingDialog.dismiss();
    }

    /**
     * Binds SubDev rows and toggles their check flags. It keeps the list it is given, not a copy,
     * so later changes to that list show after notifyDataSetChanged.
     */
    class DevListAdapter extends BaseAdapter {


        /**
         * Shadows the fragment's devList: inside the adapter this name means the list passed to
         * the constructor.
         */
        private List<SubDev> devList;

        public DevListAdapter(List<SubDev> devList) {
            this.devList = devList;
        }

        @Override
        public int getCount() {
            return devList == null ? 0 : devList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are reused through a ViewHolder. Texts, checkbox state and the click listener
            // are set again on each bind, so a recycled row reflects the device at its new
            // position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.dev_setting_item, null);
                holder = new ViewHolder();
                holder.devName = (TextView) convertView.findViewById(R.id.dev_name);
                holder.devLx = (TextView) convertView.findViewById(R.id.dev_lx);
                holder.devSN = (TextView) convertView.findViewById(R.id.dev_sn);
                holder.devModeNo = (TextView) convertView.findViewById(R.id.dev_mode_no);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
                holder.devCap = (TextView) convertView.findViewById(R.id.dev_string_cap);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SubDev subDev = devList.get(position);
            holder.devName.setText(subDev.getBusiName());
            holder.devModeNo.setText(subDev.getModelVersionCode());
            holder.devSN.setText(subDev.getEsnCode());
            holder.devCap.setText(subDev.getCapacity());
            // The type labels use the same strings as the spinner's filter entries.
            if (DevTypeConstant.INVERTER_DEV_TYPE.equals(subDev.getDevTypeId())) {
                holder.devLx.setText(getString(R.string.zc_invrter_str));
            } else if (DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE.equals(subDev.getDevTypeId())) {
                holder.devLx.setText(getString(R.string.household_inverter_str));
            } else if (DevTypeConstant.DCJS_DEV_TYPE.equals(subDev.getDevTypeId())) {
                holder.devLx.setText(getString(R.string.dcjs_str));
            }
            if (canEdt) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            holder.checkBox.setChecked(subDev.isCheck());
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking a device also clears the select-all box, while checking every
                    // device one by one does not set it. adapter here is the fragment's field, the
                    // most recently created adapter.
                    if (subDev.isCheck()) {
                        devList.get(position).setCheck(false);
                        cbCheckAll.setChecked(false);
                    } else {
                        devList.get(position).setCheck(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            TextView devName;
            TextView devLx;
            TextView devModeNo;
            TextView devSN;
            CheckBox checkBox;
            TextView devCap;
        }
    }
}
