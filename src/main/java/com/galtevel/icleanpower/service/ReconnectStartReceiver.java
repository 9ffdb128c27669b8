/*
 * Listens for the user unlocking the screen and then reconnects the push service it was built
 * with, or starts PushService when it holds none.
 */
package com.galtevel.icleanpower.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.model.push.PushModel;

public class ReconnectStartReceiver extends BroadcastReceiver {
    public static final String TAG = "ReconnectStartReceiver";
    private PushService mPushSerive;
    private PushModel model;

    public ReconnectStartReceiver(PushService pushSerive) {
        this.mPushSerive = pushSerive;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_USER_PRESENT))//屏幕解锁
        {
            Log.i(TAG, "屏幕解锁，服务自动重连！");
            // With no service reference, starting PushService delivers a non-null intent, so its
            // onStartCommand registers and connects.
            if (mPushSerive != null) {
                mPushSerive.reConnect();
            } else {
                Intent poll = new Intent(context, PushService.class);
                context.startService(poll);
            }
        }
    }
}
