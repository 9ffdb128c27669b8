/*
 * Declares Wi-Fi presenter actions: listing networks, with or without a progress indicator, and
 * connecting.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

public interface IConnectWifiPresenter {
    void doShowWifiList(boolean showProgress);
    void doConnectedWifi();
}
