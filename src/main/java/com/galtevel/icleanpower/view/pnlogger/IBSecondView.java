/*
 * Declares three callbacks: requestData, requestFailed with a message, and getData with an untyped
 * Object.
 */
package com.galtevel.icleanpower.view.pnlogger;

public interface IBSecondView {
    void requestData();
    void requestFailed(String message);
    void getData(Object o);
}
