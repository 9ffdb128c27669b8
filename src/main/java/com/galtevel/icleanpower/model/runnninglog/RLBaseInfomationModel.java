/*
 * Reads and updates a running log's base information. The detail read posts a map with Long values
 * to NetRequest.IP plus the detail path. The update gives NetRequest the bare update path with a
 * JSON body. cancelAllTask cancels the NetRequest.IP-prefixed tags of both paths.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class RLBaseInfomationModel implements IRLBaseInfomationModel {
    private static final String TAG = "RLBaseInfomationModel";
    private NetRequest request;

    public RLBaseInfomationModel(){
        request = NetRequest.getInstance();
    }

    @Override
    public void updateRunLogInformation(String json, Callback callback) {
        request.asynPostJsonString(RUNLOG_UPDATE, json, callback);
    }

    @Override
    public void requestRunLogDetail( HashMap<String, Long> maps, Callback callback) {
        // Sent with asynPost instead of the JSON posts, and the map with Long values is passed as
        // given.
        request.asynPost(NetRequest.IP + RUNLOG_DETAIL,maps, callback);
    }

    /**
     * 取消任务
     *
     * @param tag
     */
    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // To cancel either of these requests with cancelTask, pass the same full string,
        // NetRequest.IP plus the path.
        request.cancelTagRequest(NetRequest.IP + RUNLOG_UPDATE);
        request.cancelTagRequest(NetRequest.IP + RUNLOG_DETAIL);
    }
}
