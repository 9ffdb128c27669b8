/*
 * Declares callbacks that receive a SecondDeviceInfo list, an ArrayList of PntConnectInfoItem, a
 * toast string and a PntGetSecondName object. It also declares getDevBindStatus, which pairs an
 * int with an id string, plus dialog hooks.
 */
package com.galtevel.icleanpower.view.pnlogger;

import com.galtevel.icleanpower.bean.pnlogger.PntGetSecondName;
import com.galtevel.icleanpower.bean.pnlogger.SecondDeviceInfo;
import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;

import java.util.ArrayList;
import java.util.List;

public interface IShowSecondView {
    void showSecond(List<SecondDeviceInfo> list);
    void freshData(ArrayList<PntConnectInfoItem> list);
    void toast(String str);
    void dismissDialog();
    void showDialog();
    void getSecondName(PntGetSecondName obj);
    void getDevBindStatus(int i,String id);
}
