/*
 * Holds four forwarding settings (domain name, port, mode and network), all as strings in public
 * fields. parseJson fills them from JSON keys of the same names, and getters and setters also
 * expose them.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class BMoreAisleInfo extends BaseEntity{
    public String forwardDomainName;
    public String forwardPort;
    public String forwardMode;
    public String forwardNetwork;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if(jsonObject == null)
            return false;
        this.forwardDomainName = jsonObject.optString("forwardDomainName");
        this.forwardPort =jsonObject.optString("forwardPort");
        this.forwardMode = jsonObject.optString("forwardMode");
        this.forwardNetwork=jsonObject.optString("forwardNetwork");
        return true;
    }


    public String getForwardDomainName() {
        return forwardDomainName;
    }

    public void setForwardDomainName(String forwardDomainName) {
        this.forwardDomainName = forwardDomainName;
    }

    public String getForwardPort() {
        return forwardPort;
    }

    public void setForwardPort(String forwardPort) {
        this.forwardPort = forwardPort;
    }


    public String getForwardMode() {
        return forwardMode;
    }

    public void setForwardMode(String forwardMode) {
        this.forwardMode = forwardMode;
    }

    public String getForwardNetwork() {
        return forwardNetwork;
    }

    public void setForwardNetwork(String forwardNetwork) {
        this.forwardNetwork = forwardNetwork;
    }

    @Override
    public boolean fillSimulationData(Object simulationData) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet result) {

    }
}
