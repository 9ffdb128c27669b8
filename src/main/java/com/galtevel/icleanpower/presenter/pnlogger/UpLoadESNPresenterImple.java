/*
 * Presenter that fetches the child devices of one ESN through StationOperator and hands the parsed
 * PvItemInfos entity to a RueryChildDeiceByEsn view.
 */
package com.galtevel.icleanpower.presenter.pnlogger;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.pnlogger.PvItemInfos;
import com.galtevel.icleanpower.model.pnlogger.StationOperator;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.pnlogger.RueryChildDeiceByEsn;

public class UpLoadESNPresenterImple extends BasePresenter<RueryChildDeiceByEsn
        , StationOperator> implements UpLoadESNPresenter {

    private static final String TAG = "UpLoadESNPresenterImple";

    public UpLoadESNPresenterImple() {
        setModel(new StationOperator());
    }

    @Override
    public void requeryDevicePresenter(String esn) {
        // The callback is built with PvItemInfos.class, so the response reaching ruerySuccess is
        // parsed as that type.
        model.queryChildDevice(esn, new CommonCallback(PvItemInfos.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                // A null response is dropped without telling the view.
                if (response == null) {
                    return ;
                }
                // The view is used only while it is attached.
                if (view != null) {
                    view.ruerySuccess(response);
                }
            }
        });
    }
}
