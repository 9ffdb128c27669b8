package com.galtevel.icleanpower.bean.stationmagagement;

import java.util.List;

/**
 * Body of /station/updateBindDevs: the devices to bind to the station, each as "id@@name".
 */
public class UpdateStationDeviceReq {

    private String stationCode;
    private String domainId;
    private List<String> esnList;

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setEsnList(List<String> esnList) {
        this.esnList = esnList;
    }
}
