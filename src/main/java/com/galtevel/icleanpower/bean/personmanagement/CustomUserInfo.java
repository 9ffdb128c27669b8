/*
 * Serializable holder for a list of CustomUserBean entries and their message total. Its BaseEntity
 * overrides do no work, like those of its sibling beans.
 */
package com.galtevel.icleanpower.bean.personmanagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class CustomUserInfo extends BaseEntity implements Serializable {
    private List<CustomUserBean> customUserBean;
    /**
     * Starts at zero, so an instance whose total is never set reports no messages.
     */
    private int messageTotal = 0;

    public List<CustomUserBean> getCustomUserBean() {
        return customUserBean;
    }

    public void setCustomUserBean(List<CustomUserBean> customUserBean) {
        this.customUserBean = customUserBean;
    }

    public int getMessageTotal() {
        return messageTotal;
    }

    public void setMessageTotal(int messageTotal) {
        this.messageTotal = messageTotal;
    }

    @Override
    public String toString() {
        return "CustomUserInfo{" +
                "customUserBean=" + customUserBean +
                ", messageTotal=" + messageTotal +
                '}';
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
