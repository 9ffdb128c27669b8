/*
 * Turns one page of the per-device KPI report into InverterReportKpiList rows. Each row pairs the
 * station part with the device's KPI part of one reply row. In demo mode it builds ten rows of
 * random values instead.
 */
package com.galtevel.icleanpower.bean.report;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply of /inverterRm/listInverterKpiList: one page of device rows, each {station, kpiModel}
 * like the rows of /rm/listKpiList (the list is sorted by "kpiModel.*" keys).
 */
public class InverterReportKpi extends BaseEntity {

    private static final String KEY_LIST = "list";
    private static final String KEY_STATION = "station";
    private static final String KEY_KPI_MODEL = "kpiModel";

    private ServerRet mRetCode;
    private List<InverterReportKpiList> inverterReportKpiLists;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        Gson gson = new Gson();
        // The list is reset before reading, so a reply without "list" yields an empty page and
        // still returns true. A null reply returns false and keeps the old list.
        inverterReportKpiLists = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(KEY_LIST);
        if (jsonArray == null) {
            return true;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws if an element is not an object, and parseJson passes that
            // exception on to its caller.
            JSONObject row = jsonArray.getJSONObject(i);
            JSONObject station = row.optJSONObject(KEY_STATION);
            JSONObject kpiModel = row.optJSONObject(KEY_KPI_MODEL);
            // A row missing "station" or "kpiModel" is still added, with null for that half, so
            // code reading the rows must handle null.
            StationReportKpiInfo info = station == null ? null : gson.fromJson(station.toString(), StationReportKpiInfo.class);
            InverterModel model = kpiModel == null ? null : gson.fromJson(kpiModel.toString(), InverterModel.class);
            inverterReportKpiLists.add(new InverterReportKpiList(info, model));
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object object) {
        // Demo rows run i = 0 to 9, with station id i and names such as "0号电站" and "0号逆变器".
        // Capacity is 0..99, power 0..999, the per-power ratio 0..9 and the other three values
        // 0..99, all stored as strings.
        SecureRandom random = new SecureRandom();
        inverterReportKpiLists = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            StationReportKpiInfo info = new StationReportKpiInfo();
            info.setId(i);
            info.setStationName(i + "号电站");
            InverterModel model = new InverterModel();
            model.setdName(i + "号逆变器");
            model.setInstalledCapacity(String.valueOf(random.nextInt(100)));
            model.setProductPower(String.valueOf(random.nextInt(1000)));
            model.setPerpowerRatio(String.valueOf(random.nextInt(10)));
            model.setTotalAop(String.valueOf(random.nextInt(100)));
            model.setYieldDeviation(String.valueOf(random.nextInt(100)));
            model.setAocRatio(String.valueOf(random.nextInt(100)));
            inverterReportKpiLists.add(new InverterReportKpiList(info, model));
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.mRetCode = serverRet;
    }

    public List<InverterReportKpiList> getInverterReportKpiLists() {
        return inverterReportKpiLists;
    }
}
