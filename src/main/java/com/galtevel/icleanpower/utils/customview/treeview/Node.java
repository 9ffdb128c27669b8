package com.galtevel.icleanpower.utils.customview.treeview;

import com.galtevel.icleanpower.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a tree list: the id, parent id and label read from a data object's
 * {@link TreeNodeId}, {@link TreeNodePid} and {@link TreeNodeLabel} fields, its place in the tree
 * and whether it is expanded or chosen. getIcon() is -1 for a leaf, otherwise the arrow that
 * matches the expanded state.
 */
public class Node {

    private String id;
    private String pId;
    private String name;
    private boolean isExpand = false;
    private boolean isChoose = false;
    private Node parent;
    private final List<Node> children = new ArrayList<>();

    public Node(String id, String pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the depth, 0 for a root
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public Node getParent() {
        return parent;
    }

    void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * @return -1 for a leaf, else the drawable of the expand (collapsed) or collapse (expanded) arrow
     */
    public int getIcon() {
        if (isLeaf()) {
            return -1;
        }
        return isExpand ? R.drawable.domain_zd_icon : R.drawable.domain_zk_icon;
    }

    /**
     * @return whether this node and every ancestor are shown, i.e. all ancestors are expanded
     */
    boolean isVisible() {
        return parent == null || (parent.isExpand() && parent.isVisible());
    }

    @Override
    public String toString() {
        return "Node{" +
                "id='" + id + '\'' +
                ", pId='" + pId + '\'' +
                ", name='" + name + '\'' +
                ", level=" + getLevel() +
                ", isExpand=" + isExpand +
                ", isChoose=" + isChoose +
                ", children=" + children.size() +
                '}';
    }
}
