/*
 * Holds one list of strings for each order or device property, such as station, device, contract,
 * flow, deposit and warranty values, with a plain getter and setter pair for each. Nothing in the
 * class fills, checks or links the lists, and no list has to match another in length. Each stays
 * null until its setter runs. Each getter returns the very list object last passed in, so the
 * caller and this object share it. Several fields are declared below the accessors that read them,
 * which Java allows because instance fields are in scope across the whole class body.
 */
package com.galtevel.icleanpower.bean.paycenter;

import java.util.List;

/**
 * With no constructor declared, Java supplies a public no-argument one, and every list starts out
 * null.
 */
public class OrderProductFormat {

    /**
     * 创建时间
     */
    private List<String> createTime;

    /**
     * Returns the list stored by setCreateTime, or null if it was never set. The list is not
     * copied, so edits made through the result change this object's state.
     */
    public List<String> getCreateTime() {
        return createTime;
    }

    /**
     * Keeps the given reference as is and accepts null and empty lists alike. Later edits to the
     * caller's list are therefore visible here.
     */
    public void setCreateTime(List<String> createTime) {
        this.createTime = createTime;
    }

    /**
     * 电池套餐服务费
     */
    private List<String> freeDepositAge;

    /**
     * Read and written through getRenewDepositAge and setRenewDepositAge further down the class.
     * As with every field here, its size is not tied to any other list.
     */
    private List<String> renewDepositAge;


    /**
     * 接入时间
     */
    private List<String> accessTime;


    /**
     * 客户编号
     */
    private List<String> customerNumber;


    /**
     * Accessed only through getDepositPostage and setDepositPostage, since the field is private.
     * Nothing in the class derives it from other fields.
     */
    private List<String> depositPostage;

    public List<String> getFreeDepositAge() {
        return freeDepositAge;
    }

    public void setFreeDepositAge(List<String> freeDepositAge) {
        this.freeDepositAge = freeDepositAge;
    }

    public List<String> getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(List<String> accessTime) {
        this.accessTime = accessTime;
    }

    public List<String> getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(List<String> customerNumber) {
        this.customerNumber = customerNumber;
    }

    public List<String> getDepositPostage() {
        return depositPostage;
    }

    public void setDepositPostage(List<String> depositPostage) {
        this.depositPostage = depositPostage;
    }

    /**
     * Reads flowUnivalent, whose declaration comes later in the class. The forward use compiles
     * because field declarations may follow the methods that use them.
     */
    public List<String> getFlowUnivalent() {
        return flowUnivalent;
    }

    public void setFlowUnivalent(List<String> flowUnivalent) {
        this.flowUnivalent = flowUnivalent;
    }

    public List<String> getDevSimCode() {
        return devSimCode;
    }

    public void setDevSimCode(List<String> devSimCode) {
        this.devSimCode = devSimCode;
    }

    public List<String> getSurplusDepositAge() {
        return surplusDepositAge;
    }

    public void setSurplusDepositAge(List<String> surplusDepositAge) {
        this.surplusDepositAge = surplusDepositAge;
    }

    public List<String> getEsn() {
        return esn;
    }

    public void setEsn(List<String> esn) {
        this.esn = esn;
    }

    public List<String> getApplyScene() {
        return applyScene;
    }

    public void setApplyScene(List<String> applyScene) {
        this.applyScene = applyScene;
    }

    public List<String> getWarrantyEffectiveTime() {
        return warrantyEffectiveTime;
    }

    public void setWarrantyEffectiveTime(List<String> warrantyEffectiveTime) {
        this.warrantyEffectiveTime = warrantyEffectiveTime;
    }

    public List<String> getFlowEffectiveTime() {
        return flowEffectiveTime;
    }

    public void setFlowEffectiveTime(List<String> flowEffectiveTime) {
        this.flowEffectiveTime = flowEffectiveTime;
    }

    public List<String> getStationName() {
        return stationName;
    }

    public void setStationName(List<String> stationName) {
        this.stationName = stationName;
    }

    public List<String> getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(List<String> contractNumber) {
        this.contractNumber = contractNumber;
    }

    public List<String> getRenewFlowAge() {
        return renewFlowAge;
    }

    public void setRenewFlowAge(List<String> renewFlowAge) {
        this.renewFlowAge = renewFlowAge;
    }

    public List<String> getStationCode() {
        return stationCode;
    }

    public void setStationCode(List<String> stationCode) {
        this.stationCode = stationCode;
    }

    public List<String> getDepositEffectiveTime() {
        return depositEffectiveTime;
    }

    public void setDepositEffectiveTime(List<String> depositEffectiveTime) {
        this.depositEffectiveTime = depositEffectiveTime;
    }

    public List<String> getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(List<String> updateTime) {
        this.updateTime = updateTime;
    }

    public List<String> getDevName() {
        return devName;
    }

    public void setDevName(List<String> devName) {
        this.devName = devName;
    }

    public List<String> getSurplusFlowAge() {
        return surplusFlowAge;
    }

    public void setSurplusFlowAge(List<String> surplusFlowAge) {
        this.surplusFlowAge = surplusFlowAge;
    }

    public List<String> getSurplusWarrantyAge() {
        return surplusWarrantyAge;
    }

    public void setSurplusWarrantyAge(List<String> surplusWarrantyAge) {
        this.surplusWarrantyAge = surplusWarrantyAge;
    }

    public List<String> getFlowPostage() {
        return flowPostage;
    }

    public void setFlowPostage(List<String> flowPostage) {
        this.flowPostage = flowPostage;
    }

    /**
     * The accessor pair for renewDepositAge sits far from its field near the top. Both methods
     * follow the same store-and-return pattern as every other pair in the class.
     */
    public List<String> getRenewDepositAge() {
        return renewDepositAge;
    }

    public void setRenewDepositAge(List<String> renewDepositAge) {
        this.renewDepositAge = renewDepositAge;
    }

    public List<String> getWarrantyPeriod() {
        return warrantyPeriod;
    }

    public void setWarrantyPeriod(List<String> warrantyPeriod) {
        this.warrantyPeriod = warrantyPeriod;
    }

    public List<String> getDevSim() {
        return devSim;
    }

    public void setDevSim(List<String> devSim) {
        this.devSim = devSim;
    }

    public List<String> getFreeFlowAge() {
        return freeFlowAge;
    }

    public void setFreeFlowAge(List<String> freeFlowAge) {
        this.freeFlowAge = freeFlowAge;
    }

    /**
     * 流量单价
     */
    private List<String> flowUnivalent;

    /**
     * 租赁期限
     */
    private List<String> warrantyPeriod;

    /**
     * phone号码
     */
    private List<String> devSim;

    /**
     * 套餐流量费
     */
    private List<String> freeFlowAge;

    /**
     * 电池单价
     */
    private List<String> depositUnivalent;

    /**
     * Returns null until setDepositUnivalent has been called, like every getter here.
     */
    public List<String> getDepositUnivalent() {
        return depositUnivalent;
    }

    public void setDepositUnivalent(List<String> depositUnivalent) {
        this.depositUnivalent = depositUnivalent;
    }

    /**
     * vsim卡
     */
    private List<String> devSimCode;

    /**
     * 电池剩余套餐
     */
    private List<String> surplusDepositAge;
    /**
     * 电池设备
     */
    private List<String> esn;

    /**
     * 场景类型
     */
    private List<String> applyScene;

    /**
     * 电池租赁到期
     */
    private List<String> warrantyEffectiveTime;

    /**
     * 流量到期时间
     */
    private List<String> flowEffectiveTime;

    /**
     * 电站名称
     */
    private List<String> stationName;

    /**
     * 电站编号
     */
    private List<String> stationCode;

    /**
     * 流量续费时长
     */
    private List<String> renewFlowAge;

    /**
     * 电池套餐到期时间
     */
    private List<String> depositEffectiveTime;

    /**
     * 合同号码
     */
    private List<String> contractNumber;


    /**
     * 更新时间
     */
    private List<String> updateTime;

    /**
     * 设备名称
     */
    private List<String> devName;

    /**
     * Has no doc comment and is exposed only through getSurplusFlowAge and setSurplusFlowAge.
     */
    private List<String> surplusFlowAge;

    /**
     * 套餐剩余时长
     */
    private List<String> surplusWarrantyAge;

    /**
     * Last field of the class, read and written only via getFlowPostage and setFlowPostage.
     */
    private List<String> flowPostage;

}
