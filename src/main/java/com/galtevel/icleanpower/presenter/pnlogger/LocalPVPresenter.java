/*
 * Presenter for a PV-data view that installs an anonymous BaseModel whose cancelAllTask and
 * cancelTask are empty. Any cancellation requested through this presenter's model therefore has no
 * effect.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.pnlogger.IPvDataView;

public class LocalPVPresenter extends BasePresenter<IPvDataView,BaseModel> {

    private static final String TAG = "PVPresenter";

    public LocalPVPresenter() {
        setModel(new BaseModel() {
            @Override
            public void cancelAllTask() {

            }

            @Override
            public void cancelTask(String flag) {

            }
        });

    }

    public void requestPvData(String esn) {
    }
}
