package com.galtevel.icleanpower.presenter.maintaince.patrol;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.defect.TodoTaskList;
import com.galtevel.icleanpower.bean.patrol.PatrolInspectTaskList;
import com.galtevel.icleanpower.bean.patrol.PatrolObjListForCreateTask;
import com.galtevel.icleanpower.model.maintain.patrol.PatrolModel;
import com.galtevel.icleanpower.presenter.maintaince.ViewDataPresenter;
import com.galtevel.icleanpower.view.maintaince.todotasks.ITodoTaskView;

import java.util.Map;

/**
 * 巡检与消缺待办的 Presenter: the user's to-do tasks, accepting a defect or starting its
 * elimination, the patrol tasks, and the plants and creation of a new patrol task. Every reply
 * goes to the view's getData; a failed request gives getData(null).
 */
public class PatrolPresenter extends ViewDataPresenter<ITodoTaskView, PatrolModel> implements IPatrolPresenter {

    public PatrolPresenter() {
        setModel(PatrolModel.getInstance());
    }

    /**
     * The to-do tasks (defects and inspections) of the logged-in user.
     */
    @Override
    public void doRequestProcess(Map<String, String> params) {
        model.requestTodoTasks(params, callback(TodoTaskList.class));
    }

    @Override
    public void doRequestInspectTask(Map<String, String> params) {
        model.requestInspectTaskList(params, callback(PatrolInspectTaskList.class));
    }

    /**
     * Accepts a defect (procState defectWrite) or starts eliminating it (defectAccept); the
     * reply is a ResultInfo.
     */
    public void requestDefectAcceptAndStart(Map<String, String> params) {
        model.requestDefectAcceptAndStart(params, callback(ResultInfo.class));
    }

    /**
     * The plants that a new patrol task can cover.
     */
    public void requestPatrolObj(Map<String, String> params) {
        model.requestInspectObjList(params, callback(PatrolObjListForCreateTask.class));
    }

    /**
     * Creates a patrol task from its JSON; the reply is a ResultInfo whose data is the task id.
     */
    public void requestCreateInspectTask(String json) {
        model.requestCreateInspectTask(json, callback(ResultInfo.class));
    }

    @Override
    protected void showData(BaseEntity entity) {
        if (view != null) {
            view.getData(entity);
        }
    }
}
