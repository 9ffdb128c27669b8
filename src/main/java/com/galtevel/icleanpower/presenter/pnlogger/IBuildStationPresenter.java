/*
 * Declares two parameterless presenter actions, doShowUnconnectNum and doGetSecondDeviceType, that
 * return nothing.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

public interface IBuildStationPresenter {
    void doShowUnconnectNum();
    void doGetSecondDeviceType();
}
