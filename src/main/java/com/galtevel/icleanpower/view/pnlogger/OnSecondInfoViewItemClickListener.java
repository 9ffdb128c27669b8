/*
 * Callbacks for the scan and device-type controls in a SecondInfoView row, passing the container,
 * the row, the clicked view and the position.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.view.View;
import android.view.ViewGroup;

public interface OnSecondInfoViewItemClickListener {
    public void onItemScanClick(ViewGroup parent, SecondInfoView child, View view, int position);
    public void onItemDevTypeClick(ViewGroup parent, SecondInfoView child, View view, int position);
}
