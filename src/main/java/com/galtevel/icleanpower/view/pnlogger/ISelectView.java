/*
 * Declares two argument-less callbacks, selectHuaweiDevice and selectOtherDevice.
 */
package com.galtevel.icleanpower.view.pnlogger;

public interface ISelectView {
    void selectHuaweiDevice();
    void selectOtherDevice();
}
