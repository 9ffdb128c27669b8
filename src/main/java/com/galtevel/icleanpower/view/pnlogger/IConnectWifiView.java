/*
 * Declares two callbacks, connectedWifi and showWifiList, the latter taking the boolean isShow.
 */
package com.galtevel.icleanpower.view.pnlogger;

public interface IConnectWifiView {
    void connectedWifi();
    void showWifiList(boolean isShow);
}
