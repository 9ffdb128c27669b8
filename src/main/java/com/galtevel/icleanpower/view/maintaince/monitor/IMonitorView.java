/*
 * Package-private contract requiring one no-argument, void getCoverList method.
 */
package com.galtevel.icleanpower.view.maintaince.monitor;

interface IMonitorView {
    public void getCoverList();
}
