/*
 * Declares run-log list and delete requests, each sending a prepared JSON string body and
 * reporting back through a Callback.
 */
package com.galtevel.icleanpower.model.maintain.patrol;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 运行日志列表查询
 */

public interface IPatrolRunLogModel extends BaseModel {

    String RUNLOG_LIST = "/omRunLog/list";
    String DELETE_RUNLOG = "/omRunLog/delete";

    void requestRunLogList(String jsonObj, Callback callback);

    void requestRunLogDelete(String jsonObj, Callback callback);
}
