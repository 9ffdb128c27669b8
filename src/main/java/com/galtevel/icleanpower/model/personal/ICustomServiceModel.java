/*
 * Declares the customer service chat contract. It has nine relative endpoint paths under the chat
 * prefix and nine request methods, each taking a string parameter map and a Callback. The paths
 * cover leaving a message, finding users, the chat partner, default manager messages, the manager
 * check, history, the chat list and unread messages and counts.
 */
package com.galtevel.icleanpower.model.personal;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public interface ICustomServiceModel extends BaseModel {
    //发送消息
    String URL_SENDMESSAGE="/imChat/leavingMessage";
    //获取客服消息
    String URL_GETMESSAGE="/imChat/findUsers";
    //聊天对象
    String URL_USER_CHART="/imChat/chatObject";
    //获取默认铺助消息
    String URL_MANAGE_MESSAGE="/imChat/getManageMessage";
    //判断是否是经理
    String URL_JUGE_MANAGE="/imChat/ifManage";
    //获取历史消息
    String URL_HISTORY_MESSAGE="/imChat/findMessage";
    //获取聊天列表
    String URL_CHAT_LIST="/imChat/findChatPeople";
    //获取未读消息
    String URL_UNREAD_MESSAGE="/imChat/getUnreadMessage";
    //获取未读消息数
    String URL_UNREAD_NUM="/imChat/getUnread";
    /**
     * Parameters are passed as a plain string map, so any numbers must be converted to text by the
     * caller.
     */
    void requestGetServiceMessage(Map<String,String> map,Callback callback);

    void requestSendMessage(Map<String, String> map, Callback callback);

    void requestUserChartService(Map<String, String> map,Callback callback);
    
    void requestUserDefaultMessage(Map<String,String> map,Callback callback);
    /**
     * The matching path is the manager check, so the answer tells whether the current user is a
     * manager.
     */
    void requestUserIsService(Map<String,String> map,Callback callback);
    void requestHistoryMessage(Map<String,String> map,Callback callback);
    void requestChatList(Map<String,String> map,Callback callback);
    void requestUnReadMessage(Map<String,String> map,Callback callback);
    void requestUnReadNum(Map<String,String> map,Callback callback);

}
