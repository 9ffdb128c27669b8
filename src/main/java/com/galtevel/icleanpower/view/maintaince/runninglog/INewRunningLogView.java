package com.galtevel.icleanpower.view.maintaince.runninglog;

public interface INewRunningLogView {
    /**
     * 发送请求显示Dialog
     */
    void requestData();

    /**
     * 获取到数据
     */
    void getData(Object result);

    /**
     * 通知页面请求发生错误 关闭Dialog
     * @param msg
     */
    void getDataFailed(String msg);

    /**
     * 提交返回的结果
     * @param success
     * @param msg
     * @param upload 是从哪个Fragment发送的回调 拍照页面需要使用
     */
    void uploadResult(boolean success, String msg,int upload);

    /**
     * 提交其他返回的结果
     * @param success
     * @param msg
     * @param upload 是从哪个Fragment发送的回调 拍照页面需要使用
     */
    void uploadOtherResult(boolean success, String msg,int upload);

}
