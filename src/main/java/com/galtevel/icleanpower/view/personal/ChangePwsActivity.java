/*
 * Changes the logged-in user's password: Save checks the three fields locally, including comparing
 * the encrypted old password with the value kept in LocalData, then shows a LoadingDialog and
 * sends the request through MyInfoPresenter. The reply comes back through getData as a ResultInfo;
 * success opens LoginActivity and closes this screen, while failure reports the server message and
 * clears all fields.
 */
package com.galtevel.icleanpower.view.personal;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.presenter.personal.MyInfoPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.MD5Util;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.login.LoginActivity;

import java.util.HashMap;

public class ChangePwsActivity extends BaseActivity<MyInfoPresenter> implements View.OnClickListener, IMyInfoView {

    Button reset;
    Button save;
    EditText oldPwd;
    EditText newPwd;
    EditText newPwdAgain;
    /**
     * Created on the first valid Save and reused after that; getData dismisses it when a reply
     * arrives.
     */
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pws;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MyInfoPresenter();
        presenter.onViewAttached(this);
    }

    @Override
    protected void initView() {
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.password_modification);
        reset = (Button) findViewById(R.id.reset);
        save = (Button) findViewById(R.id.save);
        oldPwd = (EditText) findViewById(R.id.et_old_pws);
        newPwd = (EditText) findViewById(R.id.et_new_pwd);
        newPwdAgain = (EditText) findViewById(R.id.et_new_pwd_again);
        reset.setOnClickListener(this);
        save.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset:
                oldPwd.setText("");
                newPwd.setText("");
                newPwdAgain.setText("");
                break;
            case R.id.save:
                String oldPwdString = oldPwd.getText().toString().trim();
                String newPwdString = newPwd.getText().toString().trim();
                String newPwdAgainString = newPwdAgain.getText().toString().trim();

                // Checks run in order, empty old, empty new, empty confirmation, old password
                // mismatch, then confirmation mismatch, and each failure returns before any
                // request is made.
                if ("".equals(oldPwdString)) {
                    ToastUtil.showMessage(getString(R.string.please_input_old_pwd));
                    return;
                }
                if ("".equals(newPwdString)) {
                    ToastUtil.showMessage(getString(R.string.please_input_new_pwd));
                    return;
                }
                if ("".equals(newPwdAgainString)) {
                    ToastUtil.showMessage(getString(R.string.please_input_confirm_pwd));
                    return;
                }
                // MD5Util.encrypt of the typed old password must equal LocalData.getPsw(); on
                // mismatch only the old-password field is cleared.
                if (!MD5Util.encrypt(oldPwdString).equals(LocalData.getInstance().getPsw())) {
                    ToastUtil.showMessage(getString(R.string.old_pwd_error));
                    oldPwd.setText("");
                    return;
                }
                if (newPwdString.equals(newPwdAgainString)) {
                    if(loadingDialog==null) {
                        loadingDialog = new LoadingDialog(this);
                    }
                    loadingDialog.show();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userid", LocalData.getInstance().getUserId() + "");
                    // The old password is sent in the same MD5Util.encrypt form used for the local
                    // check.
                    params.put("oldPwd", MD5Util.encrypt(oldPwdString));
                    // The new password is Base64-encoded three times, each pass encoding the
                    // previous output; with DEFAULT flags each pass also appends a newline, so a
                    // 6-byte password grows to 8+1, then 12+1, then 20+1 = 21 characters.
                    for(int i=0;i<3;i++)
                        newPwdString = Base64.encodeToString(newPwdString.getBytes(),Base64.DEFAULT);
                    params.put("newPwd", newPwdString);
                    presenter.doRequestChangeUserPassword(params);
                } else {
                    // A mismatched confirmation clears both new-password fields but keeps the old
                    // one.
                    ToastUtil.showMessage(getString(R.string.two_diff_psw));
                    newPwd.setText("");
                    newPwdAgain.setText("");
                }
                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void getData(BaseEntity entity) {
        // Dismissed before the null check so the loading dialog also closes when the reply is
        // null.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if (entity == null) {
            return;
        }
        if (entity instanceof ResultInfo) {
            if(loadingDialog!=null&&loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            ResultInfo data = (ResultInfo) entity;
            if(data.isSuccess()){
                ToastUtil.showMessage(getString(R.string.pwd_modify_success));
                // Success moves the user to LoginActivity and finishes this screen; nothing in
                // this method updates the password stored in LocalData.
                SysUtils.startActivity(this,LoginActivity.class);
                finish();
            }else {
                if(loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                ToastUtil.showMessage(getString(R.string.pwd_modify_fail)+data.getRetMsg());
                oldPwd.setText("");
                newPwd.setText("");
                newPwdAgain.setText("");
            }
        }
    }

    @Override
    public void uploadResult(boolean success) {

    }
}
