/*
 * Carries one UpdatePriceResult under the BaseEntity contract: the value is only set and read
 * through the accessor pair, because parseJson and fillSimulationData return false without
 * touching it and setServerRet keeps nothing.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class UpdatePriceResultInfo extends BaseEntity {
    /**
     * Null until setUpdatePriceResult is called.
     */
    private UpdatePriceResult updatePriceResult;

    public UpdatePriceResult getUpdatePriceResult() {
        return updatePriceResult;
    }

    public void setUpdatePriceResult(UpdatePriceResult updatePriceResult) {
        this.updatePriceResult = updatePriceResult;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public void setServerRet(ServerRet mRetCode) {

    }
}
