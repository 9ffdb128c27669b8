/*
 * Carries the equipment-loss reply in the shared envelope, whose data is a DataBean holding the
 * list of failed devices. Gson fills the nested static classes by field name, so the JSON keys
 * must match those names. The row setters let the editing screen change a row in place before the
 * log is saved.
 */
package com.galtevel.icleanpower.bean.runninglog;

import java.util.List;

/**
 * Reply of /runLog/ getDevLossInfo: the equipment-loss rows of one running log. Also the row type the
 * equipment-loss screen edits and keeps in LocalData until the log is saved.
 */
public class RunningEquipmentBean extends RunLogReply<RunningEquipmentBean.DataBean> {

    public static class DataBean {

        /**
         * Null, not an empty list, when the reply has no devLossInfoList key, so callers must
         * check it before iterating.
         */
        private List<DevLossInfoListBean> devLossInfoList;

        public List<DevLossInfoListBean> getDevLossInfoList() {
            return devLossInfoList;
        }

        /**
         * One failed device; appearDate and repairTime are ms.
         */
        public static class DevLossInfoListBean {

            /**
             * Has no setter, so a row created on the device keeps 0 here until Gson fills it from
             * a reply.
             */
            private int runningLogId;
            private String devID;
            private String devType;
            /**
             * appearDate and repairTime are primitive longs, so an absent value reads as 0 ms
             * rather than null.
             */
            private long appearDate;
            private String failureCause;
            /**
             * Kept as text, as entered or received. No numeric check happens here.
             */
            private String totalInfluencePower;
            private long repairTime;
            private String site;

            public int getRunningLogId() {
                return runningLogId;
            }

            public String getDevID() {
                return devID;
            }

            public void setDevID(String devID) {
                this.devID = devID;
            }

            public String getDevType() {
                return devType;
            }

            public void setDevType(String devType) {
                this.devType = devType;
            }

            public long getAppearDate() {
                return appearDate;
            }

            public void setAppearDate(long appearDate) {
                this.appearDate = appearDate;
            }

            public String getFailureCause() {
                return failureCause;
            }

            public void setFailureCause(String failureCause) {
                this.failureCause = failureCause;
            }

            public String getTotalInfluencePower() {
                return totalInfluencePower;
            }

            public void setTotalInfluencePower(String totalInfluencePower) {
                this.totalInfluencePower = totalInfluencePower;
            }

            public long getRepairTime() {
                return repairTime;
            }

            /**
             * Set on its own. Nothing here requires the repair time to come after appearDate.
             */
            public void setRepairTime(long repairTime) {
                this.repairTime = repairTime;
            }

            public String getSite() {
                return site;
            }

            public void setSite(String site) {
                this.site = site;
            }
        }
    }
}
