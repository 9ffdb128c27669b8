/*
 * Carries the details of one device as a serializable bean, with a plain getter and setter for
 * each field. The fields cover name, code, contract number and station, plus remaining-term,
 * expiry and unit-price values for flow and deposit, and remaining-term and expiry values for
 * warranty. PayDevListBean builds lists of this type with Gson, which by default matches JSON keys
 * to these field names. Every String field defaults to null, while the three expiry fields are
 * primitive longs and default to 0.
 */
package com.galtevel.icleanpower.bean.paycenter;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes that value.
 */
public class PayDevBean implements Serializable {

    private String devName; //设备名
    private String devSn;   //设备编码esn
    private String contractNumber;
    private String surplusFlowAge;
    /**
     * Being a primitive long, this can never be null. If Gson finds no matching key, the value
     * stays 0, so 0 is what an unset expiry looks like.
     */
    private long  flowEffectiveTime;
    private String flowUnivalent;
    private String surplusDepositAge;
    /**
     * Same rule as flowEffectiveTime: a missing key leaves 0.
     */
    private long  depositEffectiveTime;
    private String depositUnivalent;
    private String surplusWarrantyAge;
    /**
     * Same rule again: this is 0 when no value was supplied.
     */
    private long warrantyEffectiveTime;
    private String stationName;
    private String stationCode;

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getSurplusFlowAge() {
        return surplusFlowAge;
    }

    public void setSurplusFlowAge(String surplusFlowAge) {
        this.surplusFlowAge = surplusFlowAge;
    }

    /**
     * Returns 0 when setFlowEffectiveTime was never called.
     */
    public long getFlowEffectiveTime() {
        return flowEffectiveTime;
    }

    public void setFlowEffectiveTime(long flowEffectiveTime) {
        this.flowEffectiveTime = flowEffectiveTime;
    }

    public String getFlowUnivalent() {
        return flowUnivalent;
    }

    public void setFlowUnivalent(String flowUnivalent) {
        this.flowUnivalent = flowUnivalent;
    }

    public String getSurplusDepositAge() {
        return surplusDepositAge;
    }

    public void setSurplusDepositAge(String surplusDepositAge) {
        this.surplusDepositAge = surplusDepositAge;
    }

    public long getDepositEffectiveTime() {
        return depositEffectiveTime;
    }

    public void setDepositEffectiveTime(long depositEffectiveTime) {
        this.depositEffectiveTime = depositEffectiveTime;
    }

    public String getDepositUnivalent() {
        return depositUnivalent;
    }

    public void setDepositUnivalent(String depositUnivalent) {
        this.depositUnivalent = depositUnivalent;
    }

    public String getSurplusWarrantyAge() {
        return surplusWarrantyAge;
    }

    public void setSurplusWarrantyAge(String surplusWarrantyAge) {
        this.surplusWarrantyAge = surplusWarrantyAge;
    }

    public long getWarrantyEffectiveTime() {
        return warrantyEffectiveTime;
    }

    public void setWarrantyEffectiveTime(long warrantyEffectiveTime) {
        this.warrantyEffectiveTime = warrantyEffectiveTime;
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
