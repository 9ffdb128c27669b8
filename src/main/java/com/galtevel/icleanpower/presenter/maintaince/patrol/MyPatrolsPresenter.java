/*
 * Fills the my-patrols view from locally built demo items. The shared PatrolModel instance is set
 * as the model, but refreshList makes no request through it.
 */
package com.galtevel.icleanpower.presenter.maintaince.patrol;

import com.galtevel.icleanpower.bean.patrol.PatrolItems;
import com.galtevel.icleanpower.model.maintain.patrol.PatrolModel;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.homepage.station.IMyPatrolsView;

/**
 * 我的巡检
 */
public class MyPatrolsPresenter extends BasePresenter<IMyPatrolsView, PatrolModel> {
    public MyPatrolsPresenter() {
        setModel(PatrolModel.getInstance());
    }


    /**
     * Each call builds a fresh PatrolItems and passes its items to the view.
     */
    public void refreshList(){
        PatrolItems patrolItems = new PatrolItems();
        patrolItems.initDemoData();
        view.refreshList(patrolItems.getPatrolItemInfos());
    }
}
