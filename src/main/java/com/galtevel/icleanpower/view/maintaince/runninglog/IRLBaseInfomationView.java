package com.galtevel.icleanpower.view.maintaince.runninglog;

/**
 * Description：运行场景日志  基本信息界面interface
 */

public interface IRLBaseInfomationView {
    /**
     * 发送请求显示Dialog
     */
    void requestData();

    /**
     * 获取到电站基本信息信息
     */
    void getData(Object result);

    /**
     * 通知页面请求发生错误 关闭Dialog
     * @param msg
     */
    void getDataFailed(String msg);
}
