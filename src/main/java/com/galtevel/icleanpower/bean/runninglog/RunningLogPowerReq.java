/*
 * Carries per-region power figures for one running log. Here the list field and its accessors
 * share the name powerInfoList, so field-based and property-based serializers agree on it, unlike
 * the list fields of the other request beans beside it.
 */
package com.galtevel.icleanpower.bean.runninglog;

import java.util.List;

public class RunningLogPowerReq {

    /**
     * powerInfoList : [{"region":"string","monthlyProductPower":"string","currentProductPower":"string","assemblyCapacity":"string","totalProductPower":"string"}]
     * runningLogId : 0
     */


    private int runningLogId;
    private List<PowerInfoListBean> powerInfoList;

    public int getRunningLogId() {
        return runningLogId;
    }

    public void setRunningLogId(int runningLogId) {
        this.runningLogId = runningLogId;
    }

    /**
     * Returns the stored list itself, so entries added through it change this object.
     */
    public List<PowerInfoListBean> getPowerInfoList() {
        return powerInfoList;
    }

    public void setPowerInfoList(List<PowerInfoListBean> powerInfoList) {
        this.powerInfoList = powerInfoList;
    }

    /**
     * Five strings and no site field. The values are never parsed, so "100" and "100.0" are stored
     * as different strings, and any total or comparison must parse them first.
     */
    public static class PowerInfoListBean {
        /**
         * region : string
         * monthlyProductPower : string
         * currentProductPower : string
         * assemblyCapacity : string
         * totalProductPower : string
         */

        private String region;
        private String monthlyProductPower;
        private String currentProductPower;
        private String assemblyCapacity;
        private String totalProductPower;

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getMonthlyProductPower() {
            return monthlyProductPower;
        }

        public void setMonthlyProductPower(String monthlyProductPower) {
            this.monthlyProductPower = monthlyProductPower;
        }

        public String getCurrentProductPower() {
            return currentProductPower;
        }

        public void setCurrentProductPower(String currentProductPower) {
            this.currentProductPower = currentProductPower;
        }

        public String getAssemblyCapacity() {
            return assemblyCapacity;
        }

        public void setAssemblyCapacity(String assemblyCapacity) {
            this.assemblyCapacity = assemblyCapacity;
        }

        public String getTotalProductPower() {
            return totalProductPower;
        }

        public void setTotalProductPower(String totalProductPower) {
            this.totalProductPower = totalProductPower;
        }
    }
}
