/*
 * Plain holder of seven string values, with getters and setters that store and return them
 * unchanged and do no parsing or checking.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

public class PoorBean {
    /**
     * Every value, DEVICENUM and CAPACITY included, is kept as text, so callers must parse numbers
     * themselves and handle null for anything never set.
     */
    private String OM;
    private String expireTime;
    private String PAM;
    private String DEVICENUM;
    private String USERS;
    private String licenseStatus;
    private String CAPACITY;

    public String getOM() {
        return OM;
    }

    public void setOM(String OM) {
        this.OM = OM;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getPAM() {
        return PAM;
    }

    public void setPAM(String PAM) {
        this.PAM = PAM;
    }

    public String getDEVICENUM() {
        return DEVICENUM;
    }

    public void setDEVICENUM(String DEVICENUM) {
        this.DEVICENUM = DEVICENUM;
    }

    public String getUSERS() {
        return USERS;
    }

    public void setUSERS(String USERS) {
        this.USERS = USERS;
    }

    public String getLicenseStatus() {
        return licenseStatus;
    }

    public void setLicenseStatus(String licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    public String getCAPACITY() {
        return CAPACITY;
    }

    public void setCAPACITY(String CAPACITY) {
        this.CAPACITY = CAPACITY;
    }
}
