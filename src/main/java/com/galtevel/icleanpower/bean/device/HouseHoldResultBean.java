/*
 * Pairs a parameter name string with a boolean outcome; success is false and paramName null until
 * their setters run.
 */
package com.galtevel.icleanpower.bean.device;

public class HouseHoldResultBean {
    private boolean success;//设置结果
    private String paramName;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
