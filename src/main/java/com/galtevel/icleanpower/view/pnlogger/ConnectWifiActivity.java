/*
 * On start a Wi-Fi scan is asked for and the scan results WifiUtils returns are shown at once,
 * filtered by SSID prefix when isFilter is set. A tap tries WifiUtils.connectWifi with the fixed
 * password and WPA, writes the outcome against that SSID in the adapter, and then connectedWifi
 * closes the screen with the result whether the join worked or not.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.pnlogger.WifiUtils;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user join a logger's Wi-Fi by hand when SecondActivity could not join it. With the
 * extra "isFilter" only the loggers' networks ("PNLogger_...") are listed. A tap joins the network
 * (WPA, the loggers' password) and returns RESULT_OK with "isConnectWifi" and the "ssid".
 */
public class ConnectWifiActivity extends BaseActivity implements IConnectWifiView, AdapterView.OnItemClickListener {

    /**
     * When filtering, only networks whose SSID starts with this prefix are listed.
     */
    private static final String LOGGER_SSID_PREFIX = "PNLogger_";
    private static final String LOGGER_WIFI_PASSWORD = "your_wifi_password";

    private WifiAdapter wifiAdapter;
    /**
     * Given to the adapter at creation; showWifiList clears and refills this list and passes it to
     * the adapter again.
     */
    private List<ScanResult> wifiList = new ArrayList<>();
    private boolean isFilter;
    private boolean isConnectWifi;
    private String ssid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnlogger_connect_wifi;
    }

    @Override
    protected void initView() {
        isFilter = getIntent().getBooleanExtra("isFilter", false);
        ListView lvWifi = (ListView) findViewById(R.id.lv_wifi);
        wifiAdapter = new WifiAdapter(this, wifiList);
        lvWifi.setAdapter(wifiAdapter);
        lvWifi.setOnItemClickListener(this);
        // Results are read right after the scan is asked for, and this class reads them again only
        // if showWifiList is called once more.
        WifiUtils.startScan();
        showWifiList(true);
    }

    @Override
    public void showWifiList(boolean isShow) {
        wifiList.clear();
        List<ScanResult> results = WifiUtils.getScanResults();
        // isShow false empties the list, and so do null results.
        if (isShow && results != null) {
            for (ScanResult result : results) {
                if (!isFilter || result.SSID.startsWith(LOGGER_SSID_PREFIX)) {
                    wifiList.add(result);
                }
            }
        }
        wifiAdapter.setData(wifiList);
        wifiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index straight into wifiList, the list the adapter shows.
        ssid = wifiList.get(position).SSID;
        isConnectWifi = WifiUtils.connectWifi(ssid, LOGGER_WIFI_PASSWORD, WifiUtils.WifiCipherType.WIFICIPHER_WPA);
        wifiAdapter.setDesc(getString(isConnectWifi ? R.string.connected : R.string.conect_fail_check), ssid);
        wifiAdapter.notifyDataSetChanged();
        // The screen closes right after a single attempt; a failed join still returns RESULT_OK,
        // with isConnectWifi false.
        connectedWifi();
    }

    @Override
    public void connectedWifi() {
        Intent data = new Intent();
        data.putExtra("isConnectWifi", isConnectWifi);
        data.putExtra("ssid", ssid);
        setResult(RESULT_OK, data);
        finish();
    }
}
