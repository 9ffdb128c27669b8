/*
 * Gson target for the bound-inverter reply: a success flag plus data.list, with one ListBean per
 * inverter. Gson matches fields to JSON keys by name, and the values are only read through
 * getters. The boxed Long and Integer fields stay null when a key is absent or null, so callers
 * must check them before unboxing. Capacity arrives as a string.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import java.util.List;

/**
 * Reply of /station/getBindInvs read with Gson: the inverters bound to a station (data.list).
 */
public class ChangeStationBindInvsBean {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Boxed, so a missing id reads as null rather than 0; assigning it to a plain long in
             * a caller would then throw NullPointerException.
             */
            private Long id;
            private String busiName;
            private String busiCode;
            private String esnCode;
            private String modelVersionCode;
            private Integer devTypeId;
            private String stationCode;
            private Long domainId;
            private Long twoLevelDomain;
            private String capacity;

            public Long getId() {
                return id;
            }

            public String getBusiName() {
                return busiName;
            }

            public String getBusiCode() {
                return busiCode;
            }

            public String getEsnCode() {
                return esnCode;
            }

            public String getModelVersionCode() {
                return modelVersionCode;
            }

            public Integer getDevTypeId() {
                return devTypeId;
            }

            public String getStationCode() {
                return stationCode;
            }

            public Long getDomainId() {
                return domainId;
            }

            public Long getTwoLevelDomain() {
                return twoLevelDomain;
            }

            public String getCapacity() {
                return capacity;
            }
        }
    }
}
