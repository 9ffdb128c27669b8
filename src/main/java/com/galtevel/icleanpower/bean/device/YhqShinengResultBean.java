/*
 * Same shape as the location reply: a static nested DataBean and no setters, so the values arrive
 * reflectively.
 */
package com.galtevel.icleanpower.bean.device;

/**
 * 优化器功能切换的应答 (/devManager/optEnable)
 */
public class YhqShinengResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // "true" 表示切换成功
        private String enableResult;

        /**
         * Text rather than boolean; null if the key never arrived.
         */
        public String getEnableResult() {
            return enableResult;
        }
    }
}
