/*
 * Reads one page of tickets from the data object that BaseEntity.preParse hands over; the rows are
 * built by Gson, not by DefectDetail.parseJson.
 */
package com.galtevel.icleanpower.bean.defect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of defect tickets: data.dfList[] of DefectDetail.
 */
public class DefectList extends BaseEntity {

    private List<DefectDetail> dfList;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        // A missing or non-array dfList returns false and leaves dfList null, so check getDfList
        // for null.
        JSONArray array = json.optJSONArray("dfList");
        if (array == null) {
            return false;
        }
        // Round trip through text so Gson can build the typed list; an empty array gives an empty
        // list.
        dfList = new Gson().fromJson(array.toString(), new TypeToken<List<DefectDetail>>() {
        }.getType());
        return true;
    }

    public List<DefectDetail> getDfList() {
        return dfList;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }
}
