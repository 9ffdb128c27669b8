package com.galtevel.icleanpower.view.report;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;

import com.galtevel.icleanpower.bean.report.Indicator;

import java.util.LinkedList;

/**
 * Indicator panel of the station statistics report: the confirmed columns go to
 * ReportFragment.setSpinnerList, which saves them and redraws the table.
 */
public class ReportPowerPopupWindow extends IndicatorPopupWindow {

    private ReportFragment reportFragment;

    public ReportPowerPopupWindow(FragmentActivity activity) {
        super(activity);
    }

    public void showPopupwindow(ReportFragment fragment, View locationView, PopupWindow.OnDismissListener dismissListener) {
        reportFragment = fragment;
        show(locationView, dismissListener);
    }

    @Override
    void onIndicatorsChosen(LinkedList<Indicator> indicators) {
        reportFragment.setSpinnerList(indicators, true);
    }
}
