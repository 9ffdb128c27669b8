/*
 * Settings screen for the signed-in user. It opens the password-change and about screens, starts
 * or stops PushService from a switch, shows an update badge, and offers two sign-out flows. Both
 * flows confirm through DialogUtil.showChooseDialog and ask the MyInfoPresenter from setPresenter
 * to log out. They then clear the auto-login, remembered-password and guide flags in LocalData,
 * open LoginActivity with a "logout" extra, stop the application's services and finish. The
 * account-cancellation flow is offered only when the stored login name equals forbiddenUsername,
 * and it also records that name in LocalData.
 */
package com.galtevel.icleanpower.view.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.presenter.personal.MyInfoPresenter;
import com.galtevel.icleanpower.service.PushService;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.login.LoginActivity;
import com.galtevel.icleanpower.view.update.UpdateManager;

/**
 * 个人信息的设置
 */

public class PersonSettingActivity extends BaseActivity<MyInfoPresenter> implements View.OnClickListener {

    /**
     * Login name that makes the cancellation entry visible; the same value is written to LocalData
     * when that account is cancelled.
     */
    public static final String forbiddenUsername = "APP001";
    private TextView tvChangePwd,tvAbout,tvExit,tvRed;
    private SwitchCompat switchPush;
    private TextView cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected MyInfoPresenter setPresenter() {
        return new MyInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_setting;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.setting);
        tvChangePwd=(TextView) findViewById(R.id.tv_change_pwd);
        tvAbout=(TextView) findViewById(R.id.tv_about);
        tvExit=(TextView) findViewById(R.id.tv_exit);
        tvRed = (TextView) findViewById(R.id.tv_red);
        // The red badge mirrors UpdateManager.isUpdate as it stands when the view is built;
        // nothing on this screen refreshes it later.
        tvRed.setVisibility(UpdateManager.isUpdate?View.VISIBLE:View.GONE);
        tvChangePwd.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        switchPush = (SwitchCompat) findViewById(R.id.switch_push);
        cancel = (TextView) findViewById(R.id.cancel);

        // Each change of the switch only starts or stops PushService. The checked state is not
        // stored here, and nothing here sets the switch's starting position.
        switchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Intent pushIntent = new Intent(PersonSettingActivity.this, PushService.class);
                if (isChecked) {
                   startService(pushIntent);
                } else {
                    stopService(pushIntent);
                }
            }
        });
        // The cancel entry is only ever made visible here, never hidden, so for other login names
        // it keeps whatever visibility the layout gives it.
        if (LocalData.getInstance().getLoginnamePinneng().equals(forbiddenUsername)) {
            cancel.setVisibility(View.VISIBLE);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showChooseDialog(PersonSettingActivity.this, "警告", "注销后账号不可恢复！", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is recorded and the toast shown first; the sign-out steps that
                        // follow match the tv_exit flow.
                        LocalData.getInstance().setForbiddenUsername(forbiddenUsername);
                        ToastUtil.showToastMsg(PersonSettingActivity.this, "您的账户已注销！");
                        presenter.doRequestLoginOut();
                        LocalData.getInstance().setAutomaticLogin(false);
                        LocalData.getInstance().setRemenberPws(false);
                        LocalData.getInstance().setIsShowGuide(false);
                        Activity activity = PersonSettingActivity.this;
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("logout",true);
                        // The activity is still needed as the context for startActivity and the
                        // transition, so finish comes last.
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_in_right, R.anim.push_out_left);
                        MyApplication.getApplication().stopServices();
                        activity.finish();
                    }
                });
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Only the password, about and exit rows are routed here; the cancel row and the switch
        // have their own listeners.
        switch (v.getId()) {
            case R.id.tv_change_pwd:
                SysUtils.startActivity(this, NewChangePswActivity.class);
                break;
            case R.id.tv_about:
                SysUtils.startActivity(this, AboutActivity.class);
                break;
            case R.id.tv_exit:
                // The second listener is empty, so choosing cancel runs no code of this screen.
                DialogUtil.showChooseDialog(PersonSettingActivity.this,MyApplication.getContext().getResources().getString(R.string.prompt), MyApplication.getContext().getResources().getString(R.string.sure_close_account), MyApplication.getContext().getResources().getString(R.string.sure), MyApplication.getContext().getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.doRequestLoginOut();
                        LocalData.getInstance().setAutomaticLogin(false);
                        LocalData.getInstance().setRemenberPws(false);
                        LocalData.getInstance().setIsShowGuide(false);
                        Activity activity = PersonSettingActivity.this;
                        Intent intent = new Intent(PersonSettingActivity.this, LoginActivity.class);
                        intent.putExtra("logout",true);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_in_right, R.anim.push_out_left);
                        MyApplication.getApplication().stopServices();
                        activity.finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
        }
    }
}
