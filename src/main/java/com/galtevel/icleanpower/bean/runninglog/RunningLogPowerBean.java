/*
 * Carries the generation reply in the shared envelope, whose data is a DataBean holding one row
 * per region. Gson fills the nested static classes by field name, so renaming a field breaks
 * parsing of that key. The setters let the editing screen change a row in place before the log is
 * saved.
 */
package com.galtevel.icleanpower.bean.runninglog;

import java.util.List;

/**
 * Reply of /runLog/ getPowerInfo: the generation rows of one running log. Also the row type the
 * generating-capacity screen edits and keeps in LocalData until the log is saved.
 */
public class RunningLogPowerBean extends RunLogReply<RunningLogPowerBean.DataBean> {

    public static class DataBean {

        /**
         * Null when the reply lacks powerInfoList, so callers must check it before iterating.
         */
        private List<PowerInfoListBean> powerInfoList;

        public List<PowerInfoListBean> getPowerInfoList() {
            return powerInfoList;
        }

        /**
         * One region's generation figures, all as entered (strings).
         */
        public static class PowerInfoListBean {

            /**
             * Has no setter, so a row built on the device keeps 0 until it comes from a reply.
             */
            private int runningLogId;
            private String region;
            /**
             * All four figures are Strings, so a value such as "12.50" keeps its text exactly. A
             * blank entry stays "" instead of turning into 0.
             */
            private String assemblyCapacity;
            private String currentProductPower;
            private String monthlyProductPower;
            private String totalProductPower;

            public int getRunningLogId() {
                return runningLogId;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public String getAssemblyCapacity() {
                return assemblyCapacity;
            }

            public void setAssemblyCapacity(String assemblyCapacity) {
                this.assemblyCapacity = assemblyCapacity;
            }

            public String getCurrentProductPower() {
                return currentProductPower;
            }

            public void setCurrentProductPower(String currentProductPower) {
                this.currentProductPower = currentProductPower;
            }

            public String getMonthlyProductPower() {
                return monthlyProductPower;
            }

            public void setMonthlyProductPower(String monthlyProductPower) {
                this.monthlyProductPower = monthlyProductPower;
            }

            public String getTotalProductPower() {
                return totalProductPower;
            }

            /**
             * Stores the total as given. It is not summed from currentProductPower or
             * monthlyProductPower here.
             */
            public void setTotalProductPower(String totalProductPower) {
                this.totalProductPower = totalProductPower;
            }
        }
    }
}
