/*
 * Every toast is LENGTH_SHORT. Only showToastMsg uses the caller's context.
 */
package com.galtevel.icleanpower.utils;

import android.content.Context;
import android.widget.Toast;

import com.galtevel.icleanpower.MyApplication;

/**
 * Short toasts, shown through the application context unless a context is given.
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(int resId) {
        // Toast.makeText looks up the string resource itself, so resId must be a valid string id.
        Toast.makeText(MyApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
