/*
 * Declares the report requests. KPI list, KPI chart and inverter report take a prepared JSON
 * string, and the domain query and the device list take maps. It extends no base interface and so
 * declares cancelTask and cancelAllTask itself.
 */
package com.galtevel.icleanpower.model.report;

import com.galtevel.icleanpower.net.CommonCallback;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Report requests; each sends its body as given and answers through the callback.
 */
public interface IReportModel {
    void requestKpiList(String json, CommonCallback callback);

    void requestKpiChart(String json, CommonCallback callback);

    void requestQueryUserDomainStaRes(Map<String, String> params, CommonCallback callback);

    void requestInverterReporterData(String json, CommonCallback callback);

    /**
     * This is the only request here that takes a plain Callback rather than a CommonCallback.
     */
    void requestRmListUserDevice(Map<String, String> params, Callback callback);

    void cancelTask(String tag);

    void cancelAllTask();
}
