package com.galtevel.icleanpower.bean.stationmagagement;

import com.galtevel.icleanpower.bean.station.ChangeStationInfo;

import java.util.List;

/**
 * Reply of /station/page read with Gson: one page of stations (data.list) and the number of all
 * stations that match (data.total).
 */
public class StationManegementList {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<ChangeStationInfo> list;

        public int getTotal() {
            return total;
        }

        public List<ChangeStationInfo> getList() {
            return list;
        }
    }
}
