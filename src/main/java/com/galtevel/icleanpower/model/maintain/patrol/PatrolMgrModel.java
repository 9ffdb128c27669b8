/*
 * Sends the two patrol requests, tasks and patrol objects, as JSON posts through the shared
 * NetRequest instance. Each method joins NetRequest.IP with a path constant declared on
 * IPatrolMgrModel and hands the caller's map and callback on unchanged.
 */
package com.galtevel.icleanpower.model.maintain.patrol;

import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;

import java.util.Map;

/**
 * 巡检管理 model: the patrol tasks and the patrol objects (plants) of the user.
 */
public class PatrolMgrModel implements IPatrolMgrModel {

    private NetRequest request = NetRequest.getInstance();

    @Override
    public void requestInspectTaskList(Map<String, String> params, CommonCallback callback) {
        request.asynPostJson(NetRequest.IP + URL_INSPECT_TASK, params, callback);
    }

    @Override
    public void requestInspectTaskObj(Map<String, String> params, CommonCallback callback) {
        request.asynPostJson(NetRequest.IP + URL_INSPECT_OBJ, params, callback);
    }
}
