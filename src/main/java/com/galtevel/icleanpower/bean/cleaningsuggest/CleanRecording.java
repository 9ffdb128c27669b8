/*
 * Parses a page of cleaning records. "total" is read as an int, and the text under "list" is
 * handed to Gson as a list of CleanRecordingInfo. parseJson returns false only for a null object.
 * The count is kept as sent and is not checked against the list's size, so a page of 10 entries
 * may carry a total of 57.
 */
package com.galtevel.icleanpower.bean.cleaningsuggest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class CleanRecording extends BaseEntity {
    public static final String KEY_TOTAL = "total";
    public static final String KEY_LIST = "list";

    private List<CleanRecordingInfo> cleanRecordingInfos;
    //登记总数
    private int total;

    private Gson gson;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }

        JSONReader jsonReader = new JSONReader(jsonObject);
        total = jsonReader.getInt(KEY_TOTAL);
        String list = jsonReader.getString(KEY_LIST);
        gson = new Gson();
        Type type = new TypeToken<List<CleanRecordingInfo>>() {
        }.getType();
        // Gson yields null for null or empty list text, so getCleanRecordingInfos may return null
        // rather than an empty list; test it before iterating.
        cleanRecordingInfos = gson.fromJson(list, type);


        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public ServerRet getServerRet() {
        return serverRet;
    }

    public List<CleanRecordingInfo> getCleanRecordingInfos() {
        return cleanRecordingInfos;
    }

    public void setCleanRecordingInfos(List<CleanRecordingInfo> cleanRecordingInfos) {
        this.cleanRecordingInfos = cleanRecordingInfos;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public boolean fillSimulationData(Object simulationDataObject) {
        return false;
    }
}
