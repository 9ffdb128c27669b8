/*
 * Reads and updates a running log's other information and uploads station images for it. The read
 * posts a map with Long values to NetRequest.IP plus the get path. The update gives the bare path
 * with a JSON string. The upload sends a form key, a file and params to the image path.
 * cancelAllTask cancels only the read and update tags.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RLOtherModel implements IRLOtherModel {

    private static final String TAG = "RLOtherModel";
    private NetRequest request;

    public RLOtherModel() {
        request = NetRequest.getInstance();
    }

    @Override
    public void requestUpdateRunLogOtherInfo(String json, Callback callback) {
        request.asynPostJsonString(RUNLOG_UPDATE_OTHERINFO, json, callback);
    }

    @Override
    public void requestGetRunLogOtherInfo(HashMap<String, Long> maps, Callback callback) {
        request.asynPost(NetRequest.IP + RUNLOG_GET_OTHERINFO, maps, callback);
    }
    @Override
    public void requestUploadStationImg(String key, File file, Map<String, String> params, Callback callback) {
        // The upload path goes without NetRequest.IP and is not in cancelAllTask's list, so only
        // cancelTask with the matching tag can reach it.
        request.postFileWithParams(URL_UPLOAD_STATION_IMG, key, file, params, callback);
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
        // Both tags are NetRequest.IP plus a path.
        request.cancelTagRequest(NetRequest.IP + RUNLOG_UPDATE_OTHERINFO);
        request.cancelTagRequest(NetRequest.IP + RUNLOG_GET_OTHERINFO);
    }
}
