/*
 * Builds and posts notice requests through the shared NetRequest: a paged, filtered notice list,
 * one notice's content, push history and marking a message. Optional filters are left out of the
 * map rather than sent empty. Requests can be cancelled by tag, or all pending requests can be
 * cancelled at once.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class NoticeModel implements INoticeModel {

    public static final String TAG = NoticeModel.class.getSimpleName();

    private NetRequest request;

    public NoticeModel() {
        request = NetRequest.getInstance();
    }

    @Override
    public void requestNoticeList(String userId, String topic, String status, long begin, long end, int page, int pagesize, Callback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        // A null topic or status means no filter, so the key is left out entirely.
        if (topic != null) {
            params.put("topic", topic);
        }
        if (status != null) {
            params.put("status", status);
        }
        // Zero marks an open bound; for example begin=0 and end=500 sends only end, as "500".
        if (begin != 0) {
            params.put("begin", begin + "");
        }
        if (end != 0) {
            params.put("end", end + "");
        }
        // Page and page size are always sent, even when zero.
        params.put("page", page + "");
        params.put("pagesize", pagesize + "");
        request.asynPostJson(NetRequest.IP + "/systemNote/getUserNotes", params, callback);
    }

    @Override
    public void requestNoticeContent(String noteid, String userId, Callback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("noteid", noteid);
        params.put("userId", userId);
        request.asynPostJson(NetRequest.IP + "/systemNote/queryNote", params, callback);
    }

    @Override
    public void requestInforMationList(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/app/getPushHistoryMsgByUser", params, callback);
    }

    @Override
    public void requestMarkMessage(String params,Callback callback){
        // Unlike the other calls, this passes a path without NetRequest.IP and sends the caller's
        // string as the body.
        request.asynPostJsonString("/app/markMessage", params, callback);
    }
    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // Cancels every pending request in NetRequest, not just this model's requests.
        request.cancelAllRequset();
    }
}
