/*
 * Presenter that sends three run-log requests (query, save, update) through its model and turns
 * each reply into a call on the attached view: getData on success, getDataFailed with a message
 * otherwise. The query reply is read as raw JSON and its "data" array is handed on as is, while
 * save and update replies are mapped to a bean by parse. Only save also checks failCode and sends
 * the user to re-login instead of notifying the view. All transport errors go through
 * getErrorInfo, and every view call is null-guarded because the view may be gone when a reply
 * arrives.
 */
package com.galtevel.icleanpower.presenter.maintaince.patrol;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.patrol.PatrolRunLogDetailsBean;
import com.galtevel.icleanpower.model.maintain.patrol.PatrolRunLogDetailsModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.patrol.IPatrolRunLogDetailsView;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatrolRunLogDetailsPresenter extends BasePresenter<IPatrolRunLogDetailsView, PatrolRunLogDetailsModel> {
    private static final String TAG = "PatrolRunLogDetailsPres";

    public PatrolRunLogDetailsPresenter() {
        // The model must be set here so every do... method can use it right away.
        setModel(new PatrolRunLogDetailsModel());
    }


    public void doQueryRunLogDetails(String params){
        model.requestQueryStation(params, new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // optJSONArray gives null when "data" is missing or not an array, so the view
                    // can receive null through getData rather than a failure.
                    JSONArray jsonArray = jsonResponse.optJSONArray("data");
                    if(view != null){
                        view.getData(jsonArray);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (view != null) {
                        view.getDataFailed("");
                    }
                }
            }

            @Override
            protected void onFailed(Exception e) {
                getErrorInfo(e);
            }
        });
    }
    /**
     * Same success and failure path as doUpdateRunLog, plus a failCode check before isSuccess is
     * looked at.
     */
    public void doSaveRunLog(String params){

        model.requestSaveRunlog(params, new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                getErrorInfo(e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "response : " + response);
                // Null means the reply could not be mapped; Gson also yields null for an empty
                // reply, so both end in getDataFailed("").
                PatrolRunLogDetailsBean patrolRunLogDetailsBean = parse(response);
                if (patrolRunLogDetailsBean == null) {
                    if (view != null) {
                        view.getDataFailed("");
                    }
                    return;
                }

                int failCode = patrolRunLogDetailsBean.getFailCode();
                // Codes 405, 307 and 305/306 each pick their own string for reLogin and return, so
                // the view is never told about these replies.
                if (failCode == 405) {
                    L.d(NetRequest.TAG, "ReLogin");
                    MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.infomation_changed));
                    return;
                }
                if (failCode == 307) {
                    L.d(NetRequest.TAG, "ReLogin");
                    MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.other_device_login));
                    return;
                }
                if (failCode == 306 || failCode == 305) {
                    L.d(NetRequest.TAG, "ReLogin");
                    MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.long_time_no_login));
                    return;
                }

                // Any other failCode falls through, and isSuccess alone decides which view
                // callback runs.
                if (patrolRunLogDetailsBean.isSuccess()) {
                    if (view != null) {
                        view.getData(patrolRunLogDetailsBean);
                    }
                } else {
                    if (view != null) {
                        view.getDataFailed(patrolRunLogDetailsBean.getMessage());
                    }
                }

            }
        });
    }


    public void doUpdateRunLog(String params){
        model.requestUpdateRunLog(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getErrorInfo(e);
            }

            @Override
            public void onResponse(String response, int id) {
                // No failCode check here, so a reply carrying 405, 307, 305 or 306 reaches the
                // view through getDataFailed with its message instead of forcing re-login.
                PatrolRunLogDetailsBean patrolRunLogDetailsBean = parse(response);
                if (patrolRunLogDetailsBean == null) {
                    if (view != null) {
                        view.getDataFailed("");
                    }
                    return;
                }
                if (patrolRunLogDetailsBean.isSuccess()){
                    if(view != null){
                        view.getData(patrolRunLogDetailsBean);
                    }
                }else{
                    if(view != null){
                        view.getDataFailed(patrolRunLogDetailsBean.getMessage());
                    }
                }
            }
        });
    }



    /** The reply as a bean, or null when it is empty or not JSON of that shape. */
    private static PatrolRunLogDetailsBean parse(String response) {
        try {
            // Only JsonParseException and its subclasses are caught; a reply of the wrong shape
            // returns null instead of throwing.
            return new Gson().fromJson(response, PatrolRunLogDetailsBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private void getErrorInfo(Exception e) {
        L.e(TAG, "getError: e" + e);
        // getMessage can be null, hence the guard; a "Socket closed" message gives an empty
        // failure text.
        if (e.getMessage() != null && e.getMessage().contains("Socket closed")) {
            if (view != null) {
                view.getDataFailed("");
            }
        } else if (e.toString().contains("SocketTimeout")) {
            if (view != null) {
                view.getDataFailed(MyApplication.getContext().getString(R.string.request_time_out));
            }
        } else if (e.toString().contains("java.net.ConnectException") || e.toString().contains("java.net.UnknownHostException")) {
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
