/*
 * Reads a list of esn strings from the "data" entry of a JSON object using Gson and exposes it
 * through a getter and setter. parseJson returns false for a null object and true after a
 * successful read.
 */
package com.galtevel.icleanpower.bean.paycenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class SmartEsnBean  extends BaseEntity {

    private List<String> esnList;
    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject==null){
            return false;
        }
        Gson gson = new Gson();
        Type esnListtype = new TypeToken<List<String>>(){}.getType();
        // getString throws when "data" is missing, so esnList keeps its previous value. A
        // successful parse replaces the whole list with the one Gson builds.
        esnList= (List<String>) gson.fromJson(jsonObject.getString("data"),esnListtype);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object dataStr) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public List<String> getEsnList() {
        return esnList;
    }

    public void setEsnList(List<String> esnList) {
        this.esnList = esnList;
    }
}
