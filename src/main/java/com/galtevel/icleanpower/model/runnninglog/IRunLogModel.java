/*
 * Declares the base-information, device-loss and generation read and write calls for a running log
 * in one interface. Its path constants hold the same values as those in IRLBaseInfomationModel,
 * IRLEquipmentLossModel and IRLGeneratingCapacityModel. It does not extend BaseModel, so it
 * declares neither cancel method.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public interface IRunLogModel {
    String RUNLOG_DETAIL = "/runLog/detail";
    String RUNLOG_UPDATE = "/runLog/update";
    String RUNLOG_UPDATE_DEVLOSSINFO = "/runLog/ updateDevLossInfo";
    String RUNLOG_GET_DEVLOSSINFO = "/runLog/ getDevLossInfo";
    String RUNLOG_GET_POWER = "/runLog/ getPowerInfo";
    String RUNLOG_UPDATE_POWER = "/runLog/ updatePowerInfo";

    void updateRunLogInformation(String json, Callback callback);
    void requestRunLogDetail( HashMap<String, Long> maps, Callback callback);

    void requestGetRunLogDev(HashMap<String, Long> maps, Callback callback);

    void requestGetRunLogPower(HashMap<String, Long> maps, Callback callback);

    void requestUpdateRunLogPower(String json, Callback callback);
    void requestUpdateRunLogDev(String json, Callback callback);
}
