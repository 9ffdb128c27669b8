/*
 * Passes the device report's confirmed indicator choice to the DevReportFragment given at the last
 * showPopupwindow call.
 */
package com.galtevel.icleanpower.view.report;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;

import com.galtevel.icleanpower.bean.report.Indicator;

import java.util.LinkedList;

/**
 * Indicator panel of the device (inverter) report: the confirmed columns go to
 * DevReportFragment.completeFilter.
 */
public class InverterReportPopupWindow extends IndicatorPopupWindow {

    /**
     * Set on each showPopupwindow call. It must be set before confirm, because onIndicatorsChosen
     * calls it.
     */
    private DevReportFragment devReportFragment;

    public InverterReportPopupWindow(FragmentActivity activity) {
        super(activity);
    }

    public void showPopupwindow(DevReportFragment fragment, View locationView, PopupWindow.OnDismissListener dismissListener) {
        devReportFragment = fragment;
        show(locationView, dismissListener);
    }

    @Override
    void onIndicatorsChosen(LinkedList<Indicator> indicators) {
        devReportFragment.completeFilter(indicators);
    }
}
