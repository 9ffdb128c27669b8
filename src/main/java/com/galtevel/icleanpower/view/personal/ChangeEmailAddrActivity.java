/*
 * Shows the email-change screen with its EditText pre-filled from the "current_email_addr" intent
 * extra and a ChangeEmailAddrPresenter attached in onCreate.
 */
package com.galtevel.icleanpower.view.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.presenter.personal.ChangeEmailAddrPresenter;
import com.galtevel.icleanpower.view.BaseActivity;

public class ChangeEmailAddrActivity extends BaseActivity<ChangeEmailAddrPresenter> implements IChangeEmailAddrView, View.OnClickListener {

    private Button btnSubmit;
    private EditText etMyEmailAddr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_email_addr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is the generic field of BaseActivity; it is attached only after super.onCreate
        // has run.
        presenter = new ChangeEmailAddrPresenter();
        presenter.onViewAttached(this);
    }

    @Override
    protected void initView() {
        btnSubmit = (Button)findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.change_the_email);

        etMyEmailAddr = (EditText)findViewById(R.id.et_my_email_addr);

        //设置邮箱地址
        String mEmailAddr = getIntent().getStringExtra("current_email_addr");
        etMyEmailAddr.setText(mEmailAddr);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void getData(BaseEntity entity) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back button, tv_left, finishes the activity.
            case R.id.tv_left://返回
                finish();
                break;
        }

    }
}
