/*
 * Wraps one ChangeStationPriceBean that callers set and read through the accessors. parseJson and
 * fillSimulationData report false without touching their input, and setServerRet keeps nothing.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class ChangeStationPriceInfo extends BaseEntity {


    /**
     * Stays null until setChangeStationPriceBean is called, because no parsing path assigns it.
     */
    private ChangeStationPriceBean changeStationPriceBean;

    public ChangeStationPriceBean getChangeStationPriceBean() {
        return changeStationPriceBean;
    }

    public void setChangeStationPriceBean(ChangeStationPriceBean changeStationPriceBean) {
        this.changeStationPriceBean = changeStationPriceBean;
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
