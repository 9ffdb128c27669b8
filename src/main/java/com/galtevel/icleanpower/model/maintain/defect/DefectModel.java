/*
 * Sends the defect screens' requests and leaves every reply to the caller's callback. Requests go
 * out in three forms: string maps posted with asynPostJson to NetRequest.IP plus a path; prepared
 * JSON text posted with asynPostJsonString to the bare path; and a file upload with extra fields.
 * A single instance is reached through getInstance.
 */
package com.galtevel.icleanpower.model.maintain.defect;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.defect.DefectListReq;
import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.Map;

/**
 * Requests of the defect (消缺) screens: the ticket list, a ticket and its workflow, saving and
 * updating a ticket, its attachment and its device defect report.
 */
public class DefectModel implements BaseModel {

    /**
     * These are paths only. The map posts and the download put NetRequest.IP in front of them; the
     * string posts and the upload pass them bare.
     */
    public static final String URL_DEFECT_LIST = "/defect/listDefects";
    public static final String URL_DEFECT_DETAIL = "/defect/getDefectDetail";
    public static final String URL_SAVE_DEFECT = "/defect/saveDefect";
    public static final String URL_UPDATE_DEFECT = "/defect/updateDefect";
    public static final String URL_WORKFLOW = "/workflow/listProcessTasks";
    public static final String URL_UPLOAD_ATTACHMENT = "/defect/uploadAttachment";
    public static final String URL_DOWNLOAD_ATTACHMENT = "/defect/downloadAttachment";
    public static final String URL_DELETE_ATTACHMENT = "/defect/deleteAttachment";
    public static final String URL_QUERY_REPORT = "/defect/queryReport";
    public static final String URL_SAVE_REPORT = "/defect/saveOrUpdateReport";

    private NetRequest request = NetRequest.getInstance();

    /**
     * Private, so getInstance is the only way to get the model.
     */
    private DefectModel() {
    }

    public static DefectModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The query goes as JSON of DefectListReq; fields left null are not sent.
     */
    public void requestDefectList(DefectListReq req, Callback callback) {
        // A new Gson is built on every call. Like requestSaveDefect and requestUpdateDefect, this
        // passes the path without NetRequest.IP.
        request.asynPostJsonString(URL_DEFECT_LIST, new Gson().toJson(req), callback);
    }

    public void requestDefectDetail(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_DEFECT_DETAIL, params, callback);
    }

    public void requestWorkFlow(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_WORKFLOW, params, callback);
    }

    public void requestSaveDefect(String json, Callback callback) {
        // json goes out exactly as given, so the caller must build a complete, valid body.
        request.asynPostJsonString(URL_SAVE_DEFECT, json, callback);
    }

    public void requestUpdateDefect(String json, Callback callback) {
        request.asynPostJsonString(URL_UPDATE_DEFECT, json, callback);
    }

    public void requestUploadAttachment(File file, Map<String, String> params, Callback callback) {
        // The file, its extra fields and the bare path go to postFileWithParams together.
        request.postFileWithParams(URL_UPLOAD_ATTACHMENT, file, params, callback);
    }

    /**
     * A plain GET of the attachment's bytes; the query holds defectId, fileName and type.
     */
    public void requestDownloadAttachment(String query, Callback callback) {
        // query is appended after "?" unchanged, so the caller must URL-encode it. For example,
        // defectId=12&fileName=a%20b.png gives IP +
        // "/defect/downloadAttachment?defectId=12&fileName=a%20b.png".
        request.downFile(NetRequest.IP + URL_DOWNLOAD_ATTACHMENT + "?" + query, callback);
    }

    public void requestDeleteAttachment(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_DELETE_ATTACHMENT, params, callback);
    }

    public void requestQueryReport(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_QUERY_REPORT, params, callback);
    }

    public void requestSaveOrUpdateReport(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_SAVE_REPORT, params, callback);
    }

    @Override
    public void cancelAllTask() {
        // Unlike the other methods here, this cancels through cancelAllRequset and passes no tag
        // or path.
        request.cancelAllRequset();
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    /**
     * Holder idiom: the JVM builds INSTANCE when getInstance first reads it, and builds it only
     * once, even across threads.
     */
    private static class SingletonHolder {
        static final DefectModel INSTANCE = new DefectModel();
    }
}
