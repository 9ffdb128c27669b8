/*
 * Presenter that serves the personal-info screen: each public method starts one account request
 * (profile load or edit, password change or recovery, email and verification-code checks,
 * login-name lookup, avatar upload, pending-upgrade count, logout) and sends the outcome to the
 * attached view through getData or uploadResult. Except for logout and avatar upload, every
 * request first checks the stored user mode and, in "demo" mode, hands the view a locally filled
 * object without touching the network. In normal mode the work goes through the UserInfoModel
 * created in the constructor or straight through NetRequest. Network failures show a toast and
 * pass null to the view, so the view must treat null as failure.
 */
package com.galtevel.icleanpower.presenter.personal;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.common.RetMsg;
import com.galtevel.icleanpower.bean.personmanagement.HeaherImagePathBean;
import com.galtevel.icleanpower.bean.update.UpdateCountInfo;
import com.galtevel.icleanpower.bean.user.info.UserInfo;
import com.galtevel.icleanpower.model.personal.UserInfoModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.JSONReader;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.personal.IMyInfoView;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds IMyInfoView and UserInfoModel through BasePresenter, whose view and model fields every
 * callback below reads when a response arrives.
 */
public class MyInfoPresenter extends BasePresenter<IMyInfoView, UserInfoModel> {
    public static final String TAG = MyInfoPresenter.class.getSimpleName();

    /**
     * The model must be set here because every non-demo request except the upload and the upgrade
     * count calls a method on it.
     */
    public MyInfoPresenter() {
        setModel(new UserInfoModel());
    }

    /**
     * Loads the user profile; the view receives a UserInfo, either simulated in demo mode or
     * parsed by CommonCallback from the server reply, or null on error.
     */
    public void doRequestUserInfo(Map<String, String> params) {
        // Demo mode short-circuits: a ResultInfo or UserInfo filled by fillSimulationData is
        // delivered synchronously, before this method returns, unlike the asynchronous network
        // path.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            UserInfo responseObj = new UserInfo();
            responseObj.fillSimulationData(null);
            view.getData(responseObj);
        } else {
            // CommonCallback is given the target class, so the reply is turned into a UserInfo and
            // arrives in onResponse typed as BaseEntity.
            model.requestUserInfo(params, new CommonCallback(UserInfo.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "request UserInfo failed " + e);
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                    // Callbacks can run after the view has detached, so the failure paths check
                    // view before calling it.
                    if (view != null) {
                        view.getData(null);
                    }
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    // A null parsed entity is reported to the view the same way as a network
                    // error, with getData(null).
                    if (response == null) {
                        if (view != null) {
                            view.getData(null);
                        }
                        return;
                    }
                    view.getData(response);
                }
            });
        }
    }

    /**
     * Sends profile edits; the view gets a ResultInfo parsed by CommonCallback, or null on error
     * or an empty parse.
     */
    public void doRequestChangeUserInfo(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo responseObj = new ResultInfo();
            responseObj.fillSimulationData(null);
            view.getData(responseObj);
        } else {
            model.requestChangeUserInfo(params, new CommonCallback(ResultInfo.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "request ResultInfo failed " + e);
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                    if (view != null) {
                        view.getData(null);
                    }
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    if (response == null) {
                        if (view != null) {
                            view.getData(null);
                        }
                        return;
                    }
                    view.getData(response);
                }
            });
        }
    }

    /**
     * Password change follows the same shape as the profile edit: demo ResultInfo, otherwise a
     * ResultInfo parsed from the reply, with null for any failure.
     */
    public void doRequestChangeUserPassword(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo responseObj = new ResultInfo();
            responseObj.fillSimulationData(null);
            view.getData(responseObj);
        } else {
            model.requestChangeUserPassword(params, new CommonCallback(ResultInfo.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "request ResultInfo failed " + e);
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                    if (view != null) {
                        view.getData(null);
                    }
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    if (response == null) {
                        if (view != null) {
                            view.getData(null);
                        }
                        return;
                    }
                    view.getData(response);
                }
            });
        }
    }

    /**
     * Password recovery; unlike the CommonCallback requests, the raw reply text is parsed here by
     * hand and only its success flag is copied into a new ResultInfo.
     */
    public void doRequestUserPwdBack(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo responseObj = new ResultInfo();
            responseObj.fillSimulationData(null);
            view.getData(responseObj);
        } else {
            model.requestUserPwdBack(params, new Callback<String>(){

                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {
                    // parseNetworkResponse turns the HTTP body into a String, which the library
                    // then passes to onResponse.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                    if (view != null) {
                        view.getData(null);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    if (response == null) {
                        if (view != null) {
                            view.getData(null);
                        }
                        return;
                    }
                    ResultInfo result = new ResultInfo();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONReader jsonReader = new JSONReader(jsonObject);
                        // Only the top-level "success" field is read; for a reply {"success":true}
                        // the view gets a ResultInfo with success set to true and nothing else
                        // filled.
                        boolean isSuccess = jsonReader.getBoolean("success");
                        result.setSuccess(isSuccess);
                        view.getData(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.getData(null);
                        }
                    }

                }
            });
        }
    }

    /**
     * Sends an email for the given params; tag is copied onto the ResultInfo so a view that starts
     * several such requests can tell which one answered.
     */
    public void doRequestUserSendEmail(Map<String, String> params, final String tag) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo responseObj = new ResultInfo();
            // The tag is set before fillSimulationData so the demo result carries it too.
            responseObj.setTag(tag);
            responseObj.fillSimulationData(null);
            view.getData(responseObj);
        } else {
            model.requestUserSendEmail(params, new StringCallback(){

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                    if (view != null) {
                        view.getData(null);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    if (response == null) {
                        if (view != null) {
                            view.getData(null);
                        }
                        return;
                    }
                    L.d(NetRequest.TAG, "doRequestUserSendEmail: " + response);
                    ResultInfo result = new ResultInfo();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONReader jsonReader = new JSONReader(jsonObject);
                        // Here the boolean is taken from the "data" field, not "success"; a reply
                        // such as {"data":true} yields success true, and the tag is set
                        // afterwards.
                        boolean isSuccess = jsonReader.getBoolean("data");
                        result.setSuccess(isSuccess);
                        result.setTag(tag);
                        view.getData(result);
                    } catch (JSONException e) {
                        Log.e(TAG, "onResponse: " + e.toString() );
                        if (view != null) {
                            view.getData(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks up accounts by login name and reports whether one exists, carrying its email address
     * in retMsg.
     */
    public void doRequestQueryUsersByLoginName(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo responseObj = new ResultInfo();
            responseObj.fillSimulationData(null);
            view.getData(responseObj);
        } else {
            model.requestQueryUsersByLoginName(params, new Callback<String>(){

                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                    if (view != null) {
                        view.getData(null);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    if (response == null) {
                        if (view != null) {
                            view.getData(null);
                        }
                        return;
                    }
                    ResultInfo result = new ResultInfo();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONReader jsonReader = new JSONReader(jsonObject);
                        // The "data" field is expected to be an array of user objects; only the
                        // first element is used.
                        JSONArray jsonArray = jsonReader.getJSONArray("data");
                        // Example: data [{"mail":"x"}] gives success true and retMsg "x"; an empty
                        // array gives success false with no message. Any element beyond the first
                        // is ignored.
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            // getString throws JSONException when the first user has no "mail"
                            // key, which ends in getData(null) instead of a false result.
                            String email = jsonObject1.getString("mail");
                            result.setSuccess(true);
                            result.setRetMsg(email);
                            view.getData(result);
                        } else {
                            result.setSuccess(false);
                            view.getData(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.getData(null);
                        }
                    }
                }
            });
        }
    }


    /**
     * Checks whether an account is valid; the view gets both the success flag and the server's
     * "data" value as a string in the result's data.
     */
    public void doRequestValidAccount(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo responseObj = new ResultInfo();
            responseObj.fillSimulationData(null);
            view.getData(responseObj);
        } else {
            model.requestValidAccount(params, new Callback<String>(){

                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                    if (view != null) {
                        view.getData(null);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    if (response == null) {
                        if (view != null) {
                            view.getData(null);
                        }
                        return;
                    }
                    ResultInfo result = new ResultInfo();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONReader jsonReader = new JSONReader(jsonObject);
                        // "data" is read before "success", so a reply lacking "data" fails in the
                        // same catch as malformed JSON if JSONReader throws for a missing key.
                        String status = jsonReader.getString("data");
                        boolean isSuccess = jsonReader.getBoolean("success");
                        result.setSuccess(isSuccess);
                        result.setData(status);
                        view.getData(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.getData(null);
                        }
                    }
                }
            });
        }
    }


    /**
     * Checks a verification code; like the email request, the caller's tag is echoed back on the
     * result so the view can match replies to requests.
     */
    public void doRequestValidVerCode(Map<String, String> params, final String tag) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo responseObj = new ResultInfo();
            responseObj.setTag(tag);
            responseObj.fillSimulationData(null);
            view.getData(responseObj);
        } else {
            model.requestValidVerCode(params, new Callback<String>(){

                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                    if (view != null) {
                        view.getData(null);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    if (response == null) {
                        if (view != null) {
                            view.getData(null);
                        }
                        return;
                    }
                    ResultInfo result = new ResultInfo();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONReader jsonReader = new JSONReader(jsonObject);
                        // Only the top-level success flag decides the outcome; no other reply
                        // field is read.
                        boolean isSuccess = jsonReader.getBoolean("success");
                        result.setSuccess(isSuccess);
                        result.setTag(tag);
                        view.getData(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.getData(null);
                        }
                    }
                }
            });
        }
    }



    /**
     * 更换头像
     *
     * @param filepath         filepath
     * @param paramsForSuccess paramsForSuccess
     */
    public void uploadAttachment(String filepath, HashMap<String, String> paramsForSuccess) {
        // Uploads the file at filepath as the new avatar; paramsForSuccess supplies userid for the
        // URL and is also sent as form parameters with the file.
        final File imageFile = new File(filepath);
        String userId = paramsForSuccess.get("userid");
        // A missing file returns quietly after logging; the view gets neither getData nor
        // uploadResult in this case.
        if (!imageFile.exists()) {
            L.e(NetRequest.TAG, "there is no image file!");
            return;
        }

        // The user id goes into the query string directly; if the map has no "userid" entry,
        // string concatenation puts the text null there.
        final String urlPath = "/user/uploadImg?userid="+userId;
        // LogCallBack receives the raw reply text in onSuccess and any transport exception in
        // onFailed.
        LogCallBack call = new LogCallBack() {
            @Override
            public void onFailed(Exception e) {
                L.e(NetRequest.TAG, "Upload File Error: ", e);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onSuccess(String result) {
                L.d(NetRequest.TAG, "Upload File Response: " + result);
                try {
                    // The anonymous TypeToken subclass gives Gson the RetMsg type to build from
                    // the JSON text.
                    Type type = new TypeToken<RetMsg>() {
                    }.getType();
                    Gson gson = new Gson();
                    RetMsg retMsg = gson.fromJson(result, type);
                    // Success needs all three: a true success flag, a failCode of 0 and a String
                    // in data, taken as the new image path; for example data 12 as a number gives
                    // uploadResult(false).
                    if (retMsg.isSuccess() && retMsg.getFailCode() == 0 && retMsg.getData() instanceof String) {
                        // uploadResult(true) is sent first, then the path wrapped in a
                        // HeaherImagePathBean, so the view sees the flag before the new path.
                        view.uploadResult(true);
                        HeaherImagePathBean bean = new HeaherImagePathBean();
                        bean.setData((String) retMsg.getData());
                        view.getData(bean);
                    } else {
                        view.uploadResult(false);
                    }
                } catch (Exception e) {
                    Log.e("error", e.toString());
                    if (view != null) {
                        view.uploadResult(false);
                    }
                }
            }
        };
        NetRequest.getInstance().postFileWithParams(urlPath, imageFile, paramsForSuccess, call);
    }

    /**
     *   获取待处理升级包数量
     */
    public void requestTodoUpgradeCount() {
        // Asks how many upgrade packages are pending; the reply is parsed into UpdateCountInfo by
        // CommonCallback.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo responseObj = new ResultInfo();
            responseObj.fillSimulationData(null);
            view.getData(responseObj);
        } else {
            // The request body is an empty map; the endpoint needs no parameters from the caller.
            HashMap<String, String> postParams = new HashMap<>();
            String urlPath = "/upgrade/getTodoUpgradeCount";
            // This call bypasses the model and builds the full URL from NetRequest.IP plus the
            // path.
            String url = NetRequest.IP + urlPath;
            NetRequest.getInstance().asynPostJson(url, postParams, new CommonCallback(UpdateCountInfo.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                    if (view != null) {
                        view.getData(null);
                    }
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    // The parsed entity goes to the view unchanged, so an empty parse reaches the
                    // view as null on this path too.
                    view.getData(response);
                }
            });
        }
    }

    /**
     * Logout has no demo-mode branch and reports nothing to the view; it sends an empty parameter
     * map.
     */
    public void doRequestLoginOut() {
        Map<String, String> params = new HashMap<>();
        model.requestLoginOut(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the model's pending tasks are still cancelled, so logging out stops
                // outstanding requests whether or not the server replied.
                if (model != null) {
                    model.cancelAllTask();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                L.d("LoginOut", "LoginOut" + response);
                // The clean-advice flag in LocalData is cleared only when a reply arrives, not on
                // error; the model's tasks are cancelled afterwards.
                LocalData.getInstance().setCleanAdvice(false);
                if (model != null) {
                    model.cancelAllTask();
                }
            }
        });
    }
}
