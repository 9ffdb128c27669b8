package com.galtevel.icleanpower.bean.report;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's domain/station/device tree of /rm/listUserDevice ("data" is the node array). It is
 * handed to InverterSelectActivity and back as an extra, so it is Serializable.
 */
public class RmListUserDevice extends BaseEntity implements Serializable {

    private List<RmUserDevice> rmUserDevices;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        rmUserDevices = readNodes(jsonObject);
        return rmUserDevices != null;
    }

    /**
     * The node array in "data" of a reply; null when there is none.
     */
    static List<RmUserDevice> readNodes(JSONObject jsonObject) {
        JSONArray data = jsonObject == null ? null : jsonObject.optJSONArray("data");
        if (data == null) {
            return null;
        }
        return new Gson().fromJson(data.toString(), new TypeToken<List<RmUserDevice>>() {
        }.getType());
    }

    @Override
    public boolean fillSimulationData(Object object) {
        rmUserDevices = new ArrayList<>();
        rmUserDevices.add(new RmUserDevice("1", "0", "Msg.&topdomain", "DOMAIN"));
        rmUserDevices.add(new RmUserDevice("11", "1", "1号电站", "STATION"));
        for (int i = 1; i <= 3; i++) {
            rmUserDevices.add(new RmUserDevice("11" + i, "11", i + "号逆变器", "DEV_1"));
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public List<RmUserDevice> getRmUserDevices() {
        return rmUserDevices;
    }

    public void setRmUserDevices(List<RmUserDevice> rmUserDevices) {
        this.rmUserDevices = rmUserDevices;
    }
}
