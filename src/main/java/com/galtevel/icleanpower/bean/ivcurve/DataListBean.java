package com.galtevel.icleanpower.bean.ivcurve;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An answer whose data is an array, read with Gson into a list of the given list type; empty when
 * there is no array.
 */
public abstract class DataListBean<T> extends BaseEntity {
    private final Type listType;
    private List<T> list = new ArrayList<>();

    protected DataListBean(Type listType) {
        this.listType = listType;
    }

    @Override
    public boolean parseJson(JSONObject envelope) throws Exception {
        JSONArray array = envelope.optJSONArray(KEY_DATA);
        if (array != null) {
            list = new Gson().fromJson(array.toString(), listType);
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public List<T> getList() {
        return list;
    }
}
