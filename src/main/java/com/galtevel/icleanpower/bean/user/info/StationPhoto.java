/*
 * Holds a list of station photo URL strings as a BaseEntity; the list reference is stored and
 * handed back as-is by the accessor pair, and none of parseJson, fillSimulationData or
 * setServerRet fills it.
 */
package com.galtevel.icleanpower.bean.user.info;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.List;

import org.json.JSONObject;

public class StationPhoto extends BaseEntity {

    /**
     * Null until setStationPhotoUrl is called.
     */
    private List<String> stationPhotoUrl;

    public List<String> getStationPhotoUrl() {
        return stationPhotoUrl;
    }

    public void setStationPhotoUrl(List<String> stationPhotoUrl) {
        this.stationPhotoUrl = stationPhotoUrl;
    }

    @Override
    public boolean parseJson(JSONObject data) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }
}
