/*
 * Builds the request when the view is set up and sends it through DeviceUpdateModel. The callback
 * then turns the reply's data object into text for the single detail view. A network failure only
 * shows a toast and leaves the text empty. The model is kept in a field so onDestroy can cancel
 * any request still running for this screen.
 */
package com.galtevel.icleanpower.view.personal;

import android.widget.TextView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.model.personal.DeviceUpdateModel;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * One device upgrade package, opened from an upgrade message or the upgrade list with the extra
 * "keyId" (long). Asks /upgrade/getUpgradeDetail {"keyId": id} and lists the fields of the reply's
 * data, one "name: value" line each.
 */
public class DeviceUpdateDetailActivity extends BaseActivity {
    private DeviceUpdateModel model;
    private TextView tvDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_update_detail;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.dev_update_list);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        model = new DeviceUpdateModel();
        HashMap<String, Long> params = new HashMap<>();
        // A missing extra sends keyId -1, and the server's reply to that decides what is shown.
        params.put("keyId", getIntent().getLongExtra("keyId", -1));
        model.requestDeviceUpdateDetail(params, new LogCallBack() {
            @Override
            protected void onSuccess(String result) {
                StringBuilder text = new StringBuilder();
                try {
                    // optJSONObject gives null when "data" is absent or is not an object, so such
                    // a reply shows an empty text instead of failing. A reply that is not JSON at
                    // all ends in the catch and shows the parser's message instead.
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    if (data != null) {
                        Iterator<String> keys = data.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Values are appended through their string form, so nested objects and
                            // arrays appear as their JSON text on the same line.
                            text.append(key).append(": ").append(data.opt(key)).append('\n');
                        }
                    }
                } catch (Exception e) {
                    text.append(e.getMessage());
                }
                tvDetail.setText(text.toString());
            }

            @Override
            protected void onFailed(Exception e) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels requests still running for this screen before it is torn down, so no reply is
        // handled afterwards.
        model.cancelAllTask();
        super.onDestroy();
    }
}
