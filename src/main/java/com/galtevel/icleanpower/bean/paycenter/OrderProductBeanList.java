/*
 * Parses a product list response in two passes. First, Gson turns the "list" text into
 * OrderProductBean objects. Then each bean's productParams string is parsed again into an
 * OrderProductFormat and attached with setFormat. The total is read with getInt, which throws if
 * the key is absent or not a number.
 */
package com.galtevel.icleanpower.bean.paycenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class OrderProductBeanList extends BaseEntity {
    private  List<OrderProductBean> productBeanList;
    private int total;
    @Override
    public void setServerRet(ServerRet ret) {

    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject==null){
            return false;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<OrderProductBean>>() {
        }.getType();
        total= jsonObject.getInt("total");
        productBeanList = gson.fromJson(jsonObject.getString("list"), type);
        Type formatType = new TypeToken<OrderProductFormat>() {
        }.getType();
        // Second pass: each productParams value is itself JSON text. When productParams is null,
        // Gson returns null, so that bean's format is null. An empty list skips this loop.
        for (OrderProductBean bean : productBeanList) {
            String productParams = bean.getProductParams();

            OrderProductFormat format = gson.fromJson(productParams, formatType);
            bean.setFormat(format);
        }
        return true;
    }

    public int getTotal() {
        return total;
    }

    public List<OrderProductBean> getProductBeanList() {
        return productBeanList;
    }

    @Override
    public boolean fillSimulationData(Object simuationData) {
        return false;
    }
}
