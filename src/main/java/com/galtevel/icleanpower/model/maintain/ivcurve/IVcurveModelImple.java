/*
 * Declares the IV curve diagnosis requests: tasks and task creation, stop, progress and results,
 * device checks, station faults and statistics, string curves and comparisons. Parameter shapes
 * vary. Most methods take string maps, two take only a task id, one takes nothing, and others take
 * maps of Long, Integer or ComparedBean lists, so an implementation must serialize each shape. The
 * interface does not extend BaseModel, so cancelling is not part of this contract.
 */
package com.galtevel.icleanpower.model.maintain.ivcurve;

import com.galtevel.icleanpower.bean.ivcurve.ComparedBean;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IV 曲线诊断的请求 (/ivcurve/...)，由 IVcurveModel 实现。
 */
public interface IVcurveModelImple {

    void requestListTask(Map<String, String> map, Callback callback);

    void requestDevList(Callback callback);

    void requestCheckDev(Map<String, String> map, Callback callback);

    void creatTaskIV(Map<String, String> map, Callback callback);

    void requestStationFault(Map<String, String> map, Callback callback);

    void requestBasicInfor(Map<String, String> map, Callback callback);

    void requestStopTask(long taskId, Callback callback);

    void requestListFault(Map<String, String> map, Callback callback);

    void requestStationList(long taskId, Callback callback);

    /**
     * The values are Long, not String, so the caller puts ids in as numbers.
     */
    void requestListTaskResult(Map<String, Long> map, Callback callback);

    void requestFaultStatics(Map<String, String> map, Callback callback);

    void requestStringIV(Map<String, String> map, Callback callback);

    /**
     * Each key maps to a list of ComparedBean, so the body is nested, not a flat string map.
     */
    void requestIVCompared(Map<String, List<ComparedBean>> map, Callback callback);

    void requestFailCause(HashMap<String, Integer> map, Callback callback);

    void requestTaskProcess(Map<String, String> map, Callback callback);
}
