package com.galtevel.icleanpower.bean.runninglog;

/**
 * One outage or routine-overhaul row of a running log (outageStart and outageEnd are ms); its
 * subclass tells NoPowerAdapter2 which of the two it is.
 */
public abstract class OutageRow {

    private int runningLogId;
    private long outageStart;
    private long outageEnd;
    private String influencePower;
    private String site;

    public int getRunningLogId() {
        return runningLogId;
    }

    public long getOutageStart() {
        return outageStart;
    }

    public void setOutageStart(long outageStart) {
        this.outageStart = outageStart;
    }

    public long getOutageEnd() {
        return outageEnd;
    }

    public void setOutageEnd(long outageEnd) {
        this.outageEnd = outageEnd;
    }

    public String getInfluencePower() {
        return influencePower;
    }

    public void setInfluencePower(String influencePower) {
        this.influencePower = influencePower;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public abstract int getType();
}
