/*
 * Declares listing and deleting running logs, each by sending a JSON string the caller has built
 * to its own path.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

public interface IRunningLogListModel extends BaseModel {
    String RUNLOG_LIST = "/runLog/list";
    String RUNLOG_DELETE = "/runLog/delete";


    void requestRunLogList(String json, Callback callback);
    void requestRunLogDelete(String json, Callback callback);
}
