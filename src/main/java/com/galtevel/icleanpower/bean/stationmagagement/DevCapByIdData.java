/*
 * Maps a response object onto a DevCapByIdDataBean with Gson and keeps the server result handed to
 * it, exposing both through getters.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class DevCapByIdData extends BaseEntity
{
    private DevCapByIdDataBean dataBean;
    private ServerRet mServerRet;

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null object returns false and leaves any earlier dataBean in place.
        if (jsonObject == null) {
            return false;
        }
        Gson gson = new Gson();
        // The whole object, not a nested key, is turned back into text and mapped field by field.
        // JSON keys with no matching field are skipped by Gson, and missing keys leave fields at
        // their defaults.
        dataBean = gson.fromJson(jsonObject.toString(), DevCapByIdDataBean.class);


        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mServerRet = serverRet;
    }

    public ServerRet getmServerRet() {
        return mServerRet;
    }

    public DevCapByIdDataBean getDataBean()
    {
        return dataBean;
    }

    public void setDataBean(DevCapByIdDataBean dataBean)
    {
        this.dataBean = dataBean;
    }
}
