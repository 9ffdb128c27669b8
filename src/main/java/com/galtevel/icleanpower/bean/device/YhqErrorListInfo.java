/*
 * Wraps a YhqErrorListBean and a ServerRet behind getters and setters. The BaseEntity hooks read
 * nothing: parseJson and fillSimulationData both return false without looking at their argument.
 */
package com.galtevel.icleanpower.bean.device;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class YhqErrorListInfo extends BaseEntity {
    private YhqErrorListBean yhqErrorListBean;
    private ServerRet mServerRet;


    public ServerRet getmServerRet() {
        return mServerRet;
    }

    public void setmServerRet(ServerRet mServerRet) {
        this.mServerRet = mServerRet;
    }
    public YhqErrorListBean getYhqErrorListBean() {
        return yhqErrorListBean;
    }

    public void setYhqErrorListBean(YhqErrorListBean yhqErrorListBean) {
        this.yhqErrorListBean = yhqErrorListBean;
    }

    @Override
    public boolean fillSimulationData(Object source) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        return false;
    }

    /**
     * The result passed in here is not stored; only setmServerRet writes the mServerRet field, so
     * getmServerRet reflects that setter alone.
     */
    @Override
    public void setServerRet(ServerRet mServerRet) {

    }
}
