package com.galtevel.icleanpower.presenter.maintaince;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;

import okhttp3.Call;

/**
 * Base of the maintenance presenters whose replies go to the view's getData: showData gets the
 * parsed entity, or null when the request failed.
 */
public abstract class ViewDataPresenter<V, M> extends BasePresenter<V, M> {

    /**
     * Hands the entity (or null) to the attached view.
     */
    protected abstract void showData(BaseEntity entity);

    protected CommonCallback callback(Class<? extends BaseEntity> clazz) {
        return new CommonCallback(clazz) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showData(null);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                showData(response);
            }
        };
    }
}
