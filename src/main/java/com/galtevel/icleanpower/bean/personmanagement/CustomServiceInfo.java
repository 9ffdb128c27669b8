/*
 * Serializable container for customer-service data: a map from string keys to CustomUserInfo, a
 * list of CustomServiceBean entries and a message total. All three are filled only through
 * setters.
 */
package com.galtevel.icleanpower.bean.personmanagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CustomServiceInfo extends BaseEntity implements Serializable {
    /**
     * Starts null, and the getter hands out the stored reference, so callers must check for null
     * before use.
     */
    private Map<String, CustomUserInfo> customServiceMap;
    private List<CustomServiceBean> customServiceList;
    private int messageTotal;
    public Map<String, CustomUserInfo> getCustomServiceMap() {
        return customServiceMap;
    }

    public void setCustomServiceMap(Map<String, CustomUserInfo> customServiceMap) {
        this.customServiceMap = customServiceMap;
    }

    public List<CustomServiceBean> getCustomServiceList() {
        return customServiceList;
    }

    public void setCustomServiceList(List<CustomServiceBean> customServiceList) {
        this.customServiceList = customServiceList;
    }

    public int getMessageTotal() {
        return messageTotal;
    }

    public void setMessageTotal(int messageTotal) {
        this.messageTotal = messageTotal;
    }

    @Override
    public boolean fillSimulationData(Object mSimulationData) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jObj) throws Exception {
        return false;
    }

    @Override
    public void setServerRet(ServerRet mResult) {

    }
}
