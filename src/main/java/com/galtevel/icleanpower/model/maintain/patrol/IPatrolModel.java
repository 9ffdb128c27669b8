/*
 * Declares the patrol-plan model: request paths as constants, plus calls for to-do workflow tasks,
 * task and object lists, running-process counts, station search and task creation, with
 * cancellation inherited from BaseModel.
 */
package com.galtevel.icleanpower.model.maintain.patrol;

import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 巡检Model
 */

public interface IPatrolModel extends BaseModel {

    String URL_INSPECT_OBJ_LIST = "/inspect/listInspectObject";
    String URL_PROCESS = "/workflow/listTodoProcess";
    /**
     * Same path as URL_INSPECT_OBJ_LIST; station search differs only in sending a prepared JSON
     * string instead of a parameter map.
     */
    String URL_SEARCH = "/inspect/listInspectObject";
    String URL_INSPECT_TASK ="/inspect/listInspectTask";
    String URL_WORKFLOW_COUNT = "/workflow/countRunningProcess";
    String URL_CREATE_INSPECT_TASK = "/inspect/createInspectTask";

    void requestTodoTasks(Map<String, String> params, Callback callback);

    void requestInspectTaskList(Map<String, String> params, CommonCallback callback);

    void requestInspectObjList(Map<String, String> params, CommonCallback callback);

    void requestCountRunningProcess(Map<String, String> params, CommonCallback callback);

    void requestSearchStationInfo(String jsonObj, CommonCallback callback);

    void requestCreateInspectTask(String jsonObj, CommonCallback callback);
}
