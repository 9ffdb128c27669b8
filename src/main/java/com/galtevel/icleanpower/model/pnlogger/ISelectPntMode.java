/*
 * Declares a getter for a list of PntConnectInfoItem entries, plus status and second-line device
 * lookups for an esnCode.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;
import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

public interface ISelectPntMode extends BaseModel {
    /**
     * Implicitly public static final, so it is set once when the interface is initialized and
     * shared by every implementer.
     */
    NetRequest request = NetRequest.getInstance();

    List<PntConnectInfoItem> getLocalPntList();

    void getDeviceStatus(String esnCode, Callback callback);

    void getSecondDeviceList(String esnCode, CommonCallback callback);
}
