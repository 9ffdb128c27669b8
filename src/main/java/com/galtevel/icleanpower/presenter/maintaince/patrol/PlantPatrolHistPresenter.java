/*
 * Requests one plant's patrol history through PlantPatrolHistModel and forwards the parsed task
 * list to the view's getData.
 */
package com.galtevel.icleanpower.presenter.maintaince.patrol;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.patrol.PatrolInspectTaskList;
import com.galtevel.icleanpower.model.maintain.patrol.PlantPatrolHistModel;
import com.galtevel.icleanpower.presenter.maintaince.ViewDataPresenter;
import com.galtevel.icleanpower.view.maintaince.patrol.IPlantPatrolHistView;

import java.util.Map;

/**
 * 电站巡检记录: the patrol history of one plant, a list of its patrol tasks.
 */
public class PlantPatrolHistPresenter extends ViewDataPresenter<IPlantPatrolHistView, PlantPatrolHistModel> implements IPlantPatrolHistPresenter {

    public PlantPatrolHistPresenter() {
        setModel(new PlantPatrolHistModel());
    }

    @Override
    public void doRequestPlantPatrolHist(Map<String, String> params) {
        // The history is parsed as PatrolInspectTaskList, the same type as other patrol task
        // lists.
        model.requestPlantPatrolHistroy(params, callback(PatrolInspectTaskList.class));
    }

    @Override
    protected void showData(BaseEntity entity) {
        if (view != null) {
            view.getData(entity);
        }
    }
}
