package com.galtevel.icleanpower.view.report;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.report.Indicator;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.LinkedList;

/**
 * The power-and-profit report: the station statistics report (ReportFragment) on a screen of its
 * own. The fragment draws its own title bar (back, title, count type, station filter), so the
 * screen's title bar is hidden; the fragment's indicator button comes here to open the indicator
 * panel under the screen's top.
 */
public class ReportActivity extends BaseActivity {

    private ReportFragment reportFragment;
    private View popupWindowLocationView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        hideTitleBar();
        popupWindowLocationView = findViewById(R.id.report_popup_location);
        reportFragment = (ReportFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (reportFragment != null) return;
        reportFragment = ReportFragment.newInstance(null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_content, reportFragment);
        ft.commitAllowingStateLoss();
    }

    public void setShowPopupWindow(LinkedList<Indicator> spinnerList) {
        reportFragment.setPopupWindowLocationView(popupWindowLocationView);
        reportFragment.showPopupWindow(spinnerList);
    }
}
