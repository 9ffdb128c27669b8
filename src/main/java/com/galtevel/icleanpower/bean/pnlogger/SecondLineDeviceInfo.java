/*
 * Plain Serializable holder for one device's type, vendor, version, ESN and Modbus address, with
 * an int id. It does no parsing or validation, and its fields are set through the setters or
 * through direct access from this package.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import java.io.Serializable;

/**
 * 通过 logger3000/4000 转2级线，获取到的设备信息
 */

public class SecondLineDeviceInfo implements Serializable {
    /**
     * Fields have package access, so classes in this package can bypass the accessors; the int
     * fields default to 0 until they are set.
     */
    int id;
    /**  设备类型  **/
    String mDevType;
    /**  厂商  **/
    String mVender;
    /**  版本号  **/
    String mVersion;
    /**  设备esn码  **/
    String deviceEsn;
    /**  设备modbus地址  **/
    int modbusAddr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The accessors drop the m prefix of the field names, while toString keeps it.
     */
    public String getDevType() {
        return mDevType;
    }

    public void setDevType(String devType) {
        this.mDevType = devType;
    }

    public String getVender() {
        return mVender;
    }

    public void setVender(String vender) {
        this.mVender = vender;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public int getModbusAddr() {
        return modbusAddr;
    }

    public void setModbusAddr(int modbusAddr) {
        this.modbusAddr = modbusAddr;
    }

    @Override
    public String toString() {
        return "SecondLineDeviceInfo{" +
                "id=" + id +
                ", mDevType='" + mDevType + '\'' +
                ", mVender='" + mVender + '\'' +
                ", mVersion='" + mVersion + '\'' +
                ", deviceEsn='" + deviceEsn + '\'' +
                ", modbusAddr=" + modbusAddr +
                '}';
    }
}
