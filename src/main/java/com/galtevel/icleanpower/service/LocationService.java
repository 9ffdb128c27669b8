/*
 * Sets up and tears down a continuous location client whose fixes are only logged. onCreate posts
 * the foreground notification first and then builds, configures and starts the client, and
 * onDestroy stops and releases it. The location is not stored or passed on anywhere in this class.
 */
package com.galtevel.icleanpower.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.log.L;

/**
 * Locates the user while logged in with the operation right (LoginActivity starts it, as a
 * foreground service from Android 8 on; MyApplication.stopServices stops it). It runs the AMap
 * location client in high-accuracy mode every 30 s.
 */
public class LocationService extends Service {

    private static final String TAG = "LocationService";
    private static final String CHANNEL_ID = "location";
    private static final int NOTIFICATION_ID = 1001;
    /**
     * 30 * 1000 = 30,000 ms between location requests.
     */
    private static final long INTERVAL = 30 * 1000;

    private AMapLocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 8 and later a service started with startForegroundService must call
        // startForeground soon after starting, or the system stops it with an error. The channel
        // has to exist before the notification is posted on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.logo)
                    .setContentTitle(getString(R.string.app_name))
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(INTERVAL);
        locationClient.setLocationOption(option);
        // Error code 0 means the fix succeeded; any other code comes with a text from getErrorInfo
        // and is only logged.
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() == 0) {
                    L.d(TAG, "location: " + location.getLatitude() + "," + location.getLongitude());
                } else {
                    L.e(TAG, "location error " + location.getErrorCode() + ": " + location.getErrorInfo());
                }
            }
        });
        locationClient.startLocation();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started and stopped.
        return null;
    }

    @Override
    public void onDestroy() {
        // locationClient is always set in onCreate, so it is non-null here. Updates are stopped
        // before the client is released.
        locationClient.stopLocation();
        locationClient.onDestroy();
        super.onDestroy();
    }
}
