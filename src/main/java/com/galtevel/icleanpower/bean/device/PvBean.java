/*
 * Plain holder for one string's name and its u, i and p values, filled through setters and read
 * back through getters; nothing derives p from u and i, so callers must set all three.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 一路组串（PV）的电压、电流和功率（显示用）
 */
public class PvBean {
    private String name;
    private double u;
    private double i;
    private double p;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getU() {
        return u;
    }

    public void setU(double u) {
        this.u = u;
    }

    public double getI() {
        return i;
    }

    public void setI(double i) {
        this.i = i;
    }

    public double getP() {
        return p;
    }

    public void setP(double p) {
        this.p = p;
    }
}
