/*
 * Turns one page of the user query reply into a list of PersonBean and the overall match count.
 * parseJson fills both fields, and the getters return what the last successful parse left, which
 * is null and 0 before any parse.
 */
package com.galtevel.icleanpower.bean.personmanagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * A page of /user/queryUsers: data.list (the users) and data.total (all users that match).
 */
public class PersonListInfo extends BaseEntity {
    private List<PersonBean> personList;
    private int total;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        // A null reply or one without a "list" array ends in false and leaves both fields as they
        // were.
        JSONArray list = json == null ? null : json.optJSONArray("list");
        if (list == null) {
            return false;
        }
        personList = new Gson().fromJson(list.toString(), new TypeToken<List<PersonBean>>() {
        }.getType());
        // optInt gives 0 when "total" is missing or is not a number.
        total = json.optInt("total");
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    public List<PersonBean> getPersonList() {
        return personList;
    }

    public int getTotal() {
        return total;
    }
}
