/*
 * Loads and saves the "other" section of the running log, and uploads station photos, through
 * RLOtherModel, reporting to IRLOtherView. Loaded replies are parsed into RunningLogOtherBean,
 * checked for re-login fail codes, and passed to getData or getDataFailed. A photo upload carries
 * the caller's position index, posi, through its callback, so the view can match each uploadResult
 * to the image that was sent. A save is judged only by the reply's "success" boolean.
 */
package com.galtevel.icleanpower.presenter.runninglog;

import android.util.Log;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogOtherBean;
import com.galtevel.icleanpower.model.runnninglog.RLOtherModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.runninglog.IRLOtherView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运行日志-其他-presenter
 */
public class RLOtherPresenter extends BasePresenter<IRLOtherView, RLOtherModel> {

    private static final String TAG = "RLOtherPresenter";

    public RLOtherPresenter() {
        // The model set here is used by all three request methods.
        setModel(new RLOtherModel());
    }

    /**
     * 获取运行日志其他数据
     *
     * @param map 请求数据
     */
    public void doRequestGetRunLogOtherInfo(HashMap<String, Long> map) {
        model.requestGetRunLogOtherInfo(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError");
                getErrorInfo(e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse");
                RunningLogOtherBean bean = new Gson().fromJson(response, RunningLogOtherBean.class);
                // getFailedCode acts on every parsed reply before the success branch, so a
                // re-login can start even while the view is being given the result.
                getFailedCode(bean);
                if (bean.isSuccess()) {
                    // Each view access is guarded; with a null view the result is discarded.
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
     * 上传电站其他照片
     *
     * @param filePath 文件路径
     * @param posi     照片位置
     */
    public void uploadStationFile(String filePath, int posi) {
        // A null path stops here with a select_image toast and sends no request, so the view gets
        // no uploadResult for this posi.
        if (filePath == null) {
            ToastUtil.showMessage(R.string.select_image);
            return;
        }
        File file = new File(filePath);
        Map<String, String> paramsMap = new HashMap<>();
        // Both the form field name passed to the model and the "formId" parameter are
        // "app_station_pic"; "serviceId" is sent as the string "7".
        paramsMap.put("formId", "app_station_pic");
        paramsMap.put("serviceId", "7");
        model.requestUploadStationImg("app_station_pic", file, paramsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error gives the view two calls: a general "上传失败" message, then a
                // failed uploadResult for the same posi.
                if (view != null) {
                    view.getDataFailed("上传失败");
                    view.uploadResult(false, null, posi);
                }
                Log.d(TAG, "onError: uploadStationFile", e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, "onResponse: uploadStationFile " + response);
                // Only a reply with "success" true leads to uploadResult(true, ...). A false flag,
                // or any JSON error including a missing "data", ends with uploadResult(false,
                // null, posi).
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean isSuccess = jsonObject.getBoolean("success");
                    if (view != null) {
                        if (isSuccess) {
                            // "data" is read only on success. If it is missing, JSONException is
                            // thrown and the catch below reports a failed upload.
                            view.uploadResult(true, jsonObject.getString("data"), posi);
                        } else {
                            view.uploadResult(false, null, posi);
                        }

                    }
                } catch (JSONException e) {
                    // A malformed reply is logged and reported to the view as a failed upload
                    // for this posi.
                    Log.e(TAG, "onResponse:uploadStationFile ", e);
                    // A null view is skipped here too, so a parse error with no view is only
                    // logged.
                    if (view != null) {
                        view.uploadResult(false, null, posi);
                    }
                }
            }
        });
    }

    /**
     * 保存运行日志其他数据
     *
     * @param json 请求数据
     */
    public void doRequestUpdateRunLogOtherInfo(String json) {
        // The reply's "success" flag decides the message: "信息保存成功" when it is true, otherwise
        // "保存失败", as for a transport error.
        model.requestUpdateRunLogOtherInfo(json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null) {
                    view.getDataFailed("保存失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "response");
                boolean isSuccess = false;
                // A reply that is not JSON, or that lacks a boolean "success", is logged and
                // leaves isSuccess false, so the view gets "保存失败".
                try {
                    isSuccess = new JSONObject(response).getBoolean("success");
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse:doRequestUpdateRunLogOtherInfo ", e);
                }
                if (view != null) {
                    if (isSuccess) {
                        view.getData("信息保存成功");
                    } else {
                        view.getDataFailed("保存失败");
                    }
                }
            }
        });
    }

    /**
     * Codes 305 and 306 call MyApplication.reLogin with long_time_no_login, 307 with
     * other_device_login and 405 with infomation_changed; any other value leaves things unchanged.
     */
    private void getFailedCode(RunningLogOtherBean bean) {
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
     * Tests run top to bottom and the first match decides the message. "Socket closed" in
     * getMessage gives an empty string, "SocketTimeout" in toString gives request_time_out, a
     * ConnectException or UnknownHostException class name gives net_error_2, and any other
     * exception gives net_error. For example, "java.net.ConnectException: failed to connect"
     * yields net_error_2.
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
