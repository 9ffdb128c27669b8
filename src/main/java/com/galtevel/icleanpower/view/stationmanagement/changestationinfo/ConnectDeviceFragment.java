/*
 * Shows and edits the list of devices bound to a power station, for both the station-creation flow
 * and the station-change flow. In creation, validateAndSetArgs writes every row into the creation
 * arguments; in a change, setChangeStationInfo loads the bound devices and updateInfo submits only
 * the rows added on this screen. Network work goes through two presenters, and getData handles
 * their results by type: the bound-device list, a single device lookup, or a save or unbind
 * result. Rows are DeviceData objects held by the inner DeviceAdapter, and curPos records which
 * row a pending lookup or scan belongs to. Each row starts in a query state and leaves it only
 * after a successful lookup, and both submit paths refuse to go on while any row is still in that
 * state.
 */
package com.galtevel.icleanpower.view.stationmanagement.changestationinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DevTypeConstant;
import com.galtevel.icleanpower.bean.station.ChangeStationInfo;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationDevResultBean;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationDevResultInfo;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationDeviceBean;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationDeviceInfo;
import com.galtevel.icleanpower.bean.stationmagagement.CreateStationArgs;
import com.galtevel.icleanpower.bean.stationmagagement.DevInfo;
import com.galtevel.icleanpower.bean.stationmagagement.SubDev;
import com.galtevel.icleanpower.bean.stationmagagement.UnbindDevReq;
import com.galtevel.icleanpower.bean.stationmagagement.UpdateStationDeviceReq;
import com.galtevel.icleanpower.presenter.stationmanagement.ChangeStationPresenter;
import com.galtevel.icleanpower.presenter.stationmanagement.CreateStationPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.pnlogger.SlideDeleteView;
import com.galtevel.icleanpower.view.pnlogger.ZxingActivity;
import com.galtevel.icleanpower.view.stationmanagement.CreateBaseFragmnet;
import com.galtevel.icleanpower.view.stationmanagement.ICreateStationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConnectDeviceFragment extends CreateBaseFragmnet implements View.OnClickListener, IChangeStationView, ICreateStationView {
    private ListView lvContent;
    private Button btnAdd;
    private DeviceAdapter adapter;
    /**
     * Index of the adapter row that the pending device lookup or barcode scan belongs to. The
     * row's query or scan click sets it, and devInfoRsult or scanResult reads it when the answer
     * arrives.
     */
    private int curPos;
    private ChangeStationPresenter changeStationPresenter;
    private CreateStationPresenter createStationPresenter;
    /**
     * Button bar that is shown only while canEdt(true) is in effect.
     */
    private LinearLayout llBtn;

    /**
     * 用于解析详情接口请求的电站code
     */
    private String stationCode;
    /**
     * 变更电站信息
     */
    private ChangeStationInfo changeStationInfo;
    private Button btnBindNewDevice;

    /**
     * Stores the station, takes its code for requestData and shows the loading dialog, which
     * getData dismisses when a response arrives. It calls requestData through
     * changeStationPresenter, which is created in onCreate, and it builds the dialog from
     * getActivity, so it must be called after the fragment is created and attached. A null
     * argument only stores null and requests nothing.
     */
    public void setChangeStationInfo(ChangeStationInfo changeStationInfo) {
        this.changeStationInfo = changeStationInfo;
        if (changeStationInfo != null) {
            this.stationCode = changeStationInfo.getStationCode();
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            loadingDialog.show();
            requestData();
        }
    }

    private LoadingDialog loadingDialog;
    /**
     * Lookup results for rows filled through devInfoRsult, exposed through getSubDevList.
     */
    private List<DevInfo> subDevList = new ArrayList<>();

    public List<DevInfo> getSubDevList() {
        return subDevList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters are given this fragment as their view, so their results come back
        // through the view interfaces it implements. The change presenter serves the bound-device
        // list, save and unbind requests; the create presenter serves the lookup by ESN.
        changeStationPresenter = new ChangeStationPresenter();
        changeStationPresenter.setView(this);
        createStationPresenter = new CreateStationPresenter();
        createStationPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_station_connect_device, container, false);
        btnAdd = (Button) view.findViewById(R.id.btn_add);
        btnBindNewDevice = (Button) view.findViewById(R.id.btnBindNewDevice);
        // The bind-new-device button stays invisible. The add button and the button bar start
        // hidden until canEdt(true) shows them.
        btnBindNewDevice.setVisibility(View.INVISIBLE);
        llBtn = (LinearLayout) view.findViewById(R.id.llBtn);
        lvContent = (ListView) view.findViewById(R.id.lv_content);
        // Starts with an empty list so the ListView has an adapter before any data arrives;
        // getData later replaces this adapter with one built from the server list.
        List<DeviceData> lsDevice = new ArrayList<>();

        adapter = new DeviceAdapter(getContext(), lsDevice);
        lvContent.setAdapter(adapter);
        btnAdd.setOnClickListener(this);
        btnAdd.setVisibility(View.GONE);
        llBtn.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Inserts a blank row at index 0 so it appears first. Its DeviceData defaults (isQuery
            // and isNew both true) make it show the query and scan controls with an editable ESN
            // field.
            case R.id.btn_add:
                List<DeviceData> lsDevice = adapter.getDeviceDatas();
                lsDevice.add(0,new DeviceData());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Handles the answer to a lookup started from a row's query button and writes it to the row at
     * curPos. If the device does not exist, the row stays in query state. If the device already
     * has a station code, it is reported as bound and the row is left unchanged. Otherwise the row
     * takes the device's name, type, version, id and sub-devices and leaves query state, so its
     * query button turns into reset and its ESN field is locked.
     */
    public void devInfoRsult(DevInfo devInfo) {
        if (!devInfo.isExits()) {
            ToastUtil.showMessage(getString(R.string.no_device_data));
            DeviceData deviceData = adapter.getDeviceDatas().get(curPos);
            deviceData.isQuery = true;
            adapter.notifyDataSetChanged();
        } else {
            SubDev dev = devInfo.getDev();
            String stationCode = dev.getStationCode();
            if (stationCode != null && !stationCode.isEmpty())
                ToastUtil.showMessage(getString(R.string.device_is_bind));
            else {
                DeviceData deviceData = adapter.getDeviceDatas().get(curPos);
                deviceData.name = dev.getBusiName();
                deviceData.typeId = dev.getDevTypeId();
                deviceData.ver = dev.getModelVersionCode();
                deviceData.isQuery = false;
                deviceData.id = dev.getId()+"";
                deviceData.subDevs = devInfo.getSubDevs();
                // subDevList is inserted at the row's index when that fits, else appended, so it
                // may not stay index-aligned with the adapter list; tv_delete removes from both by position.
                subDevList.add(Math.min(curPos, subDevList.size()),devInfo);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts the scanned text into the ESN of the row at curPos, which the scan icon click set. The
     * row stays in query state, so the user still has to run a lookup on it.
     */
    public void scanResult(String content) {
        adapter.getDeviceDatas().get(curPos).esn = content;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void cancelStep() {

    }

    /**
     * Fills the creation arguments' ESN list from every row, new or not, unlike updateInfo. It
     * clears an existing list or creates and attaches a new one, so repeated calls do not pile up
     * entries. At the first row still in query state it shows a toast and returns false; entries
     * already added for earlier rows stay in the list in that case.
     */
    @Override
    public boolean validateAndSetArgs( CreateStationArgs createStationArgs) {

        List<String> lsESn = createStationArgs.getEsnlist();
        if (lsESn == null) {
            lsESn = new ArrayList<>();
            createStationArgs.setEsnlist(lsESn);
        } else {
            lsESn.clear();
        }
        List<DeviceData> lsDeviceData = adapter.getDeviceDatas();
        for (DeviceData item : lsDeviceData) {
            // 判断是否点击了查询
            if (item.isQuery) {
                ToastUtil.showMessage(getString(R.string.validate_device));
                return false;
            }
            // A row's own entry is added before those of its sub-devices, so a device precedes its
            // sub-devices in the list.
            lsESn.add(item.id+"@@"+item.name);
            //子设备
            if (item.subDevs != null && item.subDevs.length > 0) {
                for (int i = 0; i < item.subDevs.length; i++) {
                    // A sub-device is sent only when it has no station code and is not a logger,
                    // household inverter or Galtevel DC type; each entry is "id@@name", e.g. id 12
                    // and name "INV-1" give "12@@INV-1". getDevTypeId() is called with equals, so
                    // a sub-device with a null type id throws here.
                    if(TextUtils.isEmpty(item.subDevs[i].getStationCode()) && !item.subDevs[i].getDevTypeId().equals(DevTypeConstant.SMART_LOGGER_TYPE)&&!item.subDevs[i].getDevTypeId().equals(DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE) && !item.subDevs[i].getDevTypeId().equals(DevTypeConstant.GALTEVEL_DC))
                        lsESn.add(item.subDevs[i].getId()+"@@"+item.subDevs[i].getBusiName());
                }
            }
        }
        return true;
    }

    @Override
    public void nextStep() {

    }

    @Override
    public void preStep() {

    }

    /**
     * Asks for the devices bound to stationCode; getData handles the ChangeStationDeviceInfo reply
     * by rebuilding the list.
     */
    @Override
    public void requestData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("stationCode", stationCode);
        changeStationPresenter.requestStationGetBindDev(hashMap);
    }
    @Override
    public void getData(BaseEntity baseEntity) {
        // Results can arrive after the fragment is detached, and returning then keeps getString,
        // getContext and the views from being used without a host. Past this check the loading
        // dialog is dismissed for every result type, before the null check.
        if(!isAdded()) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (baseEntity == null) {
            return;
        }
        // Builds a fresh row list with standalone devices first and then one row per collector,
        // each in server order. Every row is marked not new, not editable and out of query state,
        // so none shows the query or scan controls or an editable ESN.
        if (baseEntity instanceof ChangeStationDeviceInfo) {
            ChangeStationDeviceBean changeStationDeviceBean = ((ChangeStationDeviceInfo) baseEntity).getChangeStationDeviceBean();
            // If the bean or its data is missing, the current list and edit state are left as they
            // are.
            if (changeStationDeviceBean != null) {
                ChangeStationDeviceBean.DataBean dataBean = changeStationDeviceBean.getData();
                if (dataBean != null) {
                    List<ChangeStationDeviceBean.DataBean.CollectorListBean> collectorListBeanList = dataBean.getCollectorList();
                    List<ChangeStationDeviceBean.DataBean.AloneDevsBean> aloneDevsBeanList = dataBean.getAloneDevs();
                    List<DeviceData> lsDeviceData = new ArrayList<DeviceData>();
                    // Null entries in the standalone list are skipped.
                    if (aloneDevsBeanList != null && aloneDevsBeanList.size() > 0) {
                        for (ChangeStationDeviceBean.DataBean.AloneDevsBean aloneDevsBean : aloneDevsBeanList) {
                            if (aloneDevsBean != null) {
                                DeviceData deviceData = new DeviceData();
                                deviceData.setEsn(aloneDevsBean.getEsnCode());
                                deviceData.setName(aloneDevsBean.getBusiName());
                                deviceData.setVer(aloneDevsBean.getModelVersionCode());
                                deviceData.setId(aloneDevsBean.getId()+"");
                                deviceData.setTypeId(aloneDevsBean.getDevTypeId());
                                deviceData.setCanEdt(false);
                                deviceData.setQuery(false);
                                deviceData.setNew(false);
                                lsDeviceData.add(deviceData);
                            }
                        }
                    }
                    if (collectorListBeanList != null && collectorListBeanList.size() > 0) {
                        for (ChangeStationDeviceBean.DataBean.CollectorListBean collectorListBean : collectorListBeanList) {
                            ChangeStationDeviceBean.DataBean.CollectorListBean.CollectorBean collectorBean = collectorListBean.getCollector();
                            DeviceData deviceData = new DeviceData();
                            deviceData.setEsn(collectorBean.getEsnCode());
                            deviceData.setName(collectorBean.getBusiName());
                            deviceData.setVer(collectorBean.getModelVersionCode());
                            deviceData.setId(collectorBean.getId()+"");
                            deviceData.setTypeId(collectorBean.getDevTypeId());
                            deviceData.setCanEdt(false);
                            deviceData.setQuery(false);
                            deviceData.setNew(false);
                            // Each collector's sub-devices become SubDev objects carrying only
                            // name, ESN, version and type; id and station code are not copied. A
                            // null entry in the list still gets an empty SubDev at its index.
                            List<ChangeStationDeviceBean.DataBean.CollectorListBean.SubDevlistBean> subDevlistBeanList = collectorListBean.getSubDevlist();
                            if(subDevlistBeanList != null && subDevlistBeanList.size()>0){
                                SubDev[] devs = new SubDev[subDevlistBeanList.size()];
                                for(int i = 0 ; i < subDevlistBeanList.size(); i++){
                                    devs[i] = new SubDev();
                                    ChangeStationDeviceBean.DataBean.CollectorListBean.SubDevlistBean dev = subDevlistBeanList.get(i);
                                    if(dev != null){
                                        devs[i].setBusiName(dev.getBusiName());
                                        devs[i].setEsnCode(dev.getEsnCode());
                                        devs[i].setModelVersionCode(dev.getModelVersionCode());
                                        devs[i].setDevTypeId(dev.getDevTypeId());
                                    }
                                }
                                deviceData.setSubDevs(devs);
                            }else {
                                deviceData.setSubDevs(null);
                            }
                            lsDeviceData.add(deviceData);
                        }
                    }

                    // A new adapter replaces the old one, so rows added on screen but not yet
                    // saved are dropped. canEdt(false) then hides the add controls and every
                    // delete button.
                    adapter = new DeviceAdapter(getContext(), lsDeviceData);
                    lvContent.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    canEdt(false);
                }
            }
        } else if (baseEntity instanceof DevInfo) {
            devInfoRsult((DevInfo) baseEntity);
        } else if (baseEntity instanceof ChangeStationDevResultInfo) {
            ChangeStationDevResultInfo changeStationDevResultInfo = (ChangeStationDevResultInfo) baseEntity;
            ChangeStationDevResultBean changeStationDevResultBean = changeStationDevResultInfo.getChangeStationDevResultBean();
            // A position of -1 marks the save result, since updateInfo passes -1. Any other value
            // is the row index sent with an unbind request from the delete button.
            if (changeStationDevResultInfo.getPos() == -1) {
                if (changeStationDevResultBean != null) {
                    // On success the bound-device list is requested again. The prompt text depends
                    // on differCount: any value other than the string "0" selects
                    // save_success_have_cap instead of save_success. If the host activity is a
                    // ChangeStationInfoActivity, it is told the outcome through saveConnectDevice,
                    // and editing stays enabled whether the save succeeds or fails.
                    if (changeStationDevResultBean.isSuccess()) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(MyApplication.getContext().getString(R.string.prompt));
                        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        //保存成功，后续有改动到标识
                        requestData();
                        if (!"0".equals(changeStationDevResultBean.getData().getDifferCount())) {
                            builder.setMessage(MyApplication.getContext().getString(R.string.save_success_have_cap));
                        } else {
                            builder.setMessage(MyApplication.getContext().getString(R.string.save_success));
                        }
                        builder.show();
                        FragmentActivity activity = getActivity();

                        if(activity instanceof ChangeStationInfoActivity) {
                            ((ChangeStationInfoActivity) activity).saveConnectDevice(true);
                        }
                        canEdt(true);
                    } else {
                        DialogUtil.showErrorMsg(getActivity(), getResources().getString(R.string.save_failed));
                        FragmentActivity activity = getActivity();

                        if(activity instanceof ChangeStationInfoActivity) {
                            ((ChangeStationInfoActivity) activity).saveConnectDevice(false);
                        }
                        canEdt(true);
                    }
                }
            } else {
                if (changeStationDevResultBean != null) {
                    if (changeStationDevResultBean.isSuccess()) {
                        // The row is removed only after the server confirms the unbind, using the
                        // index captured when the delete was confirmed. The notice is shown
                        // through the error-message dialog helper.
                        adapter.getDeviceDatas().remove(changeStationDevResultInfo.getPos());
                        adapter.notifyDataSetChanged();
                        DialogUtil.showErrorMsg(getActivity(), getString(R.string.unbind_notice_str));
                    } else {
                        DialogUtil.showErrorMsg(getActivity(), getString(R.string.unbind_failed_notice_str));
                    }
                }
            }
        }
    }
    public void updateInfo()
    {
        UpdateStationDeviceReq updateStationDeviceReq = new UpdateStationDeviceReq();
        List<String> lsESn = new ArrayList<>();
        List<DeviceData> lsDeviceData = adapter.getDeviceDatas();
        for (DeviceData item : lsDeviceData) {
            // 判断是否点击了查询
            if (item.isQuery) {
                ToastUtil.showMessage(getString(R.string.validate_device));
                return ;
            }else if(item.isNew()){
                lsESn.add(item.id+"@@"+item.name);
                //子设备
                if (item.subDevs != null && item.subDevs.length > 0) {
                    for (int i = 0; i < item.subDevs.length; i++) {
                        // Uses the same eligibility test as validateAndSetArgs, so both submit
                        // paths send the same sub-devices for a given row.
                        if(TextUtils.isEmpty(item.subDevs[i].getStationCode()) && !item.subDevs[i].getDevTypeId().equals(DevTypeConstant.SMART_LOGGER_TYPE)&&!item.subDevs[i].getDevTypeId().equals(DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE) && !item.subDevs[i].getDevTypeId().equals(DevTypeConstant.GALTEVEL_DC))
                            lsESn.add(item.subDevs[i].getId()+"@@"+item.subDevs[i].getBusiName());
                    }
                }
            }
        }
        updateStationDeviceReq.setEsnList(lsESn);
        updateStationDeviceReq.setStationCode(changeStationInfo.getStationCode());
        // The numeric domain id is turned into text by string concatenation.
        updateStationDeviceReq.setDomainId(changeStationInfo.getDomainId()+"");
        Gson gson = new Gson();
        String json = gson.toJson(updateStationDeviceReq);
        showLoading();
        changeStationPresenter.requestUpdateBindDev(json, -1);
    }
    /**
     * Switches the screen between viewing and editing. It shows or hides the add button and the
     * button bar, then passes the flag to the adapter, which uses it to show or hide every row's
     * delete button.
     */
    public void canEdt(boolean canEdt) {
        if (canEdt) {
            btnAdd.setVisibility(View.VISIBLE);
            llBtn.setVisibility(View.VISIBLE);
        }else{
            btnAdd.setVisibility(View.GONE);
            llBtn.setVisibility(View.GONE);
        }
        adapter.setCanEdt(canEdt);
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; getData dismisses it when the
     * response arrives.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    /**
     * If no dialog exists yet, one is created so that dismiss has an object to act on.
     */
    public void dismissLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.dismiss();
    }

    @Override
    public void uploadResult(boolean result, String stationCode) {

    }

    @Override
    public void createStationSuccess() {

    }

    @Override
    public void createStationFail(int errorCode) {

    }

    /**
     * Binds DeviceData rows to item views and acts as the focus and click listener for every row's
     * controls. Each control carries its row index as its tag, so the one shared listener can find
     * the row. Its TextWatcher methods are empty.
     */
    class DeviceAdapter extends BaseAdapter implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener {
        private List<DeviceData> deviceDatas;
        private Context context;
        private SlideDeleteView preSd;
        /**
         * Set through canEdt; while true, every row shows its delete button, whether the row is
         * new or not.
         */
        private boolean canEdt;

        public void setCanEdt(boolean canEdt){
            this.canEdt = canEdt;
        }

        public List<DeviceData> getDeviceDatas() {
            return deviceDatas;
        }

        public DeviceAdapter(Context context,
                             List<DeviceData> data) {
            this.context = context;
            deviceDatas = data;
        }

        @Override
        public int getCount() {
            return deviceDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return deviceDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Views are recycled through the ViewHolder, so listeners are attached only when a view is
         * first inflated. Every rebind must therefore reset the texts, tags, enabled states and
         * visibilities for the current row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeviceData deviceData = deviceDatas.get(position);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_create_station_connect_device, null);
                viewHolder = new ViewHolder();

                viewHolder.etEsn = (EditText) convertView.findViewById(R.id.et_dev_esn);
                viewHolder.etName = (EditText) convertView.findViewById(R.id.et_dev_name);
                viewHolder.etver = (TextView) convertView.findViewById(R.id.et_dev_ver);
                viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
                viewHolder.tvDelete.setVisibility(View.GONE);
                viewHolder.ivScan = (ImageView) convertView.findViewById(R.id.iv_scan);
                viewHolder.btnQuery = (Button) convertView.findViewById(R.id.btn_query);
                viewHolder.btnXGDev = (Button) convertView.findViewById(R.id.btn_xg_dev);
                viewHolder.delete = (Button) convertView.findViewById(R.id.delete_device);
                convertView.setTag(viewHolder);

                viewHolder.etEsn.setOnFocusChangeListener(this);
                viewHolder.etName.setOnFocusChangeListener(this);
                viewHolder.etver.setOnFocusChangeListener(this);
                viewHolder.ivScan.setOnClickListener(this);
                viewHolder.btnQuery.setOnClickListener(this);
                viewHolder.btnXGDev.setOnClickListener(this);
                viewHolder.delete.setOnClickListener(this);


            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.etEsn.setText(deviceData.esn);
            // Tags are rewritten on each bind because a recycled view may have belonged to a
            // different position.
            viewHolder.etEsn.setTag(position);
            viewHolder.etName.setText(deviceData.name);
            if (!TextUtils.isEmpty(deviceData.name))
                viewHolder.btnXGDev.setVisibility(View.VISIBLE);
            else
                viewHolder.btnXGDev.setVisibility(View.GONE);
            viewHolder.etName.setTag(position);
            viewHolder.etver.setText(deviceData.ver);
            viewHolder.etver.setTag(position);
            viewHolder.ivScan.setTag(position);
            viewHolder.btnQuery.setTag(position);
            // The query button also carries its ViewHolder under R.id.tag1, so its click handler
            // can reach the ESN field of the same row.
            viewHolder.btnQuery.setTag(R.id.tag1, viewHolder);
            viewHolder.delete.setTag(position);
            // In query state the button performs a lookup and the ESN is editable. After a
            // successful lookup it becomes a reset button and the ESN is locked.
            if (deviceData.isQuery) {
                viewHolder.btnQuery.setText(getString(R.string.look_up));
                viewHolder.etEsn.setEnabled(true);
            } else {
                viewHolder.btnQuery.setText(getString(R.string.reset));
                viewHolder.etEsn.setEnabled(false);
            }
            viewHolder.btnXGDev.setTag(position);
            //入网名称标识更改
            if (deviceData.isNew()) {
                viewHolder.btnQuery.setVisibility(View.VISIBLE);
                viewHolder.ivScan.setVisibility(View.VISIBLE);
                viewHolder.delete.setVisibility(View.VISIBLE);
                viewHolder.etName.setEnabled(true);
            } else {
                viewHolder.btnQuery.setVisibility(View.GONE);
                viewHolder.ivScan.setVisibility(View.GONE);
                viewHolder.delete.setVisibility(View.GONE);
                viewHolder.etName.setEnabled(false);
            }
            // This runs after the isNew block, so the delete button's visibility is decided by the
            // adapter's canEdt flag alone.
            if(canEdt){
                viewHolder.delete.setVisibility(View.VISIBLE);
            }else{
                viewHolder.delete.setVisibility(View.GONE);
            }
            return convertView;


        }

        /**
         * Typed text is copied into the row, trimmed, only when a field loses focus. The range
         * check skips tags that no longer match a row; for example, a tag of 3 after the list
         * shrank to 3 rows is ignored.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                int position = (int) v.getTag();
                if (position >= 0 && position <= adapter.getDeviceDatas().size() - 1) {
                    DeviceData deviceData = (DeviceData) adapter.getItem(position);
                    switch (v.getId()) {
                        case R.id.et_dev_esn:
                            deviceData.esn = ((TextView) v).getText().toString().trim();
                            break;
                        case R.id.et_dev_name:
                            deviceData.name = ((TextView) v).getText().toString().trim();
                            break;
                        case R.id.et_dev_ver:
                            deviceData.ver = ((TextView) v).getText().toString().trim();
                            break;
                    }
                }
            }
        }

        class ViewHolder {
            Button btnQuery, btnXGDev, delete;
            EditText etEsn, etName;
            TextView etver, tvDelete;
            ImageView ivScan;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_query:
                    int position = (int) v.getTag();
                    DeviceData deviceData = adapter.getDeviceDatas().get(position);
                    if (deviceData.isQuery) {
                        final ViewHolder viewHolder = (ViewHolder) v.getTag(R.id.tag1);
                        // Clearing focus on the ESN field fires onFocusChange, which stores the
                        // typed text in deviceData.esn before it is read on the next line.
                        viewHolder.etEsn.clearFocus();
                        String esn = deviceData.esn;
                        if (esn != null && !esn.isEmpty()) {
                            // A lookup is refused if another row already holds the same ESN. For
                            // example, with rows 0 and 2 both holding "A1", querying row 2 shows a
                            // toast and sends nothing.
                            for (int i = 0; i < adapter.getDeviceDatas().size(); i++) {
                                DeviceData iteDeviceData = adapter.getDeviceDatas().get(i);
                                if (position != i && esn.equals(iteDeviceData.esn)) {
                                    ToastUtil.showMessage(context.getString(R.string.device_blind_notice));
                                    return;
                                }
                            }
                            // curPos is set before the lookup so that devInfoRsult fills this row.
                            curPos = position;
                            createStationPresenter.getDevByEsn(esn);
                        } else {
                            ToastUtil.showMessage(getString(R.string.input_device_esn));
                        }
                    } else {
                        // Reset clears the looked-up data and returns the row to query state; id
                        // and typeId keep their previous values.
                        deviceData.esn = null;
                        deviceData.name = null;
                        deviceData.ver = null;
                        deviceData.subDevs = null;
                        deviceData.isQuery = true;
                        adapter.notifyDataSetChanged();

                    }
                    break;
                case R.id.iv_scan:
                    // The row index is stored before the scanner starts, so scanResult writes the
                    // scanned text to this row. Scanning starts only for rows still in query
                    // state.
                    curPos = (int) v.getTag();
                    DeviceData devData = adapter.getDeviceDatas().get(curPos);
                    if (devData.isQuery) {
                        new IntentIntegrator(getActivity()).setOrientationLocked(false).setCaptureActivity(ZxingActivity.class).initiateScan();
                    }
                    break;
                case R.id.btn_xg_dev:
                    int pos = (int) v.getTag();
                    DeviceData deviceData1 = adapter.getDeviceDatas().get(pos);
                    // A row in query state with no ESN gets a prompt to enter one and look it up.
                    // A row with no sub-devices gets a toast instead of the dialog.
                    if (deviceData1.isQuery) {
                        String esn = deviceData1.esn;
                        if (esn == null || esn.isEmpty()) {
                            ToastUtil.showMessage(context.getString(R.string.input_esn_and_search));
                            return;
                        }
                    }
                    if (deviceData1.subDevs == null || deviceData1.subDevs.length == 0) {
                        ToastUtil.showMessage(getString(R.string.dev_not_have_subdev));
                        return;
                    }else{
                        // Only sub-devices that pass the same eligibility test used for submitting
                        // are listed, copied into an array for the dialog. The array is empty if
                        // none pass.
                        List<SubDev> lsSubDev = new ArrayList<>();
                        for (int i = 0; i < deviceData1.subDevs.length; i++) {
                            if(TextUtils.isEmpty(deviceData1.subDevs[i].getStationCode()) && !deviceData1.subDevs[i].getDevTypeId().equals(DevTypeConstant.SMART_LOGGER_TYPE)
                                    &&!deviceData1.subDevs[i].getDevTypeId().equals(DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE)
                                    && !deviceData1.subDevs[i].getDevTypeId().equals(DevTypeConstant.GALTEVEL_DC)) {
                                lsSubDev.add(deviceData1.subDevs[i]);
                            }
                        }
                        SubDev[] devs = new SubDev[lsSubDev.size()];
                        for (int i = 0; i < lsSubDev.size(); i++) {
                            devs[i] = lsSubDev.get(i);
                        }
                        DialogUtil.showSubDevsDialog(getActivity(),devs);
                    }
                    break;
                case R.id.tv_delete:
                    // Removes the row and the subDevList entry at the same index, then closes any
                    // open slide-delete view.
                    int p = (int) v.getTag();
                    subDevList.remove(p);
                    adapter.getDeviceDatas().remove(p);
                    adapter.notifyDataSetChanged();
                    if (preSd != null) {
                        preSd.showDeleteView(false);
                        preSd = null;
                    }
                    break;
                case R.id.delete_device:
                    final int pos1 = (int) v.getTag();
                    final DeviceData devData1 = adapter.getDeviceDatas().get(pos1);
                    // Rows with no ESN, or added on this screen, exist only locally and are
                    // removed at once. Other rows are bound on the server, so after confirmation
                    // an unbind request carries the device id and the row index. getData removes
                    // the row only if the unbind succeeds.
                    if(TextUtils.isEmpty(devData1.getEsn()) || devData1.isNew()){
                        adapter.getDeviceDatas().remove(pos1);
                        adapter.notifyDataSetChanged();
                    }else{
                        DialogUtil.showChooseDialog(getActivity(),"",getString(R.string.unbinddev_notice_str),getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UnbindDevReq unbindDevReq = new UnbindDevReq();
                                unbindDevReq.setDevId(devData1.getId());
                                Gson gson = new Gson();
                                String json = gson.toJson(unbindDevReq);
                                showLoading();
                                changeStationPresenter.requestStationUnBindDev(json,pos1);

                            }
                        });
                    }

                    break;
            }
        }
    }

    public class DeviceData {
        String id;
        String esn;
        String name;
        String ver;
        int typeId;
        /**
         * Sub-devices reported for this device; they are filtered by station code and type before
         * being shown or submitted.
         */
        SubDev[] subDevs;
        boolean isQuery = true;
        boolean canEdt = true;
        boolean isNew = true;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public String getEsn() {
            return esn;
        }

        public void setEsn(String esn) {
            this.esn = esn;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public SubDev[] getSubDevs() {
            return subDevs;
        }

        public void setSubDevs(SubDev[] subDevs) {
            this.subDevs = subDevs;
        }

        public boolean isQuery() {
            return isQuery;
        }

        public void setQuery(boolean query) {
            this.isQuery = query;
        }

        public boolean isCanEdt() {
            return canEdt;
        }

        public void setCanEdt(boolean canEdt) {
            this.canEdt = canEdt;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }
    }
}
