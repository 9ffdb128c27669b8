/*
 * Declares reading and updating a running log's station-defect information, and uploading a
 * station image with a form key, a file and extra params. Reads take a map with Long values;
 * updates take a JSON string.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public interface IRLStationDefectModel extends  BaseModel {
    String RUNLOG_UPDATE_DEFECTINFO = "/runLog/ updateDefectInfo";
    String RUNLOG_GET_DEFECTINFO = "/runLog/getDefectInfo";
    String URL_UPLOAD_STATION_IMG = "/fileManager/uploadImage";

    void requestGetRunLogDefect(HashMap<String, Long> maps, Callback callback);

    void requestUpdateRunLogDefect(String json, Callback callback);

    void requestUploadStationImg(String key, File file, Map<String,String> params, Callback callback);
}
