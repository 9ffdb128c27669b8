/*
 * Binds DataListBean to StationFaultListInfo through a TypeToken list type, so Gson builds typed
 * elements rather than generic maps.
 */
package com.galtevel.icleanpower.bean.ivcurve;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 一个电站在一个任务里扫描过的组串 (/ivcurve/stationFaultList): data [StationFaultListInfo]
 */
public class StationFaultListBean extends DataListBean<StationFaultListInfo> {

    public StationFaultListBean() {
        super(new TypeToken<List<StationFaultListInfo>>() {
        }.getType());
    }
}
