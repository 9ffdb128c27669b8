/*
 * Lists the sub-devices under a collector whose esn arrives in the launching intent, and lets the
 * user confirm or cancel. onCreate attaches its own SecondDevicePresenter, sets the layout, binds
 * the views and asks for the device list. The answer returns through getDevice, and the type of
 * its argument decides between filling the list, showing a message or closing. The confirm and
 * cancel buttons return result code 2 with a boolean "sure" extra to the caller.
 */
package com.galtevel.icleanpower.view.personal;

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
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.pnlogger.ISecondDeviceView;
import com.galtevel.icleanpower.view.pnlogger.SecondDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

public class SecondDeviceActivity extends BaseActivity<SecondDevicePresenter>  implements ISecondDeviceView, View.OnClickListener{
    /**
     * Result code returned by both buttons. A caller must compare against 2, not RESULT_OK, and
     * read "sure" to tell confirm from cancel.
     */
    private static final int QUERY_SECOND_DEVICE = 2;
    private static final String TAG = "SecondDeviceActivity";
    private List<SecondInfo> deviceBeens = new ArrayList<>();
    private Button btSure, btCanael;
    private TextView tvTitle;
    SecondDevicePresenter secondDevicePresenter = new SecondDevicePresenter();
    private ListView listView;
    private String esn;
    private LinearLayout llBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 初始化控件
         */
        secondDevicePresenter.onViewAttached(this);
        // The content and views are set up right after super.onCreate and before the esn is read
        // and the request sent, so the list view exists when a reply comes.
        setContentView(R.layout.activity_second_device);
        initView();
        /**
         * 获取主设备esn
         */
        Intent intent = getIntent();
        esn = intent.getStringExtra("esn");
        /**
         * 获取集中器下的设备列表
         */
        secondDevicePresenter.getSecondDevice(esn);

    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.second_device_list);
        listView = (ListView) findViewById(R.id.lv_second_device_info);
        btCanael = (Button) findViewById(R.id.bt_device_cancel);
        btSure = (Button) findViewById(R.id.bt_device_sure);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        btCanael.setOnClickListener(this);
        btSure.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }


    /**
     * The presenter's reply is told apart by type. A SecondDeviceBean fills the list and shows
     * both buttons, and a String is shown as a toast and hides them. Any Boolean, true or false,
     * closes the screen with a toast saying the scanned device is rejected. null changes nothing
     * visible.
     */
    @Override
    public void getDevice(Object device) {
        if (device == null) {
            L.d("", "");
        } else if (device instanceof SecondDeviceBean) {
            deviceBeens = ((SecondDeviceBean) device).getSubDevList();
            Log.e(TAG, "getDevice: "+deviceBeens.size() );
            // A fresh adapter is set on each reply, so the list always shows the latest sub-device
            // list in full.
            SecondDeviceAdapter secondDeviceAdapter = new SecondDeviceAdapter(deviceBeens, SecondDeviceActivity.this);
            listView.setAdapter(secondDeviceAdapter);
            secondDeviceAdapter.notifyDataSetChanged();
            btCanael.setVisibility(View.VISIBLE);
            btSure.setVisibility(View.VISIBLE);
        } else if (device instanceof String) {
            Toast.makeText(this, device.toString(), Toast.LENGTH_SHORT).show();
            btSure.setVisibility(View.GONE);
            btCanael.setVisibility(View.GONE);
        }else if (device instanceof Boolean){
            finish();
            btSure.setVisibility(View.GONE);
            btCanael.setVisibility(View.GONE);
            Toast.makeText(this, "扫描的设备不是品联数采设备", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_device_cancel:
                Intent intent = new Intent();
                intent.putExtra("sure", false);
                setResult(QUERY_SECOND_DEVICE, intent);
                finish();
                break;
            case R.id.bt_device_sure:
                Intent intent1 = new Intent();
                intent1.putExtra("sure", true);
                setResult(QUERY_SECOND_DEVICE, intent1);
                finish();
                break;
            // Back finishes without setResult, so the caller gets RESULT_CANCELED and no data
            // rather than code 2.
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_device;
    }
}
