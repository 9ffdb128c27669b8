/*
 * Carries a YhqLocationBean that is only set and read through its own setter and getter. The
 * BaseEntity methods parseJson and fillSimulationData return false without reading their input,
 * and setServerRet discards its argument, so the bean stays null unless it is set directly.
 */
package com.galtevel.icleanpower.bean.device;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class YhqLocationInfo extends BaseEntity {
    private YhqLocationBean yhqLocationBean;

    public YhqLocationBean getYhqLocationBean() {
        return yhqLocationBean;
    }

    public void setYhqLocationBean(YhqLocationBean yhqLocationBean) {
        this.yhqLocationBean = yhqLocationBean;
    }

    @Override
    public boolean fillSimulationData(Object source) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        return false;
    }

    @Override
    public void setServerRet(ServerRet mServerRet) {

    }
}
