/*
 * Shows a screen with two buttons for picking a device type and hands each choice to a presenter.
 * initView looks up both buttons and registers this activity as their click listener, and onClick
 * maps the clicked view's id to the matching presenter call. setPresenter supplies the presenter
 * and getLayoutId the layout.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.view.View;
import android.widget.Button;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.presenter.pnlogger.SelectPresenter;
import com.galtevel.icleanpower.view.BaseActivity;

/**
 * 选择设备页面（华为、其他设备）
 */
public class SelectActivity extends BaseActivity<SelectPresenter> implements ISelectView, View.OnClickListener {
    private Button btnHuaweiDevice;
    private Button btnOtherDevice;

    @Override
    protected void initView() {

        btnHuaweiDevice = (Button) findViewById(R.id.btn_huawei_device);
        btnOtherDevice = (Button) findViewById(R.id.btn_other_device);

        // Both buttons share one listener, so onClick must tell them apart by view id.
        btnHuaweiDevice.setOnClickListener(this);
        btnOtherDevice.setOnClickListener(this);
    }

    @Override
    protected SelectPresenter setPresenter() {
        return new SelectPresenter();
    }

    @Override
    public void selectHuaweiDevice() {

    }

    @Override
    public void selectOtherDevice() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_huawei_device:
                presenter.doSelectHuaweiDevice();
                break;
            case R.id.btn_other_device:
                presenter.doSelectOtherDevice();
                break;

            // Clicks from any other view id do nothing.
            default:

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnlogger_select;
    }


}
