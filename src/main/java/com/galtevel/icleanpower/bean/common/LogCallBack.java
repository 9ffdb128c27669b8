/*
 * Base callback for string requests that inspects every reply before subclasses see it. The order
 * of calls matters. parseNetworkResponse runs first: it saves the tokenId header into LocalData,
 * keeps the request tag, and returns the body text. onResponse then either triggers
 * MyApplication.reLogin and stops, or hands the text to onSuccess. onError forwards transport
 * failures to onFailed. Subclasses implement only those two hooks.
 */
package com.galtevel.icleanpower.bean.common;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.log.L;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志记录回调
 * 解析response，判断failCode是否为405、305、306或307，如是则弹出提示框重新登录，反之走正常流程
 *
 */
public abstract class LogCallBack extends Callback<String>{
    /**
     * Shared state: it is written in parseNetworkResponse and read in onError and onResponse for
     * their messages.
     */
    private String tag;
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // The header is stored on every response; when it is absent, OkHttp returns null and that
        // null is what gets stored.
        String tokenId = response.header("tokenId");
        LocalData.getInstance().setTokenId(tokenId);
        tag = response.request().tag().toString();
        L.d(NetRequest.TAG, "Request: URL: " + tag);
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        L.e(NetRequest.TAG, "Request " + tag + " error", e);
        onFailed(e);
    }

    @Override
    public void onResponse(String response, int id) {
        L.d(NetRequest.TAG, tag + " Response: " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws JSONException when failCode is missing or not numeric. That exception
            // is caught below, and the reply still reaches onSuccess.
            int failCode = jsonObject.getInt("failCode");
            switch (failCode) {
                case 405:
                    L.d(NetRequest.TAG, "ReLogin");
                    MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.infomation_changed));
                    return;
                case 305:// 长时间未登录用户 token 失效
                case 306:
                    L.d(NetRequest.TAG, "ReLogin");
                    MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.long_time_no_login));
                    return;
                case 307:// 其他手机登录
                    L.d(NetRequest.TAG, "ReLogin");
                    MyApplication.reLogin(MyApplication.getContext().getResources().getString(R.string.other_device_login));
                    return;
            }
        } catch (JSONException e) {
            L.e(NetRequest.TAG, tag + " Convert to json error ", e);
        }
        // This is reached for any failCode other than the four handled above, and also when the
        // body is not JSON, so onSuccess must cope with non-JSON text.
        onSuccess(response);
    }

    /**
     * 结果正常并且没有触发重新登录的处理流程
     * @param response
     */
    protected abstract void onSuccess(String response);

    /**
     * 网络请求异常
     * @param e
     */
    protected abstract void onFailed(Exception e);
}
