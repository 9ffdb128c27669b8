/*
 * Wraps the OkHttpUtils builders to send GET, POST, PUT, file-upload and download requests from
 * one lazily created singleton. Most calls go through configHeader, which stamps token, device,
 * language, timezone, build and cookie headers taken from LocalData before the request is tagged
 * and executed. Methods taking a relative path prepend the shared static IP, which getInstance
 * refreshes from LocalData on every call, so getInstance should run before those methods.
 * Map-based posts serialize their map into a flat JSON object by hand; the rest send the caller's
 * string or form fields as given.
 */
package com.galtevel.icleanpower.net;

import android.util.Log;

import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.log.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONStringer;

public class NetRequest {

    public static final String TAG = NetRequest.class.getSimpleName();
    //需要保存，等启动app之后，在初始化
    public static String IP;

    public static final String NETERROR = "netError";

    protected static String encodeLoginName;
    private NetRequest() {
    }

    /**
     * Refreshes IP from the stored protocol and address on every call, so a changed server setting
     * takes effect on the next getInstance; an empty stored address leaves the previous IP in
     * place.
     */
    public static NetRequest getInstance(){
        if(!"".equals(LocalData.getInstance().getIp())){ //待输入服务器
            IP = LocalData.getInstance().getProtocol() + LocalData.getInstance().getIp();
        }
        return RequestHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on first access, so the JVM creates INSTANCE once and lazily
     * without explicit locking.
     */
    private static class RequestHolder {
        public static final NetRequest INSTANCE = new NetRequest();
    }

    /**
     * Blocks the calling thread until the response arrives, so on Android it cannot run on the
     * main thread. The tag is the relative path, not IP plus path.
     */
    public Response syncPost(String urlTmp,String params) throws IOException {
        PostStringBuilder postBuilder = OkHttpUtils.postString()
                .url(IP + urlTmp);
        configHeader(postBuilder);
        L.d(TAG, "Method: POST \nurl: " + IP + urlTmp + " params:" + params);

        return postBuilder.content(params).
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(urlTmp)
                .build()
                .execute();
    }

    public void asynGet(String url,
                        Map<String, String> requestMaps,
                        Callback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        configHeader(getBuilder);
        // The cue text is only for the log; the real query parameters are added through addParams.
        // For example {a=1} logs as url&a?=1.
        StringBuilder cue = new StringBuilder();
        if (requestMaps != null) {
            for (Map.Entry<String, String> entry : requestMaps.entrySet()) {
                getBuilder.addParams(entry.getKey(), entry.getValue());
                cue.append("&");
                cue.append(entry.getKey());
                cue.append("?=");
                cue.append(entry.getValue());
            }
        }
        L.d(TAG, "Method: GET \nurl: " + url + cue.toString());


        getBuilder.tag(url).build()
                .execute(callback);
    }

    /**
     * @param url  请求的url
     */
    @Deprecated
    public void asynPostForm(String url,
                             Map<String, String> params,
                             Callback callback) {
        // Sends the map as form fields rather than JSON; a null map sends a POST with headers
        // only.
        PostFormBuilder postBuilder = OkHttpUtils.post().url(url);
        L.d(TAG, "Method: POST \nurl: " + url);
        configHeader(postBuilder);
        if (params != null) {
            postBuilder.params(params);
            L.d(TAG, "Params: " + NetRequest.map2String(params));
        }

        postBuilder.tag(url)
                .build()
                .execute(callback);
    }

    public void asynPostJson(String url, Map<String, String> params, Callback callback) {
        PostStringBuilder postBuilder = OkHttpUtils.postString().url(url);
        configHeader(postBuilder);
        if (params != null) {
            JSONStringer jsonStringer = null;
            try {
                // Builds a flat object with every value written as a JSON string, e.g. {id=5}
                // becomes {"id":"5"}.
                jsonStringer = new JSONStringer().object();

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String keyTmp = entry.getKey();
                    String valueTmp = entry.getValue();
                    jsonStringer.key(keyTmp).value(valueTmp);
                }
                jsonStringer.endObject();
                String contentTmp = jsonStringer.toString();
                // Deletes every backslash from the serialized text before it is sent, including
                // any escape characters JSONStringer inserted.
                contentTmp = contentTmp.replace("\\", "");
                L.d(TAG, "Method: POST \nurl: " + url + "\nParams: " + contentTmp);
                postBuilder.content(contentTmp)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // A null map is only logged; the POST is still executed with headers and no content.
            L.i("tag", "args can't be empty");
        }

        postBuilder.tag(url).build().execute(callback);
    }

    /**
     * @param connectTime 设置okhttp的超时时间
     */
    public void asynPostJson(String url, Map<String, String> params, Callback callback, long connectTime) {
        PostStringBuilder postBuilder = OkHttpUtils.postString().url(url);
        configHeader(postBuilder);
        if (params != null) {
            JSONStringer jsonStringer = null;
            try {
                jsonStringer = new JSONStringer().object();

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String keyTmp = entry.getKey();
                    String valueTmp = entry.getValue();
                    jsonStringer.key(keyTmp).value(valueTmp);
                }
                jsonStringer.endObject();
                String contentTmp = jsonStringer.toString();
                contentTmp = contentTmp.replace("\\", "");
                L.d(TAG, "Method: POST \nurl: " + url + "\nParams: " + contentTmp);
                postBuilder.content(contentTmp).mediaType(MediaType.parse("application/json; charset=utf-8"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            L.i("tag", "args can't be empty");
        }
        // Zero keeps the library's default timeouts; any other value is used for both the connect
        // and the read timeout of this one call.
        if(connectTime!=0){
            postBuilder.tag(url).build()
                    .connTimeOut(connectTime)
                    .readTimeOut(connectTime)
                    .execute(callback);
        }else{
            postBuilder.tag(url).build().execute(callback);
        }
    }

    /**
     * Same flow as the string-map version, but values are written as JSON numbers, e.g. {page=2}
     * becomes {"page":2}.
     */
    public void asynPostJson(String url, HashMap<String, Integer> params, Callback callback) {
        PostStringBuilder postBuilder = OkHttpUtils.postString().url(url);
        configHeader(postBuilder);
        if (params != null) {
            JSONStringer jsonStringer = null;
            try {
                jsonStringer = new JSONStringer().object();

                for (Map.Entry<String, Integer> entry : params.entrySet()) {
                    String keyTmp = entry.getKey();
                    int valueTmp = entry.getValue();
                    jsonStringer.key(keyTmp).value(valueTmp);
                }
                jsonStringer.endObject();
                String contentTmp = jsonStringer.toString();
                contentTmp = contentTmp.replace("\\", "");
                L.d(TAG, "Method: POST \nurl: " + url + "\nParams: " + contentTmp);
                postBuilder.content(contentTmp).mediaType(MediaType.parse("application/json; charset=utf-8"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            L.i("tag", "args can't be empty");
        }

        postBuilder.tag(url).build().execute(callback);
    }

    /**
     * Same flow again with long values, e.g. {time=1500} becomes {"time":1500}.
     */
    public void asynPost(String url, HashMap<String, Long> params, Callback callback) {
        PostStringBuilder postBuilder = OkHttpUtils.postString().url(url);
        configHeader(postBuilder);
        if (params != null) {
            JSONStringer jsonStringer = null;
            try {
                jsonStringer = new JSONStringer().object();

                for (Map.Entry<String, Long> entry : params.entrySet()) {
                    String keyTmp = entry.getKey();
                    long valueTmp = entry.getValue();
                    jsonStringer.key(keyTmp).value(valueTmp);
                }
                jsonStringer.endObject();
                String contentTmp = jsonStringer.toString();
                contentTmp = contentTmp.replace("\\", "");
                L.d(TAG, "Method: POST \nurl: " + url + "\nParams: " + contentTmp);
                postBuilder.content(contentTmp).mediaType(MediaType.parse("application/json; charset=utf-8"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            L.i("tag", "args can't be empty");
        }

        postBuilder.tag(url).build().execute(callback);
    }
    /**
     * Posts with the standard headers and no content set.
     */
    public void asynPost( String url, Callback callback) {
        PostStringBuilder postBuilder = OkHttpUtils.postString().url(url);
        configHeader(postBuilder);

        L.d(TAG, "Method: POST \nurl: " + url);

        postBuilder.tag(url).build().execute(callback);
    }

    public void asynPostJsonString(String url, String params, Callback callback) {
        // Unlike asynPostJsonStringWithIp, the path is relative and IP is prepended; the tag stays
        // the bare path.
        PostStringBuilder postBuilder = OkHttpUtils.postString().url(IP+url);
        configHeader(postBuilder);
        L.d(TAG, "Method: POST \nurl: " + IP + url + " params:" + params);
        postBuilder.content(params)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(url)
                .build()
                .execute(callback);
    }

    public void asynPostJsonStringWithIp(String url, String params, Callback callback){
        PostStringBuilder postBuilder = OkHttpUtils.postString().url(url);
        configHeader(postBuilder);
        L.d(TAG, "Method: POST \nurl: " + url  + " params:" + params);
        postBuilder.content(params)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(url)
                .build()
                .execute(callback);
    }

    /**
     *
     * @param id 用来标识那个请求
     * @param url 请求的url
     * @param params 请求的参数
     * @param callback 请求的回调
     */
    public void asynPostJsonString(int id,String url, String params, Callback callback) {
        // Unlike the other string posts, configHeader is not called here, so none of its headers
        // are added to this request.
        PostStringBuilder postBuilder = OkHttpUtils.postString().url(IP+url).id(id);
        L.d(TAG, "Method: POST \nurl: " + IP + url + " params:" + params);
        postBuilder.content(params)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(url)
                .build()
                .execute(callback);
    }


    public void postFileWithParams(String urlTmp,File file,Map<String,String> params, Callback callback) {
        // A null callback or file returns without sending anything, and no callback is ever
        // invoked.
        if (callback == null) {
            return;
        }
        if (file == null) {
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        configHeader(postFormBuilder);
        // The multipart field name depends on the endpoint: paths containing /user/uploadImg use
        // imgFile, all others use file.
        if (urlTmp.contains("/user/uploadImg")) {
            postFormBuilder.addFile("imgFile", file.getName(), file).url(IP + urlTmp);
        } else {
            postFormBuilder.addFile("file", file.getName(), file).url(IP + urlTmp);
        }
        if(params != null){
            postFormBuilder.params(params);
        }
        // With a null params map, Gson renders it as the text null in this log line.
        L.d(TAG, "Post File: \n URL: " + IP + urlTmp + " File: " + file.getAbsolutePath()+
                "\nParams: " + NetRequest.map2String(params));
        postFormBuilder.tag(urlTmp).build()
                .execute(callback);
    }

    /**
     * Same as the overload above, but the caller chooses the multipart field name.
     */
    public void postFileWithParams(String urlTmp,String fileKey,File file,Map<String,String> params, Callback callback) {
        if (callback == null) {
            return;
        }
        if (file == null) {
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        configHeader(postFormBuilder);
        postFormBuilder.addFile(fileKey, file.getName(), file).url(IP + urlTmp);
        if(params != null){
            postFormBuilder.params(params);
        }
        L.d(TAG, "Post File: \n URL: " + IP + urlTmp + " File: " + file.getAbsolutePath()+
                "\nParams: " + NetRequest.map2String(params));
        postFormBuilder.tag(urlTmp).build()
                .execute(callback);
    }

    public void cancelTagRequest(String url){
        // Cancels requests whose tag equals IP plus the given path, which matches the full-URL
        // methods when they were given IP plus that same path.
        OkHttpUtils.getInstance().cancelTag(IP+url);
    }


    /**
     * No headers from configHeader are added, and backslashes are kept. When params is null or
     * serialization fails, nothing is sent and the callback is never called.
     */
    public void asynPut(String url, Map<String, String> params, Callback callback) {
        if (params != null) {
            JSONStringer mJsonStringer = null;
            try {
                mJsonStringer = new JSONStringer().object();

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String keyTmp = entry.getKey();
                    String valueTmp = entry.getValue();
                    mJsonStringer.key(keyTmp).value(valueTmp);
                }
                mJsonStringer.endObject();
                String contentTmp = mJsonStringer.toString();
                L.d(TAG, "Method: PUT \nurl: " + url + "\nParams: " + contentTmp);
                OkHttpUtils.put().url(url).requestBody(
                        RequestBody. create(MediaType.parse(
                                "application/json; charset=utf-8"), contentTmp))
                        .tag(url).build().execute(callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.i("tag", "args can't be empty");
        }
    }


    public void cancelAllRequset() {
        // Cancels every queued and running call on the shared OkHttp client, whatever its tag,
        // including calls not started through this class.
        OkHttpUtils.getInstance().getOkHttpClient()
                .dispatcher()
                .cancelAll();
    }

    /**
     *
     * @param fullUrl  需要下载文件的url
     * @param callback 回调
     */
    public void downFile(String fullUrl, Callback callback) {

        L.d(TAG, "Get file: " + fullUrl);
        // Goes out without configHeader and without a tag, so cancelTagRequest cannot target it.
        OkHttpUtils.get().url(fullUrl).build().execute(callback);
    }


    @Deprecated
    public void downImage(String fullUrl,Callback callback){
        // Tagged with the full URL but sent without the standard headers.
        OkHttpUtils.get().url(fullUrl).tag(fullUrl).build().execute(callback);
    }

    /**
     * Adds the same token, device, language and cookie headers as configHeader, but not Timezone
     * or buildCode. It is built on the existing request, so headers already set are kept and these
     * are appended.
     */
    public static final Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // Values are read from LocalData on each intercepted request, so a new token applies
            // to later calls.
            builder.addHeader("tokenId",LocalData.getInstance().getTokenId());
            builder.addHeader("appDeviceType", "ANDROID");
            builder.addHeader("language", Utils.getLanguageOther());
            builder.addHeader("Prefer_Lang",Utils.getLanguageOther());
            builder.addHeader("Cookie","loginName=" + getEncodeLoginName()
                    + ";userId=" + LocalData.getInstance().getUserId()
                    + ";tokenId=" +LocalData.getInstance().getTokenId());
            Request request = builder.build();

            return chain.proceed(request);
        }
    };
    /**
     * A null builder is ignored. Every value is read at call time, so a request built after login
     * carries the new token and user id.
     */
    private void configHeader(OkHttpRequestBuilder requestBuilder){
        if(requestBuilder == null){
            return;
        }
        requestBuilder.addHeader("tokenId",LocalData.getInstance().getTokenId());//http请求的Get头信息
        requestBuilder.addHeader("appDeviceType", "ANDROID");
        requestBuilder.addHeader("language", Utils.getLanguageOther());
        requestBuilder.addHeader("Prefer_Lang",Utils.getLanguageOther());
        //添加Timezone
        requestBuilder.addHeader("Timezone", LocalData.getInstance().getTimezone());
        //添加buildCode
        requestBuilder.addHeader("buildCode", String.valueOf(Utils.getLocalVersion(MyApplication.getContext())));
        // Cookie has the form loginName=<encoded name>;userId=<id>;tokenId=<token>, built from the
        // same stored values as the separate headers.
        requestBuilder.addHeader("Cookie","loginName=" + getEncodeLoginName()
                + ";userId=" + LocalData.getInstance().getUserId()
                + ";tokenId=" +LocalData.getInstance().getTokenId());
    }


    /**
     * The encoded name is cached in the static field after the first success, so later calls
     * return it even if the stored login name changes. If encoding fails, the field stays null, a
     * later call tries again, and the caller receives null, which concatenation writes as null.
     */
    public static String getEncodeLoginName() {
        if(encodeLoginName == null) {
            try {
                // URL-encoding keeps spaces and non-ASCII characters out of the cookie, e.g. "a b"
                // becomes "a+b".
                encodeLoginName = URLEncoder.encode(LocalData.getInstance().getLoginName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                L.e(TAG, "Encoding login name error ", e);
            }
        }
        return encodeLoginName;
    }


    public static String map2String(Map<String, String> paramsMap) {
        return new Gson().toJson(paramsMap);
    }

    /**
     * 验证URL是是否是合法的
     * @param ip 为域名或者IP
     * @return true 不合法
     */
    public static  boolean checkVaildUrl(String protocol,String ip){
        if(null == HttpUrl.parse(protocol + ip)){
            return true;
        }else{
            return false;
        }
    }

    public static  boolean checkVaildUrl(String ip){
        // Uses the protocol stored in LocalData, so the result depends on the saved scheme as well
        // as the given address.
        return  checkVaildUrl(LocalData.getInstance().getProtocol(),ip);

    }


    public static String getImageURL(String fileID) {
        // fileID is inserted without URL-encoding, and the result depends on IP having been set by
        // getInstance.
        return NetRequest.IP + "/fileManager/downloadCompleteInmage?fileId=" + fileID + "&serviceId=1";
    }

}
