/*
 * Declares run-log editing calls: looking up the user's stations, saving a new log and updating an
 * existing one, each taking a ready JSON string and a Callback.
 */
package com.galtevel.icleanpower.model.maintain.patrol;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 新建日志
 */

public interface IPatrolRunLogDetailsModel extends BaseModel {

    String QUERY_STATION = "/domain/queryUserDomainStaRes";
    String UPDATE_RUNLOG = "/omRunLog/update";
    String SAVE_RUNLOG = "/omRunLog/save";

    void requestQueryStation(String jsonObj, Callback callback);

    void requestSaveRunlog(String jsonObj, Callback callback);

    void requestUpdateRunLog(String jsonObj, Callback callback);
}
