/*
 * Issues the report requests: the daily operation report list, per-megawatt power and
 * equivalent-hour charts, KPI lists and charts, inverter KPI data, the user's domain and station
 * resources, and the user's devices. Map-based calls post the params to NetRequest.IP plus a path.
 * JSON-string calls give NetRequest a bare path and a JSON body the caller has already built.
 * cancelTask forwards any tag it gets, and cancelAllTask cancels a fixed set of five bare-path
 * tags.
 */
package com.galtevel.icleanpower.model.report;

import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class ReportModel implements IReportModel {

    /**
     * Taken from NetRequest.getInstance() by a field initializer, so it is set before any request
     * method can run.
     */
    NetRequest request = NetRequest.getInstance();
    /**
     * These three paths are private instance fields, not interface constants, so only this class
     * can use them.
     */
    private String URL_OPERATION_DAILY_REPORT = "/operationDailyReport/listOperationDailyReportList";
    private String URL_SINGLE_MW_POWER = "/station/perMwPowerChart";
    private String URL_EQUIVALENT_HOUR = "/station/perPowerRatioChart";

    /**
     * 请求运营日报列表
     *
     * @param params
     * @param callback
     */
    public void requestDailyReport(Map params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_OPERATION_DAILY_REPORT, params, callback);
    }
    /**
     *单兆瓦发电量
     * @param params
     * @param callback
     */
    public void requestSingleMWPower(Map params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_SINGLE_MW_POWER, params, callback);
    }
    /**
     *请求等效小时数
     * @param params
     * @param callback
     */
    public void requestEquivalentHour(Map params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_EQUIVALENT_HOUR, params, callback);
    }
    /**
     *请求运维报表
     * @param json
     * @param callback
     */
    @Override
    public void requestKpiList(String json, CommonCallback callback) {
        // The path goes to NetRequest without NetRequest.IP, unlike the map-based methods above.
        // The body is the caller's JSON string exactly as given.
        request.asynPostJsonString("/rm/listKpiList", json, callback);
    }
    /**
     *运维图表
     * @param json
     * @param callback
     */
    @Override
    public void requestKpiChart(String json, CommonCallback callback) {
        request.asynPostJsonString("/rm/listKpiChart", json, callback);
    }

    @Override
    public void requestQueryUserDomainStaRes(Map<String, String> params, CommonCallback callback) {
        // The address is built inline with NetRequest.IP, not from a named constant, so
        // cancelAllTask repeats the path as a literal.
        String url = NetRequest.IP + "/domain/queryUserDomainStaResApp";
        request.asynPostJson(url, params, callback);
    }
    /**
     *逆变器报表数据
     * @param json
     * @param callback
     */
    @Override
    public void requestInverterReporterData(String json, CommonCallback callback) {
        request.asynPostJsonString("/inverterRm/listInverterKpiList", json, callback);
    }

    @Override
    public void requestRmListUserDevice(Map<String, String> params, Callback callback) {
        String url = NetRequest.IP + "/rm/listUserDevice";
        request.asynPostJson(url, params, callback);
    }

    /**
     * 取消任务
     *
     * @param tag
     */
    @Override
    public void cancelTask(String tag) {
        // The tag is forwarded unchanged, so it must be the same string the target request was
        // tagged with.
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // The tags are bare paths. The KPI list, KPI chart and inverter list tags match the path
        // these methods hand to asynPostJsonString. The daily report, per-megawatt and
        // equivalent-hour endpoints are not in this list.
        request.cancelTagRequest("/rm/listKpiList");
        request.cancelTagRequest("/rm/listKpiChart");
        request.cancelTagRequest("/domain/queryUserDomainStaResApp");
        request.cancelTagRequest("/inverterRm/listInverterKpiList");
        request.cancelTagRequest("/rm/listUserDevice");
    }
}
