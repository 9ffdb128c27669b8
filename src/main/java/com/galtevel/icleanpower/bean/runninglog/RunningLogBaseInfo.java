package com.galtevel.icleanpower.bean.runninglog;

import java.io.Serializable;

/**
 * Reply of /runLog/detail and /runLog/update: the header of one running log. Its DataBean is an
 * inner class (created with runningLogBaseInfo.new DataBean()) and is passed in intents and kept in
 * LocalData as a Serializable, so both classes are Serializable.
 */
public class RunningLogBaseInfo extends RunLogReply<RunningLogBaseInfo.DataBean> {

    private static final long serialVersionUID = 1L;

    /**
     * Base information and attendance of a log. happenDate is in ms; the attendance figures are
     * kept as entered.
     */
    public class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private long id;
        private long createrID;
        private String createrName;
        private String runningLogName;
        private long happenDate;
        private String operator;
        private String reporter;
        private String weather;
        private String shouldAttendance;
        private String actualAttendance;
        private String attendanceRates;

        public long getId() {
            return id;
        }

        public long getCreaterID() {
            return createrID;
        }

        public String getCreaterName() {
            return createrName;
        }

        public String getRunningLogName() {
            return runningLogName;
        }

        public void setRunningLogName(String runningLogName) {
            this.runningLogName = runningLogName;
        }

        public long getHappenDate() {
            return happenDate;
        }

        public void setHappenDate(long happenDate) {
            this.happenDate = happenDate;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getReporter() {
            return reporter;
        }

        public void setReporter(String reporter) {
            this.reporter = reporter;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getShouldAttendance() {
            return shouldAttendance;
        }

        public void setShouldAttendance(String shouldAttendance) {
            this.shouldAttendance = shouldAttendance;
        }

        public String getActualAttendance() {
            return actualAttendance;
        }

        public void setActualAttendance(String actualAttendance) {
            this.actualAttendance = actualAttendance;
        }

        public String getAttendanceRates() {
            return attendanceRates;
        }

        public void setAttendanceRates(String attendanceRates) {
            this.attendanceRates = attendanceRates;
        }
    }
}
