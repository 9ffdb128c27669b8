/*
 * Carries a parsed function-switch reply that is set from outside through setYhqShinengResultBean.
 * parseJson fills nothing and returns false, fillSimulationData also returns false, and
 * setServerRet does nothing.
 */
package com.galtevel.icleanpower.bean.device;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * 优化器功能切换的结果；DevManagementPresenter 把整条应答解析为 YhqShinengResultBean 后放入此处。
 */
public class YhqShinengResultInfo extends BaseEntity {
    private YhqShinengResultBean yhqShinengResultBean;

    public YhqShinengResultBean getYhqShinengResultBean() {
        return yhqShinengResultBean;
    }

    public void setYhqShinengResultBean(YhqShinengResultBean yhqShinengResultBean) {
        this.yhqShinengResultBean = yhqShinengResultBean;
    }

    @Override
    public boolean fillSimulationData(Object source) {
        return false;
    }

    /**
     * Because this reads nothing, the bean stays null until the setter is called, so
     * getYhqShinengResultBean can return null.
     */
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        return false;
    }

    @Override
    public void setServerRet(ServerRet mServerRet) {
    }
}
