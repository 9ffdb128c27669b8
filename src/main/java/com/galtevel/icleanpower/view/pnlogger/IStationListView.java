/*
 * Declares callbacks for dialog handling, bind results carrying a message and an IpOrName string,
 * and connect outcomes. It also declares a PntStation list refresh, an item click, and a name
 * failure carrying an ip and a message.
 */
package com.galtevel.icleanpower.view.pnlogger;

import com.galtevel.icleanpower.bean.pnlogger.PntStation;

import java.util.List;

public interface IStationListView {
    void showDialog();
    void dismissDialog();
    void bindStatus(String message,String IpOrName);
    void bindError(String message,String IpOrName);
    void connectSuccess();
    void connectFail();
    void toastFail(String message);
    void nofifyDataChange(List<PntStation> list);
    void itemClick();
    void setNameFail(String ip,String message);

}
