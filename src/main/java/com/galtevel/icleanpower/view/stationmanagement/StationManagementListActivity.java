/*
 * Shows a paged, searchable list of stations that can be filtered by a domain/station selection
 * and by name, and opens screens to create or edit a station. onCreate attaches a
 * CreateStationPresenter with this activity as its view, requests the first page, and separately
 * loads the user's domain list. Every list query is a StationListRequest (page, page size,
 * selected codes, trimmed name) serialized with Gson and passed to the presenter; results come
 * back through getData, which appends rows to the shared list and refreshes the adapter. The page,
 * pageCount and list fields hold the paging state, and resetRefreshStatus must run before any
 * query meant to start again at page one, or new rows are appended after the old ones.
 */
package com.galtevel.icleanpower.view.stationmanagement;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;
import com.galtevel.icleanpower.view.personmanagement.MyStationPickerActivity;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.common.RetMsg;
import com.galtevel.icleanpower.bean.station.ChangeStationInfo;
import com.galtevel.icleanpower.bean.station.StationListBeanForPerson;
import com.galtevel.icleanpower.bean.stationmagagement.StationManagementListInfo;
import com.galtevel.icleanpower.bean.stationmagagement.StationManegementList;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.stationmanagement.CreateStationPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.pnlogger.CreateStationActivity;
import com.galtevel.icleanpower.view.login.MyEditText;
import com.galtevel.icleanpower.view.maintaince.defects.picker.station.StationBean;
import com.galtevel.icleanpower.view.stationmanagement.changestationinfo.ChangeStationInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电站管理功能
 */

public class StationManagementListActivity extends BaseActivity implements View.OnClickListener,ICreateStationView {
    private static final String TAG = "StationManagementListActivity";
    private PullToRefreshListView listView;
    private List<ChangeStationInfo> list = new ArrayList<>();
    private StationListAdapter stationListAdapter;

    /**
     * One-based page number for the next query: pull-up increments it, getData steps it back after
     * an empty page, and resetRefreshStatus sets it back to 1.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Zero means the total is not known yet; getData fills it in on the first result after a
     * reset.
     */
    private int pageCount = 0;
    private LoadingDialog loadingDialog;
    private StationManegementList stationManegementList;
    private CreateStationPresenter createStationPresenter;
    private Button buttonDomain;
    private MyEditText myEditTextStationName;
    private ImageView imageViewSearch;
    /**
     * Codes of the stations checked in the picker; null until a selection is made, or the single
     * entry "0" when only domains were checked.
     */
    private String[] stationCodes;
    /**
     * Flat tree of domains/stations linked by pid; demo mode fills it locally, otherwise the
     * server response replaces it.
     */
    private List<StationBean> stationList = new ArrayList<>();
    private StationListBeanForPerson stationListBeanForPerson = new StationListBeanForPerson();

    /**
     * Passed to the picker as the "isFirst" extra; set to false after the first pull-down or
     * picker result.
     */
    private boolean isFirst = true;
    /**
     * Picker tree, handed to MyStationPickerActivity and read back through its static root field.
     */
    MyStationBean root;
    //申请创建电站
    public static final int REQUEST_STATION_CREATE_CODE=1001;
    //选择域
    public static final int REQUEST_DOMAIN_CODE=1002;
    //修改电站基础信息请求码
    public static final int REQUEST_STATION_CODE=1003;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_management_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createStationPresenter=new CreateStationPresenter();
        createStationPresenter.onViewAttached(this);
        isFirst = true;
        requestStationDataList();
        requestStationList();
    }


    /**
     * Needs myEditTextStationName, which only initView assigns. The selected codes are sent only
     * when the array has entries; otherwise the codes field is null.
     */
    private void requestStationDataList() {
        showLoading();
        StationListRequest stationListRequest;
        if(stationCodes != null && stationCodes.length != 0){
            stationListRequest=new StationListRequest(page, pageSize,stationCodes ,myEditTextStationName.getText().toString().trim());
        }else {
            stationListRequest=new StationListRequest(page, pageSize,null ,myEditTextStationName.getText().toString().trim());
        }
        Gson gson = new Gson();
        String json = gson.toJson(stationListRequest);
        createStationPresenter.requestStationList(json);
    }

    /**
     * Fills stationList, which feeds the domain button label. Demo mode builds six local nodes
     * with no request: node 1 has pid "0", nodes 2 and 3 sit under 1, node 4 under 2, and nodes 5
     * and 6 under 3.
     */
    private void requestStationList() {
        if ("demo".equals(LocalData.getInstance().getUserMode())){
            stationList.clear();
            StationBean b1=new StationBean();
            b1.setId("1");
            b1.setPid("0");
            b1.setName("电站1");

            StationBean b2=new StationBean();
            b2.setId("2");
            b2.setPid("1");
            b2.setName("电站2");


            StationBean b3=new StationBean();
            b3.setId("3");
            b3.setPid("1");
            b3.setName("电站3");


            StationBean b4=new StationBean();
            b4.setId("4");
            b4.setPid("2");
            b4.setName("电站4");

            StationBean b5=new StationBean();
            b5.setId("5");
            b5.setPid("3");
            b5.setName("电站5");

            StationBean b6=new StationBean();
            b6.setId("6");
            b6.setPid("3");
            b6.setName("电站6");
            stationList.add(b1);
            stationList.add(b2);
            stationList.add(b3);
            stationList.add(b4);
            stationList.add(b5);
            stationList.add(b6);
        }else {
            Map<String, String> map = new HashMap<>();
            // Posts an empty parameter map; a failure is ignored and the button keeps its current
            // label.
            NetRequest.getInstance().asynPostJson(NetRequest.IP + "/domain/queryUserDomains", map, new LogCallBack() {

                @Override
                protected void onSuccess(String response) {
                    try {
                        Gson gson = new Gson();
                        RetMsg<List<StationBean>> retMsg = gson.fromJson(response, new TypeToken<RetMsg<List<StationBean>>>() {
                        }.getType());
                        stationList = retMsg.getData();
                        // The first returned entry gives the button its initial label; any parse
                        // or null-data exception is only logged.
                        if (stationList.size() > 0) {
                            // This marker name is shown as the localized top-domain string instead
                            // of the raw value.
                            if ("Msg.&topdomain".equals(stationList.get(0).getName())) {
                                buttonDomain.setText(MyApplication.getContext().getString(R.string.topdomain));
                            } else
                                buttonDomain.setText(stationList.get(0).getName());
                        }
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }
                }

                @Override
                protected void onFailed(Exception e) {

                }
            });
        }
    }

    @Override
    protected void initView() {
        // Sets the right-hand header area to the 170dp dimension so the "create" label fits.
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_alarm_type_more);
        RelativeLayout.LayoutParams rfp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        rfp.width = (int) getResources().getDimension(R.dimen.size_170dp);
        rl.setLayoutParams(rfp);

        tv_title.setText(R.string.station_mamagement_str);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        listView = (PullToRefreshListView) findViewById(R.id.station_listview);
        buttonDomain = (Button) findViewById(R.id.btn_select_domain);
        myEditTextStationName = (MyEditText) findViewById(R.id.myed_station_name);
        imageViewSearch = (ImageView) findViewById(R.id.iv_search_station_name);
        buttonDomain.setOnClickListener(this);
        imageViewSearch.setOnClickListener(this);
        stationListAdapter=new StationListAdapter();
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.create_person);
        listView.setAdapter(stationListAdapter);
        tv_right.setOnClickListener(this);
        listView.getLoadingLayoutProxy(false, true);
        // BOTH enables pull-down refresh and pull-up loading; below, proxy (true, false) sets the
        // header labels and (false, true) the footer labels.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, false)
                .setPullLabel(getString(R.string.pull_refresh));
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                getString(R.string.updating));
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(
                getString(R.string.release_load));
        listView.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.load_more));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.updating));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getString(R.string.release_load));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears every notification of this app before refreshing; exceptions from the
                // service lookup are only logged.
                try {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                } catch (Exception e) {
                    Log.e(TAG, "no notification NULLPOINTEXCEPTION", e);
                }
              // Resets to page 1 and empties the list, so the pull-down reload replaces the rows.
              resetRefreshStatus();
                isFirst = false;

                pullDownGetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ignores pull-up while the list shows no rows.
                if (listView.getChildCount() <= 0) {
                    return;
                }
                page++;
                // With pageCount 3 and page 3 shown, a pull-up makes page 4 and shows the toast;
                // the request is still sent, and an empty reply makes getData step page back to 3.
                if (page > pageCount && pageCount != 0) {
                    Toast.makeText(StationManagementListActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                }
                pullDownGetData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The picker and create screens are started for a result; onActivityResult reloads the
        // list when they return RESULT_OK.
        switch (v.getId()) {
            case R.id.btn_select_domain:
                Intent intent = new Intent(this, MyStationPickerActivity.class);
                // The tree goes to the picker through its static field, so a later visit opens
                // with the previous checks.
                MyStationPickerActivity.root = root;
                intent.putExtra("isFirst", isFirst);
                startActivityForResult(intent,REQUEST_DOMAIN_CODE);
                break;
            case R.id.iv_search_station_name:
                Gson gson = new Gson();
                // A search starts from page 1 with the current code selection and the trimmed
                // name, without showing the loading dialog.
                resetRefreshStatus();
                StationListRequest stationListRequest = new StationListRequest(page, pageSize,stationCodes ,myEditTextStationName.getText().toString().trim());
                String json = gson.toJson(stationListRequest);
                createStationPresenter.requestStationList(json);
                break;
            case R.id.tv_right:
                Intent intent1=new Intent();
                Bundle bundle=new Bundle();
                // Opens the normal create flow, not the one-key variant.
                bundle.putBoolean("isOneKeyOpenStation",false);
                intent1.setClass(this, CreateStationActivity.class);
                intent1.putExtras(bundle);
                startActivityForResult(intent1,REQUEST_STATION_CREATE_CODE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Dismissing the dialog and ending the refresh happen before any early return, so no
        // spinner remains on a null or partial result.
        dismissLoading();
        listView.onRefreshComplete();
        if(baseEntity==null){
            return;
        }
        if (baseEntity instanceof StationManagementListInfo){
            StationManagementListInfo stationManagementListInfo= (StationManagementListInfo) baseEntity;
            if(stationManagementListInfo.getStationManegementList()==null){
                return;
            }else {
                stationManegementList=stationManagementListInfo.getStationManegementList();
                if(stationManegementList.getData()==null){
                    return;
                }else {
                    // An empty or missing page steps page back, so the next pull-up asks for that
                    // same page again.
                    if (stationManegementList.getData().getList() == null || stationManegementList.getData().getList().size() == 0) {
                        page--;
                    }

                    // A result for a page past the known count adds nothing.
                    if (page > pageCount && pageCount != 0) {
                        return;
                    }
                    if (pageCount == 0) {
                        // The page count rounds up. For example, total 45 with pageSize 20 gives
                        // (45-1)/20+1 = 3, and an exact multiple such as 40 gives 2.
                        pageCount = (stationManegementList.getData().getTotal() - 1) / pageSize + 1;
                    }

                    // Rows are appended, so the list grows page by page until resetRefreshStatus
                    // clears it.
                    if(stationManegementList.getData().getList()!=null)
                    list.addAll(stationManegementList.getData().getList());
                    stationListAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void createStationSuccess() {

    }

    @Override
    public void createStationFail(int result) {

    }

    @Override
    public void preStep() {

    }

    @Override
    public void nextStep() {

    }

    @Override
    public void cancelStep() {

    }

    @Override
    public void uploadResult(boolean isSuccess, String result) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the picker's checked nodes back from the shared tree, builds the button label and
        // the station code filter, then reloads from page 1.
        if (requestCode == REQUEST_DOMAIN_CODE && resultCode == RESULT_OK) {//点击选择域后的操作
            if(data==null){
                return;
            }
            ArrayList<MyStationBean> myTemp = new ArrayList<MyStationBean>();
            root = MyStationPickerActivity.root;
            if (root == null) {
                return;
            }
            // myTemp is the list the picker fills with the checked nodes.
            List<MyStationBean> myStationBeans = MyStationPickerActivity.collectCheckedStations(root, myTemp);
            isFirst = false;
            List<String> checkedStationCodes = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            if (myStationBeans != null) {
                for (MyStationBean bean : myStationBeans) {

                    // Station codes come only from checked STATION nodes, whether or not their
                    // parent is checked.
                    if ("STATION".equals(bean.getModel())&&bean.isChecked()){
                        checkedStationCodes.add(bean.getId());
                    }
                    if ("DOMAIN_NOT".equals(bean.getModel())||"DOMAIN".equals(bean.getModel())) {
                        // A domain whose parent is checked adds no label, so the label lists only
                        // the topmost checked domains.
                        if (bean.getP() != null && bean.getP().isChecked()) {//如果父节点选中，那么自己的节点就不添加了。
                        } else {
                            if (bean.isChecked()) {
                                if ("Msg.&topdomain".equals(bean.getName())) {
                                    sb.append(getString(R.string.topdomain)+",");
                                } else
                                    sb.append(bean.getName() + ",");
                            }
                        }
                    }
                    // A checked station is named in the label only when its parent is not checked.
                    if ("STATION".equals(bean.getModel())&&bean.isChecked()) {
                        if (!bean.getP().isChecked()) {
                            sb.append(bean.getName() + ",");
                        }
                    }
                }
            }

            // If nothing was checked, the button text and stationCodes keep their previous values.
            // Otherwise the trailing comma is trimmed, so "A,B," becomes "A,B".
            if (sb.length() != 0) {
                buttonDomain.setText(sb.toString().substring(0, sb.length() - 1));
                if(checkedStationCodes.size()!=0){
                    stationCodes=new String[checkedStationCodes.size()];
                    for(int i=0;i<checkedStationCodes.size();i++){
                        stationCodes[i]=checkedStationCodes.get(i);
                    }
                }else {
                    // When only domains are checked, the code filter becomes the single value "0"
                    // rather than null.
                    stationCodes=new String[1];
                    stationCodes[0]="0";
                }
            }
            resetRefreshStatus();
            requestStationDataList();
        }else if (requestCode== REQUEST_STATION_CODE && resultCode == RESULT_OK){
            resetRefreshStatus();
            requestStationDataList();
        } else if (requestCode == REQUEST_STATION_CREATE_CODE&&resultCode==RESULT_OK) {
            resetRefreshStatus();
            requestStationDataList();
        }
    }


    /**
     * Shows the activity's list field directly, so callers must call notifyDataSetChanged after
     * changing it.
     */
    class StationListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Recycles row views, keeping their child views in a ViewHolder tag so findViewById
            // runs only when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(StationManagementListActivity.this).inflate(R.layout.stationmanagement_item, null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_station_name);
                viewHolder.insatallCaty = (TextView) convertView.findViewById(R.id.tv_install_capacity);
                viewHolder.stationCode = (TextView) convertView.findViewById(R.id.tv_station_code);
                viewHolder.stationAddress = (TextView) convertView.findViewById(R.id.tv_station_address);
                viewHolder.connectPsonser = (TextView) convertView.findViewById(R.id.tv_connect_person);
                viewHolder.stationUserCode = (TextView) convertView.findViewById(R.id.station_user_code);
                viewHolder.time=(TextView)convertView.findViewById(R.id.tv_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final ChangeStationInfo listBean = list.get(position);
            viewHolder.name.setText(listBean.getStationName());
            // Capacity is shown with a "kW" suffix appended to the raw value.
            viewHolder.insatallCaty.setText(listBean.getCapacity() + "kW");
            viewHolder.stationCode.setText(listBean.getStationCode());

            // Null or empty contact name and phone are stored as "", so the joined contact text
            // never reads "null".
            if (TextUtils.isEmpty(listBean.getStationLinkman())) {
                listBean.setStationLinkman("");
            }
            if (TextUtils.isEmpty(listBean.getLinkmanPho())) {
                listBean.setLinkmanPho("");
            }
            // A missing generation customer code is shown as "-", and the row shows it only when
            // LocalData reports that codes are in use.
            if (TextUtils.isEmpty(listBean.getGenerateUserCode())){
                viewHolder.stationUserCode.setText("发电客户编码:"+"-");
            }else {
                viewHolder.stationUserCode.setText("发电客户编码:"+listBean.getGenerateUserCode());
            }
            if (LocalData.getInstance().isHasCode()){
                viewHolder.stationUserCode.setVisibility(View.VISIBLE);
            }else {
                viewHolder.stationUserCode.setVisibility(View.GONE);
            }
            viewHolder.connectPsonser.setText(listBean.getStationLinkman() + "  " + listBean.getLinkmanPho());
            viewHolder.stationAddress.setText(listBean.getStationAddr());

            viewHolder.time.setText(Utils.getFormatTimeYYMMDD(listBean.getDevoteDate()));


            // A tap opens the edit screen with the station code and the row's bean; RESULT_OK
            // there triggers a reload in onActivityResult.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StationManagementListActivity.this, ChangeStationInfoActivity.class);
                    intent.putExtra("id",listBean.getStationCode());
                    intent.putExtra("changeStationInfo", listBean);
                    intent.putExtra("isOneKey", false);
                    startActivityForResult(intent,REQUEST_STATION_CODE);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView stationCode;
            TextView insatallCaty;
            TextView stationAddress;
            TextView connectPsonser;
            TextView stationUserCode;
            TextView time;
        }
    }

    /**
     * Requests the current page without showing the loading dialog; a null stationCodes is passed
     * through as null, and only an empty array is also replaced by null.
     */
    public void pullDownGetData() {

        Gson gson = new Gson();
        StationListRequest stationListRequest;
        if(stationCodes != null && stationCodes.length == 0){
            stationListRequest=new StationListRequest(page, pageSize,null ,myEditTextStationName.getText().toString().trim());
        }else {
            stationListRequest=new StationListRequest(page, pageSize,stationCodes ,myEditTextStationName.getText().toString().trim());
        }
        String json = gson.toJson(stationListRequest);
        createStationPresenter.requestStationList(json);
    }

    /**
     * Resets paging to page 1 with an unknown page count and clears the rows on screen right away,
     * before the new query returns.
     */
    private void resetRefreshStatus() {
        page = 1;
        pageCount = 0;
        list.clear();
        stationListAdapter.notifyDataSetChanged();
    }


    /**
     * Creates the dialog lazily on first use and reuses it afterward.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Creates the dialog if needed, so dismissing before any show does not hit a null field.
     */
    public void dismissLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }




    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus with the dialog hidden, stops any pull-to-refresh animation still
        // running, so the list does not stay in the refreshing state.
        if (hasFocus) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                if (listView != null && listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        }
    }

    /**
     * Gson serializes these four fields by name into the JSON body; a null stationCodes is left
     * out, since Gson skips null fields by default.
     */
    public class StationListRequest{
        int page;
        int pageSize;
        String [] stationCodes;
        String stationName;

        public StationListRequest(int page, int pageSize, String[] stationCodes, String stationName) {
            this.page = page;
            this.pageSize = pageSize;
            this.stationCodes = stationCodes;
            this.stationName = stationName;
        }
    }
}
