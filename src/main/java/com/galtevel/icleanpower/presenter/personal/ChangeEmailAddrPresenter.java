package com.galtevel.icleanpower.presenter.personal;

import com.galtevel.icleanpower.model.personal.ChangeEmailAddrModel;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.personal.IChangeEmailAddrView;

/**
 * Presenter of the e-mail address screen; its model sends no request.
 */
public class ChangeEmailAddrPresenter extends BasePresenter<IChangeEmailAddrView, ChangeEmailAddrModel> {

    public ChangeEmailAddrPresenter() {
        setModel(new ChangeEmailAddrModel());
    }
}
