/*
 * Shows the sub-devices of the logger whose id arrives in the "esn" intent extra. On creation it
 * asks the presenter for them, and the presenter reports back through getDevice. That callback
 * branches on the type of the object it receives: a bean fills the list and shows the buttons, a
 * String is shown as a message, and a Boolean closes the screen. The cancel and confirm buttons
 * return result code 2 with a boolean "sure" extra.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.SecondDeviceBean;
import com.galtevel.icleanpower.bean.pnlogger.SecondInfo;
import com.galtevel.icleanpower.presenter.pnlogger.SecondDevicePresenter;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SecondDeviceActivity extends BaseActivity<SecondDevicePresenter> implements ISecondDeviceView, View.OnClickListener {

    private static final String TAG = "SecondDeviceActivity";
    private TextView tvTitle;
    private ListView listView;
    private Button btCanael, btSure;
    private LinearLayout llBack;
    private List<SecondInfo> deviceBeens = new ArrayList<>();
    /**
     * Used as the result code, not as RESULT_OK, so the caller has to check for 2 to read the
     * "sure" extra.
     */
    private static final int QUERY_SECOND_DEVICE = 2;
    private String esn;

    SecondDevicePresenter secondDevicePresenter = new SecondDevicePresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        secondDevicePresenter.onViewAttached(this);
        setContentView(R.layout.activity_second_device);
        // Must run before the request, since getDevice uses listView and both buttons.
        initView();
        esn = getIntent().getStringExtra("esn");
        secondDevicePresenter.getSecondDevice(esn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_device;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.second_device_list);
        listView = findViewById(R.id.lv_second_device_info);
        btCanael = findViewById(R.id.bt_device_cancel);
        btSure = findViewById(R.id.bt_device_sure);
        llBack = findViewById(R.id.ll_back);
        btCanael.setOnClickListener(this);
        btSure.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    public void getDevice(Object device) {
        if (device instanceof SecondDeviceBean) {
            SecondDeviceBean bean = (SecondDeviceBean) device;
            deviceBeens = bean.getSubDevList();
            Log.e(TAG, "getDevice: " + deviceBeens.size());
            // A new adapter is made for every result rather than an old one being refilled.
            SecondDeviceAdapter secondDeviceAdapter = new SecondDeviceAdapter(deviceBeens, SecondDeviceActivity.this);
            listView.setAdapter(secondDeviceAdapter);
            secondDeviceAdapter.notifyDataSetChanged();
            btCanael.setVisibility(View.VISIBLE);
            btSure.setVisibility(View.VISIBLE);
        } else if (device instanceof String) {
            Toast.makeText(SecondDeviceActivity.this, device.toString(), Toast.LENGTH_SHORT).show();
            btSure.setVisibility(View.GONE);
            btCanael.setVisibility(View.GONE);
        } else if (device instanceof Boolean) {
            // The device is not a logger: close the screen
            finish();
            // finish only schedules closing, so these lines and the toast still run.
            btSure.setVisibility(View.GONE);
            btCanael.setVisibility(View.GONE);
            Toast.makeText(SecondDeviceActivity.this, R.string.device_isnot_pnlogger, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_device_cancel:
                Intent intentCancel = new Intent();
                intentCancel.putExtra("sure",false);
                // For example, the cancel button returns code 2 with sure=false, and the confirm
                // button returns code 2 with sure=true.
                setResult(QUERY_SECOND_DEVICE, intentCancel);
                finish();
                break;
            case R.id.bt_device_sure:
                Intent intentSure = new Intent();
                intentSure.putExtra("sure",true);
                setResult(QUERY_SECOND_DEVICE, intentSure);
                finish();
                break;
            case R.id.ll_back:
                // No setResult call here, so the caller gets the default canceled result with no
                // "sure" extra.
                finish();
                break;
        }
    }
}
