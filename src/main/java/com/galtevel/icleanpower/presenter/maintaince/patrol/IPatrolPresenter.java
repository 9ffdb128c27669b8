/*
 * Contract for requesting inspection tasks and their progress, each taking string parameters as a
 * map.
 */
package com.galtevel.icleanpower.presenter.maintaince.patrol;

import java.util.Map;

/**
 * 巡检界面有关的Presenter的接口
 */
public interface IPatrolPresenter {

    void doRequestInspectTask(Map<String, String> params);

    void doRequestProcess(Map<String, String> params);
}
