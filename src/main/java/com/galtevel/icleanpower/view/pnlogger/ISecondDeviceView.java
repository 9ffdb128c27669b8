/*
 * Declares one callback, getDevice, receiving an untyped Object.
 */
package com.galtevel.icleanpower.view.pnlogger;

public interface ISecondDeviceView {

    void getDevice(Object bean);
}
