package com.galtevel.icleanpower.bean.paycenter;

/**
 * One product (device renewal) of an order; productParams is the JSON text of its format.
 */
public class OrderProductBean {
    private String productType;
    private String productParams;
    private OrderProductFormat format;

    public String getProductType() {
        return productType;
    }

    public String getProductParams() {
        return productParams;
    }

    public OrderProductFormat getFormat() {
        return format;
    }

    public void setFormat(OrderProductFormat format) {
        this.format = format;
    }
}
