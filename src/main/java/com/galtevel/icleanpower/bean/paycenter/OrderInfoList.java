/*
 * Parses one page of orders. The "list" field is read as text and deserialized with Gson into
 * OrderInfoBean objects, and the paging numbers total, pageNo and pageCount are read from the same
 * object.
 */
package com.galtevel.icleanpower.bean.paycenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class OrderInfoList extends BaseEntity {
    private List<OrderInfoBean> infoBeanList;
    private int total;
    private int pageNo;
    private int pageCount;//总页数
    @Override
    public void setServerRet(ServerRet ret) {

    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject==null){
            return false;
        }
        // getString throws when "list" is absent, so a response without that key fails with an
        // exception instead of producing an empty list.
        String list = jsonObject.getString("list");
        Gson gson = new Gson();
        Type type = new TypeToken<List<OrderInfoBean>>() {
        }.getType();
        infoBeanList = gson.fromJson(list, type);
        // optInt returns 0 for missing or non-numeric values, so a response without paging keys
        // reads as page 0 of 0.
        total = jsonObject.optInt("total");
        pageNo = jsonObject.optInt("pageNo");
        pageCount = jsonObject.optInt("pageCount");

        return true;
    }

    public List<OrderInfoBean> getInfoBeanList() {
        return infoBeanList;
    }

    public int getTotal() {
        return total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public boolean fillSimulationData(Object simuationData) {
        return false;
    }
}
