/*
 * Lists and deletes running logs. Both calls give NetRequest a bare path with a JSON string the
 * caller has built. cancelTask forwards any tag it gets, and cancelAllTask cancels tags made of
 * NetRequest.IP plus each path.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

public class RunningLogListModel implements IRunningLogListModel {
    private static final String TAG = "RunningLogListModel";
    private NetRequest request;

    public RunningLogListModel(){
        request = NetRequest.getInstance();
    }

    @Override
    public void requestRunLogList(String json, Callback callback) {
        request.asynPostJsonString(RUNLOG_LIST, json, callback);
    }

    @Override
    public void requestRunLogDelete(String json, Callback callback) {
        // Deletion takes its selection from the caller's JSON, the same way as the list request.
        request.asynPostJsonString(RUNLOG_DELETE, json, callback);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // These tags add NetRequest.IP to the path, while both requests above pass the bare path.
        request.cancelTagRequest(NetRequest.IP + RUNLOG_LIST);
        request.cancelTagRequest(NetRequest.IP + RUNLOG_DELETE);
    }
}
