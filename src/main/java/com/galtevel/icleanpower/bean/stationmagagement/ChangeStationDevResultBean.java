package com.galtevel.icleanpower.bean.stationmagagement;

/**
 * Reply of a bind or unbind request read with Gson. data.differCount is the number of string
 * capacities still to be set after a bind ("0" when none).
 */
public class ChangeStationDevResultBean {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String differCount;

        public String getDifferCount() {
            return differCount;
        }
    }
}
