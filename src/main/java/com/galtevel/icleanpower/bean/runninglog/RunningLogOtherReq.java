/*
 * Carries free note entries for one running log named by runningLogId; each entry holds only a
 * picture reference string and its text.
 */
package com.galtevel.icleanpower.bean.runninglog;

import java.util.List;

public class RunningLogOtherReq {


    private int runningLogId;
    private List<OtherInfoListBean> otherList;

    /**
     * The field otherList is exposed as the otherInfoList property, so the name a serializer uses
     * depends on whether it reads fields or accessors.
     */
    public List<OtherInfoListBean> getOtherInfoList() {
        return otherList;
    }

    public void setOtherInfoList(List<OtherInfoListBean> otherList) {
        this.otherList = otherList;
    }

    public int getRunningLogId() {
        return runningLogId;
    }

    public void setRunningLogId(int runningLogId) {
        this.runningLogId = runningLogId;
    }

    public static class OtherInfoListBean {
        /**
         * otherPic : string
         * illustration : string
         */

        private String otherPic;
        private String illustration;

        public String getIllustration() {
            return illustration;
        }

        public void setIllustration(String illustration) {
            this.illustration = illustration;
        }

        public String getOtherPic() {
            return otherPic;
        }

        public void setOtherPic(String otherPic) {
            this.otherPic = otherPic;
        }
    }
}
