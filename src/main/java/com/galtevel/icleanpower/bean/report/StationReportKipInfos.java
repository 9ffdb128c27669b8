package com.galtevel.icleanpower.bean.report;

/**
 * One row of /rm/listKpiList: the row id, the station it belongs to and its KPI values.
 */
public class StationReportKipInfos {
    private String id;
    private StationReportKpiInfo station;
    private StationReportModel kpiModel;

    public void setId(String id) {
        this.id = id;
    }

    public StationReportKpiInfo getStation() {
        return station;
    }

    public void setStation(StationReportKpiInfo station) {
        this.station = station;
    }

    public StationReportModel getKpiModel() {
        return kpiModel;
    }

    public void setKpiModel(StationReportModel kpiModel) {
        this.kpiModel = kpiModel;
    }
}
