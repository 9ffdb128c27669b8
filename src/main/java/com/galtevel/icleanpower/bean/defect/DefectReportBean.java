/*
 * The same class serves as the reply entity and as the report: parseJson has Gson build a second
 * instance from the data object, and only that instance, returned by getReportBean, holds the
 * report fields; the entity's own copies stay at their defaults.
 */
package com.galtevel.icleanpower.bean.defect;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

/**
 * The device defect (fault) report of a ticket, as queried and as saved: data is the report,
 * read with Gson into reportBean (getReportBean). Dates are the texts the form shows.
 */
public class DefectReportBean extends BaseEntity {

    private long defectId;
    private String defectCode;
    private String sName;
    private String defectType;
    private String defectName;
    private String defectDesc;
    private String causeAnalysis;
    private String loseElectricityAnalysis;
    private String preventiveMeasures;
    private String fillName;
    private String stratDate;
    private String endDate;
    private String fillDate;
    private String fileId;

    /**
     * transient so Gson neither reads nor writes this field while building the report; it is null
     * until parseJson runs.
     */
    private transient DefectReportBean reportBean;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        // Gson matches keys to field names exactly, so "stratDate" must come with that spelling;
        // missing keys leave null text and a defectId of 0.
        reportBean = new Gson().fromJson(json.toString(), DefectReportBean.class);
        // Returns true even when data was not an object and the whole envelope was read, so a
        // report can come back with every field unset.
        return true;
    }

    public DefectReportBean getReportBean() {
        return reportBean;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    public long getDefectId() {
        return defectId;
    }

    public String getDefectCode() {
        return defectCode;
    }

    public String getsName() {
        return sName;
    }

    public String getDefectType() {
        return defectType;
    }

    public String getDefectName() {
        return defectName;
    }

    public String getDefectDesc() {
        return defectDesc;
    }

    public String getCauseAnalysis() {
        return causeAnalysis;
    }

    public String getLoseElectricityAnalysis() {
        return loseElectricityAnalysis;
    }

    public String getPreventiveMeasures() {
        return preventiveMeasures;
    }

    public String getFillName() {
        return fillName;
    }

    public String getStratDate() {
        return stratDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFillDate() {
        return fillDate;
    }

    public String getFileId() {
        return fileId;
    }
}
