/*
 * Declares two read and write pairs for a running log: power-failure information and
 * normal-service information. In each pair the read takes a map with Long values and the write
 * takes a JSON string, each sent to its own path.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public interface IRLNopowerOverhaulModel extends  BaseModel {

    String RUNLOG_GET_POWERFAIL = "/runLog/ getPowerFailureInfo";
    String RUNLOG_UPDATE_POWERFAIL = "/runLog/ updatePowerFailureInfo";

    void requestGetNoPower(HashMap<String, Long> maps, Callback callback);

    void requestUpdateNoPower(String json, Callback callback);

    //获取正常维修
    String RUNLOG_GET_NORMALINFO = "/runLog/ getNormalServicesInfo";
    String RUNLOG_UPDATE_NORMALINFO = "/runLog/ updateNormalServicesInfo";

    void requestUpdateNormalInfo(String json, Callback callback);

    void requestGetNormalInfo(HashMap<String, Long> maps, Callback callback);
}
