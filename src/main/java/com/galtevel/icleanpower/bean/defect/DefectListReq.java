/*
 * Request parameter holder in which every value, paging included, is kept as a string. The
 * eight-argument constructor sets every field except ownerId, which only setOwnerId assigns.
 * Nothing here validates or converts the values.
 */
package com.galtevel.icleanpower.bean.defect;

public class DefectListReq {
    private String page;

    private String pageSize;

    private String dealResult;

    private String procState;

    private String sName;

    private String startTimeS;

    private String startTimeE;

    private String params;

    private String ownerId;

    /**
     * Leaves every field null, so a caller can set just the ones it needs.
     */
    public DefectListReq() {
    }

    /**
     * ownerId is not a parameter here. Call setOwnerId afterwards if it is needed; otherwise it
     * stays null.
     */
    public DefectListReq(String page, String pageSize, String dealResult, String procState, String sName, String startTimeS, String startTimeE, String params) {
        this.page = page;
        this.pageSize = pageSize;
        this.dealResult = dealResult;
        this.procState = procState;
        this.sName = sName;
        this.startTimeS = startTimeS;
        this.startTimeE = startTimeE;
        this.params = params;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getDealResult() {
        return dealResult;
    }

    public void setDealResult(String dealResult) {
        this.dealResult = dealResult;
    }

    public String getProcState() {
        return procState;
    }

    public void setProcState(String procState) {
        this.procState = procState;
    }

    /**
     * The accessor is spelled getsName (and setsName below), matching the field sName. Gson
     * serializes by field name, so the key is sName.
     */
    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getStartTimeS() {
        return startTimeS;
    }

    public void setStartTimeS(String startTimeS) {
        this.startTimeS = startTimeS;
    }

    public String getStartTimeE() {
        return startTimeE;
    }

    public void setStartTimeE(String startTimeE) {
        this.startTimeE = startTimeE;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerId() {
        return ownerId;
    }
}
