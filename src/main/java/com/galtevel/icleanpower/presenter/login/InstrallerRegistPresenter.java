/*
 * Declares a registration action that takes its form fields as a string map.
 */
package com.galtevel.icleanpower.presenter.login;

import java.util.Map;

public interface InstrallerRegistPresenter {
    void doInstrallerRegist(Map<String,String>params);
}
