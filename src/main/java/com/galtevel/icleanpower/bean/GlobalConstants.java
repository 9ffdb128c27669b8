/*
 * Holds app-wide intent and preference keys, broadcast actions, permission names, display units,
 * number-format patterns and unit factors used across screens and services. Nearly all members are
 * compile-time constants. USER_IS_SERVICE and CAM_ORI are mutable statics: process-wide state that
 * any class can read or change, with no synchronization. Some keys share their text with each
 * other and with Constant, so extras stored under one name are read back under another.
 */
package com.galtevel.icleanpower.bean;

import android.content.Intent;

public class GlobalConstants {
    private static final String TAG = "PatrolStationGis";
    public static final String MODEL_EP820 = "EP820";
    //键值.
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_DISPERSION_INFO = "dispersionInfo";
    public static final String KEY_STATION_CODES = "stationCodes";
    public static final String KEY_INSPECT_ID = "inspectId";
    public static final String KEY_LANGUAGE_TYPE = "languageType";
    public static final String KEY_TASK_ID = "taskId";
    public static final String KEY_PATROL_STATUS = "patrolStatus";
    public static final String KEY_S_ID = "sId";
    public static final String KEY_REMARK = "remark";
    public static final String KEY_RESULT = "result";
    public static final String KEY_PLANT_NAME = "plantName";

    public static final String ACTION_APP_EXIT = "ACTION_ICLEANPOWER_APP_EXIT";
    /**
     * Alias of the platform broadcast sent once the user gets past the lock screen, so listeners
     * can register for it under this name.
     */
    public static final String ACTION_UNLOCKED = Intent.ACTION_USER_PRESENT;
    public static final String WIFI_LOCK_TAG = "WIFI_LOCK_TAG";
    public static final String ACTION_SEND_HEART = "ACTION_SEND_HEART";
    public static final String ACTION_RECEIVE_HEART = "ACTION_RECEIVE_HEART";


    /**
     * SP 保存camera路径的键
     */
    private final String KEY_CAMERA_PATH = "cameraPath";

    /**
     * Public mutable flag that starts false. It lives only as long as the process and returns to
     * false on restart, since nothing here persists it.
     */
    public static boolean USER_IS_SERVICE = false;

    /**
     * Camera orientation in degrees, 90 by default. Because it is a non-final static, any code may
     * overwrite it, and every later reader sees the new value.
     */
    public static int CAM_ORI = 90;

    /**
     * Custom permission names. A sender and a receiver that guard broadcasts with them must use
     * these exact strings, as declared in the manifest.
     */
    public static final String PERMISSION_ACTIVITY_FINISH = "com.iCleanPower.app.permission.ACTIVITY_FINISH";
    public static final String PERMISSION_BROADCAS = "com.galtevel.icleanpower.permission.BROADCAST";

    // 程序启动应用登录
    public static final String AUTOMATIC_LOGIN = "automatic_login";
    public static final String ASSETS_INFO = "assets_info";

    //推送的广播时间
    public static final String ACTION_SHOW_NOTIFICATION = "com.tdtech,wapp.service.push.SHOW_NOTIFICATION";
    public static final String ACTION_NOTIFICATION_CLICK = "com.tdtech,wapp.service.push.NOTIFICATION_CLICK";
    public static final String ACTION_NO_NOTIFICATION = "com.tdtech,wapp.service.push.NO_NOTIFICATION";
    public static final String ACTION_CANCEL_NOTIFICATION = "com.tdtech,wapp.service.push.CANCEL_NOTIFICATION";
    public static final String ACTION_SHOW_UPDATE_NOTIFICATION = "com.tdtech,wapp.service.push.SHOW_UPDATE_NOTIFICATION";
    public static final String ACTION_CANCEL_UPDATE_NOTIFICATION = "com.tdtech,wapp.service.push.CANCLE_UPDATE_NOTIFICATION";
    public static final String ACTION_SHOW__MISSION_NOTIFICATION = "com.tdtech,wapp.service.push.SHOW__MISSION_NOTIFICATION";
    public static final String ACTION_CANCEL__MISSION_NOTIFICATION = "com.tdtech,wapp.service.push.CANCEL__MISSION_NOTIFICATION";


    public static final String DEVALARM_SHOW_NOTIFICATION = "com.galtevel.icleanpower.push.SHOW_NOTIFICATION";

    //服务器地址
    public static final String HOST_URL = "www.power-portal.example";

    public static final String HYPHEN = "-";

    public static final String MW_TEXT = "MW";
    //kW/m²
    public static final String KWM_TEXT = "kW/m²";
    //MW/m²
    public static final String MWM_TEXT = "MW/m²";
    //W/m²
    public static final String WM_TEXT = "W/m²";
    public static final String KW_TEXT = "kW";
    public static final String TW_TEXT = "TW";
    public static final String GW_TEXT = "GW";
    /**
     * Multiply by these to convert down a unit: 2.5 MW times MW_TO_KW gives 2500 kW. Divide by
     * them to convert the other way. TW_TO_KW is computed as the int 1,000,000,000, which still
     * fits in an int before it widens to double.
     */
    public static final double MW_TO_KW = 1000;
    public static final double MW_TO_W = 1000 * 1000;
    public static final double KW_TO_W = 1000;
    public static final double GW_TO_KW = 1000 * 1000;
    public static final double GW_TO_MW = 1000;
    public static final double TW_TO_KW = 1000 * 1000 * 1000;
    //无效数据
    public static final String INVALID_DATA = "N/A";
    // 空格
    public static final String BLANK_SPACE = " ";
    /**
     * HTML fragment of non-breaking spaces around a line break, meant for text rendered as HTML
     * rather than plain text.
     */
    public static final String BLANK_BR = "&nbsp;<br></br>&nbsp;";
    public static final String SLASH = " / ";
    public static final String OTHERSLASH = "/";
    public static final String UNIT_TONNE = "t";
    public static final String UNITKWH = "kW";
    public static final String UNITKW = "kWh";
    public static final String UNITKWM2 = "kWh/㎡";
    public static final String PERCENT = "%";
    /**
     * THOUSAND and TEN_HUNDRED are 1000 and 10000. They are doubles, so division by them keeps
     * fractions: 12345 / TEN_HUNDRED gives 1.2345.
     */
    public static final double THOUSAND = 1000;
    public static final double TEN_HUNDRED = 10000;
    /**
     * Patterns for DecimalFormat. With no 0 before the point, FORMAT_WITH_ZERO renders 0.5 as
     * ".50". FORMAT_HASHTAG_WITH_ZERO forces one integer digit and groups thousands, so 1234.5
     * becomes "1,234.50".
     */
    public static final String FORMAT = "###";
    public static final String FORMAT_WITH_ZERO = "###.00";
    public static final String FORMAT_WITH_THREE = "###.000";
    public static final String FORMAT_HASHTAG = "###,###";
    public static final String FORMAT_HASHTAG_WITH_ZERO = "###,##0.00";
    public static final String FORMAT_HASHTAG_WITH_ZERO1 = "###,##0.0";
    public static final String FORMAT_HASHTAG_WITH_THREE = "###,##0.000";
    public static final String FORMAT_HASHTAG_WITH_FIVE = "###,##0.00000";
    public static final String LEFT_PARENTHESIS = "( ";
    public static final String RIGHT_PARENTHESIS = " )";
    public final static String UNIT_DOLLAR = "$";
    public final static String UNIT_RMB = "¥";
    public final static String UNIT_T = " t";
    public final static String UNIT_M3 = "m³";
    public static final String UNIT_KW = " kW";
    public static final String SHOW99 = "99+";
    //巡检站点建议最高上传图片数量
    public static final int PATROL_IMAGES_MAX = 15;
    //登录
    public static final String ENCODING = "UTF-8";
    public static final String REMENBER_PWS = "remenber_pwd";
    public static final String USER_NAME = "userName";
    public static final String ADMIN = "admin";
    public static final String USERMODE = "userMode";
    public static final String DEMO = "demo";
    public static final String RELEASE = "release";


    /**
     * XMPP推送消息转码
     */
    public final static String XMPP_MESSAGE_XMLNS = "http://td-tech.com/push/token";
    public final static String XMPP_MSG = "msg";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//微信小程序APPID

    /**
     * gps更新的广播
     */
    public static final String GPS_BROADCAST = "gps_update";

    /**
     * 开始定位与结束定位
     */
    public static final String START_LOCATION = "start_location";
    public static final String END_LOCATION = "end_location";

    /**
     * 经纬度
     */
    public static final String LONGITUDE = "longitude";
    /**
     * The value ends with a space, so whatever stores or reads this key must use the constant
     * itself; the plain literal "latitude" names a different key.
     */
    public static final String LATITUDE = "latitude ";

    /**
     * 发送心跳时间
     */
    public final static long HEART_BEAT_INTERVAL = 1000 * 30;


    /**
     * 巡检站点信息
     */
    public static final String PATROL_STATION_ID = "patrolStationId";
    /**
     * Same text as KEY_TASK_ID, so a task id put under either name is found under the other.
     */
    public static final String PATROL_TASK_ID = "taskId";
    public static final String PATROL_OBJ = "patrolObj";

    public static final String YW_STATION_LIST = "stationList";
    public static final String YW_STATION_LIST_SIZE = "stationListSize";

}
