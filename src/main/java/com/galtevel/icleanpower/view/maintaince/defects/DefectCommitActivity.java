/*
 * Shows the chosen operation, loads the assignable workers in the background, and on commit
 * returns a ProcessReq.Process to the caller. That object is built from the launching extras, the
 * picked assignee and the opinion. requestWorkers fills the worker list, which is read both by the
 * picker and by assigneeId, which maps the displayed name back to an id. Only the submit operation
 * requires an assignee.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.defect.ProcessReq;
import com.galtevel.icleanpower.bean.defect.WorkerBean;
import com.galtevel.icleanpower.bean.patrol.PatrolMapInfo;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 缺陷工单流转: the last step before a ticket is saved or moved on. The user picks who gets the
 * ticket next among the O&M workers of his domains (/oMMap/listUserDomainOmInfo) and writes an
 * opinion; the step goes back to the caller as the "process" extra (ProcessReq.Process) with
 * RESULT_OK. Extras: proc (current state), operation, procId, electricType, procKey,
 * stationCode.
 */
public class DefectCommitActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvAssignee;
    private EditText etOpinion;
    private PickerDialog pickerDialog;
    /**
     * Starts empty and is filled only when the worker request succeeds; until then the picker
     * opens with no entries.
     */
    private List<PickerBean> workers = new ArrayList<>();
    private String operation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_defect_commit;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.submit);
        operation = getIntent().getStringExtra("operation");
        ((TextView) findViewById(R.id.tv_commit_operation)).setText(operation);
        tvAssignee = (TextView) findViewById(R.id.tv_commit_assignee);
        tvAssignee.setOnClickListener(this);
        etOpinion = (EditText) findViewById(R.id.et_commit_opinion);
        ((Button) findViewById(R.id.bt_commit)).setOnClickListener(this);
        // Started as soon as the view is built, so the list can load while the user reads the
        // form.
        requestWorkers();
    }

    private void requestWorkers() {
        NetRequest.getInstance().asynPostJsonString("/oMMap/listUserDomainOmInfo", "{}", new CommonCallback(PatrolMapInfo.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                // Any other reply, including a failed one, leaves the list as it was.
                if (!(response instanceof PatrolMapInfo) || !response.isSuccess()) {
                    return;
                }
                // Cleared before refilling so that a repeated response does not duplicate entries.
                workers.clear();
                for (WorkerBean worker : ((PatrolMapInfo) response).getWorkerList()) {
                    // The user id becomes a string key; the name is what the picker shows.
                    workers.add(new PickerBean(String.valueOf(worker.getUserid()), worker.getUserName()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit_assignee:
                // A new dialog is built on each tap and given tvAssignee and its current text;
                // assigneeId later reads the choice back from that same TextView.
                pickerDialog = new PickerDialog(this, getString(R.string.select_assigned_people), tvAssignee);
                pickerDialog.setData(workers, tvAssignee.getText().toString());
                pickerDialog.show();
                break;
            case R.id.bt_commit:
                String assignee = assigneeId(tvAssignee.getText().toString());
                // Other operations may go on with a null assignee.
                if ("submit".equals(operation) && assignee == null) {
                    ToastUtil.showMessage(getString(R.string.select_assigned_people));
                    return;
                }
                // The launching intent is used only to read its extras; the reply goes back in a
                // new intent.
                Intent intent = getIntent();
                ProcessReq.Process process = new ProcessReq.Process(intent.getStringExtra("procId"),
                        intent.getStringExtra("procKey"), intent.getStringExtra("proc"), operation,
                        intent.getStringExtra("electricType"), intent.getStringExtra("stationCode"),
                        assignee, etOpinion.getText().toString());
                Intent result = new Intent();
                result.putExtra("process", process);
                setResult(RESULT_OK, result);
                // Nothing is sent to the server here; the caller receives the step through its
                // activity result.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The picker shows names; the id of the first worker with the chosen name, or null.
     */
    private String assigneeId(String name) {
        // Empty text means nothing was picked. If two workers share a name, the first one's id is
        // used, and text that matches no worker, such as a placeholder, also gives null.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (PickerBean worker : workers) {
            if (name.equals(worker.getUseName())) {
                return worker.getUserId();
            }
        }
        return null;
    }
}
