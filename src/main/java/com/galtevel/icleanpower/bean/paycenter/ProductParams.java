/*
 * Request body set through setters; the two constants are aliases of the ones in
 * CreateOrderParams, so both classes always give the same two strings.
 */
package com.galtevel.icleanpower.bean.paycenter;

import java.util.List;

/**
 * Body of /instruApp/getOrderAmount: the products whose price is asked for.
 */
public class ProductParams {
    public static final String VIR_FLOW = CreateOrderParams.VIR_FLOW;
    public static final String VIR_DEPOSIT = CreateOrderParams.VIR_DEPOSIT;

    private String productType;
    private List<ProductBean> productArr;

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductArr(List<ProductBean> productArr) {
        this.productArr = productArr;
    }
}
