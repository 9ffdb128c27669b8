/*
 * Generic response callback whose parseNetworkResponse stores the tokenId header, reads the body
 * and expects a JSON envelope with failCode, success, message and data fields. Some failCode
 * values start a re-login with a matching message before success is checked. On success the data
 * string is turned by Gson into the type T found by getDataType; otherwise onMyError gets the code
 * and message and the method returns null.
 */
package com.galtevel.icleanpower.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.log.L;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 用Gson將返回數據中的data解析為T的回調
 * 請求失敗(success為false)時回調onMyError
 */

public abstract class MyCallback<T> extends Callback<T> {

    /**
     * 網絡請求失敗的回調 未進行任何的請求錯誤處理哦
     * */
    @Override
    public void onError(Call call, Exception e, int id) {
        L.e(NetRequest.TAG, "Request: " + call.request().url().toString() + e);
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        LocalData.getInstance().setTokenId(response.header("tokenId"));
        String responseJson = response.body().string();
        L.d(NetRequest.TAG,"Request:" + response.request().url().toString() + "\n" + responseJson);
        T t;
        JSONObject jsonObject = new JSONObject(responseJson);
        // getInt throws if failCode is absent, so every reply, successful ones included, must
        // carry it or parsing stops here with an exception.
        int code = jsonObject.getInt("failCode");
        switch (code) {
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
        }
        // The re-login cases fall through to this check, so a failed reply that triggered re-login
        // still reaches onMyError.
        if (jsonObject.getBoolean("success")) {
            Gson gson = new Gson();
            t = gson.fromJson(jsonObject.getString("data"), getDataType());
        } else {
            onMyError(jsonObject.getInt("failCode"), jsonObject.getString("message"));
            return null;
        }
        return t;
    }

    /**
     * Empty by default; subclasses override it to handle a reply whose success is false. It is
     * called from parseNetworkResponse, not from onError.
     */
    public void onMyError(int error, String msg) {
    }

    /**
     * Reads T from the runtime class's direct generic superclass, e.g. an anonymous new
     * MyCallback<List<String>>(){} yields List<String>; when that superclass has no type arguments
     * it falls back to a TypeToken built on the type variable T.
     */
    private Type getDataType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return new TypeToken<T>() {
        }.getType();
    }
}
