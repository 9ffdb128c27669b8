package com.galtevel.icleanpower.bean.pnlogger;

import java.io.Serializable;
import java.util.List;

/**
 * A management domain of the user (/domain/queryUserDomainStaResApp), with its child domains
 * once PntDomainInfo has built the tree. model tells what the domain holds.
 */
public class DomainInfo implements Serializable {
    private String id;
    private String pid;
    private String name;
    private String level;
    private String model;
    private List<DomainInfo> childDomains;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public String getModel() {
        return model;
    }

    public List<DomainInfo> getChildDomains() {
        return childDomains;
    }

    public void setChildDomains(List<DomainInfo> childDomains) {
        this.childDomains = childDomains;
    }
}
