/*
 * Sends run-log editing requests as prepared JSON strings through NetRequest, each posted to its
 * bare path. Cancelling everything targets only the three tags built from NetRequest.IP plus each
 * path, instead of calling cancelAllRequset as some other models do.
 */
package com.galtevel.icleanpower.model.maintain.patrol;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 新建日志
 */

public class PatrolRunLogDetailsModel implements IPatrolRunLogDetailsModel {
    private static final String TAG = "PatrolRunLogDetailsMode";
    private NetRequest request = NetRequest.getInstance();

    @Override
    public void requestQueryStation(String json, Callback callback) {
        request.asynPostJsonString(QUERY_STATION, json, callback);
    }

    @Override
    public void requestSaveRunlog(String json, Callback callback) {
        request.asynPostJsonString(SAVE_RUNLOG, json, callback);
    }

    @Override
    public void requestUpdateRunLog(String json, Callback callback) {
        request.asynPostJsonString(UPDATE_RUNLOG, json, callback);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    /**
     * A new request path added to this class must also be added here, or cancelAllTask will not
     * cancel it.
     */
    @Override
    public void cancelAllTask() {
        request.cancelTagRequest(NetRequest.IP + QUERY_STATION);
        request.cancelTagRequest(NetRequest.IP + SAVE_RUNLOG);
        request.cancelTagRequest(NetRequest.IP + UPDATE_RUNLOG);
    }
}
