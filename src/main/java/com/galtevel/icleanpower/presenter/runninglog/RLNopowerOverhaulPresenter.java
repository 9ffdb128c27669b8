/*
 * Handles the no-power overhaul part of the running log, which has two data sets: the overhaul
 * section itself and its basic information. Each data set has a load and a save, all going through
 * RLNopowerOverhaulModel. Both loads deliver their bean through the same view.getData, so the view
 * tells them apart by the argument's type. The saves also call getData, but with a plain string.
 * Overhaul loads are checked for re-login fail codes; basic-info loads are not. Transport errors
 * on loads go through getErrorInfo, while failed saves report "保存失败".
 */
package com.galtevel.icleanpower.presenter.runninglog;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogOverhaulBean;
import com.galtevel.icleanpower.bean.runninglog.RunningNormalInfoBean;
import com.galtevel.icleanpower.model.runnninglog.RLNopowerOverhaulModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.runninglog.IRLNopowerOverhaulView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运行日志-无电检修-presenter
 */
public class RLNopowerOverhaulPresenter extends BasePresenter<IRLNopowerOverhaulView, RLNopowerOverhaulModel> {

    private static final String TAG = "RLNopowerOverhaulPresen";

    public RLNopowerOverhaulPresenter() {
        // Every request method here calls the model set in this line.
        setModel(new RLNopowerOverhaulModel());
    }

    /**
     * 获取运行日志无电检修板块数据
     *
     * @param map 请求数据
     */
    public void doRequestGetNoPower(HashMap<String, Long> map) {
        model.requestGetNoPower(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getErrorInfo(e);
            }

            @Override
            public void onResponse(String response, int id) {
                // Gson maps the reply onto RunningLogOverhaulBean; getFailedCode then runs whether
                // or not the reply reports success.
                RunningLogOverhaulBean bean = new Gson().fromJson(response, RunningLogOverhaulBean.class);
                getFailedCode(bean);
                if (bean.isSuccess()) {
                    // The view may be null when the reply arrives; in that case the outcome is
                    // silently dropped.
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
     * 保存运行日志无电检修板块数据
     *
     * @param json 请求数据
     */
    public void doRequestUpdateNoPower(String json) {
        // A reply with "success" true reports "保存检修" through getData, the same callback used
        // for loaded data; otherwise "保存失败", as for a transport error.
        model.requestUpdateNoPower(json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null)
                    view.getDataFailed("保存失败");
            }

            @Override
            public void onResponse(String response, int id) {
                boolean success = false;
                // A non-JSON reply, or one without a boolean "success", is logged and leaves
                // success false, so the view gets "保存失败".
                try {
                    success = new JSONObject(response).getBoolean("success");
                } catch (JSONException e) {
                    L.e(TAG, "onResponse: doRequestUpdateNoPower", e);
                }
                if (view != null) {
                    if (success)
                        view.getData("保存检修");
                    else
                        view.getDataFailed("保存失败");
                }
            }
        });
    }

    /**
     * 获取运行日志无电检修-基本信息数据
     *
     * @param map 请求数据
     */
    public void doRequestGetNormalInfo(HashMap<String, Long> map) {
        model.requestGetNormalInfo(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getErrorInfo(e);
            }

            @Override
            public void onResponse(String response, int id) {
                // This reply goes straight to the success test with no getFailedCode call, so a
                // fail code here never leads to MyApplication.reLogin.
                RunningNormalInfoBean bean = new Gson().fromJson(response, RunningNormalInfoBean.class);
                if (bean.isSuccess()) {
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
     * 更新运行日志无电检修-基本信息数据
     *
     * @param json 请求数据
     */
    public void doRequestUpdateNormalInfo(String json) {
        // Only a reply with "success" true counts as a successful save; otherwise "保存失败", as
        // for a transport error.
        model.requestUpdateNormalInfo(json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null)
                    view.getDataFailed("保存失败");
            }

            @Override
            public void onResponse(String response, int id) {
                boolean success = false;
                // A JSONException from a bad reply is logged and leaves success false, so the save
                // is reported as failed.
                try {
                    success = new JSONObject(response).getBoolean("success");
                } catch (JSONException e) {
                    L.e(TAG, "onResponse: doRequestUpdateNormalInfo", e);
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
     * Takes only a RunningLogOverhaulBean, which is why the basic-info load cannot pass its own
     * bean here. Codes 305 and 306 re-login with long_time_no_login, 307 with other_device_login
     * and 405 with infomation_changed; other codes do nothing.
     */
    private void getFailedCode(RunningLogOverhaulBean bean) {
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
     * Order decides the message. "Socket closed" in the message gives an empty string,
     * "SocketTimeout" in toString gives request_time_out, ConnectException or UnknownHostException
     * gives net_error_2, and anything else gives net_error. getMessage is null-checked because it
     * can be absent, while toString always includes the class name.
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
