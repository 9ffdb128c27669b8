/*
 * Carries outage entries for one running log. Each entry holds a start and an end as longs, an
 * influencePower string and a site, and the parent log is given only by the outer runningLogId.
 */
package com.galtevel.icleanpower.bean.runninglog;

import java.util.List;

public class RunningLogOverhaulReq {

    private int runningLogId;
    private List<PowerFailureInfoListBean> outageList;

    public int getRunningLogId() {
        return runningLogId;
    }

    public void setRunningLogId(int runningLogId) {
        this.runningLogId = runningLogId;
    }

    /**
     * The property name powerFailureInfoList differs from the field name outageList.
     */
    public List<PowerFailureInfoListBean> getPowerFailureInfoList() {
        return outageList;
    }

    public void setPowerFailureInfoList(List<PowerFailureInfoListBean> outageList) {
        this.outageList = outageList;
    }

    /**
     * Entries have no id or runningLogId of their own, and start and end are not compared, so an
     * entry with outageEnd before outageStart is stored as given.
     */
    public static class PowerFailureInfoListBean {
        /**
         * outageStart : 0
         * outageEnd : 0
         * influencePower : string
         */

        private long outageStart;
        private long outageEnd;
        private String influencePower;
        private String site;

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public long getOutageEnd() {
            return outageEnd;
        }

        public void setOutageEnd(long outageEnd) {
            this.outageEnd = outageEnd;
        }

        public long getOutageStart() {
            return outageStart;
        }

        public void setOutageStart(long outageStart) {
            this.outageStart = outageStart;
        }

        public String getInfluencePower() {
            return influencePower;
        }

        public void setInfluencePower(String influencePower) {
            this.influencePower = influencePower;
        }
    }
}
