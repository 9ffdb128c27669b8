/*
 * Posts run-log list and delete requests as prepared JSON strings to their bare paths through the
 * shared NetRequest, and cancels them by tag.
 */
package com.galtevel.icleanpower.model.maintain.patrol;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 运行日志列表查询
 */

public class PatrolRunLogModel implements IPatrolRunLogModel {
    private static final String TAG = "RunningLogListModel";
    private NetRequest request = NetRequest.getInstance();

    @Override
    public void requestRunLogList(String json, Callback callback) {
        request.asynPostJsonString(RUNLOG_LIST, json, callback);
    }

    @Override
    public void requestRunLogDelete(String json, Callback callback) {
        request.asynPostJsonString(DELETE_RUNLOG, json, callback);
    }

    @Override
    public void cancelTask(String tag) {
       request.cancelTagRequest(tag);
    }

    /**
     * Cancels only the tags formed from NetRequest.IP plus each of the two paths, not every
     * pending request.
     */
    @Override
    public void cancelAllTask() {
        request.cancelTagRequest(NetRequest.IP + RUNLOG_LIST);
        request.cancelTagRequest(NetRequest.IP + DELETE_RUNLOG);
    }
}
