/*
 * Mutable holder for one plant offered when a patrol task is created, with its location, domain
 * and last-inspection summary. Setters store values unchecked; objId, sId and sName are the fields
 * that can also be read back through getters here.
 */
package com.galtevel.icleanpower.bean.patrol;

/**
 * A plant that a new patrol task can cover (/inspect/listInspectObject read for task creation).
 */
public class PatrolObjForCreateTask {

    private String objId;
    private String objName;
    private String sId;
    private String sName;
    /**
     * Each coordinate has its own setter, so one that is never set stays 0.0.
     */
    private double longitude;
    private double latitude;
    /**
     * A long here, while PersonBean keeps its domainId as a String.
     */
    private long domainId;
    private long lastInspectTime;
    private int lastInspectResult;
    private String lastInspectPerson;
    private int inspectCount;
    private int lastInspectDay;
    private int inspectStatus;
    /**
     * Held as an int, so only whole values can be stored.
     */
    private int timeZone;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    /**
     * Named getSId and setSId with a capital S, unlike PatrolObj's getsId, so code handling both
     * classes must call each by its own name.
     */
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

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDomainId(long domainId) {
        this.domainId = domainId;
    }

    public void setLastInspectTime(long lastInspectTime) {
        this.lastInspectTime = lastInspectTime;
    }

    public void setLastInspectResult(int lastInspectResult) {
        this.lastInspectResult = lastInspectResult;
    }

    public void setLastInspectPerson(String lastInspectPerson) {
        this.lastInspectPerson = lastInspectPerson;
    }

    public void setInspectCount(int inspectCount) {
        this.inspectCount = inspectCount;
    }

    public void setLastInspectDay(int lastInspectDay) {
        this.lastInspectDay = lastInspectDay;
    }

    public void setInspectStatus(int inspectStatus) {
        this.inspectStatus = inspectStatus;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }
}
