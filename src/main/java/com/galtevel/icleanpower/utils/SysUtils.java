/*
 * Thin wrappers over Activity.startActivity, startActivityForResult and finish.
 */
package com.galtevel.icleanpower.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starting and closing screens. A bundle goes into the intent under the extra "b", where the
 * started screens read it with getBundleExtra("b").
 */
public class SysUtils {

    public static final String KEY_BUNDLE = "b";
    /**
     * Every for-result start in this class uses this same code 1. onActivityResult therefore
     * cannot tell which screen returned by its request code.
     */
    public static final int REQUEST_CODE = 1;

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // A caller that passes a null bundle still gets the extra key, with a null value.
        intent.putExtra(KEY_BUNDLE, bundle);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls) {
        activity.startActivityForResult(new Intent(activity, cls), REQUEST_CODE);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(KEY_BUNDLE, bundle);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void finish(Activity activity) {
        activity.finish();
    }
}
