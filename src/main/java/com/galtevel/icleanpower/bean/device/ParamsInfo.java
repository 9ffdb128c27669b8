/*
 * Serializable holder for one device's communication settings: SIM card and power, public address,
 * IPv4 address, endian, baud rate, domain name and internet mode. Every field is a String with a
 * plain getter and setter, so nothing is checked or converted. Because every field is a String,
 * the whole object can go through Java serialization, for example inside an Android Intent or
 * Bundle.
 */
package com.galtevel.icleanpower.bean.device;

import java.io.Serializable;

/**
 * @Description:通信设备参数设置获取实体类
 */
public class ParamsInfo implements Serializable {
    /**
     * Kept as strings just as received, so numeric values such as the baud rate are not parsed
     * here.
     */
    private String simCard;
    private String simPower;
    private String pubAddr;
    private String ipv4;
    private String endian;
    private String baudRate;
    private String domainName;
    private String internet;

    public String getSimPower() {
        return simPower;
    }

    public void setSimPower(String simPower) {
        this.simPower = simPower;
    }

    public String getSimCard() {
        return simCard;
    }

    public void setSimCard(String simCard) {
        this.simCard = simCard;
    }

    public String getPubAddr() {
        return pubAddr;
    }

    public void setPubAddr(String pubAddr) {
        this.pubAddr = pubAddr;
    }

    public String getIpv4() {
        return ipv4;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public String getEndian() {
        return endian;
    }

    public void setEndian(String endian) {
        this.endian = endian;
    }

    public String getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(String baudRate) {
        this.baudRate = baudRate;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    /**
     * Builds a debug string with each field's value in single quotes; fields that are null print
     * as null.
     */
    @Override
    public String toString() {
        return "ParamsInfo{" +
                "simCard='" + simCard + '\'' +
                ", pubAddr='" + pubAddr + '\'' +
                ", ipv4='" + ipv4 + '\'' +
                ", endian='" + endian + '\'' +
                ", baudRate='" + baudRate + '\'' +
                ", domainName='" + domainName + '\'' +
                ", internet='" + internet + '\'' +
                '}';
    }
}
