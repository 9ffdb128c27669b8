package com.galtevel.icleanpower.bean.paycenter;

/**
 * Query of the products of one order.
 */
public class OrderNoBean {
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
