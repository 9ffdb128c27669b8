/*
 * Loads and deletes run log entries for the run log view. Both requests use a plain
 * StringCallback, so the JSON is parsed here: Gson reads the list reply into PatrolListBean, and
 * org.json reads the delete reply. Network failures go to getErrorInfo, which picks a user message
 * from the exception text.
 */
package com.galtevel.icleanpower.presenter.maintaince.patrol;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.patrol.PatrolListBean;
import com.galtevel.icleanpower.model.maintain.patrol.PatrolRunLogModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.patrol.IMobileRunLogView;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运检日志
 *
 */
public class MobileRunLogPresenter extends BasePresenter<IMobileRunLogView, PatrolRunLogModel> {

    private static final String TAG = "RunningLogListPresenter";


    public MobileRunLogPresenter() {
        setModel(new PatrolRunLogModel());
    }


    /**
     * Sends strBody as the list query. Success delivers the whole PatrolListBean, and a false
     * success flag delivers its message.
     */
    public void doRequestRunLogList(String strBody) {
        model.requestRunLogList(strBody, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getErrorInfo(e);
            }

            @Override
            public void onResponse(String response, int id) {
                // A body that Gson cannot parse, or an empty body, is reported to the view as a
                // failure with an empty message.
                PatrolListBean patrolListBean;
                try {
                    patrolListBean = new Gson().fromJson(response, PatrolListBean.class);
                } catch (JsonParseException e) {
                    patrolListBean = null;
                }
                if (patrolListBean == null) {
                    if (view != null) {
                        view.getDataFailed("");
                    }
                    return;
                }
                // Fail codes are checked before isSuccess, so 305, 306, 307 and 405 trigger
                // MyApplication.reLogin with a matching string resource and the view gets no
                // callback. Any other code falls to the default branch.
                switch (patrolListBean.getFailCode()) {
                    case 306:
                    case 305:
                        L.d(NetRequest.TAG, "ReLogin");
                        MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.long_time_no_login));
                        break;
                    case 405:
                        L.d(NetRequest.TAG, "ReLogin");
                        MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.infomation_changed));
                        break;
                    case 307:
                        L.d(NetRequest.TAG, "ReLogin");
                        MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.other_device_login));
                        break;
                    default:
                        // For example, a reply with an unlisted fail code and success false shows
                        // its message through getDataFailed.
                        if (patrolListBean.isSuccess()) {
                            if (view != null) {
                                view.getData(patrolListBean);
                            }
                        } else {
                            if (view != null) {
                                view.getDataFailed(patrolListBean.getMessage());
                            }
                        }
                        break;
                }
            }
        });

    }

    /**
     * Deletes the entry with the given id. On success the caller's position is handed back through
     * getData; otherwise the server message goes to getDataFailed.
     */
    public void doRequestRunLogDelete(String id, int position) {
        // Inside the callback the int id parameter shadows this method's String id.
        model.requestRunLogDelete(id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getErrorInfo(e);
            }

            @Override
            public void onResponse(String response, int id) {
                // A malformed reply is printed to the stack trace and reported to the view with an
                // empty message.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException when success is missing or not a boolean,
                    // which lands in the catch. optString gives an empty string when message is
                    // absent.
                    if (jsonObject.getBoolean("success")) {
                        view.getData(position);
                    } else {
                        view.getDataFailed(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.getDataFailed("");
                }
            }
        });
    }


    /**
     * Picks the failure message by text match. A message containing Socket closed gives an empty
     * string, a toString containing SocketTimeout gives request_time_out, and connect or
     * unknown-host exceptions give net_error_2. For example, java.net.SocketTimeoutException's
     * toString starts with its class name, so it hits the second branch.
     */
    private void getErrorInfo(Exception reason) {
        L.e(TAG, "getError: e" + reason);
        // getMessage can be null, so it is checked first; toString is used for the later checks.
        if (reason.getMessage()!=null&&reason.getMessage().contains("Socket closed")) {
            if (view != null) {
                view.getDataFailed("");
            }
            return;
        } else if (reason.toString().contains("SocketTimeout")) {
            if (view != null) {
                view.getDataFailed(MyApplication.getContext().getString(R.string.request_time_out));
            }
        } else if (reason.toString().contains("java.net.ConnectException") || reason.toString().contains("java.net.UnknownHostException")) {
            if (view != null) {
                view.getDataFailed(MyApplication.getContext().getString(R.string.net_error_2));
            }
        } else {
            if (view != null) {
                view.getDataFailed("");
            }
        }

    }
}
