package com.galtevel.icleanpower.bean.runninglog;

import java.util.List;

/**
 * Reply of /runLog/getOtherInfo: the other-information rows of one running log. Also the row type the
 * other-information screen edits and keeps in LocalData until the log is saved.
 */
public class RunningLogOtherBean extends RunLogReply<RunningLogOtherBean.DataBean> {

    public static class DataBean {

        private List<OtherInfoListBean> otherInfoList;

        public List<OtherInfoListBean> getOtherInfoList() {
            return otherInfoList;
        }

        /**
         * One note; otherPic is the file id of its uploaded picture (a local path while the upload has
         * not answered).
         */
        public static class OtherInfoListBean {

            private int runningLogId;
            private String otherPic;
            private String illustration;

            public int getRunningLogId() {
                return runningLogId;
            }

            public String getOtherPic() {
                return otherPic;
            }

            public void setOtherPic(String otherPic) {
                this.otherPic = otherPic;
            }

            public String getIllustration() {
                return illustration;
            }

            public void setIllustration(String illustration) {
                this.illustration = illustration;
            }
        }
    }
}
