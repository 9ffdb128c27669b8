/*
 * Wraps a ChangeStationDeviceBean so it can pass through a callback typed as BaseEntity. The bean
 * comes only through the setter, and the getter returns null before that. parseJson and
 * fillSimulationData return false without reading their input, and setServerRet ignores its
 * argument.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * Hands the reply listing a station's bound loggers and devices (read by the presenter) to
 * IChangeStationView.getData.
 */
public class ChangeStationDeviceInfo extends BaseEntity {

    private ChangeStationDeviceBean changeStationDeviceBean;

    public ChangeStationDeviceBean getChangeStationDeviceBean() {
        return changeStationDeviceBean;
    }

    public void setChangeStationDeviceBean(ChangeStationDeviceBean changeStationDeviceBean) {
        this.changeStationDeviceBean = changeStationDeviceBean;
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
