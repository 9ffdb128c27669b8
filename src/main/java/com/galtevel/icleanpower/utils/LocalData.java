/*
 * Keeps the app's settings, login details and cached data in one private SharedPreferences file,
 * reached through a single lazily created instance. Plain values go through typed getter and
 * setter pairs with fixed keys and fixed defaults; most setters use commit, which writes to disk
 * before returning, while the login, host, protocol and rights setters use apply, which updates
 * memory at once and writes later. Arbitrary Serializable objects are stored as Java-serialized
 * bytes turned into text through ISO-8859-1 and URL encoding, and report and running-log lists are
 * stored as Gson JSON. Both of these use keys chosen by the caller. All entries share one key
 * space with the fixed keys.
 */
package com.galtevel.icleanpower.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.bean.report.Indicator;
import com.galtevel.icleanpower.bean.runninglog.RunningEquipmentBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogDefectBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogOtherBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogOverhaulBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogPowerBean;
import com.galtevel.icleanpower.bean.runninglog.RunningNormalInfoBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Every method works on sp alone, and the private constructor leaves getInstance as the only way
 * to obtain an instance.
 */
public class LocalData {
    /**
     * Used only to open sp in the constructor; the value is the one MyApplication.getContext()
     * returns when the holder class is first loaded.
     */
    private Context mContext;
    /**
     * Backing store for every getter and setter; opened once in the constructor and never
     * reassigned.
     */
    private SharedPreferences sp;
    private static final String BLANK_VALUE = "";
    /**
     * Values for the user mode entry; getUserMode returns the same text as RELEASE when no mode
     * has been stored.
     */
    public static final String DEMO = "demo";
    public static final String RELEASE = "release";
    public static final String DEV_KEYID = "dev_keyId";
    /**
     * 是否更新
     */
    public static final String IS_FIRST_SHOW_UPDATE = "isFirstShowUpdate";
    public static final String IS_FIRST_ZXING = "isFirstZxing";
    public static final String LANGUAGE = "language";
    public static final String SUPPORT_POOR = "support_poor";
    /**
     * An instance field, unlike the other keys. isShowPrivacyDialog defaults to true, so the
     * dialog counts as due until setShowPrivacyDialog(false) has been written.
     */
    private final String IS_SHOW_PRIVACY_DIALOG = "showPrivacyDialog";

    public void setShowPrivacyDialog(boolean show){
        sp.edit().putBoolean(IS_SHOW_PRIVACY_DIALOG,show).commit();
    }
    public boolean isShowPrivacyDialog(){
       return sp.getBoolean(IS_SHOW_PRIVACY_DIALOG,true);
    }
    /**
     * Returns the one shared instance. StorageHandler is loaded, and the constructor run, only on
     * the first call, and JVM class initialisation makes that happen once even when threads call
     * this at the same time.
     */
    public static LocalData getInstance() {
        return StorageHandler.INSTANCE;
    }

    private static class StorageHandler {
        /**
         * The first getInstance call needs MyApplication.getContext() to return a non-null
         * context. A null one makes the constructor throw NullPointerException, and once class
         * initialisation has failed, later calls throw NoClassDefFoundError.
         */
        public static final LocalData INSTANCE = new LocalData(MyApplication.getContext());
    }

    private LocalData(Context context) {
        this.mContext = context;
        // The file name fixes where every value lives, so changing it would leave all values
        // stored earlier unread; MODE_PRIVATE limits the file to this app.
        sp = mContext.getSharedPreferences("iCleanPower", Context.MODE_PRIVATE);
    }

    public static final String MOTHEREPORT = "mothe";
    public static final String YEARREPORT = "year";
    public static final String YEARSREPORT = "years";
    public static final String DAYREPORT = "day";
    public static final String STATIONREPORT = "station";
    private static final String KEY_SHOW_PRIVATE = "show_private";
    public static final String SEARCH_LIST = "searchlist";
    private static final String LOGGER_LAT = "lat";
    private static final String LOGGER_LON = "lon";
    private static final String DV_NAME = "dvNme";
    /**
     * The domain id itself is the key, so these flags sit beside every fixed key in the same file.
     * An id equal to a key that holds a non-boolean, such as "language", makes getBoolean throw
     * ClassCastException.
     */
    public void setShowPrivate(String domainId,boolean isShowPrivate) {
        sp.edit().putBoolean(domainId,isShowPrivate).commit();
    }
    public boolean isShowPrivate(String domainId) {
        return sp.getBoolean(domainId,false);
    }

    /**
     * Returns commit's result: true once the new value has been written to disk, false if that
     * write failed. The other setters that return boolean report the same way.
     */
    public boolean setDvName(String dvname) {
        return sp.edit().putString(DV_NAME,dvname).commit();
    }
    public String getDvName(){
        // Returns null, not an empty string, when no name is stored, so callers must check for
        // null.
        return sp.getString(DV_NAME,null);
    }
    public void setIsFirstShowUpdate(boolean isFirst) {
        sp.edit().putBoolean(IS_FIRST_SHOW_UPDATE, isFirst).commit();
    }

    public boolean isFirstShowUpdate() {
        // Defaults to false, while isFirstZxing, getFristTimeLogin and getFristTimeReadData
        // default to true when nothing is stored.
        return sp.getBoolean(IS_FIRST_SHOW_UPDATE, false);
    }


    public void setsFirstZxing(boolean isFirst) {
        sp.edit().putBoolean(IS_FIRST_ZXING, isFirst).commit();
    }

    public boolean isFirstZxing() {
        return sp.getBoolean(IS_FIRST_ZXING, true);
    }


    public static final String LOGO_TITLE = "logo_title";
    public static final String TITLE_LOGO = "title_logo";
    public boolean setTokenId(String tokenId) {
        return sp.edit().putString("tokenId", tokenId).commit();
    }

    public String getTokenId() {
        // An empty string means no token is stored. A missing entry never yields null here,
        // because the default is not null.
        return sp.getString("tokenId", "");
    }

    public boolean setUserId(long userId) {
        return sp.edit().putLong("userId", userId).commit();
    }

    public long getUserId() {
        // -1 is the value returned while no user id has been stored.
        return sp.getLong("userId", -1L);
    }

    public boolean setLogoTitle(String LogoTitle) {
        return sp.edit().putString(LOGO_TITLE, LogoTitle).commit();
    }

    public String getLogoTitle() {
        return sp.getString(LOGO_TITLE, "");
    }

    public boolean setTitleLogo(String TitleLogo) {
        return sp.edit().putString(TITLE_LOGO, TitleLogo).commit();
    }

    public String getTitleLogo() {
        return sp.getString(TITLE_LOGO, "");
    }

    public static final String ISFRISTTIMELOGIN = "frist_time_login";
    public static final String HISTORYSIGNALDB = "frist_time_read_data";

    /**
     * The Boolean parameter is unboxed for putBoolean, so passing null throws NullPointerException
     * before anything is written; setFristTimeReadData behaves the same way.
     */
    public boolean setFristTimeLogin(Boolean isfrist) {
        return sp.edit().putBoolean(ISFRISTTIMELOGIN, isfrist).commit();
    }

    public boolean getFristTimeLogin() {
        return sp.getBoolean(ISFRISTTIMELOGIN, true);
    }

    public boolean setFristTimeReadData(Boolean isfrist) {
        return sp.edit().putBoolean(HISTORYSIGNALDB, isfrist).commit();
    }

    public boolean getFristTimeReadData() {
        return sp.getBoolean(HISTORYSIGNALDB, true);
    }

    public static final String USERMODE = "userMode";
    public boolean setUserMode(String usermode) {
        return sp.edit().putString(USERMODE, usermode).commit();
    }

    public String getUserMode() {
        // The default literal equals RELEASE, so on a fresh install the app reads as release mode.
        return sp.getString(USERMODE, "release");
    }

    public static final String IPHISTORYHTTP = "iphistoryhttp";
    public static final String IPHISTORYHTTPS = "iphistoryhttps";
    public boolean setIpHistoryHttp(String ip) {
        return sp.edit().putString(IPHISTORYHTTP, ip).commit();
    }

    public boolean setIpHistoryHttps(String ip) {
        return sp.edit().putString(IPHISTORYHTTPS, ip).commit();
    }

    /**
     * Only 0 selects the https entry; any other value, for example 1 or -1, reads the http entry.
     * Each entry is an empty string until its setter has stored something.
     */
    public String getIpHistory(int protocol) {
        if (protocol == 0)
            return sp.getString(IPHISTORYHTTPS, "");
        else
            return sp.getString(IPHISTORYHTTP, "");
    }

    /**
     * One string is stored as a whole under SEARCH_LIST; any list structure inside it is whatever
     * the caller encoded.
     */
    public boolean setSearchList(String ip) {
        return sp.edit().putString(SEARCH_LIST, ip).commit();
    }

    public String getSearchList() {
        return sp.getString(SEARCH_LIST, "");
    }


    public static final String STATION_CURRENCY_TYPE = "CURRENCY_TYPE";
    public void setCurrencyType(int choose) {
        sp.edit().putInt(STATION_CURRENCY_TYPE, choose).commit();
    }
    public int getCurrencyType() {
        // 0 is returned while no currency type has been chosen.
        return sp.getInt(STATION_CURRENCY_TYPE, 0);
    }

    public static final String LOGINNAME = "loginName";
    public static final String LOGINNAME_PINNENG = "loginName_pinneng";
    /**
     * apply makes the name visible to getLoginName at once but writes to disk in the background,
     * so no success flag comes back.
     */
    public void setLoginName(String loginname) {
        sp.edit().putString(LOGINNAME, loginname).apply();
    }

    public void setLoginNamePinneng(String loginName) {
        sp.edit().putString(LOGINNAME_PINNENG, loginName).apply();
    }

    public String getLoginName() {
        return sp.getString(LOGINNAME, "");
    }

    public String getLoginnamePinneng() {
        return sp.getString(LOGINNAME_PINNENG, "");
    }

    public static final String HOST_URL = "host_url";

    public void setHostUrl(String hostUrl) {
        sp.edit().putString(HOST_URL, hostUrl).apply();
    }

    public String getHostUrl() {
        // Unlike getIp, this default includes the scheme; setHostUrl replaces it for all later
        // reads.
        return sp.getString(HOST_URL, "https://www.solar-portal.example:11443");
    }

    /**
     * Addresses fixed in the code (the update manifest, the server list) can be pointed elsewhere
     * by the preference of the given key; without one the fixed address is used.
     */
    public String getConfiguredUrl(String key, String fixedUrl) {
        // A stored value under key wins even when it is an empty string; fixedUrl is returned only
        // when the key is absent.
        return sp.getString(key, fixedUrl);
    }

    public static final String USER_NAME = "user_name";

    public void setUserName(String username) {
        sp.edit().putString(USER_NAME, username).apply();
    }

    public String getUserName() {
        return sp.getString(USER_NAME, "");
    }


    /**
     * Kept under "password", an entry apart from "passwordLogin" used by setLoginPsw; nothing here
     * keeps the two in step.
     */
    public void setPsw(String password) {
        sp.edit().putString("password", password).apply();
    }

    public String getPsw() {
        return sp.getString("password", "");
    }

    public static final String LOGINMODE = "loginMode";

    public void setLoginPsw(String password) {
        sp.edit().putString("passwordLogin", password).apply();
    }

    public void setLoginPswPinneng(String password) {
        sp.edit().putString("passwordLogin_pinneng", password).apply();
    }

    public String getLoginPsw() {
        return sp.getString("passwordLogin", "");
    }

    public String getLoginPswPinneng() {
        return sp.getString("passwordLogin_pinneng", "");
    }

    public void setIp(String ip) {
        sp.edit().putString("ip", ip).commit();
    }

    public void setLoginMode(int model) {
        sp.edit().putInt(LOGINMODE, model).apply();
    }

    public int getLoginMode() {
        // Integer.MIN_VALUE is returned while no login mode has been stored, so callers can tell
        // "never set" apart from any real mode.
        return sp.getInt(LOGINMODE, Integer.MIN_VALUE);
    }

    public String getIp() {
        // The default is a host and port with no scheme; the scheme is stored apart under
        // "protocol" and read by getProtocol.
        return sp.getString("ip", "www.solar-portal.example:11443");
    }

    public String getProtocol() {
        return sp.getString("protocol", "https://");
    }

    public void setProtocol(String protocol) {
        sp.edit().putString("protocol", protocol).apply();
    }

    /**
     * The int entry "protol" is separate from the string entry "protocol"; setting one leaves the
     * other unchanged. Integer.MIN_VALUE means it was never set.
     */
    public int getProtol() {
        return sp.getInt("protol", Integer.MIN_VALUE);
    }

    public void setProtol(int model) {
        sp.edit().putInt("protol", model).apply();
    }

    public boolean getRemenberPws() {
        return sp.getBoolean("remenber_pwd", false);
    }

    public void setRemenberPws(boolean remenberPws) {
        sp.edit().putBoolean("remenber_pwd", remenberPws).commit();
    }

    // 是否开启邮箱信箱验证功能
    public static final String XIEXIN = "xiexin";

    public void setNeedJudge(boolean isOpenValidataCode) {
        sp.edit().putBoolean(XIEXIN, isOpenValidataCode).commit();
    }

    public boolean isNeedJudge() {
        // False until setNeedJudge stores a value.
        return sp.getBoolean(XIEXIN, false);
    }

    public boolean getAutomaticLogin() {
        return sp.getBoolean("automatic_login", false);
    }

    public void setAutomaticLogin(boolean automaticLogin) {

        sp.edit().putBoolean("automatic_login", automaticLogin).commit();
    }

    public boolean getMessageRead() {
        return sp.getBoolean(MESSAGE_READ, false);
    }

    public boolean getChatMessageRead() {
        return sp.getBoolean(CHAT_MESSAGE_READ, false);
    }
    /**通知是否阅读*/
    public static final String MESSAGE_READ = "message_read";
    public static final String CHAT_MESSAGE_READ = "chat_message_read";
    public static final String TIMEZONE = "timeZone";
    public void setMessagRead(boolean messageRead) {
        sp.edit().putBoolean(MESSAGE_READ, messageRead).commit();
    }
    public void setChatMessagRead(boolean messageRead) {
        sp.edit().putBoolean(CHAT_MESSAGE_READ, messageRead).commit();
    }

    public static final String LOGGER_CONNECT_IP = "loggerConnectIp";



    public String getLoggerConnIp() {
        return sp.getString(LOGGER_CONNECT_IP, "");
    }

    public void setLoggerConnIp(String logIp) {
        sp.edit().putString(LOGGER_CONNECT_IP, logIp).commit();
    }

    public static final String LOGGER_COMMON_ADDRESS = "commonAddress";

    public void setCommonAddress(int address) {
        sp.edit().putInt(LOGGER_COMMON_ADDRESS, address).commit();
    }

    public int getCommonAddress() {
        // Returns 1 while no address has been stored.
        return sp.getInt(LOGGER_COMMON_ADDRESS, 1);
    }

    public static final String LOGGER_ESN = "esn";
    public static final String LOGGER_SCAN_ESN = "scan_esn";
    public static final String LOGGER_ADDR = "addr";

    public void setEsn(String esn) {
        sp.edit().putString(LOGGER_ESN, esn).commit();
    }

    public void setScanEsn(String scan_esn){
      sp.edit().putString(LOGGER_SCAN_ESN, scan_esn).commit();
    }

    public void setPntAddr(String addr) {
        sp.edit().putString(LOGGER_ADDR, addr).commit();
    }

    public String getPntAddr() {
        // Null while unset, as with getEsn, getScanEsn, getLat and getLon below.
        return sp.getString(LOGGER_ADDR, null);
    }

    /**
     * 关于经纬度
     * @param lat
     */
    public void setLat(String lat) {
        // Latitude and longitude are kept as strings exactly as given; no number format is checked
        // here.
        sp.edit().putString(LOGGER_LAT, lat).commit();
    }
    public void setLon(String lon) {
        sp.edit().putString(LOGGER_LON, lon).commit();
    }

    public String getEsn() {
        return sp.getString(LOGGER_ESN, null);
    }
    public String getScanEsn() {
        return sp.getString(LOGGER_SCAN_ESN, null);
    }
    public String getLat(){return sp.getString(LOGGER_LAT,null);}
    public String getLon(){return sp.getString(LOGGER_LON,null);}


    private static final String LOGGER_IP = "loggerIP";
    public void setLoggerIP(String loggerIp) {
        sp.edit().putString(LOGGER_IP, loggerIp).commit();
    }

    public String getLoggerIP() {
        // This literal is returned while no logger IP has been stored.
        return sp.getString(LOGGER_IP, "0.0.0.0");
    }

    public static final String LOGGER_DEV_BIND_STATUS = "devBindStatus";
    public void setVersionInfo(String versionInfo) {
        sp.edit().putString("versionInfo", versionInfo).commit();
    }

    public String getVersionInfo() {
        return sp.getString("versionInfo", "");
    }

    public void setPhone(String phone) {
        sp.edit().putString("phone", phone).commit();
    }

    public String getPhone() {
        return sp.getString("phone", "");
    }

    public void setCommunicationMode(byte commuMode) {
        // putInt widens the byte, so -3 is stored as -3 and comes back unchanged after the cast in
        // getCommunicationMode.
        sp.edit().putInt("communicationMode", commuMode).commit();
    }

    public byte getCommunicationMode() {
        // Byte.MIN_VALUE (-128) is the result when no mode is stored, so a stored -128 cannot be
        // told apart from "never set".
        return (byte) sp.getInt("communicationMode", Byte.MIN_VALUE);
    }

    public int getDevBindStatus() {
        // Integer.MIN_VALUE marks that no bind status has been stored.
        return sp.getInt(LOGGER_DEV_BIND_STATUS, Integer.MIN_VALUE);
    }

    public void setDevBindStatus(int status) {
        sp.edit().putInt(LOGGER_DEV_BIND_STATUS, status).commit();
    }

    public static final String MISSION_READ = "mission_read";

    public boolean getMissionRead() {
        return sp.getBoolean(MISSION_READ, false);
    }

    public void setMissionRead(boolean messageRead) {
        sp.edit().putBoolean(MISSION_READ, messageRead).commit();
    }

    private static final String FORBIDDEN_USERNAME = "forbidden_username";

    public void setForbiddenUsername(String username) {
        sp.edit().putString(FORBIDDEN_USERNAME, username).apply();
    }

    public String getForbiddenUsername(String defaultname){
        // The caller supplies the fallback, which is returned only when no forbidden username is
        // stored.
        return sp.getString(FORBIDDEN_USERNAME,defaultname);
    }

    public String getRightString() {
        return sp.getString("right_list_id", "");
    }

    public void setRightString(String rightString) {
        sp.edit().putString("right_list_id", rightString).apply();
    }

    public static final String DOMAIN_ID = "domainid";

    public String getDomainId() {
        return sp.getString(DOMAIN_ID, "");
    }

    public void setDomainId(String domainid) {
        sp.edit().putString(DOMAIN_ID, domainid).commit();
    }

    public static final String SYSTEMTYPE = "systemtype";

    public String getSystemType() {
        return sp.getString(SYSTEMTYPE, "");
    }

    public void setSystemType(String system) {
        sp.edit().putString(SYSTEMTYPE, system).commit();
    }

    public static final String SYSTEMCODE = "systemcode";

    public String getSystemCode() {
        return sp.getString(SYSTEMCODE, "");
    }

    public void setSystemCode(String system) {
        sp.edit().putString(SYSTEMCODE, system).commit();
    }

    public static final String TWO_LEV_DOMAIN_ID = "two_lev_domainid";

    public long getTwoLevDomainId() {
        // 0 is returned while no second-level domain id has been stored.
        return sp.getLong(TWO_LEV_DOMAIN_ID, 0);
    }

    public void setTwoLevDomainId(long id) {
        sp.edit().putLong(TWO_LEV_DOMAIN_ID, id).commit();
    }

    public static final String IS_ONLY_CREATE_STATION = "isOnlyCreateStation";

    public void setIsOnlyCreateStation(boolean isOnlyCreate) {
        sp.edit().putBoolean(IS_ONLY_CREATE_STATION, isOnlyCreate).commit();
    }

    public boolean isOnlyCreateStation() {
        return sp.getBoolean(IS_ONLY_CREATE_STATION, false);
    }

    public static final String IS_PNLOGGER_B = "isPnloggerB";

    public void setIsPnloggerB(boolean isPnloggerB) {
        sp.edit().putBoolean(IS_PNLOGGER_B, isPnloggerB).commit();
    }

    public boolean isPnloggerB() {
        return sp.getBoolean(IS_PNLOGGER_B, false);
    }

    public static final String CRRUCY = "crrucy";
    public String getCrrucy() {
        // Kept as a string; "1" is returned while nothing is stored.
        return sp.getString(CRRUCY, "1");
    }

    public void setCrrucy(String crrucy) {
        sp.edit().putString(CRRUCY, crrucy).commit();
    }



    public String getLanguage(){
        // "UK" is returned until setLanguage stores another value.
        return sp.getString(LANGUAGE,"UK");
    }
    public void setLanguage(String language){
        sp.edit().putString(LANGUAGE,language).commit();
    }

    public String getTimezone(){
        // The time zone is held as a string; "8" is returned while nothing is stored.
        return sp.getString(TIMEZONE,"8");
    }

    public void setTimezone(String timezone){
        sp.edit().putString(TIMEZONE,timezone).commit();
    }

    public static final String IS_HUAWEI_USER = "isHuaWeiUser";

    public boolean getIsHuaWeiUser() {
        return sp.getBoolean(IS_HUAWEI_USER, false);
    }

    public void setIsHuaWeiUser(boolean isHuaWeiUser) {
        sp.edit().putBoolean(IS_HUAWEI_USER, isHuaWeiUser).commit();
    }

    public static final String IS_HUAWEI_APP = "isHuaWeiApp";
    public boolean getIsHuaWeiApp() {
        return sp.getBoolean(IS_HUAWEI_APP, false);
    }

    public void setIsHuaWeiApp(boolean isHuaWeiApp) {
        sp.edit().putBoolean(IS_HUAWEI_APP, isHuaWeiApp).commit();
    }


    /**
     * 存储对象
     *
     * @param key : 键
     * @param obj : 值
     */
    public void setCasInvBean(String key, Object obj) {
        // null also fails this test, so a null obj throws here rather than storing an empty value.
        if (!(obj instanceof Serializable)) {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }
        // Any IOException in the steps below is caught, so this method never throws for a failed
        // serialization.
        try {
            //创建一个新的字节数组输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //创建一个新的对象输出流，并将它写入底层输出流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // ISO-8859-1 maps each byte 0 to 255 to the one character with the same code, so no
            // byte is lost when the bytes become a String. URL encoding then keeps only ASCII: for
            // example the stream's first byte 0xAC becomes character U+00AC, then "%C2%AC" in
            // UTF-8.
            oos.writeObject(obj);
            //通过 URLEncoder设置字节转码格式
            String encoded = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
            oos.close();
            baos.close();
            // Reached only if every step above succeeded. An IOException, including
            // NotSerializableException from a non-serializable field inside obj, leaves the
            // earlier value under key as it was.
            sp.edit().putString(key, encoded).commit();
        } catch (IOException e) {
            // The failure is only printed; the caller gets no sign that nothing was stored.
            e.printStackTrace();
        }
    }

    /**
     * 读取对象
     *
     * @param key
     * @return
     */
    public Object getCasInvBean(String key) {
        // A missing key and a stored empty string both lead to the null returned below.
        String stored = sp.getString(key, "");
        Object obj = null;
        try {
            if (stored.equals("")) {
                return null;
            }
            // Undoes the URL encoding, for example "%C2%AC" back to U+00AC and "+" back to a
            // space.
            String serialized = URLDecoder.decode(stored, "UTF-8");
            // Encoding with ISO-8859-1 turns each character back into its original byte (U+00AC to
            // 0xAC), which restores the exact serialized stream.
            ByteArrayInputStream bais = new ByteArrayInputStream(serialized.getBytes("ISO-8859-1"));
            ObjectInputStream inputStream = new ObjectInputStream(bais);
            // The object comes back as Object and must be cast by the caller. A class missing from
            // the app, or changed incompatibly since the bytes were written, fails here and ends
            // in the catch below.
            obj = inputStream.readObject();
            bais.close();
            inputStream.close();
        } catch (Exception e) {
            // Every failure is printed and gives null, the same result as a missing key, so
            // callers cannot tell corrupt data from absent data.
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Same serialized, URL-encoded format as setCasInvBean, so an entry written by any of these
     * object setters can be read back by any of the matching getters, including getDevList.
     */
    public void setDcInvBean(String key, Object obj) {
        if (!(obj instanceof Serializable)) {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }
        try {
            //创建一个新的字节数组输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //创建一个新的对象输出流，并将它写入底层输出流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            //通过 URLEncoder设置字节转码格式
            String encoded = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
            oos.close();
            baos.close();
            sp.edit().putString(key, encoded).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象
     *
     * @param key
     * @return
     */
    public Object getDcInvBean(String key) {
        // Same decoding as getCasInvBean: a missing or empty entry, or any failure, gives null.
        String stored = sp.getString(key, "");
        Object obj = null;
        try {
            if (stored.equals("")) {
                return null;
            }
            String serialized = URLDecoder.decode(stored, "UTF-8");
            ByteArrayInputStream bais = new ByteArrayInputStream(serialized.getBytes("ISO-8859-1"));
            ObjectInputStream inputStream = new ObjectInputStream(bais);
            obj = inputStream.readObject();
            bais.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
    /**
     * Same format and failure handling as setCasInvBean: non-serializable obj throws, and an
     * IOException leaves the old entry as it was.
     */
    public void setHouseInvBean(String key, Object obj) {
        if (!(obj instanceof Serializable)) {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }
        try {
            //创建一个新的字节数组输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //创建一个新的对象输出流，并将它写入底层输出流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            //通过 URLEncoder设置字节转码格式
            String encoded = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
            oos.close();
            baos.close();
            sp.edit().putString(key, encoded).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象
     *
     * @param key
     * @return
     */
    public Object getHouseInvBean(String key) {
        // Same steps as getCasInvBean; the key passed decides which stored object is read.
        String stored = sp.getString(key, "");
        Object obj = null;
        try {
            if (stored.equals("")) {
                return null;
            }
            String serialized = URLDecoder.decode(stored, "UTF-8");
            ByteArrayInputStream bais = new ByteArrayInputStream(serialized.getBytes("ISO-8859-1"));
            ObjectInputStream inputStream = new ObjectInputStream(bais);
            obj = inputStream.readObject();
            bais.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
    /**
     * Same format as the other object setters; the stored value holds whatever class obj has,
     * whatever this method is called.
     */
    public void setDataBean(String key, Object obj) {
        if (!(obj instanceof Serializable)) {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }
        try {
            //创建一个新的字节数组输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //创建一个新的对象输出流，并将它写入底层输出流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            //通过 URLEncoder设置字节转码格式
            String encoded = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
            oos.close();
            baos.close();
            sp.edit().putString(key, encoded).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象
     *
     * @param key
     * @return
     */
    public Object getDataBean(String key) {
        // Returns null for a missing key or unreadable data, as getCasInvBean does.
        String stored = sp.getString(key, "");
        Object obj = null;
        try {
            if (stored.equals("")) {
                return null;
            }
            String serialized = URLDecoder.decode(stored, "UTF-8");
            ByteArrayInputStream bais = new ByteArrayInputStream(serialized.getBytes("ISO-8859-1"));
            ObjectInputStream inputStream = new ObjectInputStream(bais);
            obj = inputStream.readObject();
            bais.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * A null or empty list is not written, so the previous JSON under key stays and
     * getDateDataList keeps returning the old list. removeValue is the way to clear it.
     */
    public void setDateDataList(String key, LinkedList<Indicator> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(dataBeans);
            sp.edit().putString(key, json).commit();
        }
    }

    public void removeValue(String key) {
        // Works for any key, including ones written by the object and list setters; afterwards
        // their getters return null or an empty list.
        sp.edit().remove(key).commit();
    }

    public LinkedList<Indicator> getDateDataList(String key) {
        LinkedList<Indicator> dataBeans = new LinkedList<>();
        // A missing key returns the new empty list above, never null.
        String json = sp.getString(key, null);
        if (json == null) {
            return dataBeans;
        }
        Gson gson = new Gson();
        // The anonymous subclass keeps the generic type LinkedList<Indicator>, which erasure would
        // otherwise lose. Without it Gson could not build Indicator objects and would fill the
        // list with generic maps.
        Type type = new TypeToken<LinkedList<Indicator>>() {
        }.getType();
        // Malformed stored text makes Gson throw JsonSyntaxException, which is not caught here.
        return gson.fromJson(json, type);
    }

    /**
     * Identical to setDateDataList: empty or null lists are skipped, and the key passed, not the
     * method name, decides which entry is written.
     */
    public void setMotheDataList(String key, LinkedList<Indicator> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(dataBeans);
            sp.edit().putString(key, json).commit();
        }
    }

    /**
     * Same reading as getDateDataList: empty list when the key is missing, Gson exception on
     * malformed JSON.
     */
    public LinkedList<Indicator> getMotheDataList(String key) {
        LinkedList<Indicator> dataBeans = new LinkedList<>();
        String json = sp.getString(key, null);
        if (json == null) {
            return dataBeans;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<LinkedList<Indicator>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Same skip rule for null or empty lists as setDateDataList.
     */
    public void setYearDataList(String key, LinkedList<Indicator> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(dataBeans);
            sp.edit().putString(key, json).commit();
        }
    }

    /**
     * Same reading as getDateDataList, with the same TypeToken for LinkedList<Indicator>.
     */
    public LinkedList<Indicator> getYearDataList(String key) {
        LinkedList<Indicator> dataBeans = new LinkedList<>();
        String json = sp.getString(key, null);
        if (json == null) {
            return dataBeans;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<LinkedList<Indicator>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Same skip rule for null or empty lists as setDateDataList.
     */
    public void setYearsDataList(String key, LinkedList<Indicator> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(dataBeans);
            sp.edit().putString(key, json).commit();
        }
    }

    /**
     * Same reading as getDateDataList; an entry written by any of the four Indicator setters reads
     * the same way here.
     */
    public LinkedList<Indicator> getYearsDataList(String key) {
        LinkedList<Indicator> dataBeans = new LinkedList<>();
        String json = sp.getString(key, null);
        if (json == null) {
            return dataBeans;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<LinkedList<Indicator>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public static final String ISONESTATION = "isOneStation";
    public static final String ISONEDEV = "isOneDev";

    public boolean getIsOneStation() {
        return sp.getBoolean(ISONESTATION, false);
    }

    public void setIsOneStation(boolean isone) {

        sp.edit().putBoolean(ISONESTATION, isone).commit();
    }

    public boolean getIsOneDev() {
        return sp.getBoolean(ISONEDEV, false);
    }

    public void setIsOneDev(boolean isoneDef) {
        sp.edit().putBoolean(ISONEDEV, isoneDef).commit();
    }

    /**
     * 存储DevList对象
     *
     * @param key : 键
     * @param obj : 值
     */
    public void setDevList(String key, Object obj) {
        // Same serialization and failure handling as setCasInvBean; obj must be Serializable,
        // including every object it refers to.
        if (!(obj instanceof Serializable)) {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }
        try {
            //创建一个新的字节数组输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //创建一个新的对象输出流，并将它写入底层输出流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            //通过 URLEncoder设置字节转码格式
            String encoded = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
            oos.close();
            baos.close();
            sp.edit().putString(key, encoded).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取 DevList 对象
     *
     * @param key
     * @return
     */
    public Object getDevList(String key) {
        // Same decoding as getCasInvBean: null for a missing entry or any failure, otherwise an
        // Object the caller must cast.
        String stored = sp.getString(key, "");
        Object obj = null;
        try {
            if (stored.equals("")) {
                return null;
            }
            String serialized = URLDecoder.decode(stored, "UTF-8");
            ByteArrayInputStream bais = new ByteArrayInputStream(serialized.getBytes("ISO-8859-1"));
            ObjectInputStream inputStream = new ObjectInputStream(bais);
            obj = inputStream.readObject();
            bais.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 是否显示引导页
     */
    public static final String IS_SHOW_GUIDE = "isShowGuide";

    public void setIsShowGuide(boolean isShowGuide) {
        sp.edit().putBoolean(IS_SHOW_GUIDE, isShowGuide).commit();
    }

    public boolean getIsShowGuide() {
        // The guide flag reads false until setIsShowGuide stores true.
        return sp.getBoolean(IS_SHOW_GUIDE, false);
    }


    /**
     * 保存用户身份
     */
    public static final String IS_HOUSEHOLD_USER = "Household_user";

    public void setIsHouseholdUser(boolean isHouseholdUser) {
        sp.edit().putBoolean(IS_HOUSEHOLD_USER, isHouseholdUser).commit();
    }

    public boolean getIsHouseholdUser() {
        // False while no user kind has been stored.
        return sp.getBoolean(IS_HOUSEHOLD_USER, false);
    }

    public void setSupportPoor(boolean isInverEnergy) {
        sp.edit().putBoolean(SUPPORT_POOR, isInverEnergy).commit();
    }

    public boolean getSupportPoor() {
        return sp.getBoolean(SUPPORT_POOR, false);
    }

    public static final String HUEWEI_IP_DATA = "huawei_ip";

    public void setHuaweiIp(String hwIp) {
        sp.edit().putString(HUEWEI_IP_DATA, hwIp).commit();
    }

    public String getHuaweiIp() {
        return sp.getString(HUEWEI_IP_DATA, "");
    }

    public static final String WEN_BUILD_CODE = "web_buildCode";

    public void setWebBuildCode(String code) {
        sp.edit().putString(WEN_BUILD_CODE, code).commit();
    }

    public String getWebBuildCode() {
        // Kept as a string with default "0", while the web version code below is an int with
        // default 0.
        return sp.getString(WEN_BUILD_CODE, "0");
    }


    /**
     * Web的版本代码
     */
    public static final String WEN_VERSION_CODE = "web_version_code";

    public void setWebVersionCode(int code) {
        sp.edit().putInt(WEN_VERSION_CODE, code).commit();
    }

    public int getWebVersionCode() {
        return sp.getInt(WEN_VERSION_CODE, 0);
    }

    /**
     * TG的版本代码
     */
    public static final String TG_VERSION_CODE = "tg_version_code";

    public void setTGVersionCode(int code) {
        sp.edit().putInt(TG_VERSION_CODE, code).commit();
    }

    public int getTGVersionCode() {
        return sp.getInt(TG_VERSION_CODE, 0);
    }

    public static final String HVAE_DOWN_INTERVER_DATA = "is_finished_down_interver";
    public static final String HVAE_DOWN_IV_DATA = "is_finished_down_iv";

    public void setHaveDownFinishInterver(String type, boolean isHave) {
        // The type argument is the key itself, for example one of the two constants above; any
        // string works, so each distinct type gets its own flag.
        sp.edit().putBoolean(type, isHave).commit();
    }

    public boolean getHaveDownFinishInterver(String type) {
        return sp.getBoolean(type, false);
    }

    public static final String DV_MAX_CONNECT_NUMBER = "device_max_connect_number";

    public void setDeviceMaxConnectNum(int maxConnectNum) {
        sp.edit().putInt(DV_MAX_CONNECT_NUMBER, maxConnectNum).commit();
    }

    public int getDeviceMaxConnectNum(int count) {
        // The caller's count is returned while no maximum has been stored.
        return sp.getInt(DV_MAX_CONNECT_NUMBER, count);
    }

    /**
     * 是否有清洗通知
     */
    private static final String CLEAN_ADVICE = "CleaningAdvice";
    /**
     * 是否输入优惠码
     */
    private static final String HAS_CODE = "hascode";

    public void setCleanAdvice(boolean is) {
        sp.edit().putBoolean(CLEAN_ADVICE, is).commit();
    }

    /**
     * Returns a boxed Boolean that is never null, because getBoolean yields a primitive value.
     */
    public Boolean getCleanAdvice() {
        return sp.getBoolean(CLEAN_ADVICE, false);
    }

    public void setHasCode(boolean has) {
        sp.edit().putBoolean(HAS_CODE, has).commit();
    }

    public Boolean isHasCode() {
        return sp.getBoolean(HAS_CODE, false);
    }

    /**
     * 存储云电所的其它组件的基本信息
     */
    public void setRLOtherInfoList(String key, List<RunningLogOtherBean.DataBean.OtherInfoListBean> dataBeans) {
        // The size test passes for every list, so any non-null list is written and an empty one is
        // stored as "[]", which reads back as an empty list. Only null leaves the old entry in
        // place, unlike the Indicator setters, which also skip empty lists.
        if (dataBeans != null && dataBeans.size() >= 0) {
            Gson gson = new Gson();
            String json = gson.toJson(dataBeans);
            sp.edit().putString(key, json).commit();
        }
    }

    public List<RunningLogOtherBean.DataBean.OtherInfoListBean> getRLOtherInfoList(String key) {
        List<RunningLogOtherBean.DataBean.OtherInfoListBean> dataBeans = new ArrayList<>();
        // A missing key returns the new empty ArrayList above instead of null.
        String json = sp.getString(key, null);
        if (json == null) {
            return dataBeans;
        }
        Gson gson = new Gson();
        // The TypeToken keeps the nested bean type so Gson builds real OtherInfoListBean objects
        // instead of generic maps.
        Type type = new TypeToken<List<RunningLogOtherBean.DataBean.OtherInfoListBean>>() {
        }.getType();
        // Malformed JSON under key throws from Gson; nothing here catches it.
        return gson.fromJson(json, type);
    }

    /**
     * 存储云电所的缺陷信息
     */
    public void setRLStationDefectInfoList(String key, List<RunningLogDefectBean.DataBean.DefectInfoListBean> dataBeans) {
        // As in setRLOtherInfoList, any non-null list is written, an empty one as "[]".
        if (dataBeans != null && dataBeans.size() >= 0) {
            Gson gson = new Gson();
            String json = gson.toJson(dataBeans);
            sp.edit().putString(key, json).commit();
        }
    }

    /**
     * Missing key gives an empty list; otherwise Gson builds DefectInfoListBean items from the
     * stored JSON.
     */
    public List<RunningLogDefectBean.DataBean.DefectInfoListBean> getRLStationDefectInfoList(String key) {
        List<RunningLogDefectBean.DataBean.DefectInfoListBean> dataBeans = new ArrayList<>();
        String json = sp.getString(key, null);
        if (json == null) {
            return dataBeans;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<RunningLogDefectBean.DataBean.DefectInfoListBean>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * 存储云电所的当日发电量
     */
    public void setRLPowerInfoList(String key, List<RunningLogPowerBean.DataBean.PowerInfoListBean> dataBeans) {
        // Any non-null list is written, including an empty one; null leaves the previous entry.
        if (dataBeans != null && dataBeans.size() >= 0) {
            Gson gson = new Gson();
            String json = gson.toJson(dataBeans);
            sp.edit().putString(key, json).commit();
        }
    }

    /**
     * Same reading as getRLOtherInfoList, with the element type PowerInfoListBean.
     */
    public List<RunningLogPowerBean.DataBean.PowerInfoListBean> getRLPowerInfoList(String key) {
        List<RunningLogPowerBean.DataBean.PowerInfoListBean> dataBeans = new ArrayList<>();
        String json = sp.getString(key, null);
        if (json == null) {
            return dataBeans;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<RunningLogPowerBean.DataBean.PowerInfoListBean>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * 存储云电所的设备信息
     */
    public void setRLEquipInfoList(String key, List<RunningEquipmentBean.DataBean.DevLossInfoListBean> dataBeans) {
        // Any non-null list is written, an empty one as "[]".
        if (dataBeans != null && dataBeans.size() >= 0) {
            Gson gson = new Gson();
            String json = gson.toJson(dataBeans);
            sp.edit().putString(key, json).commit();
        }
    }

    /**
     * Missing key gives an empty list; otherwise the JSON is read as DevLossInfoListBean items.
     */
    public List<RunningEquipmentBean.DataBean.DevLossInfoListBean> getRLEquipInfoList(String key) {
        List<RunningEquipmentBean.DataBean.DevLossInfoListBean> dataBeans = new ArrayList<>();
        String json = sp.getString(key, null);
        if (json == null) {
            return dataBeans;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<RunningEquipmentBean.DataBean.DevLossInfoListBean>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * 存储云电所的无功补偿和检修次数
     */
    public void setRLNoPowerList(String key, List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> dataBeans) {
        // Any non-null list is written, including an empty one; null leaves the previous entry.
        if (dataBeans != null && dataBeans.size() >= 0) {
            Gson gson = new Gson();
            String json = gson.toJson(dataBeans);
            sp.edit().putString(key, json).commit();
        }
    }

    /**
     * Same reading as getRLOtherInfoList, with the element type PowerFailureInfoListBean.
     */
    public List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> getRLNoPowerList(String key) {
        List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> dataBeans = new ArrayList<>();
        String json = sp.getString(key, null);
        if (json == null) {
            return dataBeans;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * 存储云电所的性质及数量
     */
    public void setRLNormalList(String key, List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> dataBeans) {
        // Any non-null list is written, an empty one as "[]"; null leaves the old entry.
        if (dataBeans != null && dataBeans.size() >= 0) {
            Gson gson = new Gson();
            String json = gson.toJson(dataBeans);
            sp.edit().putString(key, json).commit();
        }
    }

    public List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> getRLNormalList(String key) {
        List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> dataBeans = new ArrayList<>();
        String json = sp.getString(key, null);
        if (json == null) {
            return dataBeans;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean>>() {
        }.getType();
        // Returns whatever Gson builds for the stored JSON; a stored "[]" gives an empty list, and
        // malformed text throws.
        return gson.fromJson(json, type);
    }
}
