/*
 * Holds one PV input's label, voltage and current as display strings, each number kept apart from
 * its unit. Fields start null and change only through the plain setters.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 户用逆变器一路 PV 的电压、电流（显示用）
 */
public class HouseHoldPvInfo {
    private String pvNum;
    /**
     * Value and unit are stored apart, e.g. value "380.5" with unit "V", and the caller joins them
     * for display.
     */
    private String voltageValue;
    private String voltageUnit;
    private String currentValue;
    private String currentUnit;

    public String getPvNum() {
        return pvNum;
    }

    public void setPvNum(String pvNum) {
        this.pvNum = pvNum;
    }

    public String getVoltageValue() {
        return voltageValue;
    }

    public void setVoltageValue(String voltageValue) {
        this.voltageValue = voltageValue;
    }

    public String getVoltageUnit() {
        return voltageUnit;
    }

    public void setVoltageUnit(String voltageUnit) {
        this.voltageUnit = voltageUnit;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public String getCurrentUnit() {
        return currentUnit;
    }

    public void setCurrentUnit(String currentUnit) {
        this.currentUnit = currentUnit;
    }
}
