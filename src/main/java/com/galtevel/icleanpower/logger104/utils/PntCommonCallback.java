package com.galtevel.icleanpower.logger104.utils;

import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of the data logger flow's server requests. The reply is the usual envelope
 * {"success", "failCode", "message", "data"}: onSuccess gets the whole body when success is true,
 * onFail the failCode (0 when there is none) and message otherwise; a request that fails on the
 * network, or a body that is not JSON, goes to onError.
 */
public abstract class PntCommonCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onError(e);
    }

    @Override
    public void onResponse(String response, int id) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            onError(e);
            return;
        }
        if (json.optBoolean("success")) {
            onSuccess(response);
        } else {
            onFail(json.optInt("failCode", 0), json.optString("message"));
        }
    }

    protected abstract void onError(Exception e);

    protected abstract void onSuccess(String response);

    protected abstract void onFail(int code, String message);
}
