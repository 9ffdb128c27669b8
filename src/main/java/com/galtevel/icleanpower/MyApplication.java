/*
 * Application class that configures shared libraries at process start and manages the forced
 * re-login flow. onCreate builds one cookie-persisting OkHttpClient and hands it to OkHttpUtils
 * and Fresco, starts crash logging, prepares the ExtraVoiceDBManager, resets several LocalData
 * flags and registers ReLoginReceiver for the LoginModel.RELOGIN broadcast. reLogin sends that
 * broadcast; the receiver clears the stored login options and shows a dialog, and the dialog's
 * button finishes the tracked activities and opens LoginActivity. The static flags isFirstRelogin
 * and isReLogin stop repeated broadcasts and dialogs. The static accessors rely on onCreate having
 * stored the instance first.
 */
package com.galtevel.icleanpower;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.galtevel.icleanpower.model.login.LoginModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.personal.MyInfoPresenter;
import com.galtevel.icleanpower.service.LocationService;
import com.galtevel.icleanpower.service.PushService;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.device.ExtraVoiceDBManager;
import com.galtevel.icleanpower.utils.log.CrashLog;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;
import com.zhy.http.okhttp.https.HttpsUtils;

import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;

/**
 * Extends MultiDexApplication so that multidex support is installed when the application starts.
 */
public class MyApplication extends MultiDexApplication {
    public static final String TAG = "iCleanPower";
    /**
     * Set in onCreate; getContext dereferences it without a check, so calling it before onCreate
     * throws a NullPointerException, while getApplication only logs and returns null.
     */
    private static MyApplication Instance;

    /**
     * Built in onCreate; getOkHttpClient returns null until then.
     */
    private static OkHttpClient okHttpClient;
    private CrashLog crashLog;

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialised first so that the utility library has a context before anything else in
        // onCreate runs.
        Utils.init(this);
        LogUtils.getConfig().setSingleTagSwitch(false);
        Instance = this;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Cookies are held in a PersistentCookieStore, and because OkHttpUtils and Fresco both
        // receive this client, API calls and image loads send the same session cookies.
        CookieJarImpl cookieJar =
                new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
        okHttpClient =
                new OkHttpClient.Builder()
                        .cookieJar(cookieJar)
                        .connectTimeout(90, TimeUnit.SECONDS)
                        .readTimeout(90, TimeUnit.SECONDS)
                        .build();

        // From here on, OkHttpUtils requests go through this client and therefore use its
        // 90-second timeouts and cookie jar.
        OkHttpUtils.initClient(okHttpClient);

        crashLog = new CrashLog();
        crashLog.init();
        // Downsampling plus RGB_565 halves bitmap memory compared with ARGB_8888: a 1000x1000
        // image needs 2 MB instead of 4 MB, at the cost of the alpha channel.
        ImagePipelineConfig pipelineConfig =
                OkHttpImagePipelineConfigFactory.newBuilder(this, okHttpClient)
                        .setDownsampleEnabled(true)
                        .setBitmapsConfig(Bitmap.Config.RGB_565)
                        .build();
        // getContext can be used here because Instance was assigned earlier in onCreate.
        Fresco.initialize(getContext(), pipelineConfig);
        ExtraVoiceDBManager extraVoiceDBManager = ExtraVoiceDBManager.getInstance();
        // The context is set before the lookup and write calls that follow.
        extraVoiceDBManager.setContext(this);
        extraVoiceDBManager.getHistorySignalName("a");
        extraVoiceDBManager.toWriteData(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LoginModel.RELOGIN);
        // The receiver is registered for the whole process lifetime and is never unregistered; it
        // receives the broadcast that reLogin sends.
        registerReceiver(new ReLoginReceiver(), intentFilter);
        // These LocalData values are reset on every process start, so values stored in an earlier
        // run do not carry over.
        LocalData.getInstance().setIsOnlyCreateStation(false);
        LocalData.getInstance().setCleanAdvice(false);
        LocalData.getInstance().setHostUrl(null);
        LocalData.getInstance().setIsFirstShowUpdate(false);
        LocalData.getInstance().setSystemType("");
        LocalData.getInstance().setSystemCode("");
        // 判断是否为华为app下载
        if ("FusionHome Cloud".equals(com.galtevel.icleanpower.utils.Utils.getAppName(this))) {
            LocalData.getInstance().setIsHuaWeiApp(true);
        }

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only resumes update the field, so it holds the last resumed activity even after
                // that activity has been paused or destroyed.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(
                    Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private Activity currentActivity; // 当前的Activity

    /**
     * Set by reLogin and cleared only by the button in showReLoginDialog(String), so only one
     * re-login is started per dialog.
     */
    public static boolean isFirstRelogin;
    /**
     * Set by ReLoginReceiver after it shows a dialog; nothing in this class clears it, so later
     * broadcasts in the same process show no dialog.
     */
    public static boolean isReLogin;
    // 是否检测了有新设备。
    public static boolean isCheckedNewDevice;
    /**
     * Filled only through addActivity and removeActivity, not by the lifecycle callbacks, so
     * finishAllActivity reaches only the activities that registered themselves.
     */
    private List<Activity> mActivityList = new LinkedList<Activity>();

   static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                new DefaultRefreshHeaderCreator() {
                    // Runs from the static initializer when the class is loaded, so every
                    // SmartRefreshLayout created without its own header gets a ClassicsHeader.
                    @Override
                    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                        return new ClassicsHeader(context);
                    }
                });
    }

    private static SSLSocketFactory createSSLSocketFactory() {

        SSLSocketFactory sSLSocketFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());

            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }

        return sSLSocketFactory;
    }

    /**
     * 自己调用自己的类对象
     */
    public static MyApplication getApplication() {
        // A missing instance is only logged; callers still receive null.
        if (null == Instance) {
            L.e(TAG, "instance not be init");
        }
        return Instance;
    }

    public static Context getContext() {
        return Instance.getApplicationContext();
    }

    public void addActivity(Activity activity) {
        // Adding an activity that is already in the list has no effect, so it is never finished
        // twice.
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 关闭所有的Activity
     */
    public void finishAllActivity() {
        // Activities are finished but left in the list; they are removed only if they call
        // removeActivity themselves.
        for (Activity activity : mActivityList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }


    /**
     * 加载图片
     */
    public static void imageLoadRelated() {
        // Initialises Fresco again with a separate client that adds NetRequest.headerInterceptor
        // and uses 10-second timeouts, while still using the same persistent cookie store.
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(MyApplication.getContext()));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(NetRequest.headerInterceptor)
                .cookieJar(cookieJar)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
                .newBuilder(getContext(), okHttpClient)
                .build();
        Fresco.initialize(getContext(), config);
    }


    /**
     * Stops both services; stopping a service that is not running has no effect.
     */
    public void stopServices() {
        Intent push = new Intent(this, PushService.class);
        stopService(push);
        Intent location = new Intent(this, LocationService.class);
        stopService(location);
    }

    /**
     * Finishes the tracked activities first, then stops the background services.
     */
    public void exit() {
        finishAllActivity();
        stopServices();
    }

    /**
     * 重新登录
     *
     * @param msg 提示信息
     */
    public static void reLogin(String msg) {
        // Only the first call acts; later calls do nothing until the dialog button resets
        // isFirstRelogin.
        if (!isFirstRelogin) {
            isFirstRelogin = true;
            // When the message is not the other-device-login text, the server is also sent a
            // logout request. A null msg throws here, because equals is called on it.
            if (!msg.equals(getContext().getResources().getString(R.string.other_device_login))) {
                MyInfoPresenter myInfoPresenter = new MyInfoPresenter();
                myInfoPresenter.doRequestLoginOut();
            }
            // The msg extra is read by ReLoginReceiver and becomes the dialog text.
            Intent intent = new Intent();
            intent.setAction(LoginModel.RELOGIN);
            intent.putExtra("msg", msg);
            getContext().sendBroadcast(intent);
            getApplication().stopServices();
        }
    }

    /**
     * 提示用户被迫下线
     */
    public void showReLoginDialog() {
        // Shows the dialog on the last resumed activity; unlike the String overload, its button
        // does not reset isFirstRelogin.
        DialogUtil.showErrorMsgWithClick(getApplication().getCurrentActivity(), getString(R.string.other_device_login),
                getString(R.string.determine), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyApplication.getApplication().finishAllActivity();
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context, not from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                });
    }

    /**
     * 提示用户被迫下线
     */
    public void showReLoginDialog(String msg) {
        DialogUtil.showErrorMsgWithClick(getApplication().getCurrentActivity(), msg,
                getString(R.string.determine), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyApplication.getApplication().finishAllActivity();
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                        // Clearing the flag after the user confirms lets a later reLogin call send
                        // the broadcast again.
                        isFirstRelogin = false;
                    }
                });
    }

    /**
     * An inner class, so onReceive can call showReLoginDialog on the enclosing application
     * instance.
     */
    public class ReLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // These stored login options are cleared on every broadcast, even when the dialog is
            // suppressed below.
            LocalData.getInstance().setAutomaticLogin(false);
            LocalData.getInstance().setRemenberPws(false);
            LocalData.getInstance().setIsShowGuide(false);
            // 弹出重新登录对话框
            if (!isReLogin) {
                // A null intent falls back to the dialog with the fixed other-device-login text.
                if (intent != null) {
                    String msg = intent.getStringExtra("msg");
                    showReLoginDialog(msg);
                } else {
                    showReLoginDialog();
                }
                // Set after the first dialog, so later broadcasts only clear the stored login
                // options.
                isReLogin = true;
            }
        }
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
