/*
 * Edits the list of equipment-loss rows for a running log in a ListView backed by
 * EquipmentLossAdapter; a footer button appends blank rows. Two presenters, one for the rows and
 * one for base log info, report to the same getData, which tells replies apart by type and by
 * message text. With log id -1, rows come from LocalData or start as one blank row, and submit
 * stores them back and closes. With an id, rows are fetched from the server. Submit first sends
 * the base info, and only the matching success message triggers updateOtherInfo to send the rows.
 * Submit rejects the whole list if any row's repair time is earlier than its appear date.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningEquipmentBean;
import com.galtevel.icleanpower.bean.runninglog.RunningEquipmentReq;
import com.galtevel.icleanpower.bean.runninglog.RunningLogBaseInfo;
import com.galtevel.icleanpower.presenter.runninglog.RLBaseInfomationPresenter;
import com.galtevel.icleanpower.presenter.runninglog.RLEquipmentLossPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.common.FastClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RLEquipmentLossFragment extends Fragment implements IRLEquipmentLossView, IRLBaseInfomationView {

    /**
     * Both presenters are attached to this fragment in onCreate and detached in onDestroy.
     */
    private RLEquipmentLossPresenter presenter;
    private RLBaseInfomationPresenter baseInfomationPresenter;
    /**
     * Base log info from the arguments. In server mode submit sends it before the rows; when it is
     * null, submit just closes the activity.
     */
    private RunningLogBaseInfo.DataBean updateBaseInfo;
    private ListView listView;
    private EquipmentLossAdapter adapter;
    /**
     * The same list object is given to the adapter. The footer click appends to it and then passes
     * it back through setList.
     */
    private List<RunningEquipmentBean.DataBean.DevLossInfoListBean> devLossInfoList;
    /**
     * The value -1 means local mode: no server request, and rows are kept in LocalData under the
     * key "RLEquipmentLossFragment".
     */
    private long runningLogId;
    private LocalData instance = LocalData.getInstance();
    private ImageView imageAdd;
    private Button btnSubmit;

    public static RLEquipmentLossFragment newInstance(long runningLogId, RunningLogBaseInfo.DataBean runningLogBaseInfo) {
        RLEquipmentLossFragment fragment = new RLEquipmentLossFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putLong("runningLogId", runningLogId);
        args.putSerializable("RunningLogBaseInfo", runningLogBaseInfo);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RLEquipmentLossPresenter();
        presenter.onViewAttached(this);
        baseInfomationPresenter = new RLBaseInfomationPresenter();
        baseInfomationPresenter.onViewAttached(this);
        runningLogId = getArguments().getLong("runningLogId", -1);
        updateBaseInfo = (RunningLogBaseInfo.DataBean) getArguments().getSerializable("RunningLogBaseInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_rl_equipment_loss, container, false);
        listView = mContentView.findViewById(R.id.equipment_listView);
        btnSubmit = mContentView.findViewById(R.id.btn_submit);
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The server request starts before the list is built, so initListView first fills the list
        // from LocalData or with one blank row. A later RunningEquipmentBean in getData replaces
        // both the list and the adapter.
        initData();
        initListView();
    }

    private void initData() {
        requestData();
    }

    private void initListView() {
        // Builds the list only when getData has not already supplied rows.
        if (devLossInfoList == null) {
            List<RunningEquipmentBean.DataBean.DevLossInfoListBean> rlEquipInfoList = instance.getRLEquipInfoList("RLEquipmentLossFragment");
            // A cached list is used only if it has at least one row. Otherwise a single empty row
            // is added so there is something to edit.
            if (rlEquipInfoList != null && rlEquipInfoList.size() > 0) {
                devLossInfoList = rlEquipInfoList;
            } else {
                devLossInfoList = new ArrayList<>();
                RunningEquipmentBean.DataBean.DevLossInfoListBean item = new RunningEquipmentBean.DataBean.DevLossInfoListBean();
                devLossInfoList.add(item);
            }
            adapter = new EquipmentLossAdapter(getActivity(), devLossInfoList, btnSubmit);
            listView.setAdapter(adapter);
        }
        // The add footer is attached each time this method runs, once per onActivityCreated.
        View addView = LayoutInflater.from(getActivity()).inflate(R.layout.rl_add, null, false);
        listView.addFooterView(addView);
        imageAdd = addView.findViewById(R.id.img_add);

        imageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row is added only when FastClickUtils.isDoubleClick(300) returns false, which
                // screens out rapid repeat taps.
                if (!FastClickUtils.isDoubleClick(300)) {
                    devLossInfoList.add(new RunningEquipmentBean.DataBean.DevLossInfoListBean());
                    adapter.setList(devLossInfoList);
                    adapter.setLastArea(-1);
                    adapter.setLastCapacity(-1);
                    adapter.setLastCode(-1);
                    adapter.setLastCreateTime(-1);
                    adapter.setLastDevice(-1);
                    adapter.setLastReason(-1);
                    adapter.setLastRepairTime(-1);
                    adapter.notifyDataSetChanged();
                    // Rows take positions 0 to size-1 and the footer comes right after them. For
                    // example, with 3 rows the scroll targets position 3, the footer, which brings
                    // the new row and the add button into view.
                    listView.smoothScrollToPosition(devLossInfoList.size());
                }

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<RunningEquipmentBean.DataBean.DevLossInfoListBean> list = adapter.getList();
                for(int i = 0; i<list.size();i++){
                    RunningEquipmentBean.DataBean.DevLossInfoListBean item = list.get(i);
                    // The first bad row stops the whole submit. For example, appear 1000 and
                    // repair 900 shows the toast, while equal values pass.
                    if(item.getRepairTime()<item.getAppearDate()){
                        Toast.makeText(getActivity(),"请选择正确的时间!",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (-1 == runningLogId) {  // TO Add
                    // Local mode saves the adapter's current rows, including any added through the
                    // footer, and closes the activity.
                    instance.setRLEquipInfoList("RLEquipmentLossFragment", adapter.getList());
                    getActivity().finish();
                } else {
                    // In server mode the rows are not sent here. They go out from getData after
                    // the base-info update returns the success message.
                    if (updateBaseInfo != null) {
                        upDateInformation(updateBaseInfo);
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });
    }

    private void upDateInformation(RunningLogBaseInfo.DataBean bean) {
        // Wraps eleven string values under "runningLog". Non-string getters become text through ""
        // + value.
        Map<String, Object> mapDetail = new HashMap<>();
        Map<String, String> map = new HashMap<>();//创建map
        map.put("actualAttendance", "" + bean.getActualAttendance()); //在map中加入键值对
        map.put("attendanceRates", "" + bean.getAttendanceRates());
        map.put("createrID", "" + bean.getCreaterID());
        map.put("createrName", bean.getCreaterName());
        map.put("happenDate", "" + bean.getHappenDate());
        map.put("id", "" + bean.getId());
        map.put("operator", bean.getOperator());
        map.put("reporter", bean.getReporter());
        map.put("runningLogName", bean.getRunningLogName());
        map.put("shouldAttendance", "" + bean.getShouldAttendance());
        map.put("weather", bean.getWeather());
        mapDetail.put("runningLog", map);
        String json = new Gson().toJson(mapDetail);
        baseInfomationPresenter.updateRunLogInformation(json);
    }

    /**
     * Copies each adapter row into the request bean. The running log id is taken from the
     * fragment's arguments.
     */
    private void updateOtherInfo() {
        RunningEquipmentReq req = new RunningEquipmentReq();
        List<RunningEquipmentReq.DevLossInfoListBean> reqList = new ArrayList<>();

        List<RunningEquipmentBean.DataBean.DevLossInfoListBean> list = adapter.getList();
        for (RunningEquipmentBean.DataBean.DevLossInfoListBean adptItem : list) {
            RunningEquipmentReq.DevLossInfoListBean item = new RunningEquipmentReq.DevLossInfoListBean();
            reqList.add(item);
            item.setAppearDate(adptItem.getAppearDate());
            item.setDevID(adptItem.getDevID());
            item.setDevType(adptItem.getDevType());
            item.setFailureCause(adptItem.getFailureCause());
            item.setRepairTime(adptItem.getRepairTime());
            item.setSite(adptItem.getSite());
            item.setTotalInfluencePower(adptItem.getTotalInfluencePower());
        }
        // The cast keeps only the low 32 bits of the id, so an id of 2147483648 would be sent as
        // -2147483648.
        req.setRunningLogId((int) runningLogId);
        req.setDevLossInfoList(reqList);
        String json = new Gson().toJson(req);
        presenter.doRequestUpdateRunLogDev(json);
    }

    @Override
    public void requestData() {
        // In local mode no request is made, and rows come only from initListView.
        if (-1 != runningLogId) {
            HashMap<String, Long> map = new HashMap<>();
            map.put("id", runningLogId);
            presenter.doRequestGetRunLogDev(map);
        }
    }

    @Override
    public void getDataFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getData(Object obj) {
        if (obj == null) {
            return;
        }
        //obj为RunningEquipmentBean
        if (obj instanceof RunningEquipmentBean) {
            RunningEquipmentBean bean = (RunningEquipmentBean) obj;
            // The add-button listener reads the devLossInfoList and adapter fields on each click,
            // so later clicks append to this new list.
            devLossInfoList = bean.getData().getDevLossInfoList();
            adapter = new EquipmentLossAdapter(getActivity(), devLossInfoList, btnSubmit);
            listView.setAdapter(adapter);
        } else if (obj instanceof String) {
            String message = (String) obj;
            // Only this exact text from the base-info update leads to the rows update. Any other
            // non-empty message is shown and closes the activity, and an empty one is ignored.
            if ("保存成功".equals(message)) {
                updateOtherInfo();
            } else {
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        }
    }

    public Button getBtnSubmit() {
        return btnSubmit;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each presenter is detached and cleared on its own, so one being null does not stop the
        // other from being released.
        if (null != presenter) {
            presenter.onViewDetached();
            presenter = null;
        }
        if (null != baseInfomationPresenter) {
            baseInfomationPresenter.onViewDetached();
            baseInfomationPresenter = null;
        }
    }
}
