/*
 * Builds and sends the IV curve maintenance requests through NetRequest, one method per /ivcurve
 * endpoint, and reports results only through the caller's Callback. The simple calls hand the
 * caller's map straight to asynPostJson, with NetRequest.IP put in front of the path. The list,
 * stop and statistics calls instead build a JSON object with JSONStringer, turning known numeric
 * keys from strings into numbers. They then strip backslashes, log the body and post the text with
 * asynPostJsonString using the bare path. cancelAllTask cancels by tag using six of those endpoint
 * paths.
 */
package com.galtevel.icleanpower.model.maintain.ivcurve;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.ivcurve.ComparedBean;
import com.galtevel.icleanpower.model.BaseModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.log.L;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class IVcurveModel implements BaseModel,IVcurveModelImple {
    /**
     * Set once in the constructor and used by the IP-prefixed posts, requestIVCompared and
     * cancellation; the other string posts call NetRequest.getInstance() again instead.
     */
    private NetRequest request;

    public IVcurveModel() {
        this.request = NetRequest.getInstance();
    }


    //历史任务列表
    @Override
    public void requestListTask(Map<String, String> map, Callback callback) {
        // If JSONStringer throws, s stays null and the post below still runs with that null body.
        String s = null;
        try {
            JSONStringer stringer = new JSONStringer().object();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                // page and pageSize go out as JSON integers and startTimeS/startTimeE as longs, so
                // "2" is sent as 2 rather than "2". A non-numeric value throws
                // NumberFormatException, which the JSONException catch does not stop, so no
                // request is sent. Every other key is sent as a string.
                if (key.equals("page") || key.equals("pageSize")) {
                    int i = Integer.parseInt(entry.getValue());
                    stringer.key(key).value(i);
                } else if ((key.equals("startTimeS")) || (key.equals("startTimeE"))) {
                    long l = Long.parseLong(entry.getValue());
                    stringer.key(key).value(l);
                } else {
                    String value = entry.getValue();
                    stringer.key(key).value(value);
                }
            }
            stringer.endObject();
            s = stringer.toString();
            // Removes every backslash from the serialized text, including any that JSONStringer
            // wrote to escape characters inside values.
            s=s.replace("\\","");
            L.d("requestListTask", "Method: POST \n" + "url: " + request + "/ivcurve/listTask" + "\n" + "Params: " + s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Bare path here, unlike the asynPostJson calls, which prefix NetRequest.IP themselves.
        NetRequest.getInstance().asynPostJsonString("/ivcurve/listTask", s, callback);
    }

    //设备列表（空实现）
    @Override
    public void requestDevList(Callback callback) {

    }



    //判断组串台数
    @Override
    public void requestCheckDev(Map<String, String> map, Callback callback) {
        // The map is passed as-is, so every value stays a string; there is no numeric conversion
        // as in requestListTask.
        request.asynPostJson(NetRequest.IP + "/ivcurve/checkDev", map, callback);
    }

    //创建任务，开始测试
    @Override
    public void creatTaskIV(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/ivcurve/createTask", map, callback);
    }

    //故障电站
    @Override
    public void requestStationFault(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/ivcurve/stationFaultList", map, callback);
    }

    //基本信息
    @Override
    public void requestBasicInfor(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/ivcurve/getBasicInfor", map, callback);
    }


    /**
     * Sends a one-key body with the id as a JSON number, e.g. taskId 15 gives {"taskId":15}, using
     * the same build, strip, log and post steps as requestListTask.
     */
    @Override
    public void requestStopTask(long taskId, Callback callback) {
        String s = null;
        try {
            JSONStringer stringer = new JSONStringer().object();
            stringer.key("taskId").value(taskId);
            stringer.endObject();
            s = stringer.toString();
            s=s.replace("\\","");
            L.d("requestListTask", "Method: POST \n" + "url: " + request + "/ivcurve/stopTask" + "\n" + "Params: " + s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.getInstance().asynPostJsonString("/ivcurve/stopTask", s, callback);
    }

    /**
     * Same steps as requestListTask, except only page and pageSize become numbers; startTimeS and
     * startTimeE would be sent as strings here.
     */
    @Override
    public void requestListFault(Map<String, String> map, Callback callback) {
        String s = null;
        try {
            JSONStringer stringer = new JSONStringer().object();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                if (key.equals("page") || key.equals("pageSize")) {
                    int i = Integer.parseInt(entry.getValue());
                    stringer.key(key).value(i);
                } else {
                    String value = entry.getValue();
                    stringer.key(key).value(value);
                }
            }
            stringer.endObject();
            s = stringer.toString();
            s=s.replace("\\","");
            L.d("requestListTask", "Method: POST \n" + "url: " + request + "/ivcurve/listFault" + "\n" + "Params: " + s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.getInstance().asynPostJsonString("/ivcurve/listFault", s, callback);
    }

    /**
     * Builds the same one-key taskId body as requestStopTask but posts it to getTaskStations.
     */
    @Override
    public void requestStationList(long taskId, Callback callback) {
        String s = null;
        try {
            JSONStringer stringer = new JSONStringer().object();
            stringer.key("taskId").value(taskId);
            stringer.endObject();
            s = stringer.toString();
            s=s.replace("\\","");
            L.d("requestListTask", "Method: POST \n" + "url: " + request + "/ivcurve/getTaskStations" + "\n" + "Params: " + s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.getInstance().asynPostJsonString("/ivcurve/getTaskStations", s, callback);
    }

    /**
     * Values are already Long. page and pageSize are narrowed to int by formatting and reparsing,
     * so 20L goes out as 20, while a value outside int range throws NumberFormatException. A null
     * value also throws: in parseInt for page keys, or when unboxed for the others.
     */
    @Override
    public void requestListTaskResult(Map<String, Long> map, Callback callback) {
        String s = null;
        try {
            JSONStringer stringer = new JSONStringer().object();
            for (Map.Entry<String, Long> entry : map.entrySet()) {
                String key = entry.getKey();

                if (key.equals("page") || key.equals("pageSize")) {
                    int i = Integer.parseInt(entry.getValue() + "");
                    stringer.key(key).value(i);
                } else {
                    long value = entry.getValue();
                    stringer.key(key).value(value);
                }
            }
            stringer.endObject();
            s = stringer.toString();
            s=s.replace("\\","");
            L.d("requestListTask", "Method: POST \n" + "url: " + request + "/ivcurve/listTaskResult" + "\n" + "Params: " + s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.getInstance().asynPostJsonString("/ivcurve/listTaskResult", s, callback);
    }

    /**
     * page and pageSize are sent as int and taskId as long; every other key stays a string.
     */
    @Override
    public void requestFaultStatics(Map<String, String> map, Callback callback) {
        String s = null;
        try {
            JSONStringer stringer = new JSONStringer().object();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                if (key.equals("page") || key.equals("pageSize")) {
                    int i = Integer.parseInt(entry.getValue());
                    stringer.key(key).value(i);
                }
                else if(key.equals("taskId")){
                    long l = Long.parseLong(entry.getValue());
                    stringer.key(key).value(l);
                }
                else {
                    String value = entry.getValue();
                    stringer.key(key).value(value);
                }
            }
            stringer.endObject();
            s = stringer.toString();
            s=s.replace("\\","");
            L.d("requestListTask", "Method: POST \n" + "url: " + request + "/ivcurve/faultStatisc" + "\n" + "Params: " + s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.getInstance().asynPostJsonString("/ivcurve/faultStatisc", s, callback);
    }

    //单台组串IV曲线数据
    @Override
    public void requestStringIV(Map<String, String> map, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/ivcurve/getStringIV", map, callback);
    }

    /**
     * Unlike the other string posts, this body comes from Gson, so it is neither
     * backslash-stripped nor logged.
     */
    @Override
    public void requestIVCompared(Map<String, List<ComparedBean>> map, Callback callback) {

        // Gson writes one JSON object whose keys each map to an array of serialized ComparedBean
        // objects.
        String s = new Gson().toJson(map);
        request.asynPostJsonString( "/ivcurve/getAllStringIVForCach", s, callback);
    }

    //失败原因
    @Override
    public void requestFailCause(HashMap<String, Integer> map, Callback callback) {
        // Integer values reach asynPostJson unchanged; this is the only map here typed as HashMap
        // rather than Map.
        request.asynPostJson(NetRequest.IP + "/ivcurve/getFailCause", map, callback);
    }

    @Override
    public void requestTaskProcess(Map<String, String> map,Callback callback) {
        // Same pattern as requestCheckDev: the string map is posted with NetRequest.IP put in
        // front of the path.
        request.asynPostJson(NetRequest.IP + "/ivcurve/getProcess", map, callback);
    }


    /**
     * Any tag is passed to NetRequest.cancelTagRequest; cancelAllTask uses endpoint paths as such
     * tags.
     */
    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    /**
     * Only these six path tags are cancelled. Requests sent to listTask, stopTask, listFault,
     * getTaskStations, listTaskResult, faultStatisc, getFailCause and getProcess are not touched
     * here.
     */
    @Override
    public void cancelAllTask() {
        request.cancelTagRequest("/ivcurve/checkDev");
        request.cancelTagRequest("/ivcurve/createTask");
        request.cancelTagRequest("/ivcurve/stationFaultList");
        request.cancelTagRequest("/ivcurve/getBasicInfor");
        request.cancelTagRequest("/ivcurve/getStringIV");
        request.cancelTagRequest("/ivcurve/getAllStringIVForCach");
    }
}
