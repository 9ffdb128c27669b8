package com.galtevel.icleanpower.presenter.pnlogger;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.pnlogger.BErrorInfo;
import com.galtevel.icleanpower.model.pnlogger.BSecondMode;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.pnlogger.IBSecondView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

/**
 * Settings of a (B-type) logger made through the server (/galtevelDc/setPnloggerInfo). The view
 * gets the BErrorInfo of the reply; a refused setting's failCode is then shown by dealFailCode.
 */
public class BSecondPresenter extends BasePresenter<IBSecondView, BSecondMode> {

    public BSecondPresenter() {
        setModel(new BSecondMode());
    }

    public void setPnloggerInfo(Map<String, String> params) {
        model.setPnloggerInfo(params, new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                try {
                    view.getData(new Gson().fromJson(response, BErrorInfo.class));
                } catch (JsonSyntaxException e) {
                    view.requestFailed(getString(R.string.request_failed));
                }
            }

            @Override
            protected void onFailed(Exception e) {
                if (view != null) {
                    view.requestFailed(getString(R.string.net_error));
                }
            }
        });
    }

    /**
     * Tells that the server refused the setting, with its failCode.
     */
    public void dealFailCode(int failCode) {
        ToastUtil.showMessage(getString(R.string.request_failed) + " (" + failCode + ")");
    }
}
