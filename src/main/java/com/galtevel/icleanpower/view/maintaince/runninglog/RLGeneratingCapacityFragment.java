/*
 * Shows a running log's power generation rows in an editable list, either loaded from the server
 * by log id or, when the id is -1, read from and saved back to LocalData as a draft. The fragment
 * is the view for two presenters, and all of their replies arrive through getData, which tells
 * them apart by type and by string value. For an existing log with base info, submit starts a
 * chain: the base info is sent first, the "保存成功" reply then sends the power rows, and the next
 * string reply is shown and closes the activity. Without base info, submit simply closes the
 * activity.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.os.Bundle;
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
import com.galtevel.icleanpower.bean.runninglog.RunningLogBaseInfo;
import com.galtevel.icleanpower.bean.runninglog.RunningLogPowerBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogPowerReq;
import com.galtevel.icleanpower.presenter.runninglog.RLBaseInfomationPresenter;
import com.galtevel.icleanpower.presenter.runninglog.RLGeneratingCapacityPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.common.FastClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运行日志 发电能力
 */
public class RLGeneratingCapacityFragment extends Fragment implements IRLGeneratingCapacityView, IRLBaseInfomationView {
    /**
     * Holds -1 when the argument is absent or was passed as -1. That value selects the local draft
     * path in requestData and in the submit handler.
     */
    private long runningLogId;
    private RLGeneratingCapacityPresenter presenter;
    private RLBaseInfomationPresenter baseInfomationPresenter;
    private ListView listView;
    private Button btnSubmit;
    private ImageView imageAdd;
    private GeneratingCapacityAdapter adapter;
    /**
     * Rows shown by the adapter. It stays null until initListView or a server reply fills it, and
     * initListView checks exactly that.
     */
    private List<RunningLogPowerBean.DataBean.PowerInfoListBean> powerInfoList;
    private LocalData instance = LocalData.getInstance();
    /**
     * Base info passed in. When it is non-null for an existing log, submit saves it first, and the
     * power rows follow only after that save succeeds.
     */
    private RunningLogBaseInfo.DataBean updateBaseInfo;

    /**
     * Stores both values as arguments for onCreate to read back. updateBaseInfo may be null, in
     * which case submit just closes the activity.
     */
    public static RLGeneratingCapacityFragment newInstance(long runningLogId, RunningLogBaseInfo.DataBean updateBaseInfo) {
        RLGeneratingCapacityFragment fragment = new RLGeneratingCapacityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putLong("runningLogId", runningLogId);
        args.putSerializable("RunningLogBaseInfo", updateBaseInfo);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RLGeneratingCapacityPresenter();
        // Both presenters report to this same fragment, so getData must separate their replies.
        presenter.onViewAttached(this);
        baseInfomationPresenter = new RLBaseInfomationPresenter();
        baseInfomationPresenter.onViewAttached(this);
        // Falls back to -1 when no id was stored, which makes the fragment act on a local draft.
        this.runningLogId = getArguments().getLong("runningLogId", -1);
        this.updateBaseInfo = (RunningLogBaseInfo.DataBean) getArguments().getSerializable("RunningLogBaseInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rl_generating_capacity, container, false);
        listView = rootView.findViewById(R.id.generating_listView);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requestData runs first. initListView builds a list and adapter only if powerInfoList is
        // still null when it runs.
        initData();
        initListView();
    }

    private void initData() {
        requestData();
    }

    private void initListView() {
        if (powerInfoList == null) {
            List<RunningLogPowerBean.DataBean.PowerInfoListBean> list = instance.getRLPowerInfoList("RLGeneratingCapacityFragment");
            // A non-empty saved draft is shown with submit already enabled. Otherwise a single
            // blank row is offered, and the button, passed to the adapter, keeps its layout state.
            if (list.size() > 0) {
                powerInfoList = list;
                btnSubmit.setEnabled(true);
                btnSubmit.setSelected(true);
            } else {
                powerInfoList = new ArrayList<>();
                powerInfoList.add(new RunningLogPowerBean.DataBean.PowerInfoListBean());
            }
            adapter = new GeneratingCapacityAdapter(getActivity(), powerInfoList, btnSubmit);
            listView.setAdapter(adapter);
        }
        // The add footer is attached on every call, after the adapter is set, so it sits below the
        // last row.
        View addView = LayoutInflater.from(getActivity()).inflate(R.layout.rl_add, null, false);
        listView.addFooterView(addView);
        imageAdd = addView.findViewById(R.id.img_add);
        imageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that FastClickUtils reports as repeats within the 300 window are ignored,
                // so a quick double tap adds only one row.
                if (!FastClickUtils.isDoubleClick(300)) {
                    powerInfoList.add(new RunningLogPowerBean.DataBean.PowerInfoListBean());
                    adapter.setPowerInfoList(powerInfoList);
                    // All five last-index markers in the adapter are reset to -1 before the
                    // refresh.
                    adapter.setLastIndex(-1);
                    adapter.setLastIndex2(-1);
                    adapter.setLastIndex3(-1);
                    adapter.setLastIndex4(-1);
                    adapter.setLastIndex5(-1);
                    adapter.notifyDataSetChanged();
                    // With no header view, the footer's position equals the row count, so this
                    // scrolls to the add button. For example, with 3 rows the footer is at
                    // position 3.
                    listView.smoothScrollToPosition(powerInfoList.size());
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There are three outcomes. A draft (id -1) is stored under this fragment's key
                // and the activity closes. An existing log with base info starts the save chain
                // and stays open until the final reply. In any other case the activity simply
                // closes.
                if (runningLogId == -1) {
                    instance.setRLPowerInfoList("RLGeneratingCapacityFragment", adapter.getPowerInfoList());
                    getActivity().finish();
                } else if (updateBaseInfo != null) {
                    //点完成
                    upDateInformation(updateBaseInfo);
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 请求发电能力
     */
    @Override
    public void requestData() {
        // No request is made for a draft, so its rows come only from LocalData.
        if (runningLogId != -1) {
            HashMap<String, Long> params = new HashMap<>();
            params.put("id", runningLogId);
            presenter.doRequestGetRunLogGenerating(params);
        }
    }

    @Override
    public void getDataFailed(String error) {
        // An empty error message produces no toast.
        if (!TextUtils.isEmpty(error))
            Toast.makeText(MyApplication.getContext(),error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getData(Object bean) {
        if (bean == null)
            return;
        if (bean instanceof RunningLogPowerBean) {
            // A server reply replaces both the list and the adapter, so any draft rows or edits
            // shown before the reply are no longer displayed. Submit is then enabled whatever the
            // rows contain.
            powerInfoList = ((RunningLogPowerBean) bean).getData().getPowerInfoList();
            adapter = new GeneratingCapacityAdapter(getActivity(), powerInfoList, btnSubmit);
            listView.setAdapter(adapter);
            btnSubmit.setEnabled(true);
            btnSubmit.setClickable(true);
        } else if (bean instanceof String) {
            if ("保存成功".equals(bean)) {
                //基础信息保存成功后 更新发电能力信息
                updateOtherInfo();
            } else {
                // Any other non-empty string is shown and closes the activity; an empty string is
                // ignored. This is the branch a string reply to the power update reaches.
                String msg = (String) bean;
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * 修改基础信息
     *
     * @param dataBean
     */
    private void upDateInformation(RunningLogBaseInfo.DataBean dataBean) {
        // Builds {"runningLog": {...}} with every numeric value turned into a string by joining it
        // with "" (for example, 12 becomes "12"). The text fields are put in exactly as the
        // getters return them.
        Map<String, Object> map = new HashMap<>();
        Map<String, String> runningLogMap = new HashMap<>();
        runningLogMap.put("actualAttendance", "" + dataBean.getActualAttendance());
        runningLogMap.put("attendanceRates", "" + dataBean.getAttendanceRates());
        runningLogMap.put("createrID", "" + dataBean.getCreaterID());
        runningLogMap.put("createrName", dataBean.getCreaterName());
        runningLogMap.put("happenDate", "" + dataBean.getHappenDate());
        runningLogMap.put("id", "" + dataBean.getId());
        runningLogMap.put("operator", dataBean.getOperator());
        runningLogMap.put("reporter", dataBean.getReporter());
        runningLogMap.put("runningLogName", dataBean.getRunningLogName());
        runningLogMap.put("shouldAttendance", "" + dataBean.getShouldAttendance());
        runningLogMap.put("weather", dataBean.getWeather());
        map.put("runningLog", runningLogMap);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        baseInfomationPresenter.updateRunLogInformation(s);
    }

    /**
     * 更新发电能力 信息
     */
    private void updateOtherInfo() {
        RunningLogPowerReq bean = new RunningLogPowerReq();
        List<RunningLogPowerReq.PowerInfoListBean> list = new ArrayList<>();
        // Rows are read back from the adapter, which holds the edited values. Five fields of each
        // row are copied into a request item, and an empty list produces an empty powerInfoList.
        List<RunningLogPowerBean.DataBean.PowerInfoListBean> infoList = adapter.getPowerInfoList();
        for (RunningLogPowerBean.DataBean.PowerInfoListBean bean1 : infoList) {
            RunningLogPowerReq.PowerInfoListBean item = new RunningLogPowerReq.PowerInfoListBean();
            list.add(item);
            item.setAssemblyCapacity(bean1.getAssemblyCapacity());
            item.setCurrentProductPower(bean1.getCurrentProductPower());
            item.setMonthlyProductPower(bean1.getMonthlyProductPower());
            item.setRegion(bean1.getRegion());
            item.setTotalProductPower(bean1.getTotalProductPower());
        }
        // The cast to int keeps only the low 32 bits of the long id.
        bean.setRunningLogId((int) runningLogId);
        bean.setPowerInfoList(list);

        Gson gson = new Gson();
        String params = gson.toJson(bean);
        // A string reply to this request takes the toast-and-finish branch in getData.
        presenter.doRequestUpdateRunLogGenerating(params);
    }

    /**
     * Exposes the button to code outside the fragment. It is null until onCreateView has run.
     */
    public Button getBtnSubmit() {
        return btnSubmit;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches both presenters attached in onCreate. The null checks skip any presenter that
        // was already cleared.
        if (presenter != null) {
            presenter.onViewDetached();
            presenter = null;
        }
        if (baseInfomationPresenter != null) {
            baseInfomationPresenter.onViewDetached();
            baseInfomationPresenter = null;
        }
    }
}
