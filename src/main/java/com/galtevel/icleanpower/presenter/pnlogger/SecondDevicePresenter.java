/*
 * Makes one request by ESN and sorts the reply into three kinds of value, all passed to the same
 * getDevice method. The view must tell them apart by Java type. A String is the server's message
 * or a local error text, a SecondDeviceBean is the device data, and Boolean.FALSE is a successful
 * reply without a device object.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.pnlogger.SecondDeviceBean;
import com.galtevel.icleanpower.model.pnlogger.SecondDeviceMode;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.pnlogger.ISecondDeviceView;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The devices the platform has below a logger (/station/getDevByEsn). The view gets a
 * SecondDeviceBean, or the server's message (a String) when the request was refused, or false
 * (a Boolean) when the ESN is not a logger's.
 */
public class SecondDevicePresenter extends BasePresenter<ISecondDeviceView, SecondDeviceMode> {

    public SecondDevicePresenter() {
        setModel(new SecondDeviceMode());
    }

    public void getSecondDevice(String esn) {
        model.getSecondDevice(esn, new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // opt gives null, or JSONObject.NULL, for a missing or null data. Neither is a
                    // JSONObject, so such a successful reply takes the Boolean branch.
                    Object data = json.opt("data");
                    if (!json.optBoolean("success")) {
                        // optString gives "" when message is missing, so the view can receive an
                        // empty String.
                        view.getDevice(json.optString("message"));
                    } else if (data instanceof JSONObject) {
                        view.getDevice(new Gson().fromJson(data.toString(), SecondDeviceBean.class));
                    } else {
                        view.getDevice(Boolean.FALSE);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON also reaches the view as a String, so by type alone
                    // it looks like a server message.
                    view.getDevice(getString(R.string.request_failed));
                }
            }

            @Override
            protected void onFailed(Exception e) {
                if (view != null) {
                    // A network failure likewise arrives as a String, the network-error text.
                    view.getDevice(getString(R.string.net_error));
                }
            }
        });
    }
}
