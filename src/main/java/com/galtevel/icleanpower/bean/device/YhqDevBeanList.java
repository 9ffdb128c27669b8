/*
 * Serializable wrapper around an ArrayList of DevBean, so the whole list can travel as one Intent
 * extra; serializing it also requires each DevBean to be Serializable.
 */
package com.galtevel.icleanpower.bean.device;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一台户用逆变器下的优化器列表，随 Intent 传给 DeviceInfoActivityNew
 */
public class YhqDevBeanList implements Serializable {
    private ArrayList<DevBean> yhqDevList;

    public ArrayList<DevBean> getYhqDevList() {
        return yhqDevList;
    }

    public void setYhqDevList(ArrayList<DevBean> yhqDevList) {
        this.yhqDevList = yhqDevList;
    }
}
