/*
 * Parses a device reply into a main device and its sub-devices, both as SubDev objects that Gson
 * builds from the JSON text of each part. parseJson sets dev only when the dev object is present
 * and subDevs only when the array is present, so a missing part keeps the field's earlier value,
 * null on a new instance. isExits tells whether dev was found. serverRet is transient, so it is
 * left out when the object is serialized.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一台按 ESN 查到的设备（/station/getDevByEsn 的 data）或待接入的新设备（/devManager/queryBindDevByUserId
 * 的 data[]）：{"dev":{...},"subDevList":[{...}]}。没有 dev 时表示平台中不存在该设备。
 */
public class DevInfo extends BaseEntity implements Serializable {

    private static final long serialVersionUID = -6013372840575118724L;

    public static final String KEY_DEV = "dev";
    public static final String KEY_SUB_DEV_LIST = "subDevList";

    private SubDev dev;
    private SubDev[] subDevs;
    private transient ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        Gson gson = new Gson();
        JSONObject devJson = jsonObject.optJSONObject(KEY_DEV);
        if (devJson != null) {
            dev = gson.fromJson(devJson.toString(), SubDev.class);
        }
        JSONArray subDevList = jsonObject.optJSONArray(KEY_SUB_DEV_LIST);
        if (subDevList != null) {
            // The array is mapped straight to SubDev[]; an empty array gives a zero-length array,
            // not null.
            subDevs = gson.fromJson(subDevList.toString(), SubDev[].class);
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public boolean isExits() {
        return dev != null;
    }

    public SubDev getDev() {
        return dev;
    }

    public SubDev[] getSubDevs() {
        return subDevs;
    }
}
