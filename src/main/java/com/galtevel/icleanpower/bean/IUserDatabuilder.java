/*
 * Contract for entities filled from a server JSON reply: preParse and parseJson read the object
 * and may throw, fillSimulationData supplies simulated content, and setServerRet receives the
 * server result.
 */
package com.galtevel.icleanpower.bean;

import org.json.JSONObject;

public interface IUserDatabuilder {
    //通用错误码
    String KEY_ERROR_CODE = "failCode";
    //只有返回000 数据才正常返回。
    String KEY_SUCCESS = "success";
    String KEY_SUCCESS_CODE = "000";
    //通用数据Key;
    String KEY_DATA = "data";
    String KEY_RET_CODE = "retCode";
    String KEY_MESSAGE = "message";


    boolean parseJson(JSONObject json) throws Exception;

    void preParse(JSONObject json) throws Exception;

    boolean fillSimulationData(Object obj);

    void setServerRet(ServerRet ret);


}
