/*
 * Declares the login screen's actions: credential login, branding lookup and cancellation.
 */
package com.galtevel.icleanpower.presenter.login;

public interface ILoginPresenter {
    void doLogin(String cellPhone, String password);
    void getLogoAndTitle(String domainId);
    void cancelLg();
}
