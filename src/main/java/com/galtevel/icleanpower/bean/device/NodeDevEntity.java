/*
 * Holds a device's communication settings (address, band, baud rate, coding rate, pattern and so
 * on) plus the serial numbers of up to 80 nodes. parseJson has Gson build a second NodeDevEntity
 * from the same JSON, then scans the keys node1Serial to node80Serial and stores each non-empty
 * one as a NodeItem. That list is set on both this object and the Gson copy. The setting fields of
 * the parsing object itself are not filled, so callers read them through getNodeDevEntity.
 */
package com.galtevel.icleanpower.bean.device;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NodeDevEntity extends BaseEntity {

    /**
     * Filled by Gson from JSON keys of the same names, on the object that parseJson creates.
     */
    private String address;
    private String bandNumber;
    private String bandWidth;
    private String baudRate;
    private String codingRate;
    private String expandFactor;
    private String onlineNumber;
    private String pattern;
    private String serialNumber;
    private String state;

    /**
     * One entry per node serial key that was present and non-empty, in ascending node number.
     */
    private List<NodeItem> nodeItems;
    /**
     * The copy that Gson builds in parseJson, which carries the parsed settings; null before
     * parsing.
     */
    private NodeDevEntity nodeDevEntity;

    /**
     * A display label and a numeric serial for one node; inner class, so parseJson creates each
     * one tied to this entity.
     */
    public class NodeItem {
        String name;
        long value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }
    }


    /**
     * Ignores its argument; this entity keeps no server result.
     */
    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }
        // Gson maps the JSON by field name onto a new NodeDevEntity, so the settings end up in
        // that copy and not in this one.
        nodeDevEntity = new Gson().fromJson(json.toString(), NodeDevEntity.class);
        nodeItems = new ArrayList<>();
        // 节点序列号字段为 node1Serial ... node80Serial
        for (int i = 1; i < 81; i++) {
            // optString gives "" for a missing key, so TextUtils.isEmpty skips both absent and
            // empty serials. For example, if only node1Serial and node3Serial are set, two items
            // are made, labelled with 1 and 3.
            String nodeSerial = json.optString(String.format("node%dSerial", i));
            if (!TextUtils.isEmpty(nodeSerial)) {
                NodeItem nodeItem = new NodeItem();
                // The label keeps the node number from the key, so numbering gaps stay visible.
                nodeItem.setName(String.format("节点序列号 %d", i));
                // Reads the same key again, this time as a long, for the stored value.
                nodeItem.setValue(json.optLong(String.format("node%dSerial", i)));
                nodeItems.add(nodeItem);
            }
        }

        // Shares the same list instance with the Gson copy, so both objects see the same items.
        nodeDevEntity.setNodeItems(nodeItems);

        return true;
    }

    /**
     * Returns the Gson-built copy that holds the parsed settings; null until parseJson succeeds.
     */
    public NodeDevEntity getNodeDevEntity() {
        return nodeDevEntity;
    }

    public void setNodeDevEntity(NodeDevEntity nodeDevEntity) {
        this.nodeDevEntity = nodeDevEntity;
    }

    public List<NodeItem> getNodeItems() {
        return nodeItems;
    }

    public void setNodeItems(List<NodeItem> nodeItems) {
        this.nodeItems = nodeItems;
    }

    /**
     * Always returns false; no simulated data exists for this entity.
     */
    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBandNumber() {
        return bandNumber;
    }

    public void setBandNumber(String bandNumber) {
        this.bandNumber = bandNumber;
    }

    public String getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(String bandWidth) {
        this.bandWidth = bandWidth;
    }

    public String getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(String baudRate) {
        this.baudRate = baudRate;
    }

    public String getCodingRate() {
        return codingRate;
    }

    public void setCodingRate(String codingRate) {
        this.codingRate = codingRate;
    }

    public String getExpandFactor() {
        return expandFactor;
    }

    public void setExpandFactor(String expandFactor) {
        this.expandFactor = expandFactor;
    }

    public String getOnlineNumber() {
        return onlineNumber;
    }

    public void setOnlineNumber(String onlineNumber) {
        this.onlineNumber = onlineNumber;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
