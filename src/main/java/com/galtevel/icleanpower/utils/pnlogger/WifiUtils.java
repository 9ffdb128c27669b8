/*
 * Wraps Android Wi-Fi and connectivity calls in static methods for turning the device's hotspot on
 * and off, joining a network by SSID and password, and reading connection details such as SSID,
 * gateway, broadcast and MAC address. Every method shares one WifiManager and one
 * ConnectivityManager, obtained from the application context when the class is first loaded.
 * Hotspot control and several state queries go through reflection on hidden platform methods.
 * Failures there are logged rather than thrown, so callers see false, null or a default value
 * instead. Joining a network builds a WifiConfiguration from a WifiCipherType, then follows a
 * different add, enable and remove order before and from Android M.
 */
package com.galtevel.icleanpower.utils.pnlogger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.logger104.utils.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class WifiUtils {
    private static final String TAG = "WifiUtils";
    /**
     * These three fields are never reassigned, so every call works against the same system service
     * instances created at class load.
     */
    private static Context mContext = MyApplication.getContext();
    private static WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    private static ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE); //检查状态的对象

    /**
     * 开启热点
     *
     * @param ssid
     */
    public static void startWifiAp(final String ssid, final String preSharedKey, final Handler handler) {
        // Station Wi-Fi is turned off before the hotspot request, so calling this drops any
        // current Wi-Fi connection.
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
        startAp(ssid, preSharedKey);

        // startAp reports no success, so a SchedulesUtils timer keeps checking isWifiApEnabled.
        // The first positive check posts message code 3 to the handler and stops the timer, while
        // the timeout path only stops it, so only success produces a message and handler must be
        // non-null by then.
        new SchedulesUtils() {
            @Override
            public void doTimerCheckWork() {
                if (isWifiApEnabled()) {
                    Message message = handler.obtainMessage(3);
                    handler.sendMessage(message);
                    exit();
                } else {
                    Log.i(TAG, "WifiAp enabled failed!");
                }
            }

            @Override
            public void doTimeOutWork() {
                exit();
            }
        }.start(10, 1000);
    }

    /**
     * 创建wifi热点。
     */
    private static void startAp(String preSSID, String preWifiPwd) {

        // Looks up the hidden setWifiApEnabled by reflection and hands it a fresh configuration.
        // The SSID is used exactly as passed, without the surrounding quotes that createWifiInfo
        // adds for client networks. Every reflective or security failure is only logged, so the
        // caller cannot tell whether the request was accepted.
        try {
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            WifiConfiguration netConfig = new WifiConfiguration();

            netConfig.SSID = preSSID;
            netConfig.preSharedKey = preWifiPwd;
            netConfig.allowedAuthAlgorithms.set(0);
            netConfig.allowedProtocols.set(1);
            netConfig.allowedProtocols.set(0);
            netConfig.allowedKeyManagement.set(1);
            netConfig.allowedPairwiseCiphers.set(2);
            netConfig.allowedPairwiseCiphers.set(1);
            netConfig.allowedGroupCiphers.set(3);
            netConfig.allowedGroupCiphers.set(2);

            method.invoke(mWifiManager, netConfig, true);
        } catch (IllegalArgumentException e) {
            Log.e("startAp", e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("startAp", e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e("startAp", e.getMessage());
        } catch (SecurityException e) {
            Log.e("startAp", e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e("startAp", e.getMessage());
        }
    }

    /**
     * 关闭wifi热点
     */
    public static void closeWifiAp() {
        // Does nothing unless the hotspot reports enabled; the running AP configuration is read
        // back and passed to setWifiApEnabled together with false.
        if (isWifiApEnabled()) {
            try {
                Method getConfigMethod = mWifiManager.getClass().getMethod("getWifiApConfiguration");
                getConfigMethod.setAccessible(true);
                WifiConfiguration config = (WifiConfiguration) getConfigMethod.invoke(mWifiManager);

                Method setWifiApEnabledMethod = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
                setWifiApEnabledMethod.invoke(mWifiManager, config, false);
            } catch (NoSuchMethodException e) {
                Log.e("closeWifiAp", e.getMessage());
            } catch (IllegalArgumentException e) {
                Log.e("closeWifiAp", e.getMessage());
            } catch (IllegalAccessException e) {
                Log.e("closeWifiAp", e.getMessage());
            } catch (InvocationTargetException e) {
                Log.e("closeWifiAp", e.getMessage());
            }
        }
    }

    public static boolean isWifiApEnabled() {
        // Any failure, including the hidden method being absent, is logged and falls through to
        // false, so false means either off or unknown.
        try {
            Method method = mWifiManager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(mWifiManager);
        } catch (NoSuchMethodException e) {
            Log.e("isWifiApEnabledNoSuch", e.getMessage());
        } catch (Exception e) {
            Log.e("isWifiApEnabled", e.getMessage());
        }
        return false;
    }

    /**
     * @return wifiAP的状态，获取失败时返回4
     */
    public static int getWifiApStateInt() {
        try {
            Method method = mWifiManager.getClass().getMethod("getWifiApState");
            // The reflective result is unboxed here, so a null result raises an exception that
            // also ends in the catch with the fallback value.
            return ((Integer) method.invoke(mWifiManager)).intValue();
        } catch (Exception e) {

            Log.e(TAG, e.toString());
            return 4;
        }
    }

    /**
     * 获得wifi连接状态
     *
     * @return true表示wifi连接
     */
    public static boolean isWifiConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null Wi-Fi NetworkInfo counts as not connected.
        if (mWiFiNetworkInfo != null) {
            return mWiFiNetworkInfo.isConnected();
        }
        return false;
    }

    /**
     * 获得WiFi状态
     *
     * @return true表示wifi已经开启
     */
    public static boolean isWifiEnabled() {
        return mWifiManager.isWifiEnabled();
    }

    /**
     * 打开wifi
     */
    public static void openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 关闭wifi
     */
    public static void closeWifi() {
        mWifiManager.setWifiEnabled(false);
    }

    /**
     * Add a wifi network to the list of configured networks
     *
     * @param wcg the WifiConfiguration object represents the configuration of
     *            a wifi network.
     */
    public static void addNetwork(WifiConfiguration wcg) {
        // The ID from addNetwork is neither checked nor returned; getNetworkId can report it once
        // the device is connected to that network.
        int wcgID = mWifiManager.addNetwork(wcg);

        // disable all configured wifi network and enable only the specified
        // one from the boolean flag.
        mWifiManager.enableNetwork(wcgID, true);
    }

    /**
     * 移除wifi配网ssid
     *
     * @param networkId
     */
    public static void removeNetwork(int networkId) {
        if (mWifiManager != null) {
            mWifiManager.removeNetwork(networkId);
            // saveConfiguration persists the removal in the stored network list.
            mWifiManager.saveConfiguration();
        }
    }

    /**
     * 连接指定配置好的网络
     *
     * @param SSID
     * @param Password
     * @param Type
     * @return
     */
    public static boolean connectWifi(String SSID, String Password,
                                      WifiCipherType Type) {
        // wifi未开启时直接返回
        Log.i(TAG, "wifiEnabled == " + isWifiEnabled());
        // This method never turns Wi-Fi on itself, so openWifi has to be called first.
        if (!isWifiEnabled()) {
            return false;
        }
        // 开启wifi功能需要一段时间，等待wifi状态改变
        while (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
            try {
                // 每500毫秒检测一次wifi是否开启成功
                Thread.currentThread();
                // Blocks the calling thread for as long as the state stays ENABLING, with no upper
                // bound. An interrupt is logged and the loop keeps polling.
                Thread.sleep(500);
            } catch (InterruptedException ie) {
                Log.e("connectWifi", ie.getMessage());
            }
        }
        // Before Android M an existing entry for the SSID is removed before the new one is added.
        // From M on, the add-first order in addNetWorkAndConnectOnAndroidM is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WifiConfiguration wifiConfig = createWifiInfo(SSID, Password, Type);
            if (wifiConfig == null) {
                // Only INVALID produces no configuration, so it ends here with false.
                return false;
            }
            WifiConfiguration tempConfig = isExsits(SSID);
            if (tempConfig != null) {
                Log.i(TAG, "removeNetwork");
                mWifiManager.removeNetwork(tempConfig.networkId);
            }
            int netID = mWifiManager.addNetwork(wifiConfig);
            // The sequence is disconnect, then enableNetwork with true, then reconnect. The
            // returned flag is only the result of enableNetwork, not proof that the device
            // actually joined the network.
            mWifiManager.disconnect();
            boolean bRet = mWifiManager.enableNetwork(netID, true);
            mWifiManager.reconnect();
            return bRet;
        } else {

            boolean isSuccess = addNetWorkAndConnectOnAndroidM(SSID, Password, Type);
            // reconnect runs whatever the result, so after a failure the device tries whichever
            // network is left enabled, possibly the old entry restored by the fallback.
            mWifiManager.reconnect();
            return isSuccess;
        }

    }


    public static boolean addNetWorkAndConnectOnAndroidM(String SSID, String Password, WifiCipherType Type) {
        // Both SSID and password must be non-empty, so on this path an open network with an empty
        // password returns false before any cipher type is looked at.
        if (TextUtils.isEmpty(SSID) || TextUtils.isEmpty(Password))
            return false;
        WifiConfiguration wifiConfig = createWifiInfo(SSID, Password, Type);
        boolean isSuccess = false;
        // A failed createWifiInfo leaves isSuccess false, so nothing is added or removed.
        if (wifiConfig != null) {
            isSuccess = true;
        }
        int networkId = -1;
        // The existing entry is removed only after the new entry has been added and enabled;
        // removal may be refused for networks this app did not create.
        WifiConfiguration tempConfig = isExsits(SSID);
        if (isSuccess) {
            networkId = mWifiManager.addNetwork(wifiConfig);
            // addNetwork reports failure as -1, which becomes isSuccess false.
            if (networkId != -1) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        }
        if (isSuccess) {
            // The device is disconnected before the new entry is enabled, and from here isSuccess
            // holds the result of enableNetwork.
            mWifiManager.disconnect();
            isSuccess = mWifiManager.enableNetwork(networkId, true);
        }
        if (isSuccess) {
            // The old entry is dropped only when its ID differs from the one just added, so an add
            // that returned the same ID cannot remove the new network.
            if (tempConfig != null && tempConfig.networkId != networkId) {
                mWifiManager.removeNetwork(tempConfig.networkId);
            }
            return true;
        }
        // After any failure the previously saved entry for this SSID is re-enabled and that result
        // is returned. A true here means the old network was restored, not that the new
        // credentials work.
        if (tempConfig != null) {
            return mWifiManager.enableNetwork(tempConfig.networkId, true);
        }
        return false;
    }

    /**
     * 禁用指定的网络
     *
     * @param netId
     */
    public static void disconnectWifi(int netId) {
        // The network stays in the saved list and is only disabled, unlike removeNetwork.
        mWifiManager.disableNetwork(netId);
    }

    public static void startScan() {
        // Only requests a scan; results are read later through getScanResults.
        mWifiManager.startScan();
    }

    private static WifiConfiguration createWifiInfo(String SSID,
                                                    String Password, WifiCipherType Type) {
        // Passing null makes the worker create a fresh WifiConfiguration.
        return createWifiInfo(null, SSID, Password, Type);
    }

    /**
     * Clears all cipher and protocol sets first so that a reused configuration carries nothing
     * over. The SSID is wrapped in quotes as a literal string. The NOPASS, WEP and WPA branches
     * return the object; an invalid type returns null.
     */
    private static WifiConfiguration createWifiInfo(WifiConfiguration wcgOld,
                                                    String SSID, String Password, WifiCipherType Type) {
        if (null == wcgOld) {
            wcgOld = new WifiConfiguration();
        }
        wcgOld.allowedAuthAlgorithms.clear();
        wcgOld.allowedGroupCiphers.clear();
        wcgOld.allowedKeyManagement.clear();
        wcgOld.allowedPairwiseCiphers.clear();
        wcgOld.allowedProtocols.clear();

        // For example, Office becomes "Office" with the quotes included, the same form that
        // isExsits compares against.
        wcgOld.SSID = "\"" + SSID + "\"";

        if (Type == WifiCipherType.WIFICIPHER_NOPASS) { // No security
            // For an open network only KeyMgmt NONE is set, and the password argument is ignored.
            wcgOld.wepKeys[0] = "";
            wcgOld.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wcgOld.wepTxKeyIndex = 0;
            return wcgOld;
        }
        if (Type == WifiCipherType.WIFICIPHER_WEP) { // WEP
            wcgOld.preSharedKey = "\"" + Password + "\"";
            // The WEP and WPA branches both mark the network hidden, so it can be joined even when
            // its SSID is not broadcast.
            wcgOld.hiddenSSID = true;
            wcgOld.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.SHARED);
            wcgOld.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP40);
            wcgOld.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP104);
            wcgOld.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wcgOld.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wcgOld.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.NONE);
            wcgOld.wepTxKeyIndex = 0;
            return wcgOld;
        }
        if (Type == WifiCipherType.WIFICIPHER_WPA) { // WPA
            wcgOld.preSharedKey = "\"" + Password + "\"";
            wcgOld.hiddenSSID = true;
            wcgOld.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            wcgOld.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wcgOld.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wcgOld.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            wcgOld.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wcgOld.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            return wcgOld;
        }
        return null;
    }

    /**
     * WIFICIPHER_INVALID is the one value for which createWifiInfo builds no configuration.
     */
    public static enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    /**
     * 获取当前WiFi热点名（APSSID）
     *
     * @return
     */
    public static String getApSSID() {
        try {
            // WifiManager没有公开获取热点配置的方法，通过反射调用getWifiApConfiguration
            Method method = mWifiManager.getClass().getDeclaredMethod("getWifiApConfiguration");
            if (method == null) {
                return null;
            }
            Object object = method.invoke(mWifiManager);
            if (object == null) {
                return null;
            }
            WifiConfiguration config = (WifiConfiguration) object;
            if (config.SSID != null) {
                // Any non-null SSID is returned as stored, even an empty one.
                return config.SSID;
            }
            // SSID为空时，从mWifiApProfile字段中读取热点名
            Field field = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            Object configObj = field.get(config);
            field.setAccessible(false);
            if (configObj == null) {
                return null;
            }
            field = configObj.getClass().getDeclaredField("SSID");
            field.setAccessible(true);
            Object ssidStr = field.get(configObj);
            if (ssidStr == null) {
                return null;
            }
            field.setAccessible(false);
            return (String) ssidStr;
        } catch (Exception e) {

            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * 返回已连接接入点的BSSID
     *
     * @return
     */
    public static String getBSSID() {
        return mWifiManager.getConnectionInfo().getBSSID();
    }

    /**
     * 返回已连接的APSSID号
     *
     * @return
     */
    public static String getSSID() {
        // The value comes as the platform reports it and may be wrapped in double quotes;
        // isConnectPnloggerWifi strips them.
        return mWifiManager.getConnectionInfo().getSSID();
    }

    /**
     * 获得服务器的IP地址（网关地址）
     *
     * @return
     */
    public static String getServerIPAddress() {
        DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            return "";
        }
        // DhcpInfo keeps the gateway as an int, and intToIp turns it into dotted text. When no
        // DHCP info is available the result is an empty string.
        return intToIp(dhcpInfo.gateway);
    }

    /**
     * 获取非回环网卡的广播地址。
     *
     * @return
     */
    public static String getBroadcastAddress() {
        // Sets a JVM-wide system property on every call; it is not scoped to this method.
        System.setProperty("java.net.preferIPv4Stack", "true");
        try {
            // Returns the broadcast of the first address that has one on the first non-loopback
            // interface that offers one. Enumeration order decides which wins when several
            // qualify. The result is null when none is found or enumeration fails.
            for (Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces(); niEnum != null && niEnum
                    .hasMoreElements(); ) {
                NetworkInterface ni = niEnum.nextElement();
                if (!ni.isLoopback()) {
                    for (InterfaceAddress interfaceAddress : ni
                            .getInterfaceAddresses()) {
                        if (interfaceAddress.getBroadcast() != null) {
                            Log.d(TAG, interfaceAddress.getBroadcast().toString().substring(1));
                            return interfaceAddress.getBroadcast().toString().substring(1);
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(TAG, ex.toString());
        }
        return null;
    }

    /***
     * 获取本地的mac地址
     *
     * @return
     */
    public static String getMacAddress() {
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

        if (wifiInfo == null) {
            // Returns the literal text "NULL", not null, when no connection info is available.
            return "NULL";
        }

        return wifiInfo.getMacAddress();
    }

    public static int getNetworkId() {
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

        if (wifiInfo == null) {
            // 0 stands in when no connection info is available.
            return 0;
        }

        return wifiInfo.getNetworkId();
    }

    public static WifiInfo getWifiInfo() {
        return mWifiManager.getConnectionInfo();
    }

    public static List<ScanResult> getScanResults() {
        return mWifiManager.getScanResults();
    }

    /**
     * 判断一个网络连接是否存在,存在的话返回连接配置
     *
     * @param SSID
     * @return
     */
    private static WifiConfiguration isExsits(String SSID) {
        // Returns the first saved configuration whose SSID equals the quoted form of the argument,
        // so Office matches a stored SSID of "Office" with quotes. A null or empty list gives
        // null.
        List<WifiConfiguration> existingConfigs = mWifiManager
                .getConfiguredNetworks();
        WifiConfiguration wifiConfig = null;

        if (existingConfigs != null && existingConfigs.size() > 0) {
            for (WifiConfiguration config : existingConfigs) {
                if (config.SSID.equals("\"" + SSID + "\"")) {
                    wifiConfig = config;
                    return wifiConfig;
                }
            }
        }
        return null;
    }

    private static String intToIp(int i) {
        // Bytes are read low byte first. For example, 0x0101A8C0 yields 0xC0=192, 0xA8=168, 0x01=1
        // and 0x01=1, giving 192.168.1.1. The final & 0xFF removes the sign bits that >> carries
        // into the top byte.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    /**
     * 检查手机上网络是否连接状态
     *
     * @return true表示连接状态
     */
    public static boolean isMobileConnected() {
        NetworkInfo mMobileNetworkInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A null mobile NetworkInfo counts as not connected.
        if (mMobileNetworkInfo != null) {
            return mMobileNetworkInfo.isConnected();
        }
        return false;
    }

    /**
     * 打开或关闭数据连接功能
     *
     * @param enabled
     */
    public static void setMobileData(boolean enabled) {

        try {
            // Reflective call to a hidden ConnectivityManager method. Any failure is only logged,
            // so the caller gets no signal whether data was switched.
            Method method = connManager.getClass().getMethod("setMobileDataEnabled", Boolean.TYPE);
            method.invoke(connManager, enabled);
        } catch (Exception e) {
            Log.e("setMobileData", e.toString());
        }
    }

    /**
     * 打开数据连接功能
     */
    public static void setMobileData() {
        setMobileData(true);
    }

    public static boolean isConnectPnloggerWifi() {
        // Quotes are stripped before the prefix test, so a reported "PNLogger_01" becomes
        // PNLogger_01 and matches. A null or empty SSID, or Wi-Fi being off, gives false.
        String wifiSSID = getSSID() != null ? getSSID().replace("\"", "") : null;
        final String WIFI_SPLIT = "PNLogger_".replace("\"", "");
        if (TextUtils.isEmpty(wifiSSID)) {
            return false;
        }

        if (isWifiEnabled() && wifiSSID.startsWith(WIFI_SPLIT)) {
            return true;
        }
        return false;
    }


}
