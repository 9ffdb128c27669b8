/*
 * Besides the reply fields, each node has public links, children and p, plus the picker flags
 * isChecked and isExpanded. All of them are plain serializable fields, so serializing one node
 * also writes every node reachable through its links.
 */
package com.galtevel.icleanpower.bean.device;

import java.io.Serializable;
import java.util.List;

/**
 * 电站内的设备位置树节点 (/devManager/queryLocationByStation 的 data.list 元素)。
 * 根节点为没有 plocId 的位置；子节点的 plocId 等于父节点的 locId。
 * Serializable: MyLocationPickerActivity returns the whole tree as the "devLocationBean" extra.
 */
public class DevLocationBean implements Serializable {
    /**
     * id has a setter but no getter here. Tree links are made by comparing locId with plocId.
     */
    private String id;
    private String locId;
    private String plocId;
    private String name;
    private String stationCode;
    /**
     * An int here, unlike the String dataFrom of DevBean, so the two cannot be compared directly.
     */
    private int dataFrom;

    public List<DevLocationBean> children;
    public DevLocationBean p;
    public boolean isChecked;
    public boolean isExpanded;

    public void setId(String id) {
        this.id = id;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getPlocId() {
        return plocId;
    }

    public void setPlocId(String plocId) {
        this.plocId = plocId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }
}
