/*
 * Decodes the "data" entry of a response into a list of PowerStationBean with Gson and holds that
 * list for getData and setData. The nested bean mirrors one station entry, with String fields for
 * identifiers and flags and Object fields where the value's shape is left open. Both classes
 * implement Serializable.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class PowerStationListBean extends BaseEntity implements Serializable {
    /**
     * Null until parseJson or setData assigns it, and getData hands out this same list rather than
     * a copy.
     */
    private ArrayList<PowerStationBean> data;

    public ArrayList<PowerStationBean> getData() {
        return data;
    }

    public void setData(ArrayList<PowerStationBean> data) {
        this.data = data;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        // getString throws JSONException when "data" is absent, so such a response fails here
        // instead of returning false. The value is read as text for Gson.
        String data = jsonObject.getString("data");
        // The anonymous TypeToken subclass keeps the generic element type at runtime, which Gson
        // needs in order to build PowerStationBean elements rather than plain maps.
        Type listType = new TypeToken<ArrayList<PowerStationBean>>() {
        }.getType();
        Gson gson = new Gson();
        // The result replaces any earlier list. Unknown keys in each element are skipped, and
        // missing keys leave fields null.
        this.data = gson.fromJson(data, listType);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    /**
     * As a non-static inner class, each instance holds a hidden reference to an enclosing
     * PowerStationListBean, and Java serialization writes that instance out too when the reference
     * is set.
     */
    public class PowerStationBean implements Serializable {
        private String id;
        private String name;
        private String pid;
        /**
         * Object-typed fields get whatever Gson makes of the JSON value: an object becomes a map,
         * an array a list and a number a Double, so 3 comes back as 3.0.
         */
        private Object check;
        private Object text;
        private String level;
        private String sort;
        private Object childs;
        /**
         * supportPoor and isPoor stay raw strings. Nothing here turns them into booleans, so
         * callers compare the text.
         */
        private String supportPoor;
        private String model;
        private Object unit;
        private Object dataFrom;
        private Object combineType;
        private String isPoor;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public Object getCheck() {
            return check;
        }

        public void setCheck(Object check) {
            this.check = check;
        }

        public Object getText() {
            return text;
        }

        public void setText(Object text) {
            this.text = text;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public Object getChilds() {
            return childs;
        }

        public void setChilds(Object childs) {
            this.childs = childs;
        }

        public String getSupportPoor() {
            return supportPoor;
        }

        public void setSupportPoor(String supportPoor) {
            this.supportPoor = supportPoor;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public Object getUnit() {
            return unit;
        }

        public void setUnit(Object unit) {
            this.unit = unit;
        }

        public Object getDataFrom() {
            return dataFrom;
        }

        public void setDataFrom(Object dataFrom) {
            this.dataFrom = dataFrom;
        }

        public Object getCombineType() {
            return combineType;
        }

        public void setCombineType(Object combineType) {
            this.combineType = combineType;
        }

        public String getIsPoor() {
            return isPoor;
        }

        public void setIsPoor(String isPoor) {
            this.isPoor = isPoor;
        }
    }
}
