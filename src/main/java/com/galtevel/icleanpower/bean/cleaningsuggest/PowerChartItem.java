/*
 * Holds one chart series as Gson fills it from the keys "normalizing", "x" and "realpower": labels
 * in x and two float series. Nothing here checks that the three lists have equal length.
 */
package com.galtevel.icleanpower.bean.cleaningsuggest;

import java.util.List;

public class PowerChartItem {


    private List<Float> normalizing;
    private List<String> x;
    private List<Float> realpower;

    public List<Float> getNormalizing() {
        return normalizing;
    }

    public void setNormalizing(List<Float> normalizing) {
        this.normalizing = normalizing;
    }

    public List<String> getX() {
        return x;
    }

    public void setX(List<String> x) {
        this.x = x;
    }

    public List<Float> getRealpower() {
        return realpower;
    }

    public void setRealpower(List<Float> realpower) {
        this.realpower = realpower;
    }
}
