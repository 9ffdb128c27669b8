/*
 * Holds a DevParamsBean that callers supply from outside. Its own parseJson and fillSimulationData
 * do nothing but return false, and setServerRet ignores its argument, so setDevParamsBean is the
 * only way data gets in.
 */
package com.galtevel.icleanpower.bean.device;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * 户用逆变器参数定义 (/devManager/getDevParams)；DevManagementPresenter 把整条应答解析为 DevParamsBean 后放入此处。
 */
public class DevParamsInfo extends BaseEntity {
    private DevParamsBean devParamsBean;

    /**
     * Null until setDevParamsBean has been called.
     */
    public DevParamsBean getDevParamsBean() {
        return devParamsBean;
    }

    public void setDevParamsBean(DevParamsBean devParamsBean) {
        this.devParamsBean = devParamsBean;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject ret) throws Exception {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }
}
