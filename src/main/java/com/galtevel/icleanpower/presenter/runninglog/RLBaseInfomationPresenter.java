/*
 * Loads and updates a running log's base information through RLBaseInfomationModel and reports to
 * IRLBaseInfomationView. doRequestRunLogDetail parses the response into RunningLogBaseInfo and
 * checks its fail code for re-login. It then sends the bean or the server message to the view.
 * updateRunLogInformation reports fixed Chinese success and failure texts, or the server message
 * when the save is rejected. Transport errors on the detail request are mapped to localized
 * messages by getErrorInfo.
 */
package com.galtevel.icleanpower.presenter.runninglog;

import android.util.Log;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogBaseInfo;
import com.galtevel.icleanpower.model.runnninglog.RLBaseInfomationModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.runninglog.IRLBaseInfomationView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class RLBaseInfomationPresenter extends BasePresenter<IRLBaseInfomationView, RLBaseInfomationModel> {
    private static final String TAG = "RLBaseInfomationPresent";


    public RLBaseInfomationPresenter() {
        setModel(new RLBaseInfomationModel());
    }

    public void updateRunLogInformation(String runLog) {
        // Unlike the other requests, no fail code is checked for re-login.
        model.updateRunLogInformation(runLog, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Every transport error gives the same fixed save-failed text, whatever the
                // exception.
                Log.e("TAG", "111");
                if (view != null) {
                    view.getDataFailed("保存失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "response");
                Gson gson = new Gson();
                RunningLogBaseInfo runningLogBaseInfo = gson.fromJson(response, RunningLogBaseInfo.class);
                // The body is parsed before the view check, and the method returns once the view
                // is gone.
                if (view == null) {
                    return;
                }
                if (runningLogBaseInfo.isSuccess()) {
                    // On success the view gets a fixed success text rather than the parsed bean.
                    view.getData("保存成功");
                } else {
                    view.getDataFailed(runningLogBaseInfo.getMessage());
                }

            }
        });
    }

    /**
     * The parameter values are Long, and the map is passed to the model as is.
     */
    public void doRequestRunLogDetail(HashMap<String, Long> params) {
        model.requestRunLogDetail(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError");
                getErrorInfo(e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse");
                Gson gson = new Gson();
                RunningLogBaseInfo runningLogBaseInfo = gson.fromJson(response, RunningLogBaseInfo.class);
                // Re-login handling runs before the success branch, as in NewRunningLogPresenter.
                getFailedCode(runningLogBaseInfo);

                if (runningLogBaseInfo.isSuccess()) {
                    if (view != null) {
                        // On success the whole parsed bean is handed to the view.
                        view.getData(runningLogBaseInfo);
                    }

                } else {
                    if (view != null) {
                        view.getDataFailed(runningLogBaseInfo.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Maps fail codes the same way as NewRunningLogPresenter: 305 or 306 means not logged in for a
     * long time, 307 means another device, 405 means information changed, and any other value is
     * ignored.
     */
    private void getFailedCode(RunningLogBaseInfo runLogBean) {
        int code = runLogBean.getFailCode();


        switch (code) {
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

        }
    }


    /**
     * Works like the matching method in NewRunningLogPresenter: "Socket closed" gives an empty
     * message, then timeout, then connect or unknown host, then the generic network error.
     */
    private void getErrorInfo(Exception e) {
        L.e(TAG, "getError: e" + e);

        if (e.getMessage() != null && e.getMessage().contains("Socket closed")) {
            if (view != null) {
                this.view.getDataFailed("");
            }

        } else if (e.toString().contains("SocketTimeout")) {
            if (view != null) {
                this.view.getDataFailed(MyApplication.getContext().getString(R.string.request_time_out));
            }
        } else if (e.toString().contains("java.net.ConnectException") ||
                e.toString().contains("java.net.UnknownHostException")) {
            if (view != null) {
                this.view.getDataFailed(MyApplication.getContext().getString(R.string.net_error_2));
            }
        } else {
            if (view != null) {
                this.view.getDataFailed(MyApplication.getContext().getString(R.string.net_error));
            }
        }
    }
}
