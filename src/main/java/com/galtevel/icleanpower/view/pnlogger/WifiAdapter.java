/*
 * Builds list rows for Wi-Fi scan results, showing each result's SSID, a status line and a signal
 * icon. getView reuses rows through ViewHolder. It then sets isWifiConnected for the current row
 * by comparing the row's BSSID with WifiUtils.getBSSID(), but only when WifiUtils.isWifiConnect()
 * is true. getRssiImgId and getDesc read that flag, so they must run after it is set in the same
 * getView call. setDesc stores a status text for one SSID, which is shown instead of the computed
 * text while that row is not the connected one.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.pnlogger.WifiUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * wifi设备列表
 */

public class WifiAdapter extends BaseAdapter {
    private List<ScanResult> mDatas;  // 发现的WIFI热点列表
    private LayoutInflater mInflater;
    private String des; // 当前wifi状态(已连接， 已连接但没有连接网络)
    private String ssid; // 当初wifi名称
    private Context mContext;
    /**
     * This is scratch state for a single row, reset and recomputed at the start of every getView;
     * it does not describe the adapter as a whole.
     */
    private boolean isWifiConnected; // 是否连接上wifi

    public WifiAdapter(Context context, List<ScanResult> datas) {
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        isWifiConnected = false;
    }

    /**
     * Only the list reference is replaced; nothing here asks the list view to redraw.
     */
    public void setData(List<ScanResult> data) {
        this.mDatas = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, but getItem and getView still assume the list is not null.
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ScanResult result = mDatas.get(position);
        isWifiConnected = false;
        if (convertView == null) {  // 大列表文件缓存 item 避免创建过多避免OOM
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pnlogger_listitem_wifiap, null);
            holder.rssi = (ImageView) (convertView.findViewById(R.id.wifiap_item_iv_rssi));
            holder.ssid = (TextView) (convertView.findViewById(R.id.wifiap_item_tv_ssid));
            holder.desc = (TextView) (convertView.findViewById(R.id.wifiap_item_tv_desc));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (WifiUtils.isWifiConnect()){//已连接wifi
            if (result.BSSID.equals(WifiUtils.getBSSID())){//已连接列表中的wifi
                isWifiConnected = true;
            }
        }

            /*-------设置item中各组件的值 -------*/
            holder.ssid.setText(result.SSID);
            // Matching the SSID is enough, so every scan result with that SSID shows the stored
            // status. If setDesc was never called, ssid is null and this test always fails.
            if (result.SSID.equals(ssid) && !isWifiConnected){ //选择了wifi但未连接上
                holder.desc.setText(des);
            }else{
                holder.desc.setText(getDesc(result));
            }
            Picasso.with(mContext).load(getRssiImgId(result)).into(holder.rssi);
            return convertView;

    }

    private int getRssiImgId(ScanResult result) {
        // Example: a level of -75 gives 75, which fails the >80 test and passes >70, so rssi_2 is
        // used. A connected row always gets ic_connected instead.
        int rssi = Math.abs(result.level);
        return (!isWifiConnected) ? (rssi > 100 ? R.drawable.ic_small_wifi_rssi_0 :
                (rssi > 80 ? R.drawable.ic_small_wifi_rssi_1 :
                        (rssi > 70 ? R.drawable.ic_small_wifi_rssi_2 :
                                (rssi > 60 ? R.drawable.ic_small_wifi_rssi_3 : R.drawable.ic_small_wifi_rssi_4)))) : R.drawable.ic_connected;
    }

    private String getDesc(ScanResult result) {
        String display;
        // "PNLogger_" hotspots get their own message whatever their security. Capabilities are
        // upper-cased so that the PSK match ignores case.
        if(result.SSID.startsWith("PNLogger_")){
            display = mContext.getString(R.string.special_not_can_connect);
        }else{
            if (result.capabilities.toUpperCase().contains("WPA-PSK")
                    || result.capabilities.toUpperCase().contains("WPA2-PSK")){
                display = mContext.getString(R.string.password_protected);
            }else{
                display = mContext.getString(R.string.not_password_protected);
            }
        }
        // The connected label overrides every message chosen above.
        return isWifiConnected ? mContext.getString(R.string.connected) : display;
    }

    public void setDesc(String desc, String ssid) {
        this.des = desc;
        this.ssid = ssid;
    }

    public static class ViewHolder {
        public ImageView rssi;
        public TextView ssid;
        public TextView desc;
    }
}
