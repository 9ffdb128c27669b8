package com.galtevel.icleanpower.bean.runninglog;

import java.util.List;

/**
 * Reply of /runLog/ getPowerFailureInfo: the outage rows of one running log. Also the row type the
 * outage/overhaul screen edits and keeps in LocalData until the log is saved.
 */
public class RunningLogOverhaulBean extends RunLogReply<RunningLogOverhaulBean.DataBean> {

    public static class DataBean {

        private List<PowerFailureInfoListBean> powerFailureInfoList;

        public List<PowerFailureInfoListBean> getPowerFailureInfoList() {
            return powerFailureInfoList;
        }

        /**
         * One outage; outageStart and outageEnd are ms.
         */
        public static class PowerFailureInfoListBean {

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

            /**
             * Outage rows are view type 0 (TYPE_ONE) of NoPowerAdapter2.
             */
            public int getType() {
                return 0;
            }
        }
    }
}
