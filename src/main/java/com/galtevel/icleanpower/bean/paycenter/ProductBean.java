/*
 * Pairs a device esn with a renewYear value, both kept as unchecked strings behind plain getters
 * and setters.
 */
package com.galtevel.icleanpower.bean.paycenter;

public class ProductBean {

    private String esn;//设备esn

    private String renewYear;//租赁时长

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public String getRenewYear() {
        return renewYear;
    }

    public void setRenewYear(String renewYear) {
        this.renewYear = renewYear;
    }
}
