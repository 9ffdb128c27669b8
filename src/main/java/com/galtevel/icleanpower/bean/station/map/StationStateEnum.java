package com.galtevel.icleanpower.bean.station.map;

/**
 * 电站状态: the three states that /station/countStationStatus counts (health, trouble,
 * disconnected). getState() is the number the server sends and the station list filters on
 * (StationListActivity extra "station_status"; 0 there means every state).
 */
public enum StationStateEnum {
    HEALTH(1),
    TROUBLE(2),
    DISCONNECTED(3);

    private final int state;

    StationStateEnum(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * The state with the given number; an unknown number counts as healthy, the default of
     * StationInfo.
     */
    public static StationStateEnum fromState(int state) {
        for (StationStateEnum stateEnum : values()) {
            if (stateEnum.state == state) {
                return stateEnum;
            }
        }
        return HEALTH;
    }
}
