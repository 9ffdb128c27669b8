/*
 * Declares reading a running log's generation information from a map with Long values, and writing
 * it back as a JSON string.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public interface IRLGeneratingCapacityModel extends  BaseModel {
    String RUNLOG_GET_POWER = "/runLog/ getPowerInfo";
    String RUNLOG_UPDATE_POWER = "/runLog/ updatePowerInfo";

    void requestGetRunLogPower(HashMap<String, Long> maps, Callback callback);

    void requestUpdateRunLogPower(String json, Callback callback);
}
