package com.galtevel.icleanpower.view.login;

import android.view.View;

import com.galtevel.icleanpower.presenter.personal.MyInfoPresenter;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.personal.IMyInfoView;

/**
 * Base of the find-password steps: each has its own MyInfoPresenter, and none loads data on its
 * own or uploads a photo.
 */
abstract class FindPwdBaseActivity extends BaseActivity<MyInfoPresenter> implements IMyInfoView, View.OnClickListener {

    @Override
    protected MyInfoPresenter setPresenter() {
        return new MyInfoPresenter();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void uploadResult(boolean result) {

    }
}
