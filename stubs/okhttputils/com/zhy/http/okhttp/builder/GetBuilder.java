/*
 * Stand-in for okhttputils (com.zhy.http.okhttp): a small replacement of that library written for
 * this project from its callers (net/NetRequest.java).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET request. Params are appended to the url as ?k=v&k2=v2, in the order given, without
 * URL-encoding.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        StringBuilder fullUrl = new StringBuilder(url);
        if (!params.isEmpty()) {
            fullUrl.append('?');
            boolean first = true;
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (!first) {
                    fullUrl.append('&');
                }
                fullUrl.append(param.getKey()).append('=').append(param.getValue());
                first = false;
            }
        }
        return new RequestCall(newRequestBuilder(fullUrl.toString()).get().build(), id);
    }
}
