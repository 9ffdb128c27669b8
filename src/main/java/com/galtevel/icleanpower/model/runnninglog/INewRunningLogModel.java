/*
 * Declares the calls that create a new running log: saving its JSON, and uploading station images
 * and other images. Both image constants hold the same path, so both uploads go to one endpoint.
 */
package com.galtevel.icleanpower.model.runnninglog;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.Map;

public interface INewRunningLogModel extends BaseModel {

    String URL_UPLOAD_STATION_IMG = "/fileManager/uploadImage";
    String URL_UPLOAD_OTHER_IMG = "/fileManager/uploadImage";
    String RUNLOG_SAVE = "/runLog/save";


    void requestSaveRunLog(String json, Callback callback);
    void requestUploadStationImg(String key, File file, Map<String,String> params, Callback callback);
    void requestUploadOtherImg(String key, File file, Map<String,String> params, Callback callback);

}
