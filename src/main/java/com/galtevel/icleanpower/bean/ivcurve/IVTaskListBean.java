/*
 * Parses one page of tasks from the data object: total from its total key, and the tasks from its
 * list array through Gson with a TypeToken. fillSimulationData gives an empty list and leaves
 * total unchanged.
 */
package com.galtevel.icleanpower.bean.ivcurve;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * IV 扫描任务列表 (/ivcurve/listTask): data {total, list[]}
 */
public class IVTaskListBean extends BaseEntity {
    private int total;
    private List<IVTaskInfo> list;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null argument returns false and leaves total and list as they were.
        if (jsonObject == null) {
            return false;
        }
        total = jsonObject.optInt("total");
        // Reset before reading, so a missing or non-array list gives an empty list instead of null
        // or the previous page; for {"total":5} the result is total 5 with no tasks.
        list = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("list");
        if (array != null) {
            list = new Gson().fromJson(array.toString(), new TypeToken<List<IVTaskInfo>>() {
            }.getType());
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        // After simulation getList() is empty but never null.
        list = new ArrayList<>();
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public int getTotal() {
        return total;
    }

    public List<IVTaskInfo> getList() {
        return list;
    }
}
