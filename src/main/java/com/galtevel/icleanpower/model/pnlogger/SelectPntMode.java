/*
 * Supplies a device-selection screen from two sources: connection records stored in the local
 * database that are not yet connected, read for the current server and login, and server lookups
 * for a device's sub-devices and its binding status. The two server lookups are asynchronous and
 * deliver their results only through the given callback.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.galtevel.icleanpower.logger104.database.PntConnectDao;
import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPntMode implements ISelectPntMode {

    public static final String URL_GET_SECOND_DEVICE = "/station/getDevByEsn";
    public static final String URL_GET_DEV_STATUS = "/station/isDevBind";

    @Override
    public List<PntConnectInfoItem> getLocalPntList() {
        List<PntConnectInfoItem> infoItemList =
                PntConnectDao.getInstance().queryPntInfo(PntConnectInfoItem.STATUS_UNCONNECTED, LocalData.getInstance().getIp() +
                        "::" + LocalData.getInstance().getLoginName());
        // size() is called on the result, so the query must not return null.
        System.out.println("size:" + infoItemList.size());
        return infoItemList;
    }

    @Override
    public void getSecondDeviceList(String esn, CommonCallback callback) {
        Map<String, String> reqData = new HashMap<>();
        reqData.put("esn", esn);
        NetRequest.getInstance().asynPostForm(NetRequest.IP + URL_GET_SECOND_DEVICE, reqData, callback);
    }

    @Override
    public void cancelTask(String esn) {
        // TODO: 未实现的方法
    }

    @Override
    public void cancelAllTask() {
        // TODO: 未实现的方法
    }

    @Override
    public void getDeviceStatus(String esnCode, Callback callback) {
        Map<String, String> reqData = new HashMap<>();
        // The bind-status endpoint expects the key "esnCode", not "esn" as the sub-device lookup
        // does.
        reqData.put("esnCode", esnCode);
        NetRequest.getInstance().asynPostJson(NetRequest.IP + URL_GET_DEV_STATUS, reqData, callback);
    }
}
