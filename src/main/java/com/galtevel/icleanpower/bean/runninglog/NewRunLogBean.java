package com.galtevel.icleanpower.bean.runninglog;

/**
 * Reply of /runLog/save. Only the envelope is read.
 */
public class NewRunLogBean {

    private boolean success;
    private int failCode;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public int getFailCode() {
        return failCode;
    }

    public String getMessage() {
        return message;
    }
}
