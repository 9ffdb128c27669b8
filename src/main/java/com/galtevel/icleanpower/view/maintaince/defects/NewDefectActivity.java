/*
 * Edits the fields of an electrical defect ticket and sends it on. onCreate reads the extras,
 * fills the form from a passed ticket through setData and, when a process id is known, asks
 * NewDefectPresenter to reload the ticket and its workflow. Submit and file both run submitDefect,
 * which checks the form and opens DefectCommitActivity. Its result comes back to onActivityResult,
 * which either updates the loaded ticket or creates a new one through the presenter. The device
 * comes from DevicePickerActivity and sets devId and sId, which every submission carries.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.FillterMsg;
import com.galtevel.icleanpower.bean.defect.DefectDetail;
import com.galtevel.icleanpower.bean.defect.ProcessReq;
import com.galtevel.icleanpower.bean.defect.WorkFlowBean;
import com.galtevel.icleanpower.bean.device.DevBean;
import com.galtevel.icleanpower.presenter.maintaince.defect.NewDefectPresenter;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;
import com.galtevel.icleanpower.view.maintaince.defects.picker.device.DevicePickerActivity;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增、修改或复制缺陷单(电气): a defect on a device picked in DevicePickerActivity. Extras:
 * "detail" (the ticket to edit or copy), "isModify", "isCopy", "procId" (reload the ticket and its
 * workflow). Saving goes through DefectCommitActivity, like the non-electrical form.
 */
public class NewDefectActivity extends BaseActivity<NewDefectPresenter> implements INewDefectView, View.OnClickListener {

    /**
     * Request codes for this screen's own results. Reusing the value DefectDetailActivity uses
     * does not clash, because each activity receives only the results it asked for.
     */
    public static final int SUBMIT = 6003;
    public static final int PICK_DEVICE = 6005;

    private boolean isModify;
    private boolean isCopy;
    private String procId;
    private DefectDetail detail;
    /**
     * Maps the level codes "1" to "4", which are stored and sent, to the labels shown in
     * tvFlawLevel.
     */
    private Map<String, String> flawLevelMap = new HashMap<>();

    private TextView tvDevName;
    private TextView tvStationName;
    private EditText etFlawName;
    private TextView tvFlawLevel;
    private TextView tvHappenTime;
    private EditText etFlawDescription;
    private EditText etFlawReason;
    private EditText etFlawStep;
    private SelectFlawLevelPopupWindow selectFlawLevelPopupWindow;
    private DefectDetailActivity.WorkFlowAdapter workFlowAdapter;
    private List<WorkFlowBean> flowList = new ArrayList<>();

    /**
     * devId, sId and flawLevel hold the values sent with the ticket; the text views only display
     * them.
     */
    private String devId;
    private String sId;
    private String flawLevel;
    /**
     * Defaults to now; the time picker opens on it, and a modified ticket saves it as its find
     * time.
     */
    private long selectedTime = System.currentTimeMillis();

    @Override
    protected NewDefectPresenter setPresenter() {
        return new NewDefectPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The level labels and the extras are set up before super.onCreate, since initView reads
        // isModify for the title and the filing button.
        flawLevelMap.put("1", "一类");
        flawLevelMap.put("2", "二类");
        flawLevelMap.put("3", "三类");
        flawLevelMap.put("4", "四类");
        Intent intent = getIntent();
        isModify = intent.getBooleanExtra("isModify", false);
        isCopy = intent.getBooleanExtra("isCopy", false);
        procId = intent.getStringExtra("procId");
        detail = (DefectDetail) intent.getSerializableExtra("detail");
        super.onCreate(savedInstanceState);
        if (detail != null) {
            setData(detail);
            // A copy keeps the passed fields but not the original process id, so the original
            // ticket is not reloaded over the form.
            if (procId == null && !isCopy) {
                procId = detail.getProcId();
            }
        }
        // The reloaded ticket and its steps arrive through the view callbacks.
        if (procId != null) {
            presenter.getDefectDetail(procId);
            presenter.requestWorkFlow(procId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_defect;
    }

    @Override
    protected void initView() {
        tv_title.setText(isModify ? "修改缺陷单(电气)" : "新增缺陷单(电气)");
        findViewById(R.id.rl_dev_name).setOnClickListener(this);
        tvDevName = (TextView) findViewById(R.id.tv_dev_name);
        tvStationName = (TextView) findViewById(R.id.tv_station_name);
        etFlawName = (EditText) findViewById(R.id.et_flaw_name);
        tvFlawLevel = (TextView) findViewById(R.id.tv_flaw_level);
        tvFlawLevel.setOnClickListener(this);
        tvHappenTime = (TextView) findViewById(R.id.tv_happan_time);
        tvHappenTime.setOnClickListener(this);
        etFlawDescription = (EditText) findViewById(R.id.et_flaw_description);
        etFlawReason = (EditText) findViewById(R.id.et_flaw_reason);
        etFlawStep = (EditText) findViewById(R.id.et_flaw_step);
        findViewById(R.id.bt_submiting).setOnClickListener(this);
        View btFiling = findViewById(R.id.bt_filing);
        btFiling.setOnClickListener(this);
        // Filing sends the "back" operation and is only offered when modifying.
        btFiling.setVisibility(isModify ? View.VISIBLE : View.GONE);
        RecyclerView workFlow = (RecyclerView) findViewById(R.id.new_work_flow);
        workFlowAdapter = new DefectDetailActivity.WorkFlowAdapter(flowList, this);
        workFlow.setLayoutManager(new LinearLayoutManager(this));
        workFlow.setAdapter(workFlowAdapter);
        selectFlawLevelPopupWindow = new SelectFlawLevelPopupWindow(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_dev_name:
                startActivityForResult(new Intent(this, DevicePickerActivity.class), PICK_DEVICE);
                break;
            case R.id.tv_flaw_level:
                // The popup was built with this activity as its click listener, so its level taps
                // come back to the tv_level cases below.
                selectFlawLevelPopupWindow.showAtLocation(tvFlawLevel, Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_level1:
            case R.id.tv_level2:
            case R.id.tv_level3:
            case R.id.tv_level4:
                selectFlawLevelPopupWindow.dismiss();
                // Maps the tapped view to its code; for example, tv_level3 gives "3", and the
                // label flawLevelMap holds for "3" is shown.
                flawLevel = view.getId() == R.id.tv_level1 ? "1" : view.getId() == R.id.tv_level2 ? "2"
                        : view.getId() == R.id.tv_level3 ? "3" : "4";
                tvFlawLevel.setText(flawLevelMap.get(flawLevel));
                break;
            case R.id.tv_happan_time:
                showTimePickerView();
                break;
            case R.id.bt_submiting:
                submitDefect("submit");
                break;
            case R.id.bt_filing:
                submitDefect("back");
                break;
            default:
                break;
        }
    }

    private void showTimePickerView() {
        Calendar startDate = Calendar.getInstance();
        // Month 0 is January in Calendar.
        startDate.set(2000, 0, 1, 0, 0, 0);
        // setRangDate limits the choice to dates from the start of 2000 up to now, and setType
        // enables only the year, month and day columns; the picked date replaces selectedTime and
        // is shown in short date form.
        TimePickerView pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selectedTime = date.getTime();
                tvHappenTime.setText(TimeUtils.millis2String(selectedTime, TimeUtils.DEFAULT_FORMAT_YYMMDD));
            }
        }).setTitleText(getString(R.string.choice_time)).setTitleColor(Color.BLACK)
                .setRangDate(startDate, Calendar.getInstance())
                .setSubmitText(getString(R.string.confirm)).setCancelText(getString(R.string.cancel))
                .setLabel("", "", "", "", "", "")
                .setType(new boolean[]{true, true, true, false, false, false}).build();
        // Opens on the current selection: now for a new ticket, or the ticket's find time when one
        // was loaded.
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(selectedTime);
        pickerView.setDate(selected);
        pickerView.show();
    }

    /**
     * Every field is required; the operation then goes to DefectCommitActivity (electricType "0").
     */
    private void submitDefect(String operation) {
        // Device, name, level, time and description are checked in that order; the first empty one
        // is reported and nothing is sent. Reason and measures are not checked.
        if (TextUtils.isEmpty(tvDevName.getText())) {
            ToastUtil.showMessage(getString(R.string.select_a_device));
            return;
        } else if (TextUtils.isEmpty(etFlawName.getText())) {
            ToastUtil.showMessage("缺陷名称不能为空");
            return;
        } else if (TextUtils.isEmpty(tvFlawLevel.getText())) {
            ToastUtil.showMessage("缺陷级别不能为空");
            return;
        } else if (TextUtils.isEmpty(tvHappenTime.getText())) {
            ToastUtil.showMessage("发生时间不能为空");
            return;
        } else if (TextUtils.isEmpty(etFlawDescription.getText())) {
            Toast.makeText(this, R.string.description_cannot_be_blank, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, DefectCommitActivity.class);
        // The form always sends the defectWrite stage; procId may be null for a new ticket, and
        // sId comes from the picked or loaded device.
        intent.putExtra("proc", "defectWrite");
        intent.putExtra("operation", operation);
        intent.putExtra("procId", procId);
        intent.putExtra("electricType", "0");
        intent.putExtra("procKey", "defect");
        intent.putExtra("stationCode", sId);
        startActivityForResult(intent, SUBMIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or commit, or one without data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_DEVICE) {
            // The picked device also fixes the plant, so sId and the plant name follow it.
            DevBean devBean = (DevBean) data.getSerializableExtra("devBean");
            devId = devBean.getDevId();
            sId = devBean.getStationCode();
            tvDevName.setText(devBean.getDevName());
            tvStationName.setText(devBean.getStationName());
        } else if (requestCode == SUBMIT) {
            ProcessReq.Process process = (ProcessReq.Process) data.getSerializableExtra("process");
            // Modifying writes the form back into the loaded ticket, with the level as its code
            // and the find time as selectedTime in millis, and sends it together with the Process.
            if (isModify && detail != null) {
                detail.setAlarmName(etFlawName.getText().toString());
                detail.setDefectDesc(etFlawDescription.getText().toString().trim());
                detail.setDefectGrade(flawLevel);
                detail.setDefectGradeSelect(flawLevel);
                detail.setFindTime(selectedTime);
                detail.setCauseAnalysis(etFlawReason.getText().toString());
                detail.setControlMeasures(etFlawStep.getText().toString());
                detail.setSName(tvStationName.getText().toString());
                detail.setSId(sId);
                detail.setDevId(devId);
                detail.setDevName(tvDevName.getText().toString());
                presenter.modifyDefect(detail, process);
            } else {
                // A new ticket has no process yet, so the Process gets an empty id; the find time
                // is sent as the displayed date text, not as millis.
                process.setProcId("");
                presenter.submitDefect(etFlawName.getText().toString(), tvStationName.getText().toString(), sId,
                        tvHappenTime.getText().toString(), "", "", etFlawReason.getText().toString(),
                        etFlawStep.getText().toString(), flawLevel, devId, etFlawDescription.getText().toString(),
                        process, new ArrayList<String>(), "");
            }
        }
    }

    @Override
    public void loadWorkFlow(List<WorkFlowBean> list) {
        flowList.clear();
        // A copy starts without history, so any steps received are dropped and the list stays
        // empty.
        if (!isCopy && list != null) {
            flowList.addAll(list);
        }
        workFlowAdapter.notifyDataSetChanged();
    }

    @Override
    public void submitSuccess(String defectId) {
        // Besides the DefectsUpdate broadcast, a FillterMsg of type Fresh goes out under
        // MonitorActivity's filter action; RESULT_OK then reaches the screen that opened this one.
        ToastUtil.showMessage(getString(R.string.submit_ok));
        sendBroadcast(new Intent("DefectsUpdate"));
        Intent intent = new Intent(MonitorActivity.ACTION_FILLTER_MSG);
        FillterMsg fillterMsg = new FillterMsg();
        fillterMsg.setType("Fresh");
        intent.putExtra("fillter", fillterMsg);
        sendBroadcast(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void submitFailed() {
        Toast.makeText(this, getString(R.string.submission_failed_retry), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setData(DefectDetail detail) {
        this.detail = detail;
        // Copies the ticket's ids and level code into the fields that submission reads, then fills
        // the form; a null level shows blank, as does a code missing from flawLevelMap.
        devId = detail.getDevId();
        sId = detail.getSId();
        flawLevel = detail.getDefectGrade();
        tvDevName.setText(detail.getDevName());
        tvStationName.setText(detail.getSName());
        etFlawName.setText(detail.getAlarmName());
        tvFlawLevel.setText(flawLevel == null ? "" : flawLevelMap.get(flawLevel));
        // A find time of 0 leaves the date blank and selectedTime at its default, so submitDefect
        // will ask for a time.
        if (detail.getFindTime() != 0) {
            selectedTime = detail.getFindTime();
            tvHappenTime.setText(TimeUtils.millis2String(selectedTime, TimeUtils.DEFAULT_FORMAT_YYMMDD));
        }
        etFlawDescription.setText(detail.getDefectDesc());
        etFlawReason.setText(detail.getCauseAnalysis());
        etFlawStep.setText(detail.getControlMeasures());
    }

    @Override
    public void loadPicture(String picturePath) {
    }

    @Override
    public void onFileDelete(boolean isSuccess) {
    }
}
