/*
 * Wraps a StationManegementList so a station page reply can travel as a BaseEntity. The three
 * overrides do no work: both parsers return false and setServerRet drops its argument. The list is
 * therefore only what setStationManegementList stored, and null until it is called.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * Hands a /station/page reply (read by the presenter) to ICreateStationView.getData.
 */
public class StationManagementListInfo extends BaseEntity {

    private StationManegementList stationManegementList;

    public StationManegementList getStationManegementList() {
        return stationManegementList;
    }

    public void setStationManegementList(StationManegementList stationManegementList) {
        this.stationManegementList = stationManegementList;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
