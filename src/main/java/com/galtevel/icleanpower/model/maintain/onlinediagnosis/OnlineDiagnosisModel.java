/*
 * Sends four dispersion requests: a list and a statistic for string inverters, and the same pair
 * for DC combiner boxes. Each posts its map to NetRequest.IP plus one of the path constants and
 * leaves the reply to the caller's callback. Nothing is cached or parsed here, and each DC call
 * takes the same keys as its inverter counterpart.
 */
package com.galtevel.icleanpower.model.maintain.onlinediagnosis;

import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 在线诊断：组串式逆变器 / 直流汇流箱的离散率列表和离散率分段统计。
 * Every request posts its map as a flat JSON object of strings.
 */
public class OnlineDiagnosisModel implements BaseModel {
    /**
     * These are paths only. Every post and every cancel in this class puts NetRequest.IP in front
     * of them.
     */
    public static final String URL_DISPERSION = "/dispersion/listInverterDispersion";
    public static final String URL_STAT_DISPERSION = "/dispersion/statInverterDispersion";
    public static final String URL_DC_DISPERSION = "/dispersion/listDcDispersion";
    public static final String URL_DC_STAT_DISPERSION = "/dispersion/statDcDispersion";

    private NetRequest request;

    /**
     * The NetRequest instance is fetched once here and used for every request and cancel of this
     * model.
     */
    public OnlineDiagnosisModel() {
        request = NetRequest.getInstance();
    }

    /**
     * 逆变器离散率列表 {stationIds, page, pageSize, statTime, dispersionRange, sort, orderBy}
     */
    public void requestDispersion(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_DISPERSION, params, callback);
    }

    /**
     * 逆变器离散率统计 {stationIds, statTime}
     */
    public void requestStatDispersion(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_STAT_DISPERSION, params, callback);
    }

    /**
     * 直流汇流箱离散率列表，参数同 requestDispersion
     */
    public void requestDCDispersion(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_DC_DISPERSION, params, callback);
    }

    /**
     * 直流汇流箱离散率统计，参数同 requestStatDispersion
     */
    public void requestDCStatDispersion(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_DC_STAT_DISPERSION, params, callback);
    }

    @Override
    public void cancelAllTask() {
        // Cancels by the full URL, NetRequest.IP plus path, which is the same string each request
        // was posted to.
        request.cancelTagRequest(NetRequest.IP + URL_DISPERSION);
        request.cancelTagRequest(NetRequest.IP + URL_STAT_DISPERSION);
        request.cancelTagRequest(NetRequest.IP + URL_DC_DISPERSION);
        request.cancelTagRequest(NetRequest.IP + URL_DC_STAT_DISPERSION);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }
}
