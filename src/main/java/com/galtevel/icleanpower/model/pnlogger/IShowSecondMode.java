/*
 * Declares a status query for a pvLink, a lookup of PntConnectInfoItem entries by pntESN returned
 * as an ArrayList, and a second-line name query.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;
import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

public interface IShowSecondMode extends BaseModel {
    void getDeviceStatus(String pvLink, Callback callback);

    ArrayList<PntConnectInfoItem> queryDeviceByPntESN(String pntESN);


    void getSecondName(String esnCode, Callback callback);
}
