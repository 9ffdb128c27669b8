/*
 * Parses a page of cleaning suggestions. "total" becomes an int, and the text under "list" is
 * given to Gson as a list of CleanSuggestInfo. A null object makes parseJson return false;
 * otherwise it returns true. The count is taken as sent and never compared with the list's length.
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

public class CleanSuggestListInfo extends BaseEntity {
    public static final String KEY_TOTAL = "total";
    public static final String KEY_LIST = "list";

    private List<CleanSuggestInfo> cleanSuggestInfos;
    //登记总数
    private int total;

    private Gson gson;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // Fields keep their earlier values on this path, so a reused instance still reports the
        // previous page.
        if (jsonObject == null) {
            return false;
        }

        JSONReader jsonReader = new JSONReader(jsonObject);
        total = jsonReader.getInt(KEY_TOTAL);
        String list = jsonReader.getString(KEY_LIST);
        gson = new Gson();
        Type type = new TypeToken<List<CleanSuggestInfo>>() {
        }.getType();
        // Gson returns null for null or empty text, so getCleanSuggestInfos can be null; test it
        // before iterating.
        cleanSuggestInfos = gson.fromJson(list, type);


        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CleanSuggestInfo> getCleanSuggestInfos() {
        return cleanSuggestInfos;
    }

    public void setCleanSuggestInfos(List<CleanSuggestInfo> cleanSuggestInfos) {
        this.cleanSuggestInfos = cleanSuggestInfos;
    }

    @Override
    public boolean fillSimulationData(Object simulationDataObject) {
        return false;
    }
}
