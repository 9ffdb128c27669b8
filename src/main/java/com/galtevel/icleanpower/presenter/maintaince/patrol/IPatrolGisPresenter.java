/*
 * Contract for a patrol presenter that fetches items, item reports, task details and pictures, and
 * completes a single inspection from a PatrolReport.
 */
package com.galtevel.icleanpower.presenter.maintaince.patrol;

import com.galtevel.icleanpower.bean.patrol.PatrolReport;

import java.util.Map;

public interface IPatrolGisPresenter {

    void doRequestItem(Map<String, String> params);

    void doRequestItemReport(Map<String, String> params);

    void doRequestPic(boolean isRoot, String stationCode,String url);

    void doRequestTaskDetail(Map<String, String> params);

    void doCompleteSingleInspec(PatrolReport patrolReport);
}
