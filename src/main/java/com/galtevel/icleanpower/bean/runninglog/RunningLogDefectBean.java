package com.galtevel.icleanpower.bean.runninglog;

import java.util.List;

/**
 * Reply of /runLog/getDefectInfo: the station-defect rows of one running log. Also the row type the
 * station-defect screen edits and keeps in LocalData until the log is saved.
 */
public class RunningLogDefectBean extends RunLogReply<RunningLogDefectBean.DataBean> {

    public static class DataBean {

        private List<DefectInfoListBean> defectInfoList;

        public List<DefectInfoListBean> getDefectInfoList() {
            return defectInfoList;
        }

        /**
         * One defect; defectPic is the file id of its uploaded picture (a local path while the upload has
         * not answered).
         */
        public static class DefectInfoListBean {

            private int runningLogId;
            private String defectPic;
            private String method;
            private String defects;
            private String site;

            public int getRunningLogId() {
                return runningLogId;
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

            public String getSite() {
                return site;
            }

            public void setSite(String site) {
                this.site = site;
            }
        }
    }
}
