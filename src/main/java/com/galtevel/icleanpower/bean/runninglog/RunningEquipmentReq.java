/*
 * Carries a batch of device-loss entries for one running log. The parent id sits on the outer
 * object, and each DevLossInfoListBean repeats its own runningLogId; nothing here keeps the two in
 * step. Like the other beans, it has only fields with getters and setters.
 */
package com.galtevel.icleanpower.bean.runninglog;

import java.util.List;

public class RunningEquipmentReq {


    private int runningLogId;
    private List<DevLossInfoListBean> devLossList;

    /**
     * The accessor is named getDevLossInfoList while the field is devLossList, so field-based and
     * property-based serializers see different names. The list is null until it is set.
     */
    public List<DevLossInfoListBean> getDevLossInfoList() {
        return devLossList;
    }

    public void setDevLossInfoList(List<DevLossInfoListBean> devLossList) {
        this.devLossList = devLossList;
    }

    public int getRunningLogId() {
        return runningLogId;
    }

    public void setRunningLogId(int runningLogId) {
        this.runningLogId = runningLogId;
    }

    /**
     * Has the same fields as NewRunLogReq.DevLossInfosBean but is a separate type, so values must
     * be copied field by field to move between the two.
     */
    public static class DevLossInfoListBean {
        /**
         * devID : string
         * devType : string
         * appearDate : 0
         * failureCause : string
         * totalInfluencePower : string
         * repairTime : 0
         */

        private int id;
        private int runningLogId;
        private String devID;
        private String devType;
        private long appearDate;
        private String failureCause;
        private String totalInfluencePower;
        private long repairTime;
        private String site;

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRunningLogId() {
            return runningLogId;
        }

        public void setRunningLogId(int runningLogId) {
            this.runningLogId = runningLogId;
        }

        public long getRepairTime() {
            return repairTime;
        }

        public void setRepairTime(long repairTime) {
            this.repairTime = repairTime;
        }

        public String getTotalInfluencePower() {
            return totalInfluencePower;
        }

        public void setTotalInfluencePower(String totalInfluencePower) {
            this.totalInfluencePower = totalInfluencePower;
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

        public String getDevID() {
            return devID;
        }

        public void setDevID(String devID) {
            this.devID = devID;
        }
    }
}
