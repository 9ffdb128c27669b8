/*
 * Declares callbacks for loading patrol objects, receiving their list, assignment success, and the
 * created task's id and name.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import com.galtevel.icleanpower.bean.patrol.PatrolObjForCreateTask;

import java.util.List;

public interface IPatrolTaskCreateView {

    void loadPatrolObjSucess();

    void loadPatrolObjFailed();

    void getData(List<PatrolObjForCreateTask> data);

    void assginSuccess();

    void createTaskSuccess(String taskId, String taskName);
}
