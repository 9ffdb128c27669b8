/*
 * Lists a station's sub-devices, lets the user filter them by type and check several devices of
 * one type, then either starts GroupStringConfigActivity to configure their power points (PVs) or
 * opens a dialog to enter one capacity per PV. Power-point results come back through
 * onActivityResult into devMmap and pvCapMapById. Dialog capacities go into devItemMap.
 * validateAndSetArgs copies all three into CreateStationArgs. setDevList sends the device ids to
 * ChangeStationPresenter, whose getData callback marks devices that already have capacities and
 * computes a default PV count and per-PV capacity. setAllDeviceDefaultCapacity can fill devItemMap
 * for every device at once. onCreate must run before setDevList because the presenter is created
 * there, and the host activity must be CreateStationActivity, since several methods cast
 * getActivity() to it.
 */
package com.galtevel.icleanpower.view.stationmanagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DevTypeConstant;
import com.galtevel.icleanpower.bean.device.PvBean2;
import com.galtevel.icleanpower.bean.device.PvListInfo;
import com.galtevel.icleanpower.bean.stationmagagement.BindDevPvInfo;
import com.galtevel.icleanpower.bean.stationmagagement.CreateStationArgs;
import com.galtevel.icleanpower.bean.stationmagagement.DevCapByIdData;
import com.galtevel.icleanpower.bean.stationmagagement.DevCapByIdDataBean;
import com.galtevel.icleanpower.bean.stationmagagement.SaveDevCapData;
import com.galtevel.icleanpower.bean.stationmagagement.SubDev;
import com.galtevel.icleanpower.presenter.stationmanagement.ChangeStationPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.MySpinner;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.stationmanagement.changestationinfo.IChangeStationView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此页面包含功率点配置和配容量
 */

public class GroupStringSettingFragment extends CreateBaseFragmnet implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2,IChangeStationView{
    /**
     * Pull-to-refresh list of devices; both refresh handlers only close the refresh indicator
     * after a one-second delay and load nothing.
     */
    private PullToRefreshListView devListView;
    private CheckBox cbCheckAll;
    private Button btnSetting;
    private Button btnCapacitySetting;
    private MySpinner mySpinner;
    private View mainView;
    /**
     * Full device list from setDevList; check and set flags are kept on these SubDev objects,
     * which devListCurrent shares, so a flag set through one list shows in the other.
     */
    private List<SubDev> devList = new ArrayList<>();
    /**
     * Subset of devList currently shown, as chosen by the type spinner; select-all, the row
     * checkboxes and getChackedData all work on this list only.
     */
    private List<SubDev> devListCurrent = new ArrayList<>();
    private DevListAdapter adapter;
    private View emptyView;
    /**
     * Records which button started getChackedData: true for power-point configuration, which
     * starts GroupStringConfigActivity; isCheckCap is true for the capacity dialog.
     */
    private boolean isCheckMore = false;
    private boolean isCheckCap = false;
    /**
     * Devices that were checked at the last button press; the dialog's confirm handler writes a
     * capacity map for each of them.
     */
    private List<SubDev> devListCheck = new ArrayList<>();
    /**
     * Ids of the checked devices as strings, in list order; copied into esnStrings and sent to the
     * config activity as "esnList".
     */
    private ArrayList<String> ensList = new ArrayList<>();
    private int householdInverterCount ;
    private ArrayList<Integer> typeIds = new ArrayList<>();
    private Dialog popupWindow;
    /**
     * Default PV count for the selected device type, set in getChackedData to 8, 14 or 2; it picks
     * how many boxes the dialog opens with.
     */
    private int pvSize = 2;
    private LoadingDialog loadingDialog;
    /**
     * Device ids returned by the last power-point result; if a new selection has exactly the same
     * ids in the same order, pvListInfo from that result is reused.
     */
    private String[] idList;
    private PvBean2[] pvList;
    private Button btUpdataPop, btAllPop;
    private LinearLayout llContainer;
    private TextView tvPopCancel, tvPopConfirm;
    private EditText etPopCapacity;
    /**
     * Twenty single-PV rows; llList keeps them in order, so index i is PV number i + 1.
     */
    private LinearLayout llCap_pv1, llCap_pv2, llCap_pv3, llCap_pv4, llCap_pv5, llCap_pv6, llCap_pv7, llCap_pv8, llCap_pv9, llCap_pv10;
    private LinearLayout llCap_pv11, llCap_pv12, llCap_pv13, llCap_pv14, llCap_pv15, llCap_pv16, llCap_pv17, llCap_pv18, llCap_pv19, llCap_pv20;
    /**
     * Ten rows that each hold two PV rows; llListCap keeps them in order, and n PVs need ceil(n /
     * 2) of them visible.
     */
    private LinearLayout llCap2_1, llCap2_2, llCap2_3, llCap2_4, llCap2_5, llCap2_6, llCap2_7, llCap2_8, llCap2_9, llCap2_10;
    private List<LinearLayout> llList = new ArrayList<>();
    private List<LinearLayout> llListCap = new ArrayList<>();
    /**
     * Twenty capacity boxes; edList index i is PV number i + 1, and it is rebuilt each time the
     * dialog opens.
     */
    private EditText edCap_pv1, edCap_pv2, edCap_pv3, edCap_pv4, edCap_pv5, edCap_pv6, edCap_pv7, edCap_pv8, edCap_pv9, edCap_pv10;
    private EditText edCap_pv11, edCap_pv12, edCap_pv13, edCap_pv14, edCap_pv15, edCap_pv16, edCap_pv17, edCap_pv18, edCap_pv19, edCap_pv20;
    private List<EditText> edList = new ArrayList<>();
    private String[] esnStrings;
    private ChangeStationPresenter changeStationPresenter;
    private int etidText;
    private DevCapByIdDataBean devCapByIdDataBean;
    /**
     * PV count that showUserSetStringSize compares with the typed count: equal means boxes are
     * filled from sList, otherwise they are reset to "0". It is set from server data in getData or
     * from defaultPvSize.
     */
    private int dataNum;
    /**
     * Per-PV capacity strings used to refill the dialog boxes, index i for PV i + 1; filled from
     * server data or with meanCapacity.
     */
    private List<String> sList = new ArrayList<>();
    private List<String> noNullList = new ArrayList<>();
    /**
     * Number of leading capacity boxes that "fill all", confirm validation and saving act on; it
     * follows the PV count shown in the dialog.
     */
    private int saveNum;
    private SaveDevCapData data = new SaveDevCapData();
    private List<SubDev> noSetIdList = new ArrayList<>();
    /**
     * Copy of devListCheck taken on dialog confirm; when the next selection holds the same
     * devices, the dialog is refilled from devItemMap instead of defaults.
     */
    private List<SubDev> devListCheckStro = new ArrayList<>();
    /**
     * Ids the server reported, in BindDevPvInfo, as already having capacity; null until that
     * response arrives.
     */
    private List<String> haveSetIdList;
    /**
     * Largest PV count the dialog accepts for the selected type: 20, or 8 for
     * HOUSEHOLD_INVERTER_DEV_TYPE.
     */
    private int maxSize;
    /**
     * Ids of devices that received a power-point result, each stored once; saveDetailNum counts
     * them and becomes the size of devinfoM.
     */
    private List<String> haveDetailId = new ArrayList<>();
    private int saveDetailNum;
    /**
     * Set once a power-point result for the type arrives; after that getChackedData no longer
     * reloads that type's cached PvListInfo from LocalData.
     */
    private boolean isSetCasInv = false;
    private boolean isSetHousInv = false;
    private boolean isSetDcInv = false;
    /**
     * True for INVERTER_DEV_TYPE and HOUSEHOLD_INVERTER_DEV_TYPE selections; only then does the
     * dialog's default branch apply the computed default capacity.
     */
    private boolean isHouseholdInverter = false;
    private String[] devLxStrings;
    /**
     * PvListInfo from the last power-point result; the three fields below hold cached lists per
     * device type, loaded from LocalData.
     */
    private PvListInfo pvListInfo;
    private PvListInfo pvCasListInfo;
    private PvListInfo pvDcListInfo;
    private PvListInfo pvHousListInfo;
    private String devType;
    /**
     * Parallel lists from the power-point result: intTagLis[i] is a PV index and stringCap[i] its
     * capacity.
     */
    private List<Integer> intTagLis;
    private List<Integer> stringCap;
    /**
     * Per device id, the capacity map built from the last power-point result, shaped {"map":
     * {pvIndex: capacity}, "size": n}; validateAndSetArgs copies it into devItemMap, and dialog
     * confirm removes it so the typed values win.
     */
    private HashMap<String, HashMap> pvCapMapById = new HashMap<>();
    /**
     * Running totals from BindDevPvInfo; computeDefaultHouseholdInverterCapacity resets both to
     * zero before it uses them.
     */
    private int alreadySetingHouseholdInverterCount = 0;
    private double usedCapacity = 0;
    /**
     * PV count chosen by computeDefaultHouseholdInverterCapacity, or -1 while no bucket has
     * matched; temp is the capacity share per household inverter and meanCapacity is the per-PV
     * value as an integer string.
     */
    int defaultPvSize = -1;
    double temp;
    String meanCapacity;
    /**
     * Cleared when no default PV count can be derived or the devices are not all of one suitable
     * type; setAllDeviceDefaultCapacity sets it again before deciding.
     */
    public boolean isStartPvArithmetic=true;


    /*
     * 设置设备数据
     * */
    public void setDevList(List<SubDev> devList) {
            // Replaces the device list, clears every check and the select-all box, and rebinds the
            // list. The null checks let this run before onCreateView; changeStationPresenter must
            // already exist, so onCreate must have run.
            this.devList = devList;
            if (cbCheckAll != null) {
                cbCheckAll.setChecked(false);
            }
            for (SubDev subDev : this.devList) {
                subDev.setCheck(false);
            }
            devListCurrent.clear();
            // devListCurrent becomes a copy of the list, holding the same SubDev objects, so
            // clearing checks here also clears them in devList.
            devListCurrent.addAll(devList);
            for (SubDev subDev : devListCurrent) {
                subDev.setCheck(false);
            }
            this.adapter = new DevListAdapter(devListCurrent);
            if (devListView != null) {
                devListView.setAdapter(adapter);
            }

            if (mySpinner != null) {
                mySpinner.setSelection(0);
            }
            //获取PV信息
            Map<String, List<String>> map = new HashMap<>();
            List<String> list = new ArrayList<>();
            // An empty list sends no request and shows no loading dialog.
            if (devList.size() != 0) {
                for (int i = 0; i < devList.size(); i++) {
                    list.add(devList.get(i).getId() + "");
                }
                map.put("devIds", list);
                showLoading();
                String s = new Gson().toJson(map);
                changeStationPresenter.queryDevPVInfo(s);
            }

    }


    /**
     * The presenter is created and bound to this view here, so setDevList can query and getData
     * receives the results.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStationPresenter = new ChangeStationPresenter();
        changeStationPresenter.setView(this);
        yetConfigDevicePVDatasMap = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_group_string_setting, container, false);
        devListView = (PullToRefreshListView) mainView.findViewById(R.id.dev_listview);
        devListView.setOnRefreshListener(this);
        // Mode BOTH enables pull-down and pull-up; both handlers only stop the indicator.
        devListView.setMode(PullToRefreshBase.Mode.BOTH);
        emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
        TextView tvEmpty = ((TextView) emptyView.findViewById(R.id.tv_empty));
        tvEmpty.setText(R.string.no_dev_can_setting_groupstring_str);
        devListView.setEmptyView(emptyView);
        // The adapter starts on devList; setDevList and the spinner later rebind it to
        // devListCurrent.
        this.adapter = new DevListAdapter(devList);
        devListView.setAdapter(adapter);
        //全选和单选
        cbCheckAll = (CheckBox) mainView.findViewById(R.id.cb_check_all);
        // Select-all sets or clears the check flag of every device in the current filtered list
        // only; hidden devices keep their flags.
        cbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                adapter.notifyDataSetChanged();
            }
        });
        //功率点配置
        btnSetting = (Button) mainView.findViewById(R.id.btn_setting);
        btnSetting.setOnClickListener(this);
        //配容量
        btnCapacitySetting = (Button) mainView.findViewById(R.id.btn_capacity_setting);
        btnCapacitySetting.setOnClickListener(this);
        //下拉框
        mySpinner = (MySpinner) mainView.findViewById(R.id.spinner_search_option_sblx);
        devLxStrings = new String[]{getString(R.string.dev_type_str), getString(R.string.zc_invrter_str), getString(R.string.household_inverter_str), getString(R.string.dcjs_str)};
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), R.layout.custom_spiner_text_item, devLxStrings);
        adapter1.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        mySpinner.setAdapter(adapter1);
        // Positions follow devLxStrings: 0 shows all devices, 1 INVERTER_DEV_TYPE, 2
        // HOUSEHOLD_INVERTER_DEV_TYPE, 3 DCJS_DEV_TYPE. Each selection first clears select-all, so
        // the else branch runs and clears the check of every device still in the previous view
        // before the list is refiltered.
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
                if (position == 0) {
                    devType = "";
                    devListCurrent.clear();
                    devListCurrent.addAll(devList);
                    // A new adapter is created over the refilled devListCurrent and bound each
                    // time, so the list shows the new subset.
                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                } else if (position == 1) {
                    devType = DevTypeConstant.INVERTER_DEV_TYPE + "";
                    devListCurrent.clear();
                    for (SubDev dev : devList) {
                        if (dev.getDevTypeId().equals(DevTypeConstant.INVERTER_DEV_TYPE)) {
                            devListCurrent.add(dev);
                        }
                    }
                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                } else if (position == 2) {
                    devType = DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE + "";
                    devListCurrent.clear();
                    for (SubDev dev : devList) {
                        if (dev.getDevTypeId() == DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE) {
                            devListCurrent.add(dev);
                        }
                    }
                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                } else if (position == 3) {
                    devType = DevTypeConstant.DCJS_DEV_TYPE + "";
                    devListCurrent.clear();
                    for (SubDev dev : devList) {
                        if (dev.getDevTypeId() == DevTypeConstant.DCJS_DEV_TYPE) {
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
        return mainView;
    }

    /**
     * devMmap maps device id to a DevItemBean holding power-point data from setFlashData.
     * devItemMap maps device id to a raw map {id, busiCode, devTypeId, esnCode, pvCapMap}, where
     * pvCapMap is {"map": {"1": cap, ...}, "size": n}. devinfoM and pvBean wrap them for
     * CreateStationArgs.
     */
    Map<String, CreateStationArgs.DevItemBean> devMmap = new HashMap<>();
    CreateStationArgs.DevinfoMBean devinfoM = new CreateStationArgs().new DevinfoMBean();
    CreateStationArgs.PvCapMapBean pvBean = new CreateStationArgs().new PvCapMapBean();
    HashMap devMap = new HashMap();
    HashMap devItemMap = new HashMap();

    /**
     * Fails with a toast, leaving args untouched, unless every device in devList has its set flag.
     * Otherwise it stores devinfoM, merges the power-point capacities from pvCapMapById into
     * devItemMap, stores that as the PV capacity map and returns true.
     */
    @Override
    public boolean validateAndSetArgs(CreateStationArgs args) {
        boolean flag = false;
        flag = checkDevAllset();
        if (flag) {
            // The size is the number of distinct devices that got a power-point result, not the
            // number of devices in the station.
            devinfoM.setSize(saveDetailNum);
            devinfoM.setMap(devMmap);
            args.setDevinfoM(devinfoM);
        } else {
            ToastUtil.showMessage(getString(R.string.have_net_setpv_dev_notice_str));
            return false;
        }
        HashMap map1 = new HashMap();
        HashMap map2 = new HashMap();
        if (intTagLis != null) {
            for (int i = 0; i < intTagLis.size(); i++) {
                map2.put(intTagLis.get(i) + "", stringCap.get(i) + "");
            }
            map1.put("map", map2);
            map1.put("size", intTagLis.size());
            // Only devices that got a power-point result and still have an entry in pvCapMapById
            // are merged; an entry removed by dialog confirm leaves the typed capacities in
            // devItemMap.
            for (int i = 0; i < haveDetailId.size(); i++) {
                if (!pvCapMapById.containsKey(haveDetailId.get(i))) {
                    continue;
                }
                //重复ID的之前设置的要清除，以保证最后一次设置的生效
                for (int j = 0; j < devItemMap.size(); j++) {
                    if (devItemMap.containsKey(haveDetailId.get(i))) {
                        devItemMap.remove(haveDetailId.get(i));
                    }
                }
                // The device is looked up in devList to copy its id, busiCode, type and ESN code
                // next to the capacity map.
                for (int p = 0; p < devList.size(); p++) {
                    if (haveDetailId.get(i).equals(devList.get(p).getId() + "")) {
                        HashMap map = new HashMap();
                        map.put("id", devList.get(p).getId() + "");
                        map.put("busiCode", devList.get(p).getBusiCode());
                        map.put("devTypeId", devList.get(p).getDevTypeId() + "");
                        map.put("esnCode", devList.get(p).getEsnCode() + "");
                        map.put("pvCapMap", pvCapMapById.get(haveDetailId.get(i)));
                        devItemMap.put(haveDetailId.get(i), map);
                    }
                }
            }
        }
        pvBean.setMap(devItemMap);
        pvBean.setSize(devItemMap.size());
        args.setPvCapMap(pvBean);
        return true;
    }

    //检查该电站所有的设备是否都配置可配容量
    private boolean checkDevAllset() {
        // Returns true only when no device in devList lacks the set flag, so an empty list also
        // passes.
        boolean flag = true;
        for (SubDev subDev : devList) {
            if (!subDev.isSet()) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Shared listener for the two main buttons and the capacity dialog's views.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_setting:
                // Only this button rejects an empty filtered list up front; the capacity button
                // relies on getChackedData's check for at least one selected device.
                if (devListCurrent == null || devListCurrent.size() == 0) {
                    DialogUtil.showErrorMsg(getActivity(), getString(R.string.no_dev_can_setting_groupstring_str));
                    return;
                }
                this.isCheckMore = true;
                this.isCheckCap = false;
                getChackedData();
                break;
            case R.id.btn_capacity_setting:
                this.isCheckMore = false;
                this.isCheckCap = true;
                getChackedData();
                break;
            case R.id.bt_all_popupwindow:
                //点击全部输入后所有的数据均变为输入的第一个数据
                if (!TextUtils.isEmpty(edList.get(0).getText().toString().trim())) {
                    for (int i = 1; i < saveNum; i++) {
                        edList.get(i).setText(edList.get(0).getText().toString().trim());
                    }
                }
                InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(llContainer.getWindowToken(), 0);
                break;
            case R.id.tv_popupwindow_cancel:
                popupWindow.dismiss();
                break;
            case R.id.llContainer:
                InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.tv_popupwindow_confirm:
                //点击确定需要判断是否设置了可配容量，若没有输入可配容量或输入为空跳出toast提示，若输入为空不能提交到服务器
                if (TextUtils.isEmpty(etPopCapacity.getText().toString().trim())) {
                    ToastUtil.showMessage(getString(R.string.input_pv_count));
                } else {
                    for (int i = 0; i < saveNum; i++) {
                        if (edList.get(i).getText().toString().trim().length() > 1 && edList.get(i).getText().toString().trim().startsWith("0")) {
                            edList.get(i).setError(getString(R.string.not_start_0));
                            return;
                        }
                        if (TextUtils.isEmpty(edList.get(i).getText().toString().trim()) || (Double.valueOf(edList.get(i).getText().toString().trim()) < 0) || (Double.valueOf(edList.get(i).getText().toString().trim()) > 150000)) {
                            edList.get(i).setError(getResources().getString(R.string.cap_hint));
                            return;
                        }
                    }
                    // Snapshot of this selection; initPopupwindowPv compares the next selection
                    // with it to decide whether to refill from devItemMap.
                    devListCheckStro.clear();

                    if (devListCheck.size() != 0) {
                        devListCheckStro.addAll(devListCheck);
                    }
                    noSetIdList.clear();
                    // A checked device is added when at least one id in haveSetIdList differs from
                    // its own; with no such list, every checked device is added.
                    if (haveSetIdList == null || haveSetIdList.size() == 0) {
                        noSetIdList.addAll(devListCheck);
                    } else {
                        for (int i = 0; i < devListCheck.size(); i++) {
                            for (int k = 0; k < haveSetIdList.size(); k++) {
                                if (!haveSetIdList.get(k).equals(devListCheck.get(i).getId() + "")) {
                                    if (!noSetIdList.contains(devListCheck.get(i))) {
                                        noSetIdList.add(devListCheck.get(i));
                                    }
                                }
                            }
                        }

                    }
                    // Devices collected above get the set flag in devList, matched by id, which
                    // checkDevAllset looks at.
                    for (int i = 0; i < noSetIdList.size(); i++) {
                        for (int k = 0; k < devList.size(); k++) {
                            if (noSetIdList.get(i).getId().equals(devList.get(k).getId())) {
                                devList.get(k).setSet(true);
                            }
                        }
                    }

                    // Capacity map from the dialog, keyed "1" to saveNum, e.g. two boxes "300" and
                    // "0" give {"map":{"1":"300","2":"0"},"size":2}.
                    HashMap map1 = new HashMap();
                    HashMap map2 = new HashMap();
                    for (int i = 0; i < saveNum; i++) {
                        map2.put((i + 1) + "", edList.get(i).getText().toString().trim());
                    }
                    map1.put("map", map2);
                    map1.put("size", saveNum);

                    // Every checked device gets the same capacity map object, replacing its
                    // devItemMap entry; its pvCapMapById entry is removed so validateAndSetArgs
                    // does not overwrite these values with an earlier power-point result.
                    for (int i = 0; i < devListCheck.size(); i++) {
                        HashMap map = new HashMap();
                        map.put("id", devListCheck.get(i).getId() + "");
                        map.put("busiCode", devListCheck.get(i).getBusiCode());
                        map.put("devTypeId", devListCheck.get(i).getDevTypeId() + "");
                        map.put("esnCode", devListCheck.get(i).getEsnCode() + "");
                        map.put("pvCapMap", map1);
                        devItemMap.put(devListCheck.get(i).getId() + "", map);
                        pvCapMapById.remove(devListCheck.get(i).getId() + "");
                    }
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /* 配容量和功率点配置时 点击肯定按钮获取选中设备的信息 */
    private void getChackedData() {
        // Collects the checked devices of the current view in list order, then requires at least
        // one device and one shared type. It then sets pvSize and maxSize for that type and starts
        // either the config activity or the capacity dialog, depending on isCheckMore and
        // isCheckCap.
        devListCheck.clear();
        ensList.clear();
        typeIds.clear();
        LocalData localData = LocalData.getInstance();
        long userId = localData.getUserId();
        for (SubDev dev : devListCurrent) {
            if (dev.isCheck()) {
                typeIds.add(dev.getDevTypeId());
                ensList.add(dev.getId() + "");
                devListCheck.add(dev);
            }
        }
        esnStrings = new String[ensList.size()];
        for (int i = 0; i < ensList.size(); i++) {
            esnStrings[i] = ensList.get(i);
        }
        // No checked device: an error dialog is shown and nothing else changes, although the
        // selection lists above are already cleared.
        if (esnStrings.length == 0) {
            DialogUtil.showErrorMsg(getActivity(), getString(R.string.select_one_item_notice));
            return;
        }
        boolean typeFlag = true;
        int typeTemp = 0;
        // The first type id is the reference; any other id that differs clears typeFlag, e.g.
        // types [A, A, B] fail.
        for (int i = 0; i < typeIds.size(); i++) {
            if (i == 0) {
                typeTemp = typeIds.get(0);
                continue;
            }
            if (typeTemp == typeIds.get(i)) {
                typeTemp = typeIds.get(i);
            } else {
                typeFlag = false;
                continue;
            }
        }
        if (!typeFlag) {
            DialogUtil.showErrorMsg(getActivity(), getString(R.string.please_selecte_dev_eq_notice_str_));
            return;
        }
        // INVERTER_DEV_TYPE opens with 8 PVs and allows up to 20, DCJS_DEV_TYPE opens with 14 and
        // allows 20, HOUSEHOLD_INVERTER_DEV_TYPE opens with 2 and allows 8. Other types keep the
        // previous pvSize and maxSize. A cached PvListInfo is read from LocalData under the user
        // id plus a suffix, only in power-point mode and only until a result for that type has
        // arrived.
        if (typeTemp == DevTypeConstant.INVERTER_DEV_TYPE) {
            isHouseholdInverter = true;
            pvSize = 8;
            maxSize = 20;
            if (!isSetCasInv) {
                if (isCheckMore) {
                    pvCasListInfo = (PvListInfo) localData.getCasInvBean(userId + "pvCasListInfo");
                }
            }
        } else if (typeTemp == DevTypeConstant.DCJS_DEV_TYPE) {
            isHouseholdInverter = false;
            pvSize = 14;
            maxSize = 20;
            if (!isSetDcInv) {
                if (isCheckMore) {
                    pvDcListInfo = (PvListInfo) localData.getDcInvBean(userId + "pvDcListInfo");
                }
            }
        } else if (typeTemp == DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE) {
            isHouseholdInverter = true;
            pvSize = 2;
            maxSize = 8;
            if (!isSetHousInv) {
                if (isCheckMore) {
                    pvHousListInfo = (PvListInfo) localData.getHouseInvBean(userId + "pvHousListInfo");
                }
            }
        }else{
            isHouseholdInverter = false;
        }
        if (isCheckMore) {
            Intent intent = new Intent(getActivity(), GroupStringConfigActivity.class);
            // Arrays.equals depends on order, so the last result is reused only for exactly the
            // same ids in the same order; its PV array length, when non-empty, sets "pvSize".
            if (idList != null && Arrays.equals(idList, esnStrings)) {
                intent.putExtra("pvList", pvListInfo);
                if(pvListInfo.getPvList()!=null&&pvListInfo.getPvList().length>0) {
                    intent.putExtra("pvSize", pvListInfo.getPvList().length);
                }else{
                    intent.putExtra("pvSize", pvSize);
                }
            } else {
                // A different selection gets the cached list of its type, and the "pvSize" extra
                // falls back to pvSize when there is no cached list or it has no PVs.
                if (typeTemp==DevTypeConstant.INVERTER_DEV_TYPE ) {
                    if(pvCasListInfo!=null) {
                        intent.putExtra("pvList", pvCasListInfo);
                        if(pvCasListInfo.getPvList()!=null&&pvCasListInfo.getPvList().length>0) {
                            intent.putExtra("pvSize", pvCasListInfo.getPvList().length);
                        }else{
                            intent.putExtra("pvSize", pvSize);
                        }
                    }else{
                        intent.putExtra("pvSize", pvSize);
                    }
                }else if (typeTemp==DevTypeConstant.DCJS_DEV_TYPE ) {
                    if(pvDcListInfo!=null) {
                        intent.putExtra("pvList", pvDcListInfo);
                        if(pvDcListInfo.getPvList()!=null&&pvDcListInfo.getPvList().length>0) {
                            intent.putExtra("pvSize", pvDcListInfo.getPvList().length);
                        }else{
                            intent.putExtra("pvSize", pvSize);
                        }
                    }else{
                        intent.putExtra("pvSize", pvSize);
                    }
                }else if (typeTemp==DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE ) {
                    if(pvHousListInfo!=null) {
                        intent.putExtra("pvList", pvHousListInfo);
                        if(pvHousListInfo.getPvList()!=null&&pvHousListInfo.getPvList().length>0) {
                            intent.putExtra("pvSize", pvHousListInfo.getPvList().length);
                        }else{
                            intent.putExtra("pvSize", pvSize);
                        }
                    }else{
                        intent.putExtra("pvSize", pvSize);
                    }
                }
            }
            // Request code 100 is the one onActivityResult checks.
            intent.putExtra("esnList", esnStrings);
            intent.putExtra("typeId", typeTemp);
            startActivityForResult(intent, 100);
        }
        // In capacity mode the dialog opens with the pvSize chosen above.
        if (isCheckCap) {
            showCapacityPopupWindow();
        }
    }

    /**
     * 显示可配置容量的弹窗
     */
    private void showCapacityPopupWindow() {
        // A new dialog and new views are made on each call, so the view lists are cleared first or
        // they would also hold the old dialog's views. The count field is filled before its
        // watcher is added, so that first value does not trigger a relayout. Later setText calls
        // on it do trigger one, and the watcher then passes every non-blank value to
        // showUserSetStringSize.
        llList.clear();
        llListCap.clear();
        edList.clear();
        //  点击配容量之后，弹出一个弹窗，输入PV位数，生成对应个数的输入框
        // 加载布局
        View view = View.inflate(getContext(), R.layout.capacity_popwindow_layout, null);
        //创建窗体的对象
        popupWindow = new Dialog(getContext(), R.style.zxing_help_dilog);
        popupWindow.setContentView(view);
        etPopCapacity = (EditText) view.findViewById(R.id.et_pop_capacity);
        etPopCapacity.setFilters(new InputFilter[]{Utils.numberZeroFilter()});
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
                String trim = s.toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    etidText = Integer.valueOf(trim);
                    showUserSetStringSize();
                }
            }
        });
        // saveNum follows pvSize until the count changes; initPopupwindow must run before
        // initPopupwindowPv, which writes into edList.
        saveNum = pvSize;
        initPopupwindow(view);
        initPopupwindowPv();
        popupWindow.show();
    }

    //初始化popupwindow
    private void initPopupwindow(View view) {
        // Binds the dialog's controls to this fragment's onClick and fills llListCap, llList and
        // edList in PV order; that order is what maps list index i to PV number i + 1.
        llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        llContainer.setOnClickListener(this);
        btUpdataPop = (Button) view.findViewById(R.id.bt_updata_popupwindow);
        btAllPop = (Button) view.findViewById(R.id.bt_all_popupwindow);
        btAllPop.setOnClickListener(this);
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

        // Every capacity box gets the Utils.numberNumFilter(6) input filter.
        for (int i = 0; i < edList.size(); i++) {
            edList.get(i).setFilters(new InputFilter[]{Utils.numberNumFilter(6)});
        }
    }

    //点击配容量时设备回显之前已设置的PV
    private void initPopupwindowPv() {
        //如果hashmap中没有就显示默认的2、8或14个
        //功率点配置成功之后，弹出的窗口显示功率点配置成功返回的PV数
        if (devListCheck.size() != 0 && devListCheck.size() == devListCheckStro.size() && devListCheck.containsAll(devListCheckStro)) {
            // Reached when the selection holds the same devices as at the last confirm: the count
            // and boxes come from the first device's devItemMap entry. Setting the count fires the
            // watcher, which may reset the boxes, so the saved values are written after it.
            if (devListCheck.size() != 0) {
                HashMap aHashMap = (HashMap) devItemMap.get(devListCheck.get(0).getId() + "");
                if (aHashMap != null) {
                    HashMap pvCapMap = (HashMap) aHashMap.get("pvCapMap");
                    if (pvCapMap != null) {
                        HashMap map = (HashMap) pvCapMap.get("map");
                        // "size" holds an Integer, so this cast unboxes it; map keys are the PV
                        // numbers as strings.
                        int lenght = (int) pvCapMap.get("size");
                        showUserHaveSetString(lenght);
                        for (int i = 0; i < lenght; i++) {
                            edList.get(i).setText((String) map.get(i + 1 + ""));
                        }
                    }
                }
            }
        } else {
            //配置之前的默认列表
            if (pvSize == 2) {
                // Default branch: the first pvSize boxes, or 14 for any count other than 2 and 8,
                // are set to "0", and the pair rows after ceil(count / 2) are hidden, e.g. 8 PVs
                // keep 4 pair rows.
                for (int i = 0; i < 2; i++) {
                    edList.get(i).setText("0");
                }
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
            // For the two inverter types, a computed default PV count and capacity replace the
            // zeros when one exists and fits maxSize.
            if (isHouseholdInverter) {
                setDefaultHouseholdInverterCapacity();
            }
        }
    }

    /**
     * Relayout for a typed PV count. A count above maxSize is cut to maxSize, e.g. 12 with maxSize
     * 8 becomes 8, and setting the text runs this method again. ceil(n / 2) pair rows are shown,
     * e.g. 5 PVs show 3, and PV rows past n become INVISIBLE. The first n boxes are reset to "0"
     * unless n equals dataNum, in which case they take the sList values, with blank or null values
     * shown as "0".
     */
    private void showUserSetStringSize() {
        if (etidText > maxSize) {
            etPopCapacity.setText(maxSize + "");
            etidText = maxSize;
        }
        saveNum = etidText;
        int num = 0;
        if (etidText % 2 == 0) {
            num = etidText / 2;
        } else {
            num = etidText / 2 + 1;
        }
        for (int i = 0; i < num; i++) {
            llListCap.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = num; i < 10; i++) {
            llListCap.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < etidText; i++) {
            llList.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = etidText; i < 20; i++) {
            llList.get(i).setVisibility(View.INVISIBLE);
        }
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

    //没有配置PV的取默认功率点数量, 已经配置的取配置的
    private void showUserHaveSetString(int length) {
        // Lays out the dialog for a PV count that was already saved: the count is limited to
        // maxSize, written to the count field (which fires the watcher) and used as saveNum, and
        // the rows are shown the same way as in showUserSetStringSize, with no box text set here.
        if (length > maxSize) {
            length = maxSize;
        }
        etPopCapacity.setText(length + "");
        saveNum = length;
        int num = 0;
        if (length % 2 == 0) {
            num = length / 2;
        } else {
            num = length / 2 + 1;
        }
        for (int i = 0; i < num; i++) {
            llListCap.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = num; i < 10; i++) {
            llListCap.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < length; i++) {
            llList.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = length; i < 20; i++) {
            llList.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles the power-point result of request 100. It stores pvListInfo, records the devices' PV
     * configuration through setFlashData and builds a capacity map shared by all returned ids. It
     * then gives pvListInfo to CreateStationActivity for the type of the first device selected in
     * getChackedData and sets that type's flag so its cached list is not reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100 && data != null) {

                Bundle bundle = data.getBundleExtra("bundle");
                //已设置功率点的PV数量
                stringCap = bundle.getIntegerArrayList("stringCap");
                //已设置地PV的index
                intTagLis = bundle.getIntegerArrayList("intTagList");
                pvListInfo = (PvListInfo) bundle.getSerializable("pvList");
                PvBean2[] beans = null;
                if (pvListInfo != null) {
                    beans = pvListInfo.getPvList();
                }
                idList = data.getStringArrayExtra("esnList");
                if (idList != null) {
                    setFlashData(beans, idList);
                    // Shared capacity map from the parallel lists, e.g. intTagList [1, 3] with
                    // stringCap [500, 600] gives {"map":{"1":"500","3":"600"},"size":2}.
                    if (intTagLis != null) {
                        HashMap capMap = new HashMap();
                        HashMap capItems = new HashMap();
                        for (int i = 0; i < intTagLis.size(); i++) {
                            capItems.put(intTagLis.get(i) + "", stringCap.get(i) + "");
                        }
                        capMap.put("map", capItems);
                        capMap.put("size", intTagLis.size());
                        for (String id : idList) {
                            pvCapMapById.put(id, capMap);
                        }
                    }
                }
                CreateStationActivity activity = (CreateStationActivity) getActivity();
                // typeIds still holds the selection that started the activity, which
                // getChackedData only lets through when it is non-empty.
                if (typeIds.get(0) == DevTypeConstant.INVERTER_DEV_TYPE) {
                    activity.setCasPvListInfo(pvListInfo);
                    isSetCasInv = true;
                } else if (typeIds.get(0) == DevTypeConstant.DCJS_DEV_TYPE) {
                    activity.setDcPvListInfo(pvListInfo);
                    isSetDcInv = true;
                } else if (typeIds.get(0) == DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE) {
                    activity.setHousPvListInfo(pvListInfo);
                    isSetHousInv = true;
                }
            }
        }

    }

    private HashMap<String, ArrayList<String>> yetConfigDevicePVDatasMap;

    /**
     * Does nothing when pvList is null. Otherwise each returned id that matches a device sets its
     * set flag and is added once to haveDetailId, raising saveDetailNum. One PvinfoMChildBean is
     * built holding PVs "1" to n, and every matched device gets its own DevItemBean in devMmap,
     * sharing that bean. Example: two ids and three PV beans give two devMmap entries whose PV map
     * has keys "1", "2" and "3".
     */
    public void setFlashData(PvBean2[] pvList, String[] id_list) {
        this.pvList = pvList;
        if (pvList != null) {
            CreateStationArgs.PvinfoMChildBean pvinfoMChild = new CreateStationArgs().new PvinfoMChildBean();
            //设备的功率点多少个，才存入设备功率点的集合
            for (int j = 0; j < id_list.length; j++) {
                for (int i = 0; i < devList.size(); i++) {
                    if (id_list[j].equals(devList.get(i).getId() + "")) {
                        devList.get(i).setSet(true);
                        if (!haveDetailId.contains(id_list[j])) {
                            haveDetailId.add(id_list[j]);
                            saveDetailNum += 1;
                        }
                    }
                }
                pvinfoMChild.setSize(pvList.length);
                // The PV map is rebuilt in each pass over the ids, so pvinfoMChild ends up with
                // the same contents whatever the number of ids.
                pvinfoMChildBeanMap = new HashMap<>();
                for (int i = 0; i < pvList.length; i++) {
                    pvinfoMChildBeanMap.put((i + 1) + "", (PvBean2) pvList[i]);
                }
                pvinfoMChild.setMap(pvinfoMChildBeanMap);
            }

            //devMmap存放逆变器功率点配置结果的键值对
            for (int i = 0; i < id_list.length; i++) {
                for (int j = 0; j < devList.size(); j++) {
                    if (id_list[i].equals(devList.get(j).getId() + "")) {
                        CreateStationArgs.DevItemBean devItemBean = new CreateStationArgs().new DevItemBean();
                        devItemBean.setBusiCode(devList.get(j).getBusiCode());
                        devItemBean.setDevTypeId(devList.get(j).getDevTypeId() + "");
                        devItemBean.setId(devList.get(j).getId() + "");
                        devItemBean.setEsnCode(devList.get(j).getEsnCode());
                        devItemBean.setPvInfoMap(pvinfoMChild);
                        devMmap.put(devList.get(j).getId() + "", devItemBean);
                    }
                }
            }
        }
    }

    private Map<String, PvBean2> pvinfoMChildBeanMap;

    /**
     * Loads no data: a background thread waits one second, then ends the refresh indicator on the
     * UI thread, and does nothing if the fragment is no longer attached.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        devListView.onRefreshComplete();
                    }
                });
            }
        }).start();
    }

    /**
     * Same one-second delayed stop as pull-down; no further devices are loaded.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        devListView.onRefreshComplete();
                    }
                });
            }
        }).start();
    }


    /**
     * Presenter callback for two response types; it is ignored while the fragment is not added,
     * and the loading dialog is hidden before a null result is dropped.
     */
    @Override
    public void getData(BaseEntity data) {
        if (!isAdded()) {
            return;
        }
        dismissLoading();
        if (data == null) {
            return;
        }
        // DevCapByIdData: the twenty PV values are stored in order, and dataNum counts those that
        // are neither null nor "null", since null + "" is "null". The capacity dialog must already
        // be open, because etPopCapacity is written. Example: only pv1, pv2 and pv5 set gives
        // dataNum 3, and the watcher then fills boxes 1 to 3 with pv1, pv2 and "0" for the empty
        // pv3.
        if (data instanceof DevCapByIdData && (devCapByIdDataBean = ((DevCapByIdData) data).getDataBean()) != null) {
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
            for (int i = 0; i < sList.size(); i++) {
                if (!"null".equals(sList.get(i) + "")) {
                    noNullList.add(sList.get(i));
                }
            }
            dataNum = noNullList.size();
            if (dataNum != 0) {
                etPopCapacity.setText(dataNum + "");
                showDataCapItem(dataNum);
            }
        }
        // BindDevPvInfo: each listed id that matches a device gets the server capacity and the set
        // flag, then the list shows every device again, unchecked, whatever the spinner shows.
        // Double.valueOf needs each listed capacity to be numeric.
        if (data instanceof BindDevPvInfo) {
            alreadySetingHouseholdInverterCount = 0;
            usedCapacity = 0;
            Map<String, String> map = ((BindDevPvInfo) data).getMap();
            haveSetIdList = ((BindDevPvInfo) data).getIdList();
            if (haveSetIdList != null && map != null) {


                for (int i = 0; i < haveSetIdList.size(); i++) {
                    for (int j = 0; j < devList.size(); j++) {
                        if (haveSetIdList.get(i).equals(devList.get(j).getId() + "")) {
                            devList.get(j).setCapacity(map.get(haveSetIdList.get(i)));
                            devList.get(j).setSet(true);
                            alreadySetingHouseholdInverterCount++;
                            usedCapacity += Double.valueOf(map.get(haveSetIdList.get(i)));
                        }
                    }
                }
            }
            devListCurrent.clear();
            devListCurrent.addAll(devList);

            for (SubDev subDev : devListCurrent) {
                subDev.setCheck(false);
            }
            // The existing adapter is pointed at the refilled list instead of being replaced.
            adapter.setDevList(devListCurrent);
            adapter.notifyDataSetChanged();
            // Recomputes the default PV count and per-PV capacity from the station data now that
            // devices are known.
            computeDefaultHouseholdInverterCapacity();
        }
    }

    /**
     * Shows the rows for dataNum PVs, ceil(dataNum / 2) pair rows, and sets saveNum without
     * changing any box text.
     */
    private void showDataCapItem(int dataNum) {
        saveNum = dataNum;
        int num = 0;
        if (dataNum % 2 == 0) {
            num = dataNum / 2;
        } else {
            num = dataNum / 2 + 1;
        }
        for (int i = 0; i < num; i++) {
            llListCap.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = num; i < 10; i++) {
            llListCap.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < dataNum; i++) {
            llList.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = dataNum; i < 20; i++) {
            llList.get(i).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void requestData() {

    }

    /**
     * Binds SubDev rows with a ViewHolder; getItem and getItemId return fixed values, so positions
     * are only used to index devList.
     */
    class DevListAdapter extends BaseAdapter {
        private List<SubDev> devList;

        public void setDevList(List<SubDev> devList) {
            this.devList = devList;
        }

        public DevListAdapter(List<SubDev> devList) {
            this.devList = devList;
        }

        @Override
        public int getCount() {
            return devList == null ? 0 : devList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.dev_setting_item, null);
                holder.devName = (TextView) view.findViewById(R.id.dev_name);
                holder.devLx = (TextView) view.findViewById(R.id.dev_lx);
                holder.devSN = (TextView) view.findViewById(R.id.dev_sn);
                holder.devModeNo = (TextView) view.findViewById(R.id.dev_mode_no);
                holder.checkBox = (CheckBox) view.findViewById(R.id.cb_check);
                holder.devCap = (TextView) view.findViewById(R.id.dev_string_cap);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final SubDev subDev = devList.get(i);
            holder.devName.setText(subDev.getBusiName());
            holder.devModeNo.setText(subDev.getModelVersionCode());
            holder.devSN.setText(subDev.getEsnCode());
            holder.devCap.setText(subDev.getCapacity());
            // The type label is set only for the three known type ids.
            if (DevTypeConstant.INVERTER_DEV_TYPE.equals(subDev.getDevTypeId())) {
                holder.devLx.setText(getString(R.string.zc_invrter_str));
            } else if (DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE.equals(subDev.getDevTypeId())) {
                holder.devLx.setText(getString(R.string.household_inverter_str));
            } else if (DevTypeConstant.DCJS_DEV_TYPE.equals(subDev.getDevTypeId())) {
                holder.devLx.setText(getString(R.string.dcjs_str));
            }
            holder.checkBox.setChecked(subDev.isCheck());
            // Toggles this device's check flag; unchecking also clears select-all, while checking
            // never sets it.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subDev.isCheck()) {
                        subDev.setCheck(false);
                        cbCheckAll.setChecked(false);
                    } else {
                        subDev.setCheck(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            return view;
        }

        class ViewHolder {
            TextView devName;

            CheckBox checkBox;

            TextView devLx;

            TextView devSN;

            TextView devModeNo;

            TextView devCap;
        }
    }

    /**
     * The loading dialog is created on first use and reused.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // dismissLoading also creates the dialog when needed, so dismiss never runs on null.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.dismiss();
    }
    /**
     * 计算默认逆变器功率点容量
     */
    public void computeDefaultHouseholdInverterCapacity(){
        // Reads station capacity and the household inverter count from the host activity's station
        // bean. Because both running totals are reset to zero, the share is capacity / count.
        // Shares in (0,10], (10,20], (20,40] and (40,60] give 2, 3, 8 and 12 PVs. Otherwise
        // defaultPvSize keeps its previous value, which starts at -1.
        DecimalFormat decimalFormat=new DecimalFormat("0");
        double stationCapacity=Double.valueOf(((CreateStationActivity)getActivity()).getStationBean().getCapacity());
        householdInverterCount=((CreateStationActivity)getActivity()).getStationBean().getHouseholdInverterCount();
        usedCapacity=0;
        alreadySetingHouseholdInverterCount=0;
        if(householdInverterCount-alreadySetingHouseholdInverterCount>0&&(stationCapacity-usedCapacity)>0){
            temp= (stationCapacity-usedCapacity) /(householdInverterCount-alreadySetingHouseholdInverterCount) ;
            if(temp>0&&temp<=10){
                defaultPvSize=2;
            }else if (temp>10&&temp<=20){
                defaultPvSize=3;
            }else if (temp>20&&temp<=40){
                defaultPvSize=8;
            }else if (temp>40&&temp<=60){
                defaultPvSize=12;
            }
        }
        // When a count is known, dataNum takes it, so the dialog refills from sList for that
        // count, and meanCapacity is share / count * 1000 rounded to a whole number. Example:
        // capacity 50 over 4 inverters gives 12.5, hence 3 PVs and 12.5 / 3 * 1000 = 4166.67,
        // formatted as "4167".
        if(defaultPvSize!=-1){
            dataNum=defaultPvSize;
            meanCapacity=decimalFormat.format(((temp/defaultPvSize)*1000));
        }else {
            isStartPvArithmetic=false;
        }
    }

    /**
     * 设置逆变器功率点默认值
     */
    public void setDefaultHouseholdInverterCapacity(){
        // Only when a default count exists and fits maxSize, e.g. 12 exceeds 8 for household
        // inverters, so the zeros stay. sList is filled first because setting the count fires the
        // watcher, which copies sList into the boxes when the count equals dataNum.
        if(defaultPvSize!=-1&&defaultPvSize<=maxSize) {
            sList.clear();
            for (int i = 0; i < defaultPvSize; i++){
                sList.add(meanCapacity);
            }
            etPopCapacity.setText(defaultPvSize+"");
            showDataCapItem(defaultPvSize);
        }
    }

    /**
     * 设置所有设备的默认功率点
     */
    public void setAllDeviceDefaultCapacity(){
        // Gives every device in devList a default capacity map in devItemMap and the set flag, so
        // checkDevAllset passes. The computed default is used only when all devices share one type
        // other than DCJS_DEV_TYPE.
        isStartPvArithmetic=true;
        if(devList.isEmpty()){
            return;
        }
        int devTypeId = devList.get(0).getDevTypeId();
        for (SubDev device :
                devList) {
            if (devTypeId != device.getDevTypeId()) {
                isStartPvArithmetic=false;
            }
        }
        // DCJS_DEV_TYPE devices never use the computed default.
        if(devTypeId==DevTypeConstant.DCJS_DEV_TYPE){
            isStartPvArithmetic=false;
        }
        for (SubDev device :
                devList) {
            String s="0";
            // Type ids are compared through toString, so equal values match even when they are
            // different objects.
            if (device.getDevTypeId().toString().equals(DevTypeConstant.DCJS_DEV_TYPE.toString())) {
                device.setSet(true);
                HashMap map1 = new HashMap();
                HashMap map2 = new HashMap();
                // DCJS_DEV_TYPE devices get 14 PVs of "0".
                for (int i = 0; i < 14; i++) {
                    map2.put((i + 1) + "",s);
                }
                map1.put("map", map2);
                map1.put("size",14);

                HashMap map = new HashMap();
                map.put("id", device.getId() + "");
                map.put("busiCode", device.getBusiCode());
                map.put("devTypeId", device.getDevTypeId() + "");
                map.put("esnCode", device.getEsnCode() + "");
                map.put("pvCapMap", map1);
                devItemMap.put(device.getId() + "", map);

            }else if (device.getDevTypeId().toString().equals(DevTypeConstant.INVERTER_DEV_TYPE.toString())) {
                // INVERTER_DEV_TYPE devices get 8 PVs of "0" unless a default count exists; that
                // count, up to 12, is used with meanCapacity, and it has no maxSize limit here.
                int size=8;
                if(isStartPvArithmetic) {
                    computeDefaultHouseholdInverterCapacity();
                    if(defaultPvSize!=-1){
                        s=meanCapacity;
                        size=defaultPvSize;
                    }
                }
                device.setSet(true);
                HashMap map1 = new HashMap();
                HashMap map2 = new HashMap();
                for (int i = 0; i < size; i++) {
                    map2.put((i + 1) + "",s);
                }
                map1.put("map", map2);
                map1.put("size",size);
                HashMap map = new HashMap();
                map.put("id", device.getId() + "");
                map.put("busiCode", device.getBusiCode());
                map.put("devTypeId", device.getDevTypeId() + "");
                map.put("esnCode", device.getEsnCode() + "");
                map.put("pvCapMap", map1);
                devItemMap.put(device.getId() + "", map);

            }else if (device.getDevTypeId().toString().equals(DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE.toString())) {
                //最多给户用逆变器设置8个功率点，容量平均分配
                int size=2;
                if(isStartPvArithmetic) {
                    computeDefaultHouseholdInverterCapacity();
                    if(defaultPvSize!=-1&&defaultPvSize<=8){
                        s=meanCapacity;
                        size=defaultPvSize;
                    }else{
                        isStartPvArithmetic=false;
                    }
                }
                device.setSet(true);
                HashMap map1 = new HashMap();
                HashMap map2 = new HashMap();
                for (int i = 0; i < size; i++) {
                    map2.put((i + 1) + "",s);
                }
                map1.put("map", map2);
                map1.put("size",size);
                HashMap map = new HashMap();
                map.put("id", device.getId() + "");
                map.put("busiCode", device.getBusiCode());
                map.put("devTypeId", device.getDevTypeId() + "");
                map.put("esnCode", device.getEsnCode() + "");
                map.put("pvCapMap", map1);
                devItemMap.put(device.getId() + "", map);

            }
        }

    }
}
