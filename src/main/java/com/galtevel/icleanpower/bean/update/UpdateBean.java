/*
 * Wraps one UpdateErrorInfo as a BaseEntity, filled only through setErrorInfo, since parseJson and
 * fillSimulationData return false without reading their input and setServerRet discards its
 * argument.
 */
package com.galtevel.icleanpower.bean.update;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class UpdateBean extends BaseEntity {
    /**
     * Package-private, so classes in this package can also reach it directly.
     */
    UpdateErrorInfo errorInfo;

    public UpdateErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(UpdateErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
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
