/*
 * Settings menu. The about row opens a dialog, the left title button closes the screen, and the
 * exit row asks MyApplication to exit. The sign-out row opens LoginActivity and closes this
 * screen.
 */
package com.galtevel.icleanpower.view.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.login.LoginActivity;

/**
 * Extends BaseActivity as a raw type, so no presenter type is fixed.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlAbout, rlUserInfo,rlLogout,rlExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.setting);
        // The right title button is hidden, and the left one is wired to this listener, where it
        // finishes the screen.
        tv_left.setOnClickListener(this);
        tv_right.setVisibility(View.GONE);
        rlAbout = (RelativeLayout) findViewById(R.id.rl_about);
        rlUserInfo = (RelativeLayout) findViewById(R.id.ll_chat);
        rlLogout = (RelativeLayout) findViewById(R.id.rl_loginCancel);
        rlExit = (RelativeLayout) findViewById(R.id.rl_exit);
        rlAbout.setOnClickListener(this);
        rlUserInfo.setOnClickListener(this);
        rlLogout.setOnClickListener(this);
        rlExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_about:
                DialogUtil.showAboutDialog(this);
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.rl_exit:
                MyApplication.getApplication().exit();
                break;
            case R.id.rl_loginCancel:
                // LoginActivity is opened without the "logout" extra, and no LocalData flags are
                // changed here; finish then takes settings off the back stack.
                SysUtils.startActivity(this, LoginActivity.class);
                finish();
                break;

        }
    }
}
