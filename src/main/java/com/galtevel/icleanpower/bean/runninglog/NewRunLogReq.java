/*
 * Holds one whole running-log entry in memory: a header map of string pairs plus six lists of item
 * beans, one list for each kind of nested entry class. It has no logic of its own, and every value
 * is read and written only through getter and setter pairs. Each nested class carries its own int
 * id and runningLogId, so an item can name its parent log apart from the outer object, and nothing
 * here checks that those ids agree.
 */
package com.galtevel.icleanpower.bean.runninglog;

import java.util.List;
import java.util.Map;

public class NewRunLogReq {


    /**
     * Header values of the log as free string pairs; nothing here limits which keys appear or
     * checks that any key is present, and an unset map reads back as null.
     */
    private Map<String, String> runningLog;
    /**
     * The six list fields have different names from their accessors (otherList is read through
     * getOtherInfos, outageList through getPowerFailureInfos, and so on). A serializer that works
     * from fields uses these field names, while one that works from bean properties uses the
     * accessor names, so renaming either side changes the names for one kind of tool but not the
     * other.
     */
    private List<OtherInfosBean> otherList;
    private List<DefectInfosBean> stationDefectList;
    private List<DevLossInfosBean> devLossList;
    private List<NormalServicesInfosBean> normalFixList;
    private List<PowerInfosBean> powerInfoList;
    private List<PowerFailureInfosBean> outageList;


    /**
     * Returns the map the setter stored, not a copy, so edits made through it change this object.
     */
    public Map<String, String> getRunningLog() {
        return runningLog;
    }

    public void setRunningLog(Map<String, String> runningLog) {
        this.runningLog = runningLog;
    }

    /**
     * Reads outageList. Like every list here, it is null until a setter runs or a deserializer
     * fills it, so code that iterates it must check for null first.
     */
    public List<PowerFailureInfosBean> getPowerFailureInfos() {
        return outageList;
    }

    /**
     * Stores the caller's list reference as it is, with no copy and no null check; later changes
     * to that list show through this object.
     */
    public void setPowerFailureInfos(List<PowerFailureInfosBean> outageList) {
        this.outageList = outageList;
    }

    public List<PowerInfosBean> getPowerInfos() {
        return powerInfoList;
    }

    public void setPowerInfos(List<PowerInfosBean> powerInfoList) {
        this.powerInfoList = powerInfoList;
    }

    public List<NormalServicesInfosBean> getNormalServicesInfos() {
        return normalFixList;
    }

    public void setNormalServicesInfos(List<NormalServicesInfosBean> normalFixList) {
        this.normalFixList = normalFixList;
    }

    public List<DevLossInfosBean> getDevLossInfos() {
        return devLossList;
    }

    public void setDevLossInfos(List<DevLossInfosBean> devLossList) {
        this.devLossList = devLossList;
    }

    public List<DefectInfosBean> getDefectInfos() {
        return stationDefectList;
    }

    public void setDefectInfos(List<DefectInfosBean> stationDefectList) {
        this.stationDefectList = stationDefectList;
    }

    public List<OtherInfosBean> getOtherInfos() {
        return otherList;
    }

    public void setOtherInfos(List<OtherInfosBean> otherList) {
        this.otherList = otherList;
    }











    /**
     * One free note with a picture reference string and its text. Its int id and runningLogId
     * default to 0 when never set, and that cannot be told apart from a real id of 0.
     */
    public static class OtherInfosBean {
        /**
         * otherPic : string
         * illustration : string
         */

        private int id;
        private int runningLogId;
        private String otherPic;
        private String illustration;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIllustration() {
            return illustration;
        }

        public void setIllustration(String illustration) {
            this.illustration = illustration;
        }

        public String getOtherPic() {
            return otherPic;
        }

        public void setOtherPic(String otherPic) {
            this.otherPic = otherPic;
        }

        public int getRunningLogId() {
            return runningLogId;
        }

        public void setRunningLogId(int runningLogId) {
            this.runningLogId = runningLogId;
        }
    }

    /**
     * One defect entry: four free strings (defectPic, method, defects and a site not listed below)
     * plus the shared id and runningLogId. None of them is validated or trimmed here.
     */
    public static class DefectInfosBean {
        /**
         * defectPic : string
         * method : string
         * defects : string
         */

        private int id;
        private int runningLogId;
        private String defectPic;
        private String method;
        private String defects;
        private String site;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getDefects() {
            return defects;
        }

        public void setDefects(String defects) {
            this.defects = defects;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getDefectPic() {
            return defectPic;
        }

        public void setDefectPic(String defectPic) {
            this.defectPic = defectPic;
        }

        public int getRunningLogId() {
            return runningLogId;
        }

        public void setRunningLogId(int runningLogId) {
            this.runningLogId = runningLogId;
        }
    }

    /**
     * One device-loss entry with two long values (appearDate, repairTime) and five strings besides
     * the shared ids. Nothing here relates the two longs to each other or checks their sign.
     */
    public static class DevLossInfosBean {
        /**
         * devID : string
         * devType : string
         * appearDate : 0
         * failureCause : string
         * totalInfluencePower : string
         * repairTime : 0
         */


        private int id;
        private int runningLogId;
        private String devID;
        private String devType;
        /**
         * Stored as a raw long with no unit conversion; an absent value reads back as 0.
         */
        private long appearDate;
        private String failureCause;
        /**
         * Kept as text rather than a number, so no parsing, rounding or range check happens here.
         * A value such as "12.5" stays exactly as given, and any arithmetic must parse it first.
         */
        private String totalInfluencePower;
        private long repairTime;
        private String site;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getDevType() {
            return devType;
        }

        public void setDevType(String devType) {
            this.devType = devType;
        }

        public String getDevID() {
            return devID;
        }

        public void setDevID(String devID) {
            this.devID = devID;
        }

        public long getAppearDate() {
            return appearDate;
        }

        public void setAppearDate(long appearDate) {
            this.appearDate = appearDate;
        }

        public String getFailureCause() {
            return failureCause;
        }

        public void setFailureCause(String failureCause) {
            this.failureCause = failureCause;
        }

        public String getTotalInfluencePower() {
            return totalInfluencePower;
        }

        public void setTotalInfluencePower(String totalInfluencePower) {
            this.totalInfluencePower = totalInfluencePower;
        }

        public long getRepairTime() {
            return repairTime;
        }

        public void setRepairTime(long repairTime) {
            this.repairTime = repairTime;
        }

        public int getRunningLogId() {
            return runningLogId;
        }

        public void setRunningLogId(int runningLogId) {
            this.runningLogId = runningLogId;
        }
    }

    /**
     * Has exactly the same fields as PowerFailureInfosBean but is a separate type, so a field
     * added to one must be added to the other by hand if the two are to stay alike.
     */
    public static class NormalServicesInfosBean {
        /**
         * outageStart : 0
         * outageEnd : 0
         * influencePower : string
         */

        private int id;
        private int runningLogId;
        /**
         * outageStart and outageEnd are independent longs and nothing checks their order. A
         * duration worked out as end minus start can therefore be negative; for example, start 500
         * and end 200 give -300.
         */
        private long outageStart;
        private long outageEnd;
        private String influencePower;
        private String site;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public long getOutageStart() {
            return outageStart;
        }

        public void setOutageStart(long outageStart) {
            this.outageStart = outageStart;
        }

        public long getOutageEnd() {
            return outageEnd;
        }

        public void setOutageEnd(long outageEnd) {
            this.outageEnd = outageEnd;
        }

        public String getInfluencePower() {
            return influencePower;
        }

        public void setInfluencePower(String influencePower) {
            this.influencePower = influencePower;
        }

        public int getRunningLogId() {
            return runningLogId;
        }

        public void setRunningLogId(int runningLogId) {
            this.runningLogId = runningLogId;
        }
    }

    /**
     * Region figures in which assemblyCapacity and the three ...ProductPower values are all
     * strings, so comparing or summing them means parsing first. Unlike the other entries except
     * OtherInfosBean, it has no site field.
     */
    public static class PowerInfosBean {
        /**
         * region : string
         * assemblyCapacity : string
         * currentProductPower : string
         * monthlyProductPower : string
         * totalProductPower : string
         */

        private int id;
        private int runningLogId;
        private String region;
        private String assemblyCapacity;
        private String currentProductPower;
        private String monthlyProductPower;
        private String totalProductPower;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public void setTotalProductPower(String totalProductPower) {
            this.totalProductPower = totalProductPower;
        }

        public int getRunningLogId() {
            return runningLogId;
        }

        public void setRunningLogId(int runningLogId) {
            this.runningLogId = runningLogId;
        }
    }

    /**
     * Entry type for outageList. It has the same shape as NormalServicesInfosBean, and likewise
     * its start and end are not checked against each other.
     */
    public static class PowerFailureInfosBean {
        /**
         * outageStart : 0
         * outageEnd : 0
         * influencePower : string
         */

        private int id;
        private int runningLogId;
        private long outageStart;
        private long outageEnd;
        private String influencePower;
        private String site;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public long getOutageStart() {
            return outageStart;
        }

        public void setOutageStart(long outageStart) {
            this.outageStart = outageStart;
        }

        public long getOutageEnd() {
            return outageEnd;
        }

        public void setOutageEnd(long outageEnd) {
            this.outageEnd = outageEnd;
        }

        public String getInfluencePower() {
            return influencePower;
        }

        public void setInfluencePower(String influencePower) {
            this.influencePower = influencePower;
        }
        /**
         * Returns 0 for a freshly built entry whose parent id was never set; the outer object does
         * not fill it in.
         */
        public int getRunningLogId() {
            return runningLogId;
        }

        public void setRunningLogId(int runningLogId) {
            this.runningLogId = runningLogId;
        }
    }
}
