/*
 * Declares reads and writes of a device's second-line settings, network settings, table import,
 * version rollback and sync, together with the endpoint path each uses.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.galtevel.icleanpower.logger104.bean.SecondLineDevice;
import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;
import java.util.Map;

/**
 * The path constants hold no host, and as interface fields they are implicitly public static
 * final, so BSecondMode uses them unqualified.
 */
public interface IBSecondMode extends BaseModel {
    /**
     * 获取第二路设备接口
     */
    String URL_GET_SECOND_INFO = "/galtevelDc/getPnloggerSecondInfo";
    /**
     * 设置第二路通讯
     */
    String URL_SET_SECOND_INFO = "/galtevelDc/setPnloggerSecondInfo";
    /**
     * 获取网络设备信息
     */
    String URL_GET_PNLOGGER_INFO = "/galtevelDc/getPnloggerInfo";
    /**
     * 网络设备导入表
     */
    String URL_PNLOGGER_IMPORT_TABLE = "/galtevelDc/importTable";
    /**
     * 设置网络设备信息
     */
    String URL_SET_PNLOGGER_INFO = "/galtevelDc/setPnloggerInfo";
    /**
     * 网络设备版本回退接口
     */
    String URL_SET_PNLOGGER_VERSION_BACK = "/devUpgrade/backDev";
    /**
     * 第二路新版写
     */
    String URL_SET_PNLOGGER_SECOND_INFO2 = "/pinnetDc/setPnloggerSecondInfo2";
    /**
     * 第二路设备同步接口
     */
    String URL_SET_PNLOGGER_UPDATE_INFO = "/galtevelDc/setPnloggerUpdateInfo";

    public void getSecondDeviceInfo(String esnCode, Callback callback);


    public void setSecondDeviceInfo(String esnCode, List<SecondLineDevice> secondLineDeviceList, Callback callback);

    /**
     * BSecondMode sends i to the server as the integer value of the type key.
     */
    public void getPnloggerInfo(String esnCode, int i, Callback callback);

    public void setPnloggerInfo(Map<String, String> params, Callback callback);

    void setPnloggerVersionBack(Map<String, String> params, Callback callback);

    void setPnloggerSecondInfo2(Map<String, String> params, Callback callback);

    void setPnloggerUpdateInfo(String esnCode, Callback callback);

    /**
     * Only the two-argument form is declared here; the overload that also takes a time exists only
     * on BSecondMode.
     */
    void importTable(String esnCode, Callback callback);

}
