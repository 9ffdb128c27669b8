/*
 * Reads a company record from a JSON object in parseJson and exposes it through getters.
 * setServerRet does nothing and fillSimulationData reports false.
 */
package com.galtevel.icleanpower.bean.personmanagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * The user's company as /enterpriseInfo/getEnterpriseInfo gives it in "data": name, contact person
 * and phone, e-mail, address and a short description.
 */
public class EnterpriseInfoBean extends BaseEntity {
    private String name;
    private String contactUser;
    private String contactTel;
    private String email;
    private String address;
    private String description;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        // The name key is required: without it the object counts as no record and the earlier
        // values stay. The other keys are optional.
        if (json == null || !json.has("name")) {
            return false;
        }
        // optString gives an empty string for a missing key, so after a successful parse the
        // getters return empty text rather than null for any absent field.
        name = json.optString("name");
        contactUser = json.optString("contactUser");
        contactTel = json.optString("contactTel");
        email = json.optString("email");
        address = json.optString("address");
        description = json.optString("description");
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    public String getName() {
        return name;
    }

    public String getContactUser() {
        return contactUser;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }
}
