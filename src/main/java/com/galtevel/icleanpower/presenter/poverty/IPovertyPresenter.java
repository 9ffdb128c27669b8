/*
 * Declares the calls for loading the poverty list and cancelling its requests.
 */
package com.galtevel.icleanpower.presenter.poverty;

import java.util.Map;

public interface IPovertyPresenter {

    void doRequestPovertyList(Map<String, String> params);

    void cancelAll();

    void cancelTg(String filter);
}
