/*
 * Carries the active alarm count of each of four levels. BaseEntity.preParse calls parseJson with
 * the reply's data object, then passes the outcome to setServerRet, which keeps it for
 * getServerRet; the screens read the four getters afterwards.
 */
package com.galtevel.icleanpower.bean.alarm;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.net.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * 设备告警各级别的活动告警条数 (/devAlarm/getUserLevMap)。
 * A count missing from the reply stays Integer.MIN_VALUE, which the screens show as an invalid value.
 */
public class AlarmInfoLevel extends BaseEntity {

    public static final String KEY_CIRTICAL = "cirticalActiveAlarmNum";
    public static final String KEY_MAJOR = "majorActiveAlarmNum";
    public static final String KEY_MINOR = "minorActiveAlarmNum";
    public static final String KEY_PROMPT = "promptActiveAlarmNum";

    private int cirticalActiveAlarmNum;
    private int majorActiveAlarmNum;
    private int minorActiveAlarmNum;
    private int promptActiveAlarmNum;

    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null object returns false, which preParse turns into FAILED.
        if (jsonObject == null) {
            return false;
        }
        // All four counts are read together, each under its own key constant; the constants must
        // match the server's keys as spelled.
        JSONReader reader = new JSONReader(jsonObject);
        cirticalActiveAlarmNum = reader.getInt(KEY_CIRTICAL);
        majorActiveAlarmNum = reader.getInt(KEY_MAJOR);
        minorActiveAlarmNum = reader.getInt(KEY_MINOR);
        promptActiveAlarmNum = reader.getInt(KEY_PROMPT);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object object) {
        // Test data only: each count is drawn from 0 to 99, since nextInt(100) excludes 100.
        SecureRandom random = new SecureRandom();
        cirticalActiveAlarmNum = random.nextInt(100);
        majorActiveAlarmNum = random.nextInt(100);
        minorActiveAlarmNum = random.nextInt(100);
        promptActiveAlarmNum = random.nextInt(100);
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
        // Stays null until preParse has run, so getServerRet can return null.
        serverRet = ret;
    }

    public ServerRet getServerRet() {
        return serverRet;
    }

    public int getCirticalActiveAlarmNum() {
        return cirticalActiveAlarmNum;
    }

    public int getMajorActiveAlarmNum() {
        return majorActiveAlarmNum;
    }

    public int getMinorActiveAlarmNum() {
        return minorActiveAlarmNum;
    }

    public int getPromptActiveAlarmNum() {
        return promptActiveAlarmNum;
    }
}
