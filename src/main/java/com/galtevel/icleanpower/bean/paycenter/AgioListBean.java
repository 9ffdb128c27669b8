/*
 * Parses a response whose "data" field holds a JSON array as text, turning it into a list of
 * AgioBean tiers with Gson.
 */
package com.galtevel.icleanpower.bean.paycenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class AgioListBean extends BaseEntity {
    private List<AgioBean> list;
    @Override
    public void setServerRet(ServerRet ret) {

    }

    @Override
    public boolean parseJson(JSONObject object) throws Exception {
        if (object==null){
            return false;
        }
        // getString throws when "data" is absent, so that case ends in an exception instead of a
        // false return.
        String data = object.getString("data");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass preserves the generic List<AgioBean> type, which a
        // plain class literal would lose to erasure.
        Type type = new TypeToken<List<AgioBean>>() {
        }.getType();
        list =(List<AgioBean>) gson.fromJson(data, type);
        return true;
    }

    /**
     * Null until parseJson succeeds.
     */
    public List<AgioBean> getList() {
        return list;
    }

    @Override
    public boolean fillSimulationData(Object simuationData) {
        return false;
    }
}
