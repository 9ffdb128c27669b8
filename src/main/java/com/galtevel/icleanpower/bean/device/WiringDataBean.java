/*
 * Plain holder for one wiring entry made of an index, a dispatch number and a value. The two
 * string getters return an empty string in place of null, so callers can use the result without a
 * null check.
 */
package com.galtevel.icleanpower.bean.device;

public class WiringDataBean {
    private int index;
    private String dispatchNumber;
    private String value;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDispatchNumber() {
        return dispatchNumber == null?"":dispatchNumber;
    }

    public void setDispatchNumber(String dispatchNumber) {
        this.dispatchNumber = dispatchNumber;
    }

    public String getValue() {
        return value == null?"":value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
