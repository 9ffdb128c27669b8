/*
 * Wraps a ChangeStationResultBean so it can pass through a callback typed as BaseEntity. The
 * getter returns null until the setter has run. parseJson and fillSimulationData return false
 * without looking at their input, and setServerRet keeps nothing.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * Hands a station update reply (read by the presenter) to IChangeStationView.getData.
 */
public class ChangeStationResultInfo extends BaseEntity {

    private ChangeStationResultBean changeStationResultBean;

    public ChangeStationResultBean getChangeStationResultBean() {
        return changeStationResultBean;
    }

    public void setChangeStationResultBean(ChangeStationResultBean changeStationResultBean) {
        this.changeStationResultBean = changeStationResultBean;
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
