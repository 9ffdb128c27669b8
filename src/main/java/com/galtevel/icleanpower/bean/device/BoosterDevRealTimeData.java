/*
 * Gson target for one interval's data, filled through BoosterDevRealTimeBean and DataInfoEntity.
 * The scalar fields come straight from the data object, and the three lists come from the JSON
 * arrays of the same names. A list whose key is absent stays null, not empty.
 */
package com.galtevel.icleanpower.bean.device;

import java.util.List;

/**
 * 升压站一个间隔的实时信息：间隔类型（53 主变高压侧 … 61 全站供电）、电压等级（如 "220kV-35kV"）、
 * 接线图上各开关的状态、遥测量和遥信量
 */
public class BoosterDevRealTimeData {
    private int intervalType;
    private String volLevel;
    private List<WiringDataBean> wiringData;
    private List<YcDataBean> ycData;
    private List<YxDataBean> yxData;

    public int getIntervalType() {
        return intervalType;
    }

    public String getVolLevel() {
        return volLevel;
    }

    public List<WiringDataBean> getWiringData() {
        return wiringData;
    }

    public List<YcDataBean> getYcData() {
        return ycData;
    }

    public List<YxDataBean> getYxData() {
        return yxData;
    }

    /**
     * 遥测量
     */
    public static class YcDataBean {
        private String signalName;
        /**
         * A String field accepts a quoted value or a bare JSON number, whose text is stored. Any
         * numeric use needs a parse by the caller.
         */
        private String signalValue;
        private String signalUnit;

        public String getSignalName() {
            return signalName;
        }

        public String getSignalValue() {
            return signalValue;
        }

        public String getSignalUnit() {
            return signalUnit;
        }
    }

    /**
     * 遥信量：signalValue "1" 动作，"0" 未动作
     */
    public static class YxDataBean {
        private String signalName;
        /**
         * Compare signalValue as text: "1" and "0" are strings, not ints.
         */
        private String signalValue;

        public String getSignalName() {
            return signalName;
        }

        public String getSignalValue() {
            return signalValue;
        }
    }
}
