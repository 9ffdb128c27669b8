/*
 * Holds the station list a map page receives from the server, with its version strings, and fills
 * it either from JSON or from generated sample data. parseJson reads the two version strings, then
 * walks the "stationList" array, building one MaintainStationBean per element and copying eleven
 * fields into it. fillSimulationData instead makes twelve sample stations in three groups of four
 * with different value ranges. The nested MaintainStationBean serves both as the
 * IClusterStationInfo that map clustering reads and as a contact-style record that can gather
 * phone numbers, each new number adding a child bean.
 */
package com.galtevel.icleanpower.bean.station.map;

import android.os.Message;

import com.galtevel.icleanpower.net.JSONReader;
import com.galtevel.icleanpower.view.homepage.station.IClusterStationInfo;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地图页面请求服务器电站列表请求接收Bean类
 */

public class PlantList implements Serializable {

    /**
     * Same value as MaintainStationBean's serialVersionUID; each class checks only its own, so the
     * two can change independently.
     */
    private static final long serialVersionUID = -7060210544600464481L;

    /**
     * The KEY_ constants are the JSON names parseJson reads: two at top level and the rest inside
     * each element of the station array.
     */
    public static final String KEY_STATION_LIST = "stationList";

    public static final String KEY_VERSION = "version";

    public static final String KEY_PATCH_VERSION = "patchVersion";

    public static final String KEY_STATION_NAME = "stationName";

    public static final String KEY_STATION_ID = "stationId";

    public static final String KEY_STATION_CAP = "stationCapacity";

    public static final String KEY_STATION_TYPE = "stationType";

    public static final String KEY_TODAY_POWER = "todayPower";

    public static final String KEY_RADIANT = "radiant";

    public static final String KEY_CURRENT_POWER = "currentPower";

    public static final String KEY_LONGITUDE = "longitude";

    public static final String KEY_LATITUDE = "latitude";

    public static final String KEY_STATION_CLASS = "stationClass";

    public static final String KEY_PRODUCT_POWER = "productPower";

    public enum SortType {
        asc, desc
    }



    /**
     * Set only by fillSimulationData in the code here, to the current time in milliseconds;
     * parseJson leaves it unchanged. Package-private, so classes in this package can read or write
     * it directly.
     */
    long mUpdataTime;

    /**
     * An android.os.Message the caller attaches; this class only stores it and prints it in
     * toString.
     */
    private Message mUserDefinedMessage;

    /**
     * Null until parseJson, fillSimulationData or setStationList supplies an array; the getter
     * returns the array itself, so changes by callers reach this object.
     */
    private MaintainStationBean[] stationList;

    private String version;

    private String patchVersion;

    public MaintainStationBean[] getStationList() {
        return stationList;
    }

    public void setStationList(MaintainStationBean[] stationList) {
        this.stationList = stationList;
    }

    public boolean parseJson(JSONObject jsonobj) throws Exception {
        // A null object reports failure and keeps the previous version strings and list.
        if (jsonobj == null) {
            return false;
        }

        JSONReader jsonReader = new JSONReader(jsonobj);

        version = jsonReader.getString(KEY_VERSION);
        patchVersion = jsonReader.getString(KEY_PATCH_VERSION);

        JSONArray jsonArray = jsonReader.getJSONArray(KEY_STATION_LIST);
        int len = jsonArray.length();

        // Each call replaces the whole array, sized to the JSON array, so an empty "stationList"
        // yields an empty, non-null array and earlier stations are dropped.
        stationList = new MaintainStationBean[len];

        for (int i = 0; i < len; i++) {
            // Beans come from the no-arg constructor, so fields not copied below keep their
            // defaults: isHouseHold false, no phone list, empty match keywords.
            stationList[i] = new MaintainStationBean();
            // org.json throws JSONException if an element is not an object, and the exception
            // leaves the method with the array partly filled, since stationList was already
            // replaced.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONReader jsonArrayItem = new JSONReader(jsonObject);

            // The outer class may assign the nested class's private fields directly, which is why
            // no setters are used here.
            stationList[i].sId = jsonArrayItem.getString(KEY_STATION_ID);
            stationList[i].installCapacity = jsonArrayItem.getDouble(KEY_STATION_CAP);
            stationList[i].todayPower = jsonArrayItem.getDouble(KEY_TODAY_POWER);
            stationList[i].stationName = jsonArrayItem.getString(KEY_STATION_NAME);

            stationList[i].stationType = jsonArrayItem.getInt(KEY_STATION_TYPE);
            stationList[i].radiant = jsonArrayItem.getDouble(KEY_RADIANT);
            stationList[i].productPower = jsonArrayItem.getDouble(KEY_PRODUCT_POWER);
            stationList[i].currentPower = jsonArrayItem.getDouble(KEY_CURRENT_POWER);
            stationList[i].stationClass = jsonArrayItem.getInt(KEY_STATION_CLASS);
            stationList[i].longitude = jsonArrayItem.getDouble(KEY_LONGITUDE);
            stationList[i].latitude = jsonArrayItem.getDouble(KEY_LATITUDE);
        }

        return true;
    }

    /**
     * 填充模拟数据
     * @param args
     * @return
     */
    public boolean fillSimulationData(Object args){
        // Only the nullness of args is checked; its content is never read.
        if (args == null) {
            return false;
        }

        version = "SPC100";
        patchVersion = "";
        mUpdataTime = System.currentTimeMillis();
        SecureRandom random = new SecureRandom();

        // The three loops fill indexes 0-3, 4-7 and 8 to len-1; with len below 8 the second loop
        // would run past the array, and no slot is left null only because the ranges meet exactly.
        final int len = 12;
        this.stationList = new MaintainStationBean[len];
        // First group: numeric ids "2113" to "2116" and the same name "ABC"; ranges differ per
        // group, e.g. radiant reaches 1e9 here, 1e3 in the second group and 1e6 in the third.
        for (int i = 0; i < 4; i++) {
            this.stationList[i] = new MaintainStationBean();

            this.stationList[i].sId = String.valueOf(2113 + i);
            this.stationList[i].installCapacity = random.nextDouble() * 1000000;
            this.stationList[i].todayPower = random.nextDouble() * 1000000;
            this.stationList[i].stationName = "ABC";
            // nextInt(3) gives a type of 0 to 2, while 1 + nextInt(3) below gives a class of 1 to
            // 3.
            this.stationList[i].stationType = random.nextInt(3);

            this.stationList[i].radiant = random.nextDouble() * 1000000000;
            this.stationList[i].productPower = random.nextDouble() * 1000000;
            this.stationList[i].currentPower = random.nextDouble() * 100000;
            this.stationList[i].stationClass = 1 + random.nextInt(3);

            // nextDouble is in [0, 1), so latitude falls in [0, 90) and longitude in [0, 180):
            // only the northern and eastern quarter of the globe.
            this.stationList[i].latitude = random.nextDouble() * 90;
            this.stationList[i].longitude = random.nextDouble() * 180;
        }

        for (int i = 4; i < 8; i++) {
            this.stationList[i] = new MaintainStationBean();

            // Second group: ids "a4" to "a7" and names with three trailing spaces, e.g. "CBA4   ".
            this.stationList[i].sId = "a" + i;
            this.stationList[i].installCapacity = random.nextDouble() * 100;
            this.stationList[i].todayPower = random.nextDouble() * 10000000;
            this.stationList[i].stationName = "CBA" + i + "   ";
            this.stationList[i].stationType = random.nextInt(3);

            this.stationList[i].radiant = random.nextDouble() * 1000;
            this.stationList[i].productPower = random.nextDouble() * 1000000;
            this.stationList[i].currentPower = random.nextDouble() * 100000000;
            this.stationList[i].stationClass = 1 + random.nextInt(3);

            // Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not a negative
            // value, so these four stations sit at effectively zero latitude and longitude.
            this.stationList[i].latitude = Double.MIN_VALUE;
            this.stationList[i].longitude = Double.MIN_VALUE;
        }

        for (int i = 8; i < len; i++) {
            this.stationList[i] = new MaintainStationBean();

            // Third group: ids "a8" to "a11", names mixing full-width punctuation and Chinese text
            // with trailing spaces, and random coordinates as in the first group.
            this.stationList[i].sId = "a" + i;
            this.stationList[i].installCapacity = random.nextDouble() * 100000;
            this.stationList[i].todayPower = random.nextDouble() * 100000;
            this.stationList[i].stationName = "成！都#电——站~" + i + "   ";
            this.stationList[i].stationType = random.nextInt(3);

            this.stationList[i].radiant = random.nextDouble() * 1000000;
            this.stationList[i].productPower = random.nextDouble() * 100000;
            this.stationList[i].currentPower = random.nextDouble() * 100000;
            this.stationList[i].stationClass = 1 + random.nextInt(3);

            this.stationList[i].latitude = random.nextDouble() * 90;
            this.stationList[i].longitude = random.nextDouble() * 180;
        }

        return true;
    }

    public Message getmUserDefinedMessage() {
        return mUserDefinedMessage;
    }

    public void setmUserDefinedMessage(Message mUserDefinedMessage) {
        this.mUserDefinedMessage = mUserDefinedMessage;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a missing list and calls each bean's toString, so
        // output grows with the list length.
        return "PlantList{" +
                ", mUpdataTime=" + mUpdataTime +
                ", mUserDefinedMessage=" + mUserDefinedMessage +
                ", stationList=" + Arrays.toString(stationList) +
                ", version='" + version + '\'' +
                ", patchVersion='" + patchVersion + '\'' +
                '}';
    }

    /**
     * Returns true without adding anything to the map.
     */
    public boolean addRequestValues(Map<String, String> requestMap) {
        return true;
    }

    /**
     * One station's figures and coordinates, plus contact-list state: phone numbers, sort key,
     * search type, match keywords, a selection flag and child beans for extra numbers. The
     * interface methods expose name, type, household flag and a fixed state.
     */
    public static class MaintainStationBean implements IClusterStationInfo, Serializable {
        private static final String TAG = "ContactsContacts";
        private static final long serialVersionUID = -7060210544600464481L;

        /**
         * Records how a search matched this bean; the contact-style constructor sets SearchByNull,
         * the others leave it null.
         */
        public enum SearchByType {SearchByNull, SearchByName, SearchByPhoneNumber}   // 搜索类型

        private String stationName;       //电站名称
        /**
         * Starts false; setHouseHold can only turn it on, and nothing turns it back off.
         */
        private boolean isHouseHold = false;
        private String sId;          //电站ID
        private int stationType;     //电站类型
        private double installCapacity;  //装机容量
        private double todayPower;
        private double productPower;
        private double radiant;         // 辐射度
        private double currentPower;    //实时功率
        private int stationClass;       //电站等级
        private double longitude;       //经度
        private double latitude;        //纬度

        private List<String> mPhoneNumberList;          // 号码列表
        private String mSortKey;                        // 用于绘制右侧侧边栏含索引的List
        private SearchByType mSearchByType;             // 搜索类型
        /**
         * Created at declaration so every constructor leaves a non-null buffer; setMatchKeywords
         * and clearMatchKeywords change it in place rather than replacing it.
         */
        private StringBuffer mMatchKeywords = new StringBuffer();            // 关键字
        /**
         * Child beans made by addPhoneNumber, one per extra number; each child holds just its own
         * number.
         */
        private List<MaintainStationBean> mMultipleNumbersContacts;   // 多个号码的联系人，按号码分组排序
        private boolean mSelected;

        /* UI */
        private boolean mHideMultipleContacts;  // 是否隐藏多号码的item（主要是电站名称相同的item隐藏）
        private boolean mHideOperationView;     // 是否隐藏拨打、短信view

        /** 构造函数 **/
        public MaintainStationBean() {
        }

        /**
         * Map-side constructor: currentPower and stationClass stay 0, and phone list, sort key and
         * search type stay null.
         */
        public MaintainStationBean(String stationName, String sId, int stationType, double installCapacity,
                                   double todayPower, double productPower, double radiant, double longitude, double latitude) {
            this.stationName = stationName;
            this.sId = sId;
            this.stationType = stationType;
            this.installCapacity = installCapacity;
            this.todayPower = todayPower;
            this.productPower = productPower;
            this.radiant = radiant;
            this.longitude = longitude;
            this.latitude = latitude;
        }

        /**
         * Contact-style constructor: longitude, latitude, currentPower and stationClass stay 0,
         * the phone list holds exactly the given number, operation views start hidden and the
         * search type is SearchByNull.
         */
        public MaintainStationBean(String sId, String stationName, String phoneNumber, double installCapacity, int stationType, double todayPower, double radiant, double productPower) {
            this.stationName = stationName;
            this.sId = sId;
            this.installCapacity = installCapacity;
            this.stationType = stationType;
            this.todayPower = todayPower;
            this.radiant = radiant;
            this.productPower = productPower;
            this.mPhoneNumberList = new ArrayList<>();
            this.mPhoneNumberList.add(phoneNumber);
            this.mSearchByType = SearchByType.SearchByNull;
            this.mMatchKeywords = new StringBuffer();
            this.mMatchKeywords.delete(0, this.mMatchKeywords.length());
            this.mMultipleNumbersContacts = new ArrayList<>();
            this.mSelected = false;

            this.mHideMultipleContacts = false;
            this.mHideOperationView = true;
            this.mBelongMultipleContactsPhone = false;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }


        public double getTodayPower() {
            return todayPower;
        }

        public void setTodayPower(double todayPower) {
            this.todayPower = todayPower;
        }

        public double getProductPower() {
            return productPower;
        }

        public void setProductPower(double productPower) {
            this.productPower = productPower;
        }

        public double getRadiant() {
            return radiant;
        }

        public void setRadiant(double radiant) {
            this.radiant = radiant;
        }

        public void setHouseHold() {
            isHouseHold = true;
        }

        @Override
        public boolean isHouseHold() {
            return isHouseHold;
        }

        public double getCurrentPower() {
            return currentPower;
        }

        public void setCurrentPower(double currentPower) {
            this.currentPower = currentPower;
        }

        public int getStationClass() {
            return stationClass;
        }

        public void setStationClass(int stationClass) {
            this.stationClass = stationClass;
        }

        /**
         * Reports HEALTH for every bean; no field feeds into it.
         */
        @Override
        public StationStateEnum getStationState() {
            return StationStateEnum.HEALTH;
        }

        @Override
        public String getStationName() {
            return stationName;
        }

        public String getsId() {
            return sId;
        }

        @Override
        public int getStationType() {
            return stationType;
        }

        public double getInstallCapacity() {
            return installCapacity;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public void setsId(String sId) {
            this.sId = sId;
        }

        public void setStationType(int stationType) {
            this.stationType = stationType;
        }

        public void setInstallCapacity(double installCapacity) {
            this.installCapacity = installCapacity;
        }

        @Override
        public String toString() {
            return "MaintainStationBean{" +
                    "stationName='" + stationName + '\'' +
                    ", sId='" + sId + '\'' +
                    ", stationType=" + stationType +
                    ", installCapacity=" + installCapacity +
                    ", todayPower=" + todayPower +
                    ", productPower=" + productPower +
                    ", radiant=" + radiant +
                    ", currentPower=" + currentPower +
                    ", stationClass=" + stationClass +
                    ", isHouseHold=" + isHouseHold +

                    ", longitude=" + longitude +
                    ", latitude=" + latitude +

                    ", mPhoneNumberList=" + mPhoneNumberList +
                    ", mSortKey='" + mSortKey + '\'' +
                    ", mSearchByType=" + mSearchByType +
                    ", mMatchKeywords=" + mMatchKeywords +
                    ", mMultipleNumbersContacts=" + mMultipleNumbersContacts +
                    ", mSelected=" + mSelected +

                    ", mHideMultipleContacts=" + mHideMultipleContacts +
                    ", mHideOperationView=" + mHideOperationView +
                    ", mBelongMultipleContactsPhone=" + mBelongMultipleContactsPhone +
                    '}';
        }

        /**
         * Returns the first number, or null when the list is null or empty.
         */
        public String getPhoneNumber() {
            if (mPhoneNumberList != null && mPhoneNumberList.size() >= 1) {
                return mPhoneNumberList.get(0);
            }
            return null;
        }

        public List<String> getPhoneNumberList() {
            return mPhoneNumberList;
        }

        public void setPhoneNumberList(List<String> phoneNumberList) {
            this.mPhoneNumberList = phoneNumberList;
        }

        /**
         * Adds a number only if no stored entry equals it; on a new number it also builds a hidden
         * child bean carrying that number and flags both beans as belonging to a multi-number
         * contact.
         */
        public void addPhoneNumber(String phoneNumber) {
            if (mPhoneNumberList == null) {
                mPhoneNumberList = new ArrayList<>();
            }
            // i is declared outside the loop so its final value can tell whether a match was
            // found.
            int i = 0;
            for (i = 0; i < mPhoneNumberList.size(); i++) {
                if (mPhoneNumberList.get(i).equals(phoneNumber)) {
                    break;
                }
            }
            // Example: list ["111"] and phoneNumber "222": the loop ends with i = 1, equal to
            // size, so "222" is added; adding "111" again breaks at i = 0 and nothing changes. A
            // null number never equals a stored entry, so it is appended.
            if (i >= mPhoneNumberList.size()) {
                mPhoneNumberList.add(phoneNumber);

                // 新建联系人数据
                MaintainStationBean maintainStationBean = new MaintainStationBean(sId, stationName, phoneNumber, installCapacity, stationType, todayPower, radiant, productPower);

                // The sort key is copied once; later setSortKey calls on this bean do not reach
                // existing children.
                maintainStationBean.setSortKey(this.mSortKey);
                maintainStationBean.setHideMultipleContacts(true);
                maintainStationBean.setBelongMultipleContactsPhone(true);   // 设置标识
                if (mMultipleNumbersContacts == null) {
                    mMultipleNumbersContacts = new ArrayList<>();
                }
                mMultipleNumbersContacts.add(maintainStationBean);
                // The flag is set on the parent as well, so after any second number both parent
                // and children report belonging to a multi-number contact.
                setBelongMultipleContactsPhone(true);
            }
        }

        public String getSortKey() {
            return mSortKey;
        }

        public void setSortKey(String sortKey) {
            this.mSortKey = sortKey;
        }

        public SearchByType getSearchByType() {
            return mSearchByType;
        }

        public void setSearchByType(SearchByType searchByType) {
            this.mSearchByType = searchByType;
        }

        /**
         * Returns the live buffer, so edits by callers change this bean's keywords.
         */
        public StringBuffer getMatchKeywords() {
            return mMatchKeywords;
        }

        /**
         * Clears then appends, reusing the same buffer; StringBuffer.append(String) writes "null"
         * for a null argument.
         */
        public void setMatchKeywords(String keywords) {
            this.mMatchKeywords.delete(0, this.mMatchKeywords.length());
            this.mMatchKeywords.append(keywords);
        }

        public void clearMatchKeywords() {
            this.mMatchKeywords.delete(0, this.mMatchKeywords.length());
        }

        /**
         * Returns the list itself, not a copy.
         */
        public List<MaintainStationBean> getMultipleNumbersContacts() {
            return mMultipleNumbersContacts;
        }

        public void setMultipleNumbersContacts(List<MaintainStationBean> multipleNumbersContacts) {
            this.mMultipleNumbersContacts = multipleNumbersContacts;
        }

        public boolean isSelected() {
            return mSelected;
        }

        public void setSelected(boolean selected) {
            mSelected = selected;
        }

        public boolean isHideMultipleContacts() {
            return mHideMultipleContacts;
        }

        public void setHideMultipleContacts(boolean hideMultipleContacts) {
            this.mHideMultipleContacts = hideMultipleContacts;
        }

        public boolean isHideOperationView() {
            return mHideOperationView;
        }

        public void setHideOperationView(boolean hideOperationView) {
            this.mHideOperationView = hideOperationView;
        }

        /**
         * Declared after the methods but set by the contact constructor and addPhoneNumber;
         * defaults to false for other constructors.
         */
        private boolean mBelongMultipleContactsPhone;

        public boolean isBelongMultipleContactsPhone() {
            return mBelongMultipleContactsPhone;
        }

        public void setBelongMultipleContactsPhone(boolean belongMultipleContactsPhone) {
            this.mBelongMultipleContactsPhone = belongMultipleContactsPhone;
        }

    }

}
