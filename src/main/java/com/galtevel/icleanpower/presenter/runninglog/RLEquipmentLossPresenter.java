/*
 * Loads and saves the equipment-loss section of the running log through RLEquipmentLossModel, and
 * turns each reply into a call on the IRLEquipmentLossView. A load reply is parsed with Gson into
 * a RunningEquipmentBean and checked for a re-login fail code. Then either the bean or its message
 * goes to the view. A save reply is read only for its boolean "success" field. A transport error
 * on a load is turned into a message by getErrorInfo, while a failed save always reports "保存失败".
 */
package com.galtevel.icleanpower.presenter.runninglog;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningEquipmentBean;
import com.galtevel.icleanpower.model.runnninglog.RLEquipmentLossModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.runninglog.IRLEquipmentLossView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运行日志-设备损耗-presenter
 */
public class RLEquipmentLossPresenter extends BasePresenter<IRLEquipmentLossView, RLEquipmentLossModel> {

    private static final String TAG = "RLEquipmentLossPresente";

    public RLEquipmentLossPresenter() {
        // Sets the model that both request methods call through.
        setModel(new RLEquipmentLossModel());
    }
    /**
     * 获取运行日志设备损耗数据
     *
     * @param map 请求数据
     */
    public void doRequestGetRunLogDev(HashMap<String, Long> map) {
        model.requestGetRunLogDev(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getErrorInfo(e);
            }


            @Override
            public void onResponse(String response, int id) {
                RunningEquipmentBean bean = new Gson().fromJson(response, RunningEquipmentBean.class);
                // getFailedCode runs on every parsed reply, apart from the isSuccess test, so a
                // reply with a re-login code still reaches getData or getDataFailed afterwards.
                getFailedCode(bean);
                if (bean.isSuccess()) {
                    // view is checked at each use; when it is null the result is dropped without
                    // error.
                    if (view != null) {
                        view.getData(bean);
                    }
                } else {
                    if (view != null)
                        view.getDataFailed(bean.getMessage());
                }
            }
        });
    }

    /**
     * 保存运行日志设备损耗数据
     *
     * @param json 请求数据
     */
    public void doRequestUpdateRunLogDev(String json) {
        // The reply's "success" flag decides: "信息保存成功" when it is true, otherwise "保存失败",
        // as for a transport error.
        model.requestUpdateRunLogDev(json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null)
                    view.getDataFailed("保存失败");
            }

            @Override
            public void onResponse(String response, int id) {
                boolean success = false;
                // A reply that is not JSON, or that has no boolean "success", throws
                // JSONException; it is logged and success stays false, so the view gets "保存失败".
                try {
                    success = new JSONObject(response).getBoolean("success");
                } catch (JSONException e) {
                    L.e(TAG, "onResponse: doRequestUpdateRunLogDev", e);
                }
                if (view != null) {
                    if (success)
                        view.getData("信息保存成功");
                    else
                        view.getDataFailed("保存失败");
                }
            }
        });
    }

    /**
     * Fail codes 305 and 306 share the long_time_no_login message, 307 uses other_device_login and
     * 405 uses infomation_changed; each is passed to MyApplication.reLogin, and any other code
     * does nothing.
     */
    private void getFailedCode(RunningEquipmentBean bean) {
        switch (bean.getFailCode()) {
            case 305:
            case 306:
                L.d(NetRequest.TAG, "ReLogin");
                MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.long_time_no_login));
                break;
            case 307:
                L.d(NetRequest.TAG, "ReLogin");
                MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.other_device_login));
                break;
            case 405:
                L.d(NetRequest.TAG, "ReLogin");
                MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.infomation_changed));
                break;
            default:
                break;
        }
    }


    /**
     * The first match wins, so order matters: a message containing "Socket closed" gives an empty
     * string, a toString containing "SocketTimeout" (as in "java.net.SocketTimeoutException:
     * timeout") gives request_time_out, and a ConnectException or UnknownHostException, found by
     * its class name in toString, gives net_error_2. Anything else gives net_error. getMessage is
     * null-checked first because an exception may carry no message.
     */
    private void getErrorInfo(Exception e) {
        L.e(TAG, "getError: e" + e);
        if (e.getMessage() != null && e.getMessage().contains("Socket closed")) {
            if (view != null)
                view.getDataFailed("");
        } else if (e.toString().contains("SocketTimeout")) {
            if (view != null)
                view.getDataFailed(MyApplication.getContext().getString(R.string.request_time_out));
        } else if (e.toString().contains("java.net.ConnectException") || e.toString().contains("java.net.UnknownHostException")) {
            if (view != null)
                view.getDataFailed(MyApplication.getContext().getString(R.string.net_error_2));
        } else {
            if (view != null)
                view.getDataFailed(MyApplication.getContext().getString(R.string.net_error));
        }
    }
}
