/*
 * Mutable holder for one patrol object and a summary of its past inspections. Each setter stores
 * its argument as given, with no range or null checks, and each getter returns the stored value
 * unchanged.
 */
package com.galtevel.icleanpower.bean.patrol;

/**
 * A patrol object (plant) of /inspect/listInspectObject with its last inspection.
 */
public class PatrolObj {

    /**
     * Accessors are getsId and setsId, following this field name letter for letter.
     */
    private String sId;
    private String sName;
    private String annexObjName;
    private int annexStatus;
    private int inspectCount;
    /**
     * A day count held as an int, so fractions of a day are not kept.
     */
    private int lastInspectDay;
    private String lastInspectPerson;
    /**
     * A long time value, unlike the int day count above; the two are stored independently and
     * never checked against each other.
     */
    private long lastAnnexTime;
    private int lastInspectResult;

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getAnnexObjName() {
        return annexObjName;
    }

    public void setAnnexObjName(String annexObjName) {
        this.annexObjName = annexObjName;
    }

    public void setAnnexStatus(int annexStatus) {
        this.annexStatus = annexStatus;
    }

    public int getInspectCount() {
        return inspectCount;
    }

    public void setInspectCount(int inspectCount) {
        this.inspectCount = inspectCount;
    }

    public int getLastInspectDay() {
        return lastInspectDay;
    }

    public void setLastInspectDay(int lastInspectDay) {
        this.lastInspectDay = lastInspectDay;
    }

    public String getLastInspectPerson() {
        return lastInspectPerson;
    }

    public void setLastInspectPerson(String lastInspectPerson) {
        this.lastInspectPerson = lastInspectPerson;
    }

    public void setLastAnnexTime(long lastAnnexTime) {
        this.lastAnnexTime = lastAnnexTime;
    }

    public void setLastInspectResult(int lastInspectResult) {
        this.lastInspectResult = lastInspectResult;
    }
}
