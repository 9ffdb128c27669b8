/*
 * Collects the body of a new-plant request. Callers fill the plant data, price periods, cameras
 * and logger ESNs through the setters, and getJsonArgs then turns the whole object into JSON with
 * Gson. The field names are the JSON keys, so renaming a field changes the request. A field never
 * set stays null, and Gson by default leaves null fields out of its output.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import com.google.gson.Gson;

import java.util.List;

/**
 * Body of /station/add: the plant, its price periods, its cameras and the ESNs of its loggers.
 */
public class CreateStationArgs {
    private StationBean station;
    private List<PricetotalBean> pricetotal;
    private List<Object> cameraInfoList;
    private List<Object> esnlist;

    /**
     * Serializes this object by reflection over its fields, with the nested StationBean and the
     * lists written as JSON objects and arrays. A new Gson is built on each call.
     */
    public String getJsonArgs() {
        return new Gson().toJson(this);
    }

    public void setStation(StationBean station) {
        this.station = station;
    }

    public void setPricetotal(List<PricetotalBean> pricetotal) {
        this.pricetotal = pricetotal;
    }

    public void setCameraInfoList(List<Object> cameraInfoList) {
        this.cameraInfoList = cameraInfoList;
    }

    public void setEsnlist(List<Object> esnlist) {
        this.esnlist = esnlist;
    }

    /**
     * StationBean is a non-static inner class, so an instance needs an enclosing object, as in
     * args.new StationBean(). Every value is kept as a string exactly as it will be sent. Each
     * field name, spelling included, is the key that Gson writes.
     */
    public class StationBean {
        private String stationName;
        private String capacity;
        private String combinedType;
        private String aidType;
        private String stationStatus;
        private String gridTime;
        private String domainId;
        private String contact;
        private String phone;
        private String latitude;
        private String longtitude;
        private String timeZone;
        private String image;
        private String introduction;

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public void setCombinedType(String combinedType) {
            this.combinedType = combinedType;
        }

        public void setAidType(String aidType) {
            this.aidType = aidType;
        }

        public void setStationStatus(String stationStatus) {
            this.stationStatus = stationStatus;
        }

        public void setGridTime(String gridTime) {
            this.gridTime = gridTime;
        }

        public void setDomainId(String domainId) {
            this.domainId = domainId;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongtitude(String longtitude) {
            this.longtitude = longtitude;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }
}
