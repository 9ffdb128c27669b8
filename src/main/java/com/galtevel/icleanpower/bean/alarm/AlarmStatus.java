/*
 * Maps the numeric alarm status codes 1, 2, 3, 5 and 6 to constants that each carry a display
 * message, with INVALID_RET (code -1) as the fallback. parseString turns a code back into its
 * constant.
 */
package com.galtevel.icleanpower.bean.alarm;

/**
 * 当前告警的状态
 *      * "{1,"未处理"},
 *      * {2,"已确认"},
 *      * {3,"已清除"},
 */
public enum AlarmStatus {
    Untreated(1,"未处理"),
    Cleared(2,"已确认"),
    AlreadyConfirmed(3,"已清除"),
    InTreatment(5,"处理中"),
    resolved(6,"已处理"),
    INVALID_RET(-1,"Invalid result code");

    private final long mRetCode;
    private final String mMessage;

    private AlarmStatus(long retCode, String message) {
        mRetCode = retCode;
        mMessage = message;
    }

    public long getmRetCode() {
        return mRetCode;
    }

    public String getmMessage() {
        return mMessage;
    }
    /**
     * Scans values() in declaration order and returns the first constant whose code equals
     * retCode. An unlisted code such as 4 matches nothing and yields INVALID_RET, and so does -1.
     */
    public static AlarmStatus parseString(long retCode) {
        AlarmStatus ret = INVALID_RET;
        for (AlarmStatus retValue : AlarmStatus.values()) {
            if (retValue.mRetCode == retCode) {
                ret = retValue;
                break;
            }
        }
        return ret;
    }
}
