package com.galtevel.icleanpower.bean.stationmagagement;

/**
 * Reply of a station update read with Gson.
 */
public class ChangeStationResultBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
