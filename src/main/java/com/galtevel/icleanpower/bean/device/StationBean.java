/*
 * Read-only tree node with getters only, filled reflectively; rebuilding the tree links each node
 * to the node whose id equals its pid.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 电站/区域树中的一个节点（按 pid 挂到父节点下）
 */
public class StationBean {
    private String id;
    private String pid;
    private String name;
    /**
     * A string, so if nodes are ordered by it as text, "10" comes before "2".
     */
    private String sort;
    private String model;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getSort() {
        return sort;
    }

    public String getModel() {
        return model;
    }
}
