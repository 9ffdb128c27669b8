/*
 * Keeps the whole "data" object of the PV capacity reply as a JSONObject, keyed "PV1" and onward,
 * for callers to read one string at a time.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * Reply of /devPV/queryDevPVCapacity: the device's PV string capacities ("PV1".. keys of data).
 */
public class PvItemInfos extends BaseEntity {
    private JSONObject pvInfos;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        // The object is stored as given and the method returns true, so a null reply leaves
        // getPvInfos returning null.
        pvInfos = json;
        return true;
    }

    public JSONObject getPvInfos() {
        return pvInfos;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }
}
