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
        public static class NormalServicesInfoListBean extends OutageRow {

            /**
             * Routine-overhaul rows are view type 1 (TYPE_TWO) of NoPowerAdapter2.
             */
            @Override
            public int getType() {
                return 1;
            }
        }
    }
}
