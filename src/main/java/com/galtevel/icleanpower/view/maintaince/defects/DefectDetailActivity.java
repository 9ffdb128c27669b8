/*
 * Shows one defect ticket and lets the user act on it. onCreate asks DefectDetailPresenter for the
 * ticket, by process id or by defect id, and the presenter answers through the IDefectDetailView
 * callbacks. loadDefectDetail fills the fields and decides which buttons appear, loadWorkFlow
 * refills the step list shared with WorkFlowAdapter, and loadPicture shows the attachment. Buttons
 * that need the ticket stay hidden until it has loaded, so their handlers can read detail. A step
 * the user submits comes back through onActivityResult and is sent with updateProcess; on success
 * the screen broadcasts a refresh and closes.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.defect.DefectDetail;
import com.galtevel.icleanpower.bean.defect.ProcessReq;
import com.galtevel.icleanpower.bean.defect.WorkFlowBean;
import com.galtevel.icleanpower.model.maintain.defect.DefectProcEnum;
import com.galtevel.icleanpower.presenter.maintaince.defect.DefectDetailPresenter;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.patrol.PatrolActitivty;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 缺陷详情: a ticket with its workflow and picture. Opened with "defectId" (defect list) or
 * "procId" (to-do list); "defectType" is "look" (read only), "operation" or "Execution" (the user
 * may move the ticket on, through DefectCommitActivity). A ticket being eliminated has its device
 * defect report; its linked alarms open in CorrelateAlarmActivity; with the plant's position
 * ("end_location") the patrol map routes there.
 */
public class DefectDetailActivity extends BaseActivity<DefectDetailPresenter> implements IDefectDetailView, View.OnClickListener {

    /**
     * Request code for DefectCommitActivity; onActivityResult only acts on this code.
     */
    private static final int SUBMIT = 6003;

    private String defectType;
    private DefectDetail detail;
    /**
     * Set only through setStaionPos, which also shows or hides the route button.
     */
    private LatLng stationPos;
    /**
     * Owned here and handed by reference to workFlowAdapter; loadWorkFlow refills it in place so
     * the adapter sees the new steps.
     */
    private List<WorkFlowBean> flowList = new ArrayList<>();
    private WorkFlowAdapter workFlowAdapter;

    private TextView tvStation;
    private TextView tvName;
    private TextView tvGrade;
    private TextView tvState;
    private TextView tvFindTime;
    private TextView tvDesc;
    private TextView tvReason;
    private TextView tvStep;
    private ImageView ivPic;
    private View btOperate;
    private View btReport;
    private View btRoute;
    private View btAlarms;

    @Override
    protected DefectDetailPresenter setPresenter() {
        return new DefectDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        defectType = intent.getStringExtra("defectType");
        // setStaionPos changes btRoute, which initView binds, so this runs after super.onCreate.
        LatLng endLocation = intent.getParcelableExtra("end_location");
        if (endLocation != null) {
            setStaionPos(endLocation);
        }
        String procId = intent.getStringExtra("procId");
        // With a process id both requests go out at once; with only a defect id, the workflow must
        // wait until loadDefectDetail learns the ticket's process id.
        if (procId != null) {
            presenter.requestDefectDetail("procId", procId);
            presenter.requestWorkFlow(procId);
        } else {
            presenter.requestDefectDetail("defectId", intent.getStringExtra("defectId"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_defect_detail;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.defect_detail);
        tvStation = (TextView) findViewById(R.id.tv_detail_station);
        tvName = (TextView) findViewById(R.id.tv_detail_name);
        tvGrade = (TextView) findViewById(R.id.tv_detail_grade);
        tvState = (TextView) findViewById(R.id.tv_detail_state);
        tvFindTime = (TextView) findViewById(R.id.tv_detail_find_time);
        tvDesc = (TextView) findViewById(R.id.tv_detail_desc);
        tvReason = (TextView) findViewById(R.id.tv_detail_reason);
        tvStep = (TextView) findViewById(R.id.tv_detail_step);
        ivPic = (ImageView) findViewById(R.id.iv_detail_pic);
        btOperate = findViewById(R.id.bt_detail_operate);
        btReport = findViewById(R.id.bt_detail_report);
        btRoute = findViewById(R.id.bt_detail_route);
        btAlarms = findViewById(R.id.bt_detail_alarms);
        // The alarms, operate, report and route buttons start hidden; loadDefectDetail and
        // setStaionPos reveal them, so the click handlers that read detail only run once it is
        // set.
        btAlarms.setOnClickListener(this);
        btAlarms.setVisibility(View.GONE);
        btOperate.setOnClickListener(this);
        btReport.setOnClickListener(this);
        btRoute.setOnClickListener(this);
        btOperate.setVisibility(View.GONE);
        btReport.setVisibility(View.GONE);
        btRoute.setVisibility(View.GONE);
        RecyclerView workFlow = (RecyclerView) findViewById(R.id.rv_detail_work_flow);
        workFlowAdapter = new WorkFlowAdapter(flowList, this);
        workFlow.setLayoutManager(new LinearLayoutManager(this));
        workFlow.setAdapter(workFlowAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // detail is non-null here because this button is only shown after loadDefectDetail;
            // the ticket's current state goes as "proc", and the result returns to
            // onActivityResult under SUBMIT.
            case R.id.bt_detail_operate:
                Intent intent = new Intent(this, DefectCommitActivity.class);
                intent.putExtra("proc", detail.getProcState());
                intent.putExtra("operation", "submit");
                intent.putExtra("procId", detail.getProcId());
                intent.putExtra("electricType", detail.getElectricType());
                intent.putExtra("procKey", "defect");
                intent.putExtra("stationCode", detail.getSId());
                startActivityForResult(intent, SUBMIT);
                break;
            case R.id.bt_detail_report:
                Intent report = new Intent(this, DeviceDefectReportActivity.class);
                report.putExtra("detail", detail);
                report.putExtra("defectType", defectType);
                startActivity(report);
                break;
            case R.id.bt_detail_alarms:
                Intent alarms = new Intent(this, CorrelateAlarmActivity.class);
                // The defect id is passed in its string form.
                alarms.putExtra("dfId", String.valueOf(detail.getDefectId()));
                alarms.putExtra("alarmType", detail.getAlarmType());
                startActivity(alarms);
                break;
            case R.id.bt_detail_route:
                Intent route = new Intent(this, PatrolActitivty.class);
                route.putExtra("ifFromWorkList", true);
                // CLEAR_TOP with SINGLE_TOP reuses a PatrolActitivty already in the task and
                // closes the activities above it, this one included, instead of stacking a new
                // map.
                route.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(route);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled commit, or one without data, leaves the ticket as it is.
        if (requestCode == SUBMIT && resultCode == RESULT_OK && data != null) {
            // The Process returned by DefectCommitActivity is sent together with the loaded
            // ticket; the presenter answers through updateSuccess or updateFailed.
            presenter.updateProcess(detail, (ProcessReq.Process) data.getSerializableExtra("process"));
        }
    }

    @Override
    public void loadDefectDetail(BaseEntity defectDetail) {
        // Anything but a DefectDetail, null included, counts as a failed request, and the buttons
        // then stay hidden.
        if (!(defectDetail instanceof DefectDetail)) {
            ToastUtil.showMessage(getString(R.string.req_fail));
            return;
        }
        detail = (DefectDetail) defectDetail;
        tvStation.setText(detail.getSName());
        tvName.setText(detail.getAlarmName());
        tvGrade.setText(detail.getDefectGrade());
        // The raw state id is shown first and replaced by its localized name when a DefectProcEnum
        // entry has that id; an unknown state stays raw.
        tvState.setText(detail.getProcState());
        for (DefectProcEnum dpe : DefectProcEnum.values()) {
            if (dpe.getProcId().equals(detail.getProcState())) {
                tvState.setText(dpe.getProcName());
            }
        }
        // A find time of 0 means none was recorded and leaves the field blank.
        tvFindTime.setText(detail.getFindTime() == 0 ? "" : TimeUtils.millis2String(detail.getFindTime()));
        tvDesc.setText(detail.getDefectDesc());
        tvReason.setText(detail.getCauseAnalysis());
        tvStep.setText(detail.getControlMeasures());
        // Only the operation and Execution modes may move the ticket on, and never once its state
        // is finished; look and any other mode keep the button hidden.
        boolean canOperate = "operation".equals(defectType) || "Execution".equals(defectType);
        btOperate.setVisibility(canOperate && !"finished".equals(detail.getProcState()) ? View.VISIBLE : View.GONE);
        // The report is offered once the ticket reaches defectHandle and stays available when
        // finished.
        btReport.setVisibility("defectHandle".equals(detail.getProcState()) || "finished".equals(detail.getProcState())
                ? View.VISIBLE : View.GONE);
        btAlarms.setVisibility(View.VISIBLE);
        // Skipped when the screen was opened with a process id, because onCreate already requested
        // the workflow; this avoids a second request.
        if (getIntent().getStringExtra("procId") == null && detail.getProcId() != null) {
            presenter.requestWorkFlow(detail.getProcId());
        }
        // Only a ticket with a file id has an attachment to fetch; the presenter delivers it to
        // loadPicture.
        if (!TextUtils.isEmpty(detail.getFileId())) {
            presenter.getAttachment(detail.getFileId(), String.valueOf(detail.getDefectId()));
        }
    }

    @Override
    public void loadWorkFlow(List<WorkFlowBean> list) {
        // Cleared first so a repeated answer replaces the steps instead of adding to them; a null
        // list leaves the steps empty.
        flowList.clear();
        if (list != null) {
            flowList.addAll(list);
        }
        workFlowAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateSuccess(String msg) {
        // Shows a fixed text rather than msg.
        ToastUtil.showMessage(getString(R.string.submit_ok));
        // Defect lists listening for DefectsUpdate can reload, and RESULT_OK reaches the screen
        // that opened this one.
        sendBroadcast(new Intent("DefectsUpdate"));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateFailed() {
        ToastUtil.showMessage(getString(R.string.submission_failed_retry));
    }

    @Override
    public void setStaionPos(LatLng setStaionPos) {
        stationPos = setStaionPos;
        // Called from onCreate with the intent's position and also as a view callback; null hides
        // the route button.
        btRoute.setVisibility(stationPos == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadPicture(String picturePath) {
        if (picturePath == null) {
            ivPic.setVisibility(View.GONE);
        } else {
            ivPic.setVisibility(View.VISIBLE);
            // The path is a local file, so it gets the file scheme before Picasso loads it.
            Picasso.with(this).load("file://" + picturePath).into(ivPic);
        }
    }

    @Override
    public void onFileDelete(boolean issuccess) {
    }

    /**
     * The server refused the step (msg tells why): the ticket can no longer be handled here.
     */
    @Override
    public void checkCanHandleProc(String msg) {
        btOperate.setVisibility(View.GONE);
        // An empty message only hides the button and shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showMessage(msg);
        }
    }

    /**
     * The steps of a ticket's workflow: the step, who held it and what was done on it.
     */
    public static class WorkFlowAdapter extends RecyclerView.Adapter<WorkFlowAdapter.FlowHolder> {

        /**
         * The same list object that the owning screen refills; the adapter never copies it.
         */
        private List<WorkFlowBean> list;
        private Context context;

        public WorkFlowAdapter(List<WorkFlowBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public FlowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FlowHolder(LayoutInflater.from(context).inflate(R.layout.item_work_flow, parent, false));
        }

        @Override
        public void onBindViewHolder(FlowHolder holder, int position) {
            WorkFlowBean bean = list.get(position);
            holder.tvTask.setText(bean.getTaskName());
            holder.tvAssignee.setText(bean.getAssigneeName());
            // As in the detail fields, a start time of 0 leaves the time blank.
            holder.tvTime.setText(bean.getStartTime() == 0 ? "" : TimeUtils.millis2String(bean.getStartTime()));
            // Each handling record becomes one line: operator name, then operation, plus ":
            // opinion" when one was given. For two records with an opinion only on the first, this
            // gives "A op1: text" and "B op2" on separate lines.
            StringBuilder handled = new StringBuilder();
            if (bean.getWfhts() != null) {
                for (WorkFlowBean.DefectDisposeCituationBean wfht : bean.getWfhts()) {
                    if (handled.length() > 0) {
                        handled.append('\n');
                    }
                    handled.append(wfht.getOperatorName()).append(' ').append(wfht.getOperation());
                    if (!TextUtils.isEmpty(wfht.getOpinion())) {
                        handled.append(": ").append(wfht.getOpinion());
                    }
                }
            }
            holder.tvHandle.setText(handled.toString());
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows instead of failing.
            return list == null ? 0 : list.size();
        }

        /**
         * Finds the four row views once per inflated row, so binding only has to set text.
         */
        static class FlowHolder extends RecyclerView.ViewHolder {
            TextView tvTask;
            TextView tvAssignee;
            TextView tvTime;
            TextView tvHandle;

            FlowHolder(View view) {
                super(view);
                tvTask = (TextView) view.findViewById(R.id.tv_flow_task);
                tvAssignee = (TextView) view.findViewById(R.id.tv_flow_assignee);
                tvTime = (TextView) view.findViewById(R.id.tv_flow_time);
                tvHandle = (TextView) view.findViewById(R.id.tv_flow_handle);
            }
        }
    }
}
