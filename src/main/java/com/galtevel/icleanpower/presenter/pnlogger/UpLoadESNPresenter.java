/*
 * Declares the call that asks a presenter to query devices by ESN.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

public interface UpLoadESNPresenter {

    void requeryDevicePresenter(String esn);
}
