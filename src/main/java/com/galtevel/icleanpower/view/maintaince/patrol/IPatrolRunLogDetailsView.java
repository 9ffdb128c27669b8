package com.galtevel.icleanpower.view.maintaince.patrol;

/**
 * The interface Patrol run log details view.
 */
public interface IPatrolRunLogDetailsView {
    void getDataFailed(String msg);

    void getData(Object object);

    /**
     * Starts a new load of the detail data.
     */
    void requestData();
}
