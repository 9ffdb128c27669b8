/*
 * Declares four report requests: the KPI list, the KPI chart and the inverter report take a JSON
 * string, and the user domain and station query takes a string map.
 */
package com.galtevel.icleanpower.presenter.report;

import java.util.Map;

public interface IReportPresenter {
    /**
     * 请求kpi列表数据
     */
    void doRequestKpiList(String json);

    /**
     * 请求kpi图表数据
     */
    void doRequestKpiChart(String json);

    /**
     * 查询用户管理域和电站
     */
    void doRequestQueryUserDomainStaRes(Map<String, String> params);

    /**
     * 获取逆变器报告期kpi列表数据
     */
    void doRequestInverterRporterData(String json);
}
