/*
 * Holds one discount tier as a lower bound, an upper bound and a discount value, filled by Gson
 * from AgioListBean's "data" text. The boxed types let absent keys stay null instead of becoming
 * zero.
 */
package com.galtevel.icleanpower.bean.paycenter;

public class AgioBean {
    private Long upperNumber;//上限
    private Long lowerNumber;//下限
    private Double numberAgio;//折扣

    public Long getUpperNumber() {
        return upperNumber;
    }

    public void setUpperNumber(Long upperNumber) {
        this.upperNumber = upperNumber;
    }

    public Long getLowerNumber() {
        return lowerNumber;
    }

    public void setLowerNumber(Long lowerNumber) {
        this.lowerNumber = lowerNumber;
    }

    public Double getNumberAgio() {
        return numberAgio;
    }

    public void setNumberAgio(Double numberAgio) {
        this.numberAgio = numberAgio;
    }
}
