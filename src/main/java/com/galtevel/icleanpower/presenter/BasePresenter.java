package com.galtevel.icleanpower.presenter;

import com.galtevel.icleanpower.MyApplication;

/**
 * Base of the presenters: holds the view (V) that results are delivered to and the model (M)
 * that sends the requests. The view is attached by its owner (BaseActivity does it for the
 * presenter returned by setPresenter) and detached when the owner is destroyed; callbacks check
 * view for null, so a reply that arrives after that is dropped.
 */
public class BasePresenter<V, M> {

    protected V view;
    protected M model;

    public void onViewAttached(V view) {
        this.view = view;
    }

    public void onViewDetached() {
        this.view = null;
    }

    public void setModel(M model) {
        this.model = model;
    }

    public M getModel() {
        return model;
    }

    protected String getString(int resId) {
        return MyApplication.getContext().getString(resId);
    }
}
