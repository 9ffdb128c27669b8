/*
 * Collects an installer's company, contact, phone and mail, and submits them once all four are
 * filled and the clause box is ticked. The two clause links open their own screens. The presenter
 * reports back either through getData with a JSON string or through getDataFiled with a message,
 * and both callbacks undo the waiting state that submit sets up.
 */
package com.galtevel.icleanpower.view.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.presenter.login.InstrallerRegistPresenterIm;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 安装商注册（登录页的“安装商注册”入口，服务器 getLogoAndTitle 返回 installerRegister 为 "true" 时显示）。
 * 填写公司、联系人、电话、邮箱并同意使用条款与隐私条款后提交到 /enroll/submit。
 */
public class InstallerRegistrationActivity extends BaseActivity<InstrallerRegistPresenterIm> implements InstallerRegistratView, View.OnClickListener {
    private EditText etCompanyName;
    private EditText etContactName;
    private EditText etPhone;
    private EditText etEmail;
    private CheckBox cbClause;
    private Button btnSubmit;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_installer_registration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and this activity is attached as its view right after
        // super.onCreate; submit relies on it being set before any tap.
        presenter = new InstrallerRegistPresenterIm();
        presenter.onViewAttached(this);
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.installer_registration);
        etCompanyName = (EditText) findViewById(R.id.et_company_name);
        etContactName = (EditText) findViewById(R.id.et_contact_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etEmail = (EditText) findViewById(R.id.et_email);
        cbClause = (CheckBox) findViewById(R.id.cbClause);
        findViewById(R.id.tv_use_clause).setOnClickListener(this);
        findViewById(R.id.tv_protection_clause).setOnClickListener(this);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_use_clause:
                SysUtils.startActivity(this, UseClauseActivity.class);
                break;
            case R.id.tv_protection_clause:
                SysUtils.startActivity(this, ProtectionClauseActivity.class);
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String companyName = etCompanyName.getText().toString().trim();
        String contactName = etContactName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        // Values are trimmed first, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(contactName) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(email)) {
            ToastUtil.showMessage(getString(R.string.installer_info_not_empty));
            return;
        }
        // The clause box is checked after the fields, so an empty field is reported first even
        // when the box is also unticked.
        if (!cbClause.isChecked()) {
            ToastUtil.showMessage(getString(R.string.please_protection_clause));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("companyName", companyName);
        // The server's keys differ from the field names: the contact is sent as userName and the
        // phone as tel.
        params.put("userName", contactName);
        params.put("tel", phone);
        params.put("mail", email);
        loadingDialog.show();
        // The button stays disabled until the presenter answers through either callback, so a
        // second tap cannot send the form twice.
        btnSubmit.setEnabled(false);
        presenter.doInstrallerRegist(params);
    }

    @Override
    public void getData(String result) {
        loadingDialog.dismiss();
        btnSubmit.setEnabled(true);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optBoolean yields false when success is missing or is not a boolean, so such replies
            // take the failure branch. optString yields an empty string for a missing message,
            // which then falls back to the generic text.
            if (jsonObject.optBoolean("success")) {
                ToastUtil.showMessage(getString(R.string.installer_registration_success));
                // On success the screen closes and returns to whichever screen opened it.
                finish();
            } else {
                String message = jsonObject.optString("message");
                ToastUtil.showMessage(TextUtils.isEmpty(message) ? getString(R.string.installer_registration_failed) : message);
            }
        } catch (JSONException e) {
            // A reply that is not a JSON object is reported as a plain failure.
            ToastUtil.showMessage(getString(R.string.installer_registration_failed));
        }
    }

    @Override
    public void getDataFiled(String result) {
        loadingDialog.dismiss();
        btnSubmit.setEnabled(true);
        // The presenter's text is shown as it is, with no fallback for an empty message.
        ToastUtil.showMessage(result);
    }
}
