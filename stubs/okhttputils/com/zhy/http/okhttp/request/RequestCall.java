/*
 * Stand-in for okhttputils (com.zhy.http.okhttp): a small replacement of that library written for
 * this project from its callers (net/NetRequest.java).
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request, run either blocking (execute()) or in the background (execute(Callback)).
 */
public class RequestCall {

    private final Request request;
    private final int id;
    private long connTimeOut;
    private long readTimeOut;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /**
     * Connect timeout in milliseconds for this request only.
     */
    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    /**
     * Read timeout in milliseconds for this request only.
     */
    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    private Call newCall() {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0 || readTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connTimeOut > 0) {
                builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        return client.newCall(request);
    }

    /**
     * Blocking call; the caller owns the response.
     */
    public Response execute() throws IOException {
        return newCall().execute();
    }

    /**
     * Sends the request in the background. parseNetworkResponse runs on the background thread;
     * onResponse and onError run on the main thread. A failed call, a cancelled call, a non-2xx
     * status or an exception from parseNetworkResponse goes to onError.
     */
    public <T> void execute(final Callback<T> callback) {
        newCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendError(callback, call, new IOException("Canceled!"));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendError(callback, call,
                                new IOException("request failed, response code is : " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    OkHttpUtils.getInstance().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(callback, call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendError(final Callback<?> callback, final Call call, final Exception e) {
        OkHttpUtils.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
