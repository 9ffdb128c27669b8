/*
 * Holds the outcome of a household parameter write in two parts, the parsed reply and the raw
 * reply text, and both are set from outside through the setters. The BaseEntity hooks do no work,
 * and parseJson fills nothing and returns false, so these fields get values only through the
 * setters.
 */
package com.galtevel.icleanpower.bean.device;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * 户用逆变器参数下发的结果：解析后的应答和应答原文（结果对话框按原文中出现的参数名列出各项）。
 * DevManagementPresenter fills it from the whole reply.
 */
public class HouseholdRequestResult extends BaseEntity {
    private HouseholdSetResult householdSetResult;
    /**
     * A parsed boolean left false cannot tell a failed parameter from one that was never sent, so
     * the raw text is kept as well.
     */
    private String resultString;

    public HouseholdSetResult getHouseholdSetResult() {
        return householdSetResult;
    }

    public void setHouseholdSetResult(HouseholdSetResult householdSetResult) {
        this.householdSetResult = householdSetResult;
    }

    public String getResultString() {
        return resultString;
    }

    public void setResultString(String resultString) {
        this.resultString = resultString;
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
