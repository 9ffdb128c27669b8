package com.galtevel.icleanpower.presenter.maintaince.alarm;

import android.util.Log;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;

import okhttp3.Call;

/**
 * Base of the alarm presenters: every request ends in one showData call, with the parsed entity or
 * null when the request failed. In demo mode simulated data is shown and nothing is sent.
 */
abstract class AlarmPresenter<V, M> extends BasePresenter<V, M> {

    /**
     * Hands the entity (or null) to the attached view.
     */
    abstract void showData(BaseEntity entity);

    boolean demo(BaseEntity entity) {
        if (!"demo".equals(LocalData.getInstance().getUserMode())) {
            return false;
        }
        entity.fillSimulationData(null);
        showData(entity);
        return true;
    }

    class ViewCallback extends CommonCallback {

        ViewCallback(Class<? extends BaseEntity> clazz) {
            super(clazz);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.e(AlarmPresenter.this.getClass().getSimpleName(), "request failed " + e);
            showData(null);
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            showData(response);
        }
    }
}
