/*
 * Launches an Alipay or WeChat payment from a payment string. Alipay runs its blocking payV2 call
 * on a new thread and posts the result map back through mHandler, which broadcasts
 * CREATEGROUP_PAYRESULT when the status is "9000". The WeChat path only builds and sends a PayReq,
 * so its result does not come back through this class. mHandler uses the no-argument Handler
 * constructor, so it binds to the Looper of the thread that creates the PayUtils, and that thread
 * must have one.
 */
package com.galtevel.icleanpower.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.galtevel.icleanpower.bean.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {

    private Activity activity;
    private IWXAPI api; // IWXAPI 是第三方app和微信通信的openapi接口

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Runs on the thread that constructed PayUtils and acts only on SDK_PAY_FLAG messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent = new Intent();
                        // Only the success status sends a broadcast; any other status leads to no
                        // action.
                        intent.setAction("CREATEGROUP_PAYRESULT");
                        activity.sendBroadcast(intent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 构造器
     *
     * @param activity
     */
    public PayUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 开始支付
     *
     * @param payStr  支付字符串
     * @param payType 支付类型：0 支付宝，其他 微信
     */
    public void startPay(String payStr, String payType) {
        // Only the exact string "0" selects Alipay; any other value, including null, goes to
        // WeChat.
        if ("0".equals(payType)) {
            startAliPay(payStr);
        } else {
            startWxPay(payStr);
        }
    }

    /**
     * 开始微信支付
     *
     * @param payStr 支付字符串
     */
    private void startWxPay(String payStr) {
        if (TextUtils.isEmpty(payStr)) {
            ToastUtil.showMessage("支付参数为空");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(payStr);
            PayReq request = new PayReq();
            // optString returns an empty string for a missing key, so an incomplete payload still
            // builds a request instead of throwing.
            request.appId = jsonObject.optString("appid");
            request.nonceStr = jsonObject.optString("noncestr");
            request.packageValue = jsonObject.optString("package");
            request.partnerId = jsonObject.optString("partnerid");
            request.prepayId = jsonObject.optString("prepayid");
            request.sign = jsonObject.optString("sign");
            request.timeStamp = jsonObject.optString("timestamp");

            // The API object is created and registered once, with the first payload's appid; later
            // payments reuse it even if their appid differs.
            if (api == null) {
                api = WXAPIFactory.createWXAPI(activity, request.appId, false);
                api.registerApp(request.appId);
            }
            boolean isInstall = api.isWXAppInstalled();
            if (isInstall) {
                api.sendReq(request);
            } else {
                ToastUtil.showMessage("请先安装微信客户端");
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the user sees no message.
            e.printStackTrace();
        }
    }


    /**
     * 开始支付宝支付
     *
     * @param payStr
     */
    private void startAliPay(final String payStr) {
        if (TextUtils.isEmpty(payStr)) {
            ToastUtil.showMessage("支付参数为空");
            return;
        }
        boolean isInstall = checkAliPayInstalled(activity);
        if (isInstall) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                    // thread; the result map reaches mHandler as msg.obj.
                    Map<String, String> result = alipay.payV2(payStr, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            ToastUtil.showMessage("请先安装支付宝");
        }
    }

    /**
     * 检查支付宝是否安装
     *
     * @param context
     * @return
     */
    public boolean checkAliPayInstalled(Context context) {
        // Alipay counts as installed when some activity resolves a VIEW intent for this alipays
        // URI.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
}
