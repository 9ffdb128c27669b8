/*
 * Saves a new running log and uploads its images through NetRequest. The save hands NetRequest the
 * bare save path with the caller's JSON. Each upload passes the upload path, a form key, the file
 * and extra params to postFileWithParams. cancelTask forwards any tag it gets, and cancelAllTask
 * cancels tags made of NetRequest.IP plus each path.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.Map;

public class NewRunningLogModel implements INewRunningLogModel {

    private static final String TAG = "NewRunningLogModel";
    private NetRequest request;

    public NewRunningLogModel() {
        request = NetRequest.getInstance();
    }

    @Override
    public void requestSaveRunLog(String json,Callback callback) {
        request.asynPostJsonString(RUNLOG_SAVE, json, callback);
    }

    @Override
    public void requestUploadStationImg(String key, File file, Map<String,String> params,Callback callback) {
        // The key is the form field name the file is sent under, and params go with it in the same
        // request.
        request.postFileWithParams(URL_UPLOAD_STATION_IMG, key, file,params, callback);
    }

    @Override
    public void requestUploadOtherImg(String key, File file, Map<String,String> params,Callback callback) {
        request.postFileWithParams(URL_UPLOAD_OTHER_IMG, key, file, params,callback);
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
        // Each tag is NetRequest.IP plus a path, while the methods above give NetRequest the bare
        // path.
        request.cancelTagRequest(NetRequest.IP+RUNLOG_SAVE);
        request.cancelTagRequest(NetRequest.IP+URL_UPLOAD_STATION_IMG);
        // URL_UPLOAD_OTHER_IMG holds the same value as URL_UPLOAD_STATION_IMG, so this repeats the
        // tag on the line above.
        request.cancelTagRequest(NetRequest.IP+URL_UPLOAD_OTHER_IMG);
    }
}
