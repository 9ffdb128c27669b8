/*
 * Holds the data for one device alarm: identifiers, station and device names, status, level and
 * type codes, four timestamps, and a few device details. It does no parsing or checking of its
 * own; every value arrives through a setter or, for classes in the same package, by direct field
 * access. Two public flags, isShowCheck and isChecked, hold whether a check box is shown for this
 * alarm and whether it is ticked. toString prints most of the fields but leaves out addr, esnCode,
 * mainCascaded, timeZone, invType, generationUserCode and intervalName.
 */
package com.galtevel.icleanpower.bean.alarm;

/**
 * 当前告警的属性
 */
public class DeviceAlarmInfo {
    private String addr;
    private String esnCode;

    /**
     * Both flags are public and also have accessors, so they can change either directly or through
     * setIsShowCheck and setIsChecked. Both start as false.
     */
    public boolean isShowCheck;
    public boolean isChecked;
    private boolean mainCascaded;

    /**
     * Fields without a modifier are package-private. Numeric fields stay 0 and strings stay null
     * until something sets them, and nothing here tells an unset 0 from a real 0.
     */
    long id;
    int devTypeId;
    long devId;
    String stationCode, stationName;
    String busiCode;
    String devName;
    /**
     * statusId is an int and is never converted here. To get a matching AlarmStatus, a caller
     * passes it to AlarmStatus.parseString, which returns INVALID_RET for unknown codes.
     */
    int statusId;
    int actId;
    /**
     * The four dates are raw longs that the class never converts or compares, so their unit is
     * whatever the caller stores, and each stays 0 until its setter runs.
     */
    long raiseDate;
    long createDate;
    long ackDate;
    long recoverDate;
    long domainId;
    String modelVersionCode;
    /** 告警ID */

    long alarmId;

    long causeId;
    long sequenceNum;
    long workFlowId;
    String alarmName;
    int levId;
    int alarmTypeId;
    /**
     * timeZone is stored only for callers to read and is not printed by toString.
     */
    int timeZone;

    private String invType;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getGenerationUserCode() {
        return generationUserCode;
    }

    public void setGenerationUserCode(String generationUserCode) {
        this.generationUserCode = generationUserCode;
    }
    /**
     * Declared below its own accessors. The order of fields has no effect in Java, so the getter
     * and setter above still work on this field.
     */
    private String generationUserCode;

    /**
     * This method has the same name as the public field. Java keeps fields and methods apart, so
     * isShowCheck() and isShowCheck can both exist.
     */
    public boolean isShowCheck() {
        return isShowCheck;
    }

    public void setIsShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(int devTypeId) {
        this.devTypeId = devTypeId;
    }

    public long getDevId() {
        return devId;
    }

    public void setDevId(long devId) {
        this.devId = devId;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public long getRaiseDate() {
        return raiseDate;
    }

    public void setRaiseDate(long raiseDate) {
        this.raiseDate = raiseDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getAckDate() {
        return ackDate;
    }

    public void setAckDate(long ackDate) {
        this.ackDate = ackDate;
    }

    public long getRecoverDate() {
        return recoverDate;
    }

    public void setRecoverDate(long recoverDate) {
        this.recoverDate = recoverDate;
    }

    public long getDomainId() {
        return domainId;
    }

    public void setDomainId(long domainId) {
        this.domainId = domainId;
    }

    public String getModelVersionCode() {
        return modelVersionCode;
    }

    public void setModelVersionCode(String modelVersionCode) {
        this.modelVersionCode = modelVersionCode;
    }

    public long getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(long alarmId) {
        this.alarmId = alarmId;
    }

    public long getCauseId() {
        return causeId;
    }

    public void setCauseId(long causeId) {
        this.causeId = causeId;
    }

    public long getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(long sequenceNum) {
        this.sequenceNum = sequenceNum;
    }

    public long getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(long workFlowId) {
        this.workFlowId = workFlowId;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public int getLevId() {
        return levId;
    }

    public void setLevId(int levId) {
        this.levId = levId;
    }

    public int getAlarmTypeId() {
        return alarmTypeId;
    }

    public void setAlarmTypeId(int alarmTypeId) {
        this.alarmTypeId = alarmTypeId;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public String getIntervalName() {
        return intervalName;
    }

    public void setIntervalName(String intervalName) {
        this.intervalName = intervalName;
    }

    /**
     * Like generationUserCode, this field is declared after its accessors and does not appear in
     * toString.
     */
    private String intervalName;

    @Override
    public String toString() {
        // Builds the text by plain concatenation, so a null string prints as null inside the
        // quotes, e.g. devName='null', and the dates print as plain numbers.
        return "DeviceAlarmInfo{" +
                "id=" + id +
                ", devTypeId=" + devTypeId +
                ", devId=" + devId +
                ", stationCode='" + stationCode + '\'' +
                ", stationName='" + stationName + '\'' +
                ", busiCode='" + busiCode + '\'' +
                ", devName='" + devName + '\'' +
                ", statusId=" + statusId +
                ", actId=" + actId +
                ", raiseDate=" + raiseDate +
                ", createDate=" + createDate +
                ", ackDate=" + ackDate +
                ", recoverDate=" + recoverDate +
                ", domainId=" + domainId +
                ", modelVersionCode='" + modelVersionCode + '\'' +
                ", alarmId=" + alarmId +
                ", causeId=" + causeId +
                ", sequenceNum=" + sequenceNum +
                ", workFlowId=" + workFlowId +
                ", alarmName='" + alarmName + '\'' +
                ", levId=" + levId +
                ", alarmTypeId=" + alarmTypeId +
                ", isShowCheck=" + isShowCheck +
                ", isChecked=" + isChecked +
                '}';
    }

    /**
     * mainCascaded starts as false and changes only through setMainCascaded, since the field is
     * private.
     */
    public boolean isMainCascaded() {
        return mainCascaded;
    }

    public void setMainCascaded(boolean mainCascaded) {
        this.mainCascaded = mainCascaded;
    }

    /**
     * invType is a private string that no other member reads or changes besides these accessors.
     */
    public String getInvType() {
        return invType;
    }

    public void setInvType(String invType) {
        this.invType = invType;
    }

    /**
     * esnCode is private and can only be set through setEsnCode. It stays null until then.
     */
    public String getEsnCode() {
        return esnCode;
    }

    public void setEsnCode(String esnCode) {
        this.esnCode = esnCode;
    }
}
