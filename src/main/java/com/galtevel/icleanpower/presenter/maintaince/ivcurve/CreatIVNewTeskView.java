package com.galtevel.icleanpower.presenter.maintaince.ivcurve;

/**
 * 新建 IV 扫描任务 / IV 曲线对比页面：getData 收到一个结果（新建任务时是结果名，对比时是 AllIVData），
 * getDataFailed 收到失败的请求。
 */
public interface CreatIVNewTeskView {
    void requestData();

    void getData(Object data);

    void getDataFailed(String err);
}
