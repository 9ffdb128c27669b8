package com.galtevel.icleanpower.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.MainActivity;
import com.galtevel.icleanpower.view.personal.InforMationActivity;
import com.galtevel.icleanpower.view.personal.paycenter.PayCenterActivity;

/**
 * Shows the push messages that PushService receives as notifications. A tap opens the screen of
 * the message: the message box for notices (types 1 to 3) and accessory/update messages (4), the
 * operation tab of MainActivity for a device alarm (5, extra "keyId"), the pay centre for
 * payment messages (6 to 8).
 */
public class Notifier {

    private static final String CHANNEL_ID = "push";

    private final Context context;
    private final NotificationManager manager;

    public Notifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * A notice of type msgType (1 defect, 2 patrol, 3 announcement).
     */
    public void notifyMsg(String content, int msgType) {
        Intent intent = new Intent(context, InforMationActivity.class);
        intent.putExtra(InforMationActivity.KEY_MSG_TYPE, String.valueOf(msgType));
        show(msgType, content, intent);
    }

    public void notifyMsgForUpdate(String content, long keyId) {
        Intent intent = new Intent(context, InforMationActivity.class);
        intent.putExtra(InforMationActivity.KEY_MSG_TYPE, "4");
        show((int) keyId, content, intent);
    }

    /**
     * MainActivity.onNewIntent takes the alarm's keyId and switches to the operation tab.
     */
    public void notifyMsgForDevAlarm(String content, long keyId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("keyId", String.valueOf(keyId));
        show((int) keyId, content, intent);
    }

    public void notifyPayUp(String content, int msgType) {
        show(msgType, content, new Intent(context, PayCenterActivity.class));
    }

    private void show(int id, String content, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder.setSmallIcon(R.mipmap.logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
    }
}
