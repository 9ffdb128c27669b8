package com.galtevel.icleanpower.utils.customview.treeview;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a flat list of data objects into tree nodes. Each object names its id, its parent's id and
 * its label with the field annotations {@link TreeNodeId}, {@link TreeNodePid} and
 * {@link TreeNodeLabel}; a node whose parent id matches no id is a root.
 */
public class TreeHelper {

    /**
     * @param datas              objects with annotated fields
     * @param defaultExpandLevel nodes above this depth start expanded (0: everything collapsed)
     * @return all nodes, each parent followed by its subtree, roots in list order
     */
    public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        List<Node> nodes = convertDatas2Nodes(datas);
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel);
            }
        }
        return result;
    }

    /**
     * @return the nodes whose ancestors are all expanded, in order
     */
    public static List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isVisible()) {
                result.add(node);
            }
        }
        return result;
    }

    private static <T> List<Node> convertDatas2Nodes(List<T> datas) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T data : datas) {
            String id = null;
            String pId = null;
            String label = null;
            for (Class<?> c = data.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getAnnotation(TreeNodeId.class) != null) {
                        field.setAccessible(true);
                        id = valueOf(field.get(data));
                    }
                    if (field.getAnnotation(TreeNodePid.class) != null) {
                        field.setAccessible(true);
                        pId = valueOf(field.get(data));
                    }
                    if (field.getAnnotation(TreeNodeLabel.class) != null) {
                        field.setAccessible(true);
                        label = valueOf(field.get(data));
                    }
                }
            }
            nodes.add(new Node(id, pId, label));
        }
        for (Node child : nodes) {
            if (child.getpId() == null) {
                continue;
            }
            for (Node parent : nodes) {
                if (parent != child && child.getpId().equals(parent.getId())) {
                    child.setParent(parent);
                    parent.getChildren().add(child);
                    break;
                }
            }
        }
        return nodes;
    }

    private static void addNode(List<Node> result, Node node, int defaultExpandLevel) {
        result.add(node);
        if (node.getLevel() < defaultExpandLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel);
        }
    }

    private static String valueOf(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
