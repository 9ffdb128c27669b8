/*
 * Declares three argument-less callbacks: scan, ok and input.
 */
package com.galtevel.icleanpower.view.pnlogger;

public interface IScanView {
    void scan();
    void ok();
    void input();
}
