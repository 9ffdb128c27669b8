/*
 * Carries three station counts (healthy, faulty and disconnected), taken from a JSON object or set
 * to fixed sample numbers. Each count stays 0 until parseJson succeeds on a non-null object,
 * fillSimulationData runs or a setter is called. The server return object is only stored, returned
 * and printed.
 */
package com.galtevel.icleanpower.bean.station.kpi;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import org.json.JSONObject;

/**
 * 电站状态点汇总信息
 */
public class StationStatusAllInfo extends BaseEntity {

    public static final String KEY_HEALTH = "health";
    public static final String KEY_TROUBLE = "trouble";
    public static final String KEY_DISCONNECTED = "disconnected";

    private ServerRet serverRet;
    /**
     * 健康电站数量
     */
    private int health;
    /**
     * 故障电站数量
     */
    private int trouble;
    /**
     * 离线电站数量
     */
    private int disconnected;

    @Override
    public boolean parseJson(JSONObject jsonobj) throws Exception {
        if (jsonobj == null) {
            // A null object leaves all three counts as they were and reports failure.
            return false;
        }
        JSONReader jsonReader = new JSONReader(jsonobj);
        // Each count is read from its own key, so the three are not checked against one another or
        // against any total.
        health = jsonReader.getInt(KEY_HEALTH);
        trouble = jsonReader.getInt(KEY_TROUBLE);
        disconnected = jsonReader.getInt(KEY_DISCONNECTED);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object args) {
        // Sample counts add up to 16 stations: 12 + 3 + 1.
        health = 12;
        trouble = 3;
        disconnected = 1;
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getTrouble() {
        return trouble;
    }

    public void setTrouble(int trouble) {
        this.trouble = trouble;
    }

    public int getDisconnected() {
        return disconnected;
    }

    public void setDisconnected(int disconnected) {
        this.disconnected = disconnected;
    }

    public ServerRet getServerRet() {
        return serverRet;
    }

    @Override
    public String toString() {
        return "StationStatusAllInfo{" +
                "health=" + health +
                ", trouble=" + trouble +
                ", disconnected=" + disconnected +
                ", serverRet=" + serverRet +
                '}';
    }
}
