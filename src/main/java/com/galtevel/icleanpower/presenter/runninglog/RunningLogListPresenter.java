/*
 * Presenter for the running-log list. It asks RunningLogListModel for the log list or for a
 * deletion and reports each reply to the attached IRunningLogListView. List replies are parsed
 * with Gson into RunningLogListBean, and the fail code decides between a forced re-login and
 * reporting the data or the server message. Delete replies are read with org.json for the
 * "success" flag. Transport errors in both paths are turned into user text by getErrorInfo.
 */
package com.galtevel.icleanpower.presenter.runninglog;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogListBean;
import com.galtevel.icleanpower.model.runnninglog.RunningLogListModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.runninglog.IRunningLogListView;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RunningLogListPresenter extends BasePresenter<IRunningLogListView,RunningLogListModel> {



    private static final String TAG = "RunningLogListPresenter";

    public RunningLogListPresenter()
    {
        setModel(new RunningLogListModel());
    }
    /**
     * Sends the params string to the model. When the fail code is 305, 306, 307 or 405, the app
     * re-logs in and the view gets neither data nor a failure for that reply; only other codes
     * reach the success check.
     */
    public void doRequestRunLogList(String params)
    {
        model.requestRunLogList(params, new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                Log.e("TAG", "onError");
                getErrorInfo(e);
            }

            @Override
            public void onResponse(String response, int id)
            {
                Log.e("TAG", "onResponse " + response.toString());
                RunningLogListBean bean;
                try {
                    // A malformed reply throws JsonParseException, which is caught and treated
                    // like an empty reply. Gson returns null for empty input, so both cases end in
                    // the empty-message failure below.
                    bean = (new Gson()).fromJson(response, RunningLogListBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                if (bean == null) {
                    if(view!=null)
                        view.getDataFailed("");
                    return;
                }

                switch (bean.getFailCode()){
                    case 305:
                    case 306:
                        L.d(NetRequest.TAG,"ReLogin");
                        MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.long_time_no_login));
                        break;
                    case 307:
                        L.d(NetRequest.TAG,"ReLogin");
                        MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.other_device_login));
                        break;
                    case 405:
                        L.d(NetRequest.TAG,"ReLogin");
                        MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.infomation_changed));
                        break;
                    default:
                        if(bean.isSuccess()) {
                            if(view!=null) {
                                view.getData(bean);
                            }
                        } else {
                            if(view!=null)
                                view.getDataFailed(bean.getMessage());

                        }
                        break;
                }
            }
        });
    }

    /**
     * Deletes through the model and echoes position back in view.getData on success, so the view
     * can drop that row. On failure it passes the server "message", which optString turns into an
     * empty string when it is absent.
     */
    public void doRequestRunLogDelete(String params, final int position) {
        model.requestRunLogDelete(params, new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                Log.e("TAG", "onError");
                getErrorInfo(e);
            }

            @Override
            public void onResponse(String response, int id)
            {
                Log.e("TAG", "onResponse " + response.toString());
                try {
                    JSONObject object = new JSONObject(response);
                    boolean success = object.getBoolean("success");
                    if(success){
                        view.getData(position);
                    }else{
                        view.getDataFailed(object.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks "success" prints a trace and is reported to
                    // the view as a failure.
                    e.printStackTrace();
                    view.getDataFailed(MyApplication.getContext().getString(R.string.net_error));
                }
            }
        });
    }
    /**
     * 获取网络错误信息
     * @param e
     */
    private void getErrorInfo(Exception e) {

        L.e(TAG, "getError: e"+e );
        // Same order as the other presenter: socket closed gives an empty message, a time-out
        // gives the time-out text, a connect or unknown-host error gives net_error_2 and anything
        // else net_error. A branch returns only when a view is attached.
        if (e.getMessage()!=null&&e.getMessage().contains("Socket closed")){
            if(view!=null) {
                view.getDataFailed("");
                return;
            }
        }
        if (e.toString().contains("SocketTimeout")){
            if(view!=null) {
                view.getDataFailed(MyApplication.getContext().getString(R.string.request_time_out));
                return;
            }
        }
        if (e.toString().contains("java.net.ConnectException") || e.toString().contains("java.net.UnknownHostException")){
            if(view!=null) {
                view.getDataFailed(MyApplication.getContext().getString(R.string.net_error_2));
                return;
            }
        }
        if (view!=null){
            view.getDataFailed(MyApplication.getContext().getString(R.string.net_error));
        }
    }
}
