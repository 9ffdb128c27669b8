/*
 * Sends the registration form through the InstallerRegistratModel and hands the reply to the view
 * unparsed, so the view must read the outcome from that string. Any network failure is reduced to
 * the localized net_error text, so the exception's own message never reaches the view.
 */
package com.galtevel.icleanpower.presenter.login;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.model.login.InstallerRegistratModel;
import com.galtevel.icleanpower.model.login.InstallerRegistratModelIm;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.login.InstallerRegistratView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 安装商注册：把注册表单提交到 /enroll/submit，返回的原文交给界面。
 */
public class InstrallerRegistPresenterIm extends BasePresenter<InstallerRegistratView, InstallerRegistratModel>
        implements InstrallerRegistPresenter {

    public InstrallerRegistPresenterIm() {
        setModel(new InstallerRegistratModelIm());
    }

    @Override
    public void doInstrallerRegist(Map<String, String> params) {
        model.doInstallerRegistrat(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null) {
                    // The view is checked first because the reply can arrive after the screen has
                    // detached.
                    view.getDataFiled(MyApplication.getContext().getString(R.string.net_error));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (view != null) {
                    view.getData(response);
                }
            }
        });
    }
}
