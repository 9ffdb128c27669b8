package com.galtevel.icleanpower.bean.stationmagagement;

import java.util.List;

/**
 * Reply of the grid price query read with Gson: one entry per date range (price.beginDate and
 * price.endDate in ms), each with its hour ranges and the price of each (priceItem).
 */
public class GridPrice {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private PriceBean price;
        private List<PriceItemBean> priceItem;

        public PriceBean getPrice() {
            return price;
        }

        public List<PriceItemBean> getPriceItem() {
            return priceItem;
        }

        public static class PriceBean {
            private long beginDate;
            private long endDate;

            public long getBeginDate() {
                return beginDate;
            }

            public long getEndDate() {
                return endDate;
            }
        }

        public static class PriceItemBean {
            private int beginHour;
            private int endHour;
            private double price;

            public int getBeginHour() {
                return beginHour;
            }

            public int getEndHour() {
                return endHour;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
