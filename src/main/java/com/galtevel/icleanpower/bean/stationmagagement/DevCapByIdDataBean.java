/*
 * Gson target for the capacity of up to twenty strings of one device, with one field per string.
 * Gson maps key pv1 to field pv1 and so on, so a reply key beyond pv20 has no field and is
 * dropped. Values stay as the strings sent, so callers parse them and skip nulls. There is no
 * indexed access, so code that loops over the strings must call the twenty getters one by one.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

/**
 * The "data" of the string capacity query, read with Gson: the capacity of strings pv1..pv20 of
 * one device (null for a string that has none).
 */
public class DevCapByIdDataBean {

    /**
     * Numbering starts at 1; there is no pv0.
     */
    private String pv1;
    private String pv2;
    private String pv3;
    private String pv4;
    private String pv5;
    private String pv6;
    private String pv7;
    private String pv8;
    private String pv9;
    private String pv10;
    private String pv11;
    private String pv12;
    private String pv13;
    private String pv14;
    private String pv15;
    private String pv16;
    private String pv17;
    private String pv18;
    private String pv19;
    private String pv20;

    public String getPv1() {
        return pv1;
    }

    public String getPv2() {
        return pv2;
    }

    public String getPv3() {
        return pv3;
    }

    public String getPv4() {
        return pv4;
    }

    public String getPv5() {
        return pv5;
    }

    public String getPv6() {
        return pv6;
    }

    public String getPv7() {
        return pv7;
    }

    public String getPv8() {
        return pv8;
    }

    public String getPv9() {
        return pv9;
    }

    public String getPv10() {
        return pv10;
    }

    public String getPv11() {
        return pv11;
    }

    public String getPv12() {
        return pv12;
    }

    public String getPv13() {
        return pv13;
    }

    public String getPv14() {
        return pv14;
    }

    public String getPv15() {
        return pv15;
    }

    public String getPv16() {
        return pv16;
    }

    public String getPv17() {
        return pv17;
    }

    public String getPv18() {
        return pv18;
    }

    public String getPv19() {
        return pv19;
    }

    public String getPv20() {
        return pv20;
    }
}
