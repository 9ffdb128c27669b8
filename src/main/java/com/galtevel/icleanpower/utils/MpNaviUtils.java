/*
 * Starts routing from the current location to a given destination in one of two external map apps,
 * chosen by which open method is called. Each open method first checks the app's package through
 * checkMapAppsIsExist with the stored context. It then builds that app's custom-scheme URI and
 * starts a VIEW intent; if the package is absent, it only passes a not-installed message to
 * ToastUtil.showMessage.
 */
package com.galtevel.icleanpower.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

public class MpNaviUtils {
    /**
     * startActivity is called on this context without FLAG_ACTIVITY_NEW_TASK, so it is expected to
     * be an Activity.
     */
    private Context mContext;

    public MpNaviUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 检测地图应用是否安装
     */
    public boolean checkMapAppsIsExist(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package; the catch leaves
            // packageInfo null, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public void openGaoDeMap(double endLat, double endLng, String endname) {
        if (checkMapAppsIsExist(mContext, "com.autonavi.minimap")) {

            Intent intent = new Intent("android.intent.action.VIEW");
            // Setting the package makes the route URI open only in that app, with no chooser.
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // The destination name is URI-encoded so that spaces or ampersands in it cannot break
            // the query. Latitude and longitude are appended as plain decimal doubles.
            StringBuffer stringBuffer = new StringBuffer("androidamap://route?")
                    .append("sourceApplication=" + 2131624105)
                    .append("&sname=我的位置")
                    .append("&dlat=" + endLat)
                    .append("&dlon=" + endLng)
                    .append("&dname=" + Uri.encode(endname))
                    .append("&dev=" + 0)
                    .append("&m=0&t=1");
            intent.setData(Uri.parse(stringBuffer.toString()));
            mContext.startActivity(intent);
        } else {
            ToastUtil.showMessage("高德地图未安装");
        }
    }

    public void openBaiduMap(double lat, double lng, String endname) {
        if (checkMapAppsIsExist(mContext, "com.baidu.BaiduMap")) {
            // No package is set here, so the baidumap scheme alone routes the intent and any app
            // registered for that scheme may handle it.
            Intent intent = new Intent("android.intent.action.VIEW");

            // The destination packs the name and the coordinates into one parameter separated by
            // "|", with latitude before longitude.
            StringBuffer stringBuffer = new StringBuffer("baidumap://map/")
                    .append("direction?" + "origin=" + "我的位置")
                    .append("&destination=name:" + Uri.encode(endname) + "|latlng:" + lat + "," + lng)
                    .append("&mode=transit&sy=3&index=0&target=1");
            intent.setData(Uri.parse(stringBuffer.toString()));
            mContext.startActivity(intent);
        } else {
            ToastUtil.showMessage("百度地图未安装");
        }
    }
}
