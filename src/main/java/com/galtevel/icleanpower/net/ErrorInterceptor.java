/*
 * OkHttp interceptor that passes each request on unchanged and logs the URL and status code of the
 * response. For status 305, 306, 405 or 401 it shows a re-login dialog, and tapping its button
 * finishes all activities and opens the login screen. The response is returned as it came, so
 * callers still see the error status.
 */
package com.galtevel.icleanpower.net;

import android.content.Intent;
import android.view.View;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.login.LoginActivity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ErrorInterceptor implements Interceptor{
    
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        L.d(NetRequest.TAG," request url " + response.request().url());
        L.d(NetRequest.TAG," response code " + response.code());
        // 错误码定义信息必须跟服务器端的错误码定义信息一致
        if (response.code() == 305 || response.code() == 306 || response.code() == 405 || response.code() == 401) {
            L.d(NetRequest.TAG,"ReLogin");
            DialogUtil.showErrorMsgWithClick(MyApplication.getContext(), "请重新登录", "确定", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getApplication().finishAllActivity();
                    Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
                    // The activity is started from the application context rather than from an
                    // activity, which requires the new-task flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(intent);
                }
            });
        }

        return response;
    }

}
