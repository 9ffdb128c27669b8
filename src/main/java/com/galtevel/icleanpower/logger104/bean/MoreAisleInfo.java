/*
 * Serializable holder for an IP string, a port and two single-byte settings, workMode and woekNet;
 * the constructor fills them and the setters change them, and no value is checked or converted.
 */
package com.galtevel.icleanpower.logger104.bean;

import java.io.Serializable;

public class MoreAisleInfo implements Serializable {
    private String ipStr;
    /**
     * Stored as a full int with no range check.
     */
    private int port;
    private byte workMode;
    private byte woekNet;


    public MoreAisleInfo(String ipStr, int port, byte workMode, byte woekNet) {
        this.ipStr = ipStr;
        this.port = port;
        this.workMode = workMode;
        this.woekNet = woekNet;
    }

    public String getIpStr() {
        return ipStr;
    }

    public void setIpStr(String ipStr) {
        this.ipStr = ipStr;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public byte getWorkMode() {
        return workMode;
    }

    public void setWorkMode(byte workMode) {
        this.workMode = workMode;
    }

    public byte getWoekNet() {
        return woekNet;
    }

    public void setWoekNet(byte woekNet) {
        this.woekNet = woekNet;
    }
}
