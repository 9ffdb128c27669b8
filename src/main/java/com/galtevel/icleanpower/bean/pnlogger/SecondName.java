package com.galtevel.icleanpower.bean.pnlogger;

/**
 * A device below a logger as the platform knows it: its id, ESN, business code and name, device
 * type, plant and second-level domain.
 */
public class SecondName {
    private String devId;
    private String devEsn;
    private String busiCode;
    private String busiName;
    private String devTypeId;
    private String stationCode;
    private Long twoLevelDomain;

    public String getDevId() {
        return devId;
    }

    public String getDevEsn() {
        return devEsn;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public String getDevTypeId() {
        return devTypeId;
    }

    public String getStationCode() {
        return stationCode;
    }

    public Long getTwoLevelDomain() {
        return twoLevelDomain;
    }
}
