/*
 * Parses one page of station states and a total from the reply. The class can also fill itself
 * with random rows for offline display. parseJson delegates the mapping to Gson by building a
 * second instance and copying its list and total into this one, so JSON keys must match the field
 * names. Callers read the result through getTotal and getList after either method returns true.
 */
package com.galtevel.icleanpower.bean.station;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 电站状态列表 (/station/stationStatusList): one page of StationStateInfo rows and the total the
 * server counts. The JSON keys are the field names of this class and of StationStateInfo;
 * stationStatus is a StationStateEnum number (1 health, 2 trouble, 3 disconnected).
 */
public class StationStateListInfo extends BaseEntity {

    private int total;
    private List<StationStateInfo> list;

    /**
     * Stored as given by setServerRet. The parse and simulation methods neither read nor set it.
     */
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null object reports failure and leaves list and total as they were.
        if (jsonObject == null) {
            return false;
        }
        // A value of the wrong type makes Gson throw, and the exception leaves parseJson. An
        // absent "list" key sets list to null, and an absent total sets it to 0.
        StationStateListInfo info = new Gson().fromJson(jsonObject.toString(), StationStateListInfo.class);
        list = info.getList();
        total = info.getTotal();
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        // Builds exactly ten rows with station codes NE=1000 to NE=1009. Capacity is 100 to 1099,
        // perMWPower is 0 to 999, each alarm count and equHours is 0 to 9, and curGeneration is 0
        // to 9999.
        SecureRandom random = new SecureRandom();
        list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            StationStateInfo info = new StationStateInfo();
            info.setStationName("成都天府" + i + "号站");
            info.setStationCode("NE=" + (1000 + i));
            // the StationStateEnum numbers 1 to 3 as text
            info.setStationStatus(String.valueOf(1 + random.nextInt(3)));
            info.setCapacity(100 + random.nextInt(1000));
            info.setPerMWPower(random.nextInt(1000));
            info.setIntelligentAlarm(random.nextInt(10));
            info.setDevAlarm(random.nextInt(10));
            info.setEquHours(random.nextInt(10));
            info.setCurGeneration(random.nextInt(10000));
            info.setRealTimePower(random.nextInt(1000));
            list.add(info);
        }
        // Always 10 here, matching the rows just built.
        total = list.size();
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
        serverRet = ret;
    }

    public int getTotal() {
        return total;
    }

    public List<StationStateInfo> getList() {
        return list;
    }
}
