/*
 * Serializable holder for a list of inverters, kept as an array of PvBean2 that is stored and
 * returned as given.
 */
package com.galtevel.icleanpower.bean.device;

import java.io.Serializable;

/**
 * Name:PvListInfo
 * Overview:逆变器列表
 */
public class PvListInfo implements Serializable {
    private PvBean2[] pvList;

    public PvBean2[] getPvList() {
        return pvList;
    }

    public void setPvList(PvBean2[] pvList) {
        this.pvList = pvList;
    }
}
