package com.galtevel.icleanpower.bean.defect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's to-do tasks (/workflow/listTodoProcess): data.list[] of TodoTaskBean.
 */
public class TodoTaskList extends BaseEntity {

    private List<TodoTaskBean> list;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        JSONArray array = json.optJSONArray("list");
        if (array == null) {
            // A reply without a list array counts as a failed parse and leaves any earlier list in
            // place.
            return false;
        }
        // The anonymous TypeToken subclass keeps the List element type, which a plain class
        // literal would lose to erasure.
        list = new Gson().fromJson(array.toString(), new TypeToken<List<TodoTaskBean>>() {
        }.getType());
        return true;
    }

    public List<TodoTaskBean> getList() {
        return list;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }
}
