package com.galtevel.icleanpower.view.login;

import com.galtevel.icleanpower.bean.BaseEntity;

/**
 * What LoginPresenter reports back to the login screen.
 */
public interface ILoginView {

    void loginSuccess();

    void loginOnlyCreateStationSuccess();

    void loginFailed(String msg);

    void getLogoAndTitleSuccess(BaseEntity baseEntity);

    void getLogoAndTitleFailed(String errorMsg);

    void clear();
}
