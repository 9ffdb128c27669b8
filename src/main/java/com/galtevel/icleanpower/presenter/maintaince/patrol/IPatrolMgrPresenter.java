/*
 * Contract for requesting inspection tasks and inspection objects, each from a map of string
 * parameters.
 */
package com.galtevel.icleanpower.presenter.maintaince.patrol;

import java.util.Map;

/**
 * patrolMgr的Presenter接口
 */
public interface IPatrolMgrPresenter {

    void requestInspectTask(Map<String, String> params);

    void requestInspectObj(Map<String, String> params);


}
