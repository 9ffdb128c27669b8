package com.galtevel.icleanpower.view.personmanagement;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One node of the domain/station(/device) tree that MyStationPickerActivity builds and hands back
 * through its static root: id and parent id as the server sends them, the node's model ("DOMAIN",
 * "STATION", "DEV_..."), its parent p and children, and the picker's tick and expansion state.
 * Screens keep the tree between picks and pass station lists on as extras, so it is Serializable.
 */
public class MyStationBean implements Serializable {
    public String id;
    public int pid;
    public int sort;
    public String name;
    public String model;
    public MyStationBean p;
    public ArrayList<MyStationBean> children;
    public boolean isChecked;
    public boolean isExpanded;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public MyStationBean getP() {
        return p;
    }

    public ArrayList<MyStationBean> getChildren() {
        return children;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
