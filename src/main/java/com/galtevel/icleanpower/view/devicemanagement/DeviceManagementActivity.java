/*
 * Lists the user's devices page by page with filters. onCreate attaches its own
 * DevManagementPresenter and requests both the device types and the first page. getData sends a
 * DevTypeListInfo to the filter's type options and a DevList to replace or extend devList. page,
 * loading and total, shared by requestData, getData and the scroll listener, decide when the next
 * page loads, while the popup's confirm restarts at page 1. The station and location pickers
 * return through onActivityResult, which stores their choices in the popup for the next query.
 * Tapping a row opens a detail activity chosen by devTypeId and passes the permission flags read
 * from the stored rights string.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.bean.device.DevBean;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.DevList;
import com.galtevel.icleanpower.bean.device.DevLocationBean;
import com.galtevel.icleanpower.bean.device.DevTypeConstant;
import com.galtevel.icleanpower.bean.device.DevTypeListInfo;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备管理（主界面设备页签）：分页列出用户的设备，可按设备类型、电站名称或电站与位置、SN 筛选；
 * 点击一台设备按其类型打开对应的设备详情页。
 */
public class DeviceManagementActivity extends BaseActivity implements IDevManagementView, View.OnClickListener,
        AdapterView.OnItemClickListener, DeviceFilterPopupWindow.DeviceFilterPopupWindowOnClick {
    private static final int REQUEST_STATION = 1;
    private static final int REQUEST_LOCATION = 2;
    /**
     * Page n covers list rows (n-1)*20+1 to n*20.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Created and attached in onCreate and detached in onDestroy.
     */
    private DevManagementPresenter devManagementPresenter;
    private ListView listView;
    private TextView tvTotal;
    private View emptyView;
    private DeviceAdapter adapter;
    private DeviceFilterPopupWindow filterPopupWindow;
    /**
     * All rows from every page loaded so far; DeviceAdapter reads it directly.
     */
    private List<DevBean> devList = new ArrayList<>();
    /**
     * Replaced in initView by DevTypeConstant's local names, keyed by numeric type id.
     */
    private Map<Integer, String> devTypeMap = new HashMap<>();
    // 筛选框中设备类型的 id，与名称一一对应，第 0 项为全部
    private List<Integer> filterTypeIds = new ArrayList<>();
    /**
     * 1-based. It is raised before a next-page load and lowered again when that load fails.
     */
    private int page = 1;
    /**
     * The server's device count from the last list reply; paging stops once devList holds that
     * many rows.
     */
    private int total;
    /**
     * True from requestData until a reply or failure. onScroll fires repeatedly, so this stops the
     * same page being requested twice.
     */
    private boolean loading;
    /**
     * Comma-joined ids from the station picker, or null when none are chosen.
     */
    private String stationIds;
    /**
     * The location tree returned by the location picker; cleared when the chosen stations change.
     */
    private DevLocationBean devLocationBean;

    /**
     * Permission codes from LocalData; the flags below are derived from it once in initView.
     */
    private List<String> rightsList = new ArrayList<>();
    private boolean deviceInformation, devRealTimeInformation, alarmInformation, historicalData, deviceControl,
            parameterSetting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_management;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestData reads filterPopupWindow, which initView creates, so initView must already
        // have run during super.onCreate.
        super.onCreate(savedInstanceState);
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
        // Empty params ask for all types; the reply rebuilds the filter's type options.
        devManagementPresenter.doRequestDevType(new HashMap<String, String>());
        requestData();
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.device_management);
        tv_left.setVisibility(View.GONE);
        iv_right_base.setVisibility(View.VISIBLE);
        iv_right_base.setImageResource(R.drawable.no_filter);
        iv_right_base.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_device_list);
        tvTotal = (TextView) findViewById(R.id.tv_device_total);
        emptyView = findViewById(R.id.tv_device_empty);
        adapter = new DeviceAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到底部时加载下一页
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !loading && devList.size() < total) {
                    // Example: with total 45 and 40 rows loaded, reaching the bottom raises page
                    // to 3 and loads rows 41 to 45. After that devList.size() equals total and no
                    // further pages are asked for.
                    page++;
                    requestData();
                }
            }
        });

        // The type names shown in rows and in the filter come from this local map when it has the
        // id.
        devTypeMap = DevTypeConstant.getDevTypeMap(this);
        rightsList = Utils.stringToList(LocalData.getInstance().getRightString());
        // Each flag is true only if the rights list holds that exact code; the flags are passed on
        // to the detail pages.
        deviceInformation = rightsList.contains("app_deviceDetails_deviceInformation");
        devRealTimeInformation = rightsList.contains("app_deviceDetails_realTimeInformation");
        alarmInformation = rightsList.contains("app_deviceDetails_alarmInformation");
        historicalData = rightsList.contains("app_deviceDetails_historicalData");
        deviceControl = rightsList.contains("app_deviceControl");
        parameterSetting = rightsList.contains("app_parameterSetting");

        filterPopupWindow = new DeviceFilterPopupWindow(this);
        filterPopupWindow.setDeviceFilterPopupWindowOnClick(this);
        // Choosing a location stays disabled until a station is picked in onActivityResult.
        filterPopupWindow.setSelectDevicePositionResultClickable(false);
        // Until the server's types arrive, the filter offers only the "all" entry.
        initFilterTypes(null);
    }

    /**
     * 筛选框的设备类型：第 0 项为全部，其后为服务器给出的类型（无名称时用本地名称）
     */
    private void initFilterTypes(List<DevTypeListInfo.DevType> devTypes) {
        List<String> names = new ArrayList<>();
        filterTypeIds.clear();
        names.add(getString(R.string.all_of));
        filterTypeIds.add(0);
        if (devTypes != null) {
            for (DevTypeListInfo.DevType type : devTypes) {
                // A local name is preferred over the server's name. A type with no id or no name
                // is skipped in both lists, so names and filterTypeIds stay aligned: server types
                // {1,"A"} and {null,"B"} give names [all, A-or-local] and ids [0, 1].
                String name = devTypeMap.get(type.getId());
                if (TextUtils.isEmpty(name)) {
                    name = type.getName();
                }
                if (type.getId() != null && !TextUtils.isEmpty(name)) {
                    names.add(name);
                    filterTypeIds.add(type.getId());
                }
            }
        }
        // The first entry, "all", is given as the initial selection.
        filterPopupWindow.initDeviceTypeData(names.toArray(new String[names.size()]), names.get(0));
    }

    @Override
    public void requestData() {
        loading = true;
        Map<String, String> params = new HashMap<>();
        int typePosition = filterPopupWindow.getDeviceTypePosition();
        // A position outside filterTypeIds falls back to 0, which stands for all types.
        params.put("devTypeId", String.valueOf(typePosition < filterTypeIds.size() ? filterTypeIds.get(typePosition) : 0));
        params.put("devESN", filterPopupWindow.getDeviceSnNumber());
        params.put("devName", "");
        params.put("devVersion", "");
        // Filtering by station name sends an empty stationIds and no locIds; otherwise the picked
        // station ids and location ids are sent.
        if (filterPopupWindow.getQueryStyleIsStationName()) {
            params.put("stationName", filterPopupWindow.getStationName());
            params.put("stationIds", "");
        } else {
            params.put("stationIds", stationIds == null ? "" : stationIds);
            String locIds = filterPopupWindow.getLocIds();
            params.put("locIds", locIds == null ? "" : locIds);
        }
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        devManagementPresenter.doRequestDevList(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity == null) {
            // The page is rolled back only when a list load was in progress, so the next scroll
            // asks for the same page again.
            if (loading && page > 1) {
                page--;
            }
            loading = false;
            ToastUtil.showMessage(getString(R.string.net_error));
            return;
        }
        if (baseEntity instanceof DevTypeListInfo) {
            DevTypeListInfo info = (DevTypeListInfo) baseEntity;
            // A type reply without a list keeps the current filter options.
            if (info.getDevTypes() != null) {
                initFilterTypes(info.getDevTypes());
            }
        } else if (baseEntity instanceof DevList) {
            loading = false;
            DevList list = (DevList) baseEntity;
            // A non-OK list reply also rolls the page back, so that page is retried.
            if (list.getServerRet() != ServerRet.OK) {
                if (page > 1) {
                    page--;
                }
                ToastUtil.showMessage(getString(R.string.net_error));
                return;
            }
            // Page 1, whether the first load or after a new filter, replaces the list; later pages
            // append, e.g. page 2 adds rows 21 to 40.
            if (page == 1) {
                devList.clear();
            }
            if (list.getList() != null) {
                devList.addAll(list.getList());
            }
            // This total drives the next-page test in onScroll.
            total = list.getTotal();
            tvTotal.setText(String.format(getString(R.string.device_total_num), total));
            emptyView.setVisibility(devList.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> historySignalDatas) {
    }

    @Override
    public void getgetHistoryData(List<SignalData> historySignalDatas) {
    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> optHistorySignalDatas) {
    }

    @Override
    public void onClick(View v) {
        if (v == iv_right_base) {
            // On dismiss, the filter icon changes to show whether any filter is now set.
            filterPopupWindow.showPopupwindow(listView, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_right_base.setImageResource(filterPopupWindow.whetherHaveFilter() ? R.drawable.have_filter
                            : R.drawable.no_filter);
                }
            });
        }
    }

    /**
     * 筛选框中的操作：确定（重新查询第一页）、选择电站、选择位置
     */
    @Override
    public void popupWindowOnClick(View view) {
        switch (view.getId()) {
            case R.id.ensure:
                // Restarting at page 1 makes getData replace the list with the filtered results.
                page = 1;
                requestData();
                break;
            case R.id.select_device_station:
                Intent stationIntent = new Intent(this, MyStationPickerActivity.class);
                stationIntent.putExtra("isFirst", true);
                startActivityForResult(stationIntent, REQUEST_STATION);
                break;
            case R.id.select_device_position_result:
                Intent locationIntent = new Intent(this, MyLocationPickerActivity.class);
                // True while no location tree has been chosen for the current stations; the picker
                // is also given the chosen station ids.
                locationIntent.putExtra("isFirstLocation", devLocationBean == null);
                locationIntent.putExtra("stationCode", stationIds);
                startActivityForResult(locationIntent, REQUEST_LOCATION);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called before the result check, so the filter popup comes back even when the picker was
        // cancelled.
        filterPopupWindow.openAnimation();
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_STATION) {
            ArrayList<String> ids = data.getStringArrayListExtra("ids");
            // Ids are joined with commas, e.g. ["12", "15"] gives "12,15"; a missing or empty list
            // gives null.
            String ids1 = ids == null || ids.isEmpty() ? null : TextUtils.join(",", ids);
            filterPopupWindow.setStationIds(ids1);
            filterPopupWindow.setSelectDeviceStation(data.getStringExtra("names"));
            // 选中一个电站后才能选择位置
            filterPopupWindow.setSelectDevicePositionResultClickable(ids1 != null);
            // A location tree belongs to the stations it was picked for, so it is dropped when the
            // station choice changes or is cleared.
            if (ids1 == null || !ids1.equals(stationIds)) {
                devLocationBean = null;
            }
            stationIds = ids1;
        } else if (requestCode == REQUEST_LOCATION) {
            devLocationBean = (DevLocationBean) data.getSerializableExtra("devLocationBean");
            if (devLocationBean == null) {
                return;
            }
            // The checked nodes are gathered from the returned tree, and their ids and names are
            // each joined with commas for the popup, e.g. ids "3" and "7" give "3,7".
            ArrayList<DevLocationBean> checked = MyLocationPickerActivity.collectCheckedLocation(devLocationBean,
                    new ArrayList<DevLocationBean>());
            List<String> locIds = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (DevLocationBean bean : checked) {
                locIds.add(bean.getLocId());
                names.add(bean.getName());
            }
            filterPopupWindow.setLocIds(TextUtils.join(",", locIds));
            filterPopupWindow.setSelectDevicePositionResult(TextUtils.join(",", names));
        }
    }

    /**
     * 按设备类型打开设备详情页（与 MainActivity 单设备、GaltevelDcActivity 子设备的跳转相同）
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside devList are ignored.
        if (position >= devList.size()) {
            return;
        }
        // Opening any detail page needs the app_deviceDetails right; without it a toast is shown
        // and nothing opens.
        if (!rightsList.contains("app_deviceDetails")) {
            ToastUtil.showMessage(getString(R.string.no_opration_jurisdiction));
            return;
        }
        DevBean bean = devList.get(position);
        Intent intent = new Intent();
        intent.putExtra("deviceName", bean.getDevName());
        intent.putExtra("devId", bean.getDevId());
        intent.putExtra("devTypeId", bean.getDevTypeId());
        intent.putExtra("invType", bean.getInvType());
        intent.putExtra("devEsn", bean.getDevEsn());
        intent.putExtra("deviceInformation", deviceInformation);
        intent.putExtra("devRealTimeInformation", devRealTimeInformation);
        intent.putExtra("alarmInformation", alarmInformation);
        intent.putExtra("historicalData", historicalData);
        // A null type id becomes "" and reaches the default branch, which shows an error dialog
        // and opens nothing.
        String devTypeId = bean.getDevTypeId() == null ? "" : bean.getDevTypeId();
        // Each case picks the target activity and adds its own extras on top of the common ones
        // above; "1", "38", "37" and "16" add extras of their own.
        switch (devTypeId) {
            case "1":
                intent.setClass(this, CasInvDataActivity.class);
                intent.putExtra("isMainCascaded", bean.isMainCascaded());
                break;
            case "14":
                intent.setClass(this, CenterInvDataActivity.class);
                break;
            case "38":
                intent.putExtra("parameterSetting", parameterSetting);
                intent.putExtra("deviceControl", deviceControl);
                intent.setClass(this, HouseholdInvDataActivityNew.class);
                break;
            case "15":
                intent.setClass(this, DcBusDataActivity.class);
                break;
            case "8":
                intent.setClass(this, BoxTransformerDataActivity.class);
                break;
            case "37":
                intent.putExtra("deviceControl", deviceControl);
                intent.putExtra("dataFrom", bean.getDataFrom());
                intent.setClass(this, GaltevelDcActivity.class);
                break;
            case "17":
                intent.setClass(this, GatewayMeterActivity.class);
                break;
            case "10":
                intent.setClass(this, EnvironmentalEetectorActivity.class);
                break;
            case "16":
                // The isLora extra is added only when devVersion starts with "GW"; otherwise it is
                // absent.
                if (bean.getDevVersion() != null && bean.getDevVersion().startsWith("GW")) {
                    intent.putExtra("isLora", true);
                }
                intent.setClass(this, CurrencyDevrActivity.class);
                break;
            case "80":
                intent.setClass(this, NetworkCabinetDataActivity.class);
                break;
            default:
                DialogUtil.showErrorMsg(this, getString(R.string.no_aply_this_device));
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from delivering replies to this destroyed activity.
        devManagementPresenter.onViewDetached();
    }

    /**
     * Reads devList directly, so notifyDataSetChanged must follow every change to that list.
     */
    private class DeviceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return devList.size();
        }

        @Override
        public Object getItem(int position) {
            return devList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The five TextViews are found once per inflated row and cached in a ViewHolder on the
            // row's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(DeviceManagementActivity.this).inflate(R.layout.item_device_management, parent, false);
                holder = new ViewHolder();
                holder.devName = (TextView) convertView.findViewById(R.id.tv_dev_name);
                holder.devEsn = (TextView) convertView.findViewById(R.id.tv_dev_esn);
                holder.devType = (TextView) convertView.findViewById(R.id.tv_dev_type);
                holder.stationName = (TextView) convertView.findViewById(R.id.tv_dev_station_name);
                holder.state = (TextView) convertView.findViewById(R.id.tv_dev_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DevBean bean = devList.get(position);
            holder.devName.setText(bean.getDevName());
            holder.devEsn.setText(bean.getDevEsn());
            String typeName = null;
            try {
                // A null or non-numeric type id throws NumberFormatException, which is caught, so
                // such ids, like unknown ones, leave the type blank.
                typeName = devTypeMap.get(Integer.valueOf(bean.getDevTypeId()));
            } catch (NumberFormatException e) {
                typeName = null;
            }
            holder.devType.setText(typeName == null ? "" : typeName);
            holder.stationName.setText(bean.getStationName());
            // 1 在线，其余为离线
            if (bean.getDevRuningState() == 1) {
                // Both the text and the background are set in each branch, because a recycled row
                // may still carry the other state.
                holder.state.setText(R.string.connected);
                holder.state.setBackgroundResource(R.drawable.device_have_connect_bg);
            } else {
                holder.state.setText(R.string.disconnected);
                holder.state.setBackgroundResource(R.drawable.device_disconnect_bg);
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        TextView devName, devEsn, devType, stationName, state;
    }
}
