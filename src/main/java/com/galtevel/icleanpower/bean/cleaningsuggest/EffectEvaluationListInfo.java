/*
 * Parses a page of effect evaluations. "total" becomes an int, and the text under "list" is given
 * to Gson as a list of EffectEvaluationInfo. A null object makes parseJson return false; otherwise
 * it returns true. The count is kept as sent and is not compared with the list's length.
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

public class EffectEvaluationListInfo extends BaseEntity {
    public static final String KEY_TOTAL = "total";
    public static final String KEY_LIST = "list";

    private List<EffectEvaluationInfo> effectEvaluationInfos;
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
        // total does not depend on the list, and it is not updated when setEffectEvaluationInfos
        // replaces the list.
        total = jsonReader.getInt(KEY_TOTAL);
        String list = jsonReader.getString(KEY_LIST);
        gson = new Gson();
        Type type = new TypeToken<List<EffectEvaluationInfo>>() {
        }.getType();
        // Gson returns null for null or empty text, so getEffectEvaluationInfos can be null; test
        // it before iterating.
        effectEvaluationInfos = gson.fromJson(list, type);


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

    public List<EffectEvaluationInfo> getEffectEvaluationInfos() {
        return effectEvaluationInfos;
    }

    public void setEffectEvaluationInfos(List<EffectEvaluationInfo> effectEvaluationInfos) {
        this.effectEvaluationInfos = effectEvaluationInfos;
    }

    @Override
    public boolean fillSimulationData(Object simulationDataObject) {
        return false;
    }
}
