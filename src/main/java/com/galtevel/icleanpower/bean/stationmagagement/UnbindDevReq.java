package com.galtevel.icleanpower.bean.stationmagagement;

/**
 * Body of the unbind request: the id of the device to take off its station.
 */
public class UnbindDevReq {

    private String devId;

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
