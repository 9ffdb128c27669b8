/*
 * Creates one instance of the given BaseEntity subclass per callback and fills it from an HTTP
 * response. The constructors create it by reflection and set its tag, and in demo user mode they
 * fill it with simulation data at once. parseNetworkResponse stores the tokenId header and keeps
 * the raw body for getMsg. It then either fills simulation data again or passes the parsed JSON
 * object to preParse, and returns that same instance each time.
 */
package com.galtevel.icleanpower.net;

import android.util.Log;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.log.L;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 將服務器返回的Json解析為傳入的BaseEntity子類的回調
 */
public abstract class CommonCallback extends Callback<BaseEntity> {

    /**
     * Raw response body from the last parseNetworkResponse call; null until a response has been
     * parsed.
     */
    private String msg;
    public String TAG = "CommonCallback";
    private LocalData localData = LocalData.getInstance();
    private BaseEntity entity;

    /**
     * 傳入你想得到的實體
     * @param clazz
     */
    public CommonCallback(Class<? extends BaseEntity> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("error args");
        }
        try {
            entity = clazz.newInstance();
            entity.setTag(clazz.getSimpleName());
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
        if ("demo".equals(localData.getUserMode())) {
            entity.fillSimulationData(null);
        }
    }

    /**
     * Same as the one-argument constructor, but the entity is tagged with the given string instead
     * of the class's simple name, so log lines in onError and parseNetworkResponse show that tag.
     */
    public CommonCallback(Class<? extends BaseEntity> clazz, String tag) {
        if (clazz == null) {
            throw new IllegalArgumentException("error args");
        }
        try {
            entity = clazz.newInstance();
            entity.setTag(tag);
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
        if ("demo".equals(localData.getUserMode())) {
            entity.fillSimulationData(null);
        }
    }

    /**
     * 網絡請求失敗的回調 未進行任何的請求錯誤處理哦
     * */
    @Override
    public void onError(Call call, Exception e, int id) {
        L.e(NetRequest.TAG, "Request " + entity.getTag() + " error", e);
    }


    /**
     * 解析Json字符串為你所定義的實體
     * 演示模式下填充模擬數據
     * */
    @Override
    public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
        // The header is taken before the body is read; OkHttp lets a body be read only once, so
        // msg is the only copy of it.
        LocalData.getInstance().setTokenId(response.header("tokenId"));
        msg = response.body().string();
        L.d("NetRequest","Request:" + entity.getTag() + " response: " + msg);
        if ("demo".equals(localData.getUserMode())) {
            entity.fillSimulationData(null);
        } else {
            entity.preParse(new JSONObject(msg));
        }

        return entity;
    }

    public String getMsg(){
        return msg;
    }

}
