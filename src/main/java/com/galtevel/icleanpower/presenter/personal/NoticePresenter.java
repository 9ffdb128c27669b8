/*
 * Each request first checks whether the user is in demo mode. In demo mode the message list is
 * filled with built-in sample data, while notice content and mark-read send nothing and never
 * answer the view. Live requests share EntityCallback, which parses the reply into the class it
 * was given. That callback passes the parsed reply to getData, or null with a toast after a failed
 * request, so getData must branch on the class it receives.
 */
package com.galtevel.icleanpower.presenter.personal;

import android.util.Log;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.notice.InforMationList;
import com.galtevel.icleanpower.bean.notice.SystemQueryNoteInfo;
import com.galtevel.icleanpower.model.personal.NoticeModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.personal.INoticeView;

import java.util.Map;

import okhttp3.Call;

/**
 * Pushed messages (list, mark read) and notice contents of the signed-in user. Every reply, or
 * null after a failure, goes to the view's getData.
 */
public class NoticePresenter extends BasePresenter<INoticeView, NoticeModel> {
    public static final String TAG = NoticePresenter.class.getSimpleName();

    public NoticePresenter() {
        setModel(new NoticeModel());
    }

    /**
     * Message list: userId, msgType (left out for all types), page, pageSize, sendTime, isRead.
     */
    public void doRequestInforMationList(Map<String, String> params) {
        // The sample list is handed to view directly, without the null check the callbacks make,
        // so the view must already be attached when this runs.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            InforMationList list = new InforMationList();
            list.fillSimulationData(null);
            view.getData(list);
        } else {
            model.requestInforMationList(params, new EntityCallback(InforMationList.class));
        }
    }

    public void doRequestNoticeContent(String noteid, String userId) {
        // Demo mode returns with no callback at all, so a screen waiting for notice content in
        // demo mode gets no getData call.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            return;
        }
        model.requestNoticeContent(noteid, userId, new EntityCallback(SystemQueryNoteInfo.class));
    }

    /**
     * @param data MarkMessageInfo as JSON
     */
    public void doRequestMarkMessage(String data) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            return;
        }
        model.requestMarkMessage(data, new EntityCallback(ResultInfo.class));
    }

    /**
     * One class serves all three requests. Only the class passed in decides which entity arrives:
     * InforMationList, SystemQueryNoteInfo or ResultInfo.
     */
    private class EntityCallback extends CommonCallback {

        EntityCallback(Class<? extends BaseEntity> clazz) {
            super(clazz);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.e(TAG, "request failed " + e);
            // The toast shows even when no view is attached. getData(null) then tells an attached
            // view that the request ended without data.
            ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            if (view != null) {
                view.getData(null);
            }
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            if (view != null) {
                view.getData(response);
            }
        }
    }
}
