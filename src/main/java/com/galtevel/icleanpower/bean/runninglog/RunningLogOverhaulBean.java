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
        public static class PowerFailureInfoListBean extends OutageRow {

            /**
             * Outage rows are view type 0 (TYPE_ONE) of NoPowerAdapter2.
             */
            @Override
            public int getType() {
                return 0;
            }
        }
    }
}
