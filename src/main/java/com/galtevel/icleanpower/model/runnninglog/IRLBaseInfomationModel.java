/*
 * Declares reading a running log's detail from a map with Long values, and updating its base
 * information from a JSON string.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public interface IRLBaseInfomationModel extends BaseModel {
    String RUNLOG_DETAIL = "/runLog/detail";
    String RUNLOG_UPDATE = "/runLog/update";

    void updateRunLogInformation(String json, Callback callback);
    void requestRunLogDetail( HashMap<String, Long> maps, Callback callback);



}
