/*
 * Reads and writes a running log's device-loss information. The read posts a map with Long values
 * through asynPost to NetRequest.IP plus the get path. The update gives NetRequest the bare update
 * path with the caller's JSON string. cancelTask forwards any tag it gets.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class RLEquipmentLossModel implements IRLEquipmentLossModel {

    private static final String TAG = "RLEquipmentLossModel";
    private NetRequest request;

    public RLEquipmentLossModel(){
        request = NetRequest.getInstance();
    }


    @Override
    public void requestUpdateRunLogDev(String json, Callback callback) {
        request.asynPostJsonString(RUNLOG_UPDATE_DEVLOSSINFO, json, callback);
    }

    @Override
    public void requestGetRunLogDev(HashMap<String, Long> maps, Callback callback) {
        request.asynPost(NetRequest.IP + RUNLOG_GET_DEVLOSSINFO,maps, callback);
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
        // Both tags are NetRequest.IP plus a path. A cancelTask caller must build the same full
        // string to reach either request.
        request.cancelTagRequest(NetRequest.IP + RUNLOG_UPDATE_DEVLOSSINFO);
        request.cancelTagRequest(NetRequest.IP + RUNLOG_GET_DEVLOSSINFO);
    }
}
