package com.galtevel.icleanpower.presenter.maintaince.alarm;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.presenter.maintaince.ViewDataPresenter;
import com.galtevel.icleanpower.utils.LocalData;

/**
 * Base of the alarm presenters: every request ends in one showData call, with the parsed entity or
 * null when the request failed. In demo mode simulated data is shown and nothing is sent.
 */
abstract class AlarmPresenter<V, M> extends ViewDataPresenter<V, M> {

    boolean demo(BaseEntity entity) {
        if (!"demo".equals(LocalData.getInstance().getUserMode())) {
            return false;
        }
        entity.fillSimulationData(null);
        showData(entity);
        return true;
    }
}
