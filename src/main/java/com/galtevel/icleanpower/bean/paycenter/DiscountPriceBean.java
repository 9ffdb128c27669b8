/*
 * Reads the discounted order amount and the original total amount from a price response object.
 */
package com.galtevel.icleanpower.bean.paycenter;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class DiscountPriceBean extends BaseEntity {
    private double orderAmount;//订单折扣后金额
    private double productAmount;//原总金额

    @Override
    public void setServerRet(ServerRet ret) {

    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject==null){
            return false;
        }
         // optDouble yields NaN, not 0, when a key is missing or not numeric, so callers should
         // check Double.isNaN before using either amount.
         orderAmount =jsonObject.optDouble("orderAmount");
        productAmount =jsonObject.optDouble("productAmount");
        return true;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public double getProductAmount() {
        return productAmount;
    }

    @Override
    public boolean fillSimulationData(Object simuationData) {
        return false;
    }
}
