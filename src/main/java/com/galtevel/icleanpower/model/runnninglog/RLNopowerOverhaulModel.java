/*
 * Reads and writes two sets of running-log data: power-failure information and normal-service
 * information. Each read posts a map with Long values through asynPost to NetRequest.IP plus its
 * get path. Each update gives NetRequest the bare update path with the caller's JSON string.
 * cancelAllTask cancels all four endpoints by NetRequest.IP-prefixed tags, and cancelTask forwards
 * any tag it gets.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class RLNopowerOverhaulModel implements IRLNopowerOverhaulModel {

    private static final String TAG = "RLNopowerOverhaulModel";
    private NetRequest request;

    public RLNopowerOverhaulModel(){
        request = NetRequest.getInstance();
    }

    @Override
    public void requestUpdateNoPower(String json, Callback callback) {
        request.asynPostJsonString(RUNLOG_UPDATE_POWERFAIL, json, callback);
    }

    @Override
    public void requestGetNoPower(HashMap<String, Long> maps, Callback callback) {
        // The address is NetRequest.IP plus the path, unlike the bare path the update above
        // passes.
        request.asynPost(NetRequest.IP + RUNLOG_GET_POWERFAIL,maps, callback);
    }

    @Override
    public void requestUpdateNormalInfo(String json, Callback callback) {
        request.asynPostJsonString(RUNLOG_UPDATE_NORMALINFO, json, callback);
    }

    @Override
    public void requestGetNormalInfo(HashMap<String, Long> maps, Callback callback) {
        request.asynPost(NetRequest.IP + RUNLOG_GET_NORMALINFO,maps, callback);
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
        // There is one tag per endpoint, each NetRequest.IP plus its path, covering both the
        // power-failure pair and the normal-service pair.
        request.cancelTagRequest(NetRequest.IP + RUNLOG_UPDATE_POWERFAIL);
        request.cancelTagRequest(NetRequest.IP + RUNLOG_GET_POWERFAIL);
        request.cancelTagRequest(NetRequest.IP + RUNLOG_UPDATE_NORMALINFO);
        request.cancelTagRequest(NetRequest.IP + RUNLOG_GET_NORMALINFO);

    }
}
