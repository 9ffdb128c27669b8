/*
 * Runs the last step of password recovery. It checks the new password locally, encodes it, and
 * sends it together with the account and verification code carried over from the earlier steps.
 * The reply in getData decides between returning to the login screen and staying here with a
 * failure message.
 */
package com.galtevel.icleanpower.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码第三步：设置新密码（/user/pwdBack），成功后回到登录页。
 */
public class FindPwdActivity3 extends FindPwdBaseActivity {
    private MyEditText etNewPwd;
    private MyEditText etConfirmPwd;
    private Button btnSubmit;
    private LoadingDialog loadingDialog;
    private String loginName;
    private String verCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd3;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.find_pwd);
        // Both values come from FindPwdActivity2's bundle; without that bundle they stay null and
        // are sent as null.
        Bundle b = getIntent().getBundleExtra("b");
        if (b != null) {
            loginName = b.getString(FindPwdActivity1.KEY_LOGIN_NAME);
            verCode = b.getString(FindPwdActivity2.KEY_VER_CODE);
        }
        etNewPwd = (MyEditText) findViewById(R.id.et_new_pwd);
        etConfirmPwd = (MyEditText) findViewById(R.id.et_confirm_pwd);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String newPwd = etNewPwd.getText().toString().trim();
                String confirmPwd = etConfirmPwd.getText().toString().trim();
                // Checks run in this order: both fields filled, then the format check on the new
                // password only, then equality. The confirmation field is therefore never
                // format-checked on its own.
                if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
                    ToastUtil.showMessage(getString(R.string.pwd_nots_empty));
                    return;
                }
                if (!Utils.isPswValidation(newPwd)) {
                    ToastUtil.showMessage(getString(R.string.pwd_len_6_64));
                    return;
                }
                if (!newPwd.equals(confirmPwd)) {
                    ToastUtil.showMessage(getString(R.string.confirm_pwd_nots_common));
                    return;
                }
                //新密码与修改密码（NewChangePswActivity）一样做三次Base64后上送；不换行，
                //因为asynPostJson会删掉请求体里的所有反斜杠（换行符的转义"\n"会变成"n"）
                for (int i = 0; i < 3; i++) {
                    // Each pass encodes the previous result, so the length grows: a 6-byte
                    // password becomes 8 characters, then 12, then 16. getBytes uses the platform
                    // default charset.
                    newPwd = Base64.encodeToString(newPwd.getBytes(), Base64.NO_WRAP);
                }
                loadingDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put("loginName", loginName);
                params.put("verCode", verCode);
                params.put("newPwd", newPwd);
                presenter.doRequestUserPwdBack(params);
                break;
            default:
                break;
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Closed before anything else so that a null reply also ends the waiting state; a null
        // reply shows no message.
        loadingDialog.dismiss();
        if (baseEntity == null) {
            return;
        }
        if (baseEntity.isSuccess()) {
            ToastUtil.showMessage(getString(R.string.pwd_modify_success));
            //回到登录页，关闭找回密码的各步页面
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TOP with SINGLE_TOP finishes the screens stacked above an existing
            // LoginActivity and hands it this intent instead of creating a new one; finish then
            // closes this step too.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.showMessage(getString(R.string.pwd_modify_fail));
        }
    }
}
