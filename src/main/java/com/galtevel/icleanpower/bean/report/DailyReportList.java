/*
 * Turns a response holding a total count and a list array into DailyReportBean objects through
 * Gson, while total is read separately through org.json.
 */
package com.galtevel.icleanpower.bean.report;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.List;

import org.json.JSONObject;

public class DailyReportList extends BaseEntity {

    private int total;
    private List<DailyReportBean> list;

    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        try {
            if (response == null){
                return false;
            }
            // optString gives the array's JSON text, which Gson then binds to DailyReportBean
            // fields by name.
            list = new Gson().fromJson(response.optString("list"), new TypeToken<List<DailyReportBean>>(){}.getType());
            // optInt gives 0 when total is missing, and total is read independently of the list,
            // so it need not equal the list size.
            total = response.optInt("total");
        } catch (Exception e) {
            throw e;
        }
        return true;
    }

    public List<DailyReportBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
