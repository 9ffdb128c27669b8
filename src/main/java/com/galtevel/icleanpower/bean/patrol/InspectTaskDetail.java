/*
 * Groups an inspection's details with the station it belongs to, as two parts that are set
 * separately and have no logic of their own. DetailInfo holds the task's identifiers, completion
 * data, result, remark and per-item counts, each behind a plain getter and setter. Nothing here
 * fills in or checks the values. The counts are stored independently, so any relation among them
 * is up to whoever sets them.
 */
package com.galtevel.icleanpower.bean.patrol;

public class InspectTaskDetail {
    /**
     * Both parts start null and stay null until their setters are called.
     */
    private DetailInfo detailInfo;
    private PatrolStationBean stationInfo;

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    public PatrolStationBean getStationInfo() {
        return stationInfo;
    }

    public void setStationInfo(PatrolStationBean stationInfo) {
        this.stationInfo = stationInfo;
    }

    /**
     * DetailInfo is a non-static inner class, so it can only be created through an
     * InspectTaskDetail instance, as in outer.new DetailInfo(), and it keeps a reference to that
     * instance.
     */
    public class DetailInfo {
        /**
         * A numeric inspection id, kept separate from the string taskId below.
         */
        private long inspectId;
        private String taskId;  // 任务id
        private String taskExecutor;  //任务执行人id;
        private String sId;  //电站id
        private String objId;  //设备类型
        private long completeTime;  // 巡检完成时间
        private int inspectResult;  //巡检结果
        private String remark;  //巡检备注
        private String itemStat;  //巡检情况

        private String objName;  //设备名称
        private String sName;  //电站名称
        private int normalCount;  //巡检正常
        private int exceptionCount;  //异常数
        private int uncheckedCount;  // 未查看
        private int totalCount;  // 总数
        /**
         * Held as a long, while taskExecutor is held as a String.
         */
        private long currentAssignee;  // 当前待办人
        private String taskState;  // 巡检状态

        public long getInspectId() {
            return inspectId;
        }

        public void setInspectId(long inspectId) {
            this.inspectId = inspectId;
        }



        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskExecutor() {
            return taskExecutor;
        }

        public void setTaskExecutor(String taskExecutor) {
            this.taskExecutor = taskExecutor;
        }

        /**
         * Under the JavaBeans naming rule these accessors give a property named SId, not sId,
         * because its first two letters are capitals. getSName and setSName below follow the same
         * rule.
         */
        public String getSId() {
            return sId;
        }

        public void setSId(String sId) {
            this.sId = sId;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        /**
         * Stored exactly as given; no unit conversion is applied here.
         */
        public long getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(long completeTime) {
            this.completeTime = completeTime;
        }

        public int getInspectResult() {
            return inspectResult;
        }

        public void setInspectResult(int inspectResult) {
            this.inspectResult = inspectResult;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getItemStat() {
            return itemStat;
        }

        public void setItemStat(String itemStat) {
            this.itemStat = itemStat;
        }

        public String getObjName() {
            return objName;
        }

        public void setObjName(String objName) {
            this.objName = objName;
        }

        public String getSName() {
            return sName;
        }

        public void setSName(String sName) {
            this.sName = sName;
        }

        public int getNormalCount() {
            return normalCount;
        }

        public void setNormalCount(int normalCount) {
            this.normalCount = normalCount;
        }

        public int getExceptionCount() {
            return exceptionCount;
        }

        public void setExceptionCount(int exceptionCount) {
            this.exceptionCount = exceptionCount;
        }

        public int getUncheckedCount() {
            return uncheckedCount;
        }

        public void setUncheckedCount(int uncheckedCount) {
            this.uncheckedCount = uncheckedCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public long getCurrentAssignee() {
            return currentAssignee;
        }

        public void setCurrentAssignee(long currentAssignee) {
            this.currentAssignee = currentAssignee;
        }

        public String getTaskState() {
            return taskState;
        }

        public void setTaskState(String taskState) {
            this.taskState = taskState;
        }
    }
}
