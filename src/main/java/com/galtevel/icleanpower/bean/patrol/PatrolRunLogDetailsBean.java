/*
 * Typed reply for a saved or updated run log: DataBean is the RunLogReply data type, so Gson fills
 * it by field name. Unlike the list entry, DataBean has setters and can be built or changed by a
 * screen. Its fields match PatrolListBean.ListBean name for name, but the two are separate
 * classes, so a list entry must be copied field by field to become a DataBean.
 */
package com.galtevel.icleanpower.bean.patrol;

import com.galtevel.icleanpower.bean.runninglog.RunLogReply;

import java.io.Serializable;

/**
 * Reply of /omRunLog/save and /omRunLog/update, read whole with Gson: the envelope and data, the
 * saved run log. DataBean also carries a log from the list to the details screen ("dataBean").
 */
public class PatrolRunLogDetailsBean extends RunLogReply<PatrolRunLogDetailsBean.DataBean> {

    public static class DataBean implements Serializable {

        /**
         * Fixed version id, so a serialized instance still reads back after a compatible change to
         * the fields; changing it makes earlier serialized forms fail to load.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Integer, so it can be null when no id is known, while recordDate defaults to 0.
         */
        private Integer id;
        private String logName;
        private String logDetail;
        private long recordDate;
        private String recordId;
        private String recordName;
        private String stationCode;
        private String stationName;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getLogName() {
            return logName;
        }

        public void setLogName(String logName) {
            this.logName = logName;
        }

        public String getLogDetail() {
            return logDetail;
        }

        public void setLogDetail(String logDetail) {
            this.logDetail = logDetail;
        }

        public long getRecordDate() {
            return recordDate;
        }

        public void setRecordDate(long recordDate) {
            this.recordDate = recordDate;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setRecordName(String recordName) {
            this.recordName = recordName;
        }

        public String getStationCode() {
            return stationCode;
        }

        public void setStationCode(String stationCode) {
            this.stationCode = stationCode;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }
    }
}
