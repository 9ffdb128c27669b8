package com.galtevel.icleanpower.bean.paycenter;

/**
 * Query of the user's orders in one state from one source.
 */
public class OrderStatusParams {
    private long userId;
    private String orderStatus;
    private String orderSource;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }
}
