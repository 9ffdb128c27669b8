/*
 * Models one power station's basic profile and generation totals, as a BaseEntity and as an
 * IClusterStationInfo item. parseJson fills the profile from the response's "data" object and the
 * day, month and year totals from its sibling "dataNum" object. fillSimulationData writes fixed
 * demo values into the same fields instead. Fields neither method assigns, such as sId, totalPower
 * and the profits, change only through their setters. The server return code arrives separately,
 * through setServerRet or setRetCode, which both write one field.
 */
package com.galtevel.icleanpower.bean.station.kpi;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.bean.station.map.StationStateEnum;
import com.galtevel.icleanpower.net.JSONReader;
import com.galtevel.icleanpower.view.homepage.station.IClusterStationInfo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 电站基础参数的实体类
 */
public class  StationInfo extends BaseEntity implements Serializable, IClusterStationInfo{

    /**
     * The fixed serialVersionUID lets earlier serialized instances still deserialize after
     * compatible field changes. Changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6702037950830929052L;
    private static final String TAG = StationInfo.class.getSimpleName();

    /**
     * "data" and "dataNum" are top-level keys; every other key is looked up inside one of those
     * two objects.
     */
    private static final String KEY_DATA = "data";
    private static final String KEY_STATIONNAME = "stationName";
    private static final String KEY_PLANTADDR = "plantAddr";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_INSTALLCAPACITY = "installCap";
    private static final String KEY_GRIDCONNTIME = "gridConnTime";
    private static final String KEY_INTRODUCTION = "introduction";
    private static final String KEY_STATIONPIC = "pic"; //电站图片
    private static final String KEY_SID = "sid";

    /**
     * These three totals are read from "dataNum", not from "data".
     */
    private static final String KEY_CURDAY = "curDay";
    private static final String KEY_CURMONTH = "curMonth";
    private static final String KEY_CURYEAR = "curYear";

    /**
     * Both contact keys are read from "data", even though parseJson reads them after the dataNum
     * totals.
     */
    private static final String KEY_LINKMAN = "linkMan";
    private static final String KEY_LMPHO = "lmPho";
    /**数据*/
    private static final String KEY_DATANUM = "dataNum";

    /**
     * The value is stored as the delivered string, with no numeric conversion.
     */
    private static final String KEY_RUNDAYS = "safeRunningDays";//安全运行天数


    /**
     * setRetCode and setServerRet both assign this same field.
     */
    private ServerRet retCode;
    private String stationName;
    /**
     * Only setsId fills sId; neither parseJson nor fillSimulationData assigns it.
     */
    private String sId;
    private double installCapacity; //装机容量
    /**
     * fillSimulationData stores System.currentTimeMillis() here (milliseconds since the epoch).
     * parseJson stores whatever number "gridConnTime" carries.
     */
    private long gridConnTime; //并网日期
    private double latitude; //纬度
    private double longitude; //经度
    private String stationPic; //电站图片
    /**
     * The accessors are spelled getPictureUpdataTime and setPictureUpdataTime, unlike the field,
     * and toString leaves this field out.
     */
    private String picterUpdataTime; //电站图片更新时间
    private String plantAddr; //电站地址
    /**
     * Only the setter sets this int; toString includes it.
     */
    private int stationPicDemo;
    private String introduction;
    private double curDay;
    private double curYear ;
    private double curMonth;//本月累计发电
    private String stationLinkMan ;//联系人
    private String contactPho;
    /**
     * Of these three strings, parseJson fills only safeRunningDays; the others change only through
     * their setters.
     */
    private String equivalentHoursUse;//等效利用小时
    private String generateUserCode;//接入电网设备
    private String safeRunningDays;
    /**
     * fillSimulationData sets currentPower, but parseJson does not. totalPower, dayProfit and
     * totalProfit are set only through setters.
     */
    private double currentPower ; //当前功率
    private double totalPower ; //累计发电量
    private double dayProfit;//当日收益
    private double totalProfit ;//累计收益

    /**
     * Defaults to HEALTH and neither parsing nor simulation changes it, so getStationState returns
     * null only after setStationStateEnum(null).
     */
    private StationStateEnum stationStateEnum = StationStateEnum.HEALTH;

    public String getEquivalentHoursUse() {
        return equivalentHoursUse;
    }

    public void setEquivalentHoursUse(String equivalentHoursUse) {
        this.equivalentHoursUse = equivalentHoursUse;
    }

    public String getGenerateUserCode() {
        return generateUserCode;
    }

    public void setGenerateUserCode(String generateUserCode) {
        this.generateUserCode = generateUserCode;
    }

    public String getSafeRunningDays() {
        return safeRunningDays;
    }

    public void setSafeRunningDays(String safeRunningDays) {
        this.safeRunningDays = safeRunningDays;
    }

   /**
    * These public flags are also reached through isShowPk()/setIsShowPk and
    * isPkChecked()/setIsPkChecked; both routes touch the same field. They start false and parsing
    * never sets them.
    */
   public boolean isShowPk;
   public boolean isPkChecked;

    public StationStateEnum getStationStateEnum() {
        return stationStateEnum;
    }

    public void setRetCode(ServerRet retCode) {
        this.retCode = retCode;
    }

    public  boolean isShowPk() {
        return isShowPk;
    }

    public  void setIsShowPk(boolean isShowPk) {
        this.isShowPk = isShowPk;
    }

    public  boolean isPkChecked() {
        return isPkChecked;
    }

    public  void setIsPkChecked(boolean isPkChecked) {
        this.isPkChecked = isPkChecked;
    }

    public int getStationPicDemo() {
        return stationPicDemo;
    }

    public void setStationPicDemo(int stationPicDemo) {
        this.stationPicDemo = stationPicDemo;
    }
    /**
     * For IClusterStationInfo, this class always reports itself as not a household station,
     * whatever data it holds.
     */
    @Override
    public boolean isHouseHold() {
        return false;
    }
    /**
     * Returns the same field as getStationStateEnum.
     */
    @Override
    public StationStateEnum getStationState() {
        return stationStateEnum;
    }

    /**
     * The type is fixed at 0 for every instance, independent of parsed data.
     */
    @Override
    public int getStationType() {
        return 0;
    }

    @Override
    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public double getInstallCapacity() {
        return installCapacity;
    }

    public void setInstallCapacity(double installCapacity) {
        this.installCapacity = installCapacity;
    }

    public long getGridConnTime() {
        return gridConnTime;
    }

    public void setGridConnTime(long gridConnTime) {
        this.gridConnTime = gridConnTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getStationPic() {
        return stationPic;
    }

    public void setStationPic(String stationPic) {
        this.stationPic = stationPic;
    }

    public String getPlantAddr() {
        return plantAddr;
    }

    public void setPlantAddr(String plantAddr) {
        this.plantAddr = plantAddr;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public double getCurDay() {
        return curDay;
    }

    public void setCurDay(double curDay) {
        this.curDay = curDay;
    }

    public double getCurYear() {
        return curYear;
    }

    public void setCurYear(double curYear) {
        this.curYear = curYear;
    }

    public double getCurMonth() {
        return curMonth;
    }

    public void setCurMonth(double curMonth) {
        this.curMonth = curMonth;
    }

    public void setStationStateEnum(StationStateEnum stationStateEnum) {
        this.stationStateEnum = stationStateEnum;
    }

    public String getStationLinkMan() {
        return stationLinkMan;
    }

    public void setStationLinkMan(String stationLinkMan) {
        this.stationLinkMan = stationLinkMan;
    }

    public String getContactPho() {
        return contactPho;
    }

    public void setContactPho(String contactPho) {
        this.contactPho = contactPho;
    }

    public double getCurrentPower() {
        return currentPower;
    }

    public void setCurrentPower(double currentPower) {
        this.currentPower = currentPower;
    }

    public double getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(double totalPower) {
        this.totalPower = totalPower;
    }

    public double getDayProfit() {
        return dayProfit;
    }

    public void setDayProfit(double dayProfit) {
        this.dayProfit = dayProfit;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }

    public ServerRet getRetCode() {
        return retCode;
    }
    public String getPictureUpdataTime() {
        return picterUpdataTime;
    }

    public void setPictureUpdataTime(String picterUpdataTime) {
        this.picterUpdataTime = picterUpdataTime;
    }

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        // A null response returns false and leaves every field unchanged.
        if (json == null) {
            return false;
        }
        // Both nested objects are fetched before any field is assigned.
        JSONReader jsonRet = new JSONReader(json);
        JSONReader jsonData = new JSONReader(jsonRet.getJSONObject(KEY_DATA));//基本信息
        JSONReader jsonDataNum = new JSONReader(jsonRet.getJSONObject(KEY_DATANUM));//数据

        // Profile fields, including contacts and safe running days, all come from the "data"
        // object.
        stationName = jsonData.getString(KEY_STATIONNAME);
        plantAddr = jsonData.getString(KEY_PLANTADDR);
        latitude = jsonData.getDouble(KEY_LATITUDE);
        longitude = jsonData.getDouble(KEY_LONGITUDE);
        installCapacity = jsonData.getDouble(KEY_INSTALLCAPACITY);
        gridConnTime = jsonData.getLong(KEY_GRIDCONNTIME);
        introduction = jsonData.getString(KEY_INTRODUCTION);
        stationPic = jsonData.getString(KEY_STATIONPIC);
        safeRunningDays = jsonData.getString(KEY_RUNDAYS);

        // For example "dataNum":{"curDay":19.57,"curMonth":443.3,"curYear":5319.6} sets the three
        // totals to those numbers.
        curDay = jsonDataNum.getDouble(KEY_CURDAY);
        curMonth = jsonDataNum.getDouble(KEY_CURMONTH);
        curYear = jsonDataNum.getDouble(KEY_CURYEAR);

        stationLinkMan = jsonData.getString(KEY_LINKMAN);
        contactPho = jsonData.getString(KEY_LMPHO);

        // True is returned for every non-null response that is read without exception; exceptions
        // propagate to the caller.
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
            // The obj argument is ignored and the values are fixed, except gridConnTime. Fields
            // not set here, such as sId, safeRunningDays, totalPower and the profits, keep their
            // previous values.
            stationName = "示范科技电站";
            plantAddr = "示例省示例市示例区示例路1号示范科技大厦";
            latitude = 30.547478;
            longitude = 104.070152;
            // The 3 matches the 3kW stated in the introduction text below, so change the two
            // together.
            installCapacity = 3;
            // Each call stores the current time, so repeated calls give different grid-connection
            // times.
            gridConnTime = System.currentTimeMillis();
            introduction = "示范科技电站电站位于示例省示例市示例区示例路1号示范科技大厦。电站容量3kW,1个逆变器，28块光伏组件，采用固定支架的方式。";
            // Each escaped pair in the literal becomes one backslash, so the stored path starts
            // with two backslashes.
            stationPic =  "\\\\fileserver.example\\部门管理\\05 APP团队\\UCD\\资质\\2.png";

            // currentPower gets a demo value here even though parseJson never sets it.
            currentPower = 2.56;
            curDay = 19.57;
            curMonth = 443.30;
            curYear = 5319.60;


            stationLinkMan = "质检员";
            contactPho = "13800000000";

        return true;
    }

    /**
     * Has the same effect as setRetCode.
     */
    @Override
    public void setServerRet(ServerRet retCode) {
        this.retCode = retCode;
    }

    /**
     * picterUpdataTime, equivalentHoursUse, generateUserCode and safeRunningDays are not part of
     * this string.
     */
    @Override
    public String toString() {
        return "StationInfo{" +
                "stationName='" + stationName + '\'' +
                ", sId='" + sId + '\'' +
                ", installCapacity=" + installCapacity +
                ", gridConnTime=" + gridConnTime +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", stationPic='" + stationPic + '\'' +
                ", stationPicDemo=" + stationPicDemo +
                ", plantAddr='" + plantAddr + '\'' +
                ", introduction='" + introduction + '\'' +
                ", curDay=" + curDay +
                ", curYear=" + curYear +
                ", curMonth=" + curMonth +
                ", stationLinkMan='" + stationLinkMan + '\'' +
                ", contactPho='" + contactPho + '\'' +
                ", currentPower=" + currentPower +
                ", totalPower=" + totalPower +
                ", dayProfit=" + dayProfit +
                ", totalProfit=" + totalProfit +
                ", retCode=" + retCode +
                ", isShowPk=" + isShowPk +
                ", isPkChecked=" + isPkChecked +
                ", stationStateEnum=" + stationStateEnum +
                '}';
    }

    /**
     * Returns the simple class name, "StationInfo", from the static TAG.
     */
    public static String getTAG() {
        return TAG;
    }
}
