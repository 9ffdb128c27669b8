package com.galtevel.icleanpower.bean.personmanagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * Path of the user's new photo, as /user/uploadImg answers it in "data"; MyInfoPresenter fills it
 * by hand after an upload.
 */
public class HeaherImagePathBean extends BaseEntity {

    private String data;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }
        data = json.optString(KEY_DATA);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    public void setData(String data) {
        this.data = data;
    }
}
