/*
 * Loads inspection objects and inspection tasks for the patrol management screen and hands each
 * result to the view. In "demo" user mode both methods fill simulated lists locally. Otherwise
 * they go through the PatrolMgrModel, whose callbacks log failures and pass non-null parsed
 * responses on. The model comes from setModel(), which installs a new PatrolMgrModel through the
 * base class.
 */
package com.galtevel.icleanpower.presenter.maintaince.patrol;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.patrol.PatrolInspectObjList;
import com.galtevel.icleanpower.bean.patrol.PatrolInspectTaskList;
import com.galtevel.icleanpower.model.maintain.patrol.PatrolMgrModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.maintaince.patrol.IPatrolMrgView;

import java.util.Map;

import okhttp3.Call;

/**
 * Description 巡检管理 的 Presenter
 */
public class PatrolMgrPresenter extends BasePresenter<IPatrolMrgView, PatrolMgrModel> implements IPatrolMgrPresenter {

    /**
     * Each call replaces the model with a new PatrolMgrModel instance.
     */
    public void setModel() {
        super.setModel(new PatrolMgrModel());
    }

    @Override
    public void requestInspectObj(Map<String, String> map) {
        // The user mode decides between simulated data and a network request.
        String userMode = LocalData.getInstance().getUserMode();
        if ("demo".equals(userMode)) {
            PatrolInspectObjList patrolInspectObjList = new PatrolInspectObjList();
            patrolInspectObjList.fillSimulationData(null);
            if (view != null) {
                view.getInspectObj(patrolInspectObjList);
            }
        } else {
            // The response is parsed as a PatrolInspectObjList; onError only logs, so the view
            // receives nothing when the request fails.
            model.requestInspectTaskObj(map, new CommonCallback(PatrolInspectObjList.class) {

                @Override
                public void onError(Call call, Exception e, int id) {
                    L.e(TAG, "request InspectObjList failed " + e);
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    // A null response is dropped without notifying the view.
                    if (response == null) {
                        return;
                    }
                    if (view != null) {
                        view.getInspectObj(response);
                    }
                }
            });
        }
    }

    @Override
    public void requestInspectTask(Map<String, String> map) {
        String userMode = LocalData.getInstance().getUserMode();
        if ("demo".equals(userMode)) {
            PatrolInspectTaskList patrolInspectTaskList = new PatrolInspectTaskList();
            patrolInspectTaskList.fillSimulationData(null);
            view.getInspectTask(patrolInspectTaskList);
        } else {
            // Same flow as requestInspectObj, but through requestInspectTaskList with
            // PatrolInspectTaskList as the parse type.
            model.requestInspectTaskList(map, new CommonCallback(PatrolInspectTaskList.class) {

                @Override
                public void onError(Call call, Exception e, int id) {
                    L.e(TAG, "request InspectTaskList failed " + e);
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    if (response == null) {
                        return;
                    }
                    // The reply may arrive after the view has been detached, so it is checked
                    // before use.
                    if (view != null) {
                        view.getInspectTask(response);
                    }
                }
            });
        }
    }
}
