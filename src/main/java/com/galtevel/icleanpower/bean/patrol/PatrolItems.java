/*
 * Supplies a fixed demo list of ten patrol entries instead of parsing server data. parseJson
 * ignores its JSON argument and calls initDemoData, which empties and refills patrolItemInfos.
 */
package com.galtevel.icleanpower.bean.patrol;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PatrolItems extends BaseEntity {

    /**
     * Null until initDemoData first runs; after that the same list object is reused.
     */
    private List<PatrolItemInfo> patrolItemInfos;

    public List<PatrolItemInfo> getPatrolItemInfos() {
        return patrolItemInfos;
    }

    @Override
    public boolean parseJson(JSONObject json) {
        initDemoData();
        return true;
    }

    public void initDemoData() {
        if (patrolItemInfos == null) {
            patrolItemInfos = new ArrayList<PatrolItemInfo>();
        }
        // Clearing first keeps repeated parses from piling up entries, so after each call the list
        // holds exactly ten items.
        patrolItemInfos.clear();
        for (int i = 0; i < 10; i++) {
            PatrolItemInfo patrolItem = new PatrolItemInfo();
            patrolItem.setPatrolAddr("山头镇电站");
            patrolItem.setPatrolDistance("19.1 km");
            // Indices 2 and 4 get the routine type, index 6 the regular type, and the other seven
            // indices the defect type. Each name is the fixed digit prefix with i appended, so i =
            // 4 ends in "024".
            if (i == 2 || i == 4) {
                patrolItem.setPatrolType("例行");
                patrolItem.setPatrolName("2017012002" + i + "号例行巡检");
            } else if (i == 6) {
                patrolItem.setPatrolType("常规");
                patrolItem.setPatrolName("2017012002" + i + "号常规巡检");
            } else {
                patrolItem.setPatrolType("缺陷");
                patrolItem.setPatrolName("2017012002" + i + "号缺陷单");
            }
            patrolItemInfos.add(patrolItem);
        }
    }

    @Override
    public boolean fillSimulationData(Object simulationData) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
