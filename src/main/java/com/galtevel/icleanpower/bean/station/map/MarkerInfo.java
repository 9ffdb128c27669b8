/*
 * Ties a patrol object to an info-window type, both fixed at construction; the three constants
 * give the values 1 to 3, but the constructor accepts any int.
 */
package com.galtevel.icleanpower.bean.station.map;

import com.galtevel.icleanpower.bean.patrol.PatrolObj;

public class MarkerInfo {
    public final static int MAP_INFO_WINDOW_TYPE_NO = 1;
    public final static int MAP_INFO_WINDOW_TYPE_SELECT = 2;
    public final static int MAP_INFO_WINDOW_TYPE_ALL = 3;
    private int mType;
    private PatrolObj mPatrolObj;

    public MarkerInfo(int type, PatrolObj patrolObj){
        mType = type;
        mPatrolObj = patrolObj;
    }

    public int getType() {
        return mType;
    }

    public PatrolObj getPatrolObj() {
        return mPatrolObj;
    }
}
