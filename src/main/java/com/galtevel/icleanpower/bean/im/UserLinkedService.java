/*
 * Reads the linked service user's id and name from the top level of a JSON object. Only the id has
 * a getter and a setter; the name is kept in a package-private field.
 */
package com.galtevel.icleanpower.bean.im;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class UserLinkedService extends BaseEntity {
    String serviceUserId;
    String serviceUserName;
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }
        // optString yields an empty string for a missing key, so both fields hold a non-null
        // string after a successful parse.
        serviceUserId=json.optString("userId");
        serviceUserName=json.optString("userName");
        return true;
    }

    @Override
    public boolean fillSimulationData(Object source) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet mServerRet) {

    }

    public String getServiceUserId() {
        return serviceUserId;
    }

    public void setServiceUserId(String serviceUserId) {
        this.serviceUserId = serviceUserId;
    }
}
