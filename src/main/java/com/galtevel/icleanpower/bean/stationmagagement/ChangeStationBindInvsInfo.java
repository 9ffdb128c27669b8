/*
 * Wraps a ChangeStationBindInvsBean so it can pass through a callback typed as BaseEntity. The
 * bean arrives only through the setter, so the getter returns null until that is called. parseJson
 * and fillSimulationData return false without reading anything, and setServerRet drops its
 * argument.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * Hands a /station/getBindInvs reply (read by the presenter) to IChangeStationView.getData.
 */
public class ChangeStationBindInvsInfo extends BaseEntity {

    private ChangeStationBindInvsBean changeStationBindInvsBean;

    public ChangeStationBindInvsBean getChangeStationBindInvsBean() {
        return changeStationBindInvsBean;
    }

    public void setChangeStationBindInvsBean(ChangeStationBindInvsBean changeStationBindInvsBean) {
        this.changeStationBindInvsBean = changeStationBindInvsBean;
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
