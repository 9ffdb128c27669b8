/*
 * Declares the device upgrade contract: endpoints for the user's upgrade list, upgrade details, a
 * single upgrade and a package download. List requests take Integer-valued maps, and detail and
 * status requests take Long-valued maps.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public interface IDeviceUpdateModel extends BaseModel {
    //设备升级列表
    final String URL_DEVICE_UPDATE_LIST = "/upgrade/listUpgradeDetailByUser";
    //设备升级详情
    final String URL_DEVICE_UPDATE_DETAIL = "/upgrade/getUpgradeDetail";
    //升级
    final String URL_UPGRADE = "/upgrade/singleUpgrade";
    //下载升级包
    final String URL_DEWNLOAD_PACKAGE="/upgrade/downloadPackage?devUpVersionID=";
    /**
     * 获取设备升级列表
     */
    void requestDeviceUpdateList(HashMap<String, Integer> params, Callback callback);

    /**
     * 获取设备升级详情
     */
    void requestDeviceUpdateDetail(HashMap<String, Long> params, Callback callback);

    /**
     * 获取设备升级状态
     */
    void requestDeviceUpdateStatus(HashMap<String, Long> params, Callback callback);

    /**
     * Takes a plain String rather than a map, fitting the query-string form of the download path.
     */
    void requestDeviceDownloadPackage(String params, Callback callback);
}
