/*
 * Holds one batch of real-time alarm records and the total count the server reports. parseJson
 * fills it from JSON, and fillSimulationData fills it with ten generated records. parseJson has
 * Gson build a temporary instance of this class from the JSON text and copies its list and total,
 * so the keys must be "list" and "total" with entries matching the ListBean field names. Each
 * ListBean also carries the public boolean flags isChecked and isShowCheck, which change only
 * through their setters or matching JSON keys. setServerRet discards its argument.
 */
package com.galtevel.icleanpower.bean.alarm;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RealTimeAlarmListInfo extends BaseEntity {

    private List<ListBean> list;
    /**
     * The count reported by the server, kept separately from list.size(). It is 0 when the JSON
     * lacks "total", and fillSimulationData leaves it unchanged.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public boolean parseJson(JSONObject jsonData) throws Exception {
        // A null input returns false and leaves the list and total unchanged.
        if (jsonData == null)
            return false;
        Gson gson = new Gson();
        // Missing keys give a null list and a total of 0 on the temporary. A type mismatch throws
        // out of this method.
        RealTimeAlarmListInfo alarmInfo =  gson.fromJson(jsonData.toString(),RealTimeAlarmListInfo.class);
        list = alarmInfo.getList();
        total = alarmInfo.getTotal();
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        // A fresh list on every call, so repeated calls do not append to earlier items.
        list = new ArrayList<>();

        for (int i = 0;i<10;i++){
            ListBean bean = new ListBean();
            // Item i gets i in every numeric field and i as text in most string fields, e.g. item
            // 4 has alarmId 4, devId 4 and stationId "4"; the names embed the index in fixed text.
            bean.setStationName("测试楼"+i+"号光伏电站");
            bean.setAlarmId(i);
            bean.setCreateDate(i);
            bean.setCreateTime(i);
            bean.setCreateUser(i+"");
            // alarmLocation, devTypeName and modelVersionId are Strings in this ListBean, so the
            // index is passed as text here, while RealTimeAlarmInfo passes the int itself.
            bean.setAlarmLocation(i+"");
            bean.setAlarmName("组串式逆变器PVX支路断开"+i);
            bean.setAlarmDefineName("告警");
            bean.setAlarmPvNum(i);
            bean.setAlarmState(i);
            bean.setRelateTable(i);
            bean.setBusiCode(i+"");
            bean.setDevId(i);
            bean.setDevName("1yk50测试机"+i);
            bean.setDealTime(i);
            bean.setDomainId(i);
            bean.setDevTypeId(i);
            bean.setDevTypeName(i+"");
            bean.setEsnCode(i+"");
            bean.setHappenTime(i);
            bean.setId(i);
            bean.setModelVersionId(i+"");
            bean.setModelVersionName("SUN2000_2.0"+i);
            bean.setRecoveredTime(i);
            bean.setRelateKeyId(i);
            bean.setRepairSuggestion("1.检测组串间MC4插头是否虚接或损坏；2.检测光伏组串线路或组件本身是否损坏；");
            bean.setSeverityId(i);
            // userCode, invType, addr, timeZone, updateUser and updateDate are never set here, so
            // simulated items keep null and 0 for them.
            bean.setStationId(i+"");
            list.add(bean);
        }
        return true;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public void setServerRet(ServerRet serverData) {

    }

    /**
     * One alarm record as Gson fills it from a JSON entry by matching field names; missing keys
     * leave 0, false or null. Unlike RealTimeAlarmInfo.ListBean, the fields createDate, happenTime,
     * createTime, dealTime and recoveredTime are long, and most loosely typed fields are Strings.
     * Only relateTable and relateKeyId remain Object.
     */
    public static class ListBean {

        private long devId;
        private String stationId;
        private String stationName;
        private String busiCode;
        private int alarmId;
        private int alarmPvNum;
        private String alarmName;
        private String alarmDefineName;
        private String devName;
        private String esnCode;
        private String modelVersionId;
        private String modelVersionName;
        /**
         * Object-typed: Gson stores a Double for a JSON number and fillSimulationData stores an
         * Integer, so records from the two sources do not compare equal.
         */
        private Object relateTable;
        private Object relateKeyId;
        private String repairSuggestion;
        private int domainId;
        private int severityId;
        private String alarmLocation;
        private long id;
        private String userCode;
        private String invType;
        private String addr;
        private long createDate;
        private String createUser;
        private long updateDate;
        private String updateUser;
        private String timeZone;
        private long happenTime;
        private long dealTime;
        private long recoveredTime;

        private int alarmState;
        private int devTypeId;
        private String devTypeName;
        private long createTime;


        /**
         * These flags are public and not transient, so Gson fills them from keys named isChecked
         * and isShowCheck when present and otherwise leaves them false. Their setters are named
         * setIsChecked and setIsShowCheck.
         */
        public boolean isChecked;
        /**
         * Changed only by a matching JSON key or setMainCascaded; nothing else in this file reads
         * or writes it.
         */
        private boolean mainCascaded;


        public boolean isShowCheck;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public boolean isShowCheck() {
            return isShowCheck;
        }

        public void setIsShowCheck(boolean isShowCheck) {
            this.isShowCheck = isShowCheck;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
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

        /**
         * Declared to return Object although the field is a String, so callers must cast the
         * result. getDealTime, getModelVersionId and getAlarmLocation do the same, and getDealTime
         * boxes its long into a Long.
         */
        public Object getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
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

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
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

        public String getAlarmDefineName() {
            return alarmDefineName;
        }

        public void setAlarmDefineName(String alarmDefineName) {
            this.alarmDefineName = alarmDefineName;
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

        public String getDevTypeName() {
            return devTypeName;
        }

        public void setDevTypeName(String devTypeName) {
            this.devTypeName = devTypeName;
        }

        public long getHappenTime() {
            return happenTime;
        }

        public void setHappenTime(long happenTime) {
            this.happenTime = happenTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public Object getDealTime() {
            return dealTime;
        }

        public void setDealTime(long dealTime) {
            this.dealTime = dealTime;
        }

        public long getRecoveredTime() {
            return recoveredTime;
        }

        public void setRecoveredTime(long recoveredTime) {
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

        public void setModelVersionId(String modelVersionId) {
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

        public void setAlarmLocation(String alarmLocation) {
            this.alarmLocation = alarmLocation;
        }

        public int getDomainId() {
            return domainId;
        }

        public void setDomainId(int domainId) {
            this.domainId = domainId;
        }

        /**
         * Kept as the raw string from JSON; no time field here is converted with it.
         */
        public String getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public boolean isMainCascaded() {
            return mainCascaded;
        }

        public void setMainCascaded(boolean mainCascaded) {
            this.mainCascaded = mainCascaded;
        }

        /**
         * Carried as received; nothing else in this file reads it.
         */
        public String getInvType() {
            return invType;
        }

        public void setInvType(String invType) {
            this.invType = invType;
        }
    }
}
