/*
 * Holds one parameter definition in plain fields behind getters. Nothing here checks a value
 * against min and max or evaluates minCalc and maxCalc, so any range check using containsMin,
 * containsMax and showInt happens outside this class.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 一项户用逆变器参数的定义：是否显示、取值范围（min/max，或按电网额定值计算的 minCalc/maxCalc 表达式，
 * 多个以 "@@*@@" 分隔）、边界是否可取、是否只取整数。
 */
public class BasePowerGridParamBean {
    private boolean isShow;
    /**
     * min and max are strings, so they must be parsed before any numeric comparison.
     */
    private String min;
    private String max;
    private String minCalc;
    private String maxCalc;
    private boolean containsMin;
    private boolean containsMax;
    private boolean showInt;

    public boolean isShow() {
        return isShow;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getMinCalc() {
        return minCalc;
    }

    public String getMaxCalc() {
        return maxCalc;
    }

    public boolean isContainsMin() {
        return containsMin;
    }

    public boolean isContainsMax() {
        return containsMax;
    }

    public boolean isShowInt() {
        return showInt;
    }
}
