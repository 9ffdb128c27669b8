/*
 * Stand-in for okhttputils (com.zhy.http.okhttp): a small replacement of that library written for
 * this project from its callers (net/CommonCallback.java, net/MyCallback.java,
 * bean/common/LogCallBack.java and the presenters' anonymous callbacks).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of one request. parseNetworkResponse turns a 2xx response into T on a background
 * thread; onResponse and onError are then called on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
