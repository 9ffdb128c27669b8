/*
 * Declares the calls that set up a station and report through a Callback. These cover device
 * binding, listing and creating stations, and linking units to a station. They also cover status
 * and child-device queries, name and coordinate editing, user-domain lookup and image upload.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.galtevel.icleanpower.bean.pnlogger.CreateStationArgs;
import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.List;

/**
 * Its getDeviceStatus takes an int type as well as the esnCode, unlike the two-argument form in
 * ISelectPntMode.
 */
public interface IStationOperatorMode extends BaseModel {


    /**
     * 给通讯设备与逆变器绑定
     */
    void setPvData(List<String> esns, List<String> pvValues, Callback callback);

    /**
     * 获取站点列表
     */
    void getStationList(Callback callback);

    /**
     * 通讯单元与站点绑定
     */
    void connectStation(List<String> esnList, String psID, Callback callback);

    /**
     * 获取网络通讯单元状态
     */
    void getDeviceStatus(int type, String esnCode, Callback callback);

    /**
     * 站点名称及经纬度编辑
     */
    void upLoadData(String esnCode, String name, String latitude, String longitude, Callback callback);

    /**
     * 请求用户域
     */
    void requestUserDomain(String userId, Callback callback);

    /**
     * 新增站点
     */
    void addStation(CreateStationArgs params, Callback callback);

    /**
     * 图片上传
     *
     * @param file 图片
     */
    void uploadStationImg(File file, Callback callback);

    /**
     * 查询子设备
     */
    void queryChildDevice(String esnCode, Callback callback);
}
