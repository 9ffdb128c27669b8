package com.galtevel.icleanpower.view.maintaince.patrol;

/**
 * The interface Mobile run log view.
 */
public interface IMobileRunLogView {
    /**
     * Called when a run log request fails; msg may be empty, in which case no toast is shown.
     */
    void getDataFailed(String msg);

    void getData(Object object);

    void requestData();
}
