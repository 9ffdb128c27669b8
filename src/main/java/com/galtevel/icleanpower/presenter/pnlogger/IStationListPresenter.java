/*
 * Declares station-list actions. connectPnt and queryDevBindStatus take lists of device ESN
 * strings, and connectPnt also takes the pntESN.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

import java.util.List;

public interface IStationListPresenter {

    void connectPnt(List<String> devESNs, String pntESN);
    void queryDevBindStatus(List<String> devESNs);
    void onItemClick();
    void refreshListData();

}
