/*
 * Saves a new running log and uploads pictures through NewRunningLogModel, reporting results to
 * INewRunningLogView. saveRunLog parses the response with Gson into NewRunLogBean and runs
 * getFailedCode first, which can trigger re-login. It then passes the bean or the server message
 * to the view, and getErrorInfo turns transport errors into a localized message. The two upload
 * methods send the same form parameters and differ only in which view callback gets the result.
 * The caller's position is passed back with each upload result.
 */
package com.galtevel.icleanpower.presenter.runninglog;

import android.util.Log;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.NewRunLogBean;
import com.galtevel.icleanpower.model.runnninglog.NewRunningLogModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.runninglog.INewRunningLogView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRunningLogPresenter extends BasePresenter<INewRunningLogView, NewRunningLogModel> {
    private static final String TAG = "NewRunningLogPresenter";


    public NewRunningLogPresenter() {
        setModel(new NewRunningLogModel());
    }

    /**
     * The JSON string goes to the model unchanged, and all response handling happens in the
     * callback below.
     */
    public void saveRunLog(String json) {
        model.requestSaveRunLog(json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError");
                // Transport failures are mapped by getErrorInfo to a message based on the
                // exception type.
                getErrorInfo(e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse");
                Gson gson = new Gson();
                // Gson maps the body onto NewRunLogBean, whose success flag, fail code and message
                // drive the branches below.
                NewRunLogBean runLogBean = gson.fromJson(response, NewRunLogBean.class);
                // The fail-code check runs before the success branch, so a code such as 306
                // triggers re-login and the view still gets getDataFailed with the server message.
                getFailedCode(runLogBean);

                if (runLogBean.isSuccess()) {
                    if (view != null) {
                        view.getData(runLogBean);
                    }

                } else {
                    if (view != null) {
                        view.getDataFailed(runLogBean.getMessage());
                    }
                }
            }
        });


    }

    /**
     * position identifies which picture slot the result belongs to, and it is returned to the view
     * unchanged in every outcome.
     */
    public void uploadStationFile(final String mFilePath, final int position) {
        // A null path only shows the select_image toast, and no uploadResult callback is made.
        if (mFilePath == null) {
            ToastUtil.showMessage(R.string.select_image);
            return;
        }
        File file = new File(mFilePath);
        Map<String, String> params = new HashMap<>();
        // The same form id is passed to the model both as the first argument and as formId in the
        // parameters.
        params.put("formId", "app_station_pic");
        params.put("serviceId", "7");
        model.requestUploadStationImg("app_station_pic", file, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null) {
                    // A transport error reports failure for this position with a null data string.
                    view.uploadResult(false, null, position);
                }
                Log.d(TAG, "onError: uploadStationFile", e);
            }

            @Override
            public void onResponse(String response, int i) {
                Log.i(TAG, "onResponse: uploadStationFile " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If the body has no "success" key, the JSONException is logged and the
                    // view receives a failed result for this position.
                    boolean success = jsonObject.getBoolean("success");
                    if (view != null) {
                        if (success) {
                            // On success the "data" string goes to the view; if that key is
                            // missing, getString throws and the catch below reports failure
                            // instead.
                            view.uploadResult(true, jsonObject.getString("data"), position);
                        } else {
                            view.uploadResult(false, null, position);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse:uploadStationFile ", e);
                    if (view != null) {
                        view.uploadResult(false, null, position);
                    }
                }
            }
        });
    }

    /**
     * Same request as uploadStationFile, but results go to uploadOtherResult so the view can keep
     * the two picture sets apart.
     */
    public void uploadOtherFile(final String mFilePath, final int position) {
        if (mFilePath == null) {
            ToastUtil.showMessage(R.string.select_image);
            return;
        }
        File file = new File(mFilePath);
        Map<String, String> params = new HashMap<>();
        params.put("formId", "app_station_pic");
        params.put("serviceId", "7");
        model.requestUploadStationImg("app_station_pic", file, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null) {
                    // Errors report failure for the given position through the other-file
                    // callback.
                    view.uploadOtherResult(false, null, position);
                }
                Log.d(TAG, "onError: uploadStationFile", e);
            }

            @Override
            public void onResponse(String response, int i) {
                Log.i(TAG, "onResponse: uploadStationFile " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "success" key throws JSONException, and the catch below reports
                    // failure for this position.
                    boolean success = jsonObject.getBoolean("success");
                    if (view != null) {
                        if (success) {
                            view.uploadOtherResult(true, jsonObject.getString("data"), position);
                        } else {
                            view.uploadOtherResult(false, null, position);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse:uploadStationFile ", e);
                    if (view != null) {
                        view.uploadOtherResult(false, null, position);
                    }
                }
            }
        });
    }

    /**
     * Maps session-related fail codes to a re-login with a reason: 305 or 306 means not logged in
     * for a long time, 307 means logged in on another device, and 405 means information changed.
     * Any other code, including 0, does nothing.
     */
    private void getFailedCode(NewRunLogBean runLogBean) {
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
     * Checks run in order, and the first match wins. For example, a
     * java.net.SocketTimeoutException matches the second test and shows request_time_out, while an
     * exception with no message skips the first test because of the null guard.
     */
    private void getErrorInfo(Exception e) {
        L.e(TAG, "getError: e" + e);

        // A "Socket closed" message gives the view an empty failure message rather than a network
        // error text.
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
            // Any exception not matched above falls back to the generic net_error text.
            if (view != null) {
                this.view.getDataFailed(MyApplication.getContext().getString(R.string.net_error));
            }
        }
    }


}
