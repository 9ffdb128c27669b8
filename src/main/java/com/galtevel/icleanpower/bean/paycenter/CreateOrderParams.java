/*
 * Request body filled only through setters, with no getters, so its values are read only when it
 * is turned into the request. The two string constants are shared with ProductParams, which copies
 * them.
 */
package com.galtevel.icleanpower.bean.paycenter;

import java.util.List;

/**
 * Body of /instruApp/createOrder: the renewal of the chosen devices for the signed-in user.
 */
public class CreateOrderParams {
    public static final String VIR_FLOW = "VirFlow";
    public static final String VIR_DEPOSIT = "VirDeposit";

    private long userId;
    private String systemCode;
    private String systemType;
    private String productType;
    private String userRemark;
    private String receivedName;
    private String receivedTel;
    private String address;
    /**
     * The list is stored by reference, so changes the caller makes to it before the body is built
     * show up in the body.
     */
    private List<OrderArrParams> productArr;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public void setReceivedName(String receivedName) {
        this.receivedName = receivedName;
    }

    public void setReceivedTel(String receivedTel) {
        this.receivedTel = receivedTel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProductArr(List<OrderArrParams> productArr) {
        this.productArr = productArr;
    }
}
