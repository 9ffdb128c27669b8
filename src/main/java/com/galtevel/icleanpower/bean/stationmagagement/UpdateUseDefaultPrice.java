package com.galtevel.icleanpower.bean.stationmagagement;

/**
 * Body of the station update that switches between the domain's default price ("0") and the
 * station's own price ("1"); type is "defaultPrice".
 */
public class UpdateUseDefaultPrice {

    private String type;
    private StationBean station;

    public void setType(String type) {
        this.type = type;
    }

    public void setStation(StationBean station) {
        this.station = station;
    }

    public static class StationBean {
        private String id;
        private String useDefaultPrice;

        public void setId(String id) {
            this.id = id;
        }

        public void setUseDefaultPrice(String useDefaultPrice) {
            this.useDefaultPrice = useDefaultPrice;
        }
    }
}
