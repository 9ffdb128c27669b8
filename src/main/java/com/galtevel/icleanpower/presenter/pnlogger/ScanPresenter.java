/*
 * Scan-screen presenter that forwards doScan, input and doOk straight to the view's scan, input
 * and ok methods. It sets no model, and it calls the view without a null check, so a view must be
 * attached before any of these actions are invoked.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.pnlogger.IScanView;

public class ScanPresenter extends BasePresenter<IScanView, BaseModel> implements IScanPresenter {
    @Override
    public void doScan() {
        view.scan();
    }

    @Override
    public void scanResult() {

    }

    @Override
    public void input() {
        view.input();
    }

    @Override
    public void doOk() {
        view.ok();
    }
}
