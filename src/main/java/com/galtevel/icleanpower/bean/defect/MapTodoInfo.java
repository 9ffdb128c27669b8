package com.galtevel.icleanpower.bean.defect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MapTodoInfo extends BaseEntity {

    private int total;

    /**
     * Starts as an empty list so that getTodoList has a value before parseJson runs; parseJson
     * then replaces this instance.
     */
    private List<MapTodoBean> todoList = new ArrayList<>();


    private WorkerBean data;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {

        total = jsonObject.getInt("total");

        Gson gson = new Gson();
        Type listType = new TypeToken<List<MapTodoBean>>(){}.getType();

        // The list value is read as text and mapped by Gson through the TypeToken into MapTodoBean
        // objects.
        todoList = gson.fromJson(jsonObject.getString("list"),listType);

        return true;
    }


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MapTodoBean> getTodoList() {
        return todoList;
    }

    public void setTodoList(List<MapTodoBean> todoList) {
        this.todoList = todoList;
    }

    public WorkerBean getData() {
        return data;
    }

    public void setData(WorkerBean data) {
        this.data = data;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
