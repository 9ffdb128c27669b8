/*
 * Shows the causes and repair suggestions for one alarm. onCreate reads the alarm id from the
 * intent, attaches a DeviceAlarmPresenter to this view and requests the alarm detail keyed by that
 * id. The answer arrives through getData, which fills the two text views when the response is a
 * CausesAndRepairSuggestions.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.alarm.CausesAndRepairSuggestions;
import com.galtevel.icleanpower.presenter.maintaince.alarm.DeviceAlarmPresenter;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.HashMap;

/*
* 修复建议
* */
public class RepairsActivity extends BaseActivity<DeviceAlarmPresenter> implements View.OnClickListener, IDeviceAlarmView {

    private TextView alarmCause;
    private TextView repairSuggestion;

    private long alarmId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which is still sent as the id.
            alarmId = intent.getLongExtra("alarmId",0);
        }
        presenter = new DeviceAlarmPresenter();
        // The view is attached before the request so the presenter can deliver the response back
        // through getData.
        presenter.onViewAttached(this);
        HashMap<String, String> requestMap = new HashMap<>();
        // The request map holds strings, so the long id goes as decimal text: 1024 becomes "1024".
        requestMap.put("id", alarmId+"");
        presenter.doRequestDevAlarmDetail(requestMap);

    }

    @Override
    protected void initView() {
        tv_left.setOnClickListener(this);
        tv_title.setText(getString(R.string.repair_suggestion));
        alarmCause = (TextView)findViewById(R.id.alarmCause);
        repairSuggestion = (TextView)findViewById(R.id.repairSuggestion);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repairs;
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void getData(BaseEntity data) {
        // Null, or any entity other than CausesAndRepairSuggestions, leaves both views unchanged.
        if (data == null) {
            return;
        }
        if (data instanceof CausesAndRepairSuggestions) {
            CausesAndRepairSuggestions responseObj = (CausesAndRepairSuggestions) data;
            String alarmCauseStr = responseObj.getAlarmCauses();
            String repairSuggestionStr = responseObj.getRepairSuggestions();
            alarmCause.setText(alarmCauseStr);
            repairSuggestion.setText(repairSuggestionStr);

        }
    }
}
