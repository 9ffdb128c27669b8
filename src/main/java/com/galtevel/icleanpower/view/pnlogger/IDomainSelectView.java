/*
 * Declares a single callback, submit, which takes no arguments and returns nothing.
 */
package com.galtevel.icleanpower.view.pnlogger;

public interface IDomainSelectView {
    void submit();
}
