/*
 * Declares the notice requests: a filtered, paged notice list, one notice's content, the
 * information list and marking a message. The cancel methods come from BaseModel.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Notices and pushed messages of the signed-in user, see NoticeModel.
 */
public interface INoticeModel extends BaseModel {
    /**
     * begin and end bound the notices by time as longs, and page with pagesize select one page of
     * the filtered list.
     */
    void requestNoticeList(String userId, String topic, String status, long begin, long end, int page, int pagesize, Callback callback);

    void requestNoticeContent(String noteid, String userId, Callback callback);

    void requestInforMationList(Map<String, String> params, Callback callback);

    void requestMarkMessage(String params, Callback callback);
}
