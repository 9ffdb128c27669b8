/*
 * Gson fills success and data by field name; a reply without them leaves success false and data
 * null, so check both before reading getCurrency.
 */
package com.galtevel.icleanpower.bean;

/**
 * Reply of /domain/getUserDomain, read with Gson: {"success": .., "data": {"currency": ..}}.
 */
public class DomainBean {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String currency;

        public String getCurrency() {
            return currency;
        }
    }
}
