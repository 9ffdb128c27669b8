/*
 * Builds the request body for a station price update. The station code is paired with a list of
 * price periods. Each period holds a PriceBean with its date range and ownership, plus ItemsBean
 * rows that give an hour range and a price. Only setters exist, so the fields are read when the
 * object is turned into the request body.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import java.util.List;

/**
 * Body of the station price update: the station and its price periods, each a date range with
 * its hour ranges and prices.
 */
public class UpdataPriceReq {

    private String stationCode;
    /**
     * Each entry is one date range with its own hourly price rows.
     */
    private List<PriceTotalBean> priceTotal;

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setPriceTotal(List<PriceTotalBean> priceTotal) {
        this.priceTotal = priceTotal;
    }

    public static class PriceTotalBean {
        private PriceBean price;
        private List<ItemsBean> items;

        public void setPrice(PriceBean price) {
            this.price = price;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class PriceBean {
            /**
             * beginDate and endDate are primitive longs, so a period whose dates were never set
             * carries 0, not an absent value.
             */
            private long beginDate;
            private long endDate;
            /**
             * The station code is repeated per period, in addition to the outer stationCode.
             */
            private String stationCode;
            private String domainId;

            public void setBeginDate(long beginDate) {
                this.beginDate = beginDate;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public void setStationCode(String stationCode) {
                this.stationCode = stationCode;
            }

            public void setDomainId(String domainId) {
                this.domainId = domainId;
            }
        }

        public static class ItemsBean {
            /**
             * Hours and price are kept as text, passed on exactly as the caller formats them.
             */
            private String beginHour;
            private String endHour;
            private String price;

            public void setBeginHour(String beginHour) {
                this.beginHour = beginHour;
            }

            public void setEndHour(String endHour) {
                this.endHour = endHour;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
