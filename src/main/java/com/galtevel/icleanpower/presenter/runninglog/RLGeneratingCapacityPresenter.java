/*
 * Fetches and saves the generating-capacity section of the running log via
 * RLGeneratingCapacityModel and reports the results to IRLGeneratingCapacityView. A fetched reply
 * becomes a RunningLogPowerBean through Gson; its fail code may trigger MyApplication.reLogin
 * before the bean, or its message, is handed to the view. Saving sends a JSON string and reads
 * back only the reply's "success" boolean.
 */
package com.galtevel.icleanpower.presenter.runninglog;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogPowerBean;
import com.galtevel.icleanpower.model.runnninglog.RLGeneratingCapacityModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.runninglog.IRLGeneratingCapacityView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运行日志-发电量
 */
public class RLGeneratingCapacityPresenter extends BasePresenter<IRLGeneratingCapacityView, RLGeneratingCapacityModel> {

    private static final String TAG = "RLGeneratingCapacityPre";

    public RLGeneratingCapacityPresenter() {
        // The model stored here is what both request methods call.
        setModel(new RLGeneratingCapacityModel());
    }

    /**
     * 获取运行日志发电量数据
     *
     * @param map 请求数据
     */
    public void doRequestGetRunLogGenerating(HashMap<String, Long> map) {
        model.requestGetRunLogPower(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getErrorInfo(e);
            }

            @Override
            public void onResponse(String response, int id) {
                RunningLogPowerBean bean = new Gson().fromJson(response, RunningLogPowerBean.class);
                // The fail-code check comes before the success test and applies to every parsed
                // reply, whatever isSuccess returns.
                getFailedCode(bean);
                if (bean.isSuccess()) {
                    // A null view means the result has nowhere to go, so it is skipped.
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
     * Sends json to the model's requestUpdateRunLogPower and reports the outcome through getData
     * or getDataFailed as plain strings, not as a bean.
     */
    public void doRequestUpdateRunLogGenerating(String json) {
        // The reply's "success" flag decides: "信息保存成功" when it is true, otherwise "保存失败",
        // as for a transport error.
        model.requestUpdateRunLogPower(json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null)
                    view.getDataFailed("保存失败");
            }

            @Override
            public void onResponse(String response, int id) {
                boolean success = false;
                // If the reply cannot be parsed or lacks a boolean "success", the JSONException is
                // logged and success stays false, which reports "保存失败".
                try {
                    success = new JSONObject(response).getBoolean("success");
                } catch (JSONException e) {
                    L.e(TAG, "onResponse: doRequestUpdateRunLogGenerating", e);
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
     * Codes 305 and 306 both re-login with long_time_no_login, 307 with other_device_login and 405
     * with infomation_changed; every other code falls to default and is ignored.
     */
    private void getFailedCode(RunningLogPowerBean bean) {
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
     * Checks run in order and stop at the first hit: "Socket closed" in the message gives an empty
     * failure string, "SocketTimeout" in toString gives request_time_out, and a ConnectException
     * or UnknownHostException class name gives net_error_2. Anything else gives net_error. For
     * example, a java.net.UnknownHostException yields net_error_2.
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
