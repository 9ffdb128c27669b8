/*
 * Gson target for an alarm reply. total and list come straight from the data object, and each
 * ListBean carries one alarm, with its level and status as numeric codes and its times in
 * milliseconds.
 */
package com.galtevel.icleanpower.bean.device;

import java.util.List;

/**
 * 设备告警列表 (/devAlarm/queryDevAlarm 的 data)
 */
public class DevAlarmInfo {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Field names must equal the reply keys, since Gson maps by name. A renamed field is silently
     * left at its default.
     */
    public static class ListBean {
        private String alarmName;
        private int causeId;
        // 告警级别：1 严重，2 重要，3 次要，4 提示
        private long levId;
        // 告警产生时间（毫秒）
        private long raiseDate;
        // 恢复时间（毫秒）
        private long recoverDate;
        // 1 未处理(活动)，2 已确认，3 处理中，4 已处理，5 已清除，6 已恢复
        private int statusId;
        /**
         * Stored as an int; this class shifts no time with it, so raiseDate and recoverDate keep
         * their values as read.
         */
        private int timeZone;
        private String devName;
        private String alarmTypeName;
        /**
         * Text fields stay null when the reply leaves them out.
         */
        private String repairSuggestion;

        public String getAlarmName() {
            return alarmName;
        }

        public int getCauseId() {
            return causeId;
        }

        public long getLevId() {
            return levId;
        }

        public long getRaiseDate() {
            return raiseDate;
        }

        public long getRecoverDate() {
            return recoverDate;
        }

        public int getStatusId() {
            return statusId;
        }

        public int getTimeZone() {
            return timeZone;
        }

        public String getDevName() {
            return devName;
        }

        public String getAlarmTypeName() {
            return alarmTypeName;
        }

        public String getRepairSuggestion() {
            return repairSuggestion;
        }
    }
}
