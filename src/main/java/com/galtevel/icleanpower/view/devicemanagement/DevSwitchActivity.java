/*
 * Replaces a device by giving a new SN. requestData, run from DevManagementBaseActivity.onCreate,
 * fetches the current device's detail to fill its name and old SN. The switch button checks the
 * input and sends devId with newEsnCode, then stays disabled until getData sees a reply. A
 * successful DevChangeEntity sets RESULT_OK and closes the screen. A failed change or a null reply
 * re-enables the button so the user can try again.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.bean.device.DevChangeEntity;
import com.galtevel.icleanpower.bean.device.DevDetailBean;
import com.galtevel.icleanpower.bean.device.DevDetailInfo;
import com.galtevel.icleanpower.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备更换：显示被换设备的名称与 SN，输入新设备 SN 后提交 (/devManager/devChange {devId, newEsnCode})。
 * Opened from the household inverter page with devId.
 */
public class DevSwitchActivity extends DevManagementBaseActivity implements View.OnClickListener {
    private String devId;
    private TextView tvDevName;
    private TextView tvOldEsn;
    private EditText etNewEsn;
    private Button btnSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_switch;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        devId = intent.getStringExtra("devId");
        tv_title.setText(R.string.dev_switch);
        tv_left.setOnClickListener(this);
        tvDevName = (TextView) findViewById(R.id.tv_dev_name);
        tvOldEsn = (TextView) findViewById(R.id.tv_old_esn);
        etNewEsn = (EditText) findViewById(R.id.et_new_esn);
        btnSwitch = (Button) findViewById(R.id.btn_dev_switch);
        btnSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.btn_dev_switch:
                // Trimmed, so leading or trailing spaces are neither counted nor sent.
                String newEsn = etNewEsn.getText().toString().trim();
                if (TextUtils.isEmpty(newEsn)) {
                    ToastUtil.showMessage(getString(R.string.please_input_new_esn));
                    return;
                }
                // The comparison is with the SN on screen, which stays blank until the detail
                // reply arrives; before then any non-empty input passes this check.
                if (newEsn.equals(tvOldEsn.getText().toString())) {
                    ToastUtil.showMessage(getString(R.string.new_esn_same_as_old));
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("devId", devId);
                params.put("newEsnCode", newEsn);
                // Disabled so repeated taps cannot send several change requests while one is
                // pending.
                btnSwitch.setEnabled(false);
                presenter.doRequestDevChange(params);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("devId", devId);
        presenter.doRequestDevChangeDetail(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // A null reply to either request re-enables the button and shows a network error.
        if (baseEntity == null) {
            btnSwitch.setEnabled(true);
            ToastUtil.showMessage(getString(R.string.net_error));
            return;
        }
        if (baseEntity instanceof DevDetailBean) {
            DevDetailBean bean = (DevDetailBean) baseEntity;
            DevDetailInfo info = bean.getDevDetailInfo();
            // The fields are filled only on an OK reply that carries detail info.
            if (bean.getServerRet() == ServerRet.OK && info != null) {
                tvDevName.setText(info.getDevName());
                tvOldEsn.setText(info.getDevESN());
            }
        } else if (baseEntity instanceof DevChangeEntity) {
            // Any change reply, success or not, re-enables the button.
            btnSwitch.setEnabled(true);
            if (((DevChangeEntity) baseEntity).isResult()) {
                ToastUtil.showMessage(getString(R.string.dev_switch_success));
                // RESULT_OK is set only on success; a failure keeps the screen open with the typed
                // SN.
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showMessage(getString(R.string.operation_failed));
            }
        }
    }
}
