package com.galtevel.icleanpower.service;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's ANDROID_ID, used by PushService as its MQTT client id.
 */
public class GetAndroidId {

    public static String id(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
