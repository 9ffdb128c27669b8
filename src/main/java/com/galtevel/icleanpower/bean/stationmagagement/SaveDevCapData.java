package com.galtevel.icleanpower.bean.stationmagagement;

import java.util.Map;

/**
 * Body of /station/savePvCapacity: pvCapMap {map: {"1": capacity, ...}, size} holds the capacity of
 * each string, devInfo {map: {devId: {id, stationCode, busiCode, devTypeId, twoLevelDomain,
 * esnCode}}, size} the devices it applies to.
 */
public class SaveDevCapData {

    private Map<String, Object> pvCapMap;
    private Map<String, Object> devInfo;

    public void setPvCapMap(Map<String, Object> pvCapMap) {
        this.pvCapMap = pvCapMap;
    }

    public void setDevInfo(Map<String, Object> devInfo) {
        this.devInfo = devInfo;
    }
}
