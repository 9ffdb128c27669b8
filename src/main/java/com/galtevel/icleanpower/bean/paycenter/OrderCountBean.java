/*
 * Reads per-status order counts from a response object whose keys are numeric status codes written
 * as strings. Five positive codes and five negative codes each fill one field. The counts stay as
 * strings.
 */
package com.galtevel.icleanpower.bean.paycenter;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import org.json.JSONObject;

public class OrderCountBean extends BaseEntity {
    private String noPayCount;//未付款的数量
    private String hasPayCount;//已付款的数量
    private String hasShip;//已出货
    private String hasSigning;//已签收
    private String payFail;//订单支付失败
    private String reAply;//退款申请订单数量
    private String reShipIng;//未到货的数量
    private String hasReShip;//已到货
    private String hasRefund;//已退款的

    private String cancelDeal;//交易关闭

    @Override
    public void setServerRet(ServerRet ret) {

    }

    /**
     * Returns false only for a null object; otherwise it returns true even if no status key is
     * present.
     */
    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        // Each key from "1" to "5" fills exactly one field. A status code that is absent gets
        // optString's default rather than null.
        noPayCount = jsonObject.optString("1");
        hasPayCount = jsonObject.optString("2");
        hasShip = jsonObject.optString("3");
        hasSigning = jsonObject.optString("4");
        payFail = jsonObject.optString("5");
        // The negative keys start here. The sign is part of the key, so "-1" is a different status
        // from "1", and mixing them up would put counts in the wrong fields.
        reAply = jsonObject.optString("-1");
        reShipIng = jsonObject.optString("-2");
        hasReShip = jsonObject.optString("-3");
        hasRefund = jsonObject.optString("-4");
        cancelDeal = jsonObject.optString("-5");
        return true;
    }

    public String getNoPayCount() {
        return noPayCount;
    }

    public String getHasPayCount() {
        return hasPayCount;
    }

    public String getHasShip() {
        return hasShip;
    }

    public String getHasSigning() {
        return hasSigning;
    }

    public String getPayFail() {
        return payFail;
    }

    public String getReAply() {
        return reAply;
    }

    public String getReShipIng() {
        return reShipIng;
    }

    public String getHasReShip() {
        return hasReShip;
    }

    public String getHasRefund() {
        return hasRefund;
    }

    public String getCancelDeal() {
        return cancelDeal;
    }

    @Override
    public boolean fillSimulationData(Object simuationData) {
        return false;
    }
}
