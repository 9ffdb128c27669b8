/*
 * Turns the devTypes array of a JSON object into a list of id/name pairs via Gson, exposed through
 * getDevTypes. parseJson is the only way the list is filled: fillSimulationData returns false
 * without touching it, and setServerRet ignores its argument.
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
 * 设备类型列表 (/signalconf/getDevTypeInfo 的 data.devTypes)
 */
public class DevTypeListInfo extends BaseEntity {
    /**
     * Null until parseJson has run with a non-null object.
     */
    private List<DevType> devTypes;

    public static class DevType {
        private Integer id;
        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // Returns false before touching devTypes, so any earlier list, or null, stays in place.
        if (jsonObject == null) {
            return false;
        }
        JSONArray array = jsonObject.optJSONArray("devTypes");
        // Set before the array check, so a missing or non-array devTypes still leaves an empty
        // list rather than null.
        devTypes = new ArrayList<>();
        if (array != null) {
            // Gson fills id and name from each element by field name, e.g. {"id":38,"name":"..."}
            // gives id 38.
            devTypes = new Gson().fromJson(array.toString(), new TypeToken<List<DevType>>() {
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

    public List<DevType> getDevTypes() {
        return devTypes;
    }
}
