package com.galtevel.icleanpower.logger104.globs;

/**
 * 业务命令类型
 */

public class CommandType {


//0700bd
    public static final String TYPE_QUERY_INIT_STATUS = "0700bd";
    /**
     * The report code shares its last two hex digits with the query above; only the leading bytes
     * differ, so matching on the full string is required.
     */
    public static final String TYPE_REPORT_INIT_STATUS = "9400bd";

   /*
    查询设备连接数上限
    TYPE_QUERY_DEVICE_MAX_CONNECT_NUM 9000d8
    查询设备通信参数
    7/逆变器数量/数组///逆变器数量*7
    0	    逆变器数量
    1	    逆变器序号
    2-3 IP地址
    4-5  端口号
    6   通信规约
    TYPE_QUERY_DEVICE_INFO  9000c0
    返回
    6/联络阀值/RANDOM/联络码/0：交流主电方向/有线/0:关闭自动调度
    200	SN 最大200byte
    TYPE_QUERY_SUCCESS_DEVICE_INFO 9100c0
    配置设备通信参数
      7/逆变器数量/数组///逆变器数量*7
    0	    逆变器数量
    1	    逆变器序号
    2-3 IP地址
    4-5  端口号
    6   通信规约
    TYPE_SETTING_DEVICE_INFO 9200c0
    成功返回  9300c0
    */
    public static final String TYPE_QUERY_DEVICE_MAX_CONNECT_NUM = "9000d8";
    /**
     * Codes are six lowercase hex digits: the two header bytes followed by the command byte, the
     * same order parseCommon builds them in.
     */
    public static final String TYPE_QUERY_DEVICE_INFO = "9000c0";
    /**
     * Replies to a query use 91 in place of the 90 sent, with the same command byte.
     */
    public static final String TYPE_QUERY_SUCCESS_DEVICE_INFO = "9100c0";
    /**
     * Settings are sent with 92 and acknowledged with 93 under the same command byte.
     */
    public static final String TYPE_SETTING_DEVICE_INFO = "9200c0";
    public static final String TYPE_SETTING_SUCCESS_DEVICE_INFO = "9300c0";

    /*
    设置--电站信息
    9/电站运营商标识/电站代码/电站名称///200///200/电站自动调度开关/电站自动调度号码
    TYPE_SETTING_STATION_INFO 9200c1
    TYPE_SETTING_SUCCESS_STATION_INFO 9300c1
    */
    public static final String TYPE_SETTING_STATION_INFO = "9200c1";
    /**
     * Acknowledgement for the station setting above; compare with the exact lowercase string.
     */
    public static final String TYPE_SETTING_SUCCESS_STATION_INFO = "9300c1";

    /*
    设置控制参数
    7/监控服务器数量//联络阀值/随机数联络码/交流主电方向/11个保护/11个启动保护
    3个关键点/逆变器远程控制参数
     TYPE_SETTING_CONTROL_INFO 9200c2
    成功返回
    TYPE_SETTING_SUCCESS_CONTROL_INFO 9300c2
    */
    public static final String TYPE_SETTING_CONTROL_INFO = "9200c2";
    /**
     * Acknowledgement for the control setting above.
     */
    public static final String TYPE_SETTING_SUCCESS_CONTROL_INFO = "9300c2";
    /*
    设置从级逆变器
    9200c4
    按下标顺序
    数量/地址
    TYPE_SETTING_SECOND_DEVICE_INFO 9200c4
    成功返回
    第一帧
    TYPE_SETTING_SUCCESS_SECOND_DEVICE_INFO_FIRST 9301c4
    帧结束回
    TYPE_REPORT_END 9500c4
    最后一帧
    TYPE_SETTING_SUCCESS_SECOND_DEVICE_INFO 9300c4
    组网前80台信息
    */

    public static final String TYPE_SETTING_SECOND_DEVICE_INFO = "9200c4";
    /**
     * Shares the command byte c4 with the settings below; only the header tells the frames apart.
     */
    public static final String TYPE_REPORT_END = "9500c4";
    public static final String TYPE_SETTING_SUCCESS_SECOND_DEVICE_INFO = "9300c4";
    /**
     * The second header byte 01 marks the first frame of a multi-frame reply, and 00 marks the
     * last one.
     */
    public static final String TYPE_SETTING_SUCCESS_SECOND_DEVICE_INFO_FIRST = "9301c4";


    /*
    查询从设备信息
    0x9400C4
    分帧返回
    发送(参数                  长度)：
    返回(参数                  长度):
    1/逆变器数量/数组/逆变器数量 * 逆变器地址长度
    或 /逆变器数量/逆变器地址长度/数组/逆变器数量 * 逆变器地址长度
    */
    public static final String TYPE_QUERY_SECOND_LINE = "9400c4";
    /**
     * First frame of the split reply to the query above; handlers must accept both this code and
     * the final one.
     */
    public static final String TYPE_QUERY_SECOND_LINE_FIRST = "9401c4";


    //9100c8
    public static final String TYPE_QUERY_SRV_IP = "9100c8";
    /*
    设置与后台通讯IP,端口以及域名访问方式
    7/操作类型//ip/端口//域名方式
    TYPE_CONFIG_SRV_IP 9300c8
    */
    public static final String TYPE_CONFIG_SRV_IP = "9300c8";

    //9100b8
    public static final String TYPE_QUERY_COMMON_ADDR = "9100b8";
    /**
     * 1/地址
     * TYPE_CONFIG_COMMON_ADDR 9300b8
     */
    public static final String TYPE_CONFIG_COMMON_ADDR = "9300b8";

    //9100b7
    public static final String TYPE_QUERY_BAUD_RATE = "9100b7";
    /**
     * 1/波特率序号
     * TYPE_CONFIG_BAUD_RATE 9300b7
     */
    public static final String TYPE_CONFIG_BAUD_RATE = "9300b7";

    //9100b9
    public static final String TYPE_QUERY_VERSION = "9100b9";
    // 9100ce
    public static final String TYPE_QUERY_MORE_AISLE = "9100ce";
    // 9300ce
    public static final String TYPE_CONFIG_MORE_AISLE = "9300ce";

    //1/版本版本数据
    public static final String TYPE_ROLLBACK_VERSION = "9300ba";

    //9100b6
    public static final String TYPE_QUERY_ENDIAN = "9100b6";
    //1/大小字节序
    public static final String TYPE_CONFIG_ENDIAN = "9300b6";

    //9100c6
    public static final String TYPE_QUERY_COMMUNICATION_MODE = "9100c6";
    //1/通信模式(0超短信模式，3超无线模式)
    public static final String TYPE_CONFIG_COMMUNICATION_MODE = "9300c6";

    //9100bc
    public static final String TYPE_QUERY_PHONE = "9100bc";
    //1/通信模式/是否启用/先用后启/电话号码2/电话号码3///6
    public static final String TYPE_CONFIG_PHONE = "9300bc";

    //9100b5
    public static final String TYPE_QUERY_DEVICE_IP = "9100b5";
    //1/注册服务器IP/端口///返回标示
    public static final String TYPE_CONFIG_DEVICE_IP = "9300b5";

    //1/采集器别名称/SN
    public static final String TYPE_CONFIG_DEVICE_ESN = "9300d0";

    //1/设备类型
    public static final String TYPE_CONFIG_DEVICE_TYPE = "9300d1";

    //1/成功是8数据/7代表数据
    public static final String TYPE_CONFIG_DEVICE_MODEL = "9300d2";

    //1/设备名称
    public static final String TYPE_CONFIG_DEVICE_NAME = "9300d3";
    //建立电站连接
    public static final String TYPE_BUILD_STATION = "8b00c3";
    //导入数据库表数据
    public static final String TYPE_IMPORT_TABLE = "8c00c5";
    //停止建立电站
    public static final String TYPE_STOP_BUILD_STATION = "8d00c3";
    //建立电站停止确认
    public static final String TYPE_STOP_BUILD_CONFIRM = "8e00c3";

}
