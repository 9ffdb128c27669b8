/*
 * Two paths fill a ticket. As a list row, Gson sets each field straight from the key of the same
 * name and parseJson does not run; as the detail reply, BaseEntity.preParse hands parseJson the
 * data object and it copies each key by hand. Since setServerRet keeps nothing here, parseJson's
 * result leaves nothing readable on the ticket, and callers see isSuccess only. The object is
 * passed whole between screens as a Serializable extra, so every field must stay serializable.
 */
package com.galtevel.icleanpower.bean.defect;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One defect ticket: a row of the defect list (DefectList.dfList, read with Gson) and the reply of
 * the detail request (data is the ticket itself). It travels between the defect screens as the
 * "detail" extra. electricType "1" is a non-electrical ticket, "0" an electrical one (on a
 * device); findTime and startTime are milliseconds; defectGrade is "1" to "4".
 */
public class DefectDetail extends BaseEntity implements Serializable {

    /**
     * Fixed so a ticket serialized into an extra still reads back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Long rather than long so a missing id stays null and parseJson can tell it apart from 0.
     */
    private Long defectId;
    private String procId;
    private String procState;
    private String ownerId;
    private String sId;
    private String sName;
    private String devId;
    private String devName;
    private String electricType;
    private String alarmName;
    private String faultType;
    private String deviceVersion;
    private String defectDesc;
    private String defectGrade;
    private String defectGradeSelect;
    /**
     * Milliseconds; 0 when the key is missing or not a number, as optLong gives.
     */
    private long findTime;
    private long startTime;
    private String causeAnalysis;
    private String controlMeasures;
    private String fileId;
    /**
     * Null until a reply with an alarmIds array or setAlarmIds supplies a list.
     */
    private List<String> alarmIds;
    private String alarmType;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        // getLong throws on a missing key and on JSON null, hence both checks before it; a text id
        // such as "42" is converted to 42.
        defectId = json.has("defectId") && !json.isNull("defectId") ? json.getLong("defectId") : null;
        procId = optString(json, "procId");
        procState = optString(json, "procState");
        ownerId = optString(json, "ownerId");
        sId = optString(json, "sId");
        sName = optString(json, "sName");
        devId = optString(json, "devId");
        devName = optString(json, "devName");
        electricType = optString(json, "electricType");
        alarmName = optString(json, "alarmName");
        faultType = optString(json, "faultType");
        deviceVersion = optString(json, "deviceVersion");
        defectDesc = optString(json, "defectDesc");
        defectGrade = optString(json, "defectGrade");
        defectGradeSelect = optString(json, "defectGradeSelect");
        findTime = json.optLong("findTime");
        startTime = json.optLong("startTime");
        causeAnalysis = optString(json, "causeAnalysis");
        controlMeasures = optString(json, "controlMeasures");
        fileId = optString(json, "fileId");
        alarmType = optString(json, "alarmType");
        // optJSONArray is null for a missing key or a non-array value; then alarmIds keeps
        // whatever it held before.
        JSONArray ids = json.optJSONArray("alarmIds");
        if (ids != null) {
            alarmIds = new ArrayList<>();
            for (int i = 0; i < ids.length(); i++) {
                alarmIds.add(ids.getString(i));
            }
        }
        // A ticket without an id counts as not parsed, e.g. {"procId":"7"} alone returns false.
        return defectId != null;
    }

    /**
     * A missing or JSON-null value stays null rather than the text "null".
     */
    private static String optString(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null; any other value comes back as
        // text, e.g. 3 becomes "3".
        return json.isNull(key) ? null : json.optString(key);
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        // No simulated ticket is made for this type.
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    public Long getDefectId() {
        return defectId;
    }

    public String getProcId() {
        return procId;
    }

    public String getProcState() {
        return procState;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getElectricType() {
        return electricType;
    }

    public void setElectricType(String electricType) {
        this.electricType = electricType;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getFaultType() {
        return faultType;
    }

    public void setFaultType(String faultType) {
        this.faultType = faultType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDefectDesc() {
        return defectDesc;
    }

    public void setDefectDesc(String defectDesc) {
        this.defectDesc = defectDesc;
    }

    public String getDefectGrade() {
        return defectGrade;
    }

    public void setDefectGrade(String defectGrade) {
        this.defectGrade = defectGrade;
    }

    public void setDefectGradeSelect(String defectGradeSelect) {
        this.defectGradeSelect = defectGradeSelect;
    }

    public long getFindTime() {
        return findTime;
    }

    public void setFindTime(long findTime) {
        this.findTime = findTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getCauseAnalysis() {
        return causeAnalysis;
    }

    public void setCauseAnalysis(String causeAnalysis) {
        this.causeAnalysis = causeAnalysis;
    }

    public String getControlMeasures() {
        return controlMeasures;
    }

    public void setControlMeasures(String controlMeasures) {
        this.controlMeasures = controlMeasures;
    }

    public String getFileId() {
        return fileId;
    }

    /**
     * Stores the given list itself, so later changes to that list show through the ticket.
     */
    public void setAlarmIds(List<String> alarmIds) {
        this.alarmIds = alarmIds;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }
}
