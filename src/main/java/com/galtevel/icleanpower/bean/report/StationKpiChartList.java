/*
 * Reads the KPI chart reply into a KpiCharList plus the hasMeter flag. In demo mode it builds 24
 * points of random data instead.
 */
package com.galtevel.icleanpower.bean.report;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reply of /rm/listKpiChart: the chart series (xAxis, yAxis[0] generation, yAxis[1] consumption,
 * y2Axis profit) and whether the stations have a meter.
 */
public class StationKpiChartList extends BaseEntity {

    private ServerRet mRetCode;
    private boolean hasMeter;
    private KpiCharList kpiChartList;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        // optBoolean gives false when "hasMeter" is missing.
        hasMeter = jsonObject.optBoolean("hasMeter");
        // Gson maps the whole reply object onto KpiCharList by that class's field names. Keys that
        // have no matching field are ignored.
        kpiChartList = new Gson().fromJson(jsonObject.toString(), KpiCharList.class);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object object) {
        SecureRandom random = new SecureRandom();
        // In demo mode about half the runs report a meter.
        hasMeter = random.nextFloat() > 0.5;
        List<String> xAxis = new ArrayList<>();
        List<String> power = new ArrayList<>();
        List<String> usePower = new ArrayList<>();
        List<String> profit = new ArrayList<>();
        // Builds 24 points labelled "0" to "23". Generation is in 0..1000, consumption in 0..500
        // and profit in 0..800, each stored as an unformatted double string.
        for (int i = 0; i < 24; i++) {
            xAxis.add(String.valueOf(i));
            power.add(String.valueOf(random.nextDouble() * 1000));
            usePower.add(String.valueOf(random.nextDouble() * 500));
            profit.add(String.valueOf(random.nextDouble() * 800));
        }
        // The order matters: index 0 must be generation and index 1 consumption.
        List<List<String>> yAxis = new ArrayList<>();
        yAxis.add(power);
        yAxis.add(usePower);
        kpiChartList = new KpiCharList();
        kpiChartList.setxAxis(xAxis);
        kpiChartList.setyAxis(yAxis);
        kpiChartList.setY2Axis(profit);
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.mRetCode = serverRet;
    }

    public KpiCharList getKpiChartList() {
        return kpiChartList;
    }

    public boolean isHasMeter() {
        return hasMeter;
    }
}
