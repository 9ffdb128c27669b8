/*
 * Holds one grid standard's attributes: location, description, the rated frequency fn and voltage
 * vn, several protection relation strings, flags, and its name and int value. Values get in only
 * through the setters, and getters exist only for fn, vn, tenMinuOVProV1, isShow, name and value.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 选中的电网标准码及其额定电压、频率与保护关联（由 DevParamsBean.DataBean.GridStandardCodeBean 复制而来）
 */
public class GridStandardCode {
    private String location;
    private String description;
    /**
     * Stays 0.0 until setFn is called, so an unset frequency reads as 0.0.
     */
    private double fn;
    private boolean haveNLine;
    /**
     * Like fn, vn reads 0.0 when it was never set.
     */
    private double vn;
    private String proRelaUF;
    private String invCodeRela;
    private boolean tenMinuOVProV1;
    private boolean isShow;
    private String proRelaOF;
    private String proRelaOV;
    private String name;
    /**
     * Defaults to 0, so an unset value can't be told apart from a code of 0.
     */
    private int value;
    private String proRelaUV;

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getFn() {
        return fn;
    }

    public void setFn(double fn) {
        this.fn = fn;
    }

    public void setHaveNLine(boolean haveNLine) {
        this.haveNLine = haveNLine;
    }

    public double getVn() {
        return vn;
    }

    public void setVn(double vn) {
        this.vn = vn;
    }

    public void setProRelaUF(String proRelaUF) {
        this.proRelaUF = proRelaUF;
    }

    public void setInvCodeRela(String invCodeRela) {
        this.invCodeRela = invCodeRela;
    }

    public boolean isTenMinuOVProV1() {
        return tenMinuOVProV1;
    }

    public void setTenMinuOVProV1(boolean tenMinuOVProV1) {
        this.tenMinuOVProV1 = tenMinuOVProV1;
    }

    /**
     * The getter name carries is twice because the field itself is called isShow.
     */
    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setProRelaOF(String proRelaOF) {
        this.proRelaOF = proRelaOF;
    }

    public void setProRelaOV(String proRelaOV) {
        this.proRelaOV = proRelaOV;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setProRelaUV(String proRelaUV) {
        this.proRelaUV = proRelaUV;
    }
}
