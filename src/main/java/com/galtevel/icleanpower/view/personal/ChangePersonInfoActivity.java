/*
 * Lets the user edit name, phone and email: each onResume asks MyInfoPresenter for the current
 * user info and getData fills the fields, while Save validates the input and sends a change
 * request through the same presenter. getData tells the two replies apart by type, UserInfo for
 * the load and ResultInfo for the change, and a successful change closes the screen. reset clears
 * all three fields and shows their input hints, both from the Reset button and after a failed
 * change.
 */
package com.galtevel.icleanpower.view.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.user.info.UserInfo;
import com.galtevel.icleanpower.presenter.personal.MyInfoPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.HashMap;

public class ChangePersonInfoActivity extends BaseActivity<MyInfoPresenter> implements View.OnClickListener, IMyInfoView {

    Button reset;
    Button save;
    EditText userName;
    EditText phoneNum;
    EditText email;
    /**
     * Holds the inner user record unwrapped in getData, not the reply object itself.
     */
    UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_person_info;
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
        tv_title.setText(R.string.change_person_info);
        reset = (Button) findViewById(R.id.reset);
        save = (Button) findViewById(R.id.save);
        userName = (EditText) findViewById(R.id.et_name);
        phoneNum = (EditText) findViewById(R.id.et_phone);
        email = (EditText) findViewById(R.id.et_email);
        reset.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset:
                reset();
                break;
            case R.id.save:
                // Checks run in a fixed order, empty name, empty phone, empty email, then phone
                // format and email format, and stop at the first failure with its toast, so no
                // request is sent unless all pass.
                if ("".equals(userName.getText().toString().trim())) {
                    ToastUtil.showMessage(getString(R.string.modified_name_is_empty));
                    return;
                }
                if ("".equals(phoneNum.getText().toString().trim())) {
                    ToastUtil.showMessage(getString(R.string.modified_phone_is_empty));
                    return;
                }
                if ("".equals(email.getText().toString().trim())) {
                    ToastUtil.showMessage(getString(R.string.modified_email_is_empty));
                    return;
                }
                if (!Utils.isMobileNO(phoneNum.getText().toString().trim())) {
                    ToastUtil.showMessage(getString(R.string.please_input_corret_phone));
                    return;
                }
                if (!Utils.emailValidation(email.getText().toString().trim())) {
                    ToastUtil.showMessage(getString(R.string.please_input_corret_email));
                    return;
                }
                // Request keys are userid, userName, tel and mail; the user id becomes a string by
                // concatenation and the other values are the trimmed field contents.
                HashMap<String, String> params = new HashMap<>();
                params.put("userid", LocalData.getInstance().getUserId() + "");
                params.put("userName", userName.getText().toString().trim());
                params.put("tel", phoneNum.getText().toString().trim());
                params.put("mail", email.getText().toString().trim());
                presenter.doRequestChangeUserInfo(params);
                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }

    private void reset() {
        userName.setText("");
        userName.setHint(R.string.please_input_modified_name);
        phoneNum.setText("");
        phoneNum.setHint(R.string.please_input_modified_phone);
        email.setText("");
        email.setHint(R.string.please_input_modified_email);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so when the reply arrives initData overwrites whatever the
        // fields held, including unsaved edits.
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", LocalData.getInstance().getUserId() + "");
        presenter.doRequestUserInfo(params);
    }


    @Override
    public void getData(BaseEntity entity) {
        // A null reply is ignored and the fields keep their contents.
        if (entity == null) {
            return;
        }
        if (entity instanceof UserInfo) {
            userInfo = (UserInfo) entity;
            // The reply carries the record one level deeper, so the field is replaced by its
            // getUserInfo() result before initData reads it.
            userInfo = userInfo.getUserInfo();
            initData();
        } else if (entity instanceof ResultInfo) {
            ResultInfo data = (ResultInfo) entity;
            if(data.isSuccess()){
                ToastUtil.showMessage(getString(R.string.email_change_succeed));
                finish();
            }else {
                // On failure the server's retMsg is appended to the toast and the fields are
                // cleared back to their hints.
                ToastUtil.showMessage(getString(R.string.email_change_fail)+data.getRetMsg());
                reset();
            }
        }
    }

    @Override
    public void uploadResult(boolean success) {

    }

    private void initData() {
        userName.setText(userInfo.getUserName());
        phoneNum.setText(userInfo.getTel());
        email.setText(userInfo.getMail());
    }
}
