/*
 * Shows a running log's outage maintenance rows and normal maintenance rows in one list, with all
 * outage rows placed before the normal ones. With a log id, it loads the outage rows from the
 * server and then the normal rows. With id -1 it works from two LocalData drafts instead. On
 * submit it first rejects any row whose end time is before its start. It then either stores the
 * drafts or, for an existing log with base info, runs three requests in turn: base info, then
 * outage rows on "保存成功", then normal rows on "保存检修", closing on "信息保存成功". Both presenters report
 * through getData, which sorts replies by type and string value.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogBaseInfo;
import com.galtevel.icleanpower.bean.runninglog.RunningLogOverhaulBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogOverhaulReq;
import com.galtevel.icleanpower.bean.runninglog.RunningNormalInfoBean;
import com.galtevel.icleanpower.bean.runninglog.RunningNormalInfoReq;
import com.galtevel.icleanpower.presenter.runninglog.RLBaseInfomationPresenter;
import com.galtevel.icleanpower.presenter.runninglog.RLNopowerOverhaulPresenter;
import com.galtevel.icleanpower.utils.LocalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运行日志 停电检修
 */
public class RLNopowerOverhaulFragment extends Fragment implements IRLNopowerOverhaulView, IRLBaseInfomationView {
    /**
     * Holds -1 when the argument is absent or was passed as -1. That value selects the draft path
     * in requestData and in the submit handler.
     */
    private long runningLogId;
    private RLNopowerOverhaulPresenter presenter;
    private RLBaseInfomationPresenter baseInfomationPresenter;
    private ListView listView;
    private Button btnSubmit;
    private NoPowerAdapter2 adapter;
    /**
     * Raw list holding outage rows followed by normal rows. It is handed to the adapter together
     * with the two typed lists.
     */
    private List totalList;
    /**
     * Outage rows, filled either from the local draft or from the first server reply.
     */
    private List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> powerFailureInfoList;
    /**
     * Normal maintenance rows, filled either from the local draft or from the second server reply.
     */
    private List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> normalServicesInfoList;
    private LocalData instance = LocalData.getInstance();
    private RunningLogBaseInfo.DataBean updateBaseInfo;
    /**
     * Stores both values as arguments for onCreate. A null updateBaseInfo makes submit just close
     * the activity for an existing log.
     */
    public static RLNopowerOverhaulFragment newInstance(long runningLogId, RunningLogBaseInfo.DataBean updateBaseInfo) {
        RLNopowerOverhaulFragment fragment = new RLNopowerOverhaulFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putLong("runningLogId", runningLogId);
        args.putSerializable("RunningLogBaseInfo", updateBaseInfo);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RLNopowerOverhaulPresenter();
        presenter.onViewAttached(this);
        baseInfomationPresenter = new RLBaseInfomationPresenter();
        baseInfomationPresenter.onViewAttached(this);
        // Falls back to -1 when no id was stored, which selects the draft path.
        this.runningLogId = getArguments().getLong("runningLogId", -1);
        this.updateBaseInfo = (RunningLogBaseInfo.DataBean) getArguments().getSerializable("RunningLogBaseInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rl_nopwer_overhaul, container, false);
        listView = rootView.findViewById(R.id.nopwer_listView);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requestData starts first. initListView builds from local data only while totalList is
        // still null, and initListener then binds the submit button.
        initData();
        initListView();
        initListener();
    }

    private void initListener() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //校验时间选择的合法性 点击完成时根据情况
                List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> outageList = adapter.getListTypeOne();
                List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> normalList = adapter.getListTypeTwo();
                // Rows are checked in order, and the first one whose end is before its start stops
                // the click with a toast, so nothing is saved or sent. For example, start 10 with
                // end 9 is rejected, while equal times pass.
                for (int j = 0; j < outageList.size(); j++) {
                    RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean bean = outageList.get(j);
                    if (bean.getOutageEnd() < bean.getOutageStart()) {
                        Toast.makeText(getActivity(), "请选择正确的时间!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The normal rows get the same check, and both lists must pass before any save
                // path runs.
                for (int j = 0; j < normalList.size(); j++) {
                    RunningNormalInfoBean.DataBean.NormalServicesInfoListBean bean = normalList.get(j);
                    if (bean.getOutageEnd() < bean.getOutageStart()) {
                        Toast.makeText(getActivity(), "请选择正确的时间!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // A draft (id -1) stores both typed lists under their own keys and closes. An
                // existing log with base info starts the save chain. Any other case just closes
                // the activity.
                if (runningLogId == -1) {
                    //保存本地数据
                    instance.setRLNoPowerList("RLNopowerOverhaulFragmentOne", adapter.getListTypeOne());
                    instance.setRLNormalList("RLNopowerOverhaulFragmentTwo", adapter.getListTypeTwo());
                    getActivity().finish();
                } else if (updateBaseInfo != null) {
                    //更新信息
                    upDateInformation(updateBaseInfo);
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Second step of the chain, started by "保存成功". The log id comes from this fragment's
     * argument, so an empty outage list is sent as is.
     */
    private void updateOtherInfo() {
        //基础信息保存成功 更新停电检修信息
        RunningLogOverhaulReq bean = new RunningLogOverhaulReq();
        List<RunningLogOverhaulReq.PowerFailureInfoListBean> list = new ArrayList<>();
        List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> infoList = adapter.getListTypeOne();
        // Only the site, the two times and the influence power are copied from each outage row
        // into the request.
        for (RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean bean1 : infoList) {
            RunningLogOverhaulReq.PowerFailureInfoListBean item = new RunningLogOverhaulReq.PowerFailureInfoListBean();
            list.add(item);
            item.setSite(bean1.getSite());
            item.setOutageStart(bean1.getOutageStart());
            item.setOutageEnd(bean1.getOutageEnd());
            item.setInfluencePower(bean1.getInfluencePower());
        }
        // The cast to int keeps only the low 32 bits of the long id.
        bean.setRunningLogId((int) runningLogId);
        bean.setPowerFailureInfoList(list);
        Gson gson = new Gson();
        String params = gson.toJson(bean);
        // getData continues with updateNormal when the string "保存检修" arrives.
        presenter.doRequestUpdateNoPower(params);
    }

    /**
     * Third step, started by "保存检修". The log id is taken from this fragment's argument, so
     * this step works with any number of rows.
     */
    private void updateNormal() {
        //停电检修保存成功, 继续更新常规检修信息;
        RunningNormalInfoReq bean = new RunningNormalInfoReq();
        List<RunningNormalInfoReq.NormalServicesInfoListBean> list = new ArrayList<>();
        List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> infoList = adapter.getListTypeTwo();
        // Copies the same four fields from each normal row, read from the adapter's current state.
        for (RunningNormalInfoBean.DataBean.NormalServicesInfoListBean bean1 : infoList) {
            RunningNormalInfoReq.NormalServicesInfoListBean item = new RunningNormalInfoReq.NormalServicesInfoListBean();
            list.add(item);
            item.setSite(bean1.getSite());
            item.setOutageStart(bean1.getOutageStart());
            item.setOutageEnd(bean1.getOutageEnd());
            item.setInfluencePower(bean1.getInfluencePower());
        }
        bean.setRunningLogId((int) runningLogId);
        bean.setNormalServicesInfoList(list);
        Gson gson = new Gson();
        String params = gson.toJson(bean);
        // getData shows the reply and closes the activity when "信息保存成功" arrives.
        presenter.doRequestUpdateNormalInfo(params);
    }

    /**
     * 修改基础信息
     *
     * @param dataBean
     */
    private void upDateInformation(RunningLogBaseInfo.DataBean dataBean) {
        // Builds {"runningLog": {...}}. Numeric fields are joined with "" to become strings, and
        // text fields are put in as returned.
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

    private void initData() {
        requestData();
    }

    private void initListView() {
        // The combined list is built only once. Each typed list gets one blank row when its draft
        // is null or empty. For example, 2 saved outage rows and no normal rows give 3 rows: the 2
        // outage rows followed by a blank normal row.
        if (totalList == null) {
            totalList = new ArrayList<>();
            //加载本地数据
            List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> listOne = instance.getRLNoPowerList("RLNopowerOverhaulFragmentOne");
            List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> listTwo = instance.getRLNormalList("RLNopowerOverhaulFragmentTwo");
            powerFailureInfoList = new ArrayList<>();
            normalServicesInfoList = new ArrayList<>();
            if (listOne == null || listOne.size() == 0) {
                powerFailureInfoList.add(new RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean());
            } else {
                powerFailureInfoList.addAll(listOne);
            }
            totalList.addAll(powerFailureInfoList);
            if (listTwo == null || listTwo.size() == 0) {
                normalServicesInfoList.add(new RunningNormalInfoBean.DataBean.NormalServicesInfoListBean());
            } else {
                normalServicesInfoList.addAll(listTwo);
            }
            totalList.addAll(normalServicesInfoList);
            adapter = new NoPowerAdapter2(getActivity(), totalList, powerFailureInfoList, normalServicesInfoList, btnSubmit, listView);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void requestData() {
        // No server request is made for a draft.
        if (runningLogId != -1) {
            HashMap<String, Long> params = new HashMap<>();
            params.put("id", runningLogId);
            presenter.doRequestGetNoPower(params);
        }
    }

    @Override
    public void getDataFailed(String error) {
        if (!TextUtils.isEmpty(error))
            Toast.makeText(MyApplication.getContext(),error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getData(Object bean) {
        if (bean == null)
            return;
        //请求停电检修成功 继续请求常规检修信息
        if (bean instanceof RunningLogOverhaulBean) {
            // The outage reply starts a fresh combined list but keeps the current adapter. The
            // normal-service request is sent only when the outage list is non-null. Otherwise the
            // screen keeps what initListView built.
            totalList = new ArrayList<>();
            powerFailureInfoList = ((RunningLogOverhaulBean) bean).getData().getPowerFailureInfoList();
            if (powerFailureInfoList != null) {
                HashMap<String, Long> params = new HashMap<>();
                params.put("id", runningLogId);
                presenter.doRequestGetNormalInfo(params);
            }
        } else if (bean instanceof RunningNormalInfoBean) {
            //获取常规检修成功 刷新界面
            normalServicesInfoList = ((RunningNormalInfoBean) bean).getData().getNormalServicesInfoList();
            // The add button sits on an outage row, so an empty outage list keeps one blank row.
            if (powerFailureInfoList.isEmpty()) {
                powerFailureInfoList.add(new RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean());
            }
            // Outage rows are added before normal rows, the same order initListView uses.
            totalList.addAll(powerFailureInfoList);
            totalList.addAll(normalServicesInfoList);
            // A new adapter replaces the one built from local data, so draft rows are no longer
            // shown.
            adapter = new NoPowerAdapter2(getActivity(), totalList, powerFailureInfoList, normalServicesInfoList, btnSubmit, listView);
            listView.setAdapter(adapter);
        } else {
            // Any reply that is neither bean is cast to String. Strings other than the three
            // handled below are ignored.
            String msg = (String) bean;
            if ("保存检修".equals(msg)) {
                //停电检修保存成功 继续保存常规检修信息;
                updateNormal();
            } else if ("保存成功".equals(msg)) {
                //基础信息保存成功后 更新停电检修信息
                updateOtherInfo();
            } else if ("信息保存成功".equals(msg)) {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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
        // Detaches both presenters attached in onCreate. The null checks skip any presenter
        // already cleared.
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
