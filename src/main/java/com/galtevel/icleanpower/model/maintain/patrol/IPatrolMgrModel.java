/*
 * Declares the contract for fetching inspection task lists and inspection objects, each sent as a
 * map of parameters and answered through a CommonCallback.
 */
package com.galtevel.icleanpower.model.maintain.patrol;

import com.galtevel.icleanpower.net.CommonCallback;

import java.util.Map;

/**
 * 巡检model
 */

public interface IPatrolMgrModel {
    String URL_INSPECT_TASK = "/inspect/listInspectTask";
    String URL_INSPECT_OBJ = "/inspect/listInspectObject";

    void requestInspectTaskList(Map<String, String> params, CommonCallback callback);

    void requestInspectTaskObj(Map<String, String> params, CommonCallback callback);
}
