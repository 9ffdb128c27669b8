/*
 * Groups the integer and string codes that the app exchanges with its server and passes between
 * its screens, nested by topic so callers write names such as Constant.PatrolStatus.PATROLLING.
 * Every member is a compile-time constant and there is no shared state. Values in different groups
 * overlap freely: 1 means TO_BE_PATROL, COMPLETE, NORMAL and ONGOING alike. A code therefore means
 * something only together with the group it came from.
 */
package com.galtevel.icleanpower.bean;

@SuppressWarnings("unused")
public class Constant {
    /**
     * Name of the shared-preferences file for temporary data; every reader and writer must use
     * this same name or they see separate stores.
     */
    public static final String sharedPreName = "tempData";

    /**
     * 巡检任务状态
     */
    public static final class PatrolStatus {
        /**
         * Task states are numbered 1 to 4 with no zero value, so an int field that was never set
         * (0) matches none of them.
         */
        public static final int TO_BE_PATROL = 1;
        public static final int PATROLLING = 2;
        public static final int PATROLLED = 3;
        public static final int PATROLLING_SAVE = 4;
    }

    /**
     * 流程code
     */
    public static final class StepCode {
        /**
         * StepCode and PatrolResult use the same two numbers, 1 for complete and 2 for abort, so a
         * value from one group compares equal to its counterpart in the other.
         */
        public static final int COMPLETE = 1;
        public static final int ABORT = 2;
    }

    /**
     * 巡检结果
     */
    public static final class PatrolResult {
        public static final int COMPLETE = 1;
        public static final int ABORT = 2;
    }

    /**
     * 巡检项结果
     */
    public static final class PatrolItemResult {
        public static final int NORMAL = 1;
        public static final int ABNORMAL = 2;
    }

    /**
     * 巡检任务状态ID
     */
    public static final class PatrolTaskStatus {
        public static final int ONGOING = 1;
        public static final int FINISH = 2;
    }

    /**
     * 信息列表类型(服务定义)
     */
    public final static class InforMationType {
        /**
         * ALL is -10, which lies outside the 1 to 8 range of the concrete types, so it never
         * equals any one of them.
         */
        public final static int ALL = -10;
        public final static int DEFECT = 1;
        public final static int PATROL = 2;
        public final static int NOTICE = 3;
        public final static int UPDATE = 4;
        public final static int DEVALARM = 5;
        public final static int PAY_UP = 6;
        public final static int HOST_UP = 7;
        public final static int HOST_AND_PAY_UP = 8;
    }


    //提示 1重要(服务定义)
    public class AlarmLevel {
        /**
         * UNKNOW (-1) and ALL (4) bracket the real levels 1 to 3. The enclosing class is not
         * static, but its fields are compile-time constants, so they are read as
         * Constant.AlarmLevel.X without any instance.
         */
        public static final int ALARM_LEVEL_UNKNOW = -1;//未知
        public static final int ALARM_LEVEL_IMPORTANT = 1;//重要
        public static final int ALARM_LEVEL_COMMON = 2;//一般
        public static final int ALARM_LEVEL_TIPS = 3;//提示
        public static final int ALARM_LEVEL_ALL = 4; //全部
    }

    //告警状态(服务定义)
    public class AlarmStatusID {
        /**
         * Six statuses numbered 1 to 6. As with AlarmLevel, the enclosing class is not static, yet
         * the constants are still reachable through Constant.AlarmStatusID.
         */
        public static final int ALARM_STATUS_ACTIVE = 1;//活动
        public static final int ALARM_STATUS_ACKED = 2;//确认
        public static final int ALARM_STATUS_PROCESSING = 3;//处理中
        public static final int ALARM_STATUS_PROCESSED = 4;//处理完成
        public static final int ALARM_STATUS_CLEARED = 5;//清除
        public static final int ALARM_STATUS_RECOVERED = 6;//自动恢复
    }

    /**
     * 电站状态
     */
    public final static class StationState {
        /**
         * Station states start at 0, unlike most groups here, so an int that was never assigned
         * reads as ONLINE.
         */
        public final static int ONLINE = 0;// 在线
        public final static int BUILDING = 1;// 建设中
        public final static int UNBUILD = 2;// 未建设
        public final static int MERGER = 3;// 合并装置
    }

    /**
     * 电站类型
     */
    public final static class StationType {
        public final static int GROUND = 1;// 地面电站
        public final static int DISTRIBUTION = 2;// 分布式
    }

    /**
     * new Intent-key
     */
    public final static String STATION_CODE = "stationCode";
    /**
     * Intent extra keys. Sender and receiver must use the same constant, because a key that
     * differs by even one character makes the getter return its default value.
     */
    public final static String STATION_LA_LO = "lalo";
    public final static String STATION_ID = "stationId";

    public static final String JUMP_FROM_MAP = "jumpFromMap";
    public static final String JUMP_FROM_WORK_LIST = "ifFromWorkList";

    /**
     * Action strings for broadcasts announcing that patrol or defect data changed; a receiver only
     * gets them if it registers for exactly these strings.
     */
    public static final String ACTION_PATROL_UPDATE = "PatrolStatusUpdate";
    public static final String ACTION_DEFECTS_UPDATE = "DefectsUpdate";

    public static final String KEY_IF_COMP = "ifComp";
    /**
     * Same text as GlobalConstants.KEY_INSPECT_ID, so an extra stored under either constant is
     * read back by the other.
     */
    public static final String KEY_INSPECT_ID = "inspectId";


    //告警等级
    public static final int SERIOUS_ALARM = 1;//重要
    /**
     * Two numbering schemes share this block: alarm grades 1 to 4 and event kinds 1 to 5. They
     * reuse values, for example ABNORMAL_ALARM and IMPORTANT_ALARM are both 2, and CHANGE_SIGNAL
     * and SERIOUS_ALARM are both 1. One switch therefore cannot list both names of a pair as
     * cases, because Java rejects the duplicate label.
     */
    public static final int IMPORTANT_ALARM = 2;//主要
    public static final int SECONDARY_ALARM = 3;//次要
    public static final int TOAST_ALARM = 4;//只提示
    public static final int ABNORMAL_ALARM = 2;    //异常事件=主要
    public static final int CHANGE_SIGNAL = 1;    //遥信
    public static final int PROTECTION_EVENT = 3;   //保护事件=次要
    public static final int COMMUNICATION_STATE = 4; //通讯状态
    public static final int NOTIFY_INFORMATION = 5; //通知信息

    /**
     * 组件数据类型
     */
    public class ModuleType {
        /**
         * Module types are the strings "1" to "26", not ints, so compare them with equals on the
         * text and convert an int code with String.valueOf first. Codes "10" to "19" all carry the
         * same 1500-volt double-glass comment and differ only by value.
         */
        public final static String POLYCRYSTAL = "1";// 多晶
        public final static String MONOCRYSTAL = "2";//单晶
        public final static String BLACK_MONOCRYSTAL = "3"; // 黑硅单晶
        public final static String BLACK_POLYCRYSTAL = "4"; //黑硅多晶
        public final static String DOULE_GLASS_MOUDLE = "5"; // 双玻
        public final static String DOULE_GLASS_POLYCRYSTAL = "6";//双玻多晶
        public final static String DOULE_GLASS_MONOCRYSTAL = "7";//双玻单晶
        public final static String WHITE_DOULE_GLASS_MOUDLE = "8";//白色背板双玻
        public final static String TRANSPARENTT_DOULE_GLASS_MOUDLE = "9";// 透明背板双玻
        public final static String DOULE_GLASS_1500_MOUDLE = "10";// 1500伏双玻
        public final static String DOULE_GLASS_1501_MOUDLE = "11";// 1500伏双玻
        public final static String DOULE_GLASS_1502_MOUDLE = "12";// 1500伏双玻
        public final static String DOULE_GLASS_1503_MOUDLE = "13";// 1500伏双玻
        public final static String DOULE_GLASS_1504_MOUDLE = "14";// 1500伏双玻
        public final static String DOULE_GLASS_1505_MOUDLE = "15";// 1500伏双玻
        public final static String DOULE_GLASS_1506_MOUDLE = "16";// 1500伏双玻
        public final static String DOULE_GLASS_1507_MOUDLE = "17";// 1500伏双玻
        public final static String DOULE_GLASS_1508_MOUDLE = "18";// 1500伏双玻
        public final static String DOULE_GLASS_1509_MOUDLE = "19";// 1500伏双玻
        public final static String JAP_VER_MONOCRYSTAL = "20";// 日本版单晶
        public final static String FOUR_WIRE_MONOCRYSTAL = "21";// 四线单晶
        public final static String MONOCRYSTAL_FOUR_GRID_60 = "22";// 单晶四栅60片
        public final static String MONOCRYSTAL_FOUR_GRID_72 = "23";// 单晶四栅72片
        public final static String POLYCRYSTAL_FOUR_GRID_60 = "24";// 多晶四栅60片
        public final static String POLYCRYSTAL_FOUR_GRID_72 = "25";// 多晶四栅72片
        public final static String EFFICIENT_MOUDLE = "26";// 高效组件

    }
}
