/*
 * Walks every key of the data object and keeps each value that is itself a JSON object with a
 * signalName. The list therefore holds only signals, in the order the JSONObject yields its keys.
 */
package com.galtevel.icleanpower.bean.device;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 通用设备实时数据 (/devManager/getSignalData)：data 以信号编码为键，每个值为一个信号
 * {signalName, signalValue, signalUnit}；其它键（如 devRuningStatus）不是信号，跳过。
 */
public class CurrencySignalDataInfoList extends BaseEntity {
    private List<CurrencySignalDataInfo> list;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        Gson gson = new Gson();
        // A fresh list on each parse, so parsing again replaces the signals instead of appending
        // to them.
        list = new ArrayList<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            JSONObject signal = jsonObject.optJSONObject(keys.next());
            // A scalar value such as a status string gives null from optJSONObject and is skipped.
            // An object without signalName is skipped as well.
            if (signal != null && signal.has("signalName")) {
                list.add(gson.fromJson(signal.toString(), CurrencySignalDataInfo.class));
            }
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object targetData) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public List<CurrencySignalDataInfo> getList() {
        return list;
    }
}
