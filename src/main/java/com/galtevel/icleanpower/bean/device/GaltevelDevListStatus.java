/*
 * Reads the list array of a JSON object into per-device entries of id, running status and repair
 * status via Gson, exposed by getList. The list is reset before the null check, so after any
 * parseJson call getList returns a non-null list, even when false is returned.
 */
package com.galtevel.icleanpower.bean.device;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备运行状态列表 (/devManager/listDevStatus 的 data.list)
 */
public class GaltevelDevListStatus extends BaseEntity {
    private List<GaltevelDevStatus> list;

    public static class GaltevelDevStatus {
        private String devId;
        // CONNECTED / DISCONNECTED
        private String devRuningStatus;
        // REPAIR 表示维修中
        private String devRepairStatus;

        public String getDevId() {
            return devId;
        }

        public String getDevRuningStatus() {
            return devRuningStatus;
        }

        public String getDevRepairStatus() {
            return devRepairStatus;
        }
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // Runs before the null check: a null object returns false, yet still clears any earlier
        // entries.
        list = new ArrayList<>();
        if (jsonObject == null) {
            return false;
        }
        // optJSONArray gives null when list is missing or is not an array, which leaves the empty
        // list in place.
        JSONArray array = jsonObject.optJSONArray("list");
        if (array != null) {
            list = new Gson().fromJson(array.toString(), new TypeToken<List<GaltevelDevStatus>>() {
            }.getType());
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object targetData) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public List<GaltevelDevStatus> getList() {
        return list;
    }
}
