package com.galtevel.icleanpower.bean.report;

import com.galtevel.icleanpower.utils.customview.treeview.TreeNodeId;
import com.galtevel.icleanpower.utils.customview.treeview.TreeNodeLabel;
import com.galtevel.icleanpower.utils.customview.treeview.TreeNodePid;

import java.io.Serializable;

/**
 * One node of /rm/listUserDevice (read by Gson): a domain, a station or a device under its parent
 * pid; model is "DOMAIN", "STATION" or the device's model. choice is the tick of the inverter
 * picker, carried back to the caller with the list.
 */
public class RmUserDevice implements Serializable {
    @TreeNodeId
    private String id;
    @TreeNodePid
    private String pid;
    @TreeNodeLabel
    private String name;
    private String model;
    private boolean choice;

    public RmUserDevice(String id, String pid, String name, String model) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.model = model;
    }

    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    @Override
    public String toString() {
        return "RmUserDevice{id='" + id + "', pid='" + pid + "', name='" + name + "', model='" + model
                + "', choice=" + choice + '}';
    }
}
