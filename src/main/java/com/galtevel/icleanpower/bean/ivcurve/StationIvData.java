/*
 * Holds one IV curve record that AllIVData fills through Gson: identifiers, the inverName and
 * scanTaskId, and the sampled current and volltage values. Because Gson matches JSON keys to field
 * names, renaming any field, spelling included, stops that key from being read.
 */
package com.galtevel.icleanpower.bean.ivcurve;

import java.util.List;

public class StationIvData {
    private String id;
    private String esnCode;
    private String pvIdex;
    /**
     * Samples are kept as strings. Nothing here parses them or checks that current and volltage
     * have the same length.
     */
    private List<String> current;
    private List<String> volltage;
    private String inverName;
    private String scanTaskId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEsnCode() {
        return esnCode;
    }

    public void setEsnCode(String esnCode) {
        this.esnCode = esnCode;
    }

    public String getPvIdex() {
        return pvIdex;
    }

    public void setPvIdex(String pvIdex) {
        this.pvIdex = pvIdex;
    }

    public List<String> getCurrent() {
        return current;
    }

    public void setCurrent(List<String> current) {
        this.current = current;
    }

    public List<String> getVolltage() {
        return volltage;
    }

    public void setVolltage(List<String> volltage) {
        this.volltage = volltage;
    }

    public String getInverName() {
        return inverName;
    }

    public void setInverName(String inverName) {
        this.inverName = inverName;
    }

    public String getScanTaskId() {
        return scanTaskId;
    }

    public void setScanTaskId(String scanTaskId) {
        this.scanTaskId = scanTaskId;
    }
}
