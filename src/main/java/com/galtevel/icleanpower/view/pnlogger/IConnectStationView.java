/*
 * Declares connect outcome callbacks that carry a message and an IpOrName string, plus dialog show
 * and dismiss hooks.
 */
package com.galtevel.icleanpower.view.pnlogger;

public interface IConnectStationView {
    void connectSuccess(String message,String IpOrName);
    void connectFail(String message,String IpOrName);
    void showDialog();
    void dismissDialog();
}
