/*
 * Builds the body of a station update that changes the station's descriptive details. The type is
 * set alongside a StationBean holding the picture, address, coordinates, safe start date, time
 * zone and service location. Only setters exist, so the values are read when the body is written.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

/**
 * Body of the station update with type "OTHERS": the station's picture, address, position, safe
 * running start date, time zone and service location.
 */
public class UpdateStationOtherInfoReq {

    /**
     * Selects which kind of station update this body is.
     */
    private String type;
    private StationBean station;

    public void setType(String type) {
        this.type = type;
    }

    public void setStation(StationBean station) {
        this.station = station;
    }

    public static class StationBean {
        /**
         * id and safeBeginDate are primitive longs. If they are never set, they go out as 0 rather
         * than being left out.
         */
        private long id;
        private String image;
        private String stationAddress;
        /**
         * Latitude and longitude are kept as text, in whatever form the caller supplies.
         */
        private String latitude;
        private String longtitude;
        /**
         * A long, while every other value here except id is text.
         */
        private long safeBeginDate;
        private String timeZone;
        private String serviceLocation;

        public void setId(long id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setStationAddress(String stationAddress) {
            this.stationAddress = stationAddress;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongtitude(String longtitude) {
            this.longtitude = longtitude;
        }

        public void setSafeBeginDate(long safeBeginDate) {
            this.safeBeginDate = safeBeginDate;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setServiceLocation(String serviceLocation) {
            this.serviceLocation = serviceLocation;
        }
    }
}
