/*
 * Plays two roles: an element that Gson fills by field name inside order lists, and a BaseEntity
 * whose parseJson reads a whole JSON object into a second OrderInfoBean kept in infoBean. After
 * parseJson the order's values sit on getInfoBean(), not on this object's own getters, which keep
 * their defaults. setServerRet does nothing and fillSimulationData reports false.
 */
package com.galtevel.icleanpower.bean.paycenter;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One order of the pay centre. Read by Gson inside the order lists and /pay/* replies, and the
 * reply of /instruApp/createOrder itself, whose data is the new order (getInfoBean).
 */
public class OrderInfoBean extends BaseEntity implements Serializable {
    private String orderNo;
    private int orderStatus;
    private long createTime;
    /**
     * Amounts are kept as text, as the reply gives them, so callers must parse them before doing
     * arithmetic.
     */
    private String orderAmount;
    private String productAmount;
    private int orderProductCount;
    private String orderSource;
    private String orderString;
    private String receivedName;
    private String receivedTel;
    private String address;
    private String useNo;
    private String useType;
    /**
     * transient keeps infoBean out of both Gson output and Java serialisation, so the nested copy
     * is never written out with its holder.
     */
    private transient OrderInfoBean infoBean;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null object reports failure and leaves infoBean as it was.
        if (jsonObject == null) {
            return false;
        }
        // Goes through the JSON text because Gson reads strings, not org.json objects; keys with
        // no matching field are ignored.
        infoBean = new Gson().fromJson(jsonObject.toString(), OrderInfoBean.class);
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    @Override
    public boolean fillSimulationData(Object simuationData) {
        return false;
    }

    public OrderInfoBean getInfoBean() {
        return infoBean;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public int getOrderProductCount() {
        return orderProductCount;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getOrderString() {
        return orderString;
    }

    public String getReceivedName() {
        return receivedName;
    }

    public String getReceivedTel() {
        return receivedTel;
    }

    public String getAddress() {
        return address;
    }

    public String getUseNo() {
        return useNo;
    }

    public String getUseType() {
        return useType;
    }
}
