/*
 * Carries a list of real-time alarm records, either parsed from JSON or generated for simulation.
 * parseJson has Gson deserialize the whole JSON text into a throwaway instance of this class and
 * keeps only its list. The array must therefore sit under a top-level "list" key whose entries
 * match the ListBean field names. setServerRet ignores its argument, so no server result is
 * stored.
 */
package com.galtevel.icleanpower.bean.alarm;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RealTimeAlarmInfo extends BaseEntity {

    /**
     * Null until parseJson, fillSimulationData or setList assigns it; parseJson leaves it null
     * when the JSON has no "list" key.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public boolean parseJson(JSONObject jsonData) throws Exception {
        // A null input returns false and keeps the previous list.
        if (jsonData == null)
            return false;
        new JSONReader(jsonData);

        Gson gson = new Gson();
        // Each call replaces the whole list rather than appending to it. A Gson type mismatch,
        // such as text in an int field, throws out of this method.
        list = gson.fromJson(jsonData.toString(),RealTimeAlarmInfo.class).getList();
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        // A fresh list on every call, so repeated calls never hold more than ten records.
        list = new ArrayList<>();
        for(int i = 0;i<10;i++){
            ListBean bean = new ListBean();
            // Every numeric field of item i is set to i, e.g. item 3 has id 3, devId 3 and
            // severityId 3. The Object-typed fields receive a boxed Integer.
            bean.setAlarmId(i);
            bean.setCreateDate(i);
            bean.setCreateTime(i);
            // String fields get the index as text, e.g. "3". The names append the index to fixed
            // text, and the repair suggestion is the same text for all ten items.
            bean.setCreateUser(i+"");
            bean.setAlarmLocation(i);
            bean.setAlarmName("组串式逆变器PVX支路断开"+i);
            bean.setAlarmPvNum(i);
            bean.setAlarmState(i);
            bean.setRelateTable(i);
            bean.setBusiCode(i+"");
            bean.setDevId(i);
            bean.setDevName("1yk50测试机"+i);
            bean.setDealTime(i);
            bean.setDomainId(i);
            bean.setDevTypeId(i);
            bean.setDevTypeName(i);
            bean.setEsnCode(i+"");
            bean.setHappenTime(i);
            bean.setId(i);
            bean.setModelVersionId(i);
            bean.setModelVersionName("SUN2000_2.0"+i);
            bean.setRecoveredTime(i);
            bean.setRelateKeyId(i);
            bean.setRepairSuggestion("1.检测组串间MC4插头是否虚接或损坏；2.检测光伏组串线路或组件本身是否损坏；");
            bean.setSeverityId(i);
            bean.setStationId(i+"");
            list.add(bean);
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverData) {

    }

    /**
     * One alarm record as Gson maps it from a JSON entry: each field is filled from the key of the
     * same name and stays 0, false or null when that key is missing. Fields typed Object take
     * whatever JSON type arrives. Gson gives a Double for a number, a String for text and a map
     * for an object, so readers of those getters must check the runtime type.
     */
    public static class ListBean {

        /**
         * Typed int, not long, so a JSON value outside the int range fails the whole parse; the
         * same holds for happenTime and createTime.
         */
        private int createDate;
        private String createUser;
        private long updateDate;
        private Object updateUser;
        private long id;
        private long devId;
        private String stationId;
        private String busiCode;
        private int alarmId;
        private int alarmPvNum;
        private String alarmName;
        private String devName;
        private int devTypeId;
        private Object devTypeName;
        private int happenTime;
        private int createTime;
        /**
         * dealTime and recoveredTime are Objects, so a missing key gives null rather than 0,
         * unlike the int time fields above.
         */
        private Object dealTime;
        private Object recoveredTime;
        private int alarmState;
        private Object relateTable;
        private Object relateKeyId;
        private String esnCode;
        private Object modelVersionId;
        private String modelVersionName;
        private String repairSuggestion;
        private int severityId;
        /**
         * fillSimulationData stores an Integer here, while Gson stores a Double for a numeric JSON
         * value, so equals between parsed and simulated records fails, e.g. 3 versus 3.0.
         */
        private Object alarmLocation;
        private int domainId;

        public int getCreateDate() {
            return createDate;
        }

        public void setCreateDate(int createDate) {
            this.createDate = createDate;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public Object getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(Object updateUser) {
            this.updateUser = updateUser;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getDevId() {
            return devId;
        }

        public void setDevId(long devId) {
            this.devId = devId;
        }

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public String getBusiCode() {
            return busiCode;
        }

        public void setBusiCode(String busiCode) {
            this.busiCode = busiCode;
        }

        public int getAlarmId() {
            return alarmId;
        }

        public void setAlarmId(int alarmId) {
            this.alarmId = alarmId;
        }

        public int getAlarmPvNum() {
            return alarmPvNum;
        }

        public void setAlarmPvNum(int alarmPvNum) {
            this.alarmPvNum = alarmPvNum;
        }

        public String getAlarmName() {
            return alarmName;
        }

        public void setAlarmName(String alarmName) {
            this.alarmName = alarmName;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public int getDevTypeId() {
            return devTypeId;
        }

        public void setDevTypeId(int devTypeId) {
            this.devTypeId = devTypeId;
        }

        public Object getDevTypeName() {
            return devTypeName;
        }

        public void setDevTypeName(Object devTypeName) {
            this.devTypeName = devTypeName;
        }

        public int getHappenTime() {
            return happenTime;
        }

        public void setHappenTime(int happenTime) {
            this.happenTime = happenTime;
        }

        public int getCreateTime() {
            return createTime;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the raw Object, whose type depends on how the record was filled, so callers must
         * cast or convert it.
         */
        public Object getDealTime() {
            return dealTime;
        }

        public void setDealTime(Object dealTime) {
            this.dealTime = dealTime;
        }

        public Object getRecoveredTime() {
            return recoveredTime;
        }

        public void setRecoveredTime(Object recoveredTime) {
            this.recoveredTime = recoveredTime;
        }

        public int getAlarmState() {
            return alarmState;
        }

        public void setAlarmState(int alarmState) {
            this.alarmState = alarmState;
        }

        public Object getRelateTable() {
            return relateTable;
        }

        public void setRelateTable(Object relateTable) {
            this.relateTable = relateTable;
        }

        public Object getRelateKeyId() {
            return relateKeyId;
        }

        public void setRelateKeyId(Object relateKeyId) {
            this.relateKeyId = relateKeyId;
        }

        public String getEsnCode() {
            return esnCode;
        }

        public void setEsnCode(String esnCode) {
            this.esnCode = esnCode;
        }

        public Object getModelVersionId() {
            return modelVersionId;
        }

        public void setModelVersionId(Object modelVersionId) {
            this.modelVersionId = modelVersionId;
        }

        public String getModelVersionName() {
            return modelVersionName;
        }

        public void setModelVersionName(String modelVersionName) {
            this.modelVersionName = modelVersionName;
        }

        public String getRepairSuggestion() {
            return repairSuggestion;
        }

        public void setRepairSuggestion(String repairSuggestion) {
            this.repairSuggestion = repairSuggestion;
        }

        public int getSeverityId() {
            return severityId;
        }

        public void setSeverityId(int severityId) {
            this.severityId = severityId;
        }

        public Object getAlarmLocation() {
            return alarmLocation;
        }

        public void setAlarmLocation(Object alarmLocation) {
            this.alarmLocation = alarmLocation;
        }

        public int getDomainId() {
            return domainId;
        }

        public void setDomainId(int domainId) {
            this.domainId = domainId;
        }
    }
}
