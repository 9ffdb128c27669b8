/*
 * Sends reads and writes of device configuration, keyed by an esnCode, to the server, each as one
 * asynchronous POST through the NetRequest singleton. Some methods hand a parameter map to
 * asynPostJson with NetRequest.IP prepended. Others serialize the body themselves with
 * JSONStringer and send the text with asynPostJsonString and a bare path. The self-serializing
 * methods write a fixed set of keys as JSON numbers and every other value as a string. They then
 * strip backslashes from the text and log it before sending.
 */
package com.galtevel.icleanpower.model.pnlogger;

import com.galtevel.icleanpower.logger104.bean.SecondLineDevice;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.log.L;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Also offers the expand-pipeline calls and a timed importTable overload, which IBSecondMode does
 * not declare, so callers need a BSecondMode reference to use them.
 */
public class BSecondMode implements IBSecondMode {

    String URL_GET_EXPAND_VALUE = "/galtevelDc/getExpandPipelineValue";
    String URL_SET_EXPAND_VALUE = "/galtevelDc/expandPipelineSet";
    private String jsonString;

    public void getExpandData(Map<String, String> params, Callback callback) {
        NetRequest netRequest = NetRequest.getInstance();
        // The map goes out unchanged, with NetRequest.IP prefixed to the instance-field path.
        netRequest.asynPostJson(NetRequest.IP + URL_GET_EXPAND_VALUE, params, callback);
    }

    public void setExpandData(Map<String, String> params, Callback callback) {

        NetRequest netRequest = NetRequest.getInstance();
        netRequest.asynPostJson(NetRequest.IP + URL_SET_EXPAND_VALUE, params, callback);
    }

    @Override
    public void getSecondDeviceInfo(String esnCode, Callback callback) {
        // size is fixed at 5 here; the caller supplies only esnCode.
        Map<String, String> params = new HashMap<>();
        params.put("esnCode", esnCode);
        params.put("size", "5");
        JSONStringer stringer = null;
        String jSONObject = null;
        try {
            /**
             * 整数型数据在上传之前要转换成int类型
             */
            stringer = new JSONStringer().object();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value;
                int number;
                // Only size becomes a JSON number, so with esnCode E1 the body reads
                // {"esnCode":"E1","size":5}, with key order following HashMap iteration.
                if (key.equals("size")) {
                    number = Integer.parseInt(entry.getValue());
                    stringer.key(key).value(number);
                } else {
                    value = entry.getValue();
                    stringer.key(key).value(value);
                }

            }
            stringer.endObject();

            jSONObject = stringer.toString();

            // Removes every backslash from the serialized text, including those of any escape
            // sequence the stringer wrote, before the text is logged and sent.
            jSONObject = jSONObject.replace("\\", "");
            // Logs the final body at debug level under the VerifyResult tag.
            L.d("VerifyResult", "Method: POST \n" + "url: 2131626778" + "\n" + "Params: " + jSONObject);

        } catch (JSONException e) {
            // If a JSONException is thrown before toString runs, jSONObject stays null, and the
            // post below still runs with it.
            e.printStackTrace();
        }
        // Unlike getExpandData, this passes the bare path with no NetRequest.IP prefix.
        NetRequest.getInstance().asynPostJsonString(URL_GET_SECOND_INFO, jSONObject, callback);

    }

    /**
     * secondLineDeviceList must not be null, since its size is read before serialization; an empty
     * list yields an empty SecondDeviceList array.
     */
    @Override
    public void setSecondDeviceInfo(String esnCode, List<SecondLineDevice> secondLineDeviceList, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("esnCode", esnCode);
        for (int i = 0; i < secondLineDeviceList.size(); i++) {

        }
        JSONStringer stringer = null;
        String jSONObject = null;
        try {
            /**
             * 整数型数据在上传之前要转换成int类型
             */
            stringer = new JSONStringer().object();
            // The map holds only esnCode, so that key is written as a string ahead of the device
            // array.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value;
                value = entry.getValue();
                stringer.key(key).value(value);
            }
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < secondLineDeviceList.size(); i++) {
                SecondLineDevice temp = secondLineDeviceList.get(i);
                JSONStringer itemStringer = new JSONStringer().object();

                // Every device field is stored as a string, numeric ones through String.valueOf,
                // so modbusAddr 1 becomes "1". A null name or ESN leaves that key out, because
                // JSONObject.put with a null value removes the mapping.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("modbusAddr", String.valueOf(temp.getModbusAddr()));
                jsonObject.put("devName", temp.getDeviceName());
                jsonObject.put("devEsn", temp.getDeviceESN());
                jsonObject.put("proType", String.valueOf(temp.getSignPointFlag()));
                jsonObject.put("port", String.valueOf(temp.getConnPort()));
                jsonObject.put("protocolType", String.valueOf(temp.getProtocolType()));
                jsonArray.put(jsonObject);
                itemStringer.endObject();
            }
            // Writes the array under SecondDeviceList, giving a body like
            // {"esnCode":"E1","SecondDeviceList":[{...},{...}]}, with one object per list entry in
            // list order.
            stringer.key("SecondDeviceList").value(jsonArray);
            stringer.endObject();

            jSONObject = stringer.toString();

            jSONObject = jSONObject.replace("\\", "");
            L.d("VerifyResult", "Method: POST \n" + "url: 2131626778" + "\n" + "Params: " + jSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.getInstance().asynPostJsonString(URL_SET_SECOND_INFO, jSONObject, callback);
    }

    @Override
    public void getPnloggerInfo(String esnCode, int value, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("esnCode", esnCode);
        // value is turned into text here and parsed back to an int below, so value 2 goes out as
        // "type":2.
        params.put("type", value + "");
        JSONStringer stringer = null;
        String jSONObject = null;
        try {
            /**
             * 整数型数据在上传之前要转换成int类型
             */
            stringer = new JSONStringer().object();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value1;
                int number;
                if (key.equals("type")) {
                    number = Integer.parseInt(entry.getValue());
                    stringer.key(key).value(number);
                } else {
                    value1 = entry.getValue();
                    stringer.key(key).value(value1);
                }


            }
            stringer.endObject();

            jSONObject = stringer.toString();

            jSONObject = jSONObject.replace("\\", "");
            L.d("VerifyResult", "Method: POST \n" + "url: 2131626778" + "\n" + "Params: " + jSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.getInstance().asynPostJsonString(URL_GET_PNLOGGER_INFO, jSONObject, callback);
    }

    @Override
    public void setPnloggerInfo(Map<String, String> params, Callback callback) {

        JSONStringer stringer = null;
        String jSONObject = null;
        try {
            /**
             * 整数型数据在上传之前要转换成int类型
             */
            stringer = new JSONStringer().object();
            // Iterates the caller's map, so under any key other than internet a value such as "8"
            // goes out as the string "8", not the number 8.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value;
                int number;
                // internet must hold a decimal integer string. Otherwise Integer.parseInt throws
                // NumberFormatException, which the JSONException handler does not catch, so it
                // reaches the caller.
                if (key.equals("internet")) {
                    number = Integer.parseInt(entry.getValue());
                    stringer.key(key).value(number);
                } else {
                    value = entry.getValue();
                    stringer.key(key).value(value);
                }

            }
            stringer.endObject();

            jSONObject = stringer.toString();

            jSONObject = jSONObject.replace("\\", "");
            L.d("VerifyResult", "Method: POST \n" + "url: 2131626778" + "\n" + "Params: " + jSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.getInstance().asynPostJsonString(URL_SET_PNLOGGER_INFO, jSONObject, callback);
    }

    @Override
    public void setPnloggerVersionBack(Map<String, String> params, Callback callback) {
        // Skips manual serialization: the map is posted as it is, with NetRequest.IP prefixed.
        NetRequest.getInstance().asynPostJson(NetRequest.IP + URL_SET_PNLOGGER_VERSION_BACK, params, callback);
    }

    @Override
    public void setPnloggerSecondInfo2(Map<String, String> params, Callback callback) {
        JSONStringer stringer = null;
        String jSONObject = null;
        try {
            /**
             * 整数型数据在上传之前要转换成int类型
             */
            stringer = new JSONStringer().object();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value;
                int number;
                // endian and baudRate become JSON numbers, so baudRate "9600" goes out as 9600.
                // Both must parse as int, or NumberFormatException escapes this method.
                if (key.equals("endian") || key.equals("baudRate")) {
                    number = Integer.parseInt(entry.getValue());
                    stringer.key(key).value(number);
                } else {
                    value = entry.getValue();
                    stringer.key(key).value(value);
                }

            }
            stringer.endObject();

            jSONObject = stringer.toString();

            jSONObject = jSONObject.replace("\\", "");
            L.d("VerifyResult", "Method: POST \n" + "url: 2131626778" + "\n" + "Params: " + jSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.getInstance().asynPostJsonString(URL_SET_PNLOGGER_SECOND_INFO2, jSONObject, callback);
    }

    @Override
    public void setPnloggerUpdateInfo(String esnCode, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // Builds a one-key map holding esnCode and posts it like the other map-based calls.
        params.put("esnCode", esnCode);
        NetRequest.getInstance().asynPostJson(NetRequest.IP + URL_SET_PNLOGGER_UPDATE_INFO, params, callback);
    }


    @Override
    public void importTable(String esnCode, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("esnCode", esnCode);
        NetRequest.getInstance().asynPostJson(NetRequest.IP + URL_PNLOGGER_IMPORT_TABLE, params, callback);
    }

    /**
     * Sends the same request as importTable(esnCode, callback), but also passes time on to
     * NetRequest's four-argument asynPostJson.
     */
    public void importTable(String esnCode, Callback callback, long time) {
        Map<String, String> params = new HashMap<>();
        params.put("esnCode", esnCode);
        NetRequest.getInstance().asynPostJson(NetRequest.IP + URL_PNLOGGER_IMPORT_TABLE, params, callback, time);
    }

    @Override
    public void cancelTask(String tag) {

    }

    @Override
    public void cancelAllTask() {

    }
}
