package com.galtevel.icleanpower.view.homepage.station;

import com.galtevel.icleanpower.bean.patrol.PatrolItemInfo;

import java.util.List;

/**
 * 我的巡检: shows the user's patrol items.
 */
public interface IMyPatrolsView {
    void refreshList(List<PatrolItemInfo> patrolItemInfos);
}
