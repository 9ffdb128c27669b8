package com.galtevel.icleanpower.view.maintaince.runninglog;

/**
 * Description：运行日志 停电检修
 */

public interface IRLNopowerOverhaulView {
    /**
     * 发送请求显示Dialog
     */
    void requestData();

    /**
     * 获取到停电检修列表
     */
    void getData(Object result);

    /**
     * 通知页面请求发生错误 关闭Dialog
     * @param msg
     */
    void getDataFailed(String msg);
}
