package com.galtevel.icleanpower.view.maintaince.runninglog;

/**
 * Description：运行日志 发电量
 */

public interface IRLGeneratingCapacityView {
    /**
     * 发送请求显示Dialog
     */
    void requestData();

    /**
     * 获取到列表
     */
    void getData(Object result);

    /**
     * 通知页面请求发生错误 关闭Dialog
     * @param msg
     */
    void getDataFailed(String msg);
}
