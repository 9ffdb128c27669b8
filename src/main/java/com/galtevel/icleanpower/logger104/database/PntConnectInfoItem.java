package com.galtevel.icleanpower.logger104.database;

import java.io.Serializable;

/**
 * One row of PntDatabaseHelper's connect table: a logger that was set up on this phone, or a
 * device below it. Logger rows have no pntESN; device rows hold their logger's ESN there, their
 * Modbus address and their sign point (device type) id. pvInfo holds the device's PV string
 * capacities joined with "|". owner is "server ip::login name", so each server and user keep
 * their own rows.
 */
public class PntConnectInfoItem implements Serializable {
    /**
     * connectStatus of a logger not yet bound to a plant.
     */
    public static final int STATUS_UNCONNECTED = 0;
    public static final int STATUS_CONNECTED = 1;

    private String deviceName;
    private String deviceESN;
    private String deviceType;
    private int connectStatus;
    private long saveTime;
    private String pntLocation;
    private int modbusAddr;
    private String pntESN;
    private String pvInfo;
    private String owner;

    /**
     * A logger.
     */
    public PntConnectInfoItem(String deviceName, String deviceESN, int connectStatus, long saveTime,
                              String pntLocation, String owner) {
        this.deviceName = deviceName;
        this.deviceESN = deviceESN;
        this.connectStatus = connectStatus;
        this.saveTime = saveTime;
        this.pntLocation = pntLocation;
        this.owner = owner;
    }

    /**
     * A device below the logger pntESN.
     */
    public PntConnectInfoItem(String deviceName, String deviceESN, long saveTime, int modbusAddr,
                              String signPointFlag, String pntESN, String owner) {
        this.deviceName = deviceName;
        this.deviceESN = deviceESN;
        this.saveTime = saveTime;
        this.modbusAddr = modbusAddr;
        this.deviceType = signPointFlag;
        this.pntESN = pntESN;
        this.owner = owner;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceESN() {
        return deviceESN;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public String getPntLocation() {
        return pntLocation;
    }

    public int getModbusAddr() {
        return modbusAddr;
    }

    public String getPntESN() {
        return pntESN;
    }

    public String getPvInfo() {
        return pvInfo;
    }

    public void setPvInfo(String pvInfo) {
        this.pvInfo = pvInfo;
    }

    public String getOwner() {
        return owner;
    }
}
