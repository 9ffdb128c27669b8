/*
 * Holds the string names used as intent actions and as the extra keys that carry their values,
 * plus two integer values for the frame protocol. In the code shown, the service builds intents
 * with ACTION_CONNECT and ACTION_DISCONNECTED and the receiver switches on them. LOGGER_104_IP and
 * LOGGER_104_PORT carry the connection target into the service. FRAME_START_SYMBOL is the byte
 * that parseCommon searches for to find the start of a frame.
 */
package com.galtevel.icleanpower.logger104.globs;

/**
 * 全局参数Key
 */

public class GlobsConstant {

    /**
     * Many ACTION_ and KEY_ pairs hold the same text. One names the broadcast and the other names
     * an extra inside it, and Android keeps action strings and extra keys apart, so equal values
     * do not collide.
     */
    public static final String ACTION_SUCCESS="success";
    public static final String KEY_SUCCESS = "success";
    public static final String ACTION_UNSUCCESSFUL="unsuccessful";
    public static final String KEY_UNSUCCESSFUL = "unsuccessful";

    public static final String ACTION_CONNECT="connect";
    /**
     * The service puts a boolean under this key on the ACTION_CONNECT broadcast. The receiver
     * reads it with false as the default, so a missing extra counts as a failed connection.
     */
    public static final String KEY_CONNECT = "connect";

    public static final String ACTION_DISCONNECTED="disconnected";
    public static final String KEY_DISCONNECTED = "disconnected";

    /**
     * Read by onStartCommand. A missing IP extra reaches the socket address as null, while a
     * missing port extra falls back to 2434.
     */
    public static final String LOGGER_104_IP = "LOGGER_104_IP";
    public static final String LOGGER_104_PORT = "LOGGER_104_PORT";
    //104协议的最大通信行数
    public static final int MAX_SECOND_LINE = 80;
    //104协议的第一个起始字节
    public static final int FRAME_START_SYMBOL = 0x68;

    /**
     * Same pattern as the other pairs: the action string names the broadcast and the key string
     * names the extra that carries its data.
     */
    public static final String ACTION_SEND_DATA="sendData";
    public static final String KEY_SEND_DATA = "sendData";

    public static final String ACTION_DEVICE_INFO="deviceInfo";
    public static final String KEY_DEVICE_INFO = "deviceInfo";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ESN = "esn";

    public static final String ACTION_VERSION_ROLLBACK="versionRollback";
    public static final String KEY_VERSION_INFO = "versionInfo";
    public static final String KEY_CURRENT_VERSION_INFO = "currentVersionInfo";

    public static final String ACTION_QUERY_ENDIAN="queryEndian";
    public static final String KEY_ENDIAN = "endian";

    public static final String ACTION_CONFIG_ENDIAN="configEndian";
    public static final String KEY_BAUDRATE = "baudrate";

    public static final String ACTION_QUERY_BAUDRATE="queryBaudrate";
    public static final String ACTION_CONFIG_BAUDRATE="configBaudrate";

    public static final String ACTION_QUERY_INIT_STATUS="queryInitStatus";
    public static final String KEY_INIT_STATUS = "initStatus";

    public static final String ACTION_REPORT_INIT_STATUS="reportInitStatus";

    public static final String ACTION_SECOND_LINE="secondLineInfo";
    public static final String KEY_SECOND_LINE_INFOS = "secondLineInfos";

    public static final String ACTION_QUERY_COMMON_ADDR="queryCommonAddr";
    public static final String KEY_COMMON_ADDR = "commonAddr";
    public static final String ACTION_CONFIG_COMMON_ADDR="configCommonAddr";

    public static final String ACTION_QUERY_VERSION="queryVersion";

    public static final String ACTION_QUERY_MORE_SETTING="queryMoreSetting";
    public static final String KEY_QUERY_MORE_SETTING = "queryMoreSetting";
    public static final String ACTION_CONFIG_MORE_SETTING="configMoreSetting";
    /**
     * KEY_QUERY_IP has the same "queryIp" text as ACTION_QUERY_IP, and KEY_QUERY_SRV_IP matches
     * ACTION_QUERY_SRV_IP. Renaming one member of either pair changes only that name.
     */
    public static final String KEY_QUERY_IP = "queryIp";
    public static final String KEY_QUERY_SRV_IP = "querySrvIp";
    public static final String KEY_QUERY_SRV_PORT = "querySrvPort";

    public static final String ACTION_QUERY_COMMUNICATION_MODE="queryCommunicationMode";
    public static final String KEY_COMMUNICATION_MODE = "communicationMode";
    public static final String ACTION_CONFIG_COMMUNICATION_MODE="configCommunicationMode";

    public static final String ACTION_QUERY_PHONE="queryPhone";
    public static final String KEY_PHONE = "phone";
    public static final String ACTION_CONFIG_PHONE="configPhone";

    public static final String ACTION_QUERY_IP="queryIp";
    public static final String KEY_IP = "ip";
    public static final String KEY_NAME = "name";
    public static final String ACTION_CONFIG_IP="configIp";

    public static final String ACTION_CONFIG_DEVICE_ESN="configDeviceEsn";

    public static final String ACTION_CONFIG_DEVICE_TYPE="configDeviceType";
    public static final String KEY_MODEL = "model";
    public static final String ACTION_CONFIG_DEVICE_MODEL="configDeviceModel";

    public static final String ACTION_CONFIG_DEVICE_NAME="configDeviceName";

    public static final String KEY_IS_CLEAR_SECOND_LINE_INFOS = "isClearsecondLineInfos";
    /**
     * 查询本地存储的逆变器通讯地址（十进制）
     */
    public static final String ACTION_QUERY_SECOND_LINE="querySecondLine";

    public static final String ACTION_QUERY_SRV_IP="querySrvIp";

    public static final String ACTION_CONFIG_SRV_IP="configSrvIp";

    /**
     * Unlike most action values, these two are in snake case. Any filter or lookup must use the
     * exact text.
     */
    public static final String ACTION_QUERY_DEVICE_MAX_CONNECT_NUM="device_max_connect_num";
    public static final String KEY_MAX_CONNECT_NUM="max_connect_num";

    public static final String PNT_SELECT_STATION_ID = "pntstationid";
    public static final String PNT_SELECT_STATION_POSITION = "pntstationPosition";
}
