/*
 * Plain holder for one device's renewal order parameters: esn, renewal years, device name, and the
 * station's name and code. Every field is a String that is set and read directly, with no parsing
 * or range check.
 */
package com.galtevel.icleanpower.bean.paycenter;

public class OrderArrParams {
    private String esn;
    private String renewYear;//续保年限
    private String devName;//设备名称
    private String stationName;//电站名称
    private String stationCode;

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public String getRenewYear() {
        return renewYear;
    }

    public void setRenewYear(String renewYear) {
        this.renewYear = renewYear;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }
}
