package com.galtevel.icleanpower.bean.runninglog;

import java.util.List;

/**
 * Reply of /runLog/ getNormalServicesInfo: the routine-overhaul rows of one running log. Also the row
 * type the outage/overhaul screen edits and keeps in LocalData until the log is saved.
 */
public class RunningNormalInfoBean extends RunLogReply<RunningNormalInfoBean.DataBean> {

    public static class DataBean {

        private List<NormalServicesInfoListBean> normalServicesInfoList;

        public List<NormalServicesInfoListBean> getNormalServicesInfoList() {
            return normalServicesInfoList;
        }

        /**
         * One routine overhaul; outageStart and outageEnd are ms.
         */
        public static class NormalServicesInfoListBean {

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
             * Routine-overhaul rows are view type 1 (TYPE_TWO) of NoPowerAdapter2.
             */
            public int getType() {
                return 1;
            }
        }
    }
}
