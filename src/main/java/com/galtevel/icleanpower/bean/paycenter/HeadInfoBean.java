/*
 * Captures three remaining-balance values from a header response and keeps them as strings,
 * exactly as the server sends them.
 */
package com.galtevel.icleanpower.bean.paycenter;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class HeadInfoBean  extends BaseEntity {
    private String surplusFlowAge;//剩余流量
    private String surplusDepositAge;//剩余押金存款
    private String surplusWarrantyAge;//剩余质保

    @Override
    public void setServerRet(ServerRet ret) {

    }

    /**
     * Returns false only for a null object; otherwise it returns true even if every key is
     * missing.
     */
    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject==null){
            return false;
        }
        // optString substitutes a default instead of null for an absent key, so after a successful
        // parse every getter returns non-null text.
        surplusFlowAge =jsonObject.optString("surplusFlowAge");
        surplusDepositAge =jsonObject.optString("surplusDepositAge");
        surplusWarrantyAge=jsonObject.optString("surplusWarrantyAge");
        return true;
    }

    /**
     * Before parseJson runs, or after a setter stores null, these getters can return null.
     */
    public String getSurplusFlowAge() {
        return surplusFlowAge;
    }

    public void setSurplusFlowAge(String surplusFlowAge) {
        this.surplusFlowAge = surplusFlowAge;
    }

    public String getSurplusDepositAge() {
        return surplusDepositAge;
    }

    public void setSurplusDepositAge(String surplusDepositAge) {
        this.surplusDepositAge = surplusDepositAge;
    }

    public String getSurplusWarrantyAge() {
        return surplusWarrantyAge;
    }

    public void setSurplusWarrantyAge(String surplusWarrantyAge) {
        this.surplusWarrantyAge = surplusWarrantyAge;
    }

    @Override
    public boolean fillSimulationData(Object simuationData) {
        return false;
    }
}
