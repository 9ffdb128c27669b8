/*
 * Declares callbacks that receive lists or single PntConnectInfoItem entries and an int through
 * getDevBindStatus, plus dialog hooks.
 */
package com.galtevel.icleanpower.view.pnlogger;

import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;

import java.util.List;

public interface ISelectPntView {
    void showDialog();
    void dismissDialog();
    void showPntList(List<PntConnectInfoItem> locals);
    void showSecondDev(PntConnectInfoItem itemBean);
    void getDevBindStatus(int i);
    void scStatusBinded();
    void scStatusUnConnected();
}
