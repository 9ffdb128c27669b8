/*
 * Runs the first step of password recovery as a chain of two requests. A tap on Next checks the
 * trimmed account name and sends the account check. getData then uses step to decide what the
 * reply means: it either fires the mail lookup for the same loginName or reports the failure. When
 * the lookup succeeds, the account and its mail go in a Bundle to FindPwdActivity2, and the
 * loading dialog stays up until the chain ends.
 */
package com.galtevel.icleanpower.view.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码第一步：输入账号。先校验账号（/user/validAccount），再查出账号的邮箱
 * （/user/queryUsersByLoginName），然后进入第二步（FindPwdActivity2）向该邮箱发送验证码。
 */
public class FindPwdActivity1 extends FindPwdBaseActivity {
    /**
     * Bundle keys that FindPwdActivity2 and FindPwdActivity3 read back, so these values must match
     * what those screens ask for.
     */
    public static final String KEY_LOGIN_NAME = "loginName";
    public static final String KEY_MAIL = "mail";
    private static final int STEP_VALID_ACCOUNT = 1;
    private static final int STEP_QUERY_MAIL = 2;

    private MyEditText etAccount;
    private Button btnNext;
    private LoadingDialog loadingDialog;
    /**
     * Kept from the click so the second request and the Bundle use the account that passed the
     * check, even if the field is edited while waiting.
     */
    private String loginName;
    //MyInfoPresenter的这两个请求不带tag，按当前步骤区分返回结果
    private int step;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd1;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.find_pwd);
        etAccount = (MyEditText) findViewById(R.id.et_account);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                loginName = etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(loginName)) {
                    ToastUtil.showMessage(getString(R.string.enter_one_user_name));
                    return;
                }
                // Set before the request so the reply is read as the account check; another tap
                // while waiting restarts the chain from this step.
                step = STEP_VALID_ACCOUNT;
                loadingDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put("loginName", loginName);
                presenter.doRequestValidAccount(params);
                break;
            default:
                break;
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // A null or non-ResultInfo reply ends the chain at whichever step it had reached; only the
        // dialog is closed and no message is shown.
        if (baseEntity == null || !(baseEntity instanceof ResultInfo)) {
            loadingDialog.dismiss();
            return;
        }
        ResultInfo resultInfo = (ResultInfo) baseEntity;
        if (step == STEP_VALID_ACCOUNT) {
            if (resultInfo.isSuccess()) {
                // The dialog is left showing because the flow goes straight on into the mail
                // lookup.
                step = STEP_QUERY_MAIL;
                Map<String, String> params = new HashMap<>();
                params.put("loginName", loginName);
                presenter.doRequestQueryUsersByLoginName(params);
            } else {
                loadingDialog.dismiss();
                //失败时data为服务器给出的账号状态说明
                String msg = resultInfo.getData1();
                ToastUtil.showMessage(TextUtils.isEmpty(msg) ? getString(R.string.not_have_user) : msg);
            }
        } else if (step == STEP_QUERY_MAIL) {
            loadingDialog.dismiss();
            if (!resultInfo.isSuccess()) {
                String msg = resultInfo.getRetMsg();
                ToastUtil.showMessage(TextUtils.isEmpty(msg) ? getString(R.string.not_have_user) : msg);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(KEY_LOGIN_NAME, loginName);
            // On success the mail address is carried in retMsg, so getRetMsg is read here, while
            // the failure branch of the first step reads getData1.
            bundle.putString(KEY_MAIL, resultInfo.getRetMsg());
            SysUtils.startActivity(this, FindPwdActivity2.class, bundle);
        }
    }
}
