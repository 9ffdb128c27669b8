package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class CustomServiceModel implements ICustomServiceModel {
    public static final String TAG = CustomServiceModel.class.getSimpleName();
    private NetRequest request;

    public CustomServiceModel() {
        request = NetRequest.getInstance();
    }

    @Override
    public void requestGetServiceMessage(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_GETMESSAGE, map, callback);
    }

    @Override
    public void requestSendMessage(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_SENDMESSAGE, map, callback);
    }

    @Override
    public void requestUserChartService(Map<String,String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_USER_CHART, map, callback);
    }

    @Override
    public void requestUserDefaultMessage(Map<String, String> map,Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_MANAGE_MESSAGE, map, callback);
    }

    @Override
    public void requestUserIsService(Map<String, String> map,Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_JUGE_MANAGE, map, callback);
    }

    @Override
    public void requestHistoryMessage(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_HISTORY_MESSAGE, map, callback);
    }

    @Override
    public void requestChatList(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_CHAT_LIST, map, callback);
    }

    @Override
    public void requestUnReadMessage(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_UNREAD_MESSAGE, map, callback);
    }

    @Override
    public void requestUnReadNum(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_UNREAD_NUM, map, callback);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        request.cancelTagRequest(NetRequest.IP + URL_SENDMESSAGE);
        request.cancelTagRequest(NetRequest.IP + URL_GETMESSAGE);
    }


}
