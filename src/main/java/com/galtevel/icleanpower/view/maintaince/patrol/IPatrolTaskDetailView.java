/*
 * Declares what a task detail screen provides: starting and stopping location, refresh, process
 * state, details with a location string, failures, and submit success.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.patrol.InspectTaskDetail;

import java.util.List;

public interface IPatrolTaskDetailView {
    void startLocation();

    void stopLocation();

    void refresh();

    void getProcState(BaseEntity procState);

    void loadTaskDetails(List<InspectTaskDetail> taskDetails, String location);

    void requestFailed(String msg);

    void submitSuccess();
}
