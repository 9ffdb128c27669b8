/*
 * Reads and updates a running log's station-defect information and uploads station images for it.
 * The read posts a map with Long values to NetRequest.IP plus the get path. The update gives the
 * bare path with a JSON string. The upload sends a form key, a file and params to the image path.
 * cancelAllTask cancels only the read and update tags.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RLStationDefectModel implements IRLStationDefectModel {

    private static final String TAG = "RLStationDefectModel";
    private NetRequest request;

    public RLStationDefectModel() {
        request = NetRequest.getInstance();
    }

    @Override
    public void requestUpdateRunLogDefect(String json, Callback callback) {
        request.asynPostJsonString(RUNLOG_UPDATE_DEFECTINFO, json, callback);
    }

    @Override
    public void requestGetRunLogDefect(HashMap<String, Long> maps, Callback callback) {
        request.asynPost(NetRequest.IP + RUNLOG_GET_DEFECTINFO, maps, callback);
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
        request.cancelTagRequest(NetRequest.IP + RUNLOG_UPDATE_DEFECTINFO);
        request.cancelTagRequest(NetRequest.IP + RUNLOG_GET_DEFECTINFO);
    }
}
