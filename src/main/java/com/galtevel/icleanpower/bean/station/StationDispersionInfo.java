/*
 * Holds one device's string dispersion row, filled only through setters by the code that builds
 * StationDispersionList. The class has no getters and does no parsing.
 */
package com.galtevel.icleanpower.bean.station;

import java.util.List;

/**
 * 组串离散率: one device's row of StationDispersionList, with the voltages and currents of its
 * strings.
 */
public class StationDispersionInfo {
    private String stationCode;
    private String stationName;
    private String deviceName;
    private String dispersion;
    /**
     * pvxxU and pvxxI hold the per-string values as text, in the order the caller supplies them.
     */
    private List<String> pvxxU;
    private List<String> pvxxI;

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDispersion(String dispersion) {
        this.dispersion = dispersion;
    }

    /**
     * Keeps a reference to the list passed in rather than a copy, so later changes the caller
     * makes to that list show up here too.
     */
    public void setPvxxU(List<String> pvxxU) {
        this.pvxxU = pvxxU;
    }

    public void setPvxxI(List<String> pvxxI) {
        this.pvxxI = pvxxI;
    }
}
