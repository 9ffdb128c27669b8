/*
 * Carries defect entries for one running log, which is named only by the outer runningLogId.
 */
package com.galtevel.icleanpower.bean.runninglog;

import java.util.List;

public class RunningLogDefectReq {



    /**
     * stationDefectList : [{"defectPic":"string","method":"string","defects":"string"}]
     * runningLogId : 0
     */

    private int runningLogId;
    private List<DefectInfoListBean> stationDefectList;

    public int getRunningLogId() {
        return runningLogId;
    }

    public void setRunningLogId(int runningLogId) {
        this.runningLogId = runningLogId;
    }

    /**
     * Reads stationDefectList under a different property name; it is null until set or filled by a
     * deserializer.
     */
    public List<DefectInfoListBean> getDefectInfoList() {
        return stationDefectList;
    }

    public void setDefectInfoList(List<DefectInfoListBean> stationDefectList) {
        this.stationDefectList = stationDefectList;
    }

    /**
     * Unlike NewRunLogReq.DefectInfosBean, this entry has no id or runningLogId of its own, so the
     * outer runningLogId is its only link to a log. It also adds a site string beyond the three
     * fields listed below.
     */
    public static class DefectInfoListBean {
        /**
         * defectPic : string
         * method : string
         * defects : string
         */

        private String defectPic;
        private String method;
        private String defects;
        private String site;

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getDefectPic() {
            return defectPic;
        }

        public void setDefectPic(String defectPic) {
            this.defectPic = defectPic;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getDefects() {
            return defects;
        }

        public void setDefects(String defects) {
            this.defects = defects;
        }
    }
}
