/*
 * Describes a paged reply listing running logs. An outer envelope holds a success flag, fail code,
 * message, build code and untyped params, and wraps a DataBean with paging counters and a list of
 * ListBean rows. Values come in only through setters and go out through getters, and nothing is
 * computed or checked. No field is initialized, so data is null whenever the input had none, and a
 * caller should test isSuccess and data before reaching into the page.
 */
package com.galtevel.icleanpower.bean.runninglog;

import java.util.List;

public class RunningLogListBean {

    /**
     * success and failCode are stored independently. The bean puts no particular value in failCode
     * when success is true, so a reader relying on one should not assume the other.
     */
    private boolean success;
    private DataBean data;
    private int failCode;
    /**
     * Typed Object, so whatever structure the deserializer builds for params is kept as it is and
     * must be checked with instanceof before use.
     */
    private Object params;
    private String message;
    private String buildCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBuildCode() {
        return buildCode;
    }

    public void setBuildCode(String buildCode) {
        this.buildCode = buildCode;
    }

    /**
     * The paging counters are stored exactly as received; pageCount is not derived from total and
     * pageSize here. For total 45 and pageSize 20 it holds whatever the input said, not
     * necessarily 3.
     */
    public static class DataBean {

        private int total;
        private int pageNo;
        private int pageSize;
        private int pageCount;
        /**
         * Null rather than empty when the input has no rows.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One summary row. id and happenDate are longs and runningLogName and createrName are
         * strings, but every other field is Object, so its runtime type depends on the
         * deserializer and needs a type check before any cast.
         */
        public static class ListBean {

            /**
             * A long here, whereas the request beans carry runningLogId as an int. An id above
             * 2147483647 fits this field but not those, so passing it on needs a range check.
             */
            private long id;
            private Object createrID;
            private Object twoLevelDomain;
            private String createrName;
            private Object createTime;
            private String runningLogName;
            private Object reporter;
            private Object operator;
            private long happenDate;
            private Object weather;
            private Object shouldAttendance;
            private Object actualAttendance;
            private Object attendanceRates;
            /**
             * These six section fields are plain Object rather than the typed item lists of
             * NewRunLogReq, so they are never turned into those beans here; a caller must convert
             * them itself.
             */
            private Object powerFailureInfos;
            private Object powerInfos;
            private Object normalServicesInfos;
            private Object devLossInfos;
            private Object defectInfos;
            private Object otherInfos;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public Object getCreaterID() {
                return createrID;
            }

            public void setCreaterID(Object createrID) {
                this.createrID = createrID;
            }

            public Object getTwoLevelDomain() {
                return twoLevelDomain;
            }

            public void setTwoLevelDomain(Object twoLevelDomain) {
                this.twoLevelDomain = twoLevelDomain;
            }

            public String getCreaterName() {
                return createrName;
            }

            public void setCreaterName(String createrName) {
                this.createrName = createrName;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public String getRunningLogName() {
                return runningLogName;
            }

            public void setRunningLogName(String runningLogName) {
                this.runningLogName = runningLogName;
            }

            public Object getReporter() {
                return reporter;
            }

            public void setReporter(Object reporter) {
                this.reporter = reporter;
            }

            public Object getOperator() {
                return operator;
            }

            public void setOperator(Object operator) {
                this.operator = operator;
            }

            public long getHappenDate() {
                return happenDate;
            }

            public void setHappenDate(long happenDate) {
                this.happenDate = happenDate;
            }

            public Object getWeather() {
                return weather;
            }

            public void setWeather(Object weather) {
                this.weather = weather;
            }

            public Object getShouldAttendance() {
                return shouldAttendance;
            }

            public void setShouldAttendance(Object shouldAttendance) {
                this.shouldAttendance = shouldAttendance;
            }

            public Object getActualAttendance() {
                return actualAttendance;
            }

            public void setActualAttendance(Object actualAttendance) {
                this.actualAttendance = actualAttendance;
            }

            public Object getAttendanceRates() {
                return attendanceRates;
            }

            public void setAttendanceRates(Object attendanceRates) {
                this.attendanceRates = attendanceRates;
            }

            public Object getPowerFailureInfos() {
                return powerFailureInfos;
            }

            public void setPowerFailureInfos(Object powerFailureInfos) {
                this.powerFailureInfos = powerFailureInfos;
            }

            public Object getPowerInfos() {
                return powerInfos;
            }

            public void setPowerInfos(Object powerInfos) {
                this.powerInfos = powerInfos;
            }

            public Object getNormalServicesInfos() {
                return normalServicesInfos;
            }

            public void setNormalServicesInfos(Object normalServicesInfos) {
                this.normalServicesInfos = normalServicesInfos;
            }

            public Object getDevLossInfos() {
                return devLossInfos;
            }

            public void setDevLossInfos(Object devLossInfos) {
                this.devLossInfos = devLossInfos;
            }

            public Object getDefectInfos() {
                return defectInfos;
            }

            public void setDefectInfos(Object defectInfos) {
                this.defectInfos = defectInfos;
            }

            public Object getOtherInfos() {
                return otherInfos;
            }

            /**
             * Last of the untyped section setters; it stores whatever object it is given,
             * including null.
             */
            public void setOtherInfos(Object otherInfos) {
                this.otherInfos = otherInfos;
            }
        }
    }
}
