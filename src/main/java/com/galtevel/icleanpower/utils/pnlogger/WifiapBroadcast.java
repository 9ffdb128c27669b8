/*
 * Forwards Wi-Fi broadcasts to a NetWorkChangeListener. Adapter state changes are passed on only
 * when they reach fully disabled or fully enabled. Network state changes become a connected or
 * unconnected callback. The constructor's listener is called without a null check.
 */
package com.galtevel.icleanpower.utils.pnlogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class WifiapBroadcast extends BroadcastReceiver {
    private NetWorkChangeListener mListener;
    private NetworkInfo mNetworkInfo;

    public interface NetWorkChangeListener {
        void wifiStatusChange(int wifiStatus);

        void wifiConnected();

        void wifiUnconnected();
    }

    public WifiapBroadcast(NetWorkChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A missing extra defaults to DISABLING, which the check below ignores, just as it
            // ignores ENABLING and unknown states.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_ENABLED) {
                this.mListener.wifiStatusChange(wifiState);
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            this.mNetworkInfo = ((NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO));
            // Any state other than CONNECTED, including CONNECTING, is reported as unconnected.
            if (this.mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                this.mListener.wifiConnected();
            } else this.mListener.wifiUnconnected();
        }
    }

}
