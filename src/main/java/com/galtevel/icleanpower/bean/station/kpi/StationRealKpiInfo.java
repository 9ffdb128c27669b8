/*
 * Holds the user's real-time totals of power, energy and profit for the KPI screen. parseJson
 * copies five values from the reply through one JSONReader, fillSimulationData writes fixed demo
 * figures in their place, and the getters return them unchanged. Each fill overwrites all five
 * fields.
 */
package com.galtevel.icleanpower.bean.station.kpi;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.net.JSONReader;

import org.json.JSONObject;

/**
 * 实时KPI (/station/realKpi), over every station of the user: the reply's data {"currentPower"
 * kW, "curDay" kWh today, "totalPower" kWh in all, "dayProfit", "totalProfit"}. A missing value is
 * Double.MIN_VALUE.
 */
public class StationRealKpiInfo extends BaseEntity {

    private static final String KEY_CURRENT_POWER = "currentPower";
    private static final String KEY_CUR_DAY = "curDay";
    private static final String KEY_TOTAL_POWER = "totalPower";
    private static final String KEY_DAY_PROFIT = "dayProfit";
    private static final String KEY_TOTAL_PROFIT = "totalProfit";

    private ServerRet serverRet;
    private double currentPower;
    private double curDay;
    private double totalPower;
    private double dayProfit;
    private double totalProfit;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        // A null object returns false and leaves all five values as they were, 0.0 on a new
        // instance.
        if (json == null) {
            return false;
        }
        JSONReader reader = new JSONReader(json);
        currentPower = reader.getDouble(KEY_CURRENT_POWER);
        curDay = reader.getDouble(KEY_CUR_DAY);
        totalPower = reader.getDouble(KEY_TOTAL_POWER);
        dayProfit = reader.getDouble(KEY_DAY_PROFIT);
        totalProfit = reader.getDouble(KEY_TOTAL_PROFIT);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        currentPower = 1280.56;
        curDay = 5630.2;
        totalPower = 3865201.7;
        // The demo profits match a price of 0.8 per kWh: 5630.2 × 0.8 = 4504.16 today and
        // 3865201.7 × 0.8 = 3092161.36 in all.
        dayProfit = 4504.16;
        totalProfit = 3092161.36;
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public double getCurrentPower() {
        return currentPower;
    }

    public double getCurDay() {
        return curDay;
    }

    public double getTotalPower() {
        return totalPower;
    }

    public double getDayProfit() {
        return dayProfit;
    }

    public double getTotalProfit() {
        return totalProfit;
    }
}
