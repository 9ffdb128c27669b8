/*
 * Serializable node of a domain/station tree that links to its parent only through pid; the three
 * annotated fields carry the tree-node id, parent-id and label annotations. All fields are
 * Strings. model and sort have getters but no setters, so the shown code only ever reads them.
 */
package com.galtevel.icleanpower.view.maintaince.defects.picker.station;

import com.galtevel.icleanpower.utils.customview.treeview.TreeNodeId;
import com.galtevel.icleanpower.utils.customview.treeview.TreeNodeLabel;
import com.galtevel.icleanpower.utils.customview.treeview.TreeNodePid;

import java.io.Serializable;

/**
 * 域/电站树中的一个节点，按 pid 挂到父节点下（/domain/queryUserDomains、/domain/queryUserDomainStaRes
 * 的 data[]）。model 为 DOMAIN、DOMAIN_NOT 或 STATION；check 为 "true" 表示选中，取消选中写 "null"。
 * 随 StationListBeanForPerson 在页面间传递。
 */
public class StationBean implements Serializable {

    /**
     * Fixed so that instances serialized with this value, such as those passed between pages,
     * still deserialize; changing it makes those reads fail.
     */
    private static final long serialVersionUID = 4052853283621318947L;

    @TreeNodeId
    private String id;
    @TreeNodePid
    private String pid;
    @TreeNodeLabel
    private String name;
    private String model;
    private String sort;
    private String check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public String getSort() {
        return sort;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}
