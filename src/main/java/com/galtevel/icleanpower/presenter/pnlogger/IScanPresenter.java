/*
 * Declares four parameterless scan-screen actions, which ScanPresenter implements mostly by
 * forwarding to its view.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

public interface IScanPresenter {
    void doScan();
    void scanResult();
    void input();
    void doOk();
}
