package com.galtevel.icleanpower.view.maintaince.runninglog;

/**
 * Description：运行日志 其他
 */

public interface IRLOtherView {
    /**
     * 发送请求显示Dialog
     */
    void requestData();

    /**
     * 获取到运行日志 其他
     */
    void getData(Object result);

    /**
     * 通知页面请求发生错误 关闭Dialog
     * @param msg
     */
    void getDataFailed(String msg);

    /**
     * @param success true 上传成功  false 上传失败
     * @param msg 错误信息
     * @param upload 是从哪个Fragment发送的回调 拍照页面需要使用
     */
    void uploadResult(boolean success, String msg,int upload);
}
