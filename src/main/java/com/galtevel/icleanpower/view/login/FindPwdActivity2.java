/*
 * Runs the second step of password recovery with the account and mail handed over by step one. The
 * send-code button and the Next button each fire a request with their own tag, and getData routes
 * each reply by that tag, so the two replies cannot be mixed up. The code typed here is stored and
 * passed on with the account to FindPwdActivity3, which sends it again with the new password.
 */
package com.galtevel.icleanpower.view.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码第二步：向账号的邮箱发送验证码（/user/sendEmail），校验输入的验证码
 * （/user/validVerCode），通过后进入第三步（FindPwdActivity3）设置新密码。
 */
public class FindPwdActivity2 extends FindPwdBaseActivity {
    /**
     * Bundle key for the checked code; FindPwdActivity3 reads it back under this name.
     */
    public static final String KEY_VER_CODE = "verCode";
    /**
     * Tags handed to the presenter and matched against ResultInfo.getTag in getData; a reply with
     * any other tag is ignored.
     */
    private static final String TAG_SEND_EMAIL = "sendEmail";
    private static final String TAG_VALID_VER_CODE = "validVerCode";

    private TextView tvEmail;
    private MyEditText etVerCode;
    private Button btnSendCode;
    private Button btnNext;
    private LoadingDialog loadingDialog;
    private String loginName;
    private String mail;
    private String verCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd2;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.find_pwd);
        // If the bundle extra is missing, loginName and mail stay null, the email line stays empty
        // and both requests carry null values.
        Bundle b = getIntent().getBundleExtra("b");
        if (b != null) {
            loginName = b.getString(FindPwdActivity1.KEY_LOGIN_NAME);
            mail = b.getString(FindPwdActivity1.KEY_MAIL);
        }
        tvEmail = (TextView) findViewById(R.id.tv_email);
        tvEmail.setText(mail);
        etVerCode = (MyEditText) findViewById(R.id.et_ver_code);
        btnSendCode = (Button) findViewById(R.id.btn_send_code);
        btnSendCode.setOnClickListener(this);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sending needs no input, so it can be tapped repeatedly, and each tap sends a fresh
            // request with the stored account and mail.
            case R.id.btn_send_code:
                loadingDialog.show();
                Map<String, String> sendParams = new HashMap<>();
                sendParams.put("loginName", loginName);
                sendParams.put("mail", mail);
                presenter.doRequestUserSendEmail(sendParams, TAG_SEND_EMAIL);
                break;
            case R.id.btn_next:
                // Stored in a field rather than a local because the success branch of getData
                // passes this same code on.
                verCode = etVerCode.getText().toString().trim();
                if (TextUtils.isEmpty(verCode)) {
                    ToastUtil.showMessage(getString(R.string.please_input_ver_code));
                    return;
                }
                loadingDialog.show();
                Map<String, String> validParams = new HashMap<>();
                validParams.put("loginName", loginName);
                validParams.put("verCode", verCode);
                presenter.doRequestValidVerCode(validParams, TAG_VALID_VER_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Dismissed first so that every reply, even an unusable one, closes the dialog opened by
        // either button.
        loadingDialog.dismiss();
        if (baseEntity == null || !(baseEntity instanceof ResultInfo)) {
            return;
        }
        ResultInfo resultInfo = (ResultInfo) baseEntity;
        if (TAG_SEND_EMAIL.equals(resultInfo.getTag())) {
            ToastUtil.showMessage(getString(resultInfo.isSuccess() ? R.string.ver_code_sent : R.string.ver_code_send_failed));
        } else if (TAG_VALID_VER_CODE.equals(resultInfo.getTag())) {
            if (resultInfo.isSuccess()) {
                Bundle bundle = new Bundle();
                bundle.putString(FindPwdActivity1.KEY_LOGIN_NAME, loginName);
                bundle.putString(KEY_VER_CODE, verCode);
                SysUtils.startActivity(this, FindPwdActivity3.class, bundle);
            } else {
                // A failed check keeps the user on this screen with the typed code, so another
                // attempt only needs Next again.
                ToastUtil.showMessage(getString(R.string.ver_code_error));
            }
        }
    }
}
