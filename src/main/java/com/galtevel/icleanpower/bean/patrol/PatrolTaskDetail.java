/*
 * Parses a patrol task response into two lists that are filled side by side. For each entry of the
 * "taskDetailList" array, the "detail" and "station" values are read as text and deserialized with
 * Gson into a TaskDetail and a Station. Each array entry adds one item to each list, so after a
 * parse that completes, index i in both lists refers to the same entry. parseJson appends to
 * whatever the lists already hold, so parsing twice into one instance accumulates entries.
 * setServerRet and fillSimulationData do nothing here.
 */
package com.galtevel.icleanpower.bean.patrol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatrolTaskDetail extends BaseEntity {
    /**
     * Both lists start empty rather than null, so callers can iterate them before any parse, and
     * parseJson only appends to them.
     */
    private List<TaskDetail> taskDetail = new ArrayList<>();
    private List<Station> stations=new ArrayList<>();

    @Override
    public boolean parseJson(JSONObject taskJson) throws Exception {
        JSONReader reader = new JSONReader(taskJson);
        JSONArray array = reader.getJSONArray("taskDetailList");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            // Reassigning reader to the array element makes the following getString calls read
            // from this entry instead of the top-level object, which is no longer needed once the
            // array has been fetched.
            reader = new JSONReader(object);
            // "detail" is read as text and then parsed a second time by Gson, so the server must
            // send it as JSON text that matches TaskDetail.
            String detail=reader.getString("detail");
            Type type=new TypeToken<TaskDetail>(){}.getType();
            Gson gson=new Gson();
            // Gson maps keys onto TaskDetail fields by exact field name, so a key such as "sId"
            // must match that spelling. Unknown keys are ignored, and keys that are absent leave
            // their field null.
            taskDetail.add(gson.fromJson(detail,type));
            String station=reader.getString("station");
            type=new TypeToken<Station>(){}.getType();
            gson=new Gson();
            // The Station is added in the same iteration as its TaskDetail, which keeps
            // stations.get(i) paired with taskDetail.get(i).
            stations.add(gson.fromJson(station,type));
        }
        // Returns true whenever no exception was thrown; an empty array leaves both lists
        // unchanged.
        return true;
    }

    public List<TaskDetail> getTaskDetail() {
        return taskDetail;
    }

    /**
     * The caller must keep the list set here index-aligned with stations, because the two lists
     * are only meaningful as pairs.
     */
    public void setTaskDetail(List<TaskDetail> taskDetail) {
        this.taskDetail = taskDetail;
    }

    public List<Station> getStations() {
        return stations;
    }

    public void setStations(List<Station> stations) {
        this.stations = stations;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    @Override
    public boolean fillSimulationData(Object simuationData) {
        return false;
    }

    /**
     * One inspection item result, filled by Gson by field name. Every field is a String, including
     * the four counts, so callers must parse the counts themselves before doing arithmetic.
     */
    public  static  class TaskDetail {
        private String inspectId;//巡检任务ID
        private String taskId;//巡检任务执行ID
        private String taskExecutor;//巡检任务执行人
        private String sId;//巡检项ID
        private String objId;//巡检对象ID
        private String completeTime;//巡检完成时间
        private String inspectResult;//巡检结果
        private String remark;//备注
        private String itemStat;//该巡检项是否可继续执行
        private String objName;//巡检对象名称
        private String sName;//巡检项名称
        private String normalCount;//巡检正常个数
        private String exceptionCount;//巡检异常个数
        private String uncheckedCount;//巡检未巡检个数
        private String totalCount;//巡检下总的巡检个数

        public String getInspectId() {
            return inspectId;
        }

        public void setInspectId(String inspectId) {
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

        public String getsId() {
            return sId;
        }

        public void setsId(String sId) {
            this.sId = sId;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public String getInspectResult() {
            return inspectResult;
        }

        public void setInspectResult(String inspectResult) {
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

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        public String getNormalCount() {
            return normalCount;
        }

        public void setNormalCount(String normalCount) {
            this.normalCount = normalCount;
        }

        public String getExceptionCount() {
            return exceptionCount;
        }

        public void setExceptionCount(String exceptionCount) {
            this.exceptionCount = exceptionCount;
        }

        public String getUncheckedCount() {
            return uncheckedCount;
        }

        public void setUncheckedCount(String uncheckedCount) {
            this.uncheckedCount = uncheckedCount;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Prints every field in declaration order, each wrapped in quotes, so a null field shows
         * as 'null'.
         */
        @Override
        public String toString() {
            return "TaskDetail{" +
                    "inspectId='" + inspectId + '\'' +
                    ", taskId='" + taskId + '\'' +
                    ", taskExecutor='" + taskExecutor + '\'' +
                    ", sId='" + sId + '\'' +
                    ", objId='" + objId + '\'' +
                    ", completeTime='" + completeTime + '\'' +
                    ", inspectResult='" + inspectResult + '\'' +
                    ", remark='" + remark + '\'' +
                    ", itemStat='" + itemStat + '\'' +
                    ", objName='" + objName + '\'' +
                    ", sName='" + sName + '\'' +
                    ", normalCount='" + normalCount + '\'' +
                    ", exceptionCount='" + exceptionCount + '\'' +
                    ", uncheckedCount='" + uncheckedCount + '\'' +
                    ", totalCount='" + totalCount + '\'' +
                    '}';
        }
    }

    /**
     * Only stationName is mapped, so any other keys in the station JSON are dropped during
     * deserialization.
     */
    public static class Station {
        private String stationName;

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }
    }
}
