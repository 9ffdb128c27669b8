/*
 * Backs the patrol-plan page as a single shared instance that turns each request into an
 * asynchronous POST through NetRequest. Map-based calls post to NetRequest.IP plus a path, while
 * the JSON-string calls for task creation and station search pass the bare path with a prepared
 * body. All calls share one NetRequest reference and keep no other state, so they may be made in
 * any order.
 */
package com.galtevel.icleanpower.model.maintain.patrol;

import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 巡检计划页面Model
 */

public class PatrolModel implements IPatrolModel {
    public static final String TAG = PatrolModel.class.getSimpleName();
    NetRequest request = NetRequest.getInstance();
    public static final String URL_DEFECT_ACCEPT_AND_START = "/defect/defectAccepctAndStart";        //缺陷转工单

    /**
     * Private so the only instance is the one held by SingletonHolder.
     */
    private PatrolModel() {
    }

    public static PatrolModel getInstance(){
        return SingletonHolder.INSATANCE;
    }


    /**
     * Not part of IPatrolModel, so it is reachable only through a PatrolModel reference; it takes
     * a plain Callback rather than a CommonCallback.
     */
    public  void requestDefectAcceptAndStart(Map<String, String> params, Callback callback) {
        String url= NetRequest.IP+URL_DEFECT_ACCEPT_AND_START;
        request.asynPostJson(url, params, callback);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void requestInspectTaskList(Map<String, String> params, CommonCallback callback) {
        String url = NetRequest.IP + URL_INSPECT_TASK;
        request.asynPostJson(url, params, callback);
    }

    @Override
    public void requestTodoTasks(Map<String, String> params, Callback callback) {
        String url = NetRequest.IP + URL_PROCESS;
        request.asynPostJson(url, params, callback);
    }

    @Override
    public void requestInspectObjList(Map<String, String> params, CommonCallback callback) {
        String url = NetRequest.IP + URL_INSPECT_OBJ_LIST;
        request.asynPostJson(url, params, callback);
    }

    @Override
    public void requestCreateInspectTask(String jsonObj, CommonCallback callback) {
        request.asynPostJsonString(URL_CREATE_INSPECT_TASK, jsonObj, callback);
    }

    @Override
    public void requestCountRunningProcess(Map<String, String> params, CommonCallback callback) {
        String url = NetRequest.IP + URL_WORKFLOW_COUNT;
        request.asynPostJson(url, params, callback);
    }

    @Override
    public void requestSearchStationInfo(String json, CommonCallback callback) {
        request.asynPostJsonString(URL_SEARCH, json, callback);
    }

    @Override
    public void cancelAllTask() {
        request.cancelAllRequset();
    }

    /**
     * Holder class: INSATANCE is created on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once even across threads.
     */
    private static class SingletonHolder{
        static final PatrolModel INSATANCE = new PatrolModel();
    }
}
