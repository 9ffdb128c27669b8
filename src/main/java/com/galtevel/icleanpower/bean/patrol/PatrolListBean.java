/*
 * Typed reply for a page of run logs: RunLogReply is parameterised with the nested DataBean, so
 * Gson reads the envelope and fills DataBean and its ListBean entries by field name. These classes
 * only expose getters, so their values come from the reply alone.
 */
package com.galtevel.icleanpower.bean.patrol;

import com.galtevel.icleanpower.bean.runninglog.RunLogReply;

import java.util.List;

/**
 * Reply of /omRunLog/list, read whole with Gson: the envelope and data {list[], total}, a page of
 * O&M run logs.
 */
public class PatrolListBean extends RunLogReply<PatrolListBean.DataBean> {

    public static class DataBean {

        private int total;
        /**
         * Null when the reply has no list key, since nothing initialises it.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One run log: which plant, who wrote it (recordId/recordName) and when (recordDate, ms).
         */
        public static class ListBean {

            /**
             * Integer rather than int, so a log without an id stays null instead of becoming 0.
             */
            private Integer id;
            private String logName;
            private String logDetail;
            /**
             * A primitive long, so a missing recordDate reads as 0.
             */
            private long recordDate;
            private String recordId;
            private String recordName;
            private String stationCode;
            private String stationName;

            public Integer getId() {
                return id;
            }

            public String getLogName() {
                return logName;
            }

            public String getLogDetail() {
                return logDetail;
            }

            public long getRecordDate() {
                return recordDate;
            }

            public String getRecordId() {
                return recordId;
            }

            public String getRecordName() {
                return recordName;
            }

            public String getStationCode() {
                return stationCode;
            }

            public String getStationName() {
                return stationName;
            }
        }
    }
}
