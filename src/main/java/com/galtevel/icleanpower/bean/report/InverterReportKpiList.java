package com.galtevel.icleanpower.bean.report;

/**
 * One row of the device (inverter) KPI report: the station the device stands in and the device's
 * KPI values.
 */
public class InverterReportKpiList {
    private StationReportKpiInfo inverterReportKpiInfo;
    private InverterModel inverterModel;

    public InverterReportKpiList(StationReportKpiInfo inverterReportKpiInfo, InverterModel inverterModel) {
        this.inverterReportKpiInfo = inverterReportKpiInfo;
        this.inverterModel = inverterModel;
    }

    public StationReportKpiInfo getInverterReportKpiInfo() {
        return inverterReportKpiInfo;
    }

    public InverterModel getInverterModel() {
        return inverterModel;
    }
}
