/*
 * Carries a position index together with a ChangeStationDevResultBean, and both reach the object
 * only through the setters. parseJson and fillSimulationData return false without reading their
 * input, and the server result passed in is dropped.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class ChangeStationDevResultInfo extends BaseEntity {
    /**
     * Defaults to 0 until setPos is called, so an unset position cannot be told apart from index
     * 0.
     */
    private int pos;
    private ChangeStationDevResultBean changeStationDevResultBean;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public ChangeStationDevResultBean getChangeStationDevResultBean() {
        return changeStationDevResultBean;
    }

    public void setChangeStationDevResultBean(ChangeStationDevResultBean changeStationDevResultBean) {
        this.changeStationDevResultBean = changeStationDevResultBean;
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
