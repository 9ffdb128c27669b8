/*
 * Changes the user's password. The screen has three password fields, each with a show/hide toggle;
 * local checks cover the input rules and the stored hash of the old password, and then
 * ChangePswPresenter sends the request. A second presenter, MyInfoPresenter, is attached only to
 * log out after a successful change. getData handles the reply: on success it logs out, opens
 * login, stops the services and closes; on failure it shows the server's message.
 */
package com.galtevel.icleanpower.view.personal;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.presenter.personal.ChangePswPresenter;
import com.galtevel.icleanpower.presenter.personal.MyInfoPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.MD5Util;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.login.LoginActivity;
import com.galtevel.icleanpower.view.login.MyEditText;

import java.util.HashMap;
import java.util.Map;

public class NewChangePswActivity extends BaseActivity<ChangePswPresenter> implements IChangePswView, View.OnClickListener, IMyInfoView {
    private static final String TAG = "NewChangePswActivity";
    private ImageView iv_psw_1;
    private ImageView iv_psw_2;
    private ImageView iv_psw_3;
    private MyEditText etPsw_1;//输入原始密码时
    private MyEditText etPsw_2;//输入新密码时候的编辑框
    private MyEditText etPsw_3;//修改密码的时候二次确定
    private Button btnSubmit;//提交按钮
    private Context context;
    /**
     * Created on the first valid submit and reused after that; shown while the request runs and
     * dismissed in getData.
     */
    private LoadingDialog loadingDialog;
    /**
     * Each flag's parity gives a field's visibility: even means hidden, odd means shown. Each
     * click moves it by one between 0 and 1.
     */
    private int flag1 = 0, flag2 = 0, flag3 = 0;
    private MyInfoPresenter myInfoPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is the base-class field and sends the password request; myInfoPresenter is
        // used only for logout.
        presenter = new ChangePswPresenter();
        presenter.onViewAttached(this);
        myInfoPresenter = new MyInfoPresenter();
        myInfoPresenter.onViewAttached(this);
        context = this;

    }

    @Override
    protected void initView() {
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.password_modification);
        iv_psw_1 = (ImageView) findViewById(R.id.display_hide_1);
        iv_psw_1.setOnClickListener(this);
        iv_psw_2 = (ImageView) findViewById(R.id.display_hide_2);
        iv_psw_2.setOnClickListener(this);
        iv_psw_3 = (ImageView) findViewById(R.id.display_hide_3);
        iv_psw_3.setOnClickListener(this);
        etPsw_1 = (MyEditText) findViewById(R.id.et_psw_1);
        etPsw_2 = (MyEditText) findViewById(R.id.et_psw_2);
        etPsw_3 = (MyEditText) findViewById(R.id.et_psw_3);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // The loading dialog is dismissed first, whatever the reply, so it never stays on screen
        // after a response.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (baseEntity == null) {
            L.e(TAG, "修改密码：服务器返回为空!");
            return;
        }
        // Every non-null entity delivered here is treated as a ResultInfo.
        ResultInfo resultInfo = (ResultInfo) baseEntity;
        if (resultInfo.isSuccess()) {
            // Same exit path as a successful profile change that needs re-login: log out, open
            // login, stop the services, finish.
            myInfoPresenter.doRequestLoginOut();
            ToastUtil.showMessage(R.string.pwd_modify_success);
            SysUtils.startActivity(this, LoginActivity.class);
            MyApplication.getApplication().stopServices();
            finish();
        } else {
            ToastUtil.showMessage(getString(R.string.change_fail_) + resultInfo.getRetMsg());
        }
    }

    @Override
    public void uploadResult(boolean result) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.btn_submit:
                String oldPsw = etPsw_1.getText().toString().trim();
                String newPsw = etPsw_2.getText().toString().trim();
                // Nothing is sent unless isPswCheckedOK passes; the failing check has already
                // shown its message.
                if (isPswCheckedOK()) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(this);
                    }
                    loadingDialog.show();
                    Map<String, String> params = new HashMap<>();
                    params.put("userid", "" + LocalData.getInstance().getUserId());
                    // Sends the stored password value, which isPswCheckedOK has just required to
                    // equal the MD5 of the typed old password.
                    params.put("oldPwd", LocalData.getInstance().getPsw());
                    // The trimmed new password is Base64-encoded three times, each round encoding
                    // the previous output. Base64.DEFAULT adds line breaks, so "abc" becomes
                    // "YWJj\n" and then "WVdKago=\n" before the third round.
                    for (int i = 0; i < 3; i++) {
                        newPsw = Base64.encodeToString(newPsw.getBytes(), Base64.DEFAULT);
                    }
                    params.put("newPwd", newPsw);
                    presenter.doRequestChangeUserPassword(params);
                } else {
                    clearPsw();
                }
                break;
            case R.id.display_hide_1:
                // An odd flag means the text is shown, so this click hides it and resets the flag
                // to even; an even flag reveals the text.
                if (flag1 % 2 != 0) {
                    iv_psw_1.setImageResource(R.drawable.mmyc);
                    etPsw_1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    --flag1;
                } else {
                    iv_psw_1.setImageResource(R.drawable.mmxs);
                    etPsw_1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ++flag1;
                }
                break;
            case R.id.display_hide_2:
                if (flag2 % 2 != 0) {
                    iv_psw_2.setImageResource(R.drawable.mmyc);
                    etPsw_2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    --flag2;
                } else {
                    iv_psw_2.setImageResource(R.drawable.mmxs);
                    etPsw_2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ++flag2;
                }
                break;
            case R.id.display_hide_3:
                if (flag3 % 2 != 0) {
                    iv_psw_3.setImageResource(R.drawable.mmyc);
                    etPsw_3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    --flag3;
                } else {
                    iv_psw_3.setImageResource(R.drawable.mmxs);
                    etPsw_3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ++flag3;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the checks in order and reports only the first failure with a toast. The empty and
     * equality checks use the raw text, while the format and MD5 checks use the trimmed text.
     */
    private boolean isPswCheckedOK() {
        boolean isOK = true;
        if (etPsw_1.getText().toString().isEmpty() || etPsw_2.getText().toString().isEmpty() ||
                etPsw_3.getText().toString().isEmpty()) {
            //如果未输入完整
            Toast.makeText(context, R.string.pwd_nots_empty, Toast.LENGTH_SHORT).show();
            isOK = false;
        } else if (!(Utils.isPswValidation(etPsw_1.getText().toString().trim()) && (Utils.isPswValidation(etPsw_2.getText().toString().trim()))
                && (Utils.isPswValidation(etPsw_3.getText().toString().trim())))) {
            //如果密码格式错误
            Toast.makeText(context,R.string.pwd_len_6_64, Toast.LENGTH_SHORT).show();
            isOK = false;
        } else if (etPsw_1.getText().toString().equals(etPsw_2.getText().toString())) {
            //如果新密码与旧密码相同
            Toast.makeText(context, R.string.pwd_nots_common, Toast.LENGTH_SHORT).show();
            isOK = false;
        } else if (!etPsw_2.getText().toString().equals(etPsw_3.getText().toString())) {
            //如果确认密码与密码不同
            Toast.makeText(context, R.string.confirm_pwd_nots_common, Toast.LENGTH_SHORT).show();
            isOK = false;
        } else if (!MD5Util.encrypt(etPsw_1.getText().toString().trim()).equals(LocalData.getInstance().getPsw())) {
            Toast.makeText(context, R.string.original_pwd_error, Toast.LENGTH_SHORT).show();
            isOK = false;
        }

        return isOK;
    }

    private void clearPsw() {
    }
}
