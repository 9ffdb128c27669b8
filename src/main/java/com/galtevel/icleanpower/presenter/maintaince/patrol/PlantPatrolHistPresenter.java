package com.galtevel.icleanpower.presenter.maintaince.patrol;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.patrol.PatrolInspectTaskList;
import com.galtevel.icleanpower.model.maintain.patrol.PlantPatrolHistModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.maintaince.patrol.IPlantPatrolHistView;

import java.util.Map;

import okhttp3.Call;

/**
 * 电站巡检记录: the patrol history of one plant, a list of its patrol tasks.
 */
public class PlantPatrolHistPresenter extends BasePresenter<IPlantPatrolHistView, PlantPatrolHistModel> implements IPlantPatrolHistPresenter {

    public PlantPatrolHistPresenter() {
        setModel(new PlantPatrolHistModel());
    }

    @Override
    public void doRequestPlantPatrolHist(Map<String, String> params) {
        model.requestPlantPatrolHistroy(params, new CommonCallback(PatrolInspectTaskList.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getData(response);
                }
            }
        });
    }
}
