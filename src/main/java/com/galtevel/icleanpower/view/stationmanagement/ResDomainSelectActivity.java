/*
 * Lets the user pick stations from a domain tree and returns the choice to the caller. initView
 * reads a StationListBeanForPerson and an onlyStation flag from the intent. If the bean already
 * carries stations it builds the tree adapter straight away; otherwise it first fetches the user's
 * domain and station resources over the network. Tree selections replace the bean's station list
 * through onTreeNodeChoose, and the confirm button sends that bean back as the stationList extra
 * with RESULT_OK.
 */
package com.galtevel.icleanpower.view.stationmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.common.RetMsg;
import com.galtevel.icleanpower.bean.station.StationListBeanForPerson;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.defects.picker.station.StationBean;
import com.galtevel.icleanpower.view.personmanagement.DomainSelectActivity;
import com.galtevel.icleanpower.view.personmanagement.ResDomainTreeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResDomainSelectActivity extends BaseActivity implements ResDomainTreeAdapter.OnTreeNodeChooseListener, ResDomainTreeAdapter.AllNodeOKCallBack, View.OnClickListener {
    public static final String TAG = ResDomainSelectActivity.class.getSimpleName();
    private ListView lvStationList;
    private ResDomainTreeAdapter mAdapter;
    private Button mButton1, mButton2;
    private boolean onlyStation;
    private List<StationBean> stationList = new ArrayList<>();
    /**
     * The bean is both input and result: initView replaces this default with the intent's copy,
     * and onTreeNodeChoose overwrites its station list as the user picks.
     */
    private StationListBeanForPerson stationListBeanForPerson = new StationListBeanForPerson();
    private List<DomainSelectActivity.Domain> domainList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_res_domain_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        getResources().getDisplayMetrics();
    }

    @Override
    protected void initView() {
        lvStationList = (ListView) findViewById(R.id.defect_station_list);
        mButton1 = (Button) findViewById(R.id.button1);
        mButton2 = (Button) findViewById(R.id.button2);
        mButton1.setOnClickListener(this);
        mButton2.setOnClickListener(this);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title.setText(R.string.select_resources);
        rlTitle.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            stationListBeanForPerson = (StationListBeanForPerson) intent.getSerializableExtra("stationList");
            onlyStation = intent.getBooleanExtra("onlyStation", false);
        }
        // Stations already in the passed bean are shown without a network call; requestData runs
        // only when getStationBeans() returns null.
        if (stationListBeanForPerson.getStationBeans() != null) {
            setData();
        } else {
            requestData();
        }
    }

    private void requestData() {
        Map<String, String> params = new HashMap<>();
        // The request is a JSON POST whose mdfUserId field is the user id stored in LocalData.
        params.put("mdfUserId", String.valueOf(LocalData.getInstance().getUserId()));
        NetRequest.getInstance().asynPostJson(NetRequest.IP + "/domain/queryUserDomainStaRes", params, new LogCallBack() {
            @Override
            protected void onSuccess(String responseBody) {
                L.d("BaseInfoFragment", "/domain/queryUserDomainStaRes responseBody: " + responseBody);
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type
                    // RetMsg<List<StationBean>> at runtime so Gson can build the nested list;
                    // malformed JSON is caught below and only logged, so the tree is not built.
                    RetMsg<List<StationBean>> listRetMsg = gson.fromJson(responseBody, new TypeToken<RetMsg<List<StationBean>>>() {
                    }.getType());
                    stationList = listRetMsg.getData();
                    stationListBeanForPerson.setStationBeans(stationList);
                    setData();

                } catch (JsonSyntaxException e) {
                    Log.e("requestStationList", e.getMessage());
                }
            }

            @Override
            protected void onFailed(Exception e) {
                // On failure only a toast appears and the list stays empty.
                ToastUtil.showMessage(R.string.net_error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setData() {
        try {
            if (stationListBeanForPerson.getStationBeans() == null)
                return;
            // If the adapter constructor throws IllegalAccessException, the error is logged and
            // setAdapter below still runs with whatever mAdapter held before, which is null on the
            // first call.
            mAdapter = new ResDomainTreeAdapter(lvStationList, this, stationListBeanForPerson.getStationBeans(), 0);
            mAdapter.setOnlyStation(onlyStation);
            mAdapter.setOnTreedNodeChooseListener(this);
        } catch (IllegalAccessException e) {
            L.e(TAG, "Init tree list adapter error", e);
        }
        lvStationList.setAdapter(mAdapter);
    }

    @Override
    public void allNodeOkCallBack() {
        // The adapter builds the tree in its constructor on this thread; setData shows it next.
    }

    @Override
    public void onTreeNodeChoose(List<StationBean> stationBeans) {
        // Each callback replaces the bean's station list wholesale, so the returned result
        // reflects only the latest choice.
        stationListBeanForPerson.setStationBeans(stationBeans);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // button1 finishes without setResult, so the caller receives RESULT_CANCELED and
                // no data.
                finish();
                break;
            case R.id.button2: {
                Intent intent = new Intent();
                // The result uses the same stationList key that initView reads, so a caller can
                // pass the returned bean back in as this screen's next input.
                intent.putExtra("stationList", stationListBeanForPerson);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            default:
                break;
        }
    }
}
