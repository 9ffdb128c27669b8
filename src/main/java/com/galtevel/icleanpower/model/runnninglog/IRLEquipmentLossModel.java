/*
 * Declares reading a running log's device-loss information from a map with Long values, and
 * writing it back as a JSON string.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public interface IRLEquipmentLossModel extends  BaseModel {
    String RUNLOG_UPDATE_DEVLOSSINFO = "/runLog/ updateDevLossInfo";
    String RUNLOG_GET_DEVLOSSINFO = "/runLog/ getDevLossInfo";

    void requestGetRunLogDev(HashMap<String, Long> maps, Callback callback);

    void requestUpdateRunLogDev(String json, Callback callback);
}
