package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.net.CommonCallback;

import java.util.Map;

/**
 * @description: 我的页面请求
 **/
public interface IMyInfoReq {
    /**
     * @param params
     * @param callback
     * @description: 个人信息
     **/
    void requestUserInfo(Map<String, String> params, CommonCallback callback);

    /**
     * @param params
     * @param callback
     * @description: 信息数量
     **/
    void requestMessageCount(Map<String, String> params, CommonCallback callback);

    /**
     * @param params
     * @param callback
     * @description: 照片
     **/
    void requestStationPhoto(Map<String, String> params, CommonCallback callback);
}
