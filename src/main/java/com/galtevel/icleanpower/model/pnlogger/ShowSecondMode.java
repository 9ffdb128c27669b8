/*
 * Backs a screen that shows the sub-devices of a parent device. It makes two JSON posts to the
 * server, one for a device's binding status and one for its second name, each keyed by "esnCode"
 * with replies going to the caller's callback. It also reads locally stored records under a parent
 * ESN straight from the database.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.galtevel.icleanpower.logger104.database.PntConnectDao;
import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShowSecondMode implements IShowSecondMode {
    /**
     * Both paths are relative and get NetRequest.IP prepended at call time.
     */
    public static final String URL_GET_DEV_STATUS = "/station/isDevBind";
    public static final String URL_GET_SECOND_NAME = "/galtevelDc/getPnloggerSecondName";
    public static final int NO_JOIN = 0;
    public static final int JOIN_NO_STATION = 1;
    public static final int JOIN_STATION = 2;
    private static final String TAG = "ShowSecondMode";

    @Override
    public void getDeviceStatus(String esnCode, Callback callback) {
        Map<String, String> reqData = new HashMap<>();
        reqData.put("esnCode", esnCode);
        NetRequest.getInstance().asynPostJson(NetRequest.IP + URL_GET_DEV_STATUS, reqData, callback);
    }

    @Override
    public void cancelTask(String esn) {
    }

    @Override
    public void cancelAllTask() {
    }

    @Override
    public void getSecondName(String esnCode, Callback callback) {
        Map<String, String> reqData = new HashMap<>();
        reqData.put("esnCode", esnCode);
        NetRequest.getInstance().asynPostJson(NetRequest.IP + URL_GET_SECOND_NAME, reqData, callback);
    }

    @Override
    public ArrayList<PntConnectInfoItem> queryDeviceByPntESN(String pntESN) {
        // The query runs on the caller's thread and its list is returned directly; records are
        // scoped by the same ip + "::" + login name key used in SelectPntMode, so a different
        // server or account yields a different set.
        return PntConnectDao.getInstance().queryDeviceByPntESN(pntESN, LocalData.getInstance().getIp() +
                "::" + LocalData.getInstance().getLoginName());
    }
}
