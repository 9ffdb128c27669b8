/*
 * Data record for one device alarm. Gson fills it from each element of the list array that
 * CorrelateDevAlarmList parses. Gson sets the private fields directly by name, so each field name
 * must match its JSON key, and the getters and setters serve other callers only. Fields typed
 * Object take whatever JSON shape arrives: a string becomes a String, a number becomes a Double,
 * an object becomes a map, and null stays null.
 */
package com.galtevel.icleanpower.bean.defect;

public class CorrelateDevAlarmInfo {

    /**
     * id, devTypeId and devId are long, so ids beyond the int range survive parsing intact.
     */
    private long id;
    private long devTypeId;
    private long devId;
    private String stationCode;
    private String stationName;
    private String busiCode;
    private String devName;
    /**
     * Primitive fields such as this one stay 0 when their key is missing from the JSON.
     */
    private int teleTypeId;
    private int domainId;
    private int statusId;
    private int actId;
    /**
     * When a JSON null arrives for a long field like raiseDate, createDate or recoverDate, Gson
     * skips it and the field keeps 0.
     */
    private long raiseDate;
    private long createDate;
    /**
     * Declared as Object, so a number, a string or null all parse without a type error.
     */
    private Object ackDate;
    private long recoverDate;
    private String modelVersionCode;
    private int alarmId;
    private int causeId;
    private int workFlowId;
    private String sequenceNum;
    private String alarmName;
    private int levId;
    private int alarmTypeId;
    /**
     * Every field from here down to bitIndex is Object. Callers must check the runtime type before
     * casting; for example, a JSON value 3 arrives as the Double 3.0.
     */
    private Object alarmCause;
    private Object repairSuggestion;
    private Object levName;
    private Object statusName;
    private Object alarmTypeName;
    private Object sigAddress;
    private Object bitIndex;

    public int getTeleTypeId() {
        return teleTypeId;
    }

    public void setTeleTypeId(int teleTypeId) {
        this.teleTypeId = teleTypeId;
    }

    /**
     * Returns the long id, while setId below accepts only an int.
     */
    public long getId() {
        return id;
    }

    /**
     * The int argument is widened into the long field, so a caller holding a long id must narrow
     * it before calling.
     */
    public void setId(int id) {
        this.id = id;
    }

    public long getDevTypeId() {
        return devTypeId;
    }

    /**
     * Like setId, this takes an int that is widened into the long devTypeId.
     */
    public void setDevTypeId(int devTypeId) {
        this.devTypeId = devTypeId;
    }

    public long getDevId() {
        return devId;
    }

    /**
     * Unlike setId and setDevTypeId, this setter takes a long directly.
     */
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

    /**
     * Returns whatever type Gson produced for ackDate, or null when the key was absent or null.
     */
    public Object getAckDate() {
        return ackDate;
    }

    public void setAckDate(Object ackDate) {
        this.ackDate = ackDate;
    }

    public long getRecoverDate() {
        return recoverDate;
    }

    public void setRecoverDate(long recoverDate) {
        this.recoverDate = recoverDate;
    }

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public String getModelVersionCode() {
        return modelVersionCode;
    }

    public void setModelVersionCode(String modelVersionCode) {
        this.modelVersionCode = modelVersionCode;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getCauseId() {
        return causeId;
    }

    public void setCauseId(int causeId) {
        this.causeId = causeId;
    }

    public String getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(String sequenceNum) {
        this.sequenceNum = sequenceNum;
    }

    public int getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(int workFlowId) {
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

    public Object getAlarmCause() {
        return alarmCause;
    }

    public void setAlarmCause(Object alarmCause) {
        this.alarmCause = alarmCause;
    }

    public Object getRepairSuggestion() {
        return repairSuggestion;
    }

    public void setRepairSuggestion(Object repairSuggestion) {
        this.repairSuggestion = repairSuggestion;
    }

    public Object getLevName() {
        return levName;
    }

    public void setLevName(Object levName) {
        this.levName = levName;
    }

    public Object getStatusName() {
        return statusName;
    }

    public void setStatusName(Object statusName) {
        this.statusName = statusName;
    }

    public Object getAlarmTypeName() {
        return alarmTypeName;
    }

    public void setAlarmTypeName(Object alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public Object getSigAddress() {
        return sigAddress;
    }

    public void setSigAddress(Object sigAddress) {
        this.sigAddress = sigAddress;
    }

    public Object getBitIndex() {
        return bitIndex;
    }

    public void setBitIndex(Object bitIndex) {
        this.bitIndex = bitIndex;
    }
}
