/*
 * Carries normal-repair entries for one running log. Each entry has the same four fields as
 * RunningLogOverhaulReq.PowerFailureInfoListBean but is a separate type.
 */
package com.galtevel.icleanpower.bean.runninglog;

import java.util.List;

public class RunningNormalInfoReq {


    private int runningLogId;
    private List<NormalServicesInfoListBean> normalFixList;

    public int getRunningLogId() {
        return runningLogId;
    }

    public void setRunningLogId(int runningLogId) {
        this.runningLogId = runningLogId;
    }

    /**
     * The field normalFixList appears as the normalServicesInfoList property; it is null until
     * set.
     */
    public List<NormalServicesInfoListBean> getNormalServicesInfoList() {
        return normalFixList;
    }

    public void setNormalServicesInfoList(List<NormalServicesInfoListBean> normalFixList) {
        this.normalFixList = normalFixList;
    }

    /**
     * outageStart and outageEnd are not checked against each other. There is also no per-entry log
     * id, so the outer runningLogId is the only link to a log.
     */
    public static class NormalServicesInfoListBean {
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
