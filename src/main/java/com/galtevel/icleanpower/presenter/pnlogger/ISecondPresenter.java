/*
 * Declares three presenter actions. Only scanResult takes an argument, an int timeout.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

public interface ISecondPresenter {
    void scanResult(int timeout);
    void doAddSecond();
    void doNext();
}
