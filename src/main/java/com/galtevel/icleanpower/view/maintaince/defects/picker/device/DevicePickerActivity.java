/*
 * Lets the user pick one device from a paged, filterable list and returns it to the activity that
 * started this one. Each page is requested from the presenter with the active station, device-type
 * and name filters, and the reply arrives in loadList, which replaces the list on page 1 and
 * appends on later pages. A left drawer collects pending filter choices: station ids come back
 * from the station picker through onActivityResult, and device types come from the spinner that
 * loadDevInfo fills. Only the confirm button copies these pending choices into the active filters.
 * Tapping a row while the drawer is closed finishes with that device in the result.
 */
package com.galtevel.icleanpower.view.maintaince.defects.picker.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.device.DevBean;
import com.galtevel.icleanpower.bean.device.DevTypeConstant;
import com.galtevel.icleanpower.bean.device.DevTypeListInfo;
import com.galtevel.icleanpower.presenter.maintaince.defect.DevicePickerPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.customview.RefreshLayout;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.defects.picker.station.StationPickerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import toan.android.floatingactionmenu.FloatingActionButton;

public class DevicePickerActivity extends BaseActivity<DevicePickerPresenter> implements IDevicePickerView {

    private FloatingActionButton fabSearch;
    private DrawerLayout drawerLayout;
    private TextView tvDevPosition;
    private EditText etDevName;
    private Spinner spinner;
    private ListView lvDevList;
    private RefreshLayout mainLayout;
    /**
     * Active station filter sent to the presenter. After confirm it holds the comma-joined station
     * ids from selectSid, not names.
     */
    private String stationName = "";
    /**
     * One-based page number. It is reset to 1 on resume, refresh and confirm, and raised by
     * load-more; loadList reads it to decide between clearing and appending.
     */
    private int page = 1;
    private int pageSize = 20;
    private LoadingDialog loadingDialog;
    /**
     * Active type and name filters. They stay null, meaning no filter, until confirm first assigns
     * them.
     */
    private String devTypeId = null;
    private String devName = null;
    private List<DevBean> devList = new ArrayList<>();
    private Map<Integer, String> devTypeMap;
    private Context context;
    /**
     * Parallel to the spinner entries, index by index. Entry 0 is the placeholder with an empty
     * id.
     */
    private ArrayList<NameId> nameIds = new ArrayList<>();
    /**
     * Pending type choice from the spinner. It is applied only when confirm is pressed.
     */
    private String selectDevId;
    private TextView tvConfirm;
    private TextView tvCancel;
    /**
     * Pending comma-joined station ids from the station picker. They are applied only when confirm
     * is pressed.
     */
    private String selectSid;
    private List<String> stationNames;
    /**
     * Reused buffers for joining the picker's names and ids. onActivityResult empties them before
     * each new result.
     */
    private StringBuffer sbName = new StringBuffer();
    private StringBuffer sbId = new StringBuffer();
    private String names;
    private List<String> stationIds;
    /**
     * Cleared while the drawer is open, because the scrim is transparent and taps on the list
     * would otherwise select a device.
     */
    private boolean listItemCanClick = true;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_picker;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page with the active filters each time the activity resumes, including
        // on return from the station picker.
        page = 1;
        showLoading();
        presenter.getDevList(stationName, page, pageSize, devTypeId, devName);
    }

    @Override
    protected void initView() {
        devTypeMap = DevTypeConstant.getDevTypeMap(this);
        context = this;
        stationNames = new ArrayList<String>();
        stationIds = new ArrayList<String>();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        initDrawerLayout();
        tvDevPosition = (TextView) findViewById(R.id.tv_dev_position);
        etDevName = (EditText) findViewById(R.id.et_dev_name);
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder entry, so no type filter is kept.
                if (i == 0) {
                    selectDevId = null;
                } else {
                    // The same index works in nameIds because loadDevInfo adds to nameIds and to
                    // the spinner list in the same order.
                    selectDevId = nameIds.get(i).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        tvDevPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // request code for the station picker result
                startActivityForResult(new Intent(DevicePickerActivity.this, StationPickerActivity.class), 6004);
            }
        });
        findViewById(R.id.spinner_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow image beside the spinner opens the spinner's dropdown.
                spinner.performClick();
            }
        });
        tv_title.setText(R.string.select_a_device);
        mainLayout = (RefreshLayout) findViewById(R.id.device_picker_main);
        mainLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                showLoading();
                presenter.getDevList(stationName, page, pageSize, devTypeId, devName);

            }
        });
        mainLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Asks for the next page. loadList appends it because page is now above 1.
                page += 1;
                showLoading();
                presenter.getDevList(stationName, page, pageSize, devTypeId, devName);

            }
        });
        lvDevList = (ListView) findViewById(R.id.lv_dev_list);
        lvDevList.setAdapter(devAdapter);
        lvDevList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignored while the drawer is open, as set by the drawer listener.
                if(listItemCanClick){
                    Intent intent = new Intent();
                    // The whole DevBean goes back to the caller under the key "devBean".
                    intent.putExtra("devBean", devList.get(i));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        fabSearch = (FloatingActionButton) findViewById(R.id.fab_query);
        fabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the pending choices into the active filters. The name is read from the
                // field now, so blank text becomes "" rather than null. Unlike refresh, no loading
                // dialog is shown here.
                stationName = selectSid;
                devTypeId = selectDevId;
                devName = etDevName.getText().toString();
                drawerLayout.closeDrawer(Gravity.LEFT);
                page = 1;
                presenter.getDevList(stationName, page, pageSize, devTypeId, devName);
            }
        });
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // Spinner entries are filled asynchronously when the presenter calls loadDevInfo.
        presenter.getDevTypeInfo();

    }

    @Override
    protected DevicePickerPresenter setPresenter() {
        return new DevicePickerPresenter();
    }

    /**
     * Reads devList directly, so loadList's changes to that list show up once notifyDataSetChanged
     * is called.
     */
    private BaseAdapter devAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return devList.size();
        }

        @Override
        public DevBean getItem(int i) {
            return devList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so only new rows are
            // inflated.
            if (view == null) {
                view = inflater.inflate(R.layout.item_dev_list, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            initializeViews(getItem(i), (ViewHolder) view.getTag());
            return view;
        }

        private void initializeViews(DevBean bean, ViewHolder holder) {
            holder.tvDevName.setText(bean.getDevName());
            holder.tvDevStationName.setText(bean.getStationName());
            holder.tvDevEsn.setText(bean.getDevEsn());
            // Any running state other than 1 shows as not completed in red. Only 1 shows as
            // connected in green.
            if (bean.getDevRuningState() != 1) {
                holder.ivDevState.setText(R.string.not_completed);
                holder.ivDevState.setTextColor(getResources().getColor(R.color.red));
            } else {
                holder.ivDevState.setText(R.string.connectted);
                holder.ivDevState.setTextColor(getResources().getColor(R.color.green));
            }
        }
    };

    @Override
    public void cancelLoad() {
        // Stops both the pull-to-refresh and the load-more indicators without touching the loading
        // dialog.
        mainLayout.setRefreshing(false);
        mainLayout.setLoading(false);
    }

    @Override
    public void loadList(List<DevBean> devList) {
        dismissLoading();
        mainLayout.setRefreshing(false);
        // The load-more indicator is cleared only for later pages, which are the only ones that
        // started it.
        if (page > 1) {
            mainLayout.setLoading(false);
        }
        // A null list counts as a network error: a toast is shown and the current rows are kept.
        if (devList == null) {
            ToastUtil.showMessage(getString(R.string.net_error));
            return;
        }
        if (devList != null) {
            // Page 1 replaces the contents and reattaches the adapter. Later pages are appended to
            // the existing rows.
            if (page == 1) {
                this.devList.clear();
                lvDevList.setAdapter(devAdapter);
            }
            this.devList.addAll(devList);
            devAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDevInfo(DevTypeListInfo devTypeListInfo) {
        // A response that reports failure leaves the spinner without entries.
        if (devTypeListInfo.isSuccess()) {
            ArrayList<String> list = new ArrayList<>();
            nameIds.add(new NameId(getString(R.string.select_device_type), ""));
            list.add(getString(R.string.select_device_type));
            if (devTypeListInfo.getDevTypes() != null && devTypeListInfo.getDevTypes().size() > 0)
                for (DevTypeListInfo.DevType type : devTypeListInfo.getDevTypes()) {
                    // Only types whose id maps to a non-empty name in devTypeMap are offered.
                    // Other types are left out of both the spinner and nameIds.
                    if (!TextUtils.isEmpty(devTypeMap.get(type.getId()))) {
                        // The numeric id is stored as text, and this text becomes devTypeId after
                        // confirm.
                        NameId id = new NameId(type.getName(), "" + type.getId());
                        list.add(id.getName());
                        nameIds.add(id);
                    }
                }
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(
                    context, android.R.layout.simple_spinner_item,
                    list.toArray());
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
    }

    private void initDrawerLayout() {
        // A transparent scrim leaves the list visible behind the drawer.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        DrawerLayout.SimpleDrawerListener simpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                listItemCanClick = false;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                listItemCanClick = true;
                // Hides any keyboard left open by the name field.
                Utils.closeSoftKeyboard(DevicePickerActivity.this);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        };
        drawerLayout.setDrawerListener(simpleDrawerListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 6004 is the request code used when the station picker is launched.
        if (requestCode == 6004 && resultCode == RESULT_OK) {
            if (data != null) {
                // Emptying the buffers makes a new selection replace the previous one instead of
                // being appended to it.
                if (sbId.length() != 0) {
                    sbId.replace(0, sbId.length(), "");
                }
                if (sbName.length() != 0) {
                    sbName.replace(0, sbName.length(), "");
                }
                Bundle bundle = data.getBundleExtra("station_id");
                stationNames = bundle.getStringArrayList("stationNames");
                stationIds = bundle.getStringArrayList("stationIds");
                // An empty id list shows a prompt and keeps the previous selection and label.
                if (stationIds.size() == 0) {
                    ToastUtil.showMessage(getString(R.string.please_station_choice));
                    return;
                }
                for (int i = 0; i < stationNames.size(); i++) {
                    sbName.append(stationNames.get(i) + ",");
                }

                for (int i = 0; i < stationIds.size(); i++) {
                    sbId.append(stationIds.get(i) + ",");
                }

                // Drops the trailing comma. For example, ids ["a","b"] build "a,b," and become
                // "a,b".
                names = sbName.toString().substring(0, sbName.length() - 1);
                selectSid = sbId.toString().substring(0, sbId.length() - 1);
                tvDevPosition.setText(names);
            }
        }
    }

    /**
     * Caches the four text views of a row so getView does not search for them on every bind.
     */
    private class ViewHolder {
        private TextView tvDevName;
        private TextView tvDevStationName;
        private TextView tvDevEsn;
        private TextView ivDevState;

        public ViewHolder(View view) {
            tvDevName = (TextView) view.findViewById(R.id.tv_dev_name);
            tvDevStationName = (TextView) view.findViewById(R.id.tv_dev_station_name);
            tvDevEsn = (TextView) view.findViewById(R.id.tv_dev_esn);
            ivDevState = (TextView) view.findViewById(R.id.iv_dev_state);
        }
    }

    /**
     * Pairs a spinner label with its device-type id in string form.
     */
    class NameId {
        private String name;
        private String id;

        public NameId(String name, String id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }


    /**
     * The dialog is created on first use and reused afterwards.
     */
    public void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Creates the dialog if needed so that dismiss always has a target, even if showLoading never
     * ran.
     */
    public void dismissLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window regains focus, clears a pull-to-refresh indicator that is still
        // spinning.
        if (hasFocus) {
            if (mainLayout != null&&mainLayout.isRefreshing()){
                mainLayout.setRefreshing(false);
            }
        }

    }
}
