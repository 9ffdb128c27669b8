/*
 * Reply wrapper with one static nested DataBean and no setters, so data and startCMDResult can
 * only be filled reflectively.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 优化器一键定位的应答 (/devManager/optLocation)
 */
public class YhqLocationBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // "true" 表示定位命令已下发
        private String startCMDResult;

        /**
         * Returns text, so callers compare it with "true"; the value is null if it was never set.
         */
        public String getStartCMDResult() {
            return startCMDResult;
        }
    }
}
